/*
 * Turns the target by interpolating its forward and up vectors separately, component by component,
 * and applying both through setOrientationVector.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Orientate</code> class is an orienting action that extends the <code>Action</code> class
 */

public class Orientate3D extends Action {
  
  public void update() {
    target.setOrientationVector(currentVector.forwardX, currentVector.forwardY, currentVector.forwardZ, 
    														currentVector.upX, currentVector.upY, currentVector.upZ);
  }
  
  /**
   * The start pairs the container's current forward and up vectors.
   */
  public Vector3D getFromVector() { 
  	return new Vector3D(target.group.getOrientationVector(), 
  											target.group.getOrientationUp()); 
  }

}
