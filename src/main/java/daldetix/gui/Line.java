/*
 * Frame showing a sunken line: dark grey from (2, 2), with white one pixel lower and to the right,
 * on a grey bitmap 6 pixels larger than the frame in each dimension.
 */
package daldetix.gui;

import wildtangent.webdriver.WTBitmap;

/** A Line is a simple frame displaying a customized line. */
public class Line extends WTFrame {

  /** Creates a new line.
    * @param width Width of the line
    * @param height Height of the line
    */
  public Line(WTFrame parent, int width, int height) {
    super(parent, 0, 0, width, height, WTFRAME_STATEPLAIN, WTFRAME_HANDLENONE);

    WTBitmap bitmap = stage.createBitmap(width+6, height+6);
    bitmap.setColor(191, 191, 191);
    bitmap.setDrawColor(127, 127, 127); bitmap.drawLine(2, 2, width+2, height+2);
    bitmap.setDrawColor(255, 255, 255); bitmap.drawLine(3, 3, width+3, height+3);
    this.setBitmap(bitmap);
  }
}
