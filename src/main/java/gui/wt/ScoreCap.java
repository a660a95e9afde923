/*
 * Cap image holding two preloaded, white-keyed bitmaps, path+extension and path_1+extension;
 * setImageState shows one of them by index.
 */
package gui.wt;

import wildtangent.webdriver.WTBitmap;

import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;

class ScoreCap extends FrameImage
{
	WTBitmap[] bitmaps = new WTBitmap[2];

	ScoreCap(WTFrame parent, String path, String extension)
	{
		super(parent, path + extension);
		
		setHandle(WTFRAME_HANDLEMOVE);
		setPickPriority(255);

		for (int i = 0; i < bitmaps.length; i++)
		{		
			// Index 0 loads the plain image and index 1 the _1 variant.
			bitmaps[i] = stage.createBitmap(path +
				(i == 0 ? "" : "_" + i) + extension, true);
			bitmaps[i].setColorKey(255, 255, 255);
		}
	}

	public void destroy()
	{
		bitmaps = null;
		super.destroy();
	}

	public void setImageState(int state)
	{
		// A state of 2 or more is ignored, as is an index whose bitmap is missing.
		if ((state < bitmaps.length) && bitmaps[state] != null)
			this.setBitmap(bitmaps[state]);
	}
}
