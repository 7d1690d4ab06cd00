/*
 * Draws an EquiangularPolygon with OpenGL ES 1.0 as a triangle fan, keeping a float buffer of its
 * vertex array and, once a texture is loaded, a buffer of texture coordinates. The textured draw
 * loads the texture on its first call and draws nothing in that call; later calls translate,
 * rotate and draw. computePolygon is overridden so the buffers follow each change of side count.
 */
package com.mivivio.android.spiralmaze.geometry;

import android.opengl.GLES10;

import com.mivivio.android.spiralmaze.SpiralMazeApp;
import com.mivivio.android.spiralmaze.tools.BufferTool;
import com.mivivio.android.spiralmaze.tools.GLBufferTool;
import com.mivivio.android.spiralmaze.tools.TextureTool;
import com.mivivio.android.spiralmaze.tools.Utilities;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLEquiangularPolygon extends EquiangularPolygon {

  float red = Utilities.randomFloat();
  float green = Utilities.randomFloat();
  float blue = Utilities.randomFloat();

  /**
   * Assigned by computePolygon while the super constructor runs; the field has no initializer, so
   * that value is kept.
   */
  FloatBuffer fbVertices;

  private FloatBuffer texBuffer;
  TextureTool texTool;

  private int resourceID;
  private int currentTexture;

  public GLEquiangularPolygon(float rad, int fAngle, int numSides, int textureResource) {
    super(rad, fAngle, numSides);
    resourceID = textureResource;
  }

  public void draw() {
    GLBufferTool.setGLVertexBuffer(2, fbVertices);

    // The vertex count is half the float count, and it includes the centre point that starts the
    // fan.
    GLES10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertices.length / 2);
  }

  public void draw(float x, float y, float angle) {
    GLES10.glPushMatrix();
    if (texTool != null) {
      GLES10.glTranslatef(x, y, 0);
      // angle arrives in radians and glRotatef takes degrees. Translating first makes the shape
      // spin about its own centre at (x, y).
      GLES10.glRotatef((float) Math.toDegrees(angle), 0, 0, 1.0f);
      GLBufferTool.setGLVertexBuffer(2, fbVertices);
      GLES10.glEnable(GL10.GL_TEXTURE_2D);
      GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      GLES10.glBindTexture(GL10.GL_TEXTURE_2D, currentTexture);
      GLES10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
      GLES10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertices.length / 2);
      GLES10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      GLES10.glDisable(GL10.GL_TEXTURE_2D);
    } else {
      // The first call only loads the texture and builds texture coordinates, so the shape first
      // appears on the next call.
      loadTexture(resourceID);
    }
    GLES10.glPopMatrix();
  }

  /**
   * Maps each vertex coordinate into the unit square. A vertex at x = 1 on a polygon of radius 2
   * gets (1 + 2) / (2 * 2) = 0.75, and the centre gets 0.5.
   */
  private void autoBuildTexCoords() {
    float[] textureCoords = new float[vertices.length];

    //first (center) vertex:
    // texture coords are (0.5, 0.5) regardless of the shape diameter - it works so long as the
    //texture is "square" which should be the case generally.
    textureCoords[0] = 0.5f;
    textureCoords[1] = 0.5f;

    //remaining vertices:
    for (int i = 2; i < vertices.length; i++) {
      //Map each coordinate from [-radius, radius] to [0, 1]
      float currentPoint = vertices[i] + radius();
      textureCoords[i] = currentPoint / (2 * radius());
    }

    texBuffer = BufferTool.makeFloatBuffer(textureCoords);
  }

  public void loadTexture(int resID) {
    texTool = new TextureTool();
    texTool.loadGLTexture(SpiralMazeApp.getSharedApp(), resID);
    autoBuildTexCoords();
    currentTexture = texTool.getTextureArray()[0];
  }

  @Override
  protected void computePolygon() {
    super.computePolygon();
    fbVertices = BufferTool.makeFloatBuffer(vertices);
    // Before loadTexture runs there is no texture, so the coordinates are built by loadTexture
    // instead.
    if (texTool != null) autoBuildTexCoords();
  }

  /**
   * After release the next textured draw loads the texture again, because texTool is null once
   * more.
   */
  public void release() {
    if (texTool != null) {
      texTool.release();
      texTool = null;
    }
  }
}
