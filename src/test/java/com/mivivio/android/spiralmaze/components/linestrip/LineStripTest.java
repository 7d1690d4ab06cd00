/*
 * Checks that a LineStrip centred at the origin lays its points as top and bottom pairs from x -1
 * to 1, half a unit above and below.
 */
package com.mivivio.android.spiralmaze.components.linestrip;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LineStripTest {

	@Test
	public void aStripSpansItsWidthAndHeightAroundItsCentre() {
		LineStrip strip = new LineStrip(0, 0, 0, 2, 1, 2);
		assertArrayEquals(new float[] { -1, 0.5f, -1, -0.5f, 0, 0.5f, 0, -0.5f, 1, 0.5f, 1, -0.5f }, strip.vertices, 0f);
	}
}
