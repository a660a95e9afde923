/*
 * Single-line label, 11 pixels high, that resizes itself to the width of its text and draws the
 * text onto its existing bitmap.
 */
package daldetix.gui;

import java.awt.Color;

import wildtangent.webdriver.WTBitmap;

/**Frame text is a text frame with a transparent background.
 */
public class FrameText extends WTFrame {
  private String text;

  public FrameText(Object parent) {
    super(parent, 11, 11);
    this.setState(WTFRAME_STATEINVISIBLE);
  }

  public void setText(String text) {
    // A null text is ignored, leaving the previous text in place.
    if(text == null) return;
    this.text = text;
    this.setSize(stage.getFontWidth(this.text), 11);
    WTBitmap bitmap = this.getBitmap();
    // State 8 draws the frame colour behind the text; any other state uses the colour-key colour.
    Color color = (state == WTFRAME_STATECOLOR)? this.getColor() : WTFrameConstants.INVISIBLE_COLOR;
    bitmap.setTextBkColor(color.getRed(), color.getGreen(), color.getBlue());
    bitmap.setTextFace("MS Sans Serif"); bitmap.setTextHeight(8); bitmap.setTextBold(0);
    bitmap.drawText(0, -2, this.text);
  }

  public String getText() { return text; }
}
