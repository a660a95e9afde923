/*
 * Its update is empty, so it only takes up time when played.
 */
package daldetix.action;

/**
 * The <code>Spiral</code> class is an action that currently has no effect
 */

public class Spiral3D extends Action {

  public void update() {
    
  }

}
