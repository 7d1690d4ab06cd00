package com.mivivio.android.spiralmaze.geometry;

import org.jbox2d.common.Vec2;

public class PolygonGenerator {

	static final float DEG_TO_RAD = 0.017453292f;
	
	/**
	 * Generate an arc starting at <code>startAngleRadians</code> and spanning <code>arcAngleDegrees</code>
	 * degrees. Use a radius of <code>radius</code> and generate <code>segments</code> points along the arc.
	 * 
	 * @return the points of the arc
	 */
	public static Vec2[] computeArc(float startAngleRadians, float arcAngleDegrees, float radius, int segments) {
		// Arc angle is in degrees but the start angle is in radians. A negative segments value
		// throws here, and zero returns an empty array.
		Vec2[] vList = new Vec2[segments];
		
		// Dividing by segments-1 puts the first and last points on the arc's ends. For example, 90
		// degrees with 4 segments gives 30-degree steps.
		float theta = (DEG_TO_RAD * arcAngleDegrees) / (segments-1);
		float p = (float)Math.sin(theta);
		float q = (float)Math.cos(theta);
		
		float x = (float) (radius * Math.cos(startAngleRadians));
		float y = (float) (radius * Math.sin(startAngleRadians));
		
		for(int i = 0; i < segments; ++i) {
			vList[i] = new Vec2(x, y);

			// Rotate the current point by theta
			float tmpX = x;
			// Rotating by repeated multiplication builds up rounding error over many segments.
			x = q*x - p*y;
			y = p*tmpX + q*y;
		}
		
		return vList;
	}

}
