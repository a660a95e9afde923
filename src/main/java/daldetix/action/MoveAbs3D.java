/*
 * Uses the same straight-line interpolation as Move3D, but writes and reads through the
 * container's absolute position calls, so from and to are absolute coordinates.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>MoveAbs</code> class is an action that implements any movement
 * along an absolute x, y, and z axis in reference to the front-bottom-left corner
 * of the closed system; it extends the <code>Action</code> class
 * <p>
 * To illustrate:  if it is called to be moved to a coordinate at (0,0,0), it will
 * be positioned at the origin of the 3D scene, and not at the bottom-left-front
 * corner of its bounding box as is the case with the <code>Move</code> class.
 *
 * @see Move3D
 */

public class MoveAbs3D extends Action {

  @Override
  public void update() {
    target.group.setAbsolutePosition(currentVector.x, currentVector.y, currentVector.z);

  }

  /**
   * When from is re-read, the start comes from the absolute position, so it matches the
   * coordinates setAbsolutePosition takes.
   */
  public Vector3D getFromVector() { return new Vector3D(target.group.getAbsolutePosition()); }
}
