/*
 * Spins the target about the axis held in from.x, from.y and from.z by an eased share of angle; to
 * is not used.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Spin</code> class is a spinning action that extends the <code>Action</code> class
 */

public class Spin3D extends Action {
  
  /**If true, the spin runs from the full angle down to zero; otherwise from zero up to it*/
  public boolean forward = true;
  /**The total angle through which the spin moves*/
  public int angle = 4000;
  
  public void update() {
  	// When forward is true the spin eases from angle down to 0, otherwise from 0 up to angle; e.g.
  	// angle 4000 at p 0.5 gives about 1172 when forward and about 2828 otherwise.
  	float inOut = ((forward) ? 
  															(float)(1- Math.sin((Math.PI/2*percentComplete))) :
  															(float)(Math.sin((Math.PI/2*percentComplete))));
    float keeper = angle*inOut;
    target.setOrientation(from.x, from.y, from.z, keeper);
  }

  
  public Vector3D getFromVector() { return new Vector3D(target.group.getOrientation()); }
}
