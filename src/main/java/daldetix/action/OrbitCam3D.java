/*
 * Passes the interpolated x, y, z and angle to the stage camera's orbit.
 */
package daldetix.action;

public class OrbitCam3D extends Action {

  @Override
  public void update() {
    target.hostStage.camera.orbit(currentVector.x, currentVector.y, currentVector.z, currentVector.angle);
  }

}
