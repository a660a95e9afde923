/*
 * Leaves fullscreen first when init status 5 is set, then closes the browser window by evaluating
 * script.
 */
package gui.wt;

import daldetix.DaldeTix;
import daldetix.gui.WTFrame;

class QuitButton extends ControlButton
{
	QuitButton(ControlBox parent, WTFrame brother)
	{
		super(parent, brother, "quit", "wpg");
	}

	public void onClick()
	{
		if (stage.scene.getInitStatus(5))
		{
			stage.exitFullscreen();
		}
		
		DaldeTix.eval("window.close();");
	}
}
