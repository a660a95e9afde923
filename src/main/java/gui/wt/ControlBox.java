/*
 * Frame of buttons between a top and a bottom cap image. Buttons chain from capTop, and setBottom
 * names the last one, so onLoad can place capBottom after it and refit the frame.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;

public class ControlBox extends WTFrame
{
	/**
	 * Gap between chained buttons, also used as capTop's starting offset.
	 */
	static final int SPACING = 2;
	
	public FrameImage capTop, capBottom;
	WTFrame bottom;

	public void setBottom(WTFrame bottom)
	{
		this.bottom = bottom;
	}

	public ControlBox(Stage parent)
	{
		super(parent, 0, 0);
		this.setPickPriority(255);

		capTop = new FrameImage(this, Stage.IMAGES_PATH + "buttons/cap_top.wpg");
		capTop.setHandle(WTFRAME_HANDLEMOVE);
		capTop.setPosition(0, SPACING);

		capBottom = new FrameImage(this, Stage.IMAGES_PATH + "buttons/cap_bottom.wpg");
	}

	public void onLoad()
	{
		capTop.getBitmap().setColorKey(255, 255, 255);
		capBottom.getBitmap().setColorKey(255, 255, 255);

		// With no bottom set, capBottom follows capTop directly, so setBottom must run before
		// onLoad.
		capBottom.setPositionRelativeTo((bottom == null) ? capTop : bottom,
			POSITION_BELOW);

		fitWindowContents();
	}

	public void destroy()
	{
		bottom = null;
		super.destroy();
	}
}
