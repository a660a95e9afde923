/*
 * Sized window button that calls setButtonImage right after base construction.
 */
package daldetix.gui;

public class WindowButton extends FrameButton
{
	public WindowButton(WTFrame parent, int width, int height, int control, int flags) {
		super(parent, width, height, control, flags);
		setButtonImage();
	}
}
