/*
 * Status frame that shows up to several centred lines of text on a background image. setText sizes
 * the frame to the widest line and the last non-empty line, redraws the text into a transparent
 * child frame and then repositions the frame.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.MasterFrame;
import daldetix.gui.WTFrame;

class Status extends MasterFrame
{
    WTFrame textFrame;

    Status(Stage stage)
    {
        super(stage, 0, 0);
        setAlign(ALIGN_CENTER, VALIGN_BOTTOM);
        setAlignPadding(0, 90);
        setInnerPadding(2, 2);
        innerFrame.setBackground(Stage.IMAGES_PATH+"game/status_bg.wpg");
        
        textFrame = new WTFrame(this, 0, 0, 1, 1, WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);
    }
    
    public void onLoad()
    {
        setText(new String[]{"Press New Game.", "Drag Lower Right Corner To Resize."});
    }
    
    public void setText(String msg[])
    {
        // Only the first line decides visibility, so a null or empty first line hides the frame
        // even if later lines hold text.
        if(msg[0] == null || msg[0].equals(""))
            setVisible(false);
        else
        {
            setVisible(true);
            int length = 0, height = 0;
            
            //calculate required frame size
            for(int i = 0; i < msg.length; i++)
                if(msg[i] != null && !msg[i].equals(""))
                {
                    length = Math.max(length, stage.getFontWidth(msg[i], true));
                    // Height follows the last non-empty line, not the count of lines: for two
                    // lines it is 16*2 = 32.
                    height = 16*(i+1);
                }
            // Adds 80 pixels of horizontal slack beyond the widest line.
            length += 80;
            
            setSize(length, height, true);
            
            textFrame.setSize(innerFrame.getWidth(), innerFrame.getHeight());
            // Magenta is both the color key and the text background, so the area around the glyphs
            // is transparent.
            textFrame.getBitmap().setColorKey(255, 0, 255);
            textFrame.getBitmap().setTextBkColor(255, 0, 255);
            textFrame.getBitmap().setTextFace("MSSansSerif");
            textFrame.getBitmap().setTextHeight(8);
            textFrame.getBitmap().setTextBold(1);
            
            for(int i = 0; i < msg.length; i++)
            {
                if(msg[i] != null && !msg[i].equals(""))
                    textFrame.getBitmap().drawText(innerFrame.getWidth()/2-stage.getFontWidth(msg[i], true)/2, -1+i*14, msg[i]);
            }
            
			reposition();
        }
    }
}
