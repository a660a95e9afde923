/*
 * Title bar button 36 pixels from the right edge that maximizes the top-level frame, which must be
 * a WindowFrame.
 */
package daldetix.gui;

class MaximizeButton extends TitleButton {
  MaximizeButton(TitleBar parent) {
    super(parent, 36, parent.stage.imageLib.maximize);
  }

  public void onClick() {
    WindowFrame top = (WindowFrame)this.getTopParent();
    top.maximize();
  }
}
