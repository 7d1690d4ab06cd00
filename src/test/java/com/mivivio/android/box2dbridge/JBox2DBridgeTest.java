package com.mivivio.android.box2dbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivivio.android.spiralmaze.geometry.GLEquiangularPolygon;
import com.mivivio.android.spiralmaze.geometry.GLHollowEquiangularPolygon;
import com.mivivio.android.spiralmaze.geometry.GameShape;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bridge as GameImpl uses it: rings and balls made through GameShape in a world with gravity
 * pointing down.
 */
@RunWith(RobolectricTestRunner.class)
public class JBox2DBridgeTest {

	private final IWorld world = Box2DFactory.newWorld();

	public JBox2DBridgeTest() {
		world.create(new AABB(new Vec2(-5, -5), new Vec2(5, 5)), new Vec2(0, -10), false);
	}

	/**
	 * A ring of GameImpl's second size; with a gap, the opening is centred on the given angle.
	 */
	private GameShape ring(boolean gap, float gapDegrees) {
		float start = (float) Math.toRadians(gapDegrees + 20);
		return GameShape.create(new GLHollowEquiangularPolygon(start, gap ? 320 : 360, 1.3f, 1.55f, 34, 0));
	}

	private IBody ball(Vec2 position) {
		IBody body = GameShape.create(new GLEquiangularPolygon(0.18f, 0, 12, 0), true).attachToNewBody(world, null, 0.15f);
		body.setPosition(position);
		return body;
	}

	private void run(int steps) {
		for (int i = 0; i < steps; i++) {
			world.step(1.0f / 30f, 1);
			world.sync();
		}
	}

	@Test
	public void aBallFallsWhileARingWithoutDensityStays() {
		IBody ring = ring(true, -90).attachToNewBody(world, null, 0);
		IBody ball = ball(new Vec2(3, 3));
		run(30);
		assertTrue(ball.getWorldCenter().y < 2);
		assertEquals(new Vec2(0, 0), ring.getWorldCenter());
		assertEquals(0f, ring.getAngle(), 0f);
	}

	@Test
	public void onlyTheGapLetsABallThroughARing() {
		ring(false, 0).attachToNewBody(world, null, 0);
		IBody held = ball(new Vec2(0, 0));
		run(300);
		assertTrue(held.getWorldCenter().length() < 1.3f);

		ring(true, -90).attachToNewBody(world, null, 0).setPosition(new Vec2(5, 0));
		IBody through = ball(new Vec2(5, 0));
		run(300);
		assertTrue(through.getWorldCenter().sub(new Vec2(5, 0)).length() > 1.55f);
	}

	@Test
	public void aDenseRingJointedAtTheOriginTurnsAboutIt() {
		GameShape inner = ring(true, 0);
		GameShape outer = GameShape.create(new GLHollowEquiangularPolygon(0, 360, 2.7f, 2.95f, 49, 0));
		IBody rings = inner.attachToNewBody(world, null, 2);
		outer.attachToBody(rings, null, 2, 0);
		world.createRevoluteJoint(world.getGroundBody(), rings, 0, 0);
		float radius = rings.getWorldCenter().length();
		run(30);
		assertTrue(Math.abs(rings.getAngle()) > 0.01f);
		assertEquals(radius, rings.getWorldCenter().length(), 0.01f);

		// On the device the GL thread releases the shapes after the world is destroyed, and both
		// rings name the body they share.
		world.destroy();
		inner.release(world);
		outer.release(world);
	}
}
