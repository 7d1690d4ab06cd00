/*
 * Wraps a joint as a bare integer ID for the IJoint interface.
 */
package com.mivivio.android.box2dbridge.jnibox2d;

import com.mivivio.android.box2dbridge.IJoint;

public class JNIBox2DJoint implements IJoint {

	public int jointID;
	public JNIBox2DJoint(int ID) {
		jointID = ID;
	}
}
