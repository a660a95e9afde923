/*
 * Text button labelled OK that hides its top-level frame; the cast fails unless that frame is a
 * WindowFrame.
 */
package daldetix.gui;

/**
 * Create an OK button to close a WindowFrame object.
 * @see daldetix.gui.AboutWindow
 */
public class OKButton extends TextButton {
  public OKButton(WTFrame parent) {
    super(parent, "OK");
  }

  public void onClick() {
    ((WindowFrame)this.getTopParent()).setVisible(false);
  }
}
