/*
 * Container frame whose content lives in a child InnerFrame, aligned inside it with padding.
 * Changing the padding re-applies the alignment and resizes the frame. fitWindowContents first
 * fits the inner frame to its own children, then sizes this frame around it with the padding on
 * every side.
 */
package daldetix.gui;

import java.awt.Dimension;

/** A MasterFrame is a type of WTFrame designed to contain other objects - it is used extensively by the DaldeTix APIs.
 * Attach objects to the MasterFrame's "innerFrame".
 */
public class MasterFrame extends WTFrame {
  Dimension innerPadding = new Dimension(4, 4);

  /**
   * Field initializers run after the superclass constructor, so the parent's width and height are
   * already set when the InnerFrame is built.
   */
  public InnerFrame innerFrame = new InnerFrame(this);

  public MasterFrame(Object parent, int width, int height) {
    this(parent, 0, 0, width, height, WTFRAME_STATEUP, WTFRAME_HANDLENONE);
  }

  /** Creates a new MasterFrame that will re-align itself (usually for resizing).
   */
  public MasterFrame(Object parent, int x, int y, int width, int height, int state, int handleType) {
    super(parent, x, y, width, height, state, handleType);

    innerFrame.setAlign(ALIGN_LEFT, VALIGN_TOP);
    innerFrame.setAlignPadding(innerPadding.width, innerPadding.height);
    innerFrame.setPickPriority(0);
  }

  public void setInnerPadding(int x, int y) {
    innerPadding = new Dimension(x, y);
    innerFrame.setAlignPadding(innerPadding.width, innerPadding.height);
    this.setSize(this.getWidth(), this.getHeight(), true);
  }

  public WTFrame getAddToFrame() {
    // Falls back to this frame while innerFrame is null.
    if(innerFrame == null) return this;

    return innerFrame;
  }

  public void fitWindowContents() {
    innerFrame.fitWindowContents();

    // e.g. an inner frame of 100 by 40 with padding 4 by 4 gives 108 by 48.
    this.setSize(innerFrame.getWidth()+innerPadding.width*2, innerFrame.getHeight()+innerPadding.height*2, true);
  }
}
