/*
 * Drives the engine through DaldeTix.start: each test opens an Applet with TestApplet.open and
 * waits until onLoadStage has counted a stage load, then works the stage from the test thread.
 * Changes the render loop also touches are made inside the scene lock through run, and results
 * that land later are polled with await. Each test ends by closing its window, and the page-call
 * tests swap DaldeTix.HostPage for a recording Page.
 */
package daldetix;

import static daldetix.TestApplet.await;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import netscape.javascript.JSObject;

import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTVector3D;

import daldetix.action.Action;
import daldetix.action.Sequence3D;

/** The engine's jobs, run from DaldeTix.start on the stand-ins: load, actions, props, mouse and keyboard. */
class EngineTest {
	/** The game author's part: a model and a waited-for bitmap queued in load. */
	static class Applet extends DaldeTix {
		/**
		 * Volatile because the engine's threads raise these counts while the test thread polls
		 * them.
		 */
		volatile int loads, blocks, stageLoads, eggs, exits, keys, resizes;
		/**
		 * Set before the applet is opened, since load reads it only once.
		 */
		String bitmapPath = "images/missing.gif";
		Prop model;
		WTBitmap bitmap;

		public void load() {
			loads++;
			// The model is handed to addLoadListener and the bitmap is created as waited-for, so
			// the stage should count as loaded only after both arrive, which the first test
			// asserts.
			model = stage.createModel("models/missing.wt");
			stage.addLoadListener(stage, (wildtangent.webdriver.WTObject) model.getModel());
			bitmap = stage.createBitmap(bitmapPath, true);
		}
		public void block() { blocks++; }
		public void onLoadStage(Stage s) { stageLoads++; }
		public void onEasterEgg() { eggs++; }
		public void onExitFullscreen() { exits++; }
		public void onKeyboardEvent(WTEvent event) { keys++; }
		public void onResizeStage(Stage s) { resizes++; }
	}

	/** A page that records the calls it is asked to make. */
	static class Page extends JSObject {
		final List<String> calls = new ArrayList<>();
		/**
		 * Each call is kept as the function name and its first argument; the list is locked
		 * because await reads it from the test thread while the engine adds to it.
		 */
		public Object call(String function, Object[] args) { synchronized (calls) { calls.add(function + " " + args[0]); } return null; }
		public Object eval(String script) { synchronized (calls) { calls.add(script); } return null; }
	}

	static void run(Applet applet, Runnable r) {
		// Holding the scene lock keeps the render loop from stepping an action halfway through its
		// setup.
		synchronized (TestApplet.scene(applet).lock) { r.run(); }
	}

	@Test
	void startLoadsWithTheLoadingBarThenRestoresTheFrameCapAndUnloadsOnce() {
		Applet applet = new Applet();
		// The loading bar gets a place and a colour; after the load, its inner frame is 90 wide
		// and its first pixel is opaque red, which is 255,0,0 with full alpha.
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0, "loading_bar", "10,20,92,8", "loading_bar_color", "255,0,0");
		Stage stage = applet.stage;
		WT scene = TestApplet.scene(applet);
		assertEquals(1, applet.loads);
		assertEquals(0, applet.blocks);
		assertTrue(applet.model.isLoaded() && applet.bitmap.isLoaded());
		assertFalse(stage.loadingScreen.isVisible());
		// The frame cap is back at 30 once loading is over.
		assertEquals(30f, scene.getMaxFramesPerSecond());
		assertEquals("Netscape", DaldeTix.BrowserName);
		assertEquals(new java.awt.Color(255, 255, 255), applet.getBackground());
		daldetix.gui.WTFrame bar = (daldetix.gui.WTFrame) ((daldetix.gui.WTFrame) stage.loadingScreen.children.elementAt(0)).children.elementAt(0);
		assertEquals(0xffff0000, bar.getBitmap().getPixel(0, 0));
		assertEquals(90, bar.getWidth());
		// The scene is stopped first; the second unload finds the loading screen and the host page
		// already cleared and must return without error.
		scene.stop();
		applet.unload();
		assertNull(stage.loadingScreen);
		assertNull(DaldeTix.HostPage);
		applet.unload();
		window.dispose();
	}

	@Test
	void aBlockedBrowserGetsBlockInsteadOfLoad() {
		Applet applet = new Applet();
		// The list names the browser that DaldeTix.BrowserName reports, so the engine calls block
		// instead of load, and the stage still reports loaded.
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0, "browser_block", "MSIE 4.0,Netscape " + "Java");
		assertEquals(0, applet.loads);
		assertEquals(1, applet.blocks);
		TestApplet.close(applet, window);
	}

	@Test
	void aPngHandedBackWithError5IsDecodedByABitmapWatcher() throws Exception {
		File png = File.createTempFile("watched", ".png");
		png.deleteOnExit();
		// A 4 by 3 image with one green pixel at (2, 1), which the watcher must decode.
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		image.setRGB(2, 1, 0x00ff00);
		ImageIO.write(image, "png", png);
		Applet applet = new Applet();
		applet.bitmapPath = png.getPath();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		WTBitmap decoded = ((BitmapWatcher) applet.stage.watchers.elementAt(0)).getBitmap();
		assertEquals(4, decoded.getWidth());
		assertEquals(0xff00ff00, decoded.getPixel(2, 1));

		BitmapWatcher watcher = (BitmapWatcher) applet.stage.watchers.elementAt(0);
		// A two-entry colour model that maps pixel value 1 to the opaque red the later assertions
		// expect.
		IndexColorModel colors = new IndexColorModel(8, 2, new byte[] { 0, -1 }, new byte[2], new byte[2]);
		synchronized (TestApplet.scene(applet).lock) {
			// Following ImageConsumer, a 2 by 1 block at (1, 0) reads from offset 1 with a scan of
			// 4: pixels[1] lands at (1, 0) and pixels[2] at (2, 0).
			watcher.setPixels(1, 0, 2, 1, ColorModel.getRGBdefault(), new int[] { 0, 0xff0000ff, 0xff0000fe, 0 }, 1, 4);
			// A 1 by 2 block at (1, 1) with offset 1 and scan 3 reads bytes[1] for (1, 1) and
			// bytes[4] for (1, 2); both are 1, so both turn red.
			watcher.setPixels(1, 1, 1, 2, colors, new byte[] { 0, 1, 0, 0, 1, 0 }, 1, 3);
			watcher.imageComplete(ImageConsumer.STATICIMAGEDONE);
		}
		// The new pixels reach the bitmap later, so the test polls for the last one before
		// checking the rest.
		await(() -> decoded.getPixel(2, 0) == 0xff0000fe);
		assertEquals(0xff0000ff, decoded.getPixel(1, 0));
		assertEquals(0xffff0000, decoded.getPixel(1, 2));
		assertEquals(0xffff0000, decoded.getPixel(1, 1));
		TestApplet.close(applet, window);
	}

	@Test
	void actionsMadeByNameRunOnTheRenderLoop() {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		Stage stage = applet.stage;
		Prop box = stage.createBox();
		WTContainer group = (WTContainer) box.getGroup();
		Action move = stage.createAction("Move3D", box), scale = stage.createAction("Scale3D", box);
		// An unknown action name gives null rather than an exception.
		assertNull(stage.createAction("NoSuchAction", box));
		run(applet, () -> {
			move.setFrom(0, 0, 0);
			move.setTo(2, 4, 6);
			move.duration = 100;
			move.delay = 100;
			// Chaining makes scale start when move stops, so the move ends at z 6 and the scale at
			// 3.
			move.setOnStop(scale);
			scale.setFrom(1);
			scale.setTo(3);
			scale.duration = 50;
			move.play();
		});
		await(() -> !move.isPlaying() && !scale.isPlaying());
		assertEquals(6f, group.getPosition().getZ(), 1e-4);
		assertEquals(3f, group.getScale().getX(), 1e-4);

		Action bounce = stage.createAction("Move3D", box);
		run(applet, () -> {
			// Set to bounce from x 0 to 10, the action ends back at its start, x 0.
			bounce.setProperties(new Vector3D(0, 0, 0), new Vector3D(10, 0, 0), 100, 0, 0, 1, true);
			bounce.play();
		});
		// Waiting on isPlaying alone could return between a bounce and its repeat, so the status
		// is checked too.
		await(() -> !bounce.isPlaying() && !bounce.status.equals("bouncing") && !bounce.status.equals("repeating"));
		assertEquals(0f, group.getPosition().getX(), 1e-4);

		Action paused = stage.createAction("Move3D", box);
		run(applet, () -> {
			paused.setProperties(new Vector3D(0, 0, 0), new Vector3D(0, 10, 0), 400, 0, 0, 0, false);
			paused.play();
		});
		await(() -> group.getPosition().getY() > 0);
		run(applet, paused::pause);
		float y = group.getPosition().getY();
		// While paused, y must not change over a 100 ms sleep; resuming then runs on to 10.
		applet.stage.sleep(100);
		assertEquals(y, group.getPosition().getY());
		run(applet, paused::resume);
		await(() -> !paused.isPlaying());
		assertEquals(10f, group.getPosition().getY(), 1e-4);
		// play(false) with the same from and to ends at y 0, the from end.
		run(applet, () -> { paused.setFrom(0, 0, 0); paused.setTo(0, 10, 0); paused.play(false); });
		await(() -> !paused.isPlaying());
		assertEquals(0f, group.getPosition().getY(), 1e-4);
		TestApplet.close(applet, window);
	}

	/** Plays an action made by name from one vector to another and waits for it to stop. */
	static void played(Applet applet, String name, Prop target, Vector3D from, Vector3D to) {
		Action action = applet.stage.createAction(name, target);
		run(applet, () -> { action.setFrom(from); action.setTo(to); action.duration = 60; action.play(); });
		// The helper gives each action 60 ms and waits until it stops, so each check reads its end
		// state.
		await(() -> !action.isPlaying());
	}

	@Test
	void eachActionByNameEndsWhereItWasSent() {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		Prop box = applet.stage.createBox();
		WTContainer group = (WTContainer) box.getGroup();
		// Each named action must end on its to vector: absolute z 3, a 90 degree turn, a forward x
		// of 1, opacity 40, x 2 with y back at 0, z 4, and fog enabled.
		played(applet, "MoveAbs3D", box, new Vector3D(0, 0, 0), new Vector3D(1, 2, 3));
		assertEquals(3f, group.getAbsolutePosition().getZ(), 1e-4);
		played(applet, "Rotate3D", box, new Vector3D(0, 1, 0, 0), new Vector3D(0, 1, 0, 90));
		assertEquals(90f, group.getOrientation().getAngle(), 1e-3);
		played(applet, "Orientate3D", box, new Vector3D(0, 0, 1, 0, 1, 0), new Vector3D(1, 0, 0, 0, 1, 0));
		assertEquals(1f, group.getOrientationVector().getX(), 1e-4);
		played(applet, "Fade3D", box, new Vector3D(100), new Vector3D(40));
		assertEquals(40, box.getModel().getOpacity());
		played(applet, "Curve3D", box, new Vector3D(0, 0, 0), new Vector3D(2, 0, 0));
		assertEquals(2f, group.getPosition().getX(), 1e-4);
		assertEquals(0f, group.getPosition().getY(), 1e-4);
		played(applet, "Jump3D", box, new Vector3D(0, 0, 0), new Vector3D(0, 0, 4));
		assertEquals(4f, group.getPosition().getZ(), 1e-4);
		played(applet, "Fog3D", box, new Vector3D(5, 40, 1), new Vector3D(10, 50, 1));
		assertTrue(applet.stage.stage.getFogEnabled());

		Sequence3D sequence = (Sequence3D) applet.stage.createAction("Sequence3D", box);
		Action first = applet.stage.createAction("Move3D"), second = applet.stage.createAction("Move3D");
		first.setFrom(0, 0, 0);
		first.setTo(1, 0, 0);
		second.setFrom(1, 0, 0);
		second.setTo(1, 5, 0);
		first.duration = second.duration = 60;
		sequence.add(first);
		sequence.add(second);
		run(applet, sequence::play);
		await(() -> !sequence.isPlaying());
		// y reaches 5 only if the second move runs once the first has stopped.
		assertEquals(5f, group.getPosition().getY(), 1e-4);
		TestApplet.close(applet, window);
	}

	@Test
	void draggingAPickedPropRotatesMovesOrZoomsItAndReleasingRestoresItsSpin() {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		Page page = new Page();
		DaldeTix.HostPage = page;
		Stage stage = applet.stage;
		Prop box = stage.createBox();
		box.setPosition(0, 0, 5);
		box.setConstantRotation(0, 1, 0, 30);
		WTContainer group = (WTContainer) box.getGroup();

		// Pressing on the spinning box stops its spin; dragging 10 px turns it, and releasing
		// restores the 30 degree spin.
		TestApplet.mouse(applet, 6, 10, 200, 1, box);
		assertEquals(0f, group.getConstantRotation().getAngle());
		TestApplet.mouse(applet, 6, 20, 200, 1, box);
		assertNotEquals(0f, group.getOrientation().getAngle(), 1e-3);
		TestApplet.mouse(applet, 3, 20, 200, 0, box);
		assertEquals(30f, group.getConstantRotation().getAngle());

		float distance = box.getDistanceToCamera();
		// This drag places the box on the ray through the pixel (400, 300) while keeping its
		// distance to the camera.
		TestApplet.mouse(applet, 9, 400, 300, 1, box);
		// along the pixel's direction as setPosition2d works it out, at the same distance
		float side = Math.max(stage.getWidth(), stage.getHeight());
		WTVector3D at = group.getAbsolutePosition(), eye = ((WTContainer) stage.camera.camera).getAbsolutePosition();
		assertEquals((400 - stage.getWidth() / 2) / side, (at.getX() - eye.getX()) / (at.getZ() - eye.getZ()), 1e-3);
		assertEquals((stage.getHeight() / 2 - 300) / side, (at.getY() - eye.getY()) / (at.getZ() - eye.getZ()), 1e-3);
		assertEquals(distance, box.getDistanceToCamera(), 1e-3);
		assertEquals(new Point(400, 300), box.getPosition2d());
		TestApplet.mouse(applet, 3, 400, 300, 0, box);

		TestApplet.mouse(applet, 12, 10, 200, 1, box);
		TestApplet.mouse(applet, 12, 15, 195, 1, box); // 5 px up and right
		// A 5 px drag up and right brings the box to 0.9 of its distance.
		assertEquals(distance * 0.9f, box.getDistanceToCamera(), 1e-3);
		TestApplet.mouse(applet, 3, 15, 195, 0, box);

		box.setHREF("http://example.invalid/page.html", "_blank");
		// Once the box has a link, a press and release on it makes the page call loadPage with
		// that address.
		TestApplet.mouse(applet, 6, 10, 200, 1, box);
		TestApplet.mouse(applet, 7, 10, 200, 0, box);
		await(() -> { synchronized (page.calls) { return page.calls.contains("loadPage http://example.invalid/page.html"); } });
		TestApplet.close(applet, window);
	}

	@Test
	void keysCallTheEasterEggToggleTheFpsTextAndLeaveFullscreen() {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		Stage stage = applet.stage;
		WT scene = TestApplet.scene(applet);
		// Two modified presses and three plain keys call the easter egg once; with the two fps
		// toggles and the escape from fullscreen that makes 8 keyboard events, which keys counts.
		scene.sendKeyboardEvent(new WTEvent(17, 1));
		scene.sendKeyboardEvent(new WTEvent(16, 1));
		for (int key : new int[] {89, 75, 87}) scene.sendKeyboardEvent(new WTEvent(key, 0));
		assertEquals(1, applet.eggs);
		scene.sendKeyboardEvent(new WTEvent(70, 0));
		assertTrue(((daldetix.gui.WTFrame) field(stage, "fps")).isVisible());
		scene.sendKeyboardEvent(new WTEvent(70, 0));
		assertFalse(((daldetix.gui.WTFrame) field(stage, "fps")).isVisible());

		int resized = applet.resizes;
		// Entering and leaving fullscreen add two resize calls between them, and leaving gives the
		// camera back the applet's width; resizing the window adds one more.
		assertTrue(stage.fullscreen(800, 600));
		assertEquals(800, stage.camera.viewRect.width);
		scene.sendKeyboardEvent(new WTEvent(27, 1));
		assertEquals(1, applet.exits);
		assertEquals(applet.getWidth(), stage.camera.viewRect.width);
		assertEquals(8, applet.keys);
		assertEquals(resized + 2, applet.resizes);
		window.setSize(window.getWidth() + 40, window.getHeight());
		await(() -> applet.resizes == resized + 3);
		TestApplet.close(applet, window);
	}

	@Test
	void propsCameraFogAndBackgroundKeepWhatTheyAreSet() throws Exception {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		Stage stage = applet.stage;
		Camera camera = stage.camera;
		Prop box = stage.createBox();
		box.setPosition(1, 2, 8);
		box.spin();
		assertEquals(30f, ((WTContainer) box.getGroup()).getConstantRotation().getAngle());
		// spin() turns at 30 degrees, and spin(3, 10) gives the constant rotation an angle of -10.
		box.spin(3, 10);
		assertEquals(-10f, ((WTContainer) box.getGroup()).getConstantRotation().getAngle());

		camera.lookAt(box, false);
		// lookAt puts the look-at group at the box's z of 8.
		assertEquals(8f, ((WTContainer) camera.lookAtGroup).getAbsolutePosition().getZ(), 1e-4);
		camera.orbit(0, 1, 0, 90);
		assertEquals(90f, ((WTContainer) camera.group).getOrientation().getAngle(), 1e-3);
		camera.setFOV(40);
		assertEquals(40f, camera.camera.getFieldOfView());

		Prop patch = stage.createPatch(4, 2, 2, 1), plane = stage.createPlane();
		// A patch is turned 90 degrees in its container and a 3D bitmap 180 degrees; the bitmap is
		// also used as the model's texture.
		assertEquals(90f, Math.abs(((WTContainer) ((StageObject) patch).container).getOrientation().getAngle()), 1e-3);
		assertNotNull(plane.getModel());
		Prop picture = stage.createBitmap3D("images/missing.gif");
		assertSame(picture.getBitmap(), picture.getModel().getTexture(null));
		assertEquals(180f, ((WTContainer) ((StageObject) picture).container).getOrientation().getAngle(), 1e-3);
		WTBitmap texture = stage.createBitmap(4, 4);
		plane.setTexture(texture);
		assertSame(texture, plane.getModel().getTexture(null));

		stage.enableFog(true);
		assertTrue(stage.stage.getFogEnabled());
		stage.enableFog(false);
		assertFalse(stage.stage.getFogEnabled());
		stage.setBackground("images/missing.gif");
		// The background frame is sized to the stage width.
		assertEquals(stage.getWidth(), ((daldetix.gui.WTFrame) field(stage, "background")).getWidth());
		TestApplet.close(applet, window);
	}

	@Test
	void aLocalPageIsReadIntoItsTagsAndAttributes() throws Exception {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		File html = File.createTempFile("page", ".html");
		html.deleteOnExit();
		// The markup mixes upper and lower case, single, double and missing quotes, spaces around
		// an equals sign, a bare ISMAP, an empty tag and a query string.
		java.nio.file.Files.writeString(html.toPath(), "<html><body><A HREF='http://x.example/a b' target=_top>one</a><img src=\"ad.gif\" border = 0 ISMAP><><a href=two.html?x=1&y=2></a></body></html>");
		daldetix.html.HTMLPage page = new daldetix.html.HTMLPage(applet.stage, html.getPath());
		await(() -> !page.isLoading());
		// Lookups ignore case, a bare attribute reads as "true", the empty tag is skipped, and an
		// index past the end or an absent tag gives null.
		assertEquals(2, page.getTags("A").length);
		assertEquals("http://x.example/a b", page.getTag("a", 0).getAttribute("href"));
		assertEquals("_top", page.getTag("a", 0).getAttribute("TARGET"));
		assertEquals("two.html?x=1&y=2", page.getTag("a", 1).getAttribute("href"));
		assertEquals("ad.gif", page.getTag("img", 0).getAttribute("src"));
		assertEquals("0", page.getTag("img", 0).getAttribute("border"));
		assertEquals("true", page.getTag("img", 0).getAttribute("ismap"));
		assertNull(page.getTag("a", 2));
		assertNull(page.getTags("table"));
		// refresh loads the page again and finds the same two links.
		page.refresh();
		await(() -> !page.isLoading());
		assertEquals(2, page.getTags("a").length);
		TestApplet.close(applet, window);
	}

	@Test
	void utilResolvesUrlsAndQueriesAndAsksThePageForAlertTitleAndStatus() throws Exception {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0);
		// A relative path resolves against the document base, an absolute address is kept, and an
		// unknown protocol gives null.
		assertEquals(new java.net.URL(applet.getDocumentBase(), "img/a.png"), Util.getURL(applet, "img/a.png"));
		assertEquals("http://x.example/b", Util.getURL(applet, "http://x.example/b").toString());
		assertNull(Util.getURL(applet, "nosuch://x"));
		assertEquals("2", Util.getQueryValue("a=1&b=2&c=3", "b"));
		assertEquals("3", Util.getQueryValue("a=1&b=2&c=3", "c"));
		// A local path is made relative to a file URL, climbing with ../ where it leaves the base
		// folder.
		assertEquals("../images/a.png", Util.getRelativeLocalPath(new java.net.URL("file:/C:/site/games/"), "C:\\site\\images\\a.png"));
		assertEquals("sub/a.png", Util.getRelativeLocalPath(new java.net.URL("file:/C:/site/"), "C:\\site\\sub\\a.png"));
		Page page = new Page();
		DaldeTix.HostPage = page;
		Util.alert("it's");
		Util.title("T");
		Util.status("S");
		// alert escapes the single quote so the script stays valid; title and status each send one
		// plain assignment.
		assertEquals(List.of("alert('it\\'s');", "document.title='T'", "self.status='S';"), page.calls);
		TestApplet.close(applet, window);
	}

	@Test
	void phoneHomeSendsUsageFromAWebPageAndNothingFromAFilePage() throws Exception {
		Applet applet = new Applet();
		Frame window = TestApplet.open(applet, () -> applet.stageLoads > 0, "product", "P");
		Stage stage = applet.stage;
		WT scene = stage.scene;
		// A recording scene takes the place of the real one, so requests are captured instead of
		// sent; it is swapped back before closing.
		wildtangent.webdriver.RecordingScene recorder = new wildtangent.webdriver.RecordingScene();
		stage.scene = recorder;
		// With a file page as the document base, both forms send nothing.
		stage.phoneHome(5);
		assertEquals(List.of(), recorder.paths);
		stage.phoneHome("P", "1", 10, "15");
		assertEquals(List.of(), recorder.paths);
		// After moving to a web address, one request goes out naming the page, the product and a
		// null version, since no product_version parameter is given, and ends with the data key
		// and value.
		applet.setStub(TestApplet.stub(new java.net.URL("http://games.example/"), "product", "P"));
		stage.phoneHome(10, "15");
		assertEquals(1, recorder.paths.size());
		assertTrue(recorder.paths.get(0).startsWith("http://tracking.example/tracking/counter.php3?referer_url=http://games.example/index.html&product=P&version=null&"));
		assertTrue(recorder.paths.get(0).endsWith("&data_key=10&data_value=15"));
		stage.scene = scene;
		TestApplet.close(applet, window);
	}

	/**
	 * Reads a private Stage field by reflection, as used for the fps and background frames.
	 */
	static Object field(Stage stage, String name) {
		try {
			java.lang.reflect.Field f = Stage.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(stage);
		} catch (Exception e) { throw new RuntimeException(e); }
	}
}
