/*
 * Deal-box button, locked on creation, whose click forwards to the CardStage's pass.
 */
package gui.wt;

import card.CardStage;

import daldetix.gui.WTFrame;

class PassButton extends ControlButton
{
	PassButton(ControlBox parent, WTFrame brother)
	{
		super(parent, brother, "pass", "wpg");
		this.setLocked(true);
	}

	public void onClick()
	{
		((CardStage) stage.applet).pass();
	}
}
