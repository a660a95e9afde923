/*
 * Builds the GUI's stock bitmaps in code from one WT object: cursors, title-bar button glyphs, a
 * resize grip and a default icon. The constructor creates each blank bitmap, sets its colors and
 * paints it, mostly by passing coordinate tables to the private draw helper. Callers read the
 * public fields directly or ask getResizeBitmap to pick a cursor from resize flags. destroy sets
 * every field to null.
 */
package daldetix.gui;

import java.awt.Color;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;

public class WTGUIBitmapLib implements WTFrameConstants
{
	/**
	 * Mode codes for draw, choosing how each row of a coordinate table is used.
	 */
	private static final int DRAW_LINE = 0;
	private static final int DRAW_PIXEL = 1;
	private static final int DRAW_RECT = 2;
	public WTBitmap maximize;
	public WTBitmap minimize;
	public WTBitmap close;
	public WTBitmap restore;
	public WTBitmap resize;
	public WTBitmap WTIcon;
	public WTBitmap hand;
	public WTBitmap crosshair;
	public WTBitmap resizeBottomLeft;
	public WTBitmap resizeBottomRight;
	public WTBitmap resizeHorizontal;
	public WTBitmap resizeVertical;
	/**
	 * Sets the draw color once, then applies one primitive per row: line rows give two endpoints,
	 * pixel rows one point, rect rows four values passed in order to drawFillRect. A row shorter
	 * than its mode needs throws ArrayIndexOutOfBoundsException, and an unknown mode draws
	 * nothing.
	 */
	private void draw(WTBitmap bmap, int[][] data, Color color, int mode)
	{
		bmap.setDrawColor(color.getRed(), color.getGreen(), color.getBlue());
		switch(mode) {
		case DRAW_LINE:
			for(int i = 0; i < data.length; i++)
				bmap.drawLine(data[i][0], data[i][1], data[i][2], data[i][3]);
			return;
		case DRAW_PIXEL:
			for(int i = 0; i < data.length; i++)
				bmap.drawPixel(data[i][0], data[i][1]);
			return;
		case DRAW_RECT:
			for(int i = 0; i < data.length; i++)
				bmap.drawFillRect(data[i][0], data[i][1], data[i][2], data[i][3]);
			return;
		}
	}
	/**
	 * Every public field is assigned here, and each bitmap is finished before the next is created.
	 */
	public WTGUIBitmapLib(WT wtobj)
	{
		hand = wtobj.createBlankBitmap(17, 22);
		// Black is the transparent key, so the outline below uses (10,10,10), near-black but
		// distinct, to stay visible.
		hand.setColorKey(0, 0, 0);
		draw(hand, new int[][]
		{
			{0,11,2,13},
			{2,14,3,15},
			{3,16,4,17},
			{4,18,5,19},
			{5,20,5,21},
			{6,21,14,21},
			{14,20,14,19},
			{15,18,15,16},
			{16,15,16,9},
			{15,8,13,7},
			{13,8,13,10},
			{12,6,10,6},
			{10,7,10,9},
			{9,5,8,5},
			{7,9,7,1},
			{6,0,5,0},
			{4,1,4,13},
			{3,10,2,9},
			{2,9,0,9},
			{0,10,0,11}
		}, new Color(10,10,10), DRAW_LINE);
		// White rects drawn after the outline fill the shape.
		draw(hand, new int[][]
		{
			{1,10,2,2},
			{2,11,2,2},
			{3,13,1,2},
			{4,14,11,3},
			{5,17,10,2},
			{6,19,8,2},
			{14,9,2,7},
			{5,10,9,4},
			{5,1,2,9},
			{8,6,2,4},
			{11,7,2,3}
		}, Color.white, DRAW_RECT);
		crosshair = wtobj.createBlankBitmap(17, 17);
		crosshair.setColorKey(255,0,255);
		crosshair.setColor(255,0,255);
		crosshair.drawLine(8, 0, 8, 16);
		crosshair.drawLine(0, 8, 16, 8);
		// The four resize cursors follow one pattern: a magenta key, a white body drawn as rects,
		// then black detail lines on top.
		resizeBottomLeft = wtobj.createBlankBitmap(15, 15);
		resizeBottomLeft.setColorKey(255,0,255);
		resizeBottomLeft.setColor(255,0,255);
		draw(resizeBottomLeft, new int[][]
		{
			{0,9,6,6},
			{0,8,3,1},
			{6,12,1,3},
			{4,8,3,3},
			{5,7,3,3},
			{6,6,3,3},
			{7,5,3,3},
			{8,4,3,3},
			{9,0,6,6},
			{8,0,1,3},
			{12,6,3,1}
		}, Color.white, DRAW_RECT);
		draw(resizeBottomLeft, new int[][]
		{
			{1,9,1,13},
			{1,13,5,13},
			{2,10,2,12},
			{2,12,4,12},
			{3,11,11,3},
			{9,1,13,1},
			{13,1,13,5},
			{10,2,12,2},
			{12,2,12,4}
		}, Color.black, DRAW_LINE);
		resizeBottomRight = wtobj.createBlankBitmap(15, 15);
		resizeBottomRight.setColorKey(255,0,255);
		resizeBottomRight.setColor(255,0,255);
		draw(resizeBottomRight, new int[][]
		{
			{0,0,6,6},
			{0,6,3,1},
			{6,0,1,3},
			{4,4,3,3},
			{5,5,3,3},
			{6,6,3,3},
			{7,7,3,3},
			{8,8,3,3},
			{9,9,6,6},
			{8,12,1,3},
			{12,8,3,1}
		}, Color.white, DRAW_RECT);
		draw(resizeBottomRight, new int[][]
		{
			{1,1,1,5},
			{1,1,5,1},
			{2,2,2,4},
			{2,2,4,2},
			{3,3,11,11},
			{9,13,13,13},
			{13,9,13,13},
			{12,10,12,13},
			{12,12,10,12}
		}, Color.black, DRAW_LINE);
		resizeVertical = wtobj.createBlankBitmap(9, 20);
		resizeVertical.setColorKey(255,0,255);
		resizeVertical.setColor(255,0,255);
		draw(resizeVertical, new int[][]
		{
			{0,3,9,3},
			{1,2,7,1},
			{2,1,5,1},
			{3,0,3,20},
			{0,14,9,3},
			{1,17,7,1},
			{2,18,5,1}
		}, Color.white, DRAW_RECT);
		draw(resizeVertical, new int[][]
		{
			{4,1,4,18},
			{2,3,6,3},
			{1,4,7,4},
			{3,2,5,2},
			{1,15,7,15},
			{2,16,6,16},
			{3,17,5,17}
		}, Color.black, DRAW_LINE);
		resizeHorizontal = wtobj.createBlankBitmap(20, 9);
		resizeHorizontal.setColorKey(255,0,255);
		resizeHorizontal.setColor(255,0,255);
		draw(resizeHorizontal, new int[][]
		{
			{1,2,1,5},
			{2,1,1,7},
			{3,0,3,9},
			{0,3,20,3},
			{14,0,3,9},
			{17,1,1,7},
			{18,2,1,5}
		}, Color.white, DRAW_RECT);
		draw(resizeHorizontal, new int[][]
		{
			{2,3,2,5},
			{3,2,3,6},
			{4,1,4,7},
			{1,4,18,4},
			{15,1,15,7},
			{16,2,16,6},
			{17,3,17,5}
		}, Color.black, DRAW_LINE);
		// Title-bar glyphs are 12 by 10 on the BG_COLOR gray; the inner BG_COLOR fill comes after
		// the outer fill, so it cuts a window shape out of it.
		maximize = wtobj.createBlankBitmap(12, 10);
		maximize.setColor(BG_COLOR, BG_COLOR, BG_COLOR);
		maximize.drawFillRect(1, 0, 9, 9);
		maximize.setDrawColor(BG_COLOR, BG_COLOR, BG_COLOR);
		maximize.drawFillRect(2, 2, 7, 6);
		minimize = wtobj.createBlankBitmap(12, 10);
		minimize.setColor(BG_COLOR, BG_COLOR, BG_COLOR);
		minimize.drawFillRect(2, 7, 6, 2);
		restore = wtobj.createBlankBitmap(12, 10);
		restore.setColor(BG_COLOR, BG_COLOR, BG_COLOR);
		restore.drawFillRect(3, 0, 6, 6);
		restore.setDrawColor(BG_COLOR, BG_COLOR, BG_COLOR);
		restore.drawFillRect(4, 2, 4, 3);
		// The second, black window is drawn after the first so that it overlaps it, giving the
		// restore glyph's two stacked frames.
		restore.setDrawColor(0, 0, 0);
		restore.drawFillRect(1, 3, 6, 6);
		restore.setDrawColor(BG_COLOR, BG_COLOR, BG_COLOR);
		restore.drawFillRect(2, 5, 4, 3);
		close = wtobj.createBlankBitmap(12, 10);
		close.setColor(BG_COLOR, BG_COLOR, BG_COLOR);
		// Two pairs of diagonals one pixel apart form a two-pixel-wide X.
		draw(close, new int[][]
		{
			{2,1,8,7},
			{3,1,9,7},
			{2,7,8,1},
			{3,7,9,1}
		}, Color.black, DRAW_LINE);
		resize = wtobj.createBlankBitmap(13, 13);
		resize.setColor(BG_COLOR, BG_COLOR, BG_COLOR);
		// White diagonals at offsets 0, 4 and 8, with gray lines beside them, form three ridged
		// strokes across the grip.
		draw(resize, new int[][]
		{
			{0,11,11,0},
			{4,11,11,4},
			{8,11,11,8}
		}, Color.white, DRAW_LINE);
		draw(resize, new int[][]
		{
			{1,11,11,1},
			{2,11,11,2},
			{5,11,11,5},
			{6,11,11,6},
			{9,11,11,9},
			{10,11,11,10}
		}, new Color(127,127,127), DRAW_LINE);
		// 16 by 15, matching the upper size limits checked in TitleIcon.onLoad.
		WTIcon = wtobj.createBlankBitmap(16, 15);
		WTIcon.setColor(48, 55, 48);
		WTIcon.setDrawColor(192, 192, 192);
		WTIcon.drawFillRect(0, 0, 15, 15);
		// The loop below stops before 14, so it draws seven lines at rows 0 to 12, each from x 0
		// to 14.
		WTIcon.setDrawColor(239, 240, 239);
		// light stripes on every other row
		for(int i = 0; i < 14; i += 2)
			WTIcon.drawLine(0, i, 14, i);
		// Dark purple lines and pixels, then lighter purple pixels placed over them.
		draw(WTIcon, new int[][]
		{
			{4,3,4,11},
			{5,1,5,3},
			{3,6,3,8},
			{7,4,7,6},
			{6,6,6,8},
			{7,8,7,10},
			{10,4,10,9},
			{9,5,9,8},
			{5,10,5,12},
			{6,11,6,12}
		}, new Color(48,0,96), DRAW_LINE);
		draw(WTIcon, new int[][]
		{
			{6,0},
			{6,1},
			{7,0},
			{8,10},
			{11,3},
			{11,10},
			{12,11},
			{14,12}
		}, new Color(48,0,96), DRAW_PIXEL);
		draw(WTIcon, new int[][]
		{
			{7,11},
			{5,9},
			{7,9},
			{10,10},
			{8,4},
			{5,4},
			{6,5},
			{6,9},
			{3,9},
			{10,3},
			{8,9},
			{9,9}
		}, new Color(127,96,144), DRAW_PIXEL);
	}
	/**
	 * Only drops the twelve bitmap references; afterwards every field is null and getResizeBitmap
	 * returns null.
	 */
	public void destroy()
	{
		hand = null;
		WTIcon = null;
		resize = null;
		restore = null;
		close = null;
		minimize = null;
		maximize = null;
		resizeVertical = null;
		resizeHorizontal = null;
		resizeBottomRight = null;
		resizeBottomLeft = null;
		crosshair = null;
	}
	/**
	 * LEFT or RIGHT combined with exactly DOWN or UP picks a diagonal: LEFT|DOWN (6) or RIGHT|UP
	 * (9) gives resizeBottomLeft, and LEFT|UP (12) or RIGHT|DOWN (3) gives resizeBottomRight. Any
	 * other value with a horizontal flag, e.g. RIGHT alone or LEFT|RIGHT (5), gives
	 * resizeHorizontal, with LEFT tested first. Values with neither flag, NONE included, give
	 * resizeVertical.
	 */
	public WTBitmap getResizeBitmap(int resizeFlags)
	{
		if((resizeFlags & WTFRAME_RESIZELEFT) != 0) {
			switch(resizeFlags & ~WTFRAME_RESIZELEFT) {
			case WTFRAME_RESIZEDOWN:
				return resizeBottomLeft;
			case WTFRAME_RESIZEUP:
				return resizeBottomRight;
			}
			return resizeHorizontal;
		}
		if((resizeFlags & WTFRAME_RESIZERIGHT) != 0) {
			switch(resizeFlags & ~WTFRAME_RESIZERIGHT) {
			case WTFRAME_RESIZEDOWN:
				return resizeBottomRight;
			case WTFRAME_RESIZEUP:
				return resizeBottomLeft;
			}
			return resizeHorizontal;
		}
		return resizeVertical;
	}
}
