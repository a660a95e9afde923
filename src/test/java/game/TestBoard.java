package game;

import daldetix.Stage;
import daldetix.StageObject;
import daldetix.TestApplet;
import game.net.ServerConnection;
import gui.wt.WTGameGUI;

import java.awt.Frame;
import java.util.Vector;

import wildtangent.webdriver.WT;

/**
 * The game author's part for the tests: a two-seat board game whose moves only pass the turn on.
 * A computer seat counts its onMove calls and passes at once. Started as a page starts it; load
 * makes a single-player game, and net makes a networked one on the same stage.
 */
public class TestBoard extends GameStage {
	volatile boolean loaded;
	Frame window;

	public void load() {
		gui = new Gui(this);
		rules = new TestRules(gui);
		game = new TestGame(rules, "Me", true);
	}

	public void onLoadStage(Stage stage) {
		loaded = true;
	}

	/** A networked game of the given player on this stage, connected to the lobby server. */
	public TestGame net(String name) {
		Gui gui;
		synchronized (scene().lock) { // built between two frames, so the render loop cannot load it half made
			gui = new Gui(this);
		}
		return new TestGame(new TestRules(gui), name, false);
	}

	public static TestBoard open() {
		TestBoard board = new TestBoard();
		board.window = TestApplet.open(board, () -> board.loaded);
		return board;
	}

	public void close() {
		TestApplet.close(this, window);
	}

	public WT scene() {
		return TestApplet.scene(this);
	}

	public void mouse(int type, int buttons, StageObject picked) {
		TestApplet.mouse(this, type, 10, 200, buttons, picked);
	}

	public static class Bot extends AI {
		public int moves;

		Bot(Rules rules) { super(rules); }
		public void run() {}
		public void onMove() {
			moves++;
			rules.nextTurn();
		}
	}

	public static class TestRules extends Rules {
		TestRules(WTGameGUI gui) { super(gui, 2); }
		public AI createAI() { return new Bot(this); }
	}

	public static class TestGame extends Game {
		TestGame(Rules rules, String name, boolean single) { super(rules, name, single); }
		public ServerConnection connection() { return connection; }
		public AI createAI() { return new Bot(rules); }
	}

	/** Records what the game reports; a networked game's lobby and seats all go to added. */
	public static class Gui extends WTGameGUI {
		public final Vector added = new Vector(), readied = new Vector(), statuses = new Vector();
		public volatile int connects, ends;
		public volatile boolean texturesOn = true;

		Gui(GameStage stagehand) { super(stagehand); }
		public void onCreateScene() {}
		public void onConnect() { connects++; }
		public void onEndGame() { ends++; super.onEndGame(); }
		public void onPlayerReady(Player p, boolean ready) { readied.addElement(p.name + " " + ready); }
		public void setStatus(String message) { statuses.addElement(message); super.setStatus(message); }
		public void setTextures(boolean on) { texturesOn = on; }

		public void onAddPlayer(Player p) {
			added.addElement(p);
			super.onAddPlayer(p);
		}
	}
}
