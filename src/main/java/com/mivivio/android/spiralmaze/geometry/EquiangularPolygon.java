/*
 * Holds the size, start angle and side count of a regular polygon centred on the origin, and turns
 * them into two vertex forms. One is the point list from PolygonGenerator.computeArc. The other is
 * a flat x,y float array with the centre first, which the GL subclass draws as a triangle fan.
 */
package com.mivivio.android.spiralmaze.geometry;

import org.jbox2d.common.Vec2;

public class EquiangularPolygon {
  private float radius;
  private float fAngle;

  private int n;
  final float degToRad = (float) (Math.PI / 180.0f);

  private static final float POLY_CENTER_X = 0.0f;
  private static final float POLY_CENTER_Y = 0.0f;

  protected Vec2[] vertexList;
  protected float[] vertices;

  public EquiangularPolygon(float rad, float firstAngle, int numSides) {
    radius = rad;
    fAngle = firstAngle;
    n = numSides;

    // Builds the vertices at once. A subclass override of computePolygon therefore runs here,
    // before that subclass's own constructor body.
    computePolygon();
  }

  public float radius() {
    return radius;
  }

  public void setRadius(float rad) {
    radius = rad;
  }

  public float firstAngle() {
    return fAngle;
  }

  public void setFirstAngle(int firstAngle) {
    fAngle = firstAngle;
  }

  public int numberOfSides() {
    return n;
  }

  public void setNumberOfSides(int numSides) {
    n = numSides;
    computePolygon();
  }

  protected void computePolygon() {
    // The arc points are kept as they are; callers such as the physics shapes get them through
    // getVertexList, without the centre point.
    vertexList = PolygonGenerator.computeArc(fAngle, 360, radius, n);
    // Leaves room for one extra point, the centre at indexes 0 and 1, followed by each arc point's
    // x and y. Six arc points give (6 + 1) * 2 = 14 floats.
    vertices = new float[(vertexList.length + 1) * 2];

    int index = 0;
    vertices[index++] = POLY_CENTER_X;
    vertices[index++] = POLY_CENTER_Y;

    for (Vec2 vertex : vertexList) {
      vertices[index++] = vertex.x;
      vertices[index++] = vertex.y;
    }
  }

  protected Vec2[] getVertexList() {
    return vertexList;
  }
}
