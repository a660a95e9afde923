/*
 * Base applet for a StageHand program. start(Object) fills the shared static browser data once per
 * run (host page handle, background colour, browser name and version), then creates a Stage for
 * the given canvas, registers this object for load, render and mouse callbacks, and starts the
 * stage. Subclasses override the empty callbacks and supply load. Every stage made through
 * createStage is kept in stages, and unload destroys them all once and drops the shared host page
 * handle.
 */
package daldetix;

import java.applet.Applet;
import java.awt.Color;
import java.util.Vector;

import netscape.javascript.JSObject;

import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTEventCallback;
import wildtangent.webdriver.wt3dLib;

/**
 * Serves as the main entry point for any StageHand project.  To
 * create a StageHand project, use this class as the skeletal class
 * for the project.  Simply add in additional programming scripts
 * per each callback section that is available.
 */

public abstract class DaldeTix extends Applet implements WTEventCallback, StageCallback
{
	/**
	 * The main stage for the application
	 */
	public Stage stage;

	/**
	 * The time when start(Object) was last called.  Used for timing
	 * purposes, can give us an idea of what the load times look like.
	 */
	private static long startTime;

	/**
	 * The background color
	 */
	public static String BGColor = "#ffffff";

	/**
	 * The user's browser
	 */
	public static String BrowserName = "";

	/**
	 * The user's browser version
	 */
	public static String BrowserVersion = "";

	/**
	 * The background color in an rgb format
	 */
	public static Color BGColorRGB = new Color(Integer.decode(BGColor).intValue());

	/**
	 * Used to establish a connection via the browser back to the HTML page
	 */
	public static JSObject HostPage = null;
	
	/**
	 * Fetches a list of all stages active at the moment
	 */
	public Vector stages = new Vector();

	// CALLBACKS ---------------------------------------------------------------------
	
	/**
	 * Performs a set of operations at set periods during a rendering
	 * cycle. This is where most of the behavior of the scene is.
	 */
	public void onRenderEvent(WTEvent event)
	{
	}
	
	// WILDTANGENT EVENT CALLBACKS ----------------------------------------------------------------------
	
	/**
	 * Invoked if an exception is thrown during processing that would prevent the engine from finishing
	 * its rendering or interaction cycle.
	 */
	public void onExceptionEvent(WTEvent event){}
	
	/**
	 * Executes when a mouse event has been triggered.  Also can be used for mouse rollover items.
	 *
	 * @param event The event object that references the mouse action
	 */
	public void onMouseEvent(WTEvent event){}
		
	/**
	 * Executes when a keyboard event has been triggered.
	 */
	public void onKeyboardEvent(WTEvent event){}
	
	/**
	 * Invoked if the user clicks some easter egg
	 */
	public void onEasterEgg()	{}

	/**
	 * Invoked after the stage has left fullscreen.
	 */
	public void onExitFullscreen()	{}


	/**
	 * Invoked once the stage has finished loading, either as the main stage or one that is to be added as a child.
	 */
	public void onLoadStage(Stage stage){}

	/**
	 * Invoked each time the stage changes in size.  This can also be before the engine actually loads.
	 */
	public void onResizeStage(Stage stage){}
		
	/**
	 * Pauses the current stage for 100 milliseconds.
	 */
	public void sleep()
		{ sleep(100); }
	
	/**
	 * Pauses the current stage for the specified number of milliseconds.
	 */
	public void sleep(int ms)
		{ stage.sleep(ms); }

	/**
	 * Does nothing by default.
	 */
	public void block()
	{
	}
	
	/**
	 * Sets up the browser information and the main stage, then starts the stage.
	 */
	public void start(Object canvas)
	{
		// is this a firsttime up? (across all pages?)
		if(HostPage == null)
		{
			// Browser data is read only while HostPage is null; because the fields are static,
			// later starts share the first results until unload clears the handle.
			try
			{
				HostPage = JSObject.getWindow(this);
			
				// GRAB SOME BROWSER INFO ---------------------
			
				BGColor = (String)((JSObject)HostPage.getMember("document")).getMember("bgColor");
				// Integer.decode accepts the "#rrggbb" form, so "#ffffff" becomes white; a failure
				// here or later only prints a trace and leaves the remaining fields at their
				// earlier values.
				BGColorRGB = new Color(Integer.decode(BGColor).intValue());

				String appVersion = (String)((JSObject)HostPage.getMember("navigator")).getMember("appVersion");
			
				// Any appVersion that does not contain "MSIE" is labelled Netscape.
				if(appVersion.indexOf("MSIE") != -1)	// MSIE
					BrowserName = "MSIE";
				else	// Netscape
					BrowserName = "Netscape";
			
				// Keeps the text before the first space, so "4.0 (compatible)" gives "4.0".
				BrowserVersion = appVersion.substring(0,appVersion.indexOf(" "));
			}
			catch(Exception e)
			{ e.printStackTrace(); }
		}
		
		// set up the stage color
		setBackground(BGColorRGB);

		// gather load time information
		startTime = System.currentTimeMillis();
				
		// create the stage
		if(stages == null) stages = new Vector();
		// createStage also records the new stage in stages, which is rebuilt on the line above
		// because unload sets it to null.
		stage = createStage(canvas);
		
		// add callback listeners
		stage.addOnLoad(this);
		stage.setOnRender(this);
		stage.setOnMouse(this);
		stage.setOnKeyboard(this);
		stage.setOnResize(this);
		
		// setStage and load the canvas.
		
		stage.start();
	}
	
	/**
	 * Generates a brand new stage based on this stagehand server and returns the corresponding stage.
	 */
	public Stage createStage(Object canvas)
	{ 
		Stage s = new Stage(wt3dLib.getWT(canvas), this);
		stages.addElement(s);
		// Returns the element just appended, which is s itself.
		return (Stage)stages.lastElement(); 
	}	
	
	/**
	 * Outputs the current load time (based on the start of the program)
	 * to the java console.  This is useful for debugging purposes only.
	 */
	public static void outLoadTime(String text){
		// Measures from the most recent start(Object), since startTime is static and reset on each
		// start.
		System.out.println(text + ": " + (System.currentTimeMillis() - startTime) + " ms.");
	}

	/**
	 * Removes all the stages created by this application
	 */
	boolean destroyed = false;
	public void unload()
	{		
		// Unload runs its teardown at most once; a call made before start returns without setting
		// the flag.
		if(destroyed) return;
		if(stage == null) return;

		// The flag is set before teardown so that a repeated call returns at once; clearing
		// HostPage also turns later eval calls into silent no-ops and makes the next start query
		// the browser again.
		destroyed = true;

		// kill any internal references
		HostPage = null;

		// destroy all objects
		for(int i=0;i<stages.size();i++)
			((Stage)stages.elementAt(i)).destroy();
		
		// remove all child references
		stages.removeAllElements();
		
		// attempt to have the Garbage Collector take care of all these objects.
		stage = null;
		// start rebuilds this list if the applet is started again.
		stages = null;
		System.gc();
	}
	
	/**
	 * Checks whether the engine library can be instantiated, so the caller
	 * knows if it can load the application.
	 */
	public boolean canRunJava()
	{
		try
		{
			// Constructing the library object is the whole test; any Exception from it makes the
			// method return false.
			new wt3dLib();
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Does nothing; start(Object) performs the actual startup.
	 */
	public void start()
	{}
	
	/**
	 * Loads the scene if the runtime Java based detection is implemented 
	 */
	public abstract void load();

	/**
	 * Evaluates the given script on the host page, ignoring any failure.
	 */
	public static void eval(String s)
	{
		// A null HostPage or a script error is swallowed here.
		try	{ HostPage.eval(s); }
		catch(Exception e)	{}
	}
}
//END OF CLASS
