/*
 * Builds an about box inside a WindowFrame titled About: an optional image on the left, a divider
 * line, text read from a file and an OK button. The constructor creates the children in the
 * window's inner frame. onLoad then places them relative to one another, sizes the window to fit
 * them, shows it and hands on to the superclass.
 */
package daldetix.gui;

import daldetix.Stage;

/**
 * AboutWindow is a window frame specifically designed for an "about" box.
 * @see daldetix.gui.OKButton
 * @see daldetix.gui.Description
 */
public class AboutWindow extends WindowFrame {
  FrameImage image;
  Description description;
  Line line;
  FrameButton button;

  public AboutWindow(Stage stage, String text) {
    this(stage, text, null);
  }

  /** Creates a new about window.
   * @param stage A reference to the main Stage object
   * @param text File name of the text to display in the about box
   * @param src  The image to display to the left of the about box
   */
  public AboutWindow(Stage stage, String text, String src) {
    super(stage, "About", 100, 100, false, false, true, false, false);

    if(src != null && !src.equals("")) image = new FrameImage(area.innerFrame, src);
    description = new Description(area.innerFrame, text);
    // The line is only created when there is an image, so without one it stays null. Its height
    // matches the taller of text and image; e.g. text 60 high and an image 48 high give 60.
    if(image != null) line = new Line(area.innerFrame, 0, Math.max(description.getHeight(), image.getHeight()));

    button = new OKButton(area.innerFrame);
  }

  public void onLoad() {
    // Without an image the line is null, so the description keeps its default position.
    if(image != null) {
      line.setPositionRelativeTo(image, POSITION_RIGHT, 3);
      description.setPositionRelativeTo(line, POSITION_RIGHT);
    }
    button.setPositionRelativeTo(description, POSITION_BELOW, 5);
    // Shifts the button right by half the window width as measured before fitWindowContents runs.
    button.moveBy(this.getWidth()/2, 0);
    this.fitWindowContents();
    this.setVisible(true);
    super.onLoad();
  }
}
