/*
 * Raises the target from its start height up by height and back down within each pass, holding x
 * and z at from; to is not used.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Hover</code> class is a hovering, hopping action that extends the <code>Action</code> class
 */

public class Hover3D extends Action {
  
  /**The height above the starting height to which the object should hover*/
  public float height = (float).5;

  public void update() {
  	// E.g. with height 0.5: p 0 adds 0, p 0.5 adds 0.5 and p 1 adds 0.
  	float add = (float)Math.sin(-Math.PI/2+Math.PI*(2*percentComplete))*(height/2) + (height/2);
    float ySet = from.y+add;
    
    target.setPosition(from.x, ySet, from.z);
  }
  
  public Vector3D getFromVector() { return new Vector3D(target.group.getPosition()); }

}
