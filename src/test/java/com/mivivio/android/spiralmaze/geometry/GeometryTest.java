/*
 * Checks that a GLEquiangularPolygon built with six sides and changed to eight rebuilds both its
 * vertex array and its float buffer to match.
 */
package com.mivivio.android.spiralmaze.geometry;

import static org.junit.Assert.assertEquals;

import com.mivivio.android.spiralmaze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

	@Test
	public void aPolygonGivenMoreSidesIsBuiltAndDrawnWithThem() {
		GLEquiangularPolygon polygon = new GLEquiangularPolygon(1, 0, 6, R.drawable.ball_0);
		polygon.setNumberOfSides(8);
		// Drawing after the change must leave the buffer sized for eight sides, not the six it was
		// built with.
		polygon.draw();
		// The centre and eight outline points, two floats each.
		assertEquals(18, polygon.vertices.length);
		assertEquals(18, polygon.fbVertices.capacity());
	}
}
