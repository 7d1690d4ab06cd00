/*
 * Common base for a drawable shape tied to a physics body through the box2dbridge interfaces. The
 * create factories pick the subclass from the drawing object: a rectangle; a polygon as either a
 * circle or a polygon shape, depending on isCircle; or a hollow polygon band as a chain.
 */
package com.mivivio.android.spiralmaze.geometry;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;
import com.mivivio.android.box2dbridge.IWorld;

import org.jbox2d.common.Vec2;

public abstract class GameShape {
  public static GameShape create(GLRectangle rect) {
    return new GameShapeRectangle(rect);
  }

  public static GameShape create(GLEquiangularPolygon polygon, boolean isCircle) {
    if(isCircle) {
      return new GameShapeCircle(polygon);
    } else {
      return new GameShapeEquiangularPolygon(polygon);
    }
  }

  public static GameShape create(GLHollowEquiangularPolygon chain) {
    return new GameShapeChain(chain);
  }

  public abstract void draw();

  /**
   * Each shown subclass throws if a shape is already attached, so these methods can be called only
   * once per instance.
   */
  public abstract IShape attachToBody(IBody body, Vec2 position, float density);
  public abstract IShape attachToBody(IBody body, Vec2 position, float density, float angle);
  public abstract IBody attachToNewBody(IWorld world, Vec2 position, float density);
  public abstract IBody attachToNewBody(IWorld world, Vec2 position, float density, float angle);
  public abstract void detachFromBody(IBody body);
  public abstract void detachBody(IWorld world);

  public abstract IBody getBody();
  /**
   * In the shown subclasses this destroys the shape, then the body, then frees the drawing's
   * texture.
   */
  public abstract void release(IWorld world);
}
