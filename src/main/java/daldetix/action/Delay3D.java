/*
 * Affects nothing and only takes up time, as a spacer in sequences or parallel groups.
 */
package daldetix.action;

/**
 * The <code>Delay</code> class is a blank class that extends the <code>Action</code> class, and
 * which can serve as fillers in action sequences or in-parallel actions.
 */

public class Delay3D extends Action {  
  @Override
  public void update() {
    // do nothing
  }
}
