/*
 * Single-method listener that receives the frame passed to onLoad.
 */
package daldetix.gui;

public interface WTFrameOnLoadEvent
{
	public void onLoad(WTFrame frame);
}
