/*
 * Runs one game session for the local player on top of a Rules object, whose gui receives the
 * events. The constructor adds the local player with id 0 as host, then either fills the remaining
 * seats with computer players or connects to a server. The game counts as playing only while both
 * its own flag and the rules' flag are set, so a game the rules end counts as stopped here too.
 */
package game;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import game.net.ServerConnection;

public abstract class Game
{
	public int serverID;//server ID
	public int gameID;//game ID
	public Player player;
	public Rules rules;

  boolean singlePlayer,playing,ready;
  protected ServerConnection connection;

	
	public void stop()
	{
		if(isPlaying())
		{
			playing=false;
			if(connection!=null)connection.quit();
			rules.stop();
		}
	}


	public Game(Rules r,String name,boolean s) 
  {
  	rules=r;
  	singlePlayer=s;

		player=new Player(name,0);
		
		rules.gui.onCreatePlayers(rules.numberOfPlayers,player.id);
		rules.addPlayer(player);

    if(s)
    {
    	for(int i=0;i<(rules.numberOfPlayers-1);i++)rules.addPlayer(createAI());
      rules.gui.onConnect();
    }
    else
    {
      // Online, the other players arrive later from the ServerConnection reader thread, which also
      // replaces the local player's id.
      connect("");
    }  
  }

	public void newGame()
	{
		setReady(true);
		stop();
		start();
	}
	public void removePlayer(int i)
	{
		rules.removePlayer(i);
	}
	public void removePlayer(Player p)
	{
		rules.removePlayer(p);
	}
  public boolean isSinglePlayer()
  {
    return singlePlayer;
  }
	public boolean setReady(boolean b)
	{
		if(!isPlaying())
		{
  		player.ready=b;
  		// Online, the ready state also goes to the server, tagged with this game's seat id.
  		if(!singlePlayer)connection.setReady(b);
  		return true;
  	}
  	return false;
	}
	public boolean isPlaying()
	{
		// The rules end a won game themselves, through Rules.stop
		return playing&&rules.playingGame;
	}
	public void start()
	{
		// Rules.start returns false while any player is not ready, and then playing stays unset.
		if(!isPlaying())if(rules.start())playing=true;
	}
  public void addPlayer(Player p)
  {
    rules.addPlayer(p);
  }

	
	public abstract AI createAI();
	public boolean ready()
	{
		return (rules!=null&&rules.gui!=null&&player!=null);
	}
	public void connect(String s)
	{
		try
		{
			try
			{
				PolicyEngine.assertPermission(PermissionID.NETIO);
			}
			catch(Exception ex)
			{
			}
			connection=new ServerConnection(this,s,player.name);
      connection.start();
      rules.gui.onConnect();
		}
		catch(Exception ex)
		{
			System.out.println("Error in connecting player: "+ex);
		}
	}
	
}
