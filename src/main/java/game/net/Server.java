/*
 * Lobby server: run accepts sockets on PORT and gives each one a ClientConnection with the next
 * counter id. A client enters the players table only when its enter command reaches joinClient,
 * and from then on broadcast, sendTo and updateClient reach it by that id. Busy clients, those
 * seated at a table, are left out of the lobby's join and leave notices.
 */
package game.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class Server implements Runnable,ConnectionConstants
{
  Hashtable players;
  int nextID;
  
  public Server()
  {
    players = new Hashtable();
  }
  
  synchronized void kill(ClientConnection cc)
  {
    // Only a connection still registered under its id is removed and announced, so a second close
    // of the same connection sends nothing more.
    if(players.remove(cc.getID())==cc)delete(cc.getID());
  }
  
  synchronized void addConnection (Socket s)
  {
    // Post-increment: the first client gets id "0" and the next "1"; the remove drops any stale
    // entry under that id.
    String id = nextID++ +"";
    players.remove (id);
    new ClientConnection(this, s, id);
  }
  
  synchronized void broadcast (String s)
  {
    broadcast(s,null);
  }
  synchronized void broadcast (String s, String except)
  {
  	String b;
    Enumeration e = players.keys ();
    
    while (e.hasMoreElements())
    {
    	// except is compared as a key; null leaves nobody out.
    	if(!(b=(String)e.nextElement()).equals(except))
      	((ClientConnection)players.get(b)).println (s);
   	}
  }
  
  synchronized void joinClient (ClientConnection cc)
  {
    // Removed first so that the loop below does not announce the client to itself.
    players.remove(cc.getID());
    cc.setBusy(false);
    
    Enumeration e = players.keys();
    
    //tell the new client and every idle player about each other
    while(e.hasMoreElements())
    {
      ClientConnection b=(ClientConnection)players.get((String)e.nextElement());
      if (!b.isBusy ())
      {
	cc.println (SERVER_ADD_PLAYER + " " + b.getID () + " " + b.getName ());
	b.println (SERVER_ADD_PLAYER + " " + cc.getID() + " " + cc.getName());
      }
    }
    
    players.put (cc.getID(), cc);
  }
  
  synchronized void sendTo (String to, String s)
  {
    ClientConnection cc=(ClientConnection)players.get (to);
    if(cc!=null)cc.println (s);
  }
  
  public static void main(String args[])
  {
    new Thread (new Server ()).start ();
    try
    {
    	// Joining its own thread blocks main until it is interrupted, while the accept thread
    	// keeps running.
    	Thread.currentThread ().join ();
    }
    catch (InterruptedException e)
    {
    }
  }
  
  synchronized void updateClient (ClientConnection cc)
  {
    broadcast(SERVER_UPDATE_PLAYER + " " + cc.getID ()+" "+cc.getName());
  }
  
  public void run ()
  {
    try
    {
      ServerSocket ss = new ServerSocket (PORT);
      System.out.println ("Server listening on port " + PORT);
      while (true)
      {
	addConnection (ss.accept ());
      }
    }
    catch (IOException e)
    {
    	System.out.println("accept loop IOException: "+e);
    }
    
  }
  
  synchronized void delete (String id)
  {
    //only idle clients hear of it, as in joinClient; a table hears of its own by seat
    Enumeration e = players.elements();
    while(e.hasMoreElements())
    {
      ClientConnection b=(ClientConnection)e.nextElement();
      if (!b.isBusy ()) b.println (SERVER_REMOVE + " " + id);
    }
  }
  
}
