/*
 * Reusable mouse event; setValues refills absolute and local coordinates, button state and type
 * together.
 */
package daldetix.gui;

public class WTFrameMouseEvent
{
	public int absoluteX;
	public int absoluteY;
	public int localX;
	public int localY;
	public int buttonState;
	public int type;
	public void setValues(int ax, int ay, int lx, int ly, int bs, int t)
	{
		absoluteX = ax;
		absoluteY = ay;
		localX = lx;
		localY = ly;
		buttonState = bs;
		type = t;
	}
}
