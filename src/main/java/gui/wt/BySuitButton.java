/*
 * Sort button that, when checked or unchecked, selects sort mode 1 and keeps the current ace-high
 * setting.
 */
package gui.wt;

import card.CardPlayer;

import daldetix.gui.WTFrame;

class BySuitButton extends SortButton
{
	BySuitButton(SortBox parent, WTFrame brother)
	{
		super(parent, brother, "bysuit");
	}

	public void onCheck(boolean checked)
	{
		sortbox.gui.setSort(1, CardPlayer.aceIsHigh);
	}
}
