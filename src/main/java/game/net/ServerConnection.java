/*
 * Client side of the line protocol. The constructor opens a socket to the host on PORT and sends
 * the enter command with the player's name, and start runs a reader thread. The send methods each
 * write one command line, tagged with the lobby id or seat this reader stored. run applies the
 * server's messages to the Game: ids, players added or removed, ready flags and the start signal.
 */
package game.net;

import game.Game;
import game.Player;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

public class ServerConnection extends Connection implements Runnable,ConnectionConstants
{
  private String hostSite;
  private Thread t;
  private Game game;
  
  public void createGame(String name, int numberOfPlayers, int numberOfSpots)
  {
    println(CLIENT_CREATE_GAME + " " + name + " " + numberOfPlayers + " " +
            numberOfSpots);
  }
  public void broadcast(String msg)
  {
    println (CLIENT_BROADCAST + " " + msg);
  }

  public ServerConnection(Game g,String host,String name)throws IOException
  {
  	game=g;
    hostSite = host;
    
    Socket s = new Socket (hostSite, PORT);
    
    in = new DataInputStream (s.getInputStream ());
    
    // Autoflush is on, so each println is sent at once.
    out = new PrintStream (s.getOutputStream (), true);
    
  	println (CLIENT_ENTER + " " + name);
  }
  public void quit()
  {
    println(CLIENT_QUIT + " " + id);
  }
  public void setReady(boolean ready)
  {
    println (CLIENT_READY + " " + game.gameID + " " + ready);
  }
  public void start()
  {
    t = new Thread(this);
    t.start();
  }

  public void moveCard(int fromX, int fromY, int toX, int toY, boolean flip)
  {
    println (CLIENT_MOVE_CARD + " " + fromX + " " + fromY + " " + toX + " " + toY + " "+flip+" " +
             game.gameID);
  }
  public void joinGame (String id)
  {
    println (CLIENT_JOIN_GAME + " " + id);
  }
  public void leaveGame ()
  {
    println (CLIENT_LEAVE_GAME + " " + id);    
  }
  public void privateMsg(String to, String msg)
  {
    println (CLIENT_TO + " " + to + " " + msg);     
  }

  /** 
   * This method receives messages and performs actions based on a specified
   * command (the first token in the message)
   */
  public void run ()
  {
    while (true)
    {
      // A closed or failed stream makes readline return null, which ends the thread.
      if ((s = readline ()) == null) break;
      st = new StringTokenizer (s);
      
      switch (strToInt(st.nextToken()))
      {
      
        case SERVER_GAME_ID:
	  // The seat number becomes both gameID and the local player's id, replacing the lobby id set
	  // by SERVER_ID.
	  game.gameID = game.player.id = strToInt(st.nextToken ());
	  //seated: the lobby's players give way to the table's
	  for (int i = game.rules.players.size () - 1; i >= 0; i--)
	    if (game.rules.players.elementAt (i) != game.player) game.removePlayer ((Player)game.rules.players.elementAt (i));
	break;

	case SERVER_ID:
	  id = st.nextToken ();
	  // Until seated, the local player is known by its lobby id.
	  game.serverID = game.player.id = strToInt(id);
	break;
				  
        case SERVER_ADD_PLAYER:
	  {
	    int playerID = strToInt(st.nextToken ());
	    // The rest of the line, trimmed, is the name, so a name may contain spaces; for "2 3 Ann
	    // Lee" player 3 is named "Ann Lee".
	    game.addPlayer (new Player (st.nextToken ("\r\n").trim (), playerID));
	  }
	break;
	
	case SERVER_REMOVE:
	  // The number is a lobby id or a seat, and Rules.removePlayer matches it against each
	  // player's id.
	  game.removePlayer(strToInt(st.nextToken()));
	break;
			      
        case SERVER_START_GAME:
	  //the seats decide the order of turns, so every client agrees whose turn it is
	  game.rules.players.sort ((p, q) -> Integer.compare (((Player)p).id, ((Player)q).id));
	  game.start ();
	break;
	
	case SERVER_CLIENT_READY:
	  {	
	    int seat = strToInt(st.nextToken());
	    boolean ready = strToBool(st.nextToken());
	    // Every player holding that seat id is updated, and the gui is told.
	    for (int i = 0; i < game.rules.players.size(); i++)
	    {
	      Player p = (Player)game.rules.players.elementAt(i);
	      if (p.id == seat)
	      {
	        p.ready = ready;
	        game.rules.gui.onPlayerReady(p, ready);
	      }
	    }
	  }
	break;
	default:
	break;
	}
    }
  }

  private void println(String s)
  {
    ((PrintStream)out).println (s);
  }
}
