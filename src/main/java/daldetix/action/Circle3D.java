/*
 * Places the target on a circle of the given radius in the x-y plane, one full turn per pass; from
 * and to are not used.
 */
package daldetix.action;

/**
 * The <code>Circle</code> class is a circular-path action that extends the Action class
 */

public class Circle3D extends Action {
  
  /**The radius of the circular path*/
  public float radius = (float).5;
    
  public void update() {
    float x = (float)Math.cos(percentComplete*Math.PI*2)*radius;
    float y = (float)Math.sin(percentComplete*Math.PI*2)*radius;
         
    target.setPosition(x, y, 0);
  }

}
