/*
 * Content area of a MasterFrame. It starts inset by 4 pixels, and on each resize it is sized to
 * the parent minus twice the padding; e.g. a 100 by 50 parent with padding 4 gives 92 by 42.
 */
package daldetix.gui;

/** InnerFrame is the not-visible frame found within MasterFrames - to add to an internal frame, do frame.innerFrame. It is used internally. */
public class InnerFrame extends WTFrame {

  InnerFrame(MasterFrame parent) {
    super(parent, 4, 4, parent.getWidth()-8, parent.getHeight()-8, WTFRAME_STATEPLAIN, WTFRAME_HANDLENONE);
  }

  public void onResize() {
    this.setSize(parent.getWidth()-((MasterFrame)parent).innerPadding.width*2,
                parent.getHeight()-((MasterFrame)parent).innerPadding.height*2);
  }
}
