/*
 * FrameButton built from image files named after img, with .wpg as the default extension.
 */
package daldetix.gui;

/** An ImageButton is a FrameButton built from a set of image files.
 */
public class ImageButton extends FrameButton {
  public ImageButton(WTFrame parent, String img) { this(parent, img, ".wpg"); }

  public ImageButton(WTFrame parent, String img, String ext) {
    super(parent, img, ext);
  }
}
