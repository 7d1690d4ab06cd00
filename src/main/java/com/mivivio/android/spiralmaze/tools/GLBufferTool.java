/*
 * Skips glVertexPointer when the same FloatBuffer as the last call is passed again, and ignores
 * null buffers.
 */
package com.mivivio.android.spiralmaze.tools;

import android.opengl.GLES10;

import java.nio.FloatBuffer;

public class GLBufferTool {
	
    static FloatBuffer currentFloatBuffer;

	public static void setGLVertexBuffer(int dimension, final FloatBuffer buffer) {
		if(buffer != null && buffer != currentFloatBuffer ) {
		    GLES10.glVertexPointer(dimension, GLES10.GL_FLOAT, 0, buffer);
		    currentFloatBuffer = buffer;
		}
	}
}
