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
    t = new Thread(this,"Running a game of "+this.name+".");
    System.out.println("Starting a game of "+this.name+". Waiting for "+this.numberOfPlayers+" players . . .");
  }
  
  synchronized void setReady(int id,boolean ready)
  {

  	broadcast(SERVER_CLIENT_READY+" "+id+" "+ready,id+"");
  	this.ready[id]=ready;
  	
  	for(int j=0;j<this.ready.length;j++)
  		if(!this.ready[j])
        return;
    broadcast(""+SERVER_START_GAME);
  }

  public void addPlayer(ClientConnection c)
  {
  	String s="";
  	for(int i=0;i<deck.cards.length;i++)
    {
      s=s+i+" "+deck.cards[i].suit+" "+deck.cards[i].value+" ";
    }
    c.println(SERVER_UPDATE_DECK+" "+s);
    
    Enumeration e = players.keys();
    
    while(e.hasMoreElements())
    {
      ClientConnection b=(ClientConnection)players.get((String)e.nextElement());
      if (!b.isBusy ())
      {
				c.println(SERVER_ADD_PLAYER+" "+b.getID()+" "+b.getName());      	
      }
    }

    host.broadcast(SERVER_ADD_PLAYER+" "+c.getID()+" "+c.getName());
    players.put(c.getID(),c);
  }
}
