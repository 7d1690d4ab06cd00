/*
 * Wraps a shape as an integer ID plus its owning body and caller-set user data, and registers the
 * ID through a native call when constructed.
 */
package com.mivivio.android.box2dbridge.jnibox2d;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;

public class JNIBox2DShape implements IShape {
	
	JNIBox2DBody body;
	
	int shapeID;
	
	Object userData;
	
	public JNIBox2DShape(int ID, JNIBox2DBody body) {
		this.body = body;
		shapeID = ID;
		nAssociateShape(shapeID);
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

	native void nAssociateShape(int ID);
	
}
