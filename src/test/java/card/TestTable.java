package card;

import daldetix.Stage;
import daldetix.StageObject;
import daldetix.TestApplet;
import gui.wt.WTCardGUI;
import gui.wt.WTDeck;
import gui.wt.WTPlayer;
import gui.wt.WTSpot;

import java.awt.Frame;

import wildtangent.webdriver.WT;

/**
 * The game author's part for the tests: two seats and one table spot, five cards each; any card of
 * the current seat may go to the table, a round is both seats playing once, and the hand and the
 * game end when the hands are empty. A computer seat plays its first card as soon as its turn
 * starts, or passes with an empty hand. Started as a page starts it, with a human (or computer) local seat.
 */
public class TestTable extends CardStage {
	volatile boolean loaded;
	final boolean human;
	public int rounds, hands, scores;
	Frame window;

	TestTable(boolean human) {
		this.human = human;
	}

	public void load() {
		player = human ? new CardPlayer("Me") : new Bot();
		gui = new Gui(player, stage);
		rules = new Rules(gui);
		player.setRules(rules);
		player.joinGame(0);
	}

	public void onLoadStage(Stage stage) {
		loaded = true;
	}

	/** A started and loaded table; think time off, animation as given. */
	public static TestTable start(boolean human, boolean animation) {
		TestTable table = new TestTable(human);
		table.setThink("false");
		table.setCheat("false");
		table.setAnimation("" + animation);
		table.setTextures("true");
		table.window = TestApplet.open(table, () -> table.loaded);
		return table;
	}

	public void close() {
		TestApplet.close(this, window);
	}

	/** Waits until the table has shown every queued deal, move and turn. */
	public void idle() {
		TestApplet.await(() -> gui.cardMoves.isEmpty());
	}

	public WT scene() {
		return TestApplet.scene(this);
	}

	public void mouse(int type, int x, int y, int buttons, StageObject picked) {
		TestApplet.mouse(this, type, x, y, buttons, picked);
	}

	static class Bot extends CardAI {
		public void onMove() {
			if (size() == 0)
				rules.pass(this);
			else if (rules.selectCard(this, cardAt(0)))
				rules.playTurn(this, true);
		}
	}

	class Rules extends CardRules {
		Rules(WTCardGUI gui) {
			super(gui, 2, 1, true);
		}

		boolean handsEmpty() {
			return getPlayer(0).size() == 0 && getPlayer(1).size() == 0;
		}

		public boolean validMove(CardSpot from, CardSpot to, boolean burn) { return to == getCardSpot(0); }
		public boolean isSelectable(CardSpot spot, Card card) { return spot == getCurrentPlayer(); }
		public boolean endOfTurn() { return !handsEmpty(); }
		public boolean endOfRound() { return getCardSpot(0).size() / 2 > rounds; }
		public boolean endOfHand() { return playingGame && handsEmpty(); }
		public boolean endOfGame() { return !playingGame; }
		public CardAI createAI() { return new Bot(); }
		public void updateScore() { scores++; }

		public void deal() {
			setSendSpot(1);
			for (int i = 0; i < 5; i++)
				for (int p = 0; p < numberOfPlayers; p++)
					dealTo(getPlayerID(p));
		}
	}

	public class Gui extends WTCardGUI {
		public volatile String status;

		Gui(CardPlayer player, Stage stage) {
			super(player, stage);
		}

		public void positionDeck(WTDeck deck) { deck.setPosition(-0.6F, 0, 0); }
		public void positionCardSpot(WTSpot spot, int i) { spot.setPosition(0.3F, 0, 0); }
		public void positionPlayer(WTPlayer seat, int i) { seat.setPosition(0, 0.5F, i == 0 ? -1.275F : 1.275F); }
		public void onStartTurn(CardPlayer p, boolean flag) {}
		public void onEndTurn(CardSpot spot) {}
		public void onEndHand() { hands++; }
		public void onEndRound() { rounds++; }

		public void setStatus(String s, String s1, String s2, String s3, String s4) {
			status = s;
			super.setStatus(s, s1, s2, s3, s4);
		}
	}
}
