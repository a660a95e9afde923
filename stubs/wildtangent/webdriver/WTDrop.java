/* Stand-in for the 3D web player's drop (wildtangent.webdriver): a 2D overlay of a bitmap, with a position, size, visibility and child drops. */
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTDrop extends WTObject {
    WTBitmap bitmap;
    int x, y, width, height;
    boolean visible = true;
    final List<WTDrop> drops = new ArrayList<>();

    WTDrop(WTBitmap bitmap) { attach(bitmap); }

    public void attach(WTBitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) { width = bitmap.getWidth(); height = bitmap.getHeight(); }
    }
    public WTBitmap getBitmap() { return bitmap; }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public int getX() { return x; }
    public int getY() { return y; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public WTDrop addDrop(WTBitmap bitmap) { WTDrop drop = new WTDrop(bitmap); drops.add(drop); return drop; }
    public void removeDrop(WTDrop drop) { drops.remove(drop); }
}
