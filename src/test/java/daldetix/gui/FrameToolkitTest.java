/*
 * Exercises the 2D frame toolkit against a started applet. Each test gets a fresh applet and
 * window from TestApplet.open, builds or reshapes frames through make so the scene's lock keeps
 * the render loop out meanwhile, then drives them with mouse events and checks positions, sizes,
 * cursor bitmaps and button state. The click and drag helpers turn screen points into the move,
 * press and release sequences the stage routes to its windows, so a test can reach a frame only
 * where it actually lies on screen.
 */
package daldetix.gui;

import static daldetix.TestApplet.await;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import daldetix.DaldeTix;
import daldetix.Stage;
import daldetix.TestApplet;

import wildtangent.webdriver.RecordingScene;
import wildtangent.webdriver.WTBitmap;

/** The 2D frame toolkit on a started stage: layout, mouse routing, buttons, windows and the about box. */
class FrameToolkitTest {
	/**
	 * Its load does nothing and onLoadStage only sets a volatile flag, which open polls from the
	 * test thread to know when the stage exists.
	 */
	static class Applet extends DaldeTix {
		volatile boolean loaded;
		public void load() {}
		public void onLoadStage(Stage s) { loaded = true; }
	}

	/**
	 * JUnit makes a new test object for each test method by default, so every test starts with its
	 * own applet and no frames carried over.
	 */
	Applet applet = new Applet();
	Frame window;
	Stage stage;

	@BeforeEach
	void open() {
		window = TestApplet.open(applet, () -> applet.loaded);
		stage = applet.stage;
	}

	@AfterEach
	void close() {
		// Runs after every test, failed ones included, so each window and render loop made by open
		// is disposed.
		TestApplet.close(applet, window);
	}

	<T> T make(Supplier<T> frame) {
		// While the scene's lock is held the render loop cannot run a frame, so the supplier
		// builds or changes frames whole; its result is returned so callers keep the new frame.
		synchronized (TestApplet.scene(applet).lock) { return frame.get(); }
	}

	/** A move to x, y, then a press and release there, as the stage hands them to its windows. */
	void click(int x, int y) {
		// The press carries buttons 1 while the move before it and the release after it carry 0.
		TestApplet.mouse(applet, 3, x, y, 0, null);
		TestApplet.mouse(applet, 6, x, y, 1, null);
		TestApplet.mouse(applet, 7, x, y, 0, null);
	}

	void drag(Point from, int dx, int dy) {
		// The second move still carries buttons 1, so it follows the press as a drag; from (90,45)
		// with dx 10 and dy 20 the release lands at (100,65).
		TestApplet.mouse(applet, 3, from.x, from.y, 0, null);
		TestApplet.mouse(applet, 6, from.x, from.y, 1, null);
		TestApplet.mouse(applet, 3, from.x + dx, from.y + dy, 1, null);
		TestApplet.mouse(applet, 7, from.x + dx, from.y + dy, 0, null);
	}

	void click(WTFrame button) {
		// Two pixels in from the frame's absolute top-left corner, which is inside any frame wider
		// and taller than two pixels.
		Point p = button.getAbsolutePosition();
		click(p.x + 2, p.y + 2);
	}

	/**
	 * Counts onClick calls so a test can tell whether a click reached the button.
	 */
	static class Counting extends TextButton {
		int clicks;
		Counting(WTFrame parent) { super(parent, "OK"); }
		public void onClick() { clicks++; }
	}

	static class Option extends GroupButton {
		/**
		 * Each option is 20 by 20 at y 0; options at x 0 and 30 give their group a width of 50,
		 * which the group test waits for.
		 */
		Option(ButtonGroup group, int x) { super(group, x, 0, 20, 20); }
	}

	@Test
	void framesAlignPlaceThemselvesBesideOthersAndFitTheirContents() {
		// With these arguments the 100 by 50 frame is expected 5 pixels in from the stage's right
		// and bottom edges, so x is width minus 105 and y height minus 55.
		WTFrame corner = make(() -> new WTFrame(stage, 100, 50));
		corner.setAlign(7, 3, 5, 5);
		assertEquals(stage.getWidth() - 105, corner.getX());
		assertEquals(stage.getHeight() - 55, corner.getY());
		WTFrame beside = make(() -> new WTFrame(stage, 0, 0, 30, 20));
		// The assertions expect beside to share corner's x and sit 23 above it, its own 20 height
		// plus a 3 gap.
		beside.setPositionRelativeTo(corner, 2, 3);
		assertEquals(corner.getX(), beside.getX());
		assertEquals(corner.getY() - 23, beside.getY());

		WTFrame box = make(() -> new WTFrame(stage, 0, 0, 10, 10));
		make(() -> new WTFrame(box, 10, 10, 50, 20));
		make(() -> new WTFrame(box, 70, 5, 30, 40));
		// The children span x 10 to 60 and 70 to 100 and y 10 to 30 and 5 to 45, so the box grows
		// to 100 by 45, measured from its own origin.
		box.fitWindowContents();
		assertEquals(100, box.getWidth());
		assertEquals(45, box.getHeight());

		corner.setAlign(6, 2, 0, 0);
		// Going fullscreen applies the new alignment at 800 by 600: the 100-wide frame is expected
		// at 400 minus 50, centred across the width.
		stage.fullscreen(800, 600);
		assertEquals(400 - 50, corner.getX());
	}

	@Test
	void theTopFrameTakesTheClickAndALockedButtonIgnoresIt() {
		WTFrame under = make(() -> new WTFrame(stage, 0, 0, 200, 100));
		Counting button = make(() -> new Counting(under));
		// over starts away from (5,5), so the first click reaches the button beneath it.
		WTFrame over = make(() -> new WTFrame(stage, 300, 300, 200, 100, 8, 0));
		click(5, 5);
		assertEquals(1, button.clicks);
		over.setPosition(0, 0);
		// Once over covers (5,5) with pick priority 255 it takes the click, and the count stays at
		// 1.
		over.setPickPriority(255);
		click(5, 5);
		assertEquals(1, button.clicks);
		over.setVisible(false);
		// With over hidden the lock alone keeps the click from counting; unlocking lets the next
		// click through.
		button.setLocked(true);
		click(5, 5);
		assertEquals(1, button.clicks);
		button.setLocked(false);
		click(5, 5);
		assertEquals(2, button.clicks);

		WTBitmap hand = stage.createBitmap(16, 16), arrow = stage.createBitmap(8, 8);
		WTFrame outer = make(() -> new WTFrame(stage, 400, 300, 200, 100)), inner = make(() -> new WTFrame(outer, 100, 0, 50, 50));
		outer.setMouseOverCursor(hand);
		inner.setMouseOverCursor(arrow);
		// (410,310) lies in outer only and (510,310) in inner, which spans 500 to 550 on screen,
		// so the cursor follows the innermost frame under the mouse and returns to outer's bitmap
		// on the way back.
		TestApplet.mouse(applet, 3, 410, 310, 0, null);
		assertSame(hand, stage.cursor.getBitmap());
		TestApplet.mouse(applet, 3, 510, 310, 0, null);
		assertSame(arrow, stage.cursor.getBitmap());
		TestApplet.mouse(applet, 3, 410, 310, 0, null);
		assertSame(hand, stage.cursor.getBitmap());
		make(() -> { inner.destroy(); outer.setSize(250, 120); outer.toFront(); return outer; });
		assertFalse(outer.children.contains(inner));
		// After a background is set, resizing again makes a new bitmap for the frame and destroys
		// the old one, as RecordingScene records.
		make(() -> { outer.setBackground(stage.createBitmap(40, 40), true, true); return outer; });
		WTBitmap canvas = outer.getBitmap();
		make(() -> { outer.setSize(260, 120); return outer; });
		assertTrue(RecordingScene.destroyed(canvas));
		assertNotSame(canvas, outer.getBitmap());

		FrameButton blank = make(() -> new FrameButton(stage, 0, 0, 0, 0));
		// A button made at size 0 takes the size given to setText, so its image is 75 wide.
		make(() -> { blank.setText("Go", 75, 23); return blank; });
		assertEquals(75, blank.buttonImage.getBitmap().getWidth());
	}

	@Test
	void aGroupChecksOneOptionAndAToggleFlipsOnEachClick() {
		ButtonGroup group = make(() -> new ButtonGroup(stage));
		Option first = make(() -> new Option(group, 0)), second = make(() -> new Option(group, 30));
		// The group's width comes from its options only later, so the test waits for 50 before
		// choosing option 0.
		await(() -> group.getWidth() == 50);
		group.setDefaultOption(0);
		assertTrue(first.checked);
		// (35,5) lies in the second option, x 30 to 50; checking it unchecks the first.
		click(35, 5);
		assertTrue(second.checked);
		assertFalse(first.checked);

		// The toggle is at (0,0) in a parent at stage (0,100), so (5,105) hits it; each click
		// flips checked.
		ToggleButton toggle = make(() -> new ToggleButton(new WTFrame(stage, 0, 100, 40, 40), 0, 0, 20, 20));
		click(5, 105);
		assertTrue(toggle.checked);
		click(5, 105);
		assertFalse(toggle.checked);
	}

	@Test
	void aWindowMovesByItsTitleBarResizesByItsGripAndMinimizesMaximizesAndCloses() {
		WindowFrame win = make(() -> new WindowFrame(stage, "Window", 200, 150, true, true, true, true, false));
		// titleBar and statusBar positions are read only once the window reports it has loaded.
		await(win::isLoaded);
		win.setPosition(50, 40);
		int width = win.getWidth(), height = win.getHeight();
		Point title = win.titleBar.getAbsolutePosition();
		// A title-bar drag of (10,20) from position (50,40) is expected to move the window to
		// (60,60).
		drag(new Point(title.x + 40, title.y + 5), 10, 20);
		assertEquals(60, win.getX());
		assertEquals(60, win.getY());

		Point grip = win.statusBar.resizer.getAbsolutePosition();
		// Dragging the grip by (30,20) grows the window by the same amounts.
		drag(new Point(grip.x + 5, grip.y + 5), 30, 20);
		assertEquals(width + 30, win.getWidth());
		assertEquals(height + 20, win.getHeight());

		// Maximized it fills the stage width; the second click restores the width from before, the
		// original plus 30.
		click(win.titleBar.maxbutton);
		assertEquals(WindowFrame.MAXIMIZED, win.windowState);
		assertEquals(stage.getWidth(), win.getWidth());
		click(win.titleBar.maxbutton);
		assertEquals(WindowFrame.NORMAL, win.windowState);
		assertEquals(width + 30, win.getWidth());
		// Minimized it is 150 wide; a second min click restores it before close hides it.
		click(win.titleBar.minbutton);
		assertEquals(WindowFrame.MINIMIZED, win.windowState);
		assertEquals(150, win.getWidth());
		click(win.titleBar.minbutton);
		click(win.titleBar.closebutton);
		assertFalse(win.isVisible());

		// Built with these flags the window has no max button, and its min button alone toggles
		// between minimized and normal.
		WindowFrame small = make(() -> new WindowFrame(stage, "Small", 200, 150, false, true, false, false, false));
		await(small::isLoaded);
		assertNull(small.titleBar.maxbutton);
		click(small.titleBar.minbutton);
		assertEquals(WindowFrame.MINIMIZED, small.windowState);
		click(small.titleBar.minbutton);
		assertEquals(WindowFrame.NORMAL, small.windowState);
		WindowFrame narrow = make(() -> new WindowFrame(stage, "Narrow", 60, 150, true, true, true, true, false));
		await(narrow::isLoaded);
		// A 60-wide window leaves no room for its title, so the displayed title collapses to three
		// dots.
		assertEquals("...", narrow.titleBar.displaytitle);

		WTFrame edged = make(() -> new WTFrame(stage, 0, 0, 50, 50));
		make(() -> { edged.setResizeable(WTFrameConstants.WTFRAME_RESIZERIGHT); return edged; });
		assertEquals(1, edged.children.size()); // one grip, no corners
	}

	@Test
	void theAboutWindowShowsItsTextFileAndTheCursorFollowsTheMouse() throws Exception {
		File text = File.createTempFile("about", ".txt");
		text.deleteOnExit();
		Files.writeString(text.toPath(), "A game\nby its author\n");
		AboutWindow about = make(() -> new AboutWindow(stage, text.getPath()));
		WTBitmap lines = about.description.getBitmap();
		assertEquals(24, lines.getHeight()); // 12 pixels a line
		// Bands of 12 rows start at rows 3 and 15, the second cut at row 24; each must hold an
		// opaque black pixel, so both lines of the file were drawn.
		for (int top = 3; top < 24; top += 12) {
			boolean inked = false;
			for (int y = top; y < Math.min(24, top + 12); y++)
				for (int x = 0; x < lines.getWidth(); x++)
					inked |= lines.getPixel(x, y) == 0xff000000;
			assertTrue(inked, "no text from row " + top);
		}
		// The button is placed below the text only later, so the test waits instead of asserting
		// at once.
		await(() -> about.button.getY() > about.description.getY());

		stage.setCursorBitmap(stage.createBitmap(16, 16));
		TestApplet.mouse(applet, 3, 300, 200, 0, null);
		// With a 16 by 16 cursor bitmap, a move to (300,200) is expected to put the cursor at
		// (292,192), half the bitmap's size up and to the left.
		assertEquals(292, stage.cursor.getX());
		assertEquals(192, stage.cursor.getY());
	}
}
