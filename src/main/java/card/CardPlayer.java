/*
 * A seat for a human player that forwards its actions, such as passing, playing selected cards,
 * starting and joining, to the CardRules set through setRules. setRules must be called before any
 * of these. Its id is the seat's slot in the rules' spot array, so playCards(to) moves cards from
 * this seat. The static fields are preferences shared by every player.
 */
package card;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.util.StringTokenizer;

public class CardPlayer extends CardSpot {
	/** If the player is playing */
	public boolean playing = false;
	public boolean ready = false;
	
	public int serverID;
	public int gameID;
	
	public int score;
	
	public CardRules rules;
	
	public boolean connected = false;
	
	// User preferences
	public static int skill = 1;
	public static int sort = 0;
	public static boolean animation = true;
	public static boolean audio = true;
	public static boolean cheat = false;
	public static boolean think = true;
	public static boolean aceIsHigh = false;
	public static boolean textures = true;
	
	public void stop() {
		rules.stop();
	}
	
	public CardPlayer() {
		this(null);
	}
	
	public CardPlayer(String name) {
		super(-1, name);
	}
	
	public void pass() { rules.pass(this); }
	
	/**
	 * Notifies this player that a move has been made.
	 * This is here so that each player can be notified of the passing of cards.
	 */
	public void notifyMove(int from, int to, int suit, int value, boolean burning) {
	}
	
	/**
	 * Removes a player from the game
	 * @param playerID the player to remove
	 */
	public final void removePlayer(int playerID) {
		rules.removePlayer(playerID);
	}
	
	public final void updateDeck(StringTokenizer st) {
		rules.setDeck(st);
	}
	
	public void playCards(int to) {
		playCards(getID(), to, true);
	}
	
	public boolean setReady(boolean ready) {
		// While a game is running, readiness cannot change; otherwise passing false leaves ready
		// as it was and returns false.
		if (playing) 
			return false;
		if (ready) {
			this.ready = true;
			return true;
		}
		return false;
	}
	
	public void playCards(int to, boolean burn) {
		playCards(getID(), to, burn);
	}
	
	public void playCards(int from, int to, boolean burn) {
		rules.playTurn(from, to, burn);
	}
	
	/**
	 * This is called when you can start playing/moving cards
	 */
	public void start() {
		// Marks the player as playing, returns all cards to the deck, then deals a new hand
		// through rules.start.
		playing = true;
		rules.reset();
		rules.start();
	}
	
	/**
	 * This is called when another player has joined the game.
	 * playerID is the player that has joined the game, and playerName
	 * is that player's name.
	 */
	public final void addPlayer(int playerID, String playerName) {
		rules.addPlayer(playerID, playerName);
	}
	
	/**
	 * This is called when joining the game
	 */
	public void joinGame(int gameID) {
		this.gameID = gameID;
		// gameID must be set first, because initPlayer seats this player at getPlayerID(gameID).
		rules.initPlayer(this);
	}
	
	public String getPlayerName(int position) {
		return rules.getPlayer(position).getName();
	}
	
	public void setRules(CardRules rules) { this.rules = rules; }
	
	public void connect(String host) {
		
		
		try {
			try {
				// Any failure of the permission request is ignored so that onConnect still fires;
				// other exceptions are printed.
				PolicyEngine.assertPermission(PermissionID.NETIO);
			} catch (Exception e) {}
			
			rules.gui.onConnect();
		} catch (Exception e) {
			System.out.println("Error in connecting player: " + e);
		}
	}
}
