/*
 * Base for buttons in a sort box: each loads its image from the stage's buttons folder and, once
 * loaded, places itself beside an optional neighbouring frame.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.GroupButton;
import daldetix.gui.WTFrame;

abstract class SortButton extends GroupButton
{
    WTFrame next;
	SortBox sortbox;
    SortButton(SortBox sortbox, WTFrame next, String img)
    {
        super(sortbox, Stage.IMAGES_PATH+"buttons/"+img);
		this.sortbox = sortbox;
        this.next = next;
    }
    
    public void onLoad()
    {
		// With no neighbour the button keeps whatever position it already has.
		if(next != null)
	        setPositionRelativeTo(next, POSITION_RIGHT, 2);
    }
}
