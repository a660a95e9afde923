/*
 * An ordered Vector of Card objects with an id and a name; callers treat index 0 as the top card.
 */
package card;

import java.util.Vector;

public class CardContainer extends Vector implements CardConstants {
	private int id;
	private String name;
	
	public void setID(int id) { this.id = id; }
	public int getID() { return this.id; }
	
	public CardContainer() {
		super();
	}
	
	/**
	 * Takes the top card off; on an empty container firstElement throws NoSuchElementException.
	 */
	public Card getNextCard() {
		Card temp = firstCard();
		removeElementAt(0);
		trimToSize();
		return temp;
	}
	
	public void sort() {
		
	}
	
	public Card firstCard() { return (Card)firstElement(); }

	public Card lastCard() { return (Card)lastElement(); }
	
	public Card cardAt(int index) { return (Card)elementAt( index ); }
	
	public void removeCard(Card c) { 
		removeElement(c); 
		trimToSize();
	}
	
	/**
	 * A null name becomes "Player".
	 */
	public void setName(String name) { this.name = name == null ? "Player" : name ; }
	public String getName() { return name; }
}
