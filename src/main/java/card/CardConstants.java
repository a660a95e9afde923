/*
 * The names of the suits and faces that a Card's suit and value index. Value 0 is the ace and
 * 10 to 12 the royals; suit 0 has the ace with its own art, and even and odd suits differ in colour.
 */
package card;

public interface CardConstants {
	String[] CARD_SUITS = {"Spades", "Hearts", "Clubs", "Diamonds"};
	String[] CARD_FACES = {"Ace", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
		"Ten", "Jack", "Queen", "King"};
}
