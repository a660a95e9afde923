/*
 * Button frame that switches among up to four state bitmaps as mouse events arrive. When a state
 * has no bitmap, it changes the frame state instead and moves an inner image frame by one pixel.
 * Mouse handlers call updateState; a click restores the hover look and calls onClick unless the
 * button is locked. Text captions are drawn into a colour-keyed bitmap on buttonImage, a child
 * frame inset by 2 pixels whose load resizes the button around it. Locking freezes the current
 * look and greys the text.
 */
package daldetix.gui;

import wildtangent.webdriver.WTBitmap;

public class FrameButton extends WTFrame {
  /**
   * Indexed by button state: 0 up, 1 mouse-over, 2 pressed, 3 locked; slots stay null unless
   * setImages fills them.
   */
  public WTBitmap[] bitmaps = new WTBitmap[4];

  public WTFrame buttonImage;
  int buttonState;
  private boolean locked;

  private String text = null;

  public void setText(String text, int width, int height) {
    this.setButtonImage(width, height);
    this.text = text;
    // The caption bitmap takes the given size, that of buttonImage, which sits 2 pixels inside
    // the button.
    WTBitmap textImage = stage.createBitmap(width, height);

    // Filling with the colour-key colour leaves every pixel except the drawn text transparent.
    textImage.setColorKey(WTFrameConstants.INVISIBLE_COLOR.getRed(), WTFrameConstants.INVISIBLE_COLOR.getGreen(), WTFrameConstants.INVISIBLE_COLOR.getBlue());
    textImage.setColor(WTFrameConstants.INVISIBLE_COLOR.getRed(), WTFrameConstants.INVISIBLE_COLOR.getGreen(), WTFrameConstants.INVISIBLE_COLOR.getBlue());
    textImage.setTextBkColor(WTFrameConstants.INVISIBLE_COLOR.getRed(), WTFrameConstants.INVISIBLE_COLOR.getGreen(), WTFrameConstants.INVISIBLE_COLOR.getBlue());
    textImage.setTextColor((locked)? 128 : 0, (locked)? 128 : 0, (locked)? 128 : 0);
    textImage.setTextFace("MS Sans Serif"); textImage.setTextHeight(8); textImage.setTextBold(0);

    // Centres the text horizontally; e.g. a 71-pixel bitmap and 40-pixel text start at 35 - 20 =
    // 15.
    int textBegin = textImage.getWidth()/2 - stage.getFontWidth(this.text)/2;
    textImage.drawText(textBegin, textImage.getHeight()/2-6, this.text);
    this.buttonImage.setBitmap(textImage);
  }

  public void mouseOver(WTFrameMouseEvent event) {
    // An event buttonState of 1 shows the pressed state; any other value shows mouse-over.
    this.updateState((event.buttonState == 1)? BUTTONSTATE_DOWN : BUTTONSTATE_OVER);
  }



  public void setButtonImage() {
    this.setButtonImage(this.getWidth()-4, this.getHeight()-4);
  }

  public void setButtonImage(int width, int height) {
    // The inner frame is created only once; later calls keep the existing frame and its size.
    if(this.buttonImage == null) {
      this.buttonImage = new WTFrame(this, width, height);
      this.buttonImage.setIgnoreMouseEvents(true);
      this.buttonImage.setPosition(2, 2);
      this.buttonImage.setOnLoad(this);
    }
  }

  public void onLoadFrame(WTFrame frame) {
    // Grows the button to the inner frame plus its offset on both sides; e.g. a 75 by 23 inner
    // frame at (2, 2) gives 79 by 27.
    if(frame == this.buttonImage) this.setSize(this.buttonImage.getWidth()+this.buttonImage.getX()*2, this.buttonImage.getHeight()+this.buttonImage.getY()*2);
  }

  public void mouseDown(WTFrameMouseEvent event) {
    this.updateState(BUTTONSTATE_DOWN, WTFRAME_STATEDOWN);
  }

  public void onClick() {}

  public void mouseClick(WTFrameMouseEvent event) {
    this.updateState(BUTTONSTATE_OVER, WTFRAME_STATEUP);
    if(this.locked == false) this.onClick();
  }

  public void mouseOut() {
    this.updateState(BUTTONSTATE_NORMAL, WTFRAME_STATEUP);
  }

  public void mouseDrag(WTFrameMouseEvent event) {}

  public void setText(String text) { this.setText(text, Math.max(75, stage.getFontWidth(text)), 23); }

  public void updateState(int buttonState) { this.updateState(buttonState, -1); }

  public void updateState(int buttonState, int frameState) {
    // While locked, no mouse event changes the look.
    if(locked) return;

    //buttonState 2 = pressed, 1 = mouseover, 0 = up, 3 = locked
    if(buttonState > -1 && buttonState < bitmaps.length && bitmaps[buttonState] != null) {
      this.buttonState = buttonState;
      this.setBitmap((bitmaps[buttonState].getErrorNumber() == 0)? bitmaps[buttonState] : (bitmaps[0].getErrorNumber() == 0)? bitmaps[0] : stage.blank);
    } else if(frameState != -1) {
      this.setState(frameState);
      if(buttonImage != null) {
        int curpos = (frameState == WTFRAME_STATEDOWN)? 3:2;
        buttonImage.setPosition(curpos, curpos);
      }
    }
  }

  public void destroy() {
    for(int i=0; i<bitmaps.length; i++) {
      // Destroys each loaded state bitmap and clears its slot before the frame itself is
      // destroyed.
      if(bitmaps[i] != null) {
        bitmaps[i].destroy();
        bitmaps[i] = null;
      }
    }
    super.destroy();
  }

  public void setLocked(boolean locked) {
    // locked is cleared first so that updateState is not ignored, then set after the locked or up
    // look is applied. The text is then redrawn so its colour follows the new lock state.
    this.locked = false;
    this.updateState((locked)? BUTTONSTATE_LOCKED : BUTTONSTATE_NORMAL);
    this.locked = locked;
    if(this.text != null) this.setText(this.text);
  }

  public FrameButton(Object parent, String src) { this(parent, src, ".wpg"); }

  /** Creates a new FrameButton.
   * @param ext File extension of source images, usually ".wpg" or ".gif". Images should be named in the format: (name)_00 (name)_01 (name)_02 (name)_03
   * @param src File name of source image without extension, specially formatted - see above.
   */
  public FrameButton(Object parent, String src, String ext) {
    this(parent, 0, 0, 0, 0);
    this.setImages(src, ext);
  }

  public FrameButton(Object parent, int x, int y, int width, int height) {
    super(parent, x, y, width, height, WTFRAME_STATEUP, WTFRAME_HANDLENONE);
  }

  public void setImages(String src, String ext) {
    for(int i=0; i<bitmaps.length; i++)
      bitmaps[i] = stage.createBitmap(src + "_0" + i + ((ext.startsWith("."))? ext : "." + ext), ((i == 0)? true : false));
    this.setBitmap(bitmaps[0]);
  }
}
