/*
 * Runs a turn-based card game over one spot array. Slot 0 is the deck, slots 1 to numberOfSpots
 * are shared spots, and the remaining numberOfPlayers slots are seats reached through getPlayerID.
 * Setup fills the array through initPlayer and setDeck. start then assigns the dealer, deals and
 * begins a turn. Each accepted playTurn moves the selected cards and runs checkGameEnds, which
 * advances turns and closes rounds, hands and games. Subclasses supply move validity,
 * selectability, dealing, scoring, AI creation and the end conditions, and every state change is
 * reported to gui.
 */
package card;

import gui.wt.WTCardGUI;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the interface for all card-game rules.  Extend this (CardRules)
 * class to implement your own card-game rules.
 */
public abstract class CardRules implements CardConstants {
	/** Number of players and number of spots */
	public int numberOfPlayers = 2, numberOfSpots = 1;
	/** True for a single-player game */
	public boolean single;
	/** Are we currently playing a game? */
	public boolean playingGame;
	/** Current dealer */
	public int currentDealer = -1, currentPlayer = -1;
	/** The card GUI object. */
	public WTCardGUI gui;
	/** The model deck */
	private CardDeck deck;
	private CardPlayer player;
	private CardSpot spots[];
	private CardAI AI[];
	/**
	 * Holds the array slot of each seated player as a string, appended by addPlayer; removePlayer
	 * checks its size to see whether anyone remains.
	 */
	Vector playing = new Vector();
	CardSpot sendSpot;
	
	public CardSpot getCardSpot(int spotIndex) {
		// Shared spots are counted from 0 but stored after the deck, so shared spot 0 is spots[1].
		return spots[spotIndex + 1];
	}
	
	public void stop() { stop(false); }
	/**
	 * With stage true, as newGame uses it, no end-game event fires before the restart.
	 */
	public void stop(boolean stage) {
		playingGame = false;
		currentPlayer = -1;
		currentDealer = -1;
		reset();
		if (!stage)
			gui.onEndGame();
	}
	
	public void endGame() {
		playingGame = false;
		updateScore();
		gui.onEndGame();
	}

	public int getPlayerID(int index) {
		// With 2 players and 1 shared spot the array has 4 slots, and player 1 sits at slot 1+1+1
		// = 3.
		return index+1+numberOfSpots;
	}
	
	public final void checkGameEnds() {
		// Each condition is tested separately, so one move can end a turn, round, hand and game at
		// once. endTurn already starts the next turn, including an AI's onMove, before the later
		// checks run.
		if (endOfTurn())
			endTurn();
		if (endOfRound())
			endRound();
		if (endOfHand())
			endHand();
		if (endOfGame())
			endGame();
	}
	
	/**
	 * Fires when a hand ends
	 */
	public void endHand() {
		playingGame = false;
		reset();
		updateScore();
		gui.onEndHand();
	}
	
	/**
	 * Fires after a player deselects a card
	 * @param cs CardSpot
	 * @param c Card
	 */
	public boolean deselectCard(CardSpot cs, Card c) { return deselectCard(cs, c, false); }
	public boolean deselectCard(CardSpot cs, Card c, boolean moved) {
		// An AI turn skips the checks; otherwise only the local player, while current, may
		// deselect, and only a card that is selected.
		if ( !(getCurrentPlayer() instanceof CardAI) && (player != getCurrentPlayer() || !cs.isSelected(c)) )
			return false;
		cs.deselect(c);
		if (moved)
			gui.onDeselectCard(c);
		return true;
	}
	
	public void pass(CardPlayer p) {
		if (p == getCurrentPlayer()) {
			gui.onPass( getCurrentPlayer() );
			endTurn();
		}
	}
	
	/** This starts a new game, with the same rules/AIs as before */
	public void newGame() {
		stop(true);
		start();
	}
	
	/**
	 * This checks to see if the move between two spots is valid by the game
	 * rules
	 */
	public abstract boolean validMove( CardSpot from, CardSpot to, boolean burn );
	
	/**
	 * Called when someone leaves the game
	 * @param playerID the player that left the game
	 */
	public void removePlayer(int playerID) {
		gui.onRemovePlayer( spots[getPlayerID(playerID)] );
		playing.removeElement(getPlayerID(playerID) + "");
		// When a game is running and players remain, the seat and its cards are handed to that
		// index's AI and announced again through addPlayer, and the AI starts the turn if the
		// seat held it; otherwise the game ends.
		if (playingGame) {
			if (playing.size() > 0) {
				
				AI[playerID].addAll(spots[getPlayerID(playerID)]);
				spots[getPlayerID(playerID)] = AI[playerID];
				addPlayer(playerID, spots[getPlayerID(playerID)].getName());
				if (playerID == currentPlayer)
					startTurn();
			}  else {
				endGame();
			}
				
		}
	}
	
	public boolean isSinglePlayer() {
		return single;
	}
	
	public void setSendSpot(int sendSpot) {
		this.sendSpot = spots[sendSpot];
	}
	
	/**
	 * Returns true when the players hand is finished (i.e, in go fish, when a player runs out of cards)
	 */
	public abstract boolean endOfRound();
	/**
	 * Queries the currentPlayer spot and moves his selectedCard to the sendSpot
	 * Then checks the move with validMove().
	 */
	public void playTurn() {
		playTurn(getCurrentPlayer(), sendSpot, true);
	}
	
	public void playTurn(CardSpot from, boolean turnVisible) {
		playTurn(from, sendSpot, turnVisible);
	}
	
	public void playTurn(int from, int to, boolean turnVisible) {
		playTurn(spots[from], spots[to], turnVisible);
	}
	
	public void playTurn(CardSpot from, CardSpot to, boolean turnVisible) {
		// Ignored unless both spots exist, the current player is an AI or the local player, and
		// something is selected; an invalid move leaves the selection in place.
		if ( from == null || to == null || !( getCurrentPlayer() instanceof CardAI || (player == getCurrentPlayer()) ) 
			|| from.selectedCards.size() <= 0 ) return;
		if ( validMove( from, to, turnVisible ) ) {
			moveCards( from.getID(), to.getID(), turnVisible );
			checkGameEnds();
		}
	}
	
	/**
	 * Starts the game.
	 */
	public void start() {
		// startTurn runs before gui.onStart, so an AI holding the first turn moves before the
		// start is reported.
		playingGame = true;
		assignDealer();
		deal();
		startTurn();
		gui.onStart();
	}
	
	/**
	 * Resets the spots and starts the game for the local player
	 */
	public void startGame() {
		player.playing = true;
		reset();
		start();
	}
	
	public CardSpot getDealer() {
		return spots[getPlayerID(currentDealer)];
	}
	
	public void initPlayer(CardPlayer player) {
		this.player = player;
		// The local player must be seated before createSpots, which fills only empty slots, so
		// this seat keeps its occupant.
		spots[ getPlayerID(this.player.gameID) ] = this.player;
		spots[ getPlayerID(this.player.gameID) ].setIndex( this.player.gameID );
		addPlayer(this.player.gameID, this.player.getName());
		if ( single ) {
			setDeck();
		}
	}
	
	/**
	 * Returns true when the player's game is finished (i.e, a player runs out of money, or a certain win condition is met)
	 */
	public abstract boolean endOfGame();
	
	/**
	 * This is called during game initialization to alternate the dealer token (i.e., every hand).  This is a 
	 * vital function and is called automatically - there is no need to call this yourself
	 */
	public void assignDealer() {
		// Starting from -1 with 2 players, the dealer becomes 0 and player 1 starts; next hand the
		// dealer is 1 and player 0 starts.
		currentDealer = (currentDealer+1) % numberOfPlayers;
		currentPlayer = (currentDealer+1) % numberOfPlayers;
	}
	
	public CardSpot getCurrentPlayer() { 
		return spots[ getPlayerID(currentPlayer) ]; 
	}
	
	public void setDeck() { setDeck(null); }
	
	/**
	 * This function is called during game initialization - normally there is no need to call this yourself
	 */
	public void setDeck(StringTokenizer st) {
		// The first call builds the deck from st, or an ordered 52-card deck when st is null;
		// later calls reload from st, or shuffle when st is null.
		if (deck == null) {
			createSpots(st);
			gui.onCreateDeck(deck);
			gui.onCreatePlayerSpots(numberOfPlayers);
			gui.onCreateSpots(numberOfSpots);
		} else {
			deck.update(st);
			gui.onUpdateDeck(deck);
		}
	}
	
	public CardSpot getDeck() { return spots[0]; }
	
	public void endTurn() { 
		gui.onEndTurn( getCurrentPlayer() );
		assignNextPlayer();
		startTurn();
	}
	
	public abstract CardAI createAI();
	
	/**
	 * This is a vital function, and basically evenly deals the cards to all the players
	 */	
	public abstract void deal();
	
	public int getSpotIndex(CardSpot s) {
		for (int i=0;i<spots.length;i++) {
			if (spots[i] == s) {
				// CardPlayer and CardDeck both extend CardSpot, so they must be tested before the
				// plain CardSpot case, which would give the deck -1. If s is not in the array, the
				// result is -1.
				if (spots[i] instanceof CardPlayer) {
					return i - 1 - numberOfSpots;
				} else if (spots[i] instanceof CardDeck) {
					return 0;
				} else if (spots[i] instanceof CardSpot) {
					return i - 1;
				}
			}
		}
		return -1;
	}
	
	/**
	 * If the user is allowed to select a card in this spot, return true and
	 * the card will be selected.
	 */
	public abstract boolean isSelectable(CardSpot spot, Card card);
	
	/**
	 * This function assigns the next player in line to be the current player
	 */
	public void assignNextPlayer() { 
		currentPlayer = (currentPlayer+1) % numberOfPlayers;
	}
	
	public CardSpot getPlayer() { return player; }
	
	/**
	 * Creates the deck, the remaining empty spots, and the AI players 
	 */	
	public final void createSpots(StringTokenizer st) {
		// Slots already filled, such as the local player's seat, are left as they are; the rest
		// become plain spots.
		deck = new CardDeck(0, "Deck", st);
		spots[0] = deck;
		spots[0].setIndex(0);
		for (int i = 1;i<spots.length;i++) {
			if (spots[i] == null) {
				spots[i] = new CardSpot(i, "Spot " + i);
				spots[i].setIndex(i-1);
			}
		}
		createAIPlayers();
	}
	
	/**
	 * This function handles moving cards between spots.  This is vital and is used during
	 * the flow of the game in most functions (dealTo(), playTurn(), etc.)
	 */
	public final void updateCardPositions(int spotID, int dest, boolean visible) {
		updateCardPositions(spotID, dest, visible, 0);
	}
	
	public final void updateCardPositions(int spotID, int dest, boolean visible, int command) {
		// Moves the top card at index 0; an empty source does nothing.
		if (spots[spotID].size() > 0) {
			Card c = spots[spotID].cardAt(0);
			updateCardPositions(spotID, dest, c.suit, c.value, visible, command);
		}
	}
	
	/**
	 * Moves the given card between spots with the default command
	 */
	public final void updateCardPositions(int from, int to, int suit, int value, boolean visible) {
		updateCardPositions(from, to, suit, value, visible, 0);
	}
	
	/** This moves cards between spots. */
	public final void updateCardPositions(int from, int to, int suit, int value, boolean visible, int command) {
		Card c = null;
		// Takes the first card matching suit and value; if none matches, c stays null and the next
		// line throws.
		for (int i=0;i<spots[from].size();i++) {
			if (spots[from].cardAt(i).suit == suit && spots[from].cardAt(i).value == value) {
				c = spots[from].cardAt(i);
				break;
			}
		}
		
		c.visible = visible;
		spots[from].removeCard(c);

		// Inserting at 0 makes the moved card the destination's new top card.
		spots[to].insertElementAt(c, 0);

		gui.onCardMove(c, spots[from], spots[to], visible, command);
	}
	
	public CardSpot getPlayer(int pos) {
		return spots[getPlayerID(pos)];
	}
	
	public void reset() {
		for (int i=1;i<spots.length;i++) {
			// Clears each spot's selection, then sends its cards one by one face down to the deck
			// with command 2; every slot must already exist.
			spots[i].flush();
			while(spots[i].size() > 0) {
				Card c = spots[i].cardAt(0);
				updateCardPositions(i, 0, c.suit, c.value, false, 2);
			}
		}
		if (single)
			setDeck();
	}
	
	/**
	 * Constructor - creates the spots for the given number of players and spots
	 */
	public CardRules(WTCardGUI gui, int numberOfPlayers, int numberOfSpots, boolean single) {
		this.gui = gui;
		// One slot for each player and each shared spot, and one more for the deck.
		spots = new CardSpot[(numberOfSpots + 1 + numberOfPlayers)];
		this.numberOfPlayers = numberOfPlayers;
		this.numberOfSpots = numberOfSpots;
		this.single = single;
		AI = new CardAI[numberOfPlayers];
	}
	
	/**
	 * This starts the current players turn and starts their moves
	 */
	public void startTurn() {
		// The current seat must hold a CardPlayer, or the cast throws.
		gui.onStartTurn( (CardPlayer)getCurrentPlayer() );
		if (getCurrentPlayer() instanceof CardAI)
			((CardAI)getCurrentPlayer()).onMove();
	}
	
	/**
	 * Selects a card in the CardSpot cs
	 * @param cs CardSpot
	 * @param c Card
	 */
	public boolean selectCard(CardSpot cs, Card c) { return selectCard(cs, c, false); }
	public boolean selectCard(CardSpot cs, Card c, boolean moved) {
		// As with deselecting, an AI turn skips the checks; the local player may select only on
		// their own turn, and only a selectable card not yet chosen.
		if ( !(getCurrentPlayer() instanceof CardAI)
			&& (player != getCurrentPlayer() || !isSelectable(cs, c) || cs.isSelected(c)) )
			return false;
		cs.select(c);
		if (moved)
			gui.onSelectCard(c);
		return true;
	}
	
	public abstract boolean endOfTurn();
	
	/**
	 * This function moves selected cards from a one spot to another.  This is a vital function
	 * and is used during the flow of the game in most functions.
	 */
	public final void moveCards(int selectedSpot, int endSpot, boolean burn) {
		// Removing cards from the spot leaves selectedCards untouched, so this index loop sees
		// every selected card; each card is shown face up only when burn is true.
		for (int i = 0;i<spots[selectedSpot].selectedCards.size();i++) {
			Card c = spots[selectedSpot].selectedCards.cardAt(i);
			player.notifyMove(selectedSpot, endSpot, c.suit, c.value, burn);
			updateCardPositions(selectedSpot, endSpot, c.suit, c.value, burn);
		}
		spots[selectedSpot].flush();
	}
	
	public boolean isPlaying() {
		return playingGame;
	}
	
	/**
	 * Determines the winner(s) of the game and adds to their victory counts
	 */
	public abstract void updateScore();
	
	/**
	 * Adds a player to the game
	 */
	public void addPlayer(int spotID, String name) {
		// spotID is a player index, converted here to the array slot, which also becomes the
		// spot's id.
		int id = getPlayerID(spotID);
		playing.addElement(id + "");
		spots[id].setID( id );
		spots[id].setIndex( id-1-numberOfSpots );
		spots[id].setName( name );
		gui.onAddPlayer( spots[id] );
	}
	
	/**
	 * This deals a card from the deck to the requested playerSpot position.
	 * The card is dealt face down.
	 */		
	public final void dealTo(int pos) {
		dealTo(pos, false);
	}
	
	private final void createAIPlayers() {
		for (int i=0;i<numberOfPlayers;i++) {
			AI[i] = createAI();
			AI[i].rules = this;
			AI[i].setName(AI[i].getName() == "" ? "Player " + (i+1) : AI[i].getName());
			if (single) {
				// Seat 0 and seats already holding a CardPlayer keep their occupant; every other
				// seat gets its AI.
				if (i > 0 && !(spots[ getPlayerID(i) ] instanceof CardPlayer) ) {
					spots[ getPlayerID(i) ] = AI[i];
					addPlayer(i, AI[i].getName());
				}
			}
		}
	}
	
	/**
	 * This function is similar to the above except the caller chooses whether the card is visible
	 */
	public final void dealTo(int pos, boolean visible) {
		// pos is a raw array slot, not a player index; the deck's top card goes there with command
		// 3.
		updateCardPositions(0, pos, visible, 3);
	}
	
	/**
	 * Fires after the current round ends
	 */
	public void endRound() {
		updateScore();
		gui.onEndRound();
	}
	
	/**
	 * Returns true when a hand in the player's game ends (i.e, when the deck is gone)
	 */
	public abstract boolean endOfHand();
	
	public CardSpot getSpot(int i) { return spots[i]; }
}
