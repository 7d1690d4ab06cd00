/*
 * Stands for a body that lives in native code, known on the Java side only by its integer handle.
 * Each shape call returns a JNIBox2DShape built from the handle that the native side hands back,
 * together with this body. destroyShape passes that shape's handle back to the native side.
 */
package com.mivivio.android.box2dbridge.jnibox2d;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;

import org.jbox2d.common.Vec2;

public class JNIBox2DBody implements IBody {

	/**
	 * Handle for this body on the native side; the native methods find the body by it.
	 */
	int bodyID;

	public JNIBox2DBody(int ID) {
		bodyID = ID;
	}

	public native Vec2 getWorldCenter();
	public native float getAngle();
	public native void setPosition(Vec2 position);

	public IShape createCircle(float radius, float density) {
		return new JNIBox2DShape(nCreateCircle(radius, density), this);
	}

	public IShape createPolygonBox(Vec2[] points, float density) {
		return new JNIBox2DShape(nCreatePolygonBox(points, density), this);
	}

	public IShape createPolygonChain(Vec2[] points, float density) {
		return new JNIBox2DShape(nCreatePolygonChain(points, density), this);
	}

	public void destroyShape(IShape shape) {
		// Any IShape that is not a JNIBox2DShape fails this cast with a ClassCastException.
		nDestroyShape(((JNIBox2DShape) shape).shapeID);
	}

	public native void setMassFromShapes();
	public native void refilter(int categoryBits, int maskBits, int groupIndex);

	/**
	 * Each returns the native handle of the shape it makes.
	 */
	native int nCreateCircle(float radius, float density);
	native int nCreatePolygonBox(Vec2[] points, float density);
	native int nCreatePolygonChain(Vec2[] points, float density);
	native void nDestroyShape(int shapeID);
}
