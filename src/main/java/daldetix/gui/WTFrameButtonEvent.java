/*
 * Listener interface receiving the frame and an event code, CLICK or CHECK.
 */
package daldetix.gui;

public interface WTFrameButtonEvent
{
	int CLICK = 0;
	int CHECK = 1;
	
	public void onEvent(WTFrame frame, int eventType);
}
