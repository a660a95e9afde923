/*
 * A pile of cards that also tracks which of its cards are selected, in a separate selectedCards
 * container kept by select, deselect and flush. Sorting reorders the pile in place through swap,
 * which finds each card by identity.
 */
package card;

/**
 * This is a CardSpot.  This can represent a <pile of cards>, the discard spot, a player spot, etc... 
 */
public class CardSpot extends CardContainer {
	private int index = -1;
	/** This holds cards that have been selected by the player or an outside source... */
	public CardContainer selectedCards = new CardContainer();
	
	/**
	 * Deselects a card in this spot
	 */	
	public boolean deselect(Card c) {
		// Only a card that is both in this spot and selected leaves the selection; otherwise the
		// result is false.
		if ( contains(c) ) {
			if ( selectedCards.contains(c) ) {
				selectedCards.removeCard(c);
				return true;
			}
		}
		return false;
	}
	
	public CardSpot() {
		this(-1, "");
	}
	
	public CardSpot(int id, String name) {
		super();
		setID(id);
		setName(name);
	}
	
	/**
	 * Returns true if a card is selected in this spot
	 * @param c Card
	 */
	public boolean isSelected(Card c) {
		return selectedCards.contains(c);
	}
	
	/**
	 * Custom sorting of the cards
	 */
	public void sort(int order) {
		// Orders other than 1 and 2 leave the pile unchanged.
		switch(order) {
			case 1: // sort by suit, then by number within each suit
				// A selection sort: after each swap ci is the card now at position i, so later
				// comparisons use the new smallest card.
				for (int i=0;i<size()-1;i++) {
					Card ci = cardAt(i);
					for (int e=i+1;e<size();e++) {
						Card ce = cardAt(e);
						if (ce.suit < ci.suit) {
							swap(ci, ce);
							ci = ce;
						}
					}
				}
				// The first pass made each suit contiguous, so sorting values between a suit's
				// first and last index stays within that suit; suits with no cards are skipped.
				for (int s=0;s<4;s++) {
					int firstIndex = -1;
					int lastIndex = -1;
					for (int f = 0;f<size();f++) {
						if (cardAt(f).suit == s) {
							if (firstIndex == -1)
								firstIndex = f;
							lastIndex = f;
						}
					}
					if (firstIndex == -1) continue;
					for (int i=firstIndex;i<lastIndex;i++) {
						Card ci = cardAt(i);
						for (int e=i+1;e<=lastIndex;e++) {
							Card ce = cardAt(e);
							if (ce.value < ci.value) {
								swap(ci, ce);
								ci = ce;
							}
						}
					}
				}
				break;
			case 2: // sort by number
				for (int i=0;i<size()-1;i++) {
					Card ci = cardAt(i);
					for (int e=i+1;e<size();e++) {
						Card ce = cardAt(e);
						if (ce.value < ci.value) {
							swap(ci, ce);
							ci = ce;
						}
					}
				}
				break;
		}
	}
	
	/**
	 * Selects a card in this spot
	 */
	public boolean select(Card c) {
		if ( contains(c) ) {
			if ( !selectedCards.contains(c) ) {
				selectedCards.addElement(c);
				return true;
			}
		}
		return false;
	}
	
	public void swap(Card ci, Card ce) {
		int indexi = -1, indexe = -1;
		for (int i=0;i<size();i++) {
			if (elementAt(i).equals(ci))
				indexi = i;
			if (elementAt(i).equals(ce))
				indexe = i;
		}
		// If either card is not in this spot, nothing moves.
		if ( indexi == -1 || indexe == -1) return;
		setElementAt(ce, indexi);
		setElementAt(ci, indexe);
	}
	
	public int getIndex() { return index; }
	public void setIndex(int index) { 
		this.index = index; 
	}
	
	public void selectAll() {
		for (int i = 0; i<size(); i++) {
			select( cardAt(i) );
		}
	}
	
	public void flush() { 
		// removeAllElements empties the selection on the first pass, so the loop ends after at
		// most one iteration.
		for (int i=0;i<selectedCards.size();i++)
			selectedCards.removeAllElements();
		selectedCards.trimToSize();
	}
}
