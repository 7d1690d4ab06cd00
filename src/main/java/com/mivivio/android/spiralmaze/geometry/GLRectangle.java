/*
 * Draws a Rectangle centred on the origin as a four-vertex OpenGL ES 1.0 triangle strip, with an
 * optional texture stretched over the whole quad. onUpdateSize rebuilds the corner buffer when the
 * size changes. loadTexture must run before the three-argument draw, because that draw calls
 * texTool directly and draws only once the texture reports itself mapped.
 */
package com.mivivio.android.spiralmaze.geometry;

import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.tools.BufferTool;
import com.mivivio.android.spiralmaze.tools.GLBufferTool;
import com.mivivio.android.spiralmaze.tools.TextureTool;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLRectangle extends Rectangle {

  FloatBuffer fbVertices;

  private FloatBuffer texBuffer;
  TextureTool texTool;
  private int currentTexture;

  public GLRectangle() {
    super();
  }

  public GLRectangle(float w, float h) {
    super(w, h);
  }

  public void draw() {
    GLBufferTool.setGLVertexBuffer(2, fbVertices);
    GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  /**********************************************************
   * Draws the texture to a Quad at x-y, rotated by angle
   **********************************************************/
  public void draw(float x, float y, float angle) {
    // Nothing is drawn until the texture is mapped, and there is no untextured fallback in this
    // overload.
    if (texTool.isTextureMapped()) {
      GLES10.glPushMatrix();

      GLES10.glEnable(GL10.GL_TEXTURE_2D);
      GLES10.glBindTexture(GL10.GL_TEXTURE_2D, texTool.getTextureArray()[0]);
      GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      GLES10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);

      // Translates before rotating so the quad turns about its own centre at (x, y); angle is in
      // radians and is converted to degrees.
      GLES10.glTranslatef(x, y, 0);
      GLES10.glRotatef((float) Math.toDegrees(angle), 0, 0, 1.0f);
      GLBufferTool.setGLVertexBuffer(2, fbVertices);
      GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

      GLES10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      GLES10.glDisable(GL10.GL_TEXTURE_2D);

      GLES10.glPopMatrix();
    }
  }

  @Override
  protected void onUpdateSize() {
    super.onUpdateSize();
    // The corner order (-w/2,-h/2), (w/2,-h/2), (-w/2,h/2), (w/2,h/2) lets the strip form two
    // triangles covering the quad. A 4 by 2 rectangle gives x = ±2 and y = ±1.
    float corners[] = new float[]{
        -getHalfWidth(), -getHalfHeight(),
         getHalfWidth(), -getHalfHeight(),
        -getHalfWidth(), getHalfHeight(),
         getHalfWidth(), getHalfHeight(),
    };
    fbVertices = BufferTool.makeFloatBuffer(corners);
  }

  /**
   * Each texture corner pairs with the corner in the same position in onUpdateSize's order, so the
   * two corners with the lower y take v = 1.
   */
  private void autoBuildTexCoords() {
    // Texture coords for the quad, with y flipped (y = 1.0 - y)
    float[] textureCoords = new float[]
        {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
        };

    texBuffer = BufferTool.makeFloatBuffer(textureCoords);
  }

  public void loadTexture(int resID) {
    // Frees any earlier texture first, so loading again replaces the old texture rather than
    // leaving it held.
    if(texTool != null) {
      texTool.release();
      texTool = null;
    }

    texTool = new TextureTool();
    texTool.loadGLTexture(SpiralMazeApp.getSharedApp().getApplicationContext(), resID);
    autoBuildTexCoords();
    currentTexture = texTool.getTextureArray()[0];
  }
}
