/*
 * Control box holding the deal and pass buttons, both created locked; lock relocks every
 * ImageButton child.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.ImageButton;

public class DealBox extends ControlBox
{
	public ImageButton deal, pass;
	
	public void lock() {
		
		int i;
		
		// Only ImageButton children are locked; the cap images are skipped.
		for (i=0; i<children.size(); i++) {
			if (children.elementAt(i) instanceof ImageButton)
				((ImageButton)children.elementAt(i)).setLocked(true);
		}
	}

	DealBox(Stage parent)
	{
		super(parent);
		
		deal = new DealButton(this, capTop);
		pass = new PassButton(this, deal);
		super.setBottom(pass);
		
		setAlign(ALIGN_RIGHT, VALIGN_TOP);
		setAlignPadding(0,175);			
	}
}
