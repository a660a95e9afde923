/*
 * A table on the server that seats clients and starts the card game once every seat is ready. Its
 * own players table maps seat numbers, as strings, to connections, so the broadcast it inherits
 * reaches only this table. A joining client receives the deck, its seat and the players already
 * seated, and those players receive the newcomer. setReady stores one seat's flag and sends the
 * start message once all numberOfPlayers flags are true.
 */
package game.net;

import card.CardDeck;

import java.util.Enumeration;

public class HostGame extends Server implements Runnable
{
  int numberOfPlayers,numberOfSpots;
  boolean ready[];
  String name;
  Thread t;
  CardDeck deck = new CardDeck();
  Server host;
	
  public HostGame(Server host, String name, int numberOfPlayers, int numberOfSpots)
  {
    this.host  = host;
    this.name  = name;
    this.numberOfPlayers = numberOfPlayers;
    this.numberOfSpots   = numberOfSpots;
    ready = new boolean[numberOfPlayers];
    t = new Thread(this,"Running a game of "+this.name+".");
    System.out.println("Starting a game of "+this.name+". Waiting for "+this.numberOfPlayers+" players . . .");
  }
  
  synchronized void setReady(int id,boolean ready)
  {

  	// The seat's own client is left out of this notice.
  	broadcast(SERVER_CLIENT_READY+" "+id+" "+ready,id+"");
  	this.ready[id]=ready;
  	
  	for(int j=0;j<this.ready.length;j++)
  		if(!this.ready[j])
        return;
    broadcast(""+SERVER_START_GAME);
  }

  /** Frees the client's seat and its ready flag, and tells the table's others. */
  synchronized void removePlayer(ClientConnection c)
  {
    for(int seat=0;seat<ready.length;seat++)
      if(players.get(seat+"")==c)
      {
        players.remove(seat+"");
        ready[seat]=false;
        broadcast(SERVER_REMOVE+" "+seat);
      }
  }

  public void addPlayer(ClientConnection c)
  {
  	String s="";
  	for(int i=0;i<deck.cards.length;i++)
    {
      // Each card adds three fields, index, suit and value, each followed by a space.
      s=s+i+" "+deck.cards[i].suit+" "+deck.cards[i].value+" ";
    }
    c.println(SERVER_UPDATE_DECK+" "+s);
    
    //the seat is the first free one; players are kept by seat
    int seat=0;
    while(players.containsKey(seat+""))seat++;
    c.println(SERVER_GAME_ID+" "+seat);
    
    Enumeration e = players.keys();
    
    while(e.hasMoreElements())
    {
      String b=(String)e.nextElement();
				c.println(SERVER_ADD_PLAYER+" "+b+" "+((ClientConnection)players.get(b)).getName());      	
    }

    broadcast(SERVER_ADD_PLAYER+" "+seat+" "+c.getName());
    players.put(seat+"",c);
  }
}
