/*
 * Sets the target's opacity from the interpolated x component, truncated to an int.
 */
package daldetix.action;

/**
 * The <code>Fade</code> class is a fading action that extends the <code>Action</code> class
 */

public class Fade3D extends Action {
  
  public void update() {
    target.setOpacity((int)currentVector.x);
  }
}
