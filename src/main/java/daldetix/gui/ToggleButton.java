/*
 * Button whose click flips checked, then check sets the up or down state to match, calls the
 * onCheck hook and sends CHECK to any listener.
 */
package daldetix.gui;

public class ToggleButton extends FrameButton
{
	public boolean checked = false;
	/**
	 * While checked, the base class's hover and mouse-out handling is skipped; unchecked, it runs
	 * as usual.
	 */
	public void mouseOver(WTFrameMouseEvent evt)
	{
		if(!checked) super.mouseOver(evt);
	}
	public ToggleButton(WTFrame parent, String file)
	{
		this(parent, file, ".wpg");
	}
	public ToggleButton(WTFrame parent, String file, String ext)
	{
		super(parent, file, ext);
	}
	public ToggleButton(WTFrame parent, int width, int height, int control, int flags) {
		super(parent, width, height, control, flags);
	}
	public void onCheck(boolean state)
	{
	}
	public void onClick()
	{
		checked = !checked;
		check();
	}
	void check()
	{
		updateState(checked ? WTFRAME_STATEDOWN : WTFRAME_STATEUP, checked ? WTFRAME_STATEDOWN : WTFRAME_STATEUP);
		onCheck(checked);
		if(listener != null)
			listener.onEvent(this, WTFrameButtonEvent.CHECK);
	}
	public void mouseOut()
	{
		if(!checked) super.mouseOut();
	}
}
