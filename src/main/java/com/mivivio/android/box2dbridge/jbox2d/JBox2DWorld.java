package com.mivivio.android.box2dbridge.jbox2d;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IWorld;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

public class JBox2DWorld implements IWorld {

	World world;
	JBox2DBody groundBody;

	/**
	 * JBox2D 2.1 worlds are unbounded and have no ground body, so the bounds are not used and a
	 * static ground body is made here.
	 */
	public void create(AABB worldBounds, Vec2 gravity, boolean doSleep) {
		world = new World(gravity, doSleep);
		groundBody = new JBox2DBody(world.createBody(new BodyDef()));
	}

	public World getWorld() {
		return world;
	}

	public IBody getGroundBody() {
		return groundBody;
	}

	public IBody createBody(BodyDef def) {
		return new JBox2DBody(world.createBody(def));
	}

	/**
	 * Does nothing for a body already destroyed, or once the world is.
	 */
	public void destroyBody(IBody body) {
		for (Body b = (world == null) ? null : world.getBodyList(); b != null; b = b.getNext()) {
			if (b == ((JBox2DBody) body).body) {
				world.destroyBody(b);
				return;
			}
		}
	}

	public void createRevoluteJoint(IBody body1, IBody body2, float x, float y) {
		RevoluteJointDef def = new RevoluteJointDef();
		def.initialize(((JBox2DBody) body1).body, ((JBox2DBody) body2).body, new Vec2(x, y));
		world.createJoint(def);
	}

	public void step(float timeStep, int iterations) {
		world.step(timeStep, iterations, iterations);
	}

	/**
	 * JBox2D's bodies are read directly, so there is nothing to copy back.
	 */
	public void sync() {
	}

	public void destroy() {
		world = null;
	}
}
