package com.mivivio.android.spiralmaze.components.linestrip;

/**
 * This is a basic class to generate a segmented strip. It is used with the
 * GLLineStrip object to generate the vertices for the object.
 */
public class LineStrip {
	/** The strip's size and rotation angle. */
	private float width, height, angle;

	/** The strip's center x coordinate, in glUnits */
	private float cx;
	/** The strip's center y coordinate in glUnits */
	private float cy;

	/** How many segments we have */
	private int numSegments;

	/** The list of strip vertices */
	protected float vertices[];

	public LineStrip(float cx, float cy, float angle, float width,
			float height, int numSegments) {
		this.cx = cx;
		this.cy = cy;
		this.angle = angle;
		this.width = width;
		this.height = height;
		this.numSegments = numSegments;
		buildLineStrip();
	}

	/** Compute the vertex list */
	private void buildLineStrip() {
		float ow = this.width;
		float ox = ow / -2;
		float oy = this.height / -2;

		vertices = new float[(numSegments + 1) * 4];
		float incW = ow / numSegments;
		// Each step adds a pair of vertices (top and bottom) at the current x offset.
		for (int i = 0; i < vertices.length / 4; i++) {
			vertices[i * 4] = ox;
			vertices[i * 4 + 1] = -oy;
			vertices[i * 4 + 2] = ox;
			vertices[i * 4 + 3] = oy;
			ox = ox + incW;
		}
	}
}
