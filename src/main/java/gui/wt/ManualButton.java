/*
 * Sort button that, when checked or unchecked, selects sort mode 0 and keeps the current ace-high
 * setting.
 */
package gui.wt;

import card.CardPlayer;

import daldetix.gui.WTFrame;

class ManualButton extends SortButton
{
	ManualButton(SortBox parent, WTFrame brother)
	{
		super(parent, brother, "manual");
	}

	public void onCheck(boolean checked)
	{
		sortbox.gui.setSort(0, CardPlayer.aceIsHigh);
	}
}
