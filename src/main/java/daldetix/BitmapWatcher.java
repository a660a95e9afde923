/*
 * Loads an image file through the WebDriver, decodes it with the AWT toolkit and turns it into a
 * WebDriver bitmap. The constructor starts a file read, and repeated calls to updateImage poll
 * that read until it is loaded. The bytes then go to an AWT image whose producer calls back into
 * the ImageConsumer methods. Those callbacks only queue WatcherState records in states. Later
 * calls to updateImage drain the queue: they create the target and buffer bitmaps on the
 * dimensions record, copy pixel blocks into the buffer, and copy the buffer into the target on
 * completion, while getBitmap returns target, which stays null until a dimensions or error record
 * is applied.
 */
package daldetix;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;
import java.util.Vector;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTFile;

/**
 * BitmapWatcher.java - This class is used internally by the Stage to load
 * images and create bitmaps from them. It will also help update the buffered
 * image state.
 *
 * @see Stage
 * @see Stage#createBitmap
 */

public class BitmapWatcher implements ImageConsumer {

   /**
    * Kinds of queued WatcherState records, stored in WatcherState.id and switched on by
    * updateImage.
    */
   static final int DIMENSIONS = 0;
   static final int COMPLETE = 1;
   static final int SETPIXELS = 2;
   private int[] newPixels;
   private Dimension size;
   /**
    * Set once a completion record is applied; together with an empty queue it makes updateImage
    * return at once.
    */
   public boolean loaded = false;
   /**
    * Set when completion reports an error or abort before any bitmap exists; after that
    * updateImage does nothing further.
    */
   public boolean error = false;
   private String path;
   private Applet applet;
   private Image img;
   private WT creator;
   /**
    * Pending WebDriver file read, non-null only until its contents have been handed to the AWT
    * toolkit.
    */
   private WTFile loadFile;
   private WTBitmap target;
   /**
    * Off-screen bitmap that collects pixel blocks; target receives its contents only when the
    * completion record is applied.
    */
   private WTBitmap bufferFrame;
   /**
    * Queue filled by the ImageConsumer callbacks and consumed from the front by updateImage, so
    * records are applied in arrival order.
    */
   private Vector states = new Vector();

   public void setHints(int i) {}
	/**
	 * One queued callback: id selects the kind, bounds holds position and size for a pixel block
	 * or the size for dimensions, status holds the completion code and intdata holds converted RGB
	 * pixels; each constructor fixes its own id.
	 */
	private class WatcherState {
	   int[] intdata;
	   int id, status;
      Rectangle bounds;

      WatcherState(int a, int b, int c, int d, int[] data) {
         id = SETPIXELS;
         bounds = new Rectangle(a, b, c, d);
         intdata = data;
      }
      WatcherState(int a, int b) {
         id = DIMENSIONS;
         bounds = new Rectangle(a, b);
      }
      WatcherState(int a) {
         id = COMPLETE;
         status = a;
      }
      WatcherState(int a, int[] data) {
         status = a;
         id = COMPLETE;
         intdata = data;
      }

   }

   /**
    * Create an empty BitmapWatcher.
    */

   BitmapWatcher() {
      new WatcherState(0, null);
   }

   /**
    * This method is used internally by the system, and should not be called
    * from your program.
    * BitmapWatcher Constructor. This is the construct used to make a
    * BitmapWatcher, with the required fields.
    *
    * @param   applet applet, contains a reference to the applet.
    * @param   creator wt, contains a reference to the WildTangent interface.
    * @param   path myPath, contains the path to the bitmap file to be loaded.
    */

   BitmapWatcher(Applet applet, WT creator, String path) {
        this.creator = creator;
        this.applet = applet;
        this.path = path;
        // The read is started here and finishes later; updateImage polls it with isLoaded before
        // anything is decoded.
        loadFile = this.creator.readFile(path, 1);
   }

   /**
    * Remove the ImageConsumer and loading File, clear states, clear
    * bitmaps created, optionally destroy the target bitmap(s) as well, and
    * reset all variables.
    *
    * @param remTarget whether the target bitmap is destroyed as well
    */

   public void destroy(boolean remTarget) {
     if( this.img != null ) {
       // Detaches from the image producer so no further callbacks append to states after it is
       // cleared and set to null.
       this.img.getSource().removeConsumer(this);
     }
     this.states.removeAllElements();
     this.states = null;
     this.creator = null;
     // The target is destroyed only on request, so a caller still holding the bitmap from
     // getBitmap can keep it; the buffer is never handed out and is always destroyed.
     if( remTarget && this.target != null ) {
       this.target.destroy();
     }
     if( this.bufferFrame != null ) {
       this.bufferFrame.destroy();
     }
     this.target = null;
     this.bufferFrame = null;
     this.newPixels = null;
     this.img = null;
     this.loadFile = null;

     System.gc();
   }

   /**
    * Destroy. Removes the ImageConsumer and loading File, clears states,
    * clears bitmaps created
    */

   public void destroy () {
      this.destroy(true);

   }

   /**
    * UpdateImage. Used to update the image identified by this BitmapWatcher.
    * At most two queued states are processed per call.
    */

   public void updateImage () {
      // Nothing to do after an error, or after completion once the queue is empty; records still
      // queued are applied even when loaded is set.
      if( this.error || ( this.loaded && this.states.isEmpty() ) ) {
         return;
      }

      WatcherState state;

      // First phase: poll the file on each call; once it is loaded its bytes become an AWT image
      // with this object as consumer, and loadFile is cleared so later calls go to the queue. The
      // method returns either way, so queued records are handled no earlier than the next call.
      if( this.loadFile != null ) {
         if( this.loadFile.isLoaded() ) {
            this.img = this.applet.getToolkit().createImage(this.loadFile.readAll());
            this.img.getSource().startProduction(this);
            this.loadFile = null;
         }
         return;
      }

      // Always takes the front record and removes it after applying it; the counter breaks after
      // the second record, so one call applies at most two. Example: dimensions, three pixel
      // blocks and completion need three calls.
      for( int i=0; !this.states.isEmpty(); i++ ) {
         state = (WatcherState)this.states.elementAt(0);

         switch( state.id ) {
         	case DIMENSIONS:
               // Both bitmaps get the image size; pixel records write into bufferFrame, so
               // dimensions must be applied before any pixels.
               this.target = this.creator.createBlankBitmap(state.bounds.width,
            		state.bounds.height);
               this.bufferFrame = this.creator.createBlankBitmap(state.bounds.width,
                  state.bounds.height);
               // Target is given the applet's background color; it receives image pixels only when
               // the completion record copies the buffer in.
               this.target.setColor(this.applet.getBackground().getRed(),
                  this.applet.getBackground().getGreen(),
                  this.applet.getBackground().getBlue());
               break;
         	case COMPLETE:
               // An error or abort before any dimensions leaves no target, so a 1x1 blank bitmap
               // is made and error is set; otherwise the finished buffer is copied into target.
               if( this.target == null && (state.status == IMAGEERROR || state.status == IMAGEABORTED) ) {
                  this.error = true;
                  if( this.error ) {
                     this.target = this.creator.createBlankBitmap(1,1);
                  }
                  else {
                     this.target.copyRect(this.bufferFrame);
                  }
               }
               else {
                  this.target.copyRect(this.bufferFrame);
               }
               this.loaded = true;
               break;
         	case SETPIXELS:
                // The block's row count is the array length divided by the block width, and it is
                // drawn at the block's x,y in the buffer; for example, width 4 and 12 values give
                // 3 rows.
                this.bufferFrame.copyRectFromIntArray(state.intdata, 0, 0, 0,
            		state.bounds.width, state.intdata.length/state.bounds.width,
            		state.bounds.x, state.bounds.y, state.bounds.width, state.intdata.length/state.bounds.width);
               break;
            default:
               break;

         }

         this.states.removeElementAt(0);
         if( i > 0 ) {
            break;
         }
      }
      System.gc();
   }

   /**
    * GetBitmap. This returns the bitmap pointed to by this BitmapWatcher.
    *
    * @return   WTBitmap the image bitmap
    */

   public WTBitmap getBitmap() { return this.target; }

   /**
    * SetPixels. Converts the delivered pixels to RGB values and queues them
    * to be copied into the buffered bitmap.
    *
    * @param   int x: x position of the pixel block
    * @param   int y: y position of the pixel block
    * @param   int w: width of image to be set
    * @param   int h: height of image to be set
    * @param   ColorModel cm: color model of the pixels
    * @param   byte[] pixels: byte array pixels to designate color of each point
    * @param   int off: offset into the pixel array
    * @param   int scansize: length of a pixel row in the array
    */

   public void setPixels(int x, int y, int w, int h, ColorModel cm, byte[] pixels, int off, int scansize) {
      // Converts the w by h block, whose rows start at off and lie scansize apart in the array,
      // through the color model, so the queued block holds one RGB value per pixel.
      int c[] = new int[w*h];
      for( int i=0; i<c.length; i++ ) {
         // Java bytes are signed, so a negative value gets 256 added to form an index from 0 to
         // 255; byte -1 becomes index 255.
         int p = pixels[off + i/w*scansize + i%w];
         c[i] = cm.getRGB(p < 0 ? p + 256 : p);
      }

      this.states.addElement(new WatcherState(x, y, w, h, c));

   }

   /**
    * SetPixels. Converts the delivered pixels to RGB values and queues them
    * to be copied into the buffered bitmap.
    *
    * @param   int x: x position of the pixel block
    * @param   int y: y position of the pixel block
    * @param   int w: width of image to be set
    * @param   int h: height of image to be set
    * @param   ColorModel cm: color model of the pixels
    * @param   int[] pixels: int array pixels to designate color of each point
    * @param   int off: offset into the pixel array
    * @param   int scansize: length of a pixel row in the array
    */

   public void setPixels(int x, int y, int w, int h, ColorModel cm, int[] pixels, int off, int scansize) {
      // Same as the byte version, but each int goes to the color model unchanged.
      int c[] = new int[w*h];
      for( int i=0; i<c.length; i++ ) {
         c[i] = cm.getRGB(pixels[off + i/w*scansize + i%w]);
      }

      this.states.addElement(new WatcherState(x, y, w, h, c));
   }

   /**
    * GetPath. Get the path to the bitmap referenced by this BitmapWatcher.
    *
    * @return   String the path to the bitmap used with this BitmapWatcher.
    */

   public String getPath() { return this.path; }

   /**
    * SetDimensions. Set the for the dimensions of the bitmap referenced by this BitmapWatcher.
    *
    * @param   int width: width of image
    * @param   int height: height of image
    */

   public void setDimensions(int w, int h) {
      // size is kept here, but updateImage builds the bitmaps from the queued record.
      this.size = new Dimension(w, h);
      this.states.addElement(new WatcherState(w, h));
   }

   /**
    * SetProps. The properties of the image are ignored.
    *
    * @param   Hashtable properties, the table of properties.
    */

   public void setProperties(Hashtable props) {
   }

   /**
    * ImageComplete. Queues the completion status of the image.
    *
    * @param   int status: an int describing the status of the image
    */

   public void imageComplete(int status) {
      // Queued like every other callback; updateImage checks the status for IMAGEERROR or
      // IMAGEABORTED when it reaches the record.
      this.states.addElement(new WatcherState(status));
   }

   /**
    * SetColorModel. The color model is ignored; each pixel call supplies its own.
    *
    * @param   ColorModel model: color model of the image
    */

   public void setColorModel(ColorModel model) {
   }
}
