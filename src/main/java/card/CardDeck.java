/*
 * A 52-card deck kept both as container elements and in a parallel position array. It is built in
 * order, loaded from position-suit-value tokens, or reshuffled by random pair swaps.
 */
package card;

import java.util.Random;
import java.util.StringTokenizer;

/**
 * Generic CardDeck class.
 */
public class CardDeck extends CardSpot implements CardConstants {
	int currentCard = 0;
	public Card cards[] = new Card[52];
	
	public CardDeck() {
		this(-1, null, null);
	}
	
	public CardDeck(StringTokenizer st) {
		this(-1, null, st);
	}
	
	/**
	 * Constructor - reads the cards from the tokenizer, or else
	 * initializes each of the 52 cards in the deck
	 */
	public CardDeck(int id, String name, StringTokenizer st) {
		super(id, name);
		if (st != null) {
			update(st);
		} else {
			// Position i gets suit i / 13 and value i % 13, so position 27 is suit 2, value 1.
			for (int i=0;i<52;i++) {
				setCardAt(i, new Card(i / 13, i % 13));
			} /* end for i */
			
		}
	}
	
	/**
	 * This function is used to shuffle the whole deck into a random order.
	 */
	public void shuffle() {
        // 5000 random swaps ought to shuffle it
        // good enough
        final int SHUF = 5000;
        Random rand = new Random();
        int i1, i2;
        // Shuffle by exchanging random pairs of cards
        for (i1 = 0; i1 < SHUF; i1++) {
            // nextFloat is below 1, so both indices fall in 0 to size()-1; with an empty deck both
            // are 0 and cardAt(0) throws.
            i2 = (int)(rand.nextFloat() * size());
            swap((int)(rand.nextFloat() * size()), i2);
        } /* end for */
	}

	/**
	 * Simply queries the string tokenizer for card positions, suites, and values
	 * If the string tokenizer is not defined, then shuffle
	 */
	public void update(StringTokenizer st) { update(st, false); }
	public void update(StringTokenizer st, boolean override) {
		if (st == null) {
			shuffle();
		} else {
			// Tokens come in triples of position, suit and value; a trailing partial triple makes
			// nextToken throw, and a non-numeric token makes Integer.valueOf throw.
			while( st.hasMoreTokens() ) {
				int index = Integer.valueOf( st.nextToken() ).intValue();
				int suit = Integer.valueOf( st.nextToken() ).intValue();
				int value = Integer.valueOf( st.nextToken() ).intValue();
				setCardAt(index, new Card(suit, value));
			}
		}
		
	}

    /**
     * Swap two positions in the deck.
     * Both arguments are indexes in
     * the Deck
     */
    private void swap(int i1, int i2) {
        Card c;
        c = cardAt(i1);
        setCardAt(i1, cardAt(i2));
        setCardAt(i2, c);
    }

	public void setCardAt(int position, Card c) {
		cards[position] = c;
		// Positions must arrive in order or already exist: a position equal to size() appends, and
		// a larger one makes setElementAt throw.
		if (size() == position) 
			addElement( c );
		else
			setElementAt( c, position );
	}	
}
