/*
 * Image button that, when loaded, is placed relative to the frame passed as its brother and then
 * refits its ControlBox; its images resolve under the buttons folder.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.ImageButton;
import daldetix.gui.WTFrame;

public abstract class ControlButton extends ImageButton
{
	WTFrame above;
	ControlBox control;

	public ControlButton(ControlBox parent, WTFrame brother, String name,
			String extension)
	{
		super(parent, name, extension);

		this.control = parent;
		this.above = brother;
	}

	public void onLoad()
	{
		if (above != null)
		{
			// The button placed right after capTop gets no gap; later ones get SPACING.
			setPositionRelativeTo(above, POSITION_BELOW,
				// space out the buttons except for the top
				(above == control.capTop) ? 0 : ControlBox.SPACING);
		}

		// Refitting on every button load means whichever button loads last sets the final size.
		control.fitWindowContents();
	}

	public void setImages(String name, String extension)
	{
		super.setImages(Stage.IMAGES_PATH + "buttons/" + name, extension);
	}
}
