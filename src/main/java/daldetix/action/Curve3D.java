/*
 * Moves the target along the straight path from from to to, bowed out by curveVector. When from is
 * re-read, the start is the target's current position.
 */
package daldetix.action;

import daldetix.Vector3D;

/**
 * The <code>Curve</code> class is a curved action that extends the <code>Action</code> class
 */

public class Curve3D extends Action {
  
  /**A vector specifying the displacement of the curve from the center of the path*/
  public Vector3D curveVector = new Vector3D(0, 1, 0);

      
  public void update() {
  	// sin(pi*p) is 0 at both ends and 1 at p 0.5, so the path starts on from, ends on to and is
  	// offset by the full curveVector midway.
  	float sinP = (float)Math.sin(percentComplete*Math.PI);
    float newX = currentVector.x + sinP*curveVector.x;
    float newY = currentVector.y + sinP*curveVector.y;
    float newZ = currentVector.z + sinP*curveVector.z;
    
    target.setPosition(newX, newY, newZ);
  }

  /**
   * Sets the vector of the curve
   * 
   * @param x - the x value of the vector
   * @param y - the y value of the vector
   * @param z - the z value of the vector
   */
  public void setCurve(float x, float y, float z) {
    curveVector = new Vector3D (x, y, z);
  }
  
  public Vector3D getFromVector() { return new Vector3D(target.group.getPosition()); }

}
