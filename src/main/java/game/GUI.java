/*
 * Events a game user interface receives: players added, removed, made ready or seated as
 * spectators, turns starting and ending, chat messages, and the connection, start, end and boot of
 * a game.
 */
package game;

public interface GUI 
{
 	public abstract void onReceiveMessage(Player getSource,String s,boolean isAll);
 	public abstract void onPlayerReady(Player m,boolean ready);
 	public abstract void onAddSpectator(Player m);
 	public abstract void onCreatePlayers(int num,int id);
 	public abstract void onEndTurn(Player m);
 	public abstract void onDisconnect();
 	public abstract void onStartTurn(Player m);
 	public abstract void onEndGame();
 	public abstract void onAddPlayer(Player m);
 	public abstract void onRemovePlayer(Player m);
	public abstract void onConnect();
	public abstract void onStart();
	public abstract void onBoot();
}
