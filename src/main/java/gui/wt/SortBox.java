/*
 * Button group for choosing the sort mode: a left cap, a sort label, the manual, by-suit and
 * by-number buttons each placed after the previous one, and a right cap. The label is positioned
 * through the onLoadFrame callback when it loads. onLoad places capRight after the last button,
 * sets white as the caps' color key and refits the group.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.ButtonGroup;
import daldetix.gui.FrameImage;
import daldetix.gui.GroupButton;
import daldetix.gui.WTFrame;
import daldetix.gui.WTFrameCallback;

class SortBox extends ButtonGroup implements WTFrameCallback
{
	/**
	 * Owner whose setSort the sort buttons call.
	 */
	WTCardGUI gui;
	FrameImage capLeft, capRight;
	FrameImage sort;
	GroupButton manual, byNumber, bySuit;

	public void onLoadFrame(WTFrame frame)
	{
		sort.setPositionRelativeTo(capLeft, POSITION_RIGHT);
	}

	/**
	 * No action is needed on resize; the method exists for the WTFrameCallback interface.
	 */
	public void onResizeFrame(WTFrame frame)
	{
	}

	SortBox(WTCardGUI parent)
	{
		super(parent.stage);

		this.gui = parent;
		capLeft = new FrameImage(this, Stage.IMAGES_PATH + "buttons/cap_left.wpg");
		capLeft.setHandle(WTFRAME_HANDLEMOVE);

		sort = new FrameImage(this, Stage.IMAGES_PATH + "buttons/sort.wpg");
		sort.setHandle(WTFRAME_HANDLEMOVE);
		// Registers this group for the label's load callback, which positions the label after
		// capLeft.
		sort.setOnLoad(this);

		manual = new ManualButton(this, sort);
		bySuit = new BySuitButton(this, manual);
		byNumber = new ByNumberButton(this, bySuit);

		capRight = new FrameImage(this, Stage.IMAGES_PATH + "buttons/cap_right.wpg");

		setAlign(ALIGN_CENTER, VALIGN_BOTTOM);
		setAlignPadding(0, 65);
	}

	public void onLoad()
	{
		capRight.setPositionRelativeTo(byNumber, POSITION_RIGHT);
		capLeft.getBitmap().setColorKey(255, 255, 255);
		capRight.getBitmap().setColorKey(255, 255, 255);
		
		this.fitWindowContents(true);
	}
}
