/* Stand-in for the 3D web player's vector (wildtangent.webdriver): a point or direction, or an axis with an angle. */
package wildtangent.webdriver;

public class WTVector3D {
    float x, y, z, angle;

    public WTVector3D(float x, float y, float z, float angle) { this.x = x; this.y = y; this.z = z; this.angle = angle; }
    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }
    public float getAngle() { return angle; }
}
