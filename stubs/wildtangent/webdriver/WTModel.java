/* Stand-in for the 3D web player's model (wildtangent.webdriver): a mesh that keeps its textures, colours, material and opacity, and draws nothing. */
package wildtangent.webdriver;

import java.util.HashMap;
import java.util.Map;

public class WTModel extends WTContainer {
    final Map<String, WTBitmap> textures = new HashMap<>();
    final Map<String, float[]> textureRects = new HashMap<>();
    final Map<String, int[]> colors = new HashMap<>();
    float[] material;
    int opacity = 255;

    public void setTexture(WTBitmap bitmap) { setTexture(bitmap, null); }
    public void setTexture(WTBitmap bitmap, String part) { textures.put(part, bitmap); }
    public void removeTexture() { textures.clear(); }
    public WTBitmap getTexture(String part) { return textures.get(part); }
    public void setTextureRect(String part, float left, float top, float right, float bottom) { textureRects.put(part, new float[] {left, top, right, bottom}); }
    public void setColor(int r, int g, int b) { setColor(r, g, b, null); }
    public void setColor(int r, int g, int b, String part) { colors.put(part, new int[] {r, g, b}); }
    public int[] getColor(String part) { return colors.get(part); }
    public void setMaterial(int r, int g, int b, float power, int er, int eg, int eb) { material = new float[] {r, g, b, power, er, eg, eb}; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public int getOpacity() { return opacity; }
}
