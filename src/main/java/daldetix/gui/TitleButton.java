/*
 * 16 by 14 button at y 2, placed xpos pixels left of the title bar's right edge and showing the
 * given bitmap. On resize it is moved to keep that distance.
 */
package daldetix.gui;

import wildtangent.webdriver.WTBitmap;

/** A TitleButton is a small button on a TitleBar, kept at a fixed distance from its right edge. */
abstract class TitleButton extends WindowButton {
  int xpos;

  TitleButton(TitleBar parent, int x, WTBitmap bitmap) {
    super(parent, parent.getWidth()-x, 2, 16, 14);
    this.xpos = x;

    this.buttonImage.setBitmap(bitmap);
  }

  public void onResize() {
    this.setPosition(this.parent.getWidth()-xpos, this.getY());
  }
}
