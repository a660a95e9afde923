package card;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CardTest {
	@Test
	void namesFaceAndSuit() {
		assertEquals("Ace of Spades", new Card(0, 0).toString());
		assertEquals("Queen of Diamonds", new Card(3, 11).toString());
	}
}
