package com.mivivio.android.spiralmaze.components;

import android.app.Application;
import android.content.Context;
import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.tools.BufferTool;
import com.mivivio.android.spiralmaze.tools.GLBufferTool;
import com.mivivio.android.spiralmaze.tools.TextureTool;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * GLPlane2D is subclass of Plane2D with utilities for rendering to OpenGL
 * 
 * 
 */
public class GLPlane2D extends Plane2D
{
	/**
	 * The buffer containing the vertices of the plane
	 */
	private FloatBuffer vertexBuffer;

	/**
	 * The buffer containing the indices of the plane	
	 */
	private ShortBuffer indexBuffer;
	
	/**
	 * The buffer containing the texture coordinates of the plane	
	 */
	private FloatBuffer textureBuffer;
	
	/**
	 * The ID of the drawable resource
	 */
	private int resourceID;
	
	/**
	 * The current texture identifier
	 */
	private int currentTexture;
	
	/**
	 * The utility class used to configure and draw textures to the plane
	 */
	private TextureTool texTool;
	
	/**
	 * The x-position of the plane
	 */
	private float cx;
	
	/**
	 * The y-position of the plane
	 */
	private float cy;
	
	/**
	 * Constructor of GLPlane2D
	 * 
	 * @param cx - x-center of the plane
	 * @param cy - y-center of the plane
	 * @param width - width of the plane
	 * @param height - height of the plane
	 * @param widthSegments - number of subdivisions the width should be made of
	 * @param heightSegments - number of subdivisions the height should be made of
	 */
	public GLPlane2D(float cx, float cy, float width, float height, int widthSegments, int heightSegments)
	{
		// generateBuffers reads the inherited vertices and indices, so it must run after the
		// superclass constructor.
		super(width, height, widthSegments, heightSegments);
		
		this.cx = cx;
		this.cy = cy;
		
		generateBuffers();
	}
	
	/**
	 * Gets the vertices of the plane
	 * @return
	 */
	public float[] getVertices()
	{
		// Returns the inherited array itself, not a copy.
		return vertices;
	}
	
	/**
	 * Gets the indices of the plane
	 * @return
	 */
	public short[] getIndices()
	{
		return indices;
	}
	
	/**
	 * Renders the plane to the OpenGL view
	 */
	public void draw()
	{
		// Nothing is drawn until setTextureCoordinates has supplied a texture buffer.
		if ((vertexBuffer == null) ||
		    (textureBuffer == null)) return;
		
		GLES10.glPushMatrix();
		// The translate is relative to the caller's matrix, so a parent label's translate and
		// scale apply on top.
		GLES10.glTranslatef(this.cx, this.cy, 0);
				
		GLBufferTool.setGLVertexBuffer(2, vertexBuffer);		
		// Two floats per corner; callers pass eight values for the four corners.
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, textureBuffer);
				
		// Vertices are read as x, y, z triples.
		GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, vertexBuffer);
		GLES10.glDrawElements(GLES10.GL_TRIANGLES, indices.length, GLES10.GL_UNSIGNED_SHORT, indexBuffer);
		
		GLES10.glPopMatrix();
	}	
	
	/**
	 * Sets the texture coordinates
	 * @param coordinates
	 */
	public void setTextureCoordinates(float coordinates[])
	{
		// Each call allocates a new buffer, replacing the previous one.
		textureBuffer =  BufferTool.makeFloatBuffer(coordinates);
	}
	
	/**
	 * Sets the resourceID of the drawable image for the texture
	 */
	public void setTextureImage(int resourceID)
	{
		this.resourceID = resourceID;
	}	
	
	/**
	 * Configures the drawable resource to be used as a 2D texture in OpenGL
	 * @param resourceID
	 */
	public void loadTexture(int resourceID)
	{
		if (texTool != null)
		{
			texTool.release();
			texTool = null;
		}		
		texTool = new TextureTool();
		
		Application app = SpiralMazeApp.getSharedApp();
		
		Context context = app.getApplicationContext();
		texTool.loadGLTexture(context, resourceID);
		// Only the first generated texture id is used.
		currentTexture = texTool.getTextureArray()[0];
	}
	
	/**
	 * Generates the vertex and index buffers of the plane
	 */
	private void generateBuffers()
	{
		vertexBuffer = BufferTool.makeFloatBuffer(vertices);
		indexBuffer = BufferTool.makeShortBuffer(indices);
	}
	
	/**
	 * Releases resources tied to the plane
	 */
	public void release()
	{
		if (texTool != null)
		{
			texTool.release();
			texTool = null;
		}
		vertexBuffer = null;
		indexBuffer = null;
		// After this, draw always returns early, because vertexBuffer is only built in the
		// constructor.
		textureBuffer = null;
	}
}
