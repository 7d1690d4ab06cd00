/*
 * Wraps a JBox2D Body behind IBody. Each shape call builds a JBox2D shape and adds it to the body
 * as a fixture with the given density, then returns a JBox2DShape bound to this body and the
 * fixture. A chain shape spans several fixtures. destroyShape finds a shape's fixtures by
 * comparing each fixture's user data with the shape, and chain fixtures after the first get that
 * shape set as their user data here.
 */
package com.mivivio.android.box2dbridge.jbox2d;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;

public class JBox2DBody implements IBody {

	Body body;

	public JBox2DBody(Body b) {
		body = b;
	}

	public Vec2 getWorldCenter() {
		return body.getWorldCenter();
	}

	public float getAngle() {
		return body.getAngle();
	}

	public void setPosition(Vec2 position) {
		// Keeps the current angle, so only the position changes.
		body.setTransform(position, body.getAngle());
	}

	public IShape createCircle(float radius, float density) {
		CircleShape circle = new CircleShape();
		circle.m_radius = radius;
		return createShape(circle, density);
	}

	public IShape createPolygonBox(Vec2[] points, float density) {
		PolygonShape polygon = new PolygonShape();
		polygon.set(points, points.length);
		return createShape(polygon, density);
	}

	/**
	 * One four-point polygon for each step of the arc, all under one shape.
	 */
	public IShape createPolygonChain(Vec2[] points, float density) {
		JBox2DShape shape = null;
		// Steps two points at a time and needs four per quad. For 6 points, i=0 builds points
		// 0,1,3,2 and i=2 builds 2,3,5,4; i=4 stops because 7 is not below 6. An odd last point is
		// left out.
		for (int i = 0; i + 3 < points.length; i += 2) {
			PolygonShape quad = new PolygonShape();
			// The 0,1,3,2 order walks round the quad's edge; 0,1,2,3 would cross it.
			quad.set(new Vec2[] { points[i], points[i + 1], points[i + 3], points[i + 2] }, 4);
			Fixture f = body.createFixture(quad, density);
			if (shape == null) {
				shape = new JBox2DShape(this, f);
			} else {
				f.setUserData(shape);
			}
		}
		// Null when fewer than four points were given, since the loop then never runs.
		return shape;
	}

	private IShape createShape(Shape s, float density) {
		return new JBox2DShape(this, body.createFixture(s, density));
	}

	/**
	 * Destroys every fixture of the shape; one already destroyed is passed over.
	 */
	public void destroyShape(IShape shape) {
		Fixture f = body.getFixtureList();
		while (f != null) {
			// Read before destroyFixture unlinks f from the body's list, so the walk can go on
			// after a removal.
			Fixture next = f.getNext();
			if (f.getUserData() == shape) {
				body.destroyFixture(f);
			}
			f = next;
		}
	}

	public void setMassFromShapes() {
		boolean dense = false;
		for (Fixture f = body.getFixtureList(); f != null; f = f.getNext()) {
			// Once any fixture has density above zero, dense stays true.
			dense |= f.getDensity() > 0;
		}
		body.setType(dense ? BodyType.DYNAMIC : BodyType.STATIC);
	}

	public void refilter(int categoryBits, int maskBits, int groupIndex) {
		for (Fixture f = body.getFixtureList(); f != null; f = f.getNext()) {
			// Each fixture gets its own Filter object, so none share one.
			Filter filter = new Filter();
			filter.categoryBits = categoryBits;
			filter.maskBits = maskBits;
			filter.groupIndex = groupIndex;
			f.setFilterData(filter);
		}
	}
}
