/*
 * Holds a list of Vec2 points and flattens it to an x,y float array. Setting the list, in the
 * constructor or through setVertexList, calls the updateVertexList hook, which subclasses override
 * to rebuild their derived data.
 */
package com.mivivio.android.spiralmaze.geometry;

import org.jbox2d.common.Vec2;

public class LineVertexList {
  protected Vec2[] _vertexList;

  public LineVertexList(Vec2[] list) {
    _vertexList = list;
    updateVertexList();
  }

  public void setVertexList(Vec2[] list) {
    _vertexList = list;
    updateVertexList();
  }

  public Vec2[] vertexList() {
    return _vertexList;
  }

  protected void updateVertexList() {
    // for overriding:
  }

  protected float[] toFloatArray() {
    float[] result;
    // A null list yields a null array, not an empty one.
    if (_vertexList == null) {
      result = null;
    } else {
      result = new float[_vertexList.length * 2];
      int i = 0;
      for (Vec2 vec : _vertexList) {
        result[i++] = vec.x;
        result[i++] = vec.y;
      }
    }

    return result;
  }
}
