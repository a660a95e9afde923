/*
 * Pairs a load callback with the object it reports, so call() can fire it later.
 */
package daldetix;

import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

class LoadListener {

	WTOnLoadEvent listener;
	WTObject object;

	LoadListener(WTOnLoadEvent l, WTObject o) {
		this.listener = l;
		this.object = o;
	}

	public void call() {
		this.listener.onLoadComplete(this.object);
	}
}
