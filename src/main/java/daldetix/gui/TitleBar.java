/*
 * Top strip of a window that draws its title over a blue gradient and holds an icon plus optional
 * maximize, minimize and close buttons. It targets the top-level frame. The bitmap is rebuilt on
 * load and on each resize: the title gets an ellipsis when it would run into the buttons, then the
 * gradient and text go onto a new bitmap that replaces and destroys the old one. Setting the
 * target object also sets it on every child.
 */
package daldetix.gui;

import wildtangent.webdriver.WTBitmap;

/** TitleBar is the strip along the top of a WindowFrame that displays its title, icon and title buttons.
 */
public class TitleBar extends WTFrame {
  int titlewidth;
  String title;
  String displaytitle;
  TitleButton maxbutton, minbutton, closebutton;
  WTFrame icon;

  public void mouseDoubleClick(WTFrameMouseEvent event) {
    ((WindowFrame)this.getTopParent()).maximize();
  }

  TitleBar(WTFrame parent, String windowtitle, String image, boolean maximize, boolean minimize, boolean close) {
    super(parent, 0, 0, parent.getWidth(), 18, WTFRAME_STATEUSER, WTFRAME_HANDLEMOVE);

    // A null or empty title falls back to a fixed default.
    this.title = (windowtitle != null && !windowtitle.equals(""))? windowtitle : "WildTangent";

    this.setPickPriority(255);
    this.setTargetObject(this.getTopParent());

    icon = new TitleIcon(this, image);

    this.maxbutton = (maximize)? new MaximizeButton(this) : null;
    this.minbutton = (minimize)? new MinimizeButton(this) : null;
    this.closebutton = (close)? new CloseButton(this) : null;
  }

  public void onLoad() {
    this.onResize();
  }

  public void onResize() {
    WTBitmap bitmap = stage.createBitmap(parent.getWidth(), this.getHeight());
    displaytitle = title;
    titlewidth = stage.getFontWidth(this.displaytitle, true) + icon.getWidth();

    //Shorten the title and append an ellipsis when it does not fit beside the buttons
    if(titlewidth > bitmap.getWidth()-52) {
      int dotsWidth = stage.getFontWidth("...", true);
      while(this.displaytitle.length() > 0 && icon.getWidth() + titlewidth > bitmap.getWidth()-52-dotsWidth) {
        this.displaytitle = this.displaytitle.substring(0, this.displaytitle.length()-1);
        titlewidth = stage.getFontWidth(displaytitle, true);
      }
      this.displaytitle += "...";
    }

    //Draw the background gradient in 16 pixel wide strips
    int white = 64;
    for(int i=0; i<white; i++) {
      // Strips move from the right edge to 0 over 64 steps; e.g. width 216 gives left 200 at i 0
      // and 0 at i 63.
      int left = (int)((1f-(i/(float)(white-1)))*(bitmap.getWidth()-16));
      // percent grows with distance past the title, so strips under the title stay at (0, 0, 127)
      // and the colour lightens towards (15, 128, 207) at the right.
      float percent = Math.max(0f, left-titlewidth)/(float)(bitmap.getWidth()-titlewidth);
      bitmap.setDrawColor((int)(percent*15), (int)(percent*128), (int)(127f+percent*80));
      bitmap.drawFillRect(left, 0, 16, this.getHeight());
    }

    bitmap.setTextColor(255, 255, 255);
    bitmap.setTextBkColor(0, 0, 127);

    bitmap.setTextHeight(8);
    bitmap.setTextFace("MS Sans Serif");
    // The text starts past the icon, using its height as the offset, plus 5 pixels.
    bitmap.drawText(3+icon.getHeight()+2, 2, this.displaytitle);

    // Destroying the previous bitmap keeps each resize from leaving the old one alive.
    this.getBitmap().destroy();
    this.setBitmap(bitmap);
  }

  public void setTargetObject(WTFrame targetobject) {
    super.setTargetObject(targetobject);
    // Every child is cast to WTFrame, so each child must be one.
    for(int i=0; i<children.size(); i++) ((WTFrame)children.elementAt(i)).setTargetObject(targetobject);
  }
}
