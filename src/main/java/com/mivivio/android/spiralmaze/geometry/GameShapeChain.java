/*
 * Links a GLHollowEquiangularPolygon band to a physics body as a chain built from its alternating
 * inner and outer points, and draws the band at the body's position and angle. attachToNewBody
 * creates the body, attaches the one shape, then sets the collision filter. draw, detachFromBody
 * and release all read the stored body and shape, so one of the attach methods must run first.
 * release undoes the setup in order: shape, body, then texture.
 */
package com.mivivio.android.spiralmaze.geometry;

import com.mivivio.android.box2dbridge.IBody;
import com.mivivio.android.box2dbridge.IShape;
import com.mivivio.android.box2dbridge.IWorld;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;

public class GameShapeChain extends GameShape {
  IBody body;
  IShape shape;
  Vec2 shapePosition;
  private GLHollowEquiangularPolygon vChain;

  public GLHollowEquiangularPolygon getGLChain() {
    return vChain;
  }

  public GameShapeChain(GLHollowEquiangularPolygon chain) {
    vChain = chain;
  }

  @Override
  public void draw() {
    // Draw at the body's world center offset by the shape position
    Vec2 p = body.getWorldCenter().add(shapePosition);
    vChain.draw(p.x, p.y, body.getAngle());
  }

  @Override
  public IShape attachToBody(IBody body, Vec2 position, float density) {
    return attachToBody(body, position, density, 0.0f);
  }

  @Override
  public IShape attachToBody(IBody body, Vec2 position, float density, float angle) {
    // Only one shape per instance. detachFromBody does not clear shape, so attaching again after
    // it still throws.
    if (shape != null) {
      throw new RuntimeException("Shape already attached");
    }

    // A null position means no offset; draw adds this offset to the body's world centre each
    // frame.
    shapePosition = (position == null) ? new Vec2(0, 0) : position;
    this.body = body;
    // The same points that feed the triangle strip, in the same inner and outer order, define the
    // chain.
    shape = body.createPolygonChain(vChain.getVertexList(), density);
    // Mass is recomputed from the new shape, using the given density.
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
    // The stored body is replaced before attachToBody also stores it, so both fields refer to the
    // new body.
    body = world.createBody(def);
    attachToBody(body, position, density, angle);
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
    return null;
  }

  @Override
  public void release(IWorld world) {
    // Uses the stored body, so the shape is removed before that body is destroyed.
    detachFromBody(body);
    detachBody(world);
    vChain.release();
  }
}
