/*
 * Full-stage frame shown while content loads, with a centered image, a status line and an optional
 * progress bar set by applet parameters. The Stage drives it by calling update with the bytes
 * still remaining. update steps a state machine: one call in the start state, then a redraw of the
 * bar that resumes the stage camera, then a suspend on the next call. After that the cycle repeats
 * about once per UPDATE_TIME of Stage.RUN_TIME. setStatus pushes text changes into the cycle, and
 * setLoadingSize supplies the total that turns remaining bytes into filled boxes.
 */
package daldetix;

import java.awt.Color;
import java.util.StringTokenizer;

import wildtangent.webdriver.WTBitmap;

import daldetix.gui.FrameImage;
import daldetix.gui.FrameText;
import daldetix.gui.WTFrame;

/**
 * This class allows you to create your own LoadingScreen to be used in your
 * Stage.
 *
 * This creates a blank Frame that can be added to, and
 * replaces the default StageHand loading screen with the Frames used in this
 * class.
 *
 * @see Stage
 */
public class LoadingScreen extends WTFrame {

   private static final int UPDATE_TIME = 1000;
   /**
    * Number of boxes in the progress bar.
    */
   private static final int UPDATE_BOXES = 9;

   /**
    * START and READY delay the first draw; SUSPEND means the camera was resumed for a render; NONE
    * idles until the next timed redraw; TEXT forces a redraw after a status change.
    */
   private static final int STATE_START = 5;
   private static final int STATE_READY = 7;

   private static final int STATE_NONE = 0;
   private static final int STATE_UPDATE = 1;
   private static final int STATE_RESUME = 2;
   private static final int STATE_SUSPEND = 3;
   private static final int STATE_TEXT = 4;

   private int currentBox = 0;
   private int state = STATE_START;
   private int beginSize = -1;
   private int currentSize;

   private long updateTime = 0;

   private Color color;

   private WTFrame image;
   private WTFrame loadingBar;
   private FrameText status;
   private Thread updateThread;
   /**
    * True once the first draw has happened; setStatus uses it to decide whether to restart the
    * delay.
    */
   boolean ready = false;

   /**
    * Check to see if a Frame references the given bitmap, or any of it's children.
    *
    * @param f WTFrame the parent frame
    * @param bmp WTBitmap to check against the current frame
    * @return boolean to determine if there are any frames with the current bitmap
    */
   private boolean checkBitmap(WTFrame f, WTBitmap bmp) {
      // Depth first: children are searched before this frame's own bitmap.
      for( int i=0; i<f.children.size(); i++ ) {
         if( this.checkBitmap((WTFrame)f.children.elementAt(i),bmp) ) {
            return true;
         }
      }
      if( stage.isSameBitmap(f.getBitmap(),bmp) ) {
         return true;
      }
      return false;
   }

   /**
    * Construct a new LoadingScreen.
    *
    * @param _stage Stage to use with the LoadingScreen
    * @param path path to the image shown on the LoadingScreen
    */
   public LoadingScreen(Stage _stage, String path)	{
   	// toFront later resizes the frame to the stage size.
   	super(_stage, 0, 0, 100, 100, WTFRAME_STATECOLOR, WTFRAME_HANDLENONE);
      _stage.camera.setViewRect(0,0,this.getWidth(),this.getHeight());
      _stage.windows.removeElement(this);
      this.setColor(DaldeTix.BGColorRGB.getRed(),
                    DaldeTix.BGColorRGB.getGreen(),
                    DaldeTix.BGColorRGB.getBlue());
      this.image = new FrameImage(this, path);
      this.image.setAlign(ALIGN_CENTER, VALIGN_MIDDLE);
      this.status = new FrameText(this);
      this.status.setAlign(ALIGN_CENTER, VALIGN_MIDDLE);

      // loading_bar holds x, y, width and height separated by commas or spaces, and the bar is a
      // child of the image frame inset one pixel per side; "10,20,100,8" gives a bar at 11,21
      // sized 98 by 6.
      if( _stage.applet.getParameter("loading_bar") != null )	{
         StringTokenizer st = new StringTokenizer(_stage.applet.getParameter("loading_bar") , ", ");

         this.loadingBar = new WTFrame(this.image,
                            Util.strToInt(st.nextToken())+1,
                            Util.strToInt(st.nextToken())+1,
                            Util.strToInt(st.nextToken())-2,
                            Util.strToInt(st.nextToken())-2,
                            WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);

         // loading_bar_color holds red, green and blue values; without it the bar is gray.
         if( _stage.applet.getParameter("loading_bar_color") != null )	{
            st = new StringTokenizer(_stage.applet.getParameter("loading_bar_color") , ", ");
            this.color = new Color(
                          Util.strToInt(st.nextToken()),
                          Util.strToInt(st.nextToken()),
                          Util.strToInt(st.nextToken()));
         }	else	{
            this.color = Color.gray;
         }

         this.loadingBar.getBitmap().setDrawColor(this.color.getRed(),this.color.getGreen(),this.color.getBlue());
      }
   }

	public void onLoad() {
      // Once laid out, the status text is pushed below center by half the image height plus 15; a
      // 100-pixel image gives padding 65.
      super.onLoad();
      this.status.setAlignPadding(0,this.image.getHeight()/2+15);
	}

   /**
    * Resume LoadingScreen
    */
   private void resume()	{
      if( this.loadingBar != null )	{
         this.loadingBar.clear();
        	// With a known total, the boxes track the fraction loaded: a total of 1000 with 400
        	// remaining gives (1-0.4)*9 = 5.4, truncated to 5. Without a total the index cycles 0
        	// to 8 as an activity indicator.
        	this.currentBox = this.beginSize > -1 ? (int)((1.0f-(float)this.currentSize/(float)this.beginSize)*UPDATE_BOXES) : (this.currentBox+1)%UPDATE_BOXES;

	      int width = this.loadingBar.getWidth()/UPDATE_BOXES;
	      int height = this.loadingBar.getHeight();

	      // Boxes 0 through currentBox are filled, each a bar-width ninth wide with a one-pixel
	      // gap, so index 5 fills six boxes.
	      for( int i=0; i<=this.currentBox; i++ )	{
	         this.loadingBar.getBitmap().drawFillRect(i*width+i, 0, width, height);
         }
	    }
      this.toFront();
		// The camera resumes so this frame gets rendered; the next update call suspends it again
		// through STATE_SUSPEND.
		stage.camera.camera.resume();
		this.state = STATE_SUSPEND;
	}

   /**
    * This method updates the LoadingScreen.
    *
    * This relies on the info provided by the parent Stage to run.
    *
    * @param size remaining size still to be loaded
    */
   public void update(int size)	{
   	// Nothing happens until the frame's own content is loaded.
   	if( !this.isLoaded() ) {
      	return;
      }
  		this.currentSize = size;
		switch( this.state )	{
			case STATE_TEXT:
				this.resume();
				break;
	    	case STATE_START:
	         	this.state = STATE_READY;
	         	break;
	      	case STATE_READY:
	         	this.ready = true;
	         	DaldeTix.outLoadTime("Loading Screen displayed");
	         	this.resume();
	         	break;
	      	case STATE_SUSPEND:
	         	if( this.isLoaded() )	{
                  stage.camera.camera.suspend();
	         		this.state = STATE_NONE;
	         	}
	         break;
			case STATE_NONE:
				// Redraws only when more than UPDATE_TIME has passed on Stage.RUN_TIME since the
				// last redraw; otherwise it returns and the camera stays suspended.
				if( Stage.RUN_TIME-this.updateTime > UPDATE_TIME )	{
					this.updateTime = Stage.RUN_TIME;
					this.resume();
				}
				return;
	   }
   }

    /**
     * Brings the LoadingScreen to the Front so that nothing overlaps on top of it.
     */
    public void toFront()	{
	// Keeps the screen covering the stage after a resize; stage.onResize is called only when the
	// size changed.
	if( this.getWidth() != stage.getWidth() || this.getHeight() != stage.getHeight() ) {
    	    this.setSize(stage.getWidth(), stage.getHeight());
      	stage.onResize();
        }
    	super.toFront();
    }

    /**
     * Change the text displayed by this LoadingScreen
     * @param s Text to display
     */
    public void setStatus(String s) {
       if( s != null && !s.equals("") && !s.equals(this.status.getText()) ) {
            this.status.setText(s);
          // Before the first draw, a text change restarts the delay; after it, an idle screen
          // switches to STATE_TEXT for an immediate redraw, and any other state is kept.
          this.state = this.ready ? (this.state==STATE_NONE ? STATE_TEXT : this.state) : STATE_START;
       }
    }

    /**
     * Sets the initial size to be loaded, used to fill the loading bar
     * @param _beginSize Size in bytes
     */
    public void setLoadingSize(int _beginSize)	{
        this.beginSize = _beginSize;
    }

    /**
     * Return true if the current LoadingScreen is loading the specified bitmap,
     * otherwise false.
     *
     * @param bmp WTBitmap which is being checked
     * @return boolean to indicate if the bmp is being loaded
     */
    public boolean isLoadingBitmap(WTBitmap bmp) {
        return this.checkBitmap(this, bmp);
    }
}
