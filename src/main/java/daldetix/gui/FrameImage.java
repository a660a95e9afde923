/*
 * Frame that shows an image file and remembers its file name. setBitmap records the name before
 * loading, and a mouse click goes to onClick, which does nothing here.
 */
package daldetix.gui;

/**
 * FrameImage is a WTFrame associated with a source image file.
 */
public class FrameImage extends WTFrame {
  String src = "";

  /** Creates a new image to display in a Frame.
   * @param src filename of image to display
   */
  public FrameImage(Object parent, String src) {
    super(parent, 0, 0, 0, 0, WTFRAME_STATEUSER, WTFRAME_HANDLENONE);

    if(src != null && !src.equals("")) this.setBitmap(src);
  }

  public void setBitmap(String src) {
    this.src = src;
    super.setBitmap(src);
  }

  public String getSrc() { return src; }

  public void onClick() {}

  public void mouseClick(WTFrameMouseEvent event) { this.onClick(); }
}
