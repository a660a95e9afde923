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
    super(parent, 0, 0, ((type & 5) != 0)? DIMENSION : parent.getWidth()-DIMENSION*2,
          ((type & 0xa) != 0)? DIMENSION : parent.getHeight()-DIMENSION*2,
          5, 2);
    this.type = type;
    this.setResizeType(type);
    this.setAlign(((this.type & 4) != 0)? 5 : ((this.type & 1) != 0)? 7 : 6,
                  ((this.type & 8) != 0)? 1 : ((this.type & 2) != 0)? 3 : 2, 0, 0);

    this.setPickPriority(255);
    this.setTargetObject(super.parent);
  }

  public void onResize() {
    this.setSize(((type & 5) != 0)? DIMENSION : super.parent.getWidth()-DIMENSION*2,
                ((type & 0xa) != 0)? DIMENSION : super.parent.getHeight()-DIMENSION*2);
    this.reposition();
  }
}
