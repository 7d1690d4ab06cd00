/*
 * Draws a textured strip from the vertex pairs that LineStrip computes, as a single GL triangle
 * strip placed at a given position and angle. setTextureImage only records a drawable id. The
 * first draw call loads that texture and draws nothing, and each later call draws the strip.
 * setTextureCoordinates must be called before the first visible draw, because draw hands
 * textureBuffer to GL unchecked.
 */
package com.mivivio.android.spiralmaze.components.linestrip;

import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.tools.BufferTool;
import com.mivivio.android.spiralmaze.tools.GLBufferTool;
import com.mivivio.android.spiralmaze.tools.TextureTool;

import java.nio.FloatBuffer;

public class GLLineStrip extends LineStrip {
	
	/** The buffer holding the vertices */
	private FloatBuffer vertexBuffer;

	private FloatBuffer textureBuffer;

	private TextureTool texTool;
	
	private int resourceID;
	
	private int currentTexture;

	public GLLineStrip(float cx, float cy, float angle, float width, float height, int numSegments) {
		super(cx, cy, angle, width, height, numSegments);
		generateBuffers();
	}

	
	public void draw(float x, float y, float angle) {
		if(texTool != null){
			GLES10.glPushMatrix();
			GLES10.glTranslatef(x, y, 0);
			// The angle arrives in radians and glRotatef takes degrees, so it is converted and
			// applied about the z axis, after the translation to (x, y).
			GLES10.glRotatef((float)Math.toDegrees(angle), 0, 0, 1);
			
			GLBufferTool.setGLVertexBuffer(2, vertexBuffer);	

			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, currentTexture);
			GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, textureBuffer);
			
			// The vertex count is the total values in the array divided by two, because each
			// vertex has an X and a Y.
			GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, vertices.length / 2);
			
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
			
			GLES10.glPopMatrix();
		}else  loadTexture(resourceID);
	}
	

	public void setTextureCoordinates(float[] textureCoords) {
		textureBuffer = BufferTool.makeFloatBuffer(textureCoords);
	}
	
	public void setTextureImage(int resID){
		resourceID = resID;
	}
	
	public void loadTexture(int resID){
		// Releases any texture held from an earlier load before creating a new tool, so each strip
		// keeps at most one loaded texture.
		if(texTool != null){
			texTool.release();
			texTool = null;
		}
		texTool = new TextureTool();
		texTool.loadGLTexture(SpiralMazeApp.getSharedApp().getApplicationContext(),resID);
		// Only the first texture name the tool reports is kept, and draw binds that one.
		currentTexture = texTool.getTextureArray()[0];
	}

	/** This function builds our buffers. */
	private void generateBuffers() {
		// Wrap the vertex list in a FloatBuffer for OpenGL.
		vertexBuffer = BufferTool.makeFloatBuffer(vertices);

	}

}
