/*
 * Control box holding the start, options, fullscreen, help and quit buttons, each chained after
 * the previous one from capTop, with quit set as the bottom so capBottom lands after it.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.ImageButton;

public class MainControl extends ControlBox
{
	public ImageButton start, options, help, fullscreen, quit;
	
	public MainControl(Stage parent) {
		super(parent);

		start = new StartButton(this, capTop);
		options = new OptionsButton(this, start);
		fullscreen = new FullscreenButton(this, options);
		help = new HelpButton(this, fullscreen);
		quit = new QuitButton(this, help);
		super.setBottom(quit);
		
		setAlign(ALIGN_RIGHT, VALIGN_TOP);
		setAlignPadding(0,35);
	}
}
