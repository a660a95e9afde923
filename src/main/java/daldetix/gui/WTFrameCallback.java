/*
 * Callbacks a frame owner implements for frame resize and load.
 */
package daldetix.gui;

public interface WTFrameCallback
{
	public void onResizeFrame(WTFrame frame);
	public void onLoadFrame(WTFrame frame);
}
