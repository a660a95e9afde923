/*
 * Opens help/index.html in a window named help.
 */
package gui.wt;

import daldetix.gui.WTFrame;

class HelpButton extends ControlButton
{
	HelpButton(ControlBox parent, WTFrame brother)
	{
		super(parent, brother, "help", "wpg");
	}

	public void onClick()
	{
		stage.openWindow("help/index.html", "help", null);
	}
}
