/*
 * Scales the target by the interpolated x, y and z.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Scale</code> class is a scaling action that extends the <code>Action</code> class
 */

public class Scale3D extends Action {
   
  @Override
  public void update() {
    target.setScale(currentVector.x, currentVector.y, currentVector.z);
  }

  /**
   * Returns the target's own scale object rather than a new vector.
   */
  public Vector3D getFromVector() { return target.scale; }
}
