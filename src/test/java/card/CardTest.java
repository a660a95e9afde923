/*
 * Checks Card naming, CardDeck order, reloading and shuffling, and CardSpot selection and sorting,
 * all on plain objects with no stage.
 */
package card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.StringTokenizer;

import org.junit.jupiter.api.Test;

class CardTest {
	@Test
	void namesFaceAndSuit() {
		assertEquals("Ace of Spades", new Card(0, 0).toString());
		assertEquals("Queen of Diamonds", new Card(3, 11).toString());
	}

	@Test
	void deckIsBuiltInOrderReloadedFromTokensAndShuffled() {
		CardDeck deck = new CardDeck();
		assertEquals(52, deck.size());
		// The deck is built suit by suit: index 14 is suit 1, value 1 (14 = 13 + 1), and index 51
		// is suit 3, value 12.
		assertEquals("Two of Hearts", deck.cardAt(14).toString());
		assertEquals("King of Diamonds", deck.cardAt(51).toString());

		// The tokens read as index, suit, value triples: card 0 becomes suit 3 value 12 and card
		// 51 becomes suit 0 value 0.
		deck.update(new StringTokenizer("0 3 12 51 0 0"));
		assertEquals("King of Diamonds", deck.cardAt(0).toString());
		assertEquals("Ace of Spades", deck.cardAt(51).toString());
		assertEquals("Ace of Spades", new CardDeck(new StringTokenizer("0 0 0")).cardAt(0).toString());

		String before = deck.toString();
		// A null token source shuffles: the order changes, yet all 52 names stay distinct and
		// cards keeps the same order as cardAt.
		deck.update(null);
		assertNotEquals(before, deck.toString());
		HashSet<String> names = new HashSet<>();
		for (int i = 0; i < deck.size(); i++) {
			names.add(deck.cardAt(i).toString());
			assertEquals(deck.cardAt(i), deck.cards[i]);
		}
		assertEquals(52, names.size());
	}

	@Test
	void spotSelectsOnlyItsOwnCardsAndFlushes() {
		CardSpot spot = new CardSpot();
		Card a = new Card(0, 1), b = new Card(1, 2);
		spot.addElement(a);
		spot.addElement(b);
		// A new Card with the same suit and value is refused, and selecting a held card a second
		// time returns false.
		assertFalse(spot.select(new Card(0, 1)));
		assertTrue(spot.select(a));
		assertFalse(spot.select(a));
		assertTrue(spot.isSelected(a));
		assertTrue(spot.deselect(a));
		assertFalse(spot.deselect(a));
		spot.selectAll();
		assertEquals(2, spot.selectedCards.size());
		spot.flush();
		assertEquals(0, spot.selectedCards.size());
	}

	@Test
	void spotSortsBySuitThenNumberAndByNumber() {
		CardSpot spot = new CardSpot();
		int[][] cards = {{2, 5}, {0, 9}, {2, 1}, {1, 0}, {0, 3}};
		for (int[] c : cards)
			spot.addElement(new Card(c[0], c[1]));
		// Mode 1 orders by suit index, then by value; mode 2 orders by value alone, with the ace
		// first.
		spot.sort(1);
		assertEquals("[Four of Spades, Ten of Spades, Ace of Hearts, Two of Clubs, Six of Clubs]", spot.toString());
		spot.sort(2);
		assertEquals("[Ace of Hearts, Two of Clubs, Four of Spades, Six of Clubs, Ten of Spades]", spot.toString());
		spot.sort(0);
		assertEquals("Ace of Hearts", spot.cardAt(0).toString());
	}
}
