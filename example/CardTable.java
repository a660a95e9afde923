/*
 * Example: starts a card game applet the way its web page did, on the stand-ins in stubs/.
 * The game author's part is as small as the framework allows: two seats, five cards each, and
 * each turn the current seat moves one card from its hand to the single table spot; the hand,
 * and the game with it, ends when the hands are empty. Both seats are computer players, so the
 * table plays to its end without a mouse. The page's part is the window, the applet parameters
 * and the calls its script made. It prints each status line the table shows, then unloads.
 */
import card.Card;
import card.CardAI;
import card.CardPlayer;
import card.CardRules;
import card.CardSpot;
import card.CardStage;

import daldetix.Stage;
import daldetix.StageObject;

import gui.wt.WTCardGUI;
import gui.wt.WTDeck;
import gui.wt.WTPlayer;
import gui.wt.WTSpot;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.Map;

public class CardTable extends CardStage {
	volatile boolean loaded;

	public void load() {
		player = new Bot();
		gui = new Table(player, stage);
		rules = new Rules(gui);
		player.setRules(rules);
		player.joinGame(0);
	}

	public void onLoadStage(Stage stage) {
		loaded = true;
	}

	/** Selects its first card when its turn starts; the table plays it once the turn shows. */
	static class Bot extends CardAI {
		public void onMove() {
			if (size() > 0)
				rules.selectCard(this, cardAt(0));
		}
	}

	static class Rules extends CardRules {
		Rules(WTCardGUI gui) {
			super(gui, 2, 1, true);
		}

		boolean handsEmpty() {
			return getPlayer(0).size() == 0 && getPlayer(1).size() == 0;
		}

		public boolean validMove(CardSpot from, CardSpot to, boolean burn) { return to == getCardSpot(0); }
		public boolean isSelectable(CardSpot spot, Card card) { return spot == getCurrentPlayer(); }
		public boolean endOfTurn() { return !handsEmpty(); }
		public boolean endOfRound() { return false; }
		public boolean endOfHand() { return playingGame && handsEmpty(); }
		public boolean endOfGame() { return !playingGame; }
		public CardAI createAI() {
			CardAI ai = new Bot();
			ai.setName("Computer");
			return ai;
		}
		public void updateScore() {}

		public void deal() {
			setSendSpot(1);
			for (int i = 0; i < 5; i++)
				for (int p = 0; p < numberOfPlayers; p++)
					dealTo(getPlayerID(p));
		}
	}

	static class Table extends WTCardGUI {
		String shown = "";

		Table(CardPlayer player, Stage stage) {
			super(player, stage);
		}

		public void positionDeck(WTDeck deck) { deck.setPosition(-0.6F, 0, 0); }
		public void positionCardSpot(WTSpot spot, int i) { spot.setPosition(0.3F, 0, 0); }
		public void positionPlayer(WTPlayer seat, int i) { seat.setPosition(0, 0.5F, i == 0 ? -1.275F : 1.275F); }

		public void onStartTurn(CardPlayer p, boolean flag) {
			if (p instanceof CardAI)
				rules.playTurn(p, true);
		}

		public void onEndTurn(CardSpot spot) {}
		public void onEndHand() {}
		public void onEndRound() {}

		public void setStatus(String s, String s1, String s2, String s3, String s4) {
			if (!s.equals(shown))
				System.out.println("Status: " + (shown = s));
			super.setStatus(s, s1, s2, s3, s4);
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> params = Map.of("game_name", "Card Table", "images_path", "images/",
			"models_path", "models/", "audio_path", "audio/", "loading_image", "images/loading.wpg",
			"product", "cardtable", "product_version", "1.0");
		URL page = new File("index.html").getAbsoluteFile().toURI().toURL();
		CardTable applet = new CardTable();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return page; }
			public URL getCodeBase() { return page; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame window = new Frame("Card Table");
		window.add(applet);
		window.setSize(640, 480);
		window.setVisible(true);
		applet.init();

		if (!applet.canRunJava())
			System.exit(1);
		applet.start(applet);
		applet.setAnimation("true");
		applet.setTextures("true");
		applet.setAudio("false");
		applet.setThink("false");
		applet.setSort("0", false);

		long end = System.currentTimeMillis() + 60000;
		while (!applet.loaded && System.currentTimeMillis() < end)
			Thread.sleep(50);
		applet.startGame();
		while ((applet.rules.isPlaying() || !applet.gui.cardMoves.isEmpty()) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		boolean over = !applet.rules.isPlaying() && applet.gui.cardMoves.isEmpty();
		System.out.println(over ? "Game over." : "Timed out.");
		((StageObject) applet.stage).scene.stop();
		applet.unload();
		window.dispose();
		System.exit(over ? 0 : 1);
	}
}
