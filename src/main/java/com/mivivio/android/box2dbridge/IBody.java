package com.mivivio.android.box2dbridge;

import org.jbox2d.common.Vec2;

/**
 * A body of the world and the shapes it carries.
 */
public interface IBody {
	Vec2 getWorldCenter();
	float getAngle();
	void setPosition(Vec2 position);
	IShape createCircle(float radius, float density);
	IShape createPolygonBox(Vec2[] points, float density);
	/**
	 * Points alternate inner and outer along an arc; the shape fills the band between them.
	 */
	IShape createPolygonChain(Vec2[] points, float density);
	void destroyShape(IShape shape);
	/**
	 * A body whose shapes have density moves; one whose shapes have none stays put.
	 */
	void setMassFromShapes();
	void refilter(int categoryBits, int maskBits, int groupIndex);
}
