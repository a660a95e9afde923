/*
 * Branding frame driven by the primarybrand_image, primarybrand_url and primarybrand_colorkey
 * parameters.
 */
package gui.wt;

import daldetix.Stage;

class PrimaryBrand extends Branding
{
	PrimaryBrand(Stage parent)
	{
		super(parent, "primarybrand_image", "primarybrand_url", "primarybrand_colorkey");
		setAlign(ALIGN_RIGHT, VALIGN_TOP);
	}
}
