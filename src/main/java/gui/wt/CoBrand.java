/*
 * Branding frame driven by the cobrand_image, cobrand_url and cobrand_colorkey parameters.
 */
package gui.wt;

import daldetix.Stage;

class CoBrand extends Branding
{
	CoBrand(Stage parent)
	{
		super(parent, "cobrand_image", "cobrand_url", "cobrand_colorkey");
		setAlign(ALIGN_RIGHT, VALIGN_TOP);
		setAlignPadding(50, 0);			
	}
}
