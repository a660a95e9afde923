/*
 * 13-pixel grip in the parent's lower right corner, one pixel below flush, that shows the resize
 * image and targets the top-level frame.
 */
package daldetix.gui;

/** Resizer is the resize grip in the lower right corner of its parent; dragging it targets the top-level frame. */
class Resizer extends WTFrame {
  Resizer(WTFrame parent) {
    super(parent, parent.getWidth()-13, parent.getHeight()-13+1, 13, 13, WTFRAME_STATEPLAIN, WTFRAME_HANDLERESIZE);
    this.setPickPriority(255);
    this.setBitmap(stage.imageLib.resize);

    this.setTargetObject(this.getTopParent());
  }
}
