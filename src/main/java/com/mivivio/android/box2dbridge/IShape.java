/*
 * Exposes a shape's owning body and lets callers attach arbitrary data.
 */
package com.mivivio.android.box2dbridge;

public interface IShape {
	public IBody getBody();
	void setUserData(Object data);
	Object getUserData();
}
