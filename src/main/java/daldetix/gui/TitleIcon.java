/*
 * Title-bar image at (2, 1); after loading, sizes outside 2–16 by 2–15 swap in
 * stage.imageLib.WTIcon.
 */
package daldetix.gui;

class TitleIcon extends FrameImage
{
	TitleIcon(TitleBar parent, String icon)
	{
		super(parent, icon);
		
		setPosition(2, 1);
	}
	
	public void onLoad()
	{
		if(getWidth() > 1 && getHeight() > 1 && getWidth() <= 16 && getHeight() <= 15) {
			return;
		}

		setBitmap(stage.imageLib.WTIcon);
	}
}
