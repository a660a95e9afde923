/*
 * Rotates an ad banner image. On each render event, once the refresh interval has passed, it
 * requests a new bitmap from the ad_source parameter and switches state from NORMAL to WAITTOLOAD.
 * onLoadComplete for the current bitmap then counts the view, returns state to NORMAL, restarts
 * the timer and destroys the previous bitmap. The static ADVIEWS counter is shared by every
 * instance and is read and reset by DealButton.
 */
package gui.wt;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTObject;

import daldetix.Stage;
import daldetix.Util;
import daldetix.DaldeTix;
import daldetix.html.HTMLPage;

public class AdBanner extends Branding
{
	/**
	 * Views counted since the last deal; DealButton reports this count and then zeroes it.
	 */
	public static int ADVIEWS = 0;
	
	private final int	NORMAL		= 0;
	private final int	WAITTOLOAD	= 1;
	private final int	LOADING		= 2;
	
	/**
	 * Milliseconds between refreshes, or -1 when refresh_time_in_seconds is absent, which disables
	 * rotation; e.g. "30" gives 30000.
	 */
	private int			refreshTime;
	private int			state	= NORMAL;
	
	/**
	 * -1, meaning no cap, unless the browser name contains "Netscape", in which case it is 500;
	 * once adsServed reaches it, refreshTime becomes -1, so that refresh is the last.
	 */
	private int			maxAds;
	private int			adsServed	= 0;
	
	private long		lastRefreshTime;
	private WTFile		file;
	private HTMLPage	page;
	/**
	 * Previous bitmap, kept until its replacement finishes loading so it can be destroyed then.
	 */
	private WTBitmap	nuke;
	
	public void onLoadComplete(WTObject wtobject) {
		// Only loads of the current bitmap count as views; any other object's completion just
		// passes to the superclass.
		if (wtobject.getName().equals(getBitmap().getName())) {
			ADVIEWS++;
			adsServed++;
			state = NORMAL;
			lastRefreshTime = Stage.RUN_TIME;
			
			System.out.println("AdBanner: " + nuke);
			
			if (nuke != null) {
				System.out.println("Killing Banner: " + nuke.getName());
				nuke.destroy();
			}
		}
		
		super.onLoadComplete(wtobject);
	}
	
	public AdBanner(Object parent)
	{
		super(parent, "ad_source", "ad_url", "ad_colorkey");
		maxAds = DaldeTix.BrowserName.indexOf("Netscape") == -1 ? -1 : 500;
		
		setAlignPadding(0, 2);
		setAlign(ALIGN_CENTER, VALIGN_BOTTOM);
			
		// The bitmap Branding built from ad_source is dropped in favour of the local ad.wjp image,
		// so the first served ad arrives at the first refresh.
		stage.destroyBitmap(getBitmap(), false);
		this.setBitmap(Stage.IMAGES_PATH + "ad.wjp");
		
		this.setHREF("http://www.northwind.example/");
		refreshTime = (stage.applet.getParameter("refresh_time_in_seconds") == null) ? -1
			: Util.strToInt(stage.applet.getParameter("refresh_time_in_seconds")) * 1000;
			
		this.page = new HTMLPage(stage);
		lastRefreshTime = Stage.RUN_TIME;
	}
	
	public void destroy() {
		super.destroy();
		file= null;
		nuke = null;
	}
	
	public String getSrc() {
		return (stage.applet.getParameter("ad_source"));
	}
	
	public void onClick() {
		super.onClick();
		stage.phoneHome(5);
	}
	
	public void onRenderEvent(WTEvent wtevent) {
		switch (state) {
			case NORMAL:
			
				// e.g. refreshTime 30000 and lastRefreshTime 1000: this fires once RUN_TIME
				// exceeds 31000.
				if (refreshTime > 0 && Stage.RUN_TIME - lastRefreshTime > refreshTime) {
					if (maxAds > 0 && adsServed >= maxAds)
						refreshTime = -1;
						
					this.setHREF(stage.applet.getParameter("ad_url"));
					
					// kill the previous bitmap
					nuke = getBitmap();
					stage.destroyBitmap(nuke, false);
					
					this.setBitmap(getSrc());
					// Stays in WAITTOLOAD until onLoadComplete resets state, so no second refresh
					// starts while a load is pending.
					state = WAITTOLOAD;
					return;
				}
				break;
			
			case LOADING:
				if (file.isLoaded()) {
					return;
				}
				break;
			
			default:
				break;
		}
	}
}
