/*
 * Plays a single-player TestBoard game from seating to its end and checks the page commands that
 * set GameStage's static options. Each test opens a fresh board, and close afterwards restores
 * every static option these tests change, because those fields are shared by every board in the
 * JVM.
 */
package game;

import static daldetix.TestApplet.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A single-player board game as GameStage starts it, on the stand-in's render loop. */
class BoardGameTest {
	TestBoard board;
	TestBoard.Gui gui;

	@BeforeEach
	void open() {
		board = TestBoard.open();
		gui = (TestBoard.Gui) board.gui;
	}

	@AfterEach
	void close() {
		board.close();
		// These are the values a null page command gives, as the second test shows.
		GameStage.skill = 1;
		GameStage.animation = GameStage.audio = GameStage.textures = GameStage.firstTurn = true;
		GameStage.cheat = false;
	}

	@Test
	void singlePlayerGameSeatsTakesTurnsReplacesAndEnds() {
		Game game = board.game;
		Rules rules = board.rules;
		assertEquals(2, gui.players.length);
		assertEquals(1, gui.connects);
		assertSame(game.player, gui.added.elementAt(0));
		TestBoard.Bot bot = (TestBoard.Bot) rules.players.elementAt(1);
		assertSame(gui.players[1], gui.gamePlayers.get(bot));

		// With the player not ready, start alone does not begin play; startGame marks the player
		// ready and returns true.
		game.player.ready = false;
		game.start();
		assertFalse(game.isPlaying());
		assertTrue(board.startGame());
		assertTrue(game.player.ready);
		board.newGame();
		assertTrue(game.isPlaying() && rules.playingGame);
		assertSame(game.player, rules.getCurrentPlayer());
		await(() -> gui.statuses.contains("Your Turn."));

		// The human passes the turn, the Bot counts one move in onMove and passes straight back,
		// so the turn returns to the human before nextTurn returns.
		rules.nextTurn();
		assertEquals(1, bot.moves);
		assertSame(game.player, rules.getCurrentPlayer());
		// By now three statuses are recorded: the first turn, the computer's move and the one
		// after it.
		await(() -> gui.statuses.size() == 3);
		assertEquals("Processing Computer Move.", gui.statuses.elementAt(1));

		rules.currentPlayer = 1; // the computer is thinking over its move when it leaves
		// Removing the bot while it holds the turn seats a new Bot in the same GUI seat, and that
		// heir takes the pending move and passes back.
		game.removePlayer(bot);
		assertEquals(2, rules.players.size());
		TestBoard.Bot heir = (TestBoard.Bot) rules.players.elementAt(1);
		assertNotSame(bot, heir);
		assertSame(gui.players[1], gui.gamePlayers.get(heir));
		assertEquals(1, heir.moves); // its replacement took that turn
		assertSame(game.player, rules.getCurrentPlayer());

		// stopGame returns true only for a game that was playing, so the second call returns
		// false, and the GUI's end is awaited.
		assertTrue(board.stopGame());
		assertFalse(game.isPlaying() || rules.playingGame);
		assertFalse(board.stopGame());
		await(() -> gui.ends == 1);
	}

	@Test
	void pageCommandsSetTheGameOptions() {
		board.setSkill("3");
		board.setCheat("true");
		board.setFirst("false");
		board.setAudio("false");
		board.setAnimation("false");
		assertEquals(3, GameStage.skill);
		assertTrue(GameStage.cheat);
		assertFalse(GameStage.firstTurn || GameStage.audio || GameStage.animation);
		// Null resets each option: skill to 1, cheat off, first turn and animation on.
		board.setSkill(null);
		board.setCheat(null);
		board.setFirst(null);
		board.setAnimation(null);
		assertEquals(1, GameStage.skill);
		assertFalse(GameStage.cheat);
		assertTrue(GameStage.firstTurn && GameStage.animation);

		board.setTextures("false");
		// Textures reach the GUI only later, so the test waits for the flag to change.
		await(() -> !gui.texturesOn);
		board.setTextures(null);
		await(() -> gui.texturesOn);
	}
}
