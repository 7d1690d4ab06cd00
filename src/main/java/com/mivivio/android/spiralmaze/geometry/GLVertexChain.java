/*
 * Draws a LineVertexList as an open OpenGL ES 1.0 line strip through its points in order. The
 * float buffer is rebuilt by updateVertexList each time the point list is set, including in the
 * constructor.
 */
package com.mivivio.android.spiralmaze.geometry;

import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.tools.BufferTool;
import com.mivivio.android.spiralmaze.tools.GLBufferTool;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.Vec2;

public class GLVertexChain extends LineVertexList {
  FloatBuffer fbVertices;

  public GLVertexChain(Vec2[] list) {
    super(list);
  }
  public void draw() {
    GLBufferTool.setGLVertexBuffer(2, fbVertices);

    // The count is the number of Vec2 points, each one two floats in the buffer.
    GLES10.glDrawArrays(GL10.GL_LINE_STRIP, 0, _vertexList.length);
  }

  public void draw(float x, float y, float angle) {
    GLES10.glPushMatrix();

    GLES10.glTranslatef(x, y, 0);
    // angle is in radians and is converted for glRotatef, applied after the move to (x, y).
    GLES10.glRotatef((float) Math.toDegrees(angle), 0, 0, 1.0f);
    GLBufferTool.setGLVertexBuffer(2, fbVertices);

    GLES10.glDrawArrays(GL10.GL_LINE_STRIP, 0, _vertexList.length);

    GLES10.glPopMatrix();
  }

  @Override
  protected void updateVertexList() {
    super.updateVertexList();
    // Rebuilding here keeps the buffer in step with every list passed to setVertexList.
    fbVertices = BufferTool.makeFloatBuffer(toFloatArray());
  }
}
