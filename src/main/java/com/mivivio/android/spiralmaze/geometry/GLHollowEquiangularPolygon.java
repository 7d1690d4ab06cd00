/*
 * Draws a HollowEquiangularPolygon band, an arc of alternating inner and outer points, with OpenGL
 * ES 1.0 as a triangle strip. The vertex buffer is rebuilt each time computeVertices runs. Texture
 * coordinates that stretch the texture once along the band are built when the texture loads. The
 * textured draw loads the texture on its first call and draws nothing in that call; after that it
 * moves to the given position and angle before drawing.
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

public class GLHollowEquiangularPolygon extends HollowEquiangularPolygon {

  private float red = Utilities.randomFloat();
  private float green = Utilities.randomFloat();
  private float blue = Utilities.randomFloat();

  /**
   * Assigned by computeVertices during the super constructor; with no initializer on the field,
   * that value survives.
   */
  FloatBuffer fbVertices;

  private FloatBuffer texBuffer;
  TextureTool texTool;

  private int resourceID;
  private int currentTexture;

  public GLHollowEquiangularPolygon(float fAngle, float arcAngle, float innerRadius, float outerRadius, int nSegments, int textureResource) {
    super(fAngle, arcAngle, innerRadius, outerRadius, nSegments);
    resourceID = textureResource;
  }

  public void draw() {
    GLBufferTool.setGLVertexBuffer(2, fbVertices);

    // vertexList holds one Vec2 per strip vertex, so its length is the vertex count to draw.
    GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertexList.length);
  }

  public void draw(float x, float y, float angle) {
    GLES10.glPushMatrix();
    if (texTool != null) {
      GLES10.glTranslatef(x, y, 0);
      // angle is in radians and is converted for glRotatef. The rotation follows the translation,
      // so the band turns about (x, y).
      GLES10.glRotatef((float) Math.toDegrees(angle), 0, 0, 1.0f);
      GLBufferTool.setGLVertexBuffer(2, fbVertices);
      GLES10.glEnable(GL10.GL_TEXTURE_2D);
      GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      GLES10.glBindTexture(GL10.GL_TEXTURE_2D, currentTexture);
      GLES10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
      GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertexList.length);
      GLES10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      GLES10.glDisable(GL10.GL_TEXTURE_2D);
    } else {
      // The first call only loads the texture, so the band is drawn from the next call on.
      loadTexture(resourceID);
    }
    GLES10.glPopMatrix();
  }

  /**
   * Gives every inner point v = 0 and every outer point v = 1, so the texture's height spans the
   * band's width from inner to outer radius.
   */
  private void autoBuildTexCoords() {

    float[] textureCoords = new float[glVertexList.length];

    // There is one texture column per inner and outer pair, from 0 to 1. With 4 pairs the step is
    // 1/3, and the columns sit at 0, 1/3, 2/3 and 1.
    float texStep = 1.0f / (vertexList.length / 2.0f - 1);
    float currentX = 0.0f;

    // Each pass covers one inner and outer pair, which is four floats, and the two points of the
    // pair share the column u.
    for (int i = 0; i < glVertexList.length; i += 4) {
      textureCoords[i] = currentX;
      textureCoords[i + 1] = 0.0f;

      textureCoords[i + 2] = currentX;
      textureCoords[i + 3] = 1.0f;

      currentX += texStep;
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
  protected void computeVertices() {
    super.computeVertices();
    // Only the vertex buffer is rebuilt here; texture coordinates are built only by loadTexture.
    fbVertices = BufferTool.makeFloatBuffer(glVertexList);
  }

  /**
   * After release the next textured draw reloads the texture, because texTool is null again.
   */
  public void release() {
    if(texTool != null) {
      texTool.release();
      texTool = null;
    }
  }
}
