/*
 * Feeds the interpolated x, y and z to the stage's enableFog.
 */
package daldetix.action;

public class Fog3D extends Action {

  public void update() {
    target.hostStage.enableFog(currentVector.x, currentVector.y, currentVector.z);
  }
  
}
