/*
 * Interpolates x, y, z and angle together and applies them with setOrientation, starting from the
 * container's current orientation when from is re-read.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Rotate</code> class is a rotating action that extends the <code>Action</code> class
 */

public class Rotate3D extends Action {
  
  public void update() {
    target.setOrientation(currentVector.x, currentVector.y, currentVector.z, currentVector.angle);
  }

  public Vector3D getFromVector() { return new Vector3D(target.group.getOrientation()); }
}
