/*
 * Thin resize strip along one side of its parent, chosen by bit flags in type. Bits 1 or 4 give a
 * strip 5 pixels wide, and bits 2 or 8 a strip 5 pixels tall; along its length the strip is 10
 * pixels shorter than the parent. It aligns to the matching side, targets the parent and
 * recomputes its size on every resize.
 */
package daldetix.gui;

import java.awt.Point;

/** FrameEdge is an edge along one side of its parent frame, used to resize it.
 * It is used internally. */
class FrameEdge extends WTFrame {
  private static final int DIMENSION = 5;
  private int type;
  private Point origPoint;

  FrameEdge(WTFrame parent, int type) {
    // e.g. type 4 on a 200 by 100 parent gives a 5 by 90 strip.
    super(parent, 0, 0, ((type & (WTFRAME_RESIZERIGHT | WTFRAME_RESIZELEFT)) != 0)? DIMENSION : parent.getWidth()-DIMENSION*2,
          ((type & (WTFRAME_RESIZEDOWN | WTFRAME_RESIZEUP)) != 0)? DIMENSION : parent.getHeight()-DIMENSION*2,
          WTFRAME_STATEINVISIBLE, WTFRAME_HANDLERESIZE);
    this.type = type;
    this.setResizeType(type);
    this.setAlign(((this.type & WTFRAME_RESIZELEFT) != 0)? ALIGN_LEFT : ((this.type & WTFRAME_RESIZERIGHT) != 0)? ALIGN_RIGHT : ALIGN_CENTER,
                  ((this.type & WTFRAME_RESIZEUP) != 0)? VALIGN_TOP : ((this.type & WTFRAME_RESIZEDOWN) != 0)? VALIGN_BOTTOM : VALIGN_MIDDLE, 0, 0);

    this.setPickPriority(255);
    this.setTargetObject(super.parent);
  }

  public void onResize() {
    this.setSize(((type & (WTFRAME_RESIZERIGHT | WTFRAME_RESIZELEFT)) != 0)? DIMENSION : parent.getWidth()-DIMENSION*2,
                ((type & (WTFRAME_RESIZEDOWN | WTFRAME_RESIZEUP)) != 0)? DIMENSION : parent.getHeight()-DIMENSION*2);
    this.reposition();
  }
}
