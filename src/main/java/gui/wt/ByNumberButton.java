/*
 * Sort button that, when checked or unchecked, selects sort mode 2 and keeps the current ace-high
 * setting.
 */
package gui.wt;

import card.CardPlayer;

import daldetix.gui.WTFrame;

class ByNumberButton extends SortButton
{
	ByNumberButton(SortBox parent, WTFrame brother)
	{
		super(parent, brother, "bynumber");
	}

	public void onCheck(boolean checked)
	{
		sortbox.gui.setSort(2, CardPlayer.aceIsHigh);
	}
}
