/*
 * Gives every GUI callback an empty body except onCreatePlayers, so a subclass overrides only the
 * events it handles, and keeps the rules it can read game state from.
 */
package game;

public abstract class GameGUI implements GUI
{
	public Rules rules;
 	public void onReceiveMessage(Player getSource,String s,boolean isAll){}
 	public void onPlayerReady(Player m,boolean ready){}
 	public void onAddSpectator(Player m){}
 	public abstract void onCreatePlayers(int num,int id);
 	public void onEndTurn(Player m){}
 	public void onDisconnect(){}
 	public void onStartTurn(Player m){}
 	public void onAddPlayer(Player m){}
 	public void onConnect(){}
 	public void onEndGame(){}
 	public void onRemovePlayer(Player m){}
  public void onStart(){}
  public void onBoot(){}

}
