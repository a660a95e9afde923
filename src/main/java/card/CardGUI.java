/*
 * Lists the callbacks a card-game display receives as play runs: setup, players joining and
 * leaving, turns, passes, card selection and moves, and the ends of turns, rounds, hands and
 * games. Each returns nothing, so the display only reacts to state that has already changed.
 * CardRules fires methods of these names on its gui, reporting the deck first, then the player
 * seats, then the shared spots. For onCardMove it passes command 0 for ordinary moves, 2 when
 * reset returns cards to the deck and 3 when dealing.
 */
package card;

/**
 * This is the CardGUI interface all card-games to implement
 */
public interface CardGUI extends CardConstants {
	/**
	 * Called when the CardRules has finished booting
	 */
	public void onBoot();
	
	/**
	 * Called when a message is received
	 */
	public void onReceiveMessage(CardSpot p, String message, boolean isDoorLock);
	
	/**
	 * Called when the player is ready to play
	 */	
	public void onPlayerReady(CardSpot p, boolean ready);
	
	/**
	 * Called when someone has joined the game as a spectator
	 */
	public void onAddSpectator(CardSpot p);
	
	/**
	 * Called when a card is deselected
	 */
	public void onDeselectCard(Card c);
	
	/**
	 * Called after each end of a players turn
	 */
	public void onEndTurn(CardSpot p);
	
	/**
	 * Called on disconnect
	 */
	public void onDisconnect();
	
	/**
	 * Called at the end of each hand
	 */
	public void onEndHand();
	
	/**
	 * Called when a round ends
	 */
	public void onEndRound();
	
	/**
	 * Called when a turn begins
	 */
	public void onStartTurn(CardPlayer p);
	
	/**
	 * Called when a player selects a card
	 */
	public void onSelectCard(Card c);
	
	/**
	 * Called when a player is added to the game
	 */
	public void onAddPlayer(CardSpot p);
	
	/**
	 * Called when the player connects
	 */		
	public void onConnect();
	
	/**
	 * Called when the game ends
	 */
	public void onEndGame();
	
	/**
	 * Called when a player leaves the game
	 */
	public void onRemovePlayer(CardSpot p);
	
	/**
	 * Called after a player pass
	 */
	public void onPass(CardSpot p);
	
	/**
	 * Called when the game begins
	 */
	public void onStart();
	
	/**
	 * Called when a card is moved from one spot to another
	 */
	public void onCardMove(Card c, CardSpot from, CardSpot to, boolean visible, int command);
	
	/**
	 * Called before the game begins to create the space in which to play.
	 * The argument is the number of individual spots to create.
	 */
	public void onCreateSpots(int numberOfSpots);
	
	/**
	 * Receives the number of player seats; CardRules reports it between onCreateDeck and
	 * onCreateSpots.
	 */
	public void onCreatePlayerSpots(int numberOfPlayers);
	
	/**
	 * Called when the deck is created
	 */
	public void onCreateDeck(CardDeck d);
	
	/**
	 * Called when the deck is updated
	 */
	public void onUpdateDeck(CardDeck d);

	
}
