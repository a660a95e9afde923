/*
 * Shared constants for the frame GUI: colors, pixel metrics, frame and button drawing states,
 * resize direction flags, drag handle modes and alignment codes. Classes get them by implementing
 * the interface.
 */
package daldetix.gui;

import java.awt.Color;

public interface WTFrameConstants
{
	/**
	 * Magenta, the same RGB the bitmap library sets as color key on its cursor bitmaps.
	 */
	static final Color INVISIBLE_COLOR = new Color(255,0,255);
	static final int MARGIN = 10;
	static final int PADDING = 3;
	/**
	 * One gray level, used as red, green and blue alike when filling button bitmaps.
	 */
	static final int BG_COLOR = 191;
	static final int RESIZER_SIZE = 13;
	static final int TITLEBAR_HEIGHT = 18;
	static final int STATUSBAR_HEIGHT = 18;
	static final int BORDER_WIDTH = 3+1;
	static final int WTFRAME_STATEPLAIN = 0;
	static final int WTFRAME_STATEUP = 1;
	static final int WTFRAME_STATEDOWN = 2;
	static final int WTFRAME_STATEDOWNSOFT = 3;
	static final int WTFRAME_STATEOVER = 4;
	static final int WTFRAME_STATEINVISIBLE = 5;
	static final int WTFRAME_STATEINNERWINDOW = 6;
	static final int WTFRAME_STATEUSER = 7;
	static final int WTFRAME_STATECOLOR = 8;
	static final int WTFRAME_STATEBACKGROUND = 9;
	/**
	 * Resize values are bit flags combined by OR, e.g. RIGHT|DOWN is 3 for the lower-right corner.
	 */
	static final int WTFRAME_RESIZENONE = 0;
	static final int WTFRAME_RESIZERIGHT = 1;
	static final int WTFRAME_RESIZEDOWN = 2;
	static final int WTFRAME_RESIZELEFT = 4;
	static final int WTFRAME_RESIZEUP = 8;
	static final int BUTTON_MAXIMIZE_X = 6 * 6;
	static final int BUTTON_MINIMIZE_X = 52;
	static final int BUTTON_CLOSE_X = 3 * 6;
	static final int WTFRAME_HANDLENONE = 0;
	static final int WTFRAME_HANDLEMOVE = 1;
	static final int WTFRAME_HANDLERESIZE = 2;
	static final int BUTTONSTATE_NORMAL = 0;
	static final int BUTTONSTATE_OVER = 1;
	static final int BUTTONSTATE_DOWN = 2;
	static final int BUTTONSTATE_LOCKED = 3;
	static final int BUTTONSTATE_STATES = 4;
	static final int POSITION_LEFT = 0;
	static final int POSITION_RIGHT = 1;
	static final int POSITION_ABOVE = 2;
	static final int POSITION_BELOW = 4;
	/**
	 * Vertical codes run 0–3 and horizontal codes 4–7, so no value belongs to both sets.
	 */
	static final int VALIGN_NONE = 0;
	static final int VALIGN_TOP = 1;
	static final int VALIGN_MIDDLE = 2;
	static final int VALIGN_BOTTOM = 3;
	static final int ALIGN_NONE = 4;
	static final int ALIGN_LEFT = 5;
	static final int ALIGN_CENTER = 6;
	static final int ALIGN_RIGHT = 7;
}
