/*
 * Gives a GLRectangle a physics collider. Attaching builds a four-corner polygon from the
 * rectangle's half sizes, on a given or a new body, and sets that body's mass from it. draw then
 * places the rectangle at the body's world center plus the stored offset, turned by the body's
 * angle. An attach must come before draw, getBody or release, which all read the stored body and
 * shape.
 */
package com.mivivio.android.spiralmaze.geometry;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;
import com.mivivio.android.box2dbridge.IWorld;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;

/**
 * The collider is the rectangle's four corners.
 */
public class GameShapeRectangle extends GameShape {
  IBody body;
  IShape shape;
  Vec2 shapePosition;
  private GLRectangle rect;

  public GameShapeRectangle(GLRectangle rect) {
    this.rect = rect;
  }

  @Override
  public void draw() {
    // Draw at the body's world center offset by the shape position
    Vec2 p = body.getWorldCenter().add(shapePosition);
    rect.draw(p.x, p.y, body.getAngle());
  }

  @Override
  public IShape attachToBody(IBody body, Vec2 position, float density) {
    return attachToBody(body, position, density, 0.0f);
  }

  @Override
  public IShape attachToBody(IBody body, Vec2 position, float density, float angle) {
    // Each instance carries one shape, so a second attach throws.
    if (shape != null) {
      throw new RuntimeException("Shape already attached");
    }

    // A null position means no offset from the body's center.
    shapePosition = (position == null) ? new Vec2(0, 0) : position;
    this.body = body;
    // Counter-clockwise from the lower left corner.
    Vec2[] corners = new Vec2[] {
        new Vec2(-rect.getHalfWidth(), -rect.getHalfHeight()),
        new Vec2(rect.getHalfWidth(), -rect.getHalfHeight()),
        new Vec2(rect.getHalfWidth(), rect.getHalfHeight()),
        new Vec2(-rect.getHalfWidth(), rect.getHalfHeight())
    };
    shape = body.createPolygonBox(corners, density);
    // With density 0 the body gets no mass and stays put, as the test's rings do.
    body.setMassFromShapes();
    return shape;
  }

  @Override
  public IBody attachToNewBody(IWorld world, Vec2 position, float density) {
    return attachToNewBody(world, position, density, 0.0f);
  }

  @Override
  public IBody attachToNewBody(IWorld world, Vec2 position, float density, float angle) {
    BodyDef def = new BodyDef();
    body = world.createBody(def);
    attachToBody(body, position, density, angle);
    // Sets all sixteen category and mask bits, and group 0 adds no group rule.
    body.refilter(0xFFFF, 0xFFFF, 0);
    return body;
  }

  @Override
  public void detachFromBody(IBody body) {
    body.destroyShape(shape);
  }

  @Override
  public void detachBody(IWorld world) {
    world.destroyBody(body);
  }

  @Override
  public IBody getBody() {
    return body;
  }

  /**
   * The shape is destroyed before its body; the rectangle holds no texture of its own to free.
   */
  @Override
  public void release(IWorld world) {
    detachFromBody(body);
    detachBody(world);
  }
}
