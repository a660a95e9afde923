/*
 * Button 23 pixels high and at least 75 pixels wide, or as wide as its text if that is wider,
 * showing the text as its caption.
 */
package daldetix.gui;

/**
 * Create a simple button with text as its title.
 */
public class TextButton extends WindowButton {
  public TextButton(WTFrame parent, String text) {
    super(parent, 0, 0, Math.max(75, parent.stage.getFontWidth(text)), 23);

    this.setText(text);
  }
}
