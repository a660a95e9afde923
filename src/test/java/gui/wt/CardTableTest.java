package gui.wt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import card.Card;
import card.CardPlayer;
import card.TestTable;
import daldetix.TestApplet;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import wildtangent.webdriver.RecordingScene;

class CardTableTest {
	TestTable table;
	WTCardGUI gui;

	void start(boolean animation) {
		table = TestTable.start(true, animation);
		gui = table.gui;
		table.startGame();
		table.idle();
	}

	@AfterEach
	void close() {
		CardPlayer.cheat = false;
		CardPlayer.textures = true;
		CardPlayer.think = false;
		CardPlayer.sort = 0;
		table.close();
	}

	WTHand hand() {
		return gui.hostPlayer.hand;
	}

	WTCard card(int i) {
		return gui.deck.getCard(table.player.cardAt(i));
	}

	boolean faceUp(WTCard card) {
		return card.model.getTexture("bottom") == card.cardImage;
	}

	String status() {
		return ((TestTable.Gui) gui).status;
	}

	@Test
	void dealtAndPlayedCardsEndInTheirSpots() {
		start(true);
		for (int i = 0; i < table.player.size(); i++)
			assertTrue(hand().contains(card(i)));
		Card played = table.rules.getCardSpot(0).cardAt(0);
		assertTrue(gui.getSpot(1).contains(gui.deck.getCard(played)));
		CardPlayer computer = (CardPlayer) table.rules.getPlayer(1);
		assertFalse(faceUp(gui.deck.getCard(computer.cardAt(0))));
		assertEquals("Your Turn.", status());
	}

	@Test
	void destroyingOneCardLeavesTheDeckBacksToTheOthers() {
		start(false);
		synchronized (table.scene().lock) {
			WTCard extra = new WTCard(gui.deck, new Card(0, 0));
			gui.deck.remove(extra);
			extra.destroy();
		}
		assertFalse(RecordingScene.destroyed(gui.deck.royals));
		assertSame(gui.deck.royals, card(0).wipeBM);
	}

	@Test
	void computerTurnWaitsItsThinkTime() {
		start(false);
		table.setThink("true");
		long begin = System.currentTimeMillis();
		table.pass();
		TestApplet.await(() -> "Player's Turn.".equals(status()));
		table.idle();
		assertTrue(System.currentTimeMillis() - begin >= 1000);
		assertEquals("Your Turn.", status());
	}

	@Test
	void cheatTexturesAndEndOfGameChangeTheTable() {
		start(false);
		WTCard computerCard = gui.deck.getCard(((CardPlayer) table.rules.getPlayer(1)).cardAt(0));
		table.setCheat("true");
		TestApplet.await(() -> faceUp(computerCard));
		table.setCheat("false");
		TestApplet.await(() -> !faceUp(computerCard));

		table.setTextures("false");
		TestApplet.await(() -> gui.table.model.getColor(null)[1] == 140);
		assertEquals(255, table.stage.ambient.brightness);

		assertTrue(gui.players[0].pointer.blink.isPlaying());
		table.stopGame();
		assertEquals("Press New Game.", status());
		for (WTPlayer seat : gui.players)
			assertFalse(seat.pointer.blink.isPlaying());
	}

	@Test
	void hoveringHighlightsAndClickingPlaysAHostCard() {
		table = TestTable.start(true, false);
		table.setSort("1", false);
		gui = table.gui;
		gui.setSort(1, false);
		table.startGame();
		table.idle();
		WTCard card = card(0);
		table.mouse(0, 10, 200, 0, card);
		assertSame(card, hand().highlighted);
		table.mouse(6, 10, 200, 1, card);
		assertSame(card.card, table.rules.getCardSpot(0).cardAt(1));
	}

	@Test
	void draggingInTheHandReordersIt() {
		start(false);
		WTCard a = card(0), b = card(1);
		int ia = hand().children.indexOf(a), ib = hand().children.indexOf(b);
		table.mouse(0, 10, 200, 0, a);
		table.mouse(6, 10, 200, 1, a);
		table.mouse(0, 12, 200, 1, b);
		assertSame(b, hand().children.elementAt(ia));
		assertSame(a, hand().children.elementAt(ib));
	}

	@Test
	void pressOnTheTableRotatesItAndReleaseSnapsBack() {
		start(false);
		table.mouse(6, 10, 200, 1, null);
		assertTrue(gui.rotatingTable);
		table.mouse(7, 40, 200, 0, null);
		assertFalse(gui.rotatingTable);
		assertTrue(gui.table.snapBack.isPlaying());
	}

	@Test
	void sortButtonReordersTheHostHandAndTellsThePage() {
		start(false);
		PrintStream out = System.out;
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		System.setOut(new PrintStream(page, true));
		try {
			Point at = gui.sortBox.bySuit.getAbsolutePosition();
			table.mouse(0, at.x + 2, at.y + 2, 0, null);
			table.mouse(6, at.x + 2, at.y + 2, 1, null);
			table.mouse(7, at.x + 2, at.y + 2, 0, null);
		} finally {
			System.setOut(out);
		}
		assertTrue(page.toString().contains("SetCookie('sort', 1);"));
		int[] suits = new int[hand().children.size()], sorted;
		for (int i = 0; i < suits.length; i++)
			suits[i] = ((WTCard) hand().children.elementAt(i)).card.suit;
		sorted = suits.clone();
		java.util.Arrays.sort(sorted);
		assertArrayEquals(sorted, suits);
	}
}
