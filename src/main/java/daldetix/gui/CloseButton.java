/*
 * Title bar button 18 pixels from the right edge that hides the whole top-level frame when
 * clicked.
 */
package daldetix.gui;

class CloseButton extends TitleButton {
  CloseButton(TitleBar parent) {
    super(parent, 18, parent.stage.imageLib.close);
  }

  public void onClick() {
    this.getTopParent().setVisible(false);
  }
}
