/*
 * A playing card holding suit and value indexes into the shared name tables, plus a flag for
 * whether it is shown face up.
 */
package card;

public class Card implements CardConstants {
	// Suit
	public int suit = 0;
	// Value
	public int value = 0;
	// is the card visible to the player?
	public boolean visible = false;
		
	public String toString() {
		return CARD_FACES[value] + " of " + CARD_SUITS[suit]; 
	}
	
	public Card(int suit, int value) {
		this.suit = suit;
		this.value = value;
	}
}
