package com.mivivio.android.box2dbridge.jbox2d;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;

import org.jbox2d.dynamics.Fixture;

public class JBox2DShape implements IShape {
	
	Fixture shape;
	IBody body;
	Object userData;
	
	public JBox2DShape(JBox2DBody b, Fixture s) {
		body = b;
		shape = s;
		// Stores this wrapper as the JBox2D fixture's user data, so a raw Fixture can be mapped back
		// to its wrapper.
		s.setUserData(this);
	}
	
	public IBody getBody() {
		return body;
	}

	public void setUserData(Object obj) {
		userData = obj;
	}

	public Object getUserData() {
		return userData;
	}
}
