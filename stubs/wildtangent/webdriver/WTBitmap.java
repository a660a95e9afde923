/*
 * Stand-in for the 3D web player's bitmap (wildtangent.webdriver): real ARGB pixels in a
 * BufferedImage, so fills, lines, text and copies change them; nothing is shown on screen.
 */
package wildtangent.webdriver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class WTBitmap extends WTObject {
    BufferedImage image;
    Color drawColor = Color.BLACK, textColor = Color.BLACK, textBkColor;
    int colorKey = -1;
    String textFace = "SansSerif";
    int textHeight = 12;
    boolean textBold;

    WTBitmap(int width, int height) { image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB); }

    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }
    /** The colour of one pixel as 0xAARRGGBB. */
    public int getPixel(int x, int y) { return image.getRGB(x, y); }

    /** Fills the whole bitmap. */
    public void setColor(int r, int g, int b) { fill(new Color(r, g, b), 0, 0, getWidth(), getHeight()); }
    /** The colour drawn as transparent. */
    public void setColorKey(int r, int g, int b) { colorKey = new Color(r, g, b).getRGB(); }
    public void setDrawColor(int r, int g, int b) { drawColor = new Color(r, g, b); }
    public void drawFillRect(int x, int y, int width, int height) { fill(drawColor, x, y, width, height); }
    public void drawPixel(int x, int y) { if (x >= 0 && y >= 0 && x < getWidth() && y < getHeight()) image.setRGB(x, y, drawColor.getRGB()); }

    public void drawLine(int x1, int y1, int x2, int y2) {
        Graphics2D g = image.createGraphics();
        g.setColor(drawColor);
        g.drawLine(x1, y1, x2, y2);
        g.dispose();
    }

    public void setTextColor(int r, int g, int b) { textColor = new Color(r, g, b); }
    public void setTextBkColor(int r, int g, int b) { textBkColor = new Color(r, g, b); }
    public void setTextFace(String face) { textFace = face; }
    public void setTextHeight(int height) { textHeight = height; }
    public void setTextBold(int bold) { textBold = bold != 0; }

    /** Draws the text with its top left corner at x, y; each "\n" starts a new line 12 pixels lower. */
    public void drawText(int x, int y, String text) {
        Graphics2D g = image.createGraphics();
        g.setFont(new Font(textFace, textBold ? Font.BOLD : Font.PLAIN, Math.max(1, textHeight)));
        java.awt.FontMetrics m = g.getFontMetrics();
        for (String line : text.split("\n")) {
            if (textBkColor != null) {
                g.setColor(textBkColor);
                g.fillRect(x, y, m.stringWidth(line), m.getHeight());
            }
            g.setColor(textColor);
            g.drawString(line, x, y + m.getAscent());
            y += 12;
        }
        g.dispose();
    }

    /** Copies the whole source to the top left corner. */
    public void copyRect(WTBitmap source) {
        copyRect(source, 0, 0, 0, source.getWidth(), source.getHeight(), 0, 0, source.getWidth(), source.getHeight());
    }

    /** Copies a rectangle of the source, scaled to the destination rectangle; mode 1 leaves the source's colour-keyed pixels out. */
    public void copyRect(WTBitmap source, int mode, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
        if (sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0) return;
        for (int y = 0; y < dh; y++)
            for (int x = 0; x < dw; x++) {
                int px = sx + x * sw / dw, py = sy + y * sh / dh, tx = dx + x, ty = dy + y;
                if (px < 0 || py < 0 || px >= source.getWidth() || py >= source.getHeight() || tx < 0 || ty < 0 || tx >= getWidth() || ty >= getHeight()) continue;
                int argb = source.image.getRGB(px, py);
                if (mode == 1 && argb == source.colorKey) continue;
                image.setRGB(tx, ty, argb);
            }
    }

    /** Copies pixels (0xAARRGGBB, rows of width sw) from an array, as copyRect does from a bitmap. */
    public void copyRectFromIntArray(int[] pixels, int mode, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
        WTBitmap source = new WTBitmap(sw, sh);
        for (int y = 0; y < sh; y++)
            for (int x = 0; x < sw; x++) {
                int i = y * sw + x;
                if (i < pixels.length) source.image.setRGB(x, y, pixels[i]);
            }
        copyRect(source, mode, 0, 0, sw, sh, dx, dy, dw, dh);
    }

    void fill(Color c, int x, int y, int width, int height) {
        Graphics2D g = image.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Src);
        g.setColor(c);
        g.fillRect(x, y, width, height);
        g.dispose();
    }
}
