/*
 * Title banner made of a fixed text image plus a name image chosen from the lowercased img
 * argument, aligned near the top of the stage.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;

class Title extends WTFrame
{
    FrameImage logo, text = new FrameImage(this, Stage.IMAGES_PATH+"layout/wt_text.wpg"), name;
    
    Title(Stage stage, String img)
    {
        super(stage, 0, 0, 5, 0);
        name = new FrameImage(this, Stage.IMAGES_PATH+"layout/"+img.toLowerCase()+".wpg");
        setAlign(ALIGN_LEFT, VALIGN_TOP);
        setAlignPadding(85, 2);
    }
    
    public void onLoad()
    {
        // The name is placed relative to the text image, then nudged 3 pixels right.
        name.setPositionRelativeTo(text, POSITION_BELOW, 2);
        
        // White is keyed out on both images so only their artwork shows.
        text.getBitmap().setColorKey(255, 255, 255);
        
        name.getBitmap().setColorKey(255, 255, 255);
        name.moveBy(3, 0);
        fitWindowContents();
    }
}
