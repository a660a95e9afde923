/*
 * Builds and drives a table-game display on a 3D stage. The constructor sets up the camera, light,
 * table, status text, controls and branding frames, then calls onCreateScene. Game callbacks queue
 * players into events, and onRenderEvent, called each frame, takes at most one queued player per
 * frame, moves the blinking pointer to that player's seat and updates the status text. The same
 * per-frame pass also sends run-time reports, follows the global texture switch and runs onEndGame
 * once the end flag is set. Mouse events start table rotation, and releasing the button plays a
 * snap-back animation.
 */
package gui.wt;

import game.AI;
import game.GameGUI;
import game.GameStage;
import game.Player;

import java.util.Hashtable;
import java.util.Vector;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTEventCallback;
import wildtangent.webdriver.WTObject;

import daldetix.Prop;
import daldetix.Stage;
import daldetix.StageCallback;
import daldetix.DaldeTix;
import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;
import daldetix.gui.WTFrameConstants;

public abstract class WTGameGUI extends GameGUI implements WTEventCallback, StageCallback {
	
	/**
	 * Set to a run-time deadline one to two seconds ahead whenever an AI turn is shown; within
	 * this class it is only written.
	 */
	public long thinkTime = 0;
    public WTPlayer currentPlayer;
	private boolean texturesOn;
	private boolean endFUCKINGGAME = false;
    public boolean rotatingTable = false;
    /**
     * Queue of items waiting to be shown; only a Player at the head is consumed, one per render
     * frame, so any other object at the head stays until onStart or onEndGame clears the queue.
     */
    public Vector events = new Vector();
	public GameStage stagehand;
	public Stage stage;
	public WTTable table;
    public MainControl controlBox;
	public WTPlayer[] players;
	public Status status;
	/**
	 * Maps each game Player to a WTPlayer seat, filled in order of arrival by onAddPlayer.
	 */
	public Hashtable gamePlayers = new Hashtable();
	WTFrame co, banner, primary, copyright; 
	
	/**
	 * Each run-time report is sent once; these flags record that it has gone.
	 */
	private boolean notifySend5Min = false;
	private boolean notifySend15Min = false;
	
	public WTGameGUI(GameStage stagehand) 
	{
		this.stagehand = stagehand;
		stage = this.stagehand.stage;
		// Needs stage to be assigned first, since it moves stage.camera.
		this.resetCamera();
		
		stage.pointLight[0].setPosition(0,5,-5);
		table = new WTTable(this.stage);
		this.texturesOn = GameStage.textures;
		// Registers this object for mouse, render and load callbacks, so the event methods below
		// run from the stage.
		stage.setOnMouse(this,2);
        stage.setFocusObject(stage.camera);
        stage.setMouseSupport(false);
        stage.setMouseRotationDirection(false,true);
        stage.setMouseRotation(true,false);
        stage.setOnRender(this);
		stage.addOnLoad(this);
		
        status = new Status(this.stage);
        status.setAlignPadding(0,65);
		controlBox = new MainControl(this.stage);
		
		new Title(this.stage, this.stagehand.getParameter("game_name"));
		
		// Builds four corner images: i=0 top_left, 1 top_right, 2 bottom_left, 3 bottom_right;
		// even i is aligned left and odd i right, top rows to the top and bottom rows to the
		// bottom.
		for (int i = 0 ; i < 4 ; ++i)
		{
			FrameImage image = new FrameImage(this.stage,Stage.IMAGES_PATH + "layout/" + (i < 2 ? "top" : "bottom") + "_" + (i % 2 == 0 ? "left" : "right") + ".wpg");
			image.setAlign(i % 2 == 0 ? WTFrameConstants.ALIGN_LEFT : WTFrameConstants.ALIGN_RIGHT,
				i < 2 ? WTFrameConstants.VALIGN_TOP : WTFrameConstants.VALIGN_BOTTOM);
			image.setAlignPadding(0,0);
			image.setFrontDrop(false);
		}
		primary = new PrimaryBrand(this.stage);
		co = new CoBrand(this.stage);
        copyright = new CopyRight(this.stage);
        copyright.setAlign(WTFrameConstants.ALIGN_CENTER,WTFrameConstants.VALIGN_BOTTOM);

        banner = new AdBanner(this.stage);
		
		// Called last, so subclasses can rely on the table, controls and frames already existing.
		this.onCreateScene();
	}
    
    public abstract void onCreateScene();
	
    /**
     * Status.setText takes an array of lines, so the single message is wrapped in a one-element
     * array.
     */
    public void setStatus(String message)
    {
        status.setText(new String[] { message });
    }
    
	public void resetCamera()
	{
		stage.camera.setPosition(0,(float)3.5,(float)-3.3);
		stage.camera.camera.unsetLookAt();
		stage.camera.camera.setOrientation(1,0,0,(float)51.5);
	}
	/**
	 * Seats are spaced evenly on a circle of radius 1.275 at height 0.5; index 0 lands at angle
	 * -π/2, i.e. (0, 0.5, -1.275), and with four players index 1 lands at (1.275, 0.5, 0). The
	 * players array must already exist.
	 */
	public void positionPlayer (WTPlayer gp, int index)
	{
		float inc = (float)(Math.PI * 2 / players.length);
		float dist = 1.2750001f;
		float ang = inc * index - (float)(Math.PI / 2);
        WTContainer playerG = gp.group;
		playerG.setPosition((float)Math.cos(ang) * dist, 0.5f, (float)Math.sin(ang) * dist);
		gp.reset(false);
	}
		
	public boolean canRotate (int eventType, WTObject object)
	{		
		//the table can be rotated on event type 6 over the table or over no object
        if ( eventType == 6 && (object == null || (Prop)object.getUserData() instanceof WTTable)) return true;
        return false;
	}
    
    public void onStartTurn (Player player)
    {
        //add the player to the list of things to show
        this.events.addElement(player);
    }
    
    public void onStartPlayerTurn (Player player)
    {
        
    }
    
    /**
     * The offset shifts seat numbers so that the player at that offset gets index 0; with four
     * players and offset 1, players[1] sits at angle -π/2 and players[0] at -π.
     */
    public void onCreatePlayers (int players, int offset)
    {
        this.players = new WTPlayer[players];
        for (int i = 0 ; i < this.players.length ; ++i)
		{
			this.players[i] = new WTPlayer(this.table);
			this.positionPlayer (this.players[i] , i - offset);
		}
    }

    public void onConnect () 
    {
        
    }
    
	public void onReceiveMessage (Player from, String message, boolean guestBook)
	{
		
	}
	
    /**
     * The seat is chosen by the current map size, so the first player gets players[0], the second
     * players[1], and so on; adding more players than seats throws ArrayIndexOutOfBoundsException.
     */
    public void onAddPlayer (Player player)
    {
        this.gamePlayers.put (player, this.players[this.gamePlayers.size()]);
    }
    
    public void setTextures(boolean on)
    {
        
    }
    
    public void onDisconnect () 
    {

    }
    
    public void onRemovePlayer (Player player)
    {
        gamePlayers.remove(player);
    }
    
    public void onExceptionEvent (WTEvent e) 
    {
        
    }
    
	public void onResizeStage(Stage stage) 
	{

	}

	public void onLoadStage(Stage stage) 
	{
        // Sends code 7 or 6 depending on the scene's init status, then code 11 with the browser
        // name and version.
        stage.phoneHome(stage.scene.getInitStatus(2) ? 7 : 6);
        stage.phoneHome(11, DaldeTix.BrowserName + DaldeTix.BrowserVersion);
        primary.setAlignPadding(stage.getWidth() - co.getX() + 5, 0);
        copyright.setAlignPadding(banner.getWidth() / 2 - copyright.getWidth() / 2, stage.getHeight() - banner.getY() + 3);
	}
    
    public void onAddSpectator (Player player)
    {
        
    }
    
	public void onKeyboardEvent(WTEvent ie) 
	{

	}

	public void onEndTurn(Player player) 
	{

	}

	public void onStart() 
	{
		//a game that ended since the last frame ends now, so its end can't clear this game's first turn
		if (this.endFUCKINGGAME) { this.endFUCKINGGAME = false; this.onEndGame(); }
		//make it so the start button can't be pressed
		controlBox.start.setLocked(true);
		//get rid of information from the previous game so it doesn't interfere with this game
		this.events.removeAllElements();
	}
	public void onEndGame() 
	{	
		//get rid of information from the current game
		this.events.removeAllElements();
		//loop through the players and turn off their arrows' blinking
		for (int i = 0 ; i < this.players.length ; ++i)
			this.players[i].pointer.setBlink(false);
		//a new game can be started again
		controlBox.start.setLocked(false);
	}
	/**
	 * Only sets a flag; the ad-view report and onEndGame run on the next render callback. If a
	 * new game starts first, onStart runs onEndGame and the ad views wait for the next end.
	 */
	public void endTheFUCKINGGAME ()
	{
		this.endFUCKINGGAME = true;
	}
	
	
	public void onRenderEvent(WTEvent re) 
	{
		// Because of the else-if, at most one report goes out per frame; if run time is already
		// past 900000 on the first frame, the 5 report is sent first and the 15 report on the next
		// frame.
		if(Stage.RUN_TIME >= 300000 && !notifySend5Min)
		{
			notifySend5Min = true;
			stage.phoneHome(10, "" + 5);
		}
		else if(Stage.RUN_TIME >= 900000 && !notifySend15Min)
		{
			notifySend15Min = true;
			stage.phoneHome(10, "" + 15);
		}
		
		//if the textures got turned on or off, we need to respond
		if (this.texturesOn && !GameStage.textures){
			this.texturesOn = false;
			this.setTextures(false);
		}
		else if (!this.texturesOn && GameStage.textures){
			this.texturesOn = true;
			this.setTextures(true);
		}
		// A positive ad-view count is reported with code 4 and then reset, and the flag is cleared
		// before onEndGame so the end work runs once.
		if (endFUCKINGGAME){
            if(AdBanner.ADVIEWS > 0) stage.phoneHome(4, "" + AdBanner.ADVIEWS);
            AdBanner.ADVIEWS = 0;
			this.endFUCKINGGAME = false;
			this.onEndGame();
		}
		if (this.events.size() > 0 && this.events.firstElement() instanceof Player)
		{
			Player player = (Player)this.events.firstElement();
			
            //get rid of the blink on the previous player
			if (this.currentPlayer != null) this.currentPlayer.pointer.setBlink(false);
			//look up the display player for this game player
			this.currentPlayer = (WTPlayer)this.gamePlayers.get(player);
			//turn on blinking
			this.currentPlayer.pointer.setBlink(true);
			//fire event
			this.onStartPlayerTurn(player);
            //show the message
            setStatus((this.events.firstElement() instanceof AI)? "Processing Computer Move." : "Your Turn.");
			//do a time delay for AI's
			if (this.events.firstElement() instanceof AI)
			{
				// Adds 1000 plus a random value in [0, 1000); with RUN_TIME at 60000 the deadline
				// falls between 61000 and 61999.
				this.thinkTime = Stage.RUN_TIME + 1000 + (long)(Math.random() * 1000);
			}
            //remove the event that has just been handled by the display
			this.events.removeElementAt(0);
		}
	}
    
    /**
     * Event type 6 over the table or over nothing enables mouse rotation and stops any snap-back;
     * after that, the first event with buttonState 0 disables rotation and plays snapBack.
     */
    public void onMouseEvent(WTEvent me) 
    {
        int type = me.getType(), buttonState = me.getButtonState();

        if(canRotate(type, me.getObject()))
        {
        	stage.setMouseSupport(true,false,false);
            if (this.table.snapBack.isPlaying()) this.table.snapBack.stop();
            this.rotatingTable = true;
        }
        else if (this.rotatingTable && buttonState == 0)
        {
            stage.setMouseSupport(false);
            this.rotatingTable = false;
            this.table.snapBack.play();
		}
    }
    
    public void onBoot() 
    {
        
    }
	
    /**
     * Drops the references to frames and controls; the table, players and queues are kept.
     */
    public void destroy ()
    {
        banner = null; copyright = null; co = null; primary = null; status = null; controlBox = null;
    }
}
