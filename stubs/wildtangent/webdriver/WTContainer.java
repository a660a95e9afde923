/*
 * Stand-in for the 3D web player's container (wildtangent.webdriver): it draws nothing, but keeps
 * its position, orientation (a rotation matrix), scale, constant rotation and visibility, and
 * works out absolute positions through the group tree.
 */
package wildtangent.webdriver;

public class WTContainer extends WTObject {
    WTContainer parent;
    float x, y, z;
    /** Row-major rotation; its columns are the right, up and forward axes in the parent's space. */
    float[] rot = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    float scaleX = 1, scaleY = 1, scaleZ = 1;
    float spinX, spinY = 1, spinZ, spinRate;
    boolean visible = true;
    int pickPriority;
    WTContainer lookAt;
    WTModel model;

    public void setPosition(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public WTVector3D getPosition() { return new WTVector3D(x, y, z, 0); }
    public void moveBy(float dx, float dy, float dz) { x += dx; y += dy; z += dz; }

    float[] absoluteRotation() { return parent == null ? rot : multiply(parent.absoluteRotation(), rot); }

    public WTVector3D getAbsolutePosition() {
        if (parent == null) return getPosition();
        WTVector3D p = parent.getAbsolutePosition();
        float[] r = parent.absoluteRotation(), v = apply(r, x, y, z);
        return new WTVector3D(p.x + v[0], p.y + v[1], p.z + v[2], 0);
    }

    public void setAbsolutePosition(float ax, float ay, float az) {
        if (parent == null) { setPosition(ax, ay, az); return; }
        WTVector3D p = parent.getAbsolutePosition();
        float[] v = apply(transpose(parent.absoluteRotation()), ax - p.x, ay - p.y, az - p.z);
        setPosition(v[0], v[1], v[2]);
    }

    public void setOrientation(float ax, float ay, float az, float degrees) { rot = axisAngle(ax, ay, az, degrees); }

    /** The orientation as an axis (x, y, z) and an angle in degrees. */
    public WTVector3D getOrientation() { return toAxisAngle(rot); }

    public void setRotation(float ax, float ay, float az, float degrees) { rot = multiply(rot, axisAngle(ax, ay, az, degrees)); }
    /** The player turned over the given milliseconds; this stand-in turns at once. */
    public void setRotation(float ax, float ay, float az, float degrees, int time) { setRotation(ax, ay, az, degrees); }

    public void setOrientationVector(float fx, float fy, float fz, float ux, float uy, float uz) { rot = basis(fx, fy, fz, ux, uy, uz); }
    public WTVector3D getOrientationVector() { return new WTVector3D(rot[2], rot[5], rot[8], 0); }
    public WTVector3D getOrientationUp() { return new WTVector3D(rot[1], rot[4], rot[7], 0); }

    public void setAbsoluteOrientation(float ax, float ay, float az, int degrees) {
        float[] r = axisAngle(ax, ay, az, degrees);
        rot = parent == null ? r : multiply(transpose(parent.absoluteRotation()), r);
    }

    public void setScale(float s) { setScale(s, s, s); }
    public void setScale(float sx, float sy, float sz) { scaleX = sx; scaleY = sy; scaleZ = sz; }
    public void setAbsoluteScale(float sx, float sy, float sz) {
        float px = 1, py = 1, pz = 1;
        for (WTContainer c = parent; c != null; c = c.parent) { px *= c.scaleX; py *= c.scaleY; pz *= c.scaleZ; }
        setScale(sx / px, sy / py, sz / pz);
    }
    public WTVector3D getScale() { return new WTVector3D(scaleX, scaleY, scaleZ, 0); }

    public void setConstantRotation(float ax, float ay, float az, float rate) { spinX = ax; spinY = ay; spinZ = az; spinRate = rate; }
    /** The constant rotation's axis, with its rate in degrees a second as the angle. */
    public WTVector3D getConstantRotation() { return new WTVector3D(spinX, spinY, spinZ, spinRate); }

    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean getVisible() { return visible; }
    public void setPickPriority(int priority) { pickPriority = priority; }
    public int getPickPriority() { return pickPriority; }

    /** Turns the forward axis toward the target at once, and keeps it there each frame until unset. */
    public void setLookAt(WTGroup target) { lookAt = target; faceLookAt(); }
    public void unsetLookAt() { lookAt = null; }

    public void attach(WTModel model) { this.model = model; if (model != null) model.parent = this; }

    void faceLookAt() {
        if (lookAt == null) return;
        WTVector3D me = getAbsolutePosition(), to = lookAt.getAbsolutePosition();
        float fx = to.x - me.x, fy = to.y - me.y, fz = to.z - me.z;
        if (fx * fx + fy * fy + fz * fz < 1e-12f) return;
        float[] r = basis(fx, fy, fz, 0, 1, 0);
        rot = parent == null ? r : multiply(transpose(parent.absoluteRotation()), r);
    }

    /** One frame of the render loop: the constant rotation turns the container. */
    void tick(int interval) {
        if (spinRate != 0 && (spinX != 0 || spinY != 0 || spinZ != 0)) setRotation(spinX, spinY, spinZ, spinRate * interval / 1000f);
        faceLookAt();
        if (model != null) model.tick(interval);
    }

    static float[] axisAngle(float ax, float ay, float az, float degrees) {
        double len = Math.sqrt(ax * ax + ay * ay + az * az);
        if (len == 0) return new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1};
        double x = ax / len, y = ay / len, z = az / len, a = Math.toRadians(degrees), c = Math.cos(a), s = Math.sin(a), t = 1 - c;
        return new float[] {
            (float) (t * x * x + c), (float) (t * x * y - s * z), (float) (t * x * z + s * y),
            (float) (t * x * y + s * z), (float) (t * y * y + c), (float) (t * y * z - s * x),
            (float) (t * x * z - s * y), (float) (t * y * z + s * x), (float) (t * z * z + c)};
    }

    static WTVector3D toAxisAngle(float[] r) {
        double cos = Math.max(-1, Math.min(1, (r[0] + r[4] + r[8] - 1) / 2)), angle = Math.acos(cos);
        double x = r[7] - r[5], y = r[2] - r[6], z = r[3] - r[1], len = Math.sqrt(x * x + y * y + z * z);
        if (angle < 1e-4) return new WTVector3D(0, 1, 0, 0);
        if (len < 1e-4) {
            // a half turn: the axis is read off the diagonal
            x = Math.sqrt(Math.max(0, (r[0] + 1) / 2));
            y = Math.sqrt(Math.max(0, (r[4] + 1) / 2));
            z = Math.sqrt(Math.max(0, (r[8] + 1) / 2));
            if (x > 1e-4) { y = Math.copySign(y, r[1]); z = Math.copySign(z, r[2]); }
            else if (y > 1e-4) z = Math.copySign(z, r[5]);
            len = Math.sqrt(x * x + y * y + z * z);
        }
        return new WTVector3D((float) (x / len), (float) (y / len), (float) (z / len), (float) Math.toDegrees(angle));
    }

    static float[] basis(float fx, float fy, float fz, float ux, float uy, float uz) {
        float[] f = normalize(fx, fy, fz, 0, 0, 1), u0 = normalize(ux, uy, uz, 0, 1, 0);
        float[] r = cross(u0, f);
        if (r[0] * r[0] + r[1] * r[1] + r[2] * r[2] < 1e-12f) r = cross(Math.abs(f[1]) < 0.9f ? new float[] {0, 1, 0} : new float[] {1, 0, 0}, f);
        r = normalize(r[0], r[1], r[2], 1, 0, 0);
        float[] u = cross(f, r);
        return new float[] {r[0], u[0], f[0], r[1], u[1], f[1], r[2], u[2], f[2]};
    }

    static float[] normalize(float x, float y, float z, float dx, float dy, float dz) {
        double len = Math.sqrt(x * x + y * y + z * z);
        return len == 0 ? new float[] {dx, dy, dz} : new float[] {(float) (x / len), (float) (y / len), (float) (z / len)};
    }

    static float[] cross(float[] a, float[] b) {
        return new float[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    static float[] multiply(float[] a, float[] b) {
        float[] m = new float[9];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                m[i * 3 + j] = a[i * 3] * b[j] + a[i * 3 + 1] * b[3 + j] + a[i * 3 + 2] * b[6 + j];
        return m;
    }

    static float[] transpose(float[] a) { return new float[] {a[0], a[3], a[6], a[1], a[4], a[7], a[2], a[5], a[8]}; }

    static float[] apply(float[] r, float x, float y, float z) {
        return new float[] {r[0] * x + r[1] * y + r[2] * z, r[3] * x + r[4] * y + r[5] * z, r[6] * x + r[7] * y + r[8] * z};
    }
}
