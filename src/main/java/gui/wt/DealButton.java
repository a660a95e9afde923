/*
 * Reports the ad views gathered since the last deal, if any, and zeroes the count. It then sends
 * code 14 or 13 depending on init status 5 and starts the CardStage game.
 */
package gui.wt;

import card.CardStage;

import daldetix.gui.WTFrame;

class DealButton extends ControlButton
{
	DealButton(ControlBox parent, WTFrame brother)
	{
		super(parent, brother, "deal", "wpg");
		this.setLocked(true);
	}

	public void onClick()
	{
		if (AdBanner.ADVIEWS > 0) {
			stage.phoneHome(4, AdBanner.ADVIEWS + "");
		}
		AdBanner.ADVIEWS = 0;

		stage.phoneHome(stage.scene.getInitStatus(5)
			? 14
			: 13);

		((CardStage) stage.applet).startGame();
	}
}
