/*
 * Toggles fullscreen. The reported code and the branch both depend on init status 5: when it is
 * set, the button exits fullscreen and restores the fullscreen image; otherwise it shows the
 * itsybitsy image only if stage.fullscreen() returns true.
 */
package gui.wt;

import daldetix.gui.WTFrame;

class FullscreenButton extends ControlButton
{
	FullscreenButton(ControlBox parent, WTFrame brother)
	{
		super(parent, brother, "fullscreen", "wpg");
	}

	public void onClick()
	{
		stage.phoneHome(stage.scene.getInitStatus(5)
				? 1
				: 0);

		if (stage.scene.getInitStatus(5))
		{
			stage.exitFullscreen();
			setImages("fullscreen", "wpg");
		}
		else if (stage.fullscreen())
		{
			setImages("itsybitsy", "wpg");
		}
	}
}
