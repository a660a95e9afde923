/*
 * Holds the players of one table and decides whose turn it is. Players sit in the vector in join
 * order, up to numberOfPlayers, and the first to join becomes the host. start needs every player
 * ready and then begins the first turn. nextTurn moves currentPlayer on cyclically, tells the gui,
 * and asks a computer player to move. When a player leaves during a game, a new computer player
 * takes the empty seat, or the game stops if nobody is left.
 */
package game;

import gui.wt.WTGameGUI;

import java.util.Vector;

public abstract class Rules
{


  public int numberOfPlayers = 2;
  public int currentPlayer = -1;
  public Vector players = new Vector();
  public WTGameGUI gui;
  public boolean playingGame;
  Player hostPlayer;

	public void stop()
	{
		playingGame=false;
		gui.endTheFUCKINGGAME();
		currentPlayer=-1;
	}
	
	public void setGUI(WTGameGUI g)
	{
  	gui=g;
  	gui.rules=this;
	}
	
	public Rules(WTGameGUI gui, int numberOfPlayers) 
  {
  	this.numberOfPlayers=numberOfPlayers;
  	this.setGUI(gui);
  }
  
  
  public void nextTurn()
  {
  	if(playingGame)
  	{
			// Starting from -1 the first turn goes to index 0; with 2 players, index 1 wraps back
			// to 0.
			currentPlayer=(currentPlayer+1)%numberOfPlayers;
			gui.onStartTurn((Player)players.elementAt(currentPlayer));
			if(players.elementAt(currentPlayer) instanceof AI)((AI)players.elementAt(currentPlayer)).onMove();
		}
  }


	public void removePlayer(Player pl)
	{
		// Recorded before removal, because indexOf no longer finds the player once it has left the
		// vector.
		boolean turn=playingGame&&players.indexOf(pl)==currentPlayer;
		players.removeElement(pl);
    gui.onRemovePlayer(pl);
    if(playingGame)if(players.size()>0)addPlayer(createAI());else stop();
    // a player that leaves on its turn hands that turn on to whoever now holds its index
    if(turn&&playingGame){currentPlayer--;nextTurn();}
	}
	public void removePlayer(int id)
	{
		for(int j=0;j<players.size();j++)
			if(((Player)players.elementAt(j)).id==id)
				removePlayer((Player)players.elementAt(j));
	}
	public boolean isPlayerTurn()
	{
		return (((Player)players.elementAt(currentPlayer))==hostPlayer);
	}
	
	public boolean start()
	{
		for(int i=0;i<players.size();i++)if(!((Player)players.elementAt(i)).ready)return false;
		playingGame=true;
		gui.onStart();
    onStart();
    return true;
	}
	
	public void addPlayer(Player p)
  {
  	//the table holds only as many players as it has seats
  	if(players.size()==numberOfPlayers)return;
  	if(players.size()==0)hostPlayer=p;
    players.addElement(p);
    gui.onAddPlayer(p);
  }
	public abstract AI createAI();

  public Player getCurrentPlayer()
  {
  	return (Player)players.elementAt(currentPlayer);
  }
  public Player getNextPlayer()
  {
  	return (Player)players.elementAt((currentPlayer+1)%numberOfPlayers);
  }
  public void onStart()
  {
  	nextTurn();
  }
  
}
