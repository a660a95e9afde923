/*
 * Bordered status-bar box at a given x and width, 18 pixels high. It shows one line of text in its
 * inner frame with 4 by 3 padding, moved down one pixel.
 */
package daldetix.gui;

/**InfoBox is a status box usually associated with a StatusBar. */
class InfoBox extends MasterFrame {
  FrameText status;

  InfoBox(StatusBar parent, String value, int xPos, int width) {
    super(parent, xPos, 0, width, 18, 3, 0);
    this.status = new FrameText(innerFrame);
    status.moveBy(0, 1);
    this.setInnerPadding(4, 3);
    status.setText(value);
  }

  public void setText(String text) { status.setText(text); }
}
