/*
 * Checks three components under Robolectric: StopClock counts down three minutes only after a
 * restart, holds through pauses and stops at zero; GLLabel can draw before it has text; Plane2D
 * lays out its points and triangle indices.
 */
package com.mivivio.android.spiralmaze.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

	private static void assertShows(StopClock clock, int minutes, int seconds) {
		assertEquals(minutes, clock.getMinutes());
		assertEquals(seconds, clock.getSeconds());
	}

	@Test
	public void theClockCountsDownFromThreeMinutesLeavingPausesOut() {
		StopClock clock = new StopClock();
		// GameImpl resumes the clock before the countdown's end restarts it.
		clock.resume();
		SystemClock.sleep(5000);
		assertShows(clock, 3, 0);

		clock.restart();
		// 180 s less 65.5 s leaves 114.5 s, which the clock shows as 1:55.
		SystemClock.sleep(65500);
		assertShows(clock, 1, 55);
		clock.pause();
		SystemClock.sleep(30000);
		assertShows(clock, 1, 55);
		clock.resume();
		SystemClock.sleep(500);
		// The 65.5 s before the pause plus 0.5 s after it; the 30 s paused are left out.
		assertEquals(66, clock.timeElapsed());

		SystemClock.sleep(600000);
		assertShows(clock, 0, 0);
		// Elapsed time stops at 180 s however long the clock runs on.
		assertEquals(180, clock.timeElapsed());

		clock.restart();
		SystemClock.sleep(2000);
		clock.stop();
		clock.resume();
		SystemClock.sleep(2000);
		// Only the 2 s before stop count; resuming a stopped clock adds nothing.
		assertEquals(2, clock.timeElapsed());
	}

	@Test
	public void aLabelDrawsNothingUntilItHasText() {
		// GameImpl draws its label every frame, before the countdown gives it text.
		GLLabel label = new GLLabel();
		label.draw();
		label.draw();
	}

	@Test
	public void aPlanesPointsRunLeftBottomRightBottomLeftTopRightTop() {
		Plane2D plane = new Plane2D(0.75f, 1.0f, 1, 1);
		assertArrayEquals(new float[] {
				-0.375f, -0.5f, 0, 0.375f, -0.5f, 0,
				-0.375f, 0.5f, 0, 0.375f, 0.5f, 0 }, plane.vertices, 0f);
		assertArrayEquals(new short[] { 0, 1, 2, 1, 3, 2 }, plane.indices);

		Plane2D cells = new Plane2D(2, 1, 2, 1);
		assertEquals(18, cells.vertices.length);
		// Two cells share their middle edge: 3 by 2 points at three floats each make 18, and each
		// cell adds two triangles.
		assertArrayEquals(new short[] { 0, 1, 3, 1, 4, 3, 1, 2, 4, 2, 5, 4 }, cells.indices);
	}
}
