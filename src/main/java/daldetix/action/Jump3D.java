/*
 * Moves x and z from from to to while adding a single sine-shaped arc of the given height to
 * from.y. to.y is not used, so the target lands back at its starting height.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Jump</code> class is a jumping action that extends the <code>Action</code> class
 */

public class Jump3D extends Action {
  
  /**The height above the starting height to which the object should move*/
  public float height = (float).5;
    
  public void update() {
  	float jump = (float)Math.sin(percentComplete*Math.PI)*height;
    float ySet = from.y + jump;
    
    target.setPosition(currentVector.x, ySet, currentVector.z);
  }

  public Vector3D getFromVector() { return new Vector3D(target.group.getPosition()); }

}
