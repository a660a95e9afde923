/*
 * Opens the options popup, 200 wide: card_options.html at 275 high when the applet is a CardStage,
 * otherwise game_options.html at 300 high.
 */
package gui.wt;

import card.CardStage;

import daldetix.gui.WTFrame;

class OptionsButton extends ControlButton
{
	OptionsButton(ControlBox parent, WTFrame brother)
	{
		super(parent, brother, "options", "wpg");
	}

	public void onClick()
	{

		stage.openWindow("../" + ((stage.applet instanceof CardStage)
				? "card"
				: "game") + "_options.html", "options",
				"status=no,toolbar=no,menubar=no,width=200,height="
				+ ((stage.applet instanceof CardStage) ? "275" : "300")
				+ ",scrollbars=no,resizable=yes,location=no");

	}
}
