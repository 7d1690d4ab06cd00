package com.mivivio.android.box2dbridge;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;

/**
 * The physics world: makes and removes bodies, joins them and steps the simulation.
 */
public interface IWorld {
	void create(AABB worldBounds, Vec2 gravity, boolean doSleep);
	IBody getGroundBody();
	IBody createBody(BodyDef def);
	void destroyBody(IBody body);
	void createRevoluteJoint(IBody body1, IBody body2, float x, float y);
	void step(float timeStep, int iterations);
	void sync();
	void destroy();
}
