/* Stand-in for the 3D web player's stage (wildtangent.webdriver): the scene root holding groups and cameras, its background and fog. */
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTStage extends WTObject {
    final List<WTGroup> groups = new ArrayList<>();
    final List<WTCamera> cameras = new ArrayList<>();
    int bgR, bgG, bgB;
    int fogR, fogG, fogB;
    float fogDensity, fogStart, fogEnd;
    boolean fogEnabled;

    public void addObject(WTGroup group) { groups.add(group); }
    public WTCamera createCamera() { WTCamera camera = new WTCamera(); cameras.add(camera); return camera; }
    public void setBGColor(int r, int g, int b) { bgR = r; bgG = g; bgB = b; }
    public int[] getBGColor() { return new int[] {bgR, bgG, bgB}; }
    public void setFogColor(byte r, byte g, byte b) { fogR = r & 255; fogG = g & 255; fogB = b & 255; }
    public void setFogDensity(float density) { fogDensity = density; }
    public void setFogStartDistance(float d) { fogStart = d; }
    public void setFogEndDistance(float d) { fogEnd = d; }
    public void setFogEnabled(boolean enabled) { fogEnabled = enabled; }
    public boolean getFogEnabled() { return fogEnabled; }

    void tick(int interval) {
        for (WTGroup group : new ArrayList<>(groups)) group.tick(interval);
        for (WTCamera camera : new ArrayList<>(cameras)) if (camera.parent == null) camera.tick(interval);
    }
}
