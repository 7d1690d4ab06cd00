package com.mivivio.android.spiralmaze.components;

/**
 * A flat plane centred on its own origin, split into widthSegments x heightSegments cells of two
 * triangles each. Points run row by row from the bottom, left to right, so a 1 x 1 plane's points
 * are left-bottom, right-bottom, left-top, right-top.
 */
public class Plane2D
{
	/**
	 * x, y and z of each point
	 */
	protected float[] vertices;

	/**
	 * Three point indices for each triangle
	 */
	protected short[] indices;

	public Plane2D(float width, float height, int widthSegments, int heightSegments)
	{
		int columns = widthSegments + 1;
		vertices = new float[columns * (heightSegments + 1) * 3];
		int v = 0;
		for (int y = 0; y <= heightSegments; y++)
		{
			for (int x = 0; x < columns; x++)
			{
				vertices[v++] = -width / 2 + x * width / widthSegments;
				vertices[v++] = -height / 2 + y * height / heightSegments;
				vertices[v++] = 0;
			}
		}

		indices = new short[widthSegments * heightSegments * 6];
		int i = 0;
		for (int y = 0; y < heightSegments; y++)
		{
			for (int x = 0; x < widthSegments; x++)
			{
				short bottomLeft = (short) (y * columns + x);
				short topLeft = (short) (bottomLeft + columns);
				indices[i++] = bottomLeft;
				indices[i++] = (short) (bottomLeft + 1);
				indices[i++] = topLeft;
				indices[i++] = (short) (bottomLeft + 1);
				indices[i++] = (short) (topLeft + 1);
				indices[i++] = topLeft;
			}
		}
	}
}
