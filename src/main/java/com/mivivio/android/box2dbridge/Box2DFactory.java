/*
 * Creates physics worlds behind IWorld; each call logs the choice and returns a new JBox2DWorld.
 */
package com.mivivio.android.box2dbridge;

import android.util.Log;

import com.mivivio.android.box2dbridge.jbox2d.JBox2DWorld;

public class Box2DFactory {
	private static final boolean USE_JNI = false;

	public static IWorld newWorld() {
		Log.i("pg", "Using JBox2D as physics engine.");
		return new JBox2DWorld();
	}
	
}
