/*
 * Builds a tree of bitmap-backed rectangular frames for a Stage and routes loading, layout,
 * drawing and mouse input through it. A constructor registers the frame either in the stage's
 * window list or in its parent's children and pickOrder, then setState creates and paints a bitmap
 * and attaches it to a WTDrop: the camera's for top-level frames, the parent's drop for children,
 * so child positions are relative to the parent. Bitmaps that are still loading come back through
 * the stage's load listener into onLoadComplete, which resizes the frame and asks the top frame
 * whether the whole tree is loaded; notifyLoad then runs once, depth first. Mouse input enters
 * updateMouse on top-level frames and descends through pickOrder with coordinates shifted into
 * each child's space, keeping a bit mask per frame and calling the overridable hooks. A frame with
 * handleType 1 or 2 moves or resizes its target frame while dragged.
 */
package daldetix.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

import daldetix.Stage;

/**
 * <p>Represents a basic bitmapped window that can move, resize, render other
 * frames, have a load callback and handle all the basic WildTangent events
 * sent from the browser (e.g. onClick, onDrag etc). The frame can be given
 * a position, size, rendering state and resizing / moving method on construction.</p>
 * <http>AdvancedWindow GUI Component</http>
 */
public class WTFrame implements WTFrameConstants, WTOnLoadEvent, WTFrameCallback
{
	/**
	 * The rendering state of the frame. Use setState(int state) to change the state.
	 */
	public int state = 1;
	
	/**
	 * Drag behaviour read by mouseDown, mouseDrag and reposition: 0 does nothing, 1 moves the
	 * target, 2 resizes it using resizeType. Change it through setHandle so targetDistance and the
	 * cursor are updated too.
	 */
	public int handleType = 0;
	
	/**
	 * For internal use.
	 */
	public Stage stage;
	
	/**
	 * Points to the frame that this frame was added to. This frame is rendered relative to the parent frame's position.
	 * If this frame has no parent, the position becomes absolute.
	 */
	public WTFrame parent;
	
	/**
	 * Vector containing all frames that were added to this frame. Do not manually
	 * add frames to this, use the constructor.
	 */
	public Vector children = new Vector();
	
	/**
	 * Frame event listeners.
	 */
	WTFrameButtonEvent listener;
	
	/**
	 * An align of 4 with a valign of 0 is the "no alignment" pair tested in reposition.
	 * pickPriority orders siblings from highest to lowest. resizeType is a bit mask read in
	 * mouseDrag: 1 and 4 change the width (4 as the mouse moves left, also shifting the target), 2
	 * and 8 change the height (8 as the mouse moves up, also shifting the target). The default 3
	 * grows to the right and downwards.
	 */
	private int align = ALIGN_NONE, valign = VALIGN_NONE, pickPriority = 128, resizeType = WTFRAME_RESIZERIGHT | WTFRAME_RESIZEDOWN;
	/**
	 * visible also gates mouse handling; frontDrop is passed when toFront re-adds a top-level
	 * drop; loaded becomes true only in onLoadComplete; bgTileX and bgTileY decide whether the
	 * state 9 background repeats on each axis.
	 */
	private boolean visible = true, frontDrop = true, ignoreMouseCalls = false, loaded = false, bgTileX, bgTileY;
	/**
	 * When URLPath is set, a click inside the frame opens it through the stage in the window named
	 * by winName.
	 */
	private String URLPath, winName;
	/**
	 * color fills the whole bitmap in state 8; shade fills the area inside the borders drawn for
	 * states 1, 2, 3, 4 and 6.
	 */
	private Color color = Color.white, shade = new Color(191, 191, 191);
	/**
	 * minimumSize clamps this frame when it is the target of a resize drag; alignPadding is added
	 * by reposition on whichever axes are aligned.
	 */
	private Dimension minimumSize = new Dimension(100, 100), alignPadding = new Dimension(5, 5);
	/**
	 * clickPoint is set on a press: x and y hold the absolute mouse position, and width and height
	 * hold the target's position (handleType 1) or its size (handleType 2). bounds holds the
	 * position relative to the parent (stage coordinates at top level) and the size.
	 */
	private Rectangle clickPoint, bounds;
	/**
	 * targetDistance is the offset from this frame's absolute position to the anchored edges of
	 * the target, computed in setTargetObject and used by reposition; mouseCursorOffset is the
	 * cursor hotspot.
	 */
	private Point targetDistance, mouseCursorOffset;
	/**
	 * Holds the same frames as children, but reordered by setPickPriority and setMouseFocus; hit
	 * testing and rendering walk it from index 0, so the front of the vector wins the mouse.
	 * children keeps creation order.
	 */
	private Vector pickOrder = new Vector();
	/**
	 * drop shows bitmap on screen; bgBitmap is the loaded source image that state 9 tiles into a
	 * fresh canvas held in bitmap.
	 */
	private WTDrop drop;
	private WTBitmap bitmap, bgBitmap, mouseCursor;
	/**
	 * Frame that drags on this frame move or resize; setTargetObject turns null into this frame.
	 */
	private WTFrame target;
	/**
	 * loader gets onLoadFrame after onLoad; resizeListener gets onResizeFrame on each forced
	 * resize.
	 */
	private WTFrameCallback loader, resizeListener;
	/**
	 * One event object is reused: setValues overwrites it on every mouse update, so a handler that
	 * keeps a reference sees later values.
	 */
	private WTFrameMouseEvent mouseEvent = new WTFrameMouseEvent();
	/**
	 * Keeps checkLoaded from firing notifyLoad more than once for a top-level frame.
	 */
	private boolean loadNotify = false;
	
	/**
	 * Bit flags combined in mouseState. MOUSE_NONE means no interaction; MOUSE_OUTSIDE marks a
	 * frame that still has state but no longer holds the pointer; MOUSE_CURSOR records that this
	 * frame installed the stage cursor and must clear it on exit.
	 */
	private static final int MOUSE_NONE 	= 0;
	private static final int MOUSE_OUTSIDE  = 1;
	private static final int MOUSE_OVER 	= 2;
	private static final int MOUSE_DOWN 	= 4;
	private static final int MOUSE_CURSOR 	= 8;
	
	/**
	 * focusIndex is the index this frame had among its siblings before a press moved it to the
	 * front, or -1 while it is not held.
	 */
	private int mouseState = MOUSE_NONE, focusIndex = -1;
	/**
	 * Filled once by setResizeable, one slot per edge or corner flag; slots whose flag was not
	 * selected stay null.
	 */
	private FrameEdge[] resizers, resizeCorners;
	
	/**
	 * <p>Constructor including width and height.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param parent Stage or frame that this frame should be added to.
	 * @param w Initial width of frame.
	 * @param h Initial height of frame.
	 */
	public WTFrame(Object parent, int w, int h)
	{
		// Defaults to position 0,0, state 5 (filled with the invisible color key) and handleType
		// 0.
		this(parent, 0, 0, w, h, WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);
	}
	
	/**
	 * <p>Constructor including position, width and height.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param parent Stage or frame that this frame should be added to.
	 * @param x Initial horizontal position.
	 * @param y Initial vertical position.
	 * @param w Initial width of frame.
	 * @param h Initial height of frame.
	 */
	public WTFrame(Object parent, int x, int y, int w, int h)
	{
		// Same defaults for state and handle as the width and height constructor.
		this(parent, x, y, w, h, WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);
	}
	
	/**
	 * <p>Constructor including position, width, height, rendering state and resizing or moving method.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param parent Stage or frame that this frame should be added to.
	 * @param x Initial horizontal position.
	 * @param y Initial vertical position.
	 * @param w Initial width of frame.
	 * @param h Initial height of frame.
	 * @param state State of frame.
	 * @param handleType The method with which the frame should be resized / moved.
	 */
	public WTFrame(Object parent, int x, int y, int w, int h, int state, int handleType)
	{
		// A Stage parent makes a top-level frame listed in stage.windows; any other parent is cast
		// to WTFrame, and the frame joins whatever frame getAddToFrame returns.
		if(parent instanceof Stage)
		{
			this.stage = (Stage)parent;
			this.stage.windows.addElement(this);
		}
		else
		{
			// The target is set to the parent here, so the setHandle call below keeps the parent
			// as target: by default, drags on a child act on its container. Top-level frames leave
			// target null and end up targeting themselves.
			this.target = this.parent = ((WTFrame)parent).getAddToFrame();
			this.stage = this.parent.stage;
			this.parent.children.addElement(this);
			this.parent.pickOrder.addElement(this);
		}
		// bounds must exist before setState, which sizes the new bitmap and drop from it, and
		// before setHandle, which measures targetDistance from it.
		this.bounds 	= new Rectangle(x, y, w, h);
		// setState creates the bitmap and the drop, which setPosition and setVisible need later.
		setState(state);
		setHandle(handleType);
	}
	
	/**
	 * <p>If your window contains other frames (children), use this method to specify the
	 * actual parent frame that newly created frames should be added to. This way your
	 * window is able to contain various sub-frames that act as container for the contents
	 * of the window.</p>
	 *
	 * @return WTFrame with which frames should be parented.
	 */
	public WTFrame getAddToFrame()
	{
		// Subclasses can return an inner frame so children created with this frame as parent land
		// in that container.
		return this;
	}
	
	/**
	 * <p>Sets how the target of this frame is handled when this frame is dragged.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param type Dragging method: 0 for none, 1 to move, 2 to resize.
	 */
	public final void setHandle(int type)
	{
		this.handleType = type;
		// targetDistance depends on handleType's companion resizeType, so it is recomputed on
		// every change; only handleType 2 gets the resize cursor for the current resizeType, and
		// every other type clears any over cursor, including one set by setHREF.
		setTargetObject(target);
		setMouseOverCursor(type == WTFRAME_HANDLERESIZE ? this.stage.imageLib.getResizeBitmap(resizeType) : null);
	}
	
	/**
	 * <p>Draws a square / rectangular border that may be inset at this frame's current size.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param x Horizontal position on canvas at which to draw the border.
	 * @param y Vertical position on canvas at which to draw the border.
	 * @param w Width of rectangle to be drawn.
	 * @param h Height of rectangle to be drawn.
	 * @param inset Whether the inside of the rectangle should be black and inset.
	 * @param over Whether the light and dark edge colors are swapped.
	 */
	private void drawBorder(int x, int y, int w, int h, boolean inset, boolean over)
	{
		// A full rectangle in one tone, then one a pixel narrower and shorter in the other, leaves
		// a 1 pixel line of the first tone on the right and bottom; the shade fill below leaves a
		// line of the second tone on the top and left. over swaps the two tones.
		bitmap.setDrawColor(over ? 127 : 255, over ? 127 : 255, over ? 127 : 255);
		bitmap.drawFillRect(x, y, w, h);
		bitmap.setDrawColor(over ? 255 : 127, over ? 255 : 127, over ? 255 : 127);
		bitmap.drawFillRect(x, y, w - 1, h - 1);
		// Inset adds a second ring inside the first: light grey on the right and bottom, black on
		// the top and left.
		if(inset)
		{
			bitmap.setDrawColor(223, 223, 223);
			bitmap.drawFillRect(x + 1, y + 1, w - 2, h - 2);
			bitmap.setDrawColor(0, 0, 0);
			bitmap.drawFillRect(x + 1, y + 1, w - 3, h - 3);
		}
		bitmap.setDrawColor(shade.getRed(), shade.getGreen(), shade.getBlue());
		// Example: w 10, h 10 and inset fills a 6 by 6 square at 2,2; without inset it fills 8 by
		// 8 at 1,1.
		bitmap.drawFillRect(x + (inset ? 2 : 1), y + (inset ? 2 : 1), w - (inset ? 4 : 2), h - (inset ? 4 : 2));
	}
	
	/**
	 * <p>Checks if this frame is visible or not.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return boolean specifying whether this frame is visible.
	 */
	public boolean isVisible()
	{
		return visible;
	}
	
	/**
	 * <p>Moves this frame by x, y pixels.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param x Relative value for horizontal movement.
	 * @param y Relative value for vertical movement.
	 */
	public void moveBy(int x, int y)
	{
		// Goes through setPosition so the drop follows the new bounds.
		setPosition(bounds.x + x, bounds.y + y);
	}
	
	/**
	 * <p>Sets the callback function that should be called when this frame is resized.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param evt Class implementing the WTFrameCallback interface.
	 */
	public void setOnResize(WTFrameCallback evt)
	{
		resizeListener = evt;
	}
	
	public final void setSize(int w, int h)
	{
		setSize(w, h, false);
	}
	
	/**
	 * <p>Changes the current size of the frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param w New width.
	 * @param h New height.
	 * @param forceResize Whether to notify this frame and its children of the resize.
	 */
	public final void setSize(int w, int h, boolean forceResize)
	{
		// setState compares the bitmap size with the new bounds and rebuilds and repaints the
		// bitmap when they differ (except in states 7 and 9). onResize, the resize listener and
		// the children are told only when forceResize is true.
		bounds.setSize(w, h);
		setState(state);
		if(forceResize)
			notifyResize();
	}
	
	/**
	 * <p>Called whenever the frame is resized.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void onResize()
	{
	
	}
	
	/**
	 * <p>Called whenever the frame is clicked on.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about mouse click.
	 */
	public void mouseClick(WTFrameMouseEvent e)
	{
	
	}
	
	/**
	 * <p>Called whenever the frame is right clicked on.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about mouse click.
	 */
	public void mouseRightClick(WTFrameMouseEvent e)
	{
	
	}
	
	/**
	 * <p>Checks to see whether the current frame, along with all its child frames
	 * are loaded (so they know their correct size etc).</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return boolean which specifies whether this frame (and all children) are fully loaded or not.
	 */
	public boolean isLoaded()
	{
		// A frame counts as loaded only when it and every descendant are; with no children this
		// returns the frame's own flag.
		for(int i = 0; i < children.size(); i++)
			if(!((WTFrame)children.elementAt(i)).isLoaded())
				return false;
		return loaded;
	}
	
	/**
	 * <p>Checks to see whether this frame and all its children are loaded.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	private final void checkLoaded()
	{
		// Only a top-level frame starts notifyLoad, and only once, so later loads inside the tree
		// do not run onLoad again.
		if(parent == null && isLoaded() && !loadNotify)
		{
			loadNotify = true;
			notifyLoad();
		}
	}
	
	/**
	 * <p>Called whenever the mouse moves outside of this frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void mouseOut()
	{
	
	}
	
	/**
	 * <p>Gets the pick priority of this frame. Frames with a higher priority
	 * are placed ahead of their siblings in the pick order.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Pick priority of this frame.
	 */
	public int getPickPriority()
	{
		return pickPriority;
	}
	
	/**
	 * <p>Sets the pick priority of this frame and reorders the sibling frames
	 * so that frames with a higher priority come first.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param priority Pick priority of this frame.
	 */
	public void setPickPriority(int priority)
	{
		// Sets this frame's priority, then re-sorts the whole sibling vector (stage.windows for
		// top-level frames) so that higher priorities come first.
		pickPriority = priority;
		Vector p = parent == null ? stage.windows : parent.pickOrder;
		// For each slot, the scan looks for a later frame with a higher priority, moves it into
		// that slot and restarts from slot 0 (i becomes -1, then the loop adds 1). Example:
		// priorities 128, 64, 200 become 200, 128, 64 after one move. Frames with equal priorities
		// keep their order.
		for(int i = 0; i < p.size() - 1; i++)
		{
			WTFrame f1 = (WTFrame)p.elementAt(i);
			for(int j = i + 1; j < p.size(); j++)
			{
				WTFrame f2 = (WTFrame)p.elementAt(j);
				if(f2.pickPriority > f1.pickPriority)
				{
					// Move the higher priority frame ahead and restart the scan.
					p.removeElement(f2);
					p.insertElementAt(f2, i);
					i = -1;
					break;
				}
			}
		}
	}
	
	/**
	 * <p>Sets the position of this frame relative to another frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param f Frame to position relative to.
	 * @param align Specifies edge of f to position this frame relative to.
	 */
	public void setPositionRelativeTo(WTFrame f, int align)
	{
		setPositionRelativeTo(f, align, 0);
	}
	
	/**
	 * <p>Sets the position of this frame relative to another frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param f Frame to position relative to.
	 * @param align Specifies edge of f to position this frame relative to.
	 * @param padding Edge alignment padding for x and y.
	 */
	public void setPositionRelativeTo(WTFrame f, int align, int padding)
	{
		// POSITION_RIGHT puts this frame to the right of f plus padding, otherwise at f's left
		// edge; POSITION_BELOW puts it below f, otherwise POSITION_ABOVE puts it above by its own
		// height plus padding, otherwise at f's top. Example: f at 10,20 sized 100 by 50, right
		// and below, padding 3 gives 113,73. f's bounds are in its parent's space, so this is
		// meaningful for siblings.
		setPosition(f.bounds.x + ((align & POSITION_RIGHT) != 0 ? f.bounds.width + padding : 0),
			f.bounds.y + ((align & POSITION_BELOW) != 0 ? f.bounds.height + padding : ((align & POSITION_ABOVE) != 0 ? -(bounds.height + padding) : 0)));
	}
	
	/**
	 * <p>Sets the padding for alignment values. Eg. you could layer a single
	 * frame in a corner of the stage along with a 5 pixel padding from it's edges
	 * by calling setAlignPadding(5, 5) and then setting the alignment style.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param ax Horizontal pixel spacing from the specified edge / s.
	 * @param ay Vertical pixel spacing from the specified edge / s.
	 */
	public void setAlignPadding(int ax, int ay)
	{
		// reposition applies the new padding at once when the frame is aligned.
		alignPadding = new Dimension(ax, ay);
		reposition();
	}
	
	/**
	 * <p>Sets the color of the shade to paint inside the normal frame border.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param r Red level (0-255).
	 * @param g Green level (0-255).
	 * @param b Blue level (0-255).
	 */
	public void setShade(int r, int g, int b)
	{
		// setState repaints the bitmap so the new shade shows immediately.
		shade = new Color(r, g, b);
		setState(state);
	}
	
	/**
	 * <p>Destroys this frame and its associated contents. Any child frames
	 * attached to this frame will be destroyed also.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void destroy()
	{
		// Children are destroyed first, from the last, while this frame's drop still exists,
		// because each child removes its own drop from this drop and itself from this frame's
		// lists. Once done, children, pickOrder, drop and bitmap are null, so the frame must not be
		// used again.
		setVisible(false);
		for(int i = children.size() - 1; i >= 0; i--)
			((WTFrame)children.elementAt(i)).destroy();
		
		children.removeAllElements();
		pickOrder.removeAllElements();
		
		if(parent == null)
			stage.camera.removeDrop(drop);
		else
		{
			parent.drop.removeDrop(drop);
			parent.children.removeElement(this);
			parent.pickOrder.removeElement(this);
		}
		stage.destroyBitmap(bitmap);
		mouseCursor = null;
		bgBitmap 	= null;
		children 	= null;
		pickOrder 	= null;
		drop 		= null;
		bitmap 		= null;
		target 		= null;
		System.gc();
	}
	
	/**
	 * <p>Loads complex bitmap based states (async), registering a load listener
	 * with the bitmap if it has not finished loading yet.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param b Bitmap that defines the new frame's states.
	 * @param state State that this bitmap represents (setState()).
	 */
	private final void loadBitmap(WTBitmap b, int state)
	{
		// A null bitmap clears the reference so setState builds a blank bitmap of the current
		// bounds, filled with the invisible color key.
		if(b == null)
		{
			this.bitmap = null; setState(WTFRAME_STATEINVISIBLE); return;
		}
		
		this.bitmap = b;
		// The state is stored before any load so onLoadComplete knows whether to keep the frame
		// size (state 9) or adopt the bitmap size.
		this.state	= state;
		// A bitmap that has already loaded without error is handled at once. Otherwise the frame
		// is marked unloaded, which also holds back the tree's onLoad, and is registered so
		// onLoadComplete runs later.
		if(b.isLoaded() && b.getErrorNumber() == 0)
			onLoadComplete(b);
		else
		{
			this.loaded = false;
			if(false == false)
				this.stage.addLoadListener(this, b);
		}
	}
	
	/**
	 * <p>Checks to see whether this frame uses a particular drawn bitmap as part
	 * of it's state.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bmp Bitmap to compare with.
	 * @return boolean signifying whether bitmap is used in this frame.
	 */
	public boolean containsBitmap(WTBitmap bmp)
	{
		// Searches children before this frame, using the stage to compare bitmaps.
		for(int i = 0; i < children.size(); i++)
			if(((WTFrame)children.elementAt(i)).containsBitmap(bmp))
				return true;
		return this.stage.isSameBitmap(bitmap, bmp);
	}
	
	/**
	 * <p>Brings this frame to the front of all drawing operations (frames
	 * not called with toFront() after this frame will be underneath this frame).</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void toFront()
	{
		// Removing the drop and adding it again puts it above the drops added before it. Children
		// are re-added afterwards so they stay above the new drop.
		if(parent == null)
			stage.camera.removeDrop(drop);
		else
			parent.drop.removeDrop(drop);
		// Top-level drops go to the camera with frontDrop; child drops go into the parent's drop.
		// Visibility and position are applied again to the new drop.
		drop = parent == null ? stage.camera.camera.addDrop(bitmap, frontDrop) : parent.drop.addDrop(bitmap);
		drop.setVisible(visible);
		reposition();
		for(int i = 0; i < children.size(); i++)
			((WTFrame)children.elementAt(i)).toFront();
		
		// For top-level frames other than the cursor, a visible loading screen from another tree
		// and then the cursor are brought forward again so they stay on top.
		if(parent == null && this != stage.cursor)
		{
			if(stage.loadingScreen != null && stage.loadingScreen.isVisible() && getTopParent() != stage.loadingScreen)
				stage.loadingScreen.toFront();
			stage.cursor.toFront();
		}
	}
	
	/**
	 * <p>Retrieves this frame's position and size.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Rectangle containing this frame's position and size.
	 */
	public final Rectangle getBounds()
	{
		return bounds;
	}
	
	/**
	 * <p>Retrieves this frame's horizontal position.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Integer data representing horizontal position.
	 */
	public final int getX()
	{
		return bounds.x;
	}
	
	/**
	 * <p>Retrieves this frame's vertical position.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Integer data representing vertical position.
	 */
	public final int getY()
	{
		return bounds.y;
	}
	
	/**
	 * <p>Notifies this frame and its direct children that a frame update has occurred.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e WildTangent event information.
	 */
	private void notifyRender(WTEvent e)
	{
		// Reaches only direct children, and in pickOrder order: children get onRenderEvent, not
		// notifyRender, so grandchildren get no call from here.
		onRenderEvent(e);
		for(int i = 0; i < pickOrder.size(); i++)
			((WTFrame)pickOrder.elementAt(i)).onRenderEvent(e);
	}
	
	/**
	 * <p>Called on each render update. Override to take action on every frame update.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e WildTangent event information.
	 */
	public void onRenderEvent(WTEvent e)
	{
	
	}
	
	/**
	 * <p>Listener for resource loading. Called when a bitmap is provided
	 * as a background or state bitmap and finishes loading.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param obj Resource that has loaded.
	 */
	public void onLoadComplete(WTObject obj)
	{
		// Objects that are not this frame's current bitmap are ignored, as the stage compares
		// them.
		if(stage.isSameBitmap(bitmap, (WTBitmap)obj))
		{
			if((bitmap = (WTBitmap)obj) != null)
			{
				loaded = true;
				// The background state keeps the frame size and tiles the background into it; any
				// other state takes the bitmap's size. setSize then calls setState, which for the
				// background state now draws the tiles because loaded is true. The top frame's
				// checkLoaded may then fire onLoad for the whole tree, and reposition re-applies
				// alignment with the new size.
				setSize(state == WTFRAME_STATEBACKGROUND ? bounds.width : bitmap.getWidth(),
					state == WTFRAME_STATEBACKGROUND ? bounds.height : bitmap.getHeight());
				getTopParent().checkLoaded();
				reposition();
			}
		}
	}
	
	/**
	 * <p>Called by the frame callback interface when a frame is resized.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param frame Frame that was resized.
	 */
	public void onResizeFrame(WTFrame frame)
	{
	
	}
	
	/**
	 * <p>Sets the state that this frame should use when drawing itself.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param state Rendering state for this frame to change to.
	 */
	public void setState(int state)
	{
		// The bitmap is rebuilt only when one exists, the state is neither 7 (bitmap supplied from
		// outside) nor 9 (background canvas), and its size differs from bounds. Example: bounds
		// 200 by 100, bitmap 100 by 100 in state 1, so the old bitmap is destroyed and a 200 by
		// 100 one is created.
		boolean resize = !(this.bitmap == null || state == WTFRAME_STATEUSER || state == WTFRAME_STATEBACKGROUND) && (this.bitmap.getWidth() != bounds.width || this.bitmap.getHeight() != bounds.height);
		if(resize)
			this.bitmap.destroy();
		
		if(this.bitmap == null || resize)
		{
			// While the frame is unloaded, the load listener moves from the old bitmap to the new
			// one, so the isSameBitmap check in onLoadComplete matches the bitmap that now exists.
			if(!loaded && resize)
				this.stage.removeLoadListener(this, bitmap);
			this.bitmap = this.stage.createBitmap(bounds.width, bounds.height);
			if(!loaded)
				this.stage.addLoadListener(this, bitmap);
		}
		
		// COLOR fills with color, PLAIN fills flat grey, INVISIBLE fills with the invisible color
		// and makes it the color key, UP and DOWN draw raised and indented frames, INNERWINDOW an
		// indented overlay, DOWNSOFT and OVER the plain border with normal and swapped tones. USER
		// leaves the bitmap untouched, BACKGROUND tiles the background, and other values draw
		// nothing.
		switch(state)
		{
			default: break;
			case WTFRAME_STATECOLOR: bitmap.setColor(color.getRed(), color.getGreen(), color.getBlue()); break;
			case WTFRAME_STATEPLAIN:  bitmap.setColor(BG_COLOR, BG_COLOR, BG_COLOR); break;
			case WTFRAME_STATEINVISIBLE:  bitmap.setColorKey(INVISIBLE_COLOR.getRed(), INVISIBLE_COLOR.getGreen(), INVISIBLE_COLOR.getBlue());
				bitmap.setColor(INVISIBLE_COLOR.getRed(), INVISIBLE_COLOR.getGreen(), INVISIBLE_COLOR.getBlue());
				break;
			case WTFRAME_STATEDOWN:
			case WTFRAME_STATEUP:  drawFrameState(state == WTFRAME_STATEUP, false); break;
			case WTFRAME_STATEINNERWINDOW: drawFrameState(false, true); break;
			case WTFRAME_STATEOVER: drawBorder(0, 0, bounds.width, bounds.height, false, true); break;
			case WTFRAME_STATEDOWNSOFT: drawBorder(0, 0, bounds.width, bounds.height, false, false); break;
			case WTFRAME_STATEBACKGROUND:
				// The first call after loading makes the loaded bitmap the tile source and draws
				// into a fresh canvas of the frame size; later calls reuse bgBitmap and destroy the
				// canvas they replace. Tile counts
				// are ceil(frame size / image size) when tiling, else 1. Example: frame width 250,
				// image width 100, tiling gives 3 columns, and the last one copies min(250 - 200,
				// 100) = 50 pixels.
				if(loaded)
				{
					if(bgBitmap != null && bitmap != bgBitmap)
						bitmap.destroy();
					bgBitmap = bgBitmap == null ? bitmap : bgBitmap;
					bitmap = this.stage.createBitmap(bounds.width, bounds.height);
					int w = bgBitmap.getWidth(), h = bgBitmap.getHeight(), wC = bgTileX ? (int)Math.ceil((float)bounds.width / (float)w) : 1;
					int hC = bgTileY ? (int)Math.ceil((float)bounds.height / (float)h) : 1;
					for(int j = 0; j < hC; j++)
						for(int i = 0; i < wC; i++)
						{
							final int myW = Math.min(getWidth() - i * w, w), myH = Math.min(bounds.height - j * h, h);
							bitmap.copyRect(bgBitmap, 0, 0, 0, myW, myH, i * w, j * h, myW, myH);
						}
				}
				break;
		}
		// Stored after drawing, so the next setSize redraws in the same state.
		this.state = state;
		// The drop is created on the first setState only. Every call resizes it and attaches the
		// current bitmap, because the code above may have replaced it.
		if(drop == null)
			drop = parent == null ? stage.camera.addDrop(bitmap, true) : parent.drop.addDrop(bitmap);
		drop.setSize(bounds.width, bounds.height);
		drop.attach(bitmap);
	}
	
	/**
	 * <p>Draws a 3d raised, indented or overlayed frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param raised If true, creates a 3d raised frame, if false, creates a 3d indented frame.
	 * @param overlay Uses the overlayed edge colors when the frame is not raised.
	 */
	private void drawFrameState(boolean raised, boolean overlay)
	{
		// Frames of 5 pixels or less on either side are not drawn. Each fill starts 1 pixel
		// further in and leaves 1 pixel lines behind. Raised: the outer top and left are 223 and
		// the outer right and bottom keep the fill color 0, then the inner top and left are 255
		// and the inner right and bottom 127, around the shade. Not raised reverses the light and
		// dark sides; overlay changes only the top and left tones.
		if(bounds.width > 5 && bounds.height > 5)
		{
			int border;
			// Fill frame with color.
			border = raised ? 0 : 255;
			bitmap.setColor(border, border, border);
			border = raised ? 223 : (overlay ? 127 : 0);
			bitmap.setDrawColor(border, border, border);
			bitmap.drawFillRect(0, 0, bounds.width - 1, bounds.height - 1);
			border = raised ? 127 : 223;
			bitmap.setDrawColor(border, border, border);
			bitmap.drawFillRect(1, 1, bounds.width - 2, bounds.height - 2);
			border = raised ? 255 : (overlay ? 0 : 127);
			bitmap.setDrawColor(border, border, border);
			bitmap.drawFillRect(1, 1, bounds.width - 3, bounds.height - 3);
			bitmap.setDrawColor(shade.getRed(), shade.getGreen(), shade.getBlue());
			bitmap.drawFillRect(2, 2, bounds.width - 4, bounds.height - 4);
		}
	}
	
	/**
	 * <p>Sets the listener that is notified when this frame is clicked.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param evt Class which implements WTFrameButtonEvent interface.
	 */
	public void setListener(WTFrameButtonEvent evt)
	{
		// The listener gets onEvent(this, 0) when a press is released inside this frame.
		listener = evt;
	}
	
	/**
	 * <p>Resizes window automatically to fit child frames.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void fitWindowContents()
	{
		fitWindowContents(false);
	}
	
	/**
	 * <p>Resizes window automatically to fit child frames.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param setPosition Whether to reposition the window afterwards.
	 */
	public void fitWindowContents(boolean setPosition)
	{
		// The size becomes the largest right and bottom edge of the children, in this frame's
		// coordinates; with no children it becomes 0 by 0. Example: children at 10,10 sized 50 by
		// 20 and at 70,5 sized 30 by 40 give 100 by 45. No resize hooks run, since forceResize is
		// false.
		int w = 0, h = 0;
		for(int i = 0; i < children.size(); i++)
		{
			WTFrame f = (WTFrame)children.elementAt(i);
			if(f.bounds.x + f.bounds.width > w)
				w = f.bounds.x + f.bounds.width;
			if(f.bounds.y + f.bounds.height > h)
				h = f.bounds.y + f.bounds.height;
		}
		setSize(w, h);
		
		// Re-applies the alignment against the new size.
		if(setPosition)
			reposition();
	}
	
	/**
	 * <p>Called when a mouse button is pressed and the mouse cursor is over this frame.
	 * Use the values in x, y or ax, ay as the position of the mouse on this frame for
	 * relative and absolute positions respectively.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about mouse event.
	 */
	public void mouseDown(WTFrameMouseEvent e)
	{
		// Records the state that mouseDrag measures from, so subclasses overriding this must call
		// it for dragging to keep working. Other handle types record nothing.
		switch(handleType)
		{
			case WTFRAME_HANDLEMOVE: clickPoint = new Rectangle(e.absoluteX, e.absoluteY, target.bounds.x, target.bounds.y); break;
			case WTFRAME_HANDLERESIZE: clickPoint = new Rectangle(e.absoluteX, e.absoluteY, target.bounds.width, target.bounds.height); break;
		}
	}
	
	/**
	 * <p>Notifies this frame and its children of a render update. Do not override this method,
	 * use onRenderEvent(WTEvent e) instead.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e WildTangent event information.
	 */
	public void updateRender(WTEvent e)
	{
		// Public entry point for render updates.
		notifyRender(e);
	}
	
	/**
	 * <p>Called while the mouse button is held down on this frame so that the
	 * target can be moved or resized.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about the mouse event.
	 */
	public void mouseDrag(WTFrameMouseEvent e)
	{
		// Move: the new position is the start position plus the mouse delta. Example: pressed at
		// 300,200 with the target at 50,40, mouse now at 310,195, so the target moves to 60,35.
		switch(handleType)
		{
			case WTFRAME_HANDLEMOVE:
				target.setPosition(clickPoint.width + (e.absoluteX - clickPoint.x),
					clickPoint.height + (e.absoluteY - clickPoint.y));
				break;
			case WTFRAME_HANDLERESIZE:
				// Each axis changes only when one of its bits is set, and is clamped to the
				// target's minimum size. Example: resizeType 3, start size 200 by 150 pressed at
				// 400,300, mouse at 430,280, giving 230 by 130.
				Dimension d = new Dimension(
					((resizeType & (WTFRAME_RESIZERIGHT | WTFRAME_RESIZELEFT)) != 0 ?
					Math.max(clickPoint.width - (e.absoluteX - clickPoint.x) * ((resizeType & WTFRAME_RESIZELEFT) != 0 ? 1 : -1), target.minimumSize.width) :
					clickPoint.width),
					((resizeType & (WTFRAME_RESIZEDOWN | WTFRAME_RESIZEUP)) != 0 ?
					Math.max(clickPoint.height + (e.absoluteY - clickPoint.y) * ((resizeType & WTFRAME_RESIZEDOWN) != 0 ? 1 : -1), target.minimumSize.height) :
					clickPoint.height)
					);
				// For the left or up edge, the target moves by the change in size so its right or
				// bottom edge stays put. Example: width 200 growing to 230 moves it by -30. This reads
				// the old size, so it must run before setSize.
				target.moveBy((resizeType & WTFRAME_RESIZELEFT) != 0 ? (target.bounds.width - d.width) : 0,
					(resizeType & WTFRAME_RESIZEUP) != 0 ? (target.bounds.height - d.height) : 0);
				// forceResize runs reposition, onResize, the resize listener and the children,
				// which also keeps resize handles attached to the target.
				target.setSize(d.width, d.height, true);
				break;
		}
	}
	
	/**
	 * <p>Take some one off action when a frame is loaded. Make sure your a frame is
	 * loaded before calling any method dependant on the frames size / position.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 */
	public void onLoad()
	{
	
	}
	
	/**
	 * <p>Called by the frame callback interface when a frame has loaded.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param frame Frame that's loaded.
	 */
	public void onLoadFrame(WTFrame frame)
	{
	
	}
	
	/**
	 * loader.onLoadFrame(this) is called from notifyLoad, after onLoad.
	 */
	public void setOnLoad(WTFrameCallback evt)
	{
		loader = evt;
	}
	
	/**
	 * <p>Sets the cursor to be used when the mouse cursor is over this frame. This
	 * will return to its default state as soon as the cursor moves away from the frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bmp Bitmap of what the user cursor should look like.
	 */
	public void setMouseOverCursor(WTBitmap bmp)
	{
		// The hotspot defaults to the bitmap's center; a null bitmap clears the over cursor.
		setMouseOverCursor(bmp, bmp == null ? 0 : bmp.getWidth() / 2, bmp == null ? 0 : bmp.getHeight() / 2);
	}
	
	/**
	 * <p>Sets the cursor to be used when the mouse cursor is over this frame. This
	 * will return to its default state as soon as the cursor moves away from the frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bmp Bitmap of what the user cursor should look like.
	 * @param offsetX The hot-x axis of the cursor bitmap.
	 * @param offsetY The hot-y axis of the cursor bitmap.
	 */
	public void setMouseOverCursor(WTBitmap bmp, int offsetX, int offsetY)
	{
		// The cursor is only applied by updateMouseState when the mouse enters; a frame the mouse
		// is already in keeps its old cursor.
		this.mouseCursor = bmp;
		this.mouseCursorOffset = new Point(offsetX, offsetY);
	}
	
	/**
	 * <p>Sets the frame's alignment.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param align Horizontal alignment.
	 * @param valign Vertical alignment.
	 */
	public void setAlign(int align, int valign)
	{
		// Keeps the current padding.
		setAlign(align, valign, alignPadding.width, alignPadding.height);
	}
	
	/**
	 * <p>Sets the frame's alignment.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param align Horizontal alignment.
	 * @param valign Vertical alignment.
	 * @param ax Horizontal pixel spacing from the specified edge / s.
	 * @param ay Vertical pixel spacing from the specified edge / s.
	 */
	public void setAlign(int align, int valign, int ax, int ay)
	{
		// setAlignPadding ends with reposition, so the new alignment takes effect at once.
		this.align  	= align;
		this.valign 	= valign;
		setAlignPadding(ax, ay);
	}
	
	/**
	 * <p>Repositions the frame based on the alignment value of this frame.
	 * If no alignment is applied to the frame, the previous position remains.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void reposition()
	{
		// Alignment is measured against the parent's size, or the stage's size for top-level
		// frames.
		Dimension s = new Dimension(parent == null ? this.stage.getWidth() : parent.bounds.width,
						   parent == null ? this.stage.getHeight() : parent.bounds.height);
		
		int x = 0, y = 0;
		
		// Any align or valign other than the named ones leaves that axis at 0. Padding is added
		// even when centering. Example: width 400, frame width 100, padding 5: ALIGN_RIGHT gives
		// 295, ALIGN_CENTER gives 155.
		if(align != ALIGN_NONE || valign != VALIGN_NONE)
		{
			switch(align)
			{
				default: break;
				case ALIGN_RIGHT:  x = s.width - bounds.width - alignPadding.width; break;
				case ALIGN_LEFT: x = 0 + alignPadding.width; break;
				case ALIGN_CENTER: x = s.width / 2 - bounds.width / 2 + alignPadding.width; break;
			}
			
			switch(valign)
			{
				default: break;
				case VALIGN_TOP: y = 0 + alignPadding.height; break;
				case VALIGN_BOTTOM:  y = s.height - bounds.height - alignPadding.height; break;
				case VALIGN_MIDDLE: y = s.height / 2 - bounds.height / 2 + alignPadding.height; break;
			}
			
			setPosition(x, y);
		}
		else
		{
			// An unaligned resize handle whose target is another frame follows the target: its
			// absolute position is the target's anchored corner minus targetDistance. Any other
			// unaligned frame just re-applies its position, once its drop exists.
			if(handleType == WTFRAME_HANDLERESIZE && target != this)
			{
				Point pt = target.getAbsolutePosition();
				setAbsolutePosition(pt.x + ((resizeType & WTFRAME_RESIZELEFT) != 0 ? 0 : target.bounds.width) - targetDistance.x,
					pt.y + ((resizeType & WTFRAME_RESIZEUP) != 0 ? 0 : target.bounds.height) - targetDistance.y);
			}
			else if(drop != null)
				setPosition(bounds.x, bounds.y);
		}
	}
	
	/**
	 * <p>Called whenever the mouse moves over the frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about mouse move event.
	 */
	public void mouseOver(WTFrameMouseEvent e)
	{
	
	}
	
	/**
	 * <p>Sets the value of the target window. When the user tries
	 * to resize / move this frame, the target is actually moved / resized.
	 * The default target value is this frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param f The target frame to resize / move instead of this frame.
	 */
	public void setTargetObject(WTFrame f)
	{
		// targetDistance is measured to the target's left edge when bit 4 of resizeType is set,
		// otherwise its right edge, and to its top when bit 8 is set, otherwise its bottom.
		// Example: target at 100,100 sized 200 by 150, this frame at 290,240, resizeType 3, giving
		// 10,10.
		target = f == null ? this : f;
		Point pt = target.getAbsolutePosition(), pt2 = getAbsolutePosition();
		targetDistance = new Point((resizeType & WTFRAME_RESIZELEFT) != 0 ? pt.x - pt2.x : pt.x + target.bounds.width - pt2.x,
						  (resizeType & WTFRAME_RESIZEUP) != 0 ? pt.y - pt2.y : pt.y + target.bounds.height - pt2.y);
	}
	
	/**
	 * <p>Clears this frame's bitmap to the invisible color.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	public void clear()
	{
		// Filling with the key color makes the whole bitmap transparent.
		bitmap.setColorKey(INVISIBLE_COLOR.getRed(), INVISIBLE_COLOR.getGreen(), INVISIBLE_COLOR.getBlue());
		bitmap.setColor(INVISIBLE_COLOR.getRed(), INVISIBLE_COLOR.getGreen(), INVISIBLE_COLOR.getBlue());
	}
	
	/**
	 * <p>Core function for visibility, mouse over / exit states and mouse event calling. Internally
	 * processes the mouseOver() ... mouseOut() logic and calls those consecutively.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param x Horizontal position of mouse.
	 * @param y Vertical position of mouse.
	 * @param type Type of event / move.
	 * @param btn Event button type.
	 * @return Whether the mouse interacts with this frame or its children.
	 */
	public boolean updateMouse(int x, int y, int type, int btn)
	{
		// At top level the absolute and parent coordinates are the same point. Note the private
		// overload takes btn before type. Returns true whenever this frame or a descendant keeps
		// any mouse state.
		return updateMouse(x, y, x, y, btn, type) != MOUSE_NONE;
	}
	
	/**
	 * <p>Core function for visibility, mouse over / exit states and mouse event calling. Internally
	 * processes the mouseOver() ... mouseOut() logic and calls those consecutively.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param ax Absolute horizontal position of mouse.
	 * @param ay Absolute vertical position of mouse.
	 * @param x Horizontal position of mouse in the parent's coordinates.
	 * @param y Vertical position of mouse in the parent's coordinates.
	 * @param btn Event button type.
	 * @param type Type of event / move.
	 * @return Integer representing frame and it's children mouse states (for parent frames). Zero
	 * if there is no mouse interaction.
	 */
	private int updateMouse(int ax, int ay, int x, int y, int btn, int type)
	{
		boolean inBounds;
		// A frame that still has state keeps processing when the pointer is outside, so it can
		// mark itself outside or continue a drag.
		if(!visible || ignoreMouseCalls || (!(inBounds = bounds.contains(x, y)) && mouseState == MOUSE_NONE))
			return MOUSE_NONE;
		
		// Check for overlap.
		if((mouseState & MOUSE_DOWN) == 0)
			for(int i = 0; i < pickOrder.size(); i++)
				if(((WTFrame)pickOrder.elementAt(i)).updateMouse(ax, ay, x - bounds.x, y - bounds.y, btn, type) != MOUSE_NONE)
				{
					// Make sure we exited the mouse state.
					exitMouse(false);
					// While this frame is not held, the first child in pickOrder that claims the
					// mouse wins, with coordinates shifted by this frame's origin. This frame then
					// drops its own over state (marked outside, not reset) and returns a nonzero
					// state so its parent stops too.
					return mouseState;
				}
		
		// The event carries the absolute position and the position local to this frame.
		mouseEvent.setValues(ax, ay, x - bounds.x, y - bounds.y, btn, type);
		
		// A released button while the frame is held down counts as a button release.
		switch(btn == 0 && (mouseState & MOUSE_DOWN) != 0 ? 7 : type)
		{
			default: break;
			
			// Button released: click if still inside the frame.
			case 7:    mouseState &= ~MOUSE_DOWN; setMouseFocus(false); if(inBounds)
			{
				// A release outside the frame, as after dragging away, only clears the held flag
				// and the focus. A release inside calls the click hook, then opens the URL, then
				// notifies the listener, in that order.
				mouseClick(mouseEvent);
				if(URLPath != null)
					stage.openWindow(URLPath, winName, null);
				if(listener != null)
					listener.onEvent(this, 0);
			}
			break;
			
			// Button pressed.
			case 6:  mouseState |= MOUSE_DOWN; mouseState &= ~MOUSE_OVER; setMouseFocus(true); mouseDown(mouseEvent); break;
		}
		
		// mouseDrag runs on every update while held, the press included; on the press the delta is
		// zero, so the target does not move.
		if((mouseState & MOUSE_DOWN) != 0)
			mouseDrag(mouseEvent);
		
		// A frame with a handle keeps its over and move handling while held even outside its
		// bounds, so fast drags are not lost. Otherwise exitMouse resets fully when not held, and
		// only marks the frame outside while held.
		if(inBounds || (handleType != WTFRAME_HANDLENONE && focusIndex > -1))
		{
			if((mouseState & MOUSE_OUTSIDE) != 0)
			{
				// Coming back after being marked outside clears the flag and runs the cursor and
				// hook logic again.
				mouseState &= ~MOUSE_OUTSIDE; updateMouseState();
			}// If the mouse is within the frame's bounds, but has not currently been marked as such.
			if((mouseState & (MOUSE_DOWN | MOUSE_OVER)) == 0)
			{
				// On first entry, siblings later in the pick order that still have state are
				// reset, since the pointer has moved from them onto this frame, before the over
				// hook runs.
				mouseState |= MOUSE_OVER;
				// Check for items that are already marked.
				Vector p = parent == null ? stage.windows : parent.pickOrder;
				for(int i = p.indexOf(this) + 1; i < p.size(); i++)
					if(((WTFrame)p.elementAt(i)).mouseState != MOUSE_NONE)
						((WTFrame)p.elementAt(i)).exitMouse(true);
				updateMouseState();
			}
			
			// Called on every update while the pointer is inside, or held with a handle.
			mouseMove(mouseEvent);
		}
		else
			exitMouse((mouseState & MOUSE_DOWN) == 0);
		return mouseState;
	}
	
	/**
	 * <p>Path in (local URL) or webpage to launch when clicked on.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param url Address of webpage / local url file.
	 */
	public void setHREF(String url)
	{
		// A null window name is passed on to the stage.
		setHREF(url, null);
	}
	
	/**
	 * <p>Path in (local URL) or webpage to launch when clicked on.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param url Address of webpage / local url file.
	 * @param win Name of the browser window to open the URL in.
	 */
	public void setHREF(String url, String win)
	{
		this.URLPath = url;
		this.winName = win;
		// Uses the stage's hand bitmap with a hotspot at 5,1.
		setMouseOverCursor(this.stage.imageLib.hand, 5, 1);
	}
	
	public final void setMinimumSize(int x, int y)
	{
		// Only read when this frame is the target of a resize drag.
		minimumSize = new Dimension(x, y);
	}
	
	/**
	 * <p>Signals the mouse has exited out of this frame or a sub frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param force Fully resets the mouse state of this frame and its children, otherwise
	 * the mouse is only marked as outside.
	 */
	private void exitMouse(boolean force)
	{
		// Only exit if not already marked outside, or when forced on an active state.
		if((!force && (mouseState & MOUSE_OUTSIDE) == 0) ||
			(force && mouseState != MOUSE_NONE))
		{
			// An exit that is not forced acts once, until the outside flag is cleared; a forced
			// exit acts whenever any state is set. A forced exit resets this frame and every
			// descendant in pickOrder; otherwise only the outside flag is added, keeping the held
			// flag so a drag goes on. mouseOut runs in both cases. Only this frame's own cursor is
			// taken down, so one that a child has just set stays, and the flag is cleared so the
			// cursor is set again when the pointer comes back.
			if((mouseState & MOUSE_CURSOR) != 0)
			{
				if(stage.cursor.getBitmap() == mouseCursor)
					stage.setCursorBitmap(null);
				mouseState &= ~MOUSE_CURSOR;
			}
				
			if(force)
			{
				for(int i = 0; i < pickOrder.size(); i++)
					((WTFrame)pickOrder.elementAt(i)).exitMouse(true);
				mouseState = MOUSE_NONE;
			}
			else
				mouseState |= MOUSE_OUTSIDE;
				
			mouseOut();
		}
	}
	
	/**
	 * <p>Repositions this frame and notifies it and its children of a resize.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	private final void notifyResize()
	{
		// This frame repositions with its new size before its hooks run, and children are handled
		// afterwards so they align against it.
		reposition();
		onResize();
		if(resizeListener != null)
			resizeListener.onResizeFrame(this);
		for(int i = 0; i < children.size(); i++)
			((WTFrame)children.elementAt(i)).notifyResize();
	}
	
	/**
	 * <p>Notifies all children and this frame that a load has occurred.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	private final void notifyLoad()
	{
		// Depth first: children finish their load handling before this frame re-sorts its
		// siblings, applies its alignment and runs onLoad and the loader.
		for(int i = 0; i < children.size(); i++)
			((WTFrame)children.elementAt(i)).notifyLoad();
		
		setPickPriority(pickPriority);
		reposition();
		onLoad();
		if(loader != null)
			loader.onLoadFrame(this);
	}
	
	/**
	 * <p>Defines the edges and corners of this frame that should be pickable and resize the main
	 * target of this frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param edges Combination of which frame edges should be resizeable.
	 */
	public final void setResizeable(int edges)
	{
		setResizeable(edges, 0);
	}
	
	/**
	 * <p>Defines the edges and corners of this frame that should be pickable and resize the main
	 * target of this frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param edges Combination of which frame edges should be resizeable.
	 * @param corners Which frame corners should be resizeable.
	 */
	public final void setResizeable(int edges, int corners)
	{
		// Acts only on the first call. Resize mode is taken off this frame itself, then one
		// FrameEdge is created for each selected edge flag; the edge flags are the resizeType
		// bits, and the corner flags combine two of them.
		if(resizers == null)
		{
			setResizeType(0);
			int[] fl = new int[]
				{
					WTFRAME_RESIZEUP, WTFRAME_RESIZEDOWN, WTFRAME_RESIZELEFT, WTFRAME_RESIZERIGHT
				}, cfl = new int[]
					{
						WTFRAME_RESIZEUP | WTFRAME_RESIZELEFT, WTFRAME_RESIZEUP | WTFRAME_RESIZERIGHT,
						WTFRAME_RESIZEDOWN | WTFRAME_RESIZELEFT, WTFRAME_RESIZEDOWN | WTFRAME_RESIZERIGHT
					};
			resizers = new FrameEdge[fl.length];
			for(int i = 0; i < resizers.length; i++)
				if((edges & fl[i]) != 0)
					resizers[i] = new FrameEdge(this, fl[i]);
			resizeCorners = new FrameEdge[cfl.length];
			for(int i = 0; i < resizeCorners.length; i++)
				if((corners & cfl[i]) == cfl[i])
					resizeCorners[i] = new FrameEdge(this, cfl[i]);
		}
	}
	
	public final void setResizeType(int type)
	{
		// A nonzero type switches the frame to the resize handle with that edge mask; zero drops
		// resize handling but keeps a move handle or none.
		resizeType = type;
		setHandle(type == WTFRAME_RESIZENONE ? (handleType == WTFRAME_HANDLERESIZE ? WTFRAME_HANDLENONE : handleType) : WTFRAME_HANDLERESIZE);
	}
	
	/**
	 * <p>Gives or removes user-mouse operation from this frame while allowing other
	 * windows to handle mouse updates (for operations like in-game things on a selected
	 * item, otherwise the game would freeze until this frame is closed).</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param focus true for give, false for removal.
	 */
	public void setMouseFocus(boolean focus)
	{
		// Move to front of the pick order.
		Vector p = parent == null ? stage.windows : parent.pickOrder;
		// A press moves this frame to the front of its siblings and remembers where it was; the
		// release puts it back. The call recurses so every ancestor is brought forward too.
		// Example: siblings A, B, C and a press on C gives C, A, B, and the release restores A, B,
		// C.
		if(focus)
		{
			focusIndex = p.indexOf(this);
			p.removeElement(this);
			p.insertElementAt(this, 0);
		}
		else if(focusIndex > -1)
		{
			p.removeElement(this);
			p.insertElementAt(this, focusIndex);
			focusIndex = -1;
		}
		
		if(parent != null)
			parent.setMouseFocus(focus);
	}
	
	/**
	 * <p>Sets this frame's position in absolute (stage) coordinates.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param x Absolute horizontal position to set frame to.
	 * @param y Absolute vertical position to set frame to.
	 */
	public void setAbsolutePosition(int x, int y)
	{
		// Converts stage coordinates into the parent's space by subtracting the parent's absolute
		// position.
		Point p = parent == null ? new Point(0, 0) : parent.getAbsolutePosition();
		setPosition(x - p.x, y - p.y);
	}
	
	/**
	 * <p>Adds up the positions of this frame and all its parents to retrieve this frame's
	 * global position.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Position of this frame in stage coordinates.
	 */
	public Point getAbsolutePosition()
	{
		// Adds bounds positions up to the top frame, whose position is in stage coordinates.
		// Example: child at 5,5 inside a frame at 100,50 gives 105,55.
		WTFrame f = this;
		int w = 0, h = 0;
		do
		{
			w += f.bounds.x;
			h += f.bounds.y;
			f = f.parent;
		}
		while(f != null);
		return new Point(w, h);
	}
	
	/**
	 * <p>Sets the bitmap of this frame. The frame takes the bitmap's size once it has loaded.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bitmap Name of a bitmap to use for this frame.
	 */
	public void setBitmap(String bitmap)
	{
		// State 7 keeps the image as it is and makes the frame take the image's size once it has
		// loaded.
		setBitmap(this.stage.createBitmap(bitmap));
	}
	
	/**
	 * <p>Sets the bitmap of this frame. The frame takes the bitmap's size once it has loaded.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bmp Handle to WildTangent bitmap to use for this frame.
	 */
	public void setBitmap(WTBitmap bmp)
	{
		loadBitmap(bmp, 7);
	}
	
	/**
	 * <p>Sets the tiling and image of this frame's background.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bitmap Name of a bitmap to use as this frame's background.
	 * If the specified image is smaller than the size of the frame,
	 * the image will be tiled accordingly.
	 */
	public void setBackground(String bitmap)
	{
		// Tiles in both directions.
		setBackground(this.stage.createBitmap(bitmap, true), true, true);
	}
	
	/**
	 * <p>Sets the tiling and image of this frame's background.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bitmap Name of a bitmap to use as this frame's background.
	 * @param tileX Creates a horizontally tiled image if smaller than w.
	 * @param tileY Creates a vertically tiled image if smaller than h.
	 */
	public void setBackground(String bitmap, boolean tileX, boolean tileY)
	{
		setBackground(this.stage.createBitmap(bitmap, true), tileX, tileY);
	}
	
	/**
	 * <p>Sets the tiling and image of this frame's background.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bmp Handle to WildTangent bitmap to use as this frame's background.
	 * If the specified image is smaller than the size of the frame,
	 * the image will be tiled accordingly.
	 */
	public void setBackground(WTBitmap bmp)
	{
		setBackground(bmp, true, true);
	}
	
	/**
	 * <p>Sets the tiling and image of this frame's background.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param bmp Handle to WildTangent bitmap to use as this frame's background.
	 * @param tileX Creates a horizontally tiled image if smaller than w.
	 * @param tileY Creates a vertically tiled image if smaller than h.
	 */
	public void setBackground(WTBitmap bmp, boolean tileX, boolean tileY)
	{
		// bgBitmap is cleared so the next state 9 drawing takes the newly loaded bitmap as its
		// source instead of the old one.
		bgBitmap = null;
		this.bgTileX = tileX;
		this.bgTileY = tileY;
		loadBitmap(bmp, 9);
	}
	
	/**
	 * <p>Returns the bitmap currently attached to this frame's drop.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return WildTangent bitmap associated in border / background of this frame.
	 */
	public final WTBitmap getBitmap()
	{
		// In state 9 this is the tiled canvas, not the source image.
		return bitmap;
	}
	
	/**
	 * <p>Sets the value of the frontDrop variable, used when this top level frame's
	 * drop is added to the camera, and brings this frame to the front.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param frontDrop A boolean representing the value of frontDrop. Default is true.
	 */
	public void setFrontDrop(boolean frontDrop)
	{
		// toFront re-adds the drop, so the new flag takes effect at once for a top-level frame.
		this.frontDrop = frontDrop;
		this.toFront();
	}
	
	/**
	 * <p>Use to set this frame as invisible to the mouse.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param ignore Ignore or process calls from mouse.
	 */
	public void setIgnoreMouseEvents(boolean ignore)
	{
		// updateMouse returns at once for this frame and all its children while this is set.
		this.ignoreMouseCalls = ignore;
	}
	
	/**
	 * <p>Retrieves this frame's width.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Integer data representing width.
	 */
	public final int getWidth()
	{
		return bounds.width;
	}
	
	/**
	 * <p>Retrieves this frame's height.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Integer data representing height.
	 */
	public final int getHeight()
	{
		return bounds.height;
	}
	
	/**
	 * <p>Sets this frame's color and switches the frame to the plain color state.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param r Red level (0-255).
	 * @param g Green level (0-255).
	 * @param b Blue level (0-255).
	 */
	public void setColor(int r, int g, int b)
	{
		// Switches to state 8 and repaints.
		color = new Color(r, g, b);
		setState(WTFRAME_STATECOLOR);
	}
	
	/**
	 * <p>Gets the current color of this frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Returns the currently set color of the frame that's used
	 * by the plain color state.
	 */
	public final Color getColor()
	{
		return color;
	}
	
	/**
	 * <p>Returns the parent frame that contains all children frames.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @return Topmost WTFrame in the hierarchy.
	 */
	public WTFrame getTopParent()
	{
		// Walks parent links up to the frame whose parent is null.
		WTFrame frame = this;
		while(frame.parent != null)
			frame = frame.parent;
		return frame;
	}
	
	/**
	 * <p>Sets the position of this frame and it's associated drop (WTDrop).</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param x Relative horizontal position.
	 * @param y Relative vertical position.
	 */
	public void setPosition(int x, int y)
	{
		// x and y are in the parent's space; the drop must already exist, which the constructor's
		// setState ensures.
		WTDrop d = this.drop;
		bounds.x = x;
		bounds.y = y;
		d.setPosition(x, y);
	}
	
	/**
	 * <p>Sets the visible state of this frame's drop.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param vis Specify visibility to set frame to.
	 */
	public void setVisible(boolean vis)
	{
		// Hidden frames are skipped by updateMouse.
		WTDrop d = this.drop;
		this.visible = vis;
		d.setVisible(vis);
	}
	
	/**
	 * <p>Called whenever the mouse moves while it interacts with this frame.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about the mouse event.
	 */
	public void mouseMove(WTFrameMouseEvent e)
	{
	
	}
	
	/**
	 * <p>Called when the mouse button is double clicked.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 *
	 * @param e Data about the mouse event.
	 */
	public void mouseDoubleClick(WTFrameMouseEvent e)
	{
	
	}
	
	/**
	 * <p>Sets this frame's mouse cursor if it has one and calls mouseOver or mouseDown
	 * depending on the current mouse state.</p>
	 * <http>AdvancedWindow GUI Component</http>
	 */
	private void updateMouseState()
	{
		// Set mouse cursor type if MOUSE_CURSOR flag isn't set.
		if(mouseCursor != null && (mouseState & MOUSE_CURSOR) == 0)
		{
			// The flag records that this frame changed the stage cursor, so exitMouse knows to
			// clear it.
			mouseState |= MOUSE_CURSOR;
			stage.setCursorBitmap(mouseCursor, mouseCursorOffset.x, mouseCursorOffset.y);
		}
		// Notify the over or down state.
		if((mouseState & MOUSE_OVER) != 0)
			mouseOver(mouseEvent);
		else if((mouseState & MOUSE_DOWN) != 0)
			mouseDown(mouseEvent);
	}
}
