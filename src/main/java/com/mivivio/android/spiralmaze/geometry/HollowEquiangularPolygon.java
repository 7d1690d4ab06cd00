/*
 * Builds an arc-shaped band between an inner and an outer radius as pairs of points, inner then
 * outer, one pair per step along the arc. The same points are stored twice: as Vec2 values for the
 * physics shape and as a flat x,y float array ready for a triangle strip. Subclasses override
 * computeVertices, which the constructor calls, to rebuild their own data.
 */
package com.mivivio.android.spiralmaze.geometry;

import org.jbox2d.common.Vec2;

public class HollowEquiangularPolygon {

  float fAngle;
  float arcAngle;
  float iRadius;
  float oRadius;
  int nSegments;

  protected Vec2[] vertexList;
  protected float[] glVertexList;
  protected float[] indexList;

  static final float degToRad = (float) (Math.PI / 180.0f);

  public HollowEquiangularPolygon(float fAngle, float arcAngle, float innerRadius, float outerRadius, int nSegments) {
    this.fAngle = fAngle;
    this.arcAngle = arcAngle;
    this.iRadius = innerRadius;
    this.oRadius = outerRadius;
    this.nSegments = nSegments;

    computeVertices();
  }

  public Vec2[] getVertexList() {
    return vertexList;
  }

  protected void computeVertices() {
    // Two points per segment: one Vec2 each in vertexList, and two floats each, four per segment,
    // in glVertexList.
    vertexList = new Vec2[nSegments * 2];
    glVertexList = new float[nSegments * 4];

    // nSegments pairs span arcAngle with nSegments - 1 gaps, so at least two segments are needed.
    // For example, 90 degrees over 4 segments gives 30-degree steps.
    float stepAngle = arcAngle * degToRad / (nSegments - 1);
    float sinTheta = (float) Math.sin(stepAngle);
    float cosTheta = (float) Math.cos(stepAngle);

    // fAngle goes to Math.cos and Math.sin unconverted, so it is in radians, while arcAngle is in
    // degrees.
    float ix = (float)(iRadius * Math.cos(fAngle));
    float iy = (float)(iRadius * Math.sin(fAngle));
    float ox = (float)(oRadius * Math.cos(fAngle));
    float oy = (float)(oRadius * Math.sin(fAngle));

    int vertexIndex = 0;
    int glVertexIndex = 0;

    // Alternate inner and outer vertices, rotating both by stepAngle each segment
    for (int i = 0; i < nSegments; i++) {
      vertexList[vertexIndex++] = new Vec2(ix, iy);
      glVertexList[glVertexIndex++] = ix;
      glVertexList[glVertexIndex++] = iy;

      vertexList[vertexIndex++] = new Vec2(ox, oy);
      glVertexList[glVertexIndex++] = ox;
      glVertexList[glVertexIndex++] = oy;

      // Standard 2D rotation by stepAngle. The old x is saved because the new y needs it after ix
      // is overwritten.
      float tmpIx = ix;
      ix = cosTheta * ix - sinTheta * iy;
      iy = sinTheta * tmpIx + cosTheta * iy;

      float tmpOx = ox;
      ox = cosTheta * ox - sinTheta * oy;
      oy = sinTheta * tmpOx + cosTheta * oy;
    }
  }
}
