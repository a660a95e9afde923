/* Stand-in for the 3D web player's camera (wildtangent.webdriver): keeps its view rectangle, field of view and drops, and renders nothing. */
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTCamera extends WTContainer {
    int viewX, viewY, viewWidth, viewHeight;
    float fieldOfView = 60;
    final List<WTDrop> drops = new ArrayList<>();
    int suspended;

    public void setViewRect(int x, int y, int width, int height) { viewX = x; viewY = y; viewWidth = width; viewHeight = height; }
    public void setFieldOfView(float fov) { fieldOfView = fov; }
    public float getFieldOfView() { return fieldOfView; }

    /** Adds a 2D overlay showing the bitmap, in front of the others or behind them. */
    public WTDrop addDrop(WTBitmap bitmap, boolean front) {
        WTDrop drop = new WTDrop(bitmap);
        if (front) drops.add(drop); else drops.add(0, drop);
        return drop;
    }
    public void removeDrop(WTDrop drop) { drops.remove(drop); }
    public List<WTDrop> getDrops() { return drops; }

    /** Suspends rendering through this camera; resume gives the count of suspends still pending. */
    public void suspend() { suspended++; }
    public int resume() { if (suspended > 0) suspended--; return suspended; }
}
