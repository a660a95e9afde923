/*
 * Moves the target in a straight line from from to to. When from is re-read, the start is the
 * target's current position as reported by its container.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Move</code> class is a linear-path action that extends the <code>Action</code> class
 */

public class Move3D extends Action {
  /**
   * Updates the vector of the target during the action
   */
  public void update() {
    target.setPosition(currentVector.x, currentVector.y, currentVector.z);
  }

  public Vector3D getFromVector() { return new Vector3D(target.group.getPosition()); }
}
