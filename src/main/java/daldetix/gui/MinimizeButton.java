/*
 * Title bar button 52 pixels from the right edge that minimizes the top-level frame, which must be
 * a WindowFrame.
 */
package daldetix.gui;

class MinimizeButton extends TitleButton {
  MinimizeButton(TitleBar parent) {
    super(parent, 52, parent.stage.imageLib.minimize);
  }

  public void onClick() {
    WindowFrame top = (WindowFrame)this.getTopParent();
    top.minimize();
  }
}
