/*
 * Base for image frames whose image, link and optional color key come from applet parameters named
 * by the subclass. The image parameter is read through the parent, which may be a Stage or a
 * WTFrame, and the rest through the frame's own stage once it exists.
 */
package gui.wt;

import java.util.StringTokenizer;

import daldetix.Stage;
import daldetix.Util;
import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;

class Branding extends FrameImage
{
	/**
	 * Name of the color key parameter, not its value.
	 */
	String	colorKey;

	Branding(Object parent, String imageParam, String urlParam, String colorKey)
	{
		// Arguments to super cannot use this frame's fields, so the applet is reached through the
		// parent.
		super(parent, (parent instanceof Stage)
				? ((Stage) parent).applet.getParameter(imageParam)
				: ((WTFrame) parent).stage.applet.getParameter(imageParam));
		
		this.setPickPriority(200);
		setHREF(stage.applet.getParameter(urlParam), "ad");
		this.colorKey = colorKey;
	}

	public void onLoad() {
		// The value must hold three numbers split by spaces or commas, e.g. "255,0,255"; fewer
		// than three tokens makes nextToken throw.
		if (stage.applet.getParameter(colorKey) != null) {
			StringTokenizer st = new StringTokenizer(
					stage.applet.getParameter(colorKey), " ,");

			getBitmap().setColorKey(
					Util.strToInt(st.nextToken()),
					Util.strToInt(st.nextToken()),
					Util.strToInt(st.nextToken()));
		}
	}

	public void setHREF(String url, String target)
	{
		super.setHREF(url, target);

		setMouseOverCursor(null);
	}
}
