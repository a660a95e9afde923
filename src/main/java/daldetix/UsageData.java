package daldetix;

/**
 * Defines events that can be associated with the collection of
 * data concerning usage statistics for the user.
 */

public interface UsageData
{
	// (Boolean) Did the player go full screen to play the game?
	public final static int ENTERFULLSCREEN = 0;
	
	// (Boolean) Did the player exit full screen without finishing?
	public final static int EXITFULLSCREEN = 1;
	
	// (Boolean) Did the player win the game?
	public final static int GAMEWON = 2;
	
	// (Boolean) Did the player lose the game?
	public final static int GAMELOST = 3;
	
	// (String) Which ad served?
	public final static int ADSERVED = 4;
	
	// (String) Which ad clicked?
	public final static int ADCLICKED = 5;
	
	// (String) Hardware version
	public final static int BEGINPROGRAM_HARDWARE = 6;
	
	// (String) Software version
	public final static int BEGINPROGRAM_SOFTWARE = 7;
	
	// (int) Score result
	public final static int ENDPROGRAM = 8;
	
	// (String) IP Address of the machine used to access.
	public final static int IPADDRESS = 9;
	
	// (int) How long the game was played
	public final static int TIMESPENT = 10;
	
	// (String) BROWSERUSED
	public final static int BROWSERUSED = 11;
	
	// (int) FRAMEPERSECOND
	public final static int FPS = 12;
	
	// (String) Did the player start a new game?
	public final static int NEWGAME = 13;
	
	// (boolean) Did the player play in full-screen mode?
	public final static int NEWGAME_FULLSCREEN = 14;
}
//END OF INTERFACE
