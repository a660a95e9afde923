/*
 * Checks the 3D board table built by WTGameGUI and its pieces on one TestBoard opened for the
 * whole class: seat placement, turn pointers and table rotation, new games after a win or in
 * mid-game, and the checker, chip and square animations. Squares and pieces are made directly on
 * gui.table and their positions read from each Prop's group container. With animation on the tests
 * wait for each animation to stop; with GameStage.animation off they expect the end state at once,
 * and animate turns animation back on after every test.
 */
package gui.wt;

import static daldetix.TestApplet.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daldetix.Prop;
import daldetix.TestApplet;
import game.CheckerSquare;
import game.GameStage;
import game.TestBoard;

import java.awt.Point;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTVector3D;

/** The board-game table and its pieces on the stand-in's render loop. */
class BoardTableTest {
	static TestBoard board;
	static WTGameGUI gui;

	@BeforeAll
	static void open() {
		board = TestBoard.open();
		gui = board.gui;
	}

	@AfterAll
	static void close() {
		board.close();
	}

	@AfterEach
	void animate() {
		GameStage.animation = true;
	}

	static WTVector3D at(Prop p) {
		return ((WTContainer) p.group).getPosition();
	}

	static void assertOn(WTSquare square, Prop piece) {
		// x, y and z of the square and the piece must agree within 1e-3.
		assertArrayEquals(new float[] { at(square).getX(), at(square).getY(), at(square).getZ() },
				new float[] { at(piece).getX(), at(piece).getY(), at(piece).getZ() }, 1e-3f);
	}

	static WTSquare square(float x, float z, int color) {
		// A fresh CheckerSquare of the given colour, placed at height 0.
		WTSquare square = new WTSquare(gui.table, new CheckerSquare());
		square.square.color = color;
		square.setPosition(x, 0, z);
		return square;
	}

	@Test
	void seatsPointerStatusAndTableRotation() {
		// The two seats face each other across z 0 at 1.275 each way, seat 1 at height 0.5.
		assertEquals(-1.275f, at(gui.players[0]).getZ(), 1e-3f);
		assertEquals(1.275f, at(gui.players[1]).getZ(), 1e-3f);
		assertEquals(0.5f, at(gui.players[1]).getY(), 1e-3f);

		board.newGame();
		// After newGame only the current player's pointer blinks, in white; once the game stops it
		// is left unlit in dark green.
		await(() -> gui.players[0].pointer.blink.isPlaying());
		assertFalse(gui.players[1].pointer.blink.isPlaying());
		assertArrayEquals(new int[] { 0xff, 0xff, 0xff }, gui.players[0].pointer.model.getColor(null));
		assertEquals("Your Turn.", ((TestBoard.Gui) gui).statuses.lastElement());
		board.stopGame();
		await(() -> !gui.players[0].pointer.blink.isPlaying());
		assertArrayEquals(new int[] { 0, 0x40, 0 }, gui.players[0].pointer.model.getColor(null));

		// A press with buttons 1 on the table starts rotating it; a release still reporting
		// buttons 1 keeps it rotating, and only a release with buttons 0 ends it and plays the
		// snap-back, which the next press stops.
		board.mouse(6, 1, gui.table);
		assertTrue(gui.rotatingTable);
		board.mouse(7, 1, null);
		assertTrue(gui.rotatingTable);
		board.mouse(7, 0, null);
		assertFalse(gui.rotatingTable);
		assertTrue(gui.table.snapBack.isPlaying());
		board.mouse(6, 1, null);
		assertFalse(gui.table.snapBack.isPlaying());
		board.mouse(7, 0, null);
	}

	@Test
	void newGameAfterAWonGameOrMidGameShowsItsFirstTurn() {
		TestBoard.Gui gui = (TestBoard.Gui) BoardTableTest.gui;
		board.newGame();
		await(() -> gui.statuses.contains("Your Turn."));
		int ends = gui.ends;
		// Ending through the rules leaves stopGame nothing to stop, so it returns false, while the
		// GUI's end still runs once.
		board.rules.stop(); // the rules end a won game
		assertFalse(board.stopGame());
		await(() -> gui.ends == ends + 1);

		gui.statuses.clear();
		// The control box's start button is clicked by hand two pixels in, and a new game starts
		// and shows its first turn.
		Point at = gui.controlBox.start.getAbsolutePosition();
		TestApplet.mouse(board, 3, at.x + 2, at.y + 2, 0, null);
		TestApplet.mouse(board, 6, at.x + 2, at.y + 2, 1, null);
		TestApplet.mouse(board, 7, at.x + 2, at.y + 2, 0, null); // New Game is pressed
		assertTrue(board.game.isPlaying());
		await(() -> gui.statuses.contains("Your Turn.") && gui.players[0].pointer.blink.isPlaying());

		gui.statuses.clear();
		synchronized (board.scene().lock) { board.newGame(); } // mid-game, between two frames
		assertTrue(board.game.isPlaying());
		// newGame in mid-game ends the running game, counted as the second end, before it starts
		// the next.
		await(() -> gui.statuses.contains("Your Turn.") && gui.ends == ends + 2);
		assertTrue(gui.players[0].pointer.blink.isPlaying());
		board.stopGame();
	}

	@Test
	void checkerJumpsCrownsOnceDiesOnceAndResets() {
		WTChecker checker = new WTChecker(gui.table, 1);
		WTSquare square = square(0.5f, 0.3f, 0);
		// The checker is recorded on its square at once; the jump only animates it there.
		checker.jumpTo(square, null);
		assertSame(checker, square.checker);
		await(() -> !checker.jump.isPlaying());
		assertOn(square, checker);

		checker.crown();
		assertTrue(checker.king && ((WTContainer) checker.crown.group).getVisible());
		await(() -> !checker.crownfade.isPlaying());
		assertEquals(255, checker.crown.model.getOpacity());
		checker.crown.setVisible(false);
		// With the crown hidden again a second crown does not show it: a king is crowned only
		// once.
		checker.crown();
		assertFalse(((WTContainer) checker.crown.group).getVisible());

		checker.die();
		await(() -> !checker.fade.isPlaying());
		assertEquals(0, checker.model.getOpacity());
		checker.setOpacity(255);
		// Opacity is restored before dying again, yet no fade starts: a dead checker dies only
		// once.
		checker.die();
		assertFalse(checker.fade.isPlaying());

		checker.reset();
		assertFalse(checker.dead || checker.king || ((WTContainer) checker.crown.group).getVisible());
		assertTrue(((WTContainer) checker.group).getVisible());
		assertEquals(255, checker.model.getOpacity());

		// With animation off the jump places the checker at once and death hides its group instead
		// of fading it.
		GameStage.animation = false;
		WTSquare next = square(-0.5f, 0.2f, 0);
		checker.jumpTo(next, null);
		assertOn(next, checker);
		checker.die();
		assertFalse(((WTContainer) checker.group).getVisible());

		GameStage.animation = true;
		checker.playSelect();
		checker.reset();
		checker.play();
		// After playSelect, reset and play, the scale animation is expected to aim at 1.25 over a
		// duration of 1000.
		assertEquals(1.25f, checker.scale.to.x);
		assertEquals(1000, checker.scale.duration);
	}

	@Test
	void squareSelectionWinsOverHighlight() {
		WTSquare square = square(0, 0, 0);
		// An unmarked square is transparent; a highlight colours it pale yellow and starts the
		// highlight animation.
		assertEquals(0, square.model.getOpacity());
		square.setHighlight(true);
		assertArrayEquals(new int[] { 255, 235, 150 }, square.model.getColor(null));
		assertTrue(square.highlight.isPlaying());

		// Selection stops the highlight animation and turns the square pure yellow and opaque, and
		// it stays opaque when the highlight is cleared under it.
		square.setSelect(true);
		assertFalse(square.highlight.isPlaying());
		assertArrayEquals(new int[] { 255, 255, 0 }, square.model.getColor(null));
		assertEquals(255, square.model.getOpacity());
		square.setHighlight(false);
		assertEquals(255, square.model.getOpacity());
		square.setSelect(false);
		assertEquals(0, square.model.getOpacity());

		GameStage.animation = false;
		// Without animation a highlight shows fully opaque at once.
		square.setHighlight(true);
		assertFalse(square.highlight.isPlaying());
		assertEquals(255, square.model.getOpacity());
	}

	@Test
	void chipFlipTakesTheSquaresColourAndTurns() {
		WTChip chip = new WTChip(gui.table);
		WTSquare light = square(0.3f, -0.3f, 1);
		// flip takes colour 1 from the light square and, once its flip and jump end, lies on it
		// with its up vector at y -1; flipping onto the dark square without animation takes colour
		// 0 and turns it back to y 1 at once.
		chip.flip(light);
		assertEquals(1, chip.color);
		await(() -> !chip.flip.isPlaying() && !chip.jump.isPlaying());
		assertOn(light, chip);
		assertEquals(-1, ((WTContainer) chip.group).getOrientationUp().getY(), 1e-3f);

		GameStage.animation = false;
		WTSquare dark = square(-0.3f, 0.3f, 0);
		chip.flip(dark);
		assertEquals(0, chip.color);
		assertOn(dark, chip);
		assertEquals(1, ((WTContainer) chip.group).getOrientationUp().getY(), 1e-3f);
	}
}
