/*
 * Reads a text file through the stage, waiting in 150 ms sleeps until it has loaded. It then
 * renders all lines onto one grey bitmap sized to the widest line.
 */
package daldetix.gui;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTFile;

/** Description is a frame with a description displayed on it - similar to text labels, but can use multiple lines read from a file. */
public class Description  extends WTFrame {
  String text = "";

  Description(WTFrame parent, String filename) {
    super(parent, 0, 0, 0, 0, WTFRAME_STATEPLAIN, WTFRAME_HANDLENONE);

    WTFile file = stage.scene.readFile(filename);
    while(!file.isLoaded()) stage.sleep(150);
    int width = 0, height = 0;
    while(!file.eof()) {
      // Concatenating an empty string turns a null readLine result into the text "null".
      String line = file.readLine() + "";
      int fontwidth = stage.getFontWidth(line);
      width = (fontwidth > width)? fontwidth : width;
      height += 12;
      this.text += line + "\n";
    }
    // Each line adds 12 pixels, then one row is taken back and 6 pixels of margin are added to the
    // width; e.g. three lines, the widest 90 pixels, give a 96 by 24 bitmap.
    height -= 12;
    width += 6;

    WTBitmap bitmap = stage.createBitmap(width, height);
    bitmap.setColor(191, 191, 191);
    bitmap.setTextColor(0, 0, 0);
    bitmap.setTextBkColor(191, 191, 191);
    bitmap.setTextFace("MS Sans Serif");
    bitmap.setTextBold(0);
    bitmap.setTextHeight(8);
    bitmap.drawText(3, 3, this.text);
    super.setBitmap(bitmap);
  }
}
