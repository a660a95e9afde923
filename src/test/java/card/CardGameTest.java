/*
 * Plays whole games on a TestTable against its computer seat and checks the rules' bookkeeping at
 * each step: the deal, turns the computer answers at once, rounds counted from the table spot, the
 * end of the hand and the deck filling up again. A started table is kept in the field so the
 * AfterEach hook closes it even after a failed assertion; the last test never starts one, so the
 * hook skips the null.
 */
package card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CardGameTest {
	TestTable table;

	@AfterEach
	void unload() {
		if (table != null)
			table.close();
	}

	@Test
	void singlePlayerGamePlaysThroughTurnsRoundsHandAndEnd() {
		table = TestTable.start(true, false);
		CardRules rules = table.rules;
		CardPlayer me = table.player;
		assertEquals(52, rules.getDeck().size());
		assertSame(me, rules.getPlayer(0));
		assertTrue(rules.getPlayer(1) instanceof CardAI);
		assertEquals(rules.getPlayerID(1), rules.getPlayer(1).getID());

		// startGame deals five cards each with dealer 0, and the computer seat plays its first
		// card at once, so when it returns the turn is back with seat 0: 5 cards here, 4 there and
		// 1 on the table.
		assertTrue(table.startGame());
		// dealer 0, so the computer seat 1 starts and plays at once
		assertEquals(0, rules.currentDealer);
		assertEquals(0, rules.currentPlayer);
		assertEquals(5, me.size());
		assertEquals(4, rules.getPlayer(1).size());
		assertEquals(1, rules.getCardSpot(0).size());

		Card card = me.cardAt(0);
		assertTrue(rules.selectCard(me, card));
		// Aimed at the deck, the move is refused and the card stays in hand and selected;
		// playCards then plays it and the computer answers, so the table holds 3 cards with this
		// one second.
		rules.playTurn(me, rules.getDeck(), true); // validMove refuses
		assertTrue(me.contains(card) && me.isSelected(card));
		me.playCards(1);
		assertSame(card, rules.getCardSpot(0).cardAt(1));
		assertEquals(3, rules.getCardSpot(0).size());
		assertTrue(rules.selectCard(me, card = me.cardAt(0)));
		rules.playTurn();
		assertTrue(rules.getCardSpot(0).contains(card) && !me.contains(card));

		// Each pass plays one card here and one from the computer; endOfRound compares the table
		// size halved with rounds, so tables of 2, 4, 6, 8 and 10 cards give 5 rounds before both
		// hands are empty.
		while (rules.isPlaying()) {
			rules.selectCard(me, me.cardAt(0));
			me.playCards(1);
		}
		assertEquals(5, table.rounds);
		assertEquals(1, table.hands);
		assertEquals(52, rules.getDeck().size());
	}

	@Test
	void passNewGameAndStopReachTheRules() {
		table = TestTable.start(true, false);
		CardRules rules = table.rules;
		table.startGame();
		// Passing hands the turn on, the computer plays and the turn comes back, which leaves two
		// cards on the table.
		table.pass();
		assertEquals(2, rules.getCardSpot(0).size());
		assertEquals(0, rules.currentPlayer);

		table.newGame(); // dealt again by a fresh dealer 0; the computer starts
		assertEquals(0, rules.currentDealer);
		assertEquals(1, rules.getCardSpot(0).size());
		assertEquals(5, table.player.size());

		assertTrue(table.stopGame());
		assertFalse(rules.isPlaying());
		assertEquals(52, rules.getDeck().size());
		assertFalse(table.stopGame());
	}

	@Test
	void leavingPlayerSeatGoesToItsComputer() {
		table = TestTable.start(true, false);
		CardRules rules = table.rules;
		table.startGame();
		assertEquals(0, rules.currentPlayer);
		rules.removePlayer(0); // on its own turn: the computer taking the seat plays it
		CardSpot seat = rules.getPlayer(0);
		assertTrue(seat instanceof CardAI);
		// The computer that takes the seat keeps the seat's ID.
		assertEquals(rules.getPlayerID(0), seat.getID());
		assertEquals("Spot 1", rules.getCardSpot(0).getName());
		assertFalse(rules.isPlaying()); // two computers played the game out
		assertEquals(1, table.hands);
	}

	@Test
	void pageCommandsWaitForALoadedTableAndPlayer() {
		TestTable page = new TestTable(true);
		assertFalse(page.startGame());
		assertFalse(page.stopGame());
		page.newGame();
		page.pass();

		// Each setter parses its string, and null gives the defaults the assertions show.
		page.setSkill("3");
		assertEquals(3, CardPlayer.skill);
		page.setSkill(null);
		assertEquals(1, CardPlayer.skill);
		page.setThink(null);
		assertTrue(CardPlayer.think);
		page.setAudio("false");
		assertFalse(CardPlayer.audio);
		page.setSort("2", true);
		page.setSort(null, false);
		assertEquals(0, CardPlayer.sort);
		assertTrue(CardPlayer.aceIsHigh);
		// aceIsHigh is static and would carry into other tests, so it is put back.
		CardPlayer.aceIsHigh = false;
	}
}
