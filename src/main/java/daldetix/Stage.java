/*
 * Builds and drives a WebDriver 3D scene for the applet. The constructor reads path parameters and
 * creates the WT stage, camera, lights and GUI frames; start() makes this object the scene's
 * mouse, render and keyboard callback, caps the frame rate, asks the applet to load content and
 * starts the scene. Each render event advances RUN_TIME, polls resizing and bitmap watchers, and
 * runs checkLoading until every queued entry in loadingObjects has loaded; startScene then
 * notifies onLoad listeners, hides the loading screen and restores the frame rate. After launch,
 * mouse events go to GUI windows, then to host-page script and any external callback, and finally
 * to updateMouse, which rotates, moves or zooms a picked Prop.
 */
package daldetix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTEventCallback;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

import daldetix.action.Action;
import daldetix.gui.FrameImage;
import daldetix.gui.FrameText;
import daldetix.gui.WTFrame;
import daldetix.gui.WTFrameConstants;
import daldetix.gui.WTGUIBitmapLib;

/**
 * The stage is always the scene's own callback; external callbacks given to setOnMouse,
 * setOnRender or setOnKeyboard are called after its own handling rather than replacing it.
 */
public class Stage extends StageObject implements WTEventCallback {

    /**
     * Created in start() and destroyed in destroy(), so it is null before start().
     */
    public WTGUIBitmapLib imageLib;

    /**
     * Static, so the most recently constructed Stage sets these paths for every stage.
     */
    public static String IMAGES_PATH;
    public static String MODELS_PATH;
    public static String AUDIO_PATH;

    /**
     * Static render clock in milliseconds, summed from render event intervals; the fps, resize,
     * cleanup and key-sequence timers all compare against it.
     */
    public static long RUN_TIME = 0;

    public Camera camera;
    public Light ambient;
    public Light[] pointLight;

    /**
     * Actions run once per render while playing and are removed from the list once they report not
     * playing.
     */
    public Vector actionList = new Vector();

    public DaldeTix applet;

    /**
     * Compared with event.getType() to choose the drag mode when a drag begins; setMouseEventTypes
     * replaces them.
     */
    private int mouseRotateEventInt = 6;
    private int mouseZoomEventInt = 12;
    private int mouseMoveEventInt = 9;

    /**
     * Frame cap saved by start() before it lowers the rate to 10 for loading; startScene restores
     * it.
     */
    private int frames;

    /**
     * Cached scene size; the render loop compares it with the live size about every 500 ms to
     * detect a resize.
     */
    private int width, height;
    /**
     * Anchor of a rotate or zoom drag; the mouse is warped back here on every event, so each
     * event's offset is the movement since the previous one.
     */
    private int oldX = -1, oldY = -1;
    private int scrollX = 0, scrollY = 0;

    /**
     * The constructor replaces the default with the cleanup_time parameter, or 5000 ms when that
     * parameter is absent; System.gc runs once per interval.
     */
    private long resizeCheckTime = 0;
    private long cleanupCheckTime = 1000;
    private long cleanTime = 0;

    /**
     * Drag mode flags; a mode is chosen only while all three are false, so one drag uses only one
     * mode, and all are cleared on release.
     */
    private boolean rotateObject = false;
    private boolean zoomObject = false;
    private boolean moveObject = false;
    private boolean firstCreated = false;
    /**
     * Set once checkLoading finds everything loaded; mouse events are ignored until then, and
     * addOnLoad stops accepting listeners.
     */
    private boolean launch = false;
    private boolean mouseRotateSupport = true;
    private boolean mouseZoomSupport = true;
    private boolean mouseMoveSupport = true;
    private boolean renderSupport = true;
    private boolean keyboardSupport = true;
    private boolean mouseOff = false;

    public LoadingScreen loadingScreen;

    public WTBitmap blank;

    public WTFrame cursor;

    /**
     * Host-page script function names called with the event; setters strip '(', ')' and ';'
     * through cleanString.
     */
    private String mouseFunctionCall = "";
    private String keyboardFunctionCall = "";
    private String renderFunctionCall = "";

    /**
     * Never this stage itself, because the setters map the stage to null, so forwarding cannot
     * loop back into it.
     */
    private WTEventCallback externalMouseCall = null;
    private WTEventCallback externalRenderCall = null;
    private WTEventCallback externalKeyboardCall = null;

    /**
     * focusObject is the Prop being dragged; setFocusObj, when set, replaces whatever picking
     * finds.
     */
    private Prop focusObject, setFocusObj;
    /**
     * Constant rotation of the focus object, saved when a drag starts and restored on release.
     */
    private Vector3D focusRotation = null;

    /**
     * Maps a bitmap path to its WTBitmap; getBitmap fills it and checkLoading or destroyBitmap
     * update it.
     */
    private Hashtable resourceList = new Hashtable();

    /**
     * WTObjects and BitmapWatchers the loading screen waits for; checkLoading removes each one
     * once it has loaded.
     */
    private Vector loadingObjects = new Vector();
    /**
     * One LoadListener per addLoadListener call, fired and removed by checkLoading when its object
     * loads.
     */
    private Vector objectListeners = new Vector();
    /**
     * Called once, from startScene, when loading completes.
     */
    private Vector onLoadListeners = new Vector();

    private WTFrame background;
    private FrameText fps;

    /**
     * Cursor hot spot, subtracted from the mouse position so that point of the cursor bitmap sits
     * under the pointer.
     */
    private Point cursorOffset = new Point(0, 0);

    private boolean cursorOn = false;

    /**
     * Frames counted since counterCheckTime, turned into the fps text about once a second.
     */
    private float counter = 0;
    private long counterCheckTime = 0;

    /**
     * The first render event only logs load time and returns, so RUN_TIME starts counting from the
     * second one.
     */
    private boolean firstRender = false;
    /**
     * xRot and yRot switch each rotation axis on or off; xRDir and yRDir flip the sign of the
     * rotation.
     */
    private boolean xRot = true;
    private boolean yRot = true;
    private boolean yRDir = true;
    private boolean xRDir = true;
    /**
     * Set while a button is held with a focus Prop, so the release branch of updateMouse runs only
     * once per drag.
     */
    boolean resetMouse = false;
    private boolean shiftDown = false;
    private boolean ctrlDown = false;
    /**
     * Key codes collected while ctrl and shift are held; the buffer is cleared when 1000 ms or
     * more pass between keyboard events.
     */
    private long pressTime = 0;
    private Vector keys = new Vector();

    private StageCallback resizer;

    /**
     * WTFrames that receive render and mouse updates in order; the constructor and setBackground
     * remove the cursor, fps and background frames from it.
     */
    public Vector windows = new Vector();

    static {
        // Constructing throwaway instances makes the JVM load and initialize both classes when
        // Stage itself is initialized.
        new BitmapWatcher();
        new LoadListener(null, null);
    }

    public Stage(WT scene, DaldeTix applet) {

        // Set first so that the camera, lights and frames created below can reach this stage.
        hostStage = this;

        this.applet = applet;

        // Each path parameter falls back to a default when the applet does not supply it.
        IMAGES_PATH = (this.applet.getParameter("images_path") == null ? "images/" : this.applet.getParameter("images_path"));
        MODELS_PATH = (this.applet.getParameter("models_path") == null ? "models/" : this.applet.getParameter("models_path"));
        AUDIO_PATH = (this.applet.getParameter("audio_path") == null ? "audio" : this.applet.getParameter("audio_path"));

        super.scene = scene;
        super.stage = super.scene.createStage();

        // A 1x1 bitmap whose black pixel is the color key.
        blank = createBitmap(1 , 1);
        blank.setColorKey(0 , 0 , 0);

        // The root group is added to the WT stage right after loadGroup, so objects created later
        // attach beneath it.
        loadGroup();

        stage.addObject(group);

        camera = createCamera();

        setBGColor(DaldeTix.BGColor);

        // Ambient light at 60 plus three type-1 lights at fixed positions with brightness 225, 100
        // and 225; setLightsOn restores exactly these values.
        ambient = createLight(0);
        ambient.setBrightness(60);

        pointLight = new Light[3];
        int[][] pos = {{1 , 1 , -1},{-1 , 0 , -1},{0 , 2 , 1}};
        int[] intensity = {225 , 100 , 225};

        for(int i = 0 ; i < pointLight.length ; i++) {

            pointLight[i] = createLight(1);
            pointLight[i].setBrightness(intensity[i]);
            pointLight[i].setPosition(pos[i][0] , pos[i][1] , pos[i][2]);

        }

        width = super.scene.getWidth();
        height = super.scene.getHeight();

        // True only for the first stage the applet creates.
        firstCreated = (this.applet.stages.size() == 0);

        cleanupCheckTime = (this.applet.getParameter("cleanup_time") == null ? 5000 : Util.strToInt(this.applet.getParameter("cleanup_time")));

        cursor = new WTFrame(this , 8 , 8);

        this.fps = new FrameText(this);

        // Cursor and fps frames are taken out of windows so the render and mouse loops do not
        // drive them as ordinary windows.
        windows.removeElement(cursor);
        windows.removeElement(fps);

        this.fps.setVisible(false);

        this.fps.setColor(255 , 255 , 255);

    }

    public Camera createCamera() {
        return new Camera(this);
    }

    public void setBGColor(String hex) {

        // Integer.decode accepts "0x", "#" or decimal forms; for example "#FF8000" gives red 255,
        // green 128, blue 0. A malformed string throws NumberFormatException.
        Color c = new Color(Integer.decode(hex).intValue());

        stage.setBGColor(c.getRed() , c.getGreen() , c.getBlue());

    }

    public void setBGColor(int r , int g , int b) {
        stage.setBGColor(r, g , b);
    }

    public void exitFullscreen() {
        // Restores the display resolution, tells the applet, then re-fits the camera and windows
        // to the new size.
        scene.restoreResolution();
        applet.onExitFullscreen();
        onResize();
    }

    public void setOnKeyboard() {
        setOnKeyboard("");
    }

    public void setOnKeyboard(String callName) {
        // An empty name keeps the previously set function name.
        if(!callName.equalsIgnoreCase("")) keyboardFunctionCall = this.cleanString(callName);
        setOnKeyboard(this);
    }

    public void setOnMouse() {
        setOnMouse("" , 1);
    }

    public void setOnMouse(String callName) {
        setOnMouse(callName, 1);
    }

    public void setOnMouse(String callName , int type) {
        // The type value is passed to setNotifyMouseEvent; the overloads without it use 1.
        if(callName != "") mouseFunctionCall = this.cleanString(callName);
        setOnMouse(this, type);
    }

    public WTEventCallback getOnMouse() {
        return externalMouseCall;
    }

    public void setOnMouse(WTEventCallback callObject) {
        setOnMouse(callObject , 1);
    }

    public void setOnMouse(WTEventCallback callObject , int type) {

        // The scene callback is always this stage, which forwards to the external object after its
        // own handling.
        externalMouseCall = (callObject == this ? null : callObject);

        scene.setNotifyMouseEvent(type);
        scene.setOnMouseEvent(this);

    }

    public void setOnRender() {
        setOnRender("");
    }

    public void setOnRender(String callName) {
        if(!callName.equalsIgnoreCase("")) renderFunctionCall = this.cleanString(callName);
        setOnRender(this);
    }

    public void setOnKeyboard(WTEventCallback callObject) {

        externalKeyboardCall = (callObject == this ? null : callObject);

        scene.setNotifyKeyboardEvent(true);
        scene.setOnKeyboardEvent(this);

    }

    public void setOnRender(WTEventCallback callObject) {

        externalRenderCall = (callObject == this ? null : callObject);

        scene.setNotifyRenderEvent(true);
        scene.setOnRenderEvent(this);

    }

    public void setMouseRotationDirection(boolean xRot, boolean yRot) {
        xRDir = xRot;
        yRDir = yRot;
    }

    public int getHeight() {
        // Also refreshes the cached height, like getWidth does for width.
        return height = scene.getHeight();
    }

    public int getWidth() {
        return width = scene.getWidth();
    }

    public void setPageOffset(int x , int y) {
        scrollX = x;
        scrollY = y;
    }

    public void setMouseRotation(boolean xRot , boolean yRot) {
        this.xRot = xRot;
        this.yRot = yRot;
    }

    public boolean fullscreen() {
        return fullscreen(640 , 480);
    }

    public boolean fullscreen(int width , int height) {

        // The camera view is resized only when the resolution change succeeds; on failure the view
        // is left unchanged and false is returned.
        if(scene.setResolution(width , height)) {
            camera.setViewRect(0, 0, width, height);
            onResize();
            return true;
        }
        return false;

    }

    public void setBackground(String name) {
        setBackground(name, true, true, true);
    }

    public void setBackground(String name , boolean y , boolean x , boolean scale) {

        // Created lazily at the current stage size and kept out of windows; onResize keeps it
        // matched to the camera view.
        if(background == null) {

            background = new WTFrame(this , this.getWidth() , this.getHeight());

            windows.removeElement(background);

        }

        background.setBackground(name, y, x);

    }

    public void updateRender(WTEvent event) {
        // Runs each playing Action once per frame and drops the ones that have stopped.
        for(int i = 0 ; i < actionList.size() ; i++) {
            if(((Action)actionList.elementAt(i)).isPlaying()) ((Action)actionList.elementAt(i)).run();
            else actionList.removeElementAt(i--);
        }
    }

    public void updateMouse(int x , int y , int value , int type, WTEvent event, boolean mouse) {

        // A nonzero button state with manipulation enabled means a drag step; otherwise the
        // release branch below runs.
        if(value != 0 && mouse) {

            WTObject object = event.getObject();

            resetMouse = true;

            // Picking happens only at the start of a drag, when nothing is focused and no forced
            // focus object is set.
            if(setFocusObj == null && focusObject == null && value != 0) {

                //first picking method
                if(scene.getNotifyMouseEvent() == 1 && children.size() > 5) {

                    for(int i = children.size() - 1 ; i >= 0 ; i--)
                        if(children.elementAt(i) instanceof Prop) {
                            focusObject = (Prop)children.elementAt(i);
                            break;
                        }

                }

                //second picking method
                else if(object != null) {

                    // The picked WTObject's user data is the Prop; a Prop with mousePicking off
                    // hands the drag to its top parent.
                    focusObject = (Prop)object.getUserData();
                    if(!focusObject.mousePicking) focusObject = focusObject.getTopParent();

                }

                if(focusObject != null) {

                    // A constantly rotating object has its spin stopped for the drag; the saved
                    // rotation is reapplied on release.
                    Vector3D rotation = new Vector3D(focusObject.group.getConstantRotation());

                    if(rotation.angle != 0) {
                        focusRotation = rotation;
                        focusObject.setConstantRotation(0, 1, 0, 0);
                    }

                }

            }

            if(setFocusObj != null) focusObject = setFocusObj;
            if(focusObject == null) return;

            // The drag mode is fixed on the first event of a drag by comparing the event type with
            // the configured codes.
            if(!moveObject && !rotateObject && !zoomObject) {

                if(mouseRotateSupport && type == mouseRotateEventInt) {
                    rotateObject = true;
                    width = scene.getWidth();
                    height = scene.getHeight();
                    oldX = x;
                    oldY = y;

                    // Cursor state 0 is set for rotate and zoom drags; the release branch sets
                    // state 1 again.
                    scene.setMouseCursorState(0);

                }
                else if(mouseMoveSupport && type == mouseMoveEventInt) {
                    moveObject = true;

                    width = scene.getWidth();
                    height = scene.getHeight();

                }
                else if(mouseZoomSupport && type == mouseZoomEventInt) {
                    zoomObject = true;
                    oldX = x;
                    oldY = y;

                    scene.setMouseCursorState(0);

                }

            }

            if(rotateObject) {

                // Degrees scale by 500 over the stage size; for example with width 500, moving the
                // mouse 10 px right gives (−10)×1 = −10, negated when xRDir is false.
                if(xRot) focusObject.setRotation(0, 1, 0, (float)(oldX - x) * (500f / (float)width) * (xRDir ? 1 : -1), 1);
                if(yRot) focusObject.setRotation(1, 0, 0, (float)(oldY - y) * (500f / (float)height) * (yRDir ? 1 : -1), 1);

                // Warping back to the anchor makes the next event's offset a fresh delta rather
                // than a running total.
                scene.setMousePosition(oldX, oldY);

            }

            if(moveObject) {
                focusObject.setPosition2d(x , y);
            }

            if(zoomObject) {

                // For example, moving 5 px up and 5 px right gives 1 − (5 + 5) × 0.01 = 0.9,
                // scaling the position by 0.9; moving down and left gives values above 1.
                float zoom = 1 - ((oldY - y) + (x - oldX)) * .01f;

                // Scaling toward the camera stops once the object is within 0.5 of it; scaling
                // away is always allowed.
                if(focusObject.getDistanceToCamera() > .5f || zoom > 1) {

                    // The object is attached to the camera's position group while its position is
                    // read and scaled, then reattached to its own parent.
                    this.camera.positionGroup.addObject(focusObject.group);

                    Vector3D pos = new Vector3D(focusObject.group.getPosition());

                    focusObject.setPosition(pos.x * zoom , pos.y * zoom , pos.z * zoom);

                    focusObject.parent.group.addObject(focusObject.group);

                }

                scene.setMousePosition(oldX, oldY);
            }

        }

        else {

            // Runs once after a drag: clears the mode flags, opens the Prop's URL for event type
            // 7, restores any suspended spin and shows the cursor again.
            if(resetMouse) {

                resetMouse = false;
                zoomObject = false;
                rotateObject = false;
                moveObject = false;

                if(focusObject != null) {
                    if(type == 7 && focusObject.URLPath != null) openWindow(focusObject.URLPath , focusObject.winName, null);
                    if(focusRotation != null) {
                        focusObject.setConstantRotation(focusRotation.x , focusRotation.y , focusRotation.z , focusRotation.angle);
                        focusRotation = null;
                    }
                    focusObject = null;
                    scene.setMouseCursorState(1);
                }

            }

        }

    }

    public void onRenderEvent(WTEvent event) {

        if(!firstRender) {

            firstRender = true;

            // The first render event only logs and returns, so it is not added to RUN_TIME.
            DaldeTix.outLoadTime("First WTRenderEvent");
            return;

        }

        try {

            RUN_TIME += event.getInterval();

            if(this.fps.isVisible()) {

                counter++;

                if(RUN_TIME - counterCheckTime >= 1000) {

                    // Divides the frame count by the elapsed seconds; for example 30 frames counted
                    // over 1200 ms gives 30 / 1.2 = 25. The text also shows how many loads are pending.
                    counter /= (float)(RUN_TIME - counterCheckTime) / 1000f;

                    counterCheckTime = RUN_TIME;

                    fps.setText(counter + " - " + loadingObjects.size());

                    counter = 0;

                }

            }

            // Resize is checked at most about every 500 ms; width is read before getWidth
            // refreshes it, so the comparison sees the old and new values.
            if(RUN_TIME - resizeCheckTime > 500) {

                resizeCheckTime = RUN_TIME;

                if(width != this.getWidth() || height != this.getHeight()) onResize();

            }

            if(RUN_TIME - cleanTime > cleanupCheckTime) {
                cleanTime = RUN_TIME;
                System.gc();
            }

            // Bitmap watchers are updated every frame, including during loading.
            for(int i = 0 ; i < watchers.size() ; i++) ((BitmapWatcher)watchers.elementAt(i)).updateImage();

            // While the loading screen is visible the frame ends here: windows, actions and script
            // callbacks do not run.
            if(checkLoading()) return;

            for(int i = 0 ; i < windows.size() ; i++) {

                ((WTFrame)windows.elementAt(i)).updateRender(event);

            }

            // Per-frame order is actions, then host-page script, then the external render
            // callback.
            if(renderSupport) updateRender(event);
            if(renderFunctionCall != null && !renderFunctionCall.equalsIgnoreCase("")) {
                Object[] o = {event};
                DaldeTix.HostPage.call(renderFunctionCall , o);
            }

            if(externalRenderCall != null) externalRenderCall.onRenderEvent(event);

        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    public void onKeyboardEvent(WTEvent event) {

        if(keyboardSupport) updateKeyboard(event);

        // keyboardFunctionCall starts as "" and is never set to null, so equals is always called
        // on a string.
        if(!keyboardFunctionCall.equals("")) {

            Object[] o = {event};
            DaldeTix.HostPage.call(keyboardFunctionCall , o);

        }

        if(externalKeyboardCall != null) externalKeyboardCall.onKeyboardEvent(event);

    }


    public void onMouseEvent(WTEvent event) {

        // Mouse input is ignored until loading completes and launch is set.
        if(!launch) return;

        try {

            int x = event.getX();
            int y = event.getY();
            int value = event.getButtonState();
            int type = event.getType();

            cursor.setPosition(x - cursorOffset.x , y - cursorOffset.y);

            for(int i = 0 ; i < windows.size() ; i++) {

                // The first window that reports the event as handled consumes it, skipping script,
                // external callback and 3D manipulation.
                if(((WTFrame)windows.elementAt(i)).updateMouse(x, y, type, value)) return;

            }

            if(mouseFunctionCall != null && !mouseFunctionCall.equalsIgnoreCase("")) {

                Object[] o = {event};
                DaldeTix.HostPage.call(mouseFunctionCall , o);

            }

            if(externalMouseCall != null) externalMouseCall.onMouseEvent(event);

            // With all three manipulation modes off, updateMouse still runs its release branch,
            // which ends any drag in progress.
            updateMouse(x, y, value, type, event, ( mouseRotateSupport || mouseMoveSupport || mouseZoomSupport ));

        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void onResize() {

        // Camera view first, since the background is sized from camera.viewRect; windows
        // reposition next and the resize callback is notified last.
        camera.setViewRect(0, 0, this.getWidth(), this.getHeight());

        if(background != null) background.setSize(camera.viewRect.width, camera.viewRect.height);

        for(int i = 0 ; i < windows.size() ; i++) {

            ((WTFrame)windows.elementAt(i)).reposition();

        }

        if(resizer != null) resizer.onResizeStage(this);

    }

    public void onExceptionEvent(WTEvent event) {

    }

    public void destroyBitmap(WTBitmap b) {
        destroyBitmap(b, true);
    }

    public void destroyBitmap(String s) {
        destroyBitmap(s, true);
    }

    public void destroyBitmap(WTBitmap b , boolean remove) {
        // The bitmap's name is the resourceList key, because getBitmap names each bitmap after its
        // path.
        destroyBitmap(b != null ? b.getName() : null , remove);
    }

    public void destroyBitmap(String s , boolean remove) {

        if(s == null) return;

        // When the name is not cached, b is null, isSameBitmap returns false for every entry, and
        // nothing else is removed.
        WTBitmap b = (WTBitmap)resourceList.remove(s);

        for(int i = 0 ; i < loadingObjects.size() ; i++) {

            // Queued bitmaps, their load listeners and the first matching watcher are all dropped,
            // so a destroyed bitmap is never waited on or reported as loaded.
            if((loadingObjects.elementAt(i) instanceof WTBitmap) && isSameBitmap(b, (WTBitmap)loadingObjects.elementAt(i))) loadingObjects.removeElementAt(i--);

        }

        for(int i = 0 ; i < objectListeners.size() ; i++) {

            if(((LoadListener)objectListeners.elementAt(i)).object instanceof WTBitmap) {

                if(isSameBitmap(b, (WTBitmap)((LoadListener)objectListeners.elementAt(i)).object)) {
                    objectListeners.removeElementAt(i--);
                }

            }

        }

        if(b != null) {

            for(int i = 0 ; i < watchers.size() ; i++) {

                if(isSameBitmap(b, ((BitmapWatcher)watchers.elementAt(i)).getBitmap())) {

                    ((BitmapWatcher)watchers.elementAt(i)).destroy(remove);

                    watchers.removeElementAt(i);

                    break;

                }

            }

            // remove decides whether the bitmap itself is destroyed; it is also passed to the
            // watcher's destroy.
            if(remove) b.destroy();

        }

    }

    public int getFontWidth(String s) {
        return getFontWidth(s, false, 12);
    }

    public int getFontWidth(String s , boolean bold) {
        return getFontWidth(s, bold, 12);
    }

    public int getFontWidth(String s , boolean bold , int size) {
        // Sets the applet's font and measures with the applet's metrics for it, which need no
        // Graphics.
        applet.setFont(new Font("Dialog" , (bold ? Font.BOLD : Font.PLAIN) , size));
        return applet.getFontMetrics(applet.getFont()).stringWidth(s);
    }

    public void addOnLoad(StageCallback callObject) {

        // Listeners are accepted only before launch and only once each; later calls are ignored.
        if(!launch) {
            if(onLoadListeners.contains(callObject)) return;
            this.onLoadListeners.addElement(callObject);
        }

    }

    public void destroy() {

        // Expects start() to have run, since imageLib and loadingScreen are created there.
        imageLib.destroy();
        imageLib = null;

        for(int i = 0 ; i < windows.size() ; i++) ((WTFrame)windows.elementAt(i)).destroy();

        loadingScreen.destroy();

        loadingScreen = null;

        blank = null;

        resourceList.clear();
        resourceList = null;

        externalMouseCall = null;
        externalRenderCall = null;
        externalKeyboardCall = null;

        windows.removeAllElements();
        objectListeners.removeAllElements();
        loadingObjects.removeAllElements();

        loadingObjects = null;
        objectListeners = null;
        windows = null;

        actionList = null;

        // The scene is shut down last, after every frame, list and the stage's own object tree are
        // released.
        super.destroy();

        scene.shutdown();

        System.out.println("stage.destroy() complete!");

    }

    public void setCursorBitmap(WTBitmap b) {
        // The default hot spot is the bitmap's centre, for example (16, 16) for a 32x32 bitmap;
        // null gives offset (0, 0).
        setCursorBitmap(b , b == null ? 0 : b.getWidth() / 2 , b == null ? 0 : b.getHeight() / 2);
    }

    public void setCursorBitmap(WTBitmap b , int xOffset ,int yOffset) {
        cursorOffset = new Point(xOffset , yOffset);
        cursor.setBitmap(b);
        cursor.moveBy(-xOffset , -yOffset);
        // A cursor bitmap sets cursor state 0; null sets state 1.
        scene.setMouseCursorState(b == null ? 1 : 0);
    }

    public void enableFog(boolean dense) {

        // true uses fog from 5 to 40 with density 1; false turns fog off.
        if(dense) enableFog(5, 40, 1);
        else stage.setFogEnabled(false);

    }

    public void enableFog(float startFog , float endFog , float density) {

        // (byte)255 is −1 as a signed byte but has the bit pattern 0xFF, giving white fog.
        stage.setFogColor((byte)255 , (byte)255 , (byte)255);

        stage.setFogDensity(density);
        stage.setFogStartDistance(startFog);
        stage.setFogEndDistance(endFog);

        stage.setFogEnabled(true);

    }

    public void removeLoadListener(WTOnLoadEvent event , WTObject object) {

        // Drops the object from the loading queue and only the first listener bound to it.
        this.loadingObjects.removeElement(object);

        for(int i = 0 ; i < objectListeners.size() ; i++) {

            if( ((LoadListener)objectListeners.elementAt(i)).object == object) {
                objectListeners.removeElementAt(i);
                break;
            }

        }

    }

    public void openWindow(String url) {
        openWindow(url , null, null);
    }

    public void openWindow(String url , String name, String features) {
        // Leaves fullscreen first when init status 5 is set, then opens the page and resets to the
        // system cursor.
        if(scene.getInitStatus(5)) this.exitFullscreen();
        // Each call gets its own opener, so a later open cannot change this one's page.
        new WindowOpener().open(url, name, features);
        this.setCursorBitmap(null);
    }

    public void setKeyboadSupport(boolean on) {
        keyboardSupport = on;
    }

    public boolean getKeyboadSupport() {
        return keyboardSupport;
    }

    public void setRenderSupport(boolean on) {
        renderSupport = on;
    }

    public boolean getRenderSupport() {
        return renderSupport;
    }

    public void setMouseEventTypes(int rotate , int zoom , int move) {
        // Note the parameter order is rotate, zoom, move, which differs from the field order.
        mouseRotateEventInt = rotate;
        mouseMoveEventInt = move;
        mouseZoomEventInt = zoom;
    }

    public void setMouseSupport(boolean on) {
        setMouseSupport(on, on, on);
    }

    public void setMouseSupport(boolean rotate , boolean zoom , boolean move) {

        mouseRotateSupport = rotate;
        mouseZoomSupport = zoom;
        mouseMoveSupport = move;

    }

    public void setFocusObject(Prop obj) {
        setFocusObj = obj;
    }

    public final boolean isSameBitmap(WTBitmap b , WTBitmap s) {
        if(b == null || s == null) return false;
        // Matches by identity or by equal names; an empty name matches only by identity, and null
        // never matches.
        if(b == s || (!b.getName().equals("") && b.getName().equals(s.getName())) ) return true;
        return false;
    }

    public void addLoadListener(WTOnLoadEvent event , WTObject object) {

        // The object is queued once, but every call adds a listener, so several listeners for one
        // object all fire.
        if(!this.loadingObjects.contains(object)) loadingObjects.addElement(object);
        objectListeners.addElement(new LoadListener(event , object));

    }

    public void start() {

        DaldeTix.outLoadTime("Stage.start() called:");

        // Registers the stage as callback only for event kinds where no external callback was set;
        // setting one already registered the stage.
        if(externalMouseCall == null) setOnMouse();
        if(externalRenderCall == null) setOnRender();
        if(externalKeyboardCall == null) setOnKeyboard();

        System.out.println("Thank you Netscape for making such a High Quality, Bug-free product!");

        imageLib = new WTGUIBitmapLib(scene);

        loadingScreen = new LoadingScreen(this , applet.getParameter("loading_image"));

        // The camera stays suspended until startScene resumes it.
        camera.camera.suspend();

        this.frames = (int)scene.getMaxFramesPerSecond();

        scene.setMaxFramesPerSecond(10);

        boolean load = true;

        // browser_block is a comma list; a token blocks loading when it contains both the browser
        // name and version, and only the first match acts.
        StringTokenizer tok = new StringTokenizer((applet.getParameter("browser_block") == null ? "" : applet.getParameter("browser_block")) , ",");
        String token;

        while(tok.hasMoreTokens()) {

            token = tok.nextToken();

            if(token.indexOf(DaldeTix.BrowserName) != -1 && token.indexOf(DaldeTix.BrowserVersion) != -1 && load) {
                load = false;
                if(!false && applet.getParameter("browser_block_image") != null) {
                    new FrameImage(this , applet.getParameter("browser_block_image")).setAlign(WTFrameConstants.ALIGN_CENTER, WTFrameConstants.VALIGN_MIDDLE);
                }
            }

        }

        DaldeTix.outLoadTime("applet.load()");

        if(load) applet.load();
        else applet.block();

        DaldeTix.outLoadTime("applet.load() complete");

        // Set after applet.load() so the loading screen knows how many objects the applet queued.
        this.loadingScreen.setLoadingSize(loadingObjects.size());

        scene.start();

    }

    public void setLightsOn(boolean on) {

        ambient.setBrightness(on ? 60 : 0);

        for(int i = 0 ; i < pointLight.length ; i++) {

            // Index 1 gets 100 and the others 225, matching the constructor's values.
            pointLight[i].setBrightness(on ? (i == 1 ? 100 : 225) : 0);

        }

    }

    WTBitmap getBitmap(String path , boolean preloaded) {

        // The first request creates, names and caches the bitmap, and queues it for the loading
        // screen when preloaded is true; later requests return the cached one without queuing it
        // again.
        if(resourceList.get(path) == null) {

            WTBitmap b = scene.createBitmap(path);

            b.setName(path);

            if(preloaded)  loadingObjects.addElement(b);

            resourceList.put(path , b);

            return b;

        }

        return (WTBitmap)resourceList.get(path);

    }

    WTModel getModel(String path) {

        // Models are not cached; each call creates a new one named after its path.
        WTModel mdl = scene.createModel(path);

        mdl.setName(path);

        return mdl;

    }

    public void phoneHome(int key) {
        phoneHome(key , "");
    }

    public void phoneHome(int key , String value) {
        phoneHome(applet.getParameter("product") , applet.getParameter("product_version") , key , value);
    }

    public void phoneHome(String product , String version, int key ,String value) {

        System.out.println("Sending Usage Information: " + product + " " + version + " " + key + " " + value);

        // Nothing is sent when the page was loaded from a file URL.
        if(applet.getDocumentBase().getProtocol().equals("file")) return;

        // The current time is added to the query so each request URL differs.
        scene.readFile("http://tracking.example/tracking/counter.php3?referer_url="+applet.getDocumentBase()+"&product="+
            product+"&version="+
            version + "&"+
            System.currentTimeMillis()+"&data_key="+key+"&data_value="+value , 1);

    }

    public void setOnResize(StageCallback callObject) {
        resizer = callObject;
    }

    private void startScene() {

        for(int i = 0 ; i < onLoadListeners.size() ; i++) {

            // Each listener's failure is caught and logged, so later listeners are still notified.
            try {
                ((StageCallback)onLoadListeners.elementAt(i)).onLoadStage(this);
            }
            catch(Exception e) {
                System.out.println("Error Notifying onStageLoad(" + this + "): " + e);
            }

        }

        if(loadingScreen != null) {
            loadingScreen.setVisible(false);
            loadingScreen.setSize(100 , 100);
        }

        // The scene is stopped and restarted around restoring the frame cap saved in start().
        scene.stop();
        scene.setMaxFramesPerSecond(frames);
        scene.start();

        while(camera.camera.resume() > 0 );

        DaldeTix.outLoadTime("Loading Complete");

    }

    // returns true while the loading screen is still shown
    private boolean checkLoading() {
        int j;
        for(int i = 0 ; i < loadingObjects.size() ; i++) {

            // Jumps to the next queued bitmap belonging to the loading screen; if it has not
            // loaded yet, the frame waits there.
            if(!loadingScreen.ready) {

                for(j = i ; j < loadingObjects.size() ; j++) {

                    if((loadingObjects.elementAt(j) instanceof WTBitmap)) {

                        if(loadingScreen.containsBitmap((WTBitmap)loadingObjects.elementAt(j))) {

                            if(!((WTObject)loadingObjects.elementAt(j)).isLoaded()) return true;
                            else { i = j; break; }

                        }

                    }

                }

            }

            if(loadingObjects.elementAt(i) instanceof BitmapWatcher) {

                BitmapWatcher b = ((BitmapWatcher)loadingObjects.elementAt(i));

                loadingScreen.setStatus("Loading: " + b.getPath());

                // A finished watcher hands its bitmap to listeners bound by path and to the cache,
                // replaces its queue entry, and i-- makes the next pass handle that bitmap as an
                // ordinary loaded object.
                if(b.loaded) {

                    for(j = 0 ; j < objectListeners.size() ; j++) {

                        if(((LoadListener)objectListeners.elementAt(j)).object.getName().equals(b.getPath())) ((LoadListener)objectListeners.elementAt(j)).object = b.getBitmap();

                    }

                    resourceList.put(b.getPath() , b.getBitmap());
                    b.getBitmap().setName(b.getPath());

                    loadingObjects.setElementAt(b.getBitmap() , i);

                    i--;

                }

            }

            else if(((WTObject)loadingObjects.elementAt(i)).isLoaded()) {

                // A loaded bitmap with error number 5 is replaced by a BitmapWatcher on the same
                // path, which is also added to watchers so it is updated every frame.
                if((loadingObjects.elementAt(i) instanceof WTBitmap) && ((WTObject)loadingObjects.elementAt(i)).getErrorNumber() == 5) {

                    loadingObjects.setElementAt(new BitmapWatcher(applet , scene , ((WTObject)loadingObjects.elementAt(i)).getName()) , i);
                    watchers.addElement(loadingObjects.elementAt(i));

                }

                else {

                    loadingScreen.setStatus((((WTObject)loadingObjects.elementAt(i)).getName().equals("") ? "" : "Loading: " + ((WTObject)loadingObjects.elementAt(i)).getName()));

                    for(j = 0 ; j < objectListeners.size() ; j++) {

                        if(((LoadListener)objectListeners.elementAt(j)).object == loadingObjects.elementAt(i)) {

                            ((LoadListener)objectListeners.elementAt(j)).call();

                            objectListeners.removeElementAt(j);
                            // j = -1 restarts the listener scan at 0 after a removal, so every
                            // listener bound to the object fires exactly once.
                            j = -1;

                        }

                    }

                    loadingObjects.removeElementAt(i);

                    // i = -1 restarts the queue scan after a removal once the screen is ready;
                    // before that, break limits work to one object per frame.
                    if(this.loadingScreen.ready) i = -1;
                    else break;

                }

            }

        }

        // Launch happens once, when the screen is ready and the queue is empty.
        if(loadingScreen.ready && loadingObjects.isEmpty() && !launch) {

            launch = true;

            startScene();

        }

        if(loadingScreen.isVisible()) {

            loadingScreen.update(loadingObjects.size());

            return true;

        }

        return false;

    }

    private String cleanString(String s) {

        // Every '(' , ')' and ';' is dropped; for example "onMove();" becomes "onMove", so only a
        // bare function name is passed to the host page.
        char[] harmful = {'(' , ')' , ';'};

        int i;
        String set = "";

        chars:
        for(i = 0 ; i < s.length() ; i++) {

            for(int j = 0 ; j < harmful.length ; j++) {
                if(harmful[j] == s.charAt(i)) {
                    continue chars;
                }
            }

            set = set.concat("" + s.charAt(i));

        }

        return set;

    }

    public void updateKeyboard(WTEvent event) {

        int key = event.getKeyState();
        int type = event.getKey();

        // More than a second of silence starts a new sequence.
        if((RUN_TIME - pressTime) >= 1000) keys.removeAllElements();
        pressTime = RUN_TIME;

        // Only codes with key state 0 while both ctrl and shift flags are set are recorded, and
        // codes 17 and 16 themselves are skipped.
        if(key == 0 && ctrlDown && shiftDown && type != 17 && type != 16) {
            keys.addElement((type + ""));
        }

        String[] easterEgg = {"89" , "75" , "87"};
        String[] fpsDisplay = {"70"};

        // A full three-code match calls onEasterEgg; a one-code match toggles the fps frame,
        // brings it to the front and restarts its timer.
        if(sequence(easterEgg)) applet.onEasterEgg();
        else if(sequence(fpsDisplay)) {
            counterCheckTime = RUN_TIME;
            fps.setVisible(!fps.isVisible());
            fps.toFront();
        }

        switch(type) {

            case 27:

                // Leaves fullscreen on key state 1 when init status 5 is set.
                if(key == 1 && scene.getInitStatus(5)) {
                    this.exitFullscreen();
                }

                break;

            case 17:

                // Codes 17 and 16 track whether ctrl and shift are held, using key state 1 as
                // held.
                ctrlDown = (key == 1);

                break;

            case 16:

                shiftDown = (key == 1);

                break;

            default:

                break;

        }

    }

    private boolean sequence(String[] code) {

        // The whole buffer must equal the code; a match clears the buffer so it fires only once.
        if(keys.size() != code.length) return false;

        for(int i = 0 ; i < keys.size() ; i++)
            if(!((String)keys.elementAt(i)).equals(code[i])) return false;

        keys.removeAllElements();

        return true;

    }

    private class WindowOpener implements Runnable {

        private String url, name, features;

        WindowOpener() {}

        public void open(String url , String name, String features) {

            this.url = url;
            this.name = name;
            this.features = features;

            // The host-page loadPage call runs on a new thread, so open returns at once.
            new Thread(this).start();

        }

        public void run() {

            Object[] args = {url , name, features};

            DaldeTix.HostPage.call("loadPage" , args);

        }

    }



}
