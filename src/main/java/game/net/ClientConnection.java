/*
 * Serves one client socket on the server. The constructor sends the client its lobby id and then
 * starts a thread that reads from the socket. run dispatches each line on its leading command
 * number: entering the lobby, creating, joining or leaving a table, messages, card moves, ready
 * flags and name changes. Taking a seat sets busy and points game at the HostGame; close takes the
 * client off that table and out of the server, then closes the socket.
 */
package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;
import java.util.StringTokenizer;

public class ClientConnection extends Connection implements Runnable,ConnectionConstants
{
  private boolean busy;
  private Socket sock;
  private String host, name = null;
  private Server server;
  private HostGame game;
  

  
  public void setID (String i)
  {
    id = i;
    println (SERVER_ID + " " + id);
  }
  public String getID ()
  {
    return id;
  }

  public void setBusy(boolean b)
  {
    busy = b;
  }
  public void close()
	{
		if(game!=null)game.removePlayer(this);
		game=null;
		server.kill(this);
		try
		{
			sock.close();
		}
		catch(IOException ex){}
	}
	public String toString()
	{
		return id+" "+host+name;
	}
  
  public ClientConnection(Server server, Socket s, String id)
  {
    try
    {
      this.server = server;
      sock = s;
      in = new DataInputStream (sock.getInputStream ());
      out = sock.getOutputStream ();
      host = sock.getInetAddress ().getHostName ();
      
      //ID is arbitrary: however this is implemented
      this.id = id;
      println (SERVER_ID + " " + this.id);
      
      new Thread(this).start();
    }
    catch (IOException e)
    {
    	System.out.println("failed ClientConnection "+e);
    	try { s.close (); } catch (IOException ex) {}
    }
  }
  
  
  public boolean isBusy ()
  {
    return busy;
  }
  public String getHost ()
  {
    return host;
  }
  public String getName()
  {
    return name;
  }
  
  /** 
   * This method receives messages and performs actions based on a specified
   * command (the first token in the message)
   */
  public void run ()
  {
    //however the reader ends, on a quit, a lost socket or a line that breaks the protocol, it
    //closes the connection once
    try
    {
    while ((s = readline ()) != null)
    {
      st = new StringTokenizer (s);
       
      switch (Integer.valueOf(st.nextToken()).intValue())
      {
        case CLIENT_ENTER:
	  {	
	    // For "0 Ann Lee" the name is "Ann" plus " Lee", the rest of the line with its leading
	    // space, which gives "Ann Lee".
	    name = st.nextToken() + (st.hasMoreTokens () ? st.nextToken("\r\n") : "");
	    
	    //Logger
	    System.out.println ("[" + new Date () + "] " + name + " has entered the lobby.\r");
	    
	    server.joinClient(this);
	  }
	break;
	
	case CLIENT_CREATE_GAME:
	  {
	    // Expects a table name, then the number of players and the number of spots; the creator
	    // takes the first free seat, 0.
	    game = new HostGame (server, st.nextToken (), strToInt (st.nextToken ()), strToInt (st.nextToken ()));
	    busy = true;
	    game.addPlayer (this);
	  }
	break;
	
	case CLIENT_JOIN_GAME:
	  {
	    // The token is another client's lobby id, and this client joins the table that client
	    // belongs to.
	    game = ((ClientConnection)server.players.get (st.nextToken ())).game;
	    busy = true;
	    game.addPlayer (this);
	  }
	break;
		
        case CLIENT_LEAVE_GAME:
	  {
	    game.removePlayer (this);
	    busy = false;
	    game = null;
	  }
	break;
	
        case CLIENT_TO:
	  {
	    String to = st.nextToken ();
	    
  	    // The rest of the line, leading space included, goes unchanged to the client with that id;
  	    // an unknown id sends nothing.
  	    server.sendTo (to, st.nextToken ("\r\n"));
	  }
        break;
	
        case CLIENT_BROADCAST:
	  {
	    server.broadcast (st.nextToken ("\r\n"), id);
	  }
        break;
	
        case CLIENT_QUIT:
	  {
	    System.out.println ("Player " + name + " left the lobby.");
	  }
	return;
			    	
	case CLIENT_MOVE_CARD:
	  {
	    server.broadcast (SERVER_MOVE_CARD + " " + st.nextToken () + " " + st.nextToken () + " " + st.nextToken () + " " + st.nextToken (), st.nextToken ());
	  }
	break;
			    	   	     	
	case CLIENT_READY:
	  {
	    if (game != null)
	      game.setReady (strToInt(st.nextToken ()), strToBool(st.nextToken ()));
	  }
	break;
			    	     	
	case CLIENT_NAME:
	  {
	    String newname = st.nextToken() + (st.hasMoreTokens () ? st.nextToken ("\r\n") : "");	
	    System.out.println ("[" + new Date () + "] " + name + " has changed their name to " + newname + ".\r");
	    name = newname;	    
	    // Every entered client, busy or not, hears the new name.
	    server.updateClient (this);
	  }
	break;
	
	default:
	break;
      }
    }
    }
    finally
    {
      this.close ();
    }
  }

  public void println(String s)
  {
		s=s+"\r\n";
    byte[] bytes = new byte [s.length ()];
    // This form of getBytes copies the low eight bits of each char, one byte per char; a failed
    // write closes the connection.
    s.getBytes (0, bytes.length, bytes, 0);
		try
		{
	    out.write (bytes, 0, bytes.length);
		}
		catch(IOException ex)
		{
			close();
		}
		
  }
  
}
