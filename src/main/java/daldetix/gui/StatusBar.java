/*
 * 18-pixel bar aligned to the bottom of its parent, holding a resize grip and two info boxes side
 * by side: "Ready" on the left and an empty one on the right. On resize it follows the parent
 * width and gives each box half the width less 2 pixels.
 */
package daldetix.gui;

/** StatusBar is a WTFrame housing info boxes along the bottom of a window.
 * Generally, StatusBar is not instantiated directly, but within a WindowFrame during Window creation. */
public class StatusBar extends WTFrame {
  String stat;
  Resizer resizer;
  InfoBox status;
  InfoBox misc;

  StatusBar(WTFrame parent) {
    super(parent, 0, parent.getHeight()-18, parent.getWidth(), 18, WTFRAME_STATEPLAIN, WTFRAME_HANDLENONE);
    this.setAlign(ALIGN_LEFT, VALIGN_BOTTOM);
    this.setAlignPadding(0, 0);

    status = new InfoBox(this, "Ready", 0 , this.getWidth()/2-2);
    // misc starts 4 pixels after status and takes the remaining width; e.g. a 200-pixel bar gives
    // 98 and 98.
    misc = new InfoBox(this, "", status.getWidth()+4, this.getWidth()-status.getWidth()-4);
    misc.setAlign(ALIGN_RIGHT, VALIGN_NONE, 0, 0);

    resizer = new Resizer(this);
  }

  public void onResize() {
    this.setSize(parent.getWidth(), 18);
    status.setSize(this.getWidth()/2-2, 18);
    misc.setSize(this.getWidth()/2-2, 18);
  }
}
