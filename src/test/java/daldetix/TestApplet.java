package daldetix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.function.BooleanSupplier;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTObject;

/** Starts a test's applet as its page did, in a window of its own, and drives it on the stand-in's render loop. */
public class TestApplet {
	/** Starts the applet with the page's parameters, given as name, value pairs, and waits until it has loaded. */
	public static Frame open(DaldeTix applet, BooleanSupplier loaded, String... params) {
		applet.setStub(stub(url(""), params));
		Frame window = new Frame();
		window.add(applet);
		window.setSize(640, 480);
		window.setVisible(true);
		applet.start(applet);
		await(loaded);
		return window;
	}

	/** A page at base/index.html with the given parameters, as name, value pairs. */
	public static AppletStub stub(URL base, String... params) {
		return new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() {
				try { return new URL(base, "index.html"); }
				catch (Exception e) { throw new RuntimeException(e); }
			}
			public URL getCodeBase() { return base; }
			public String getParameter(String name) {
				for (int i = 0; i < params.length; i += 2) if (params[i].equals(name)) return params[i + 1];
				return name.equals("game_name") ? "Test" : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		};
	}

	/** Stops the render loop, unloads the applet and closes its window. */
	public static void close(DaldeTix applet, Frame window) {
		scene(applet).stop();
		applet.unload();
		window.dispose();
	}

	static URL url(String path) {
		try { return new File(path).getAbsoluteFile().toURI().toURL(); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	public static WT scene(DaldeTix applet) {
		return ((StageObject) applet.stage).scene;
	}

	/** Hands a mouse event to the scene, as the player did. */
	public static void mouse(DaldeTix applet, int type, int x, int y, int buttons, StageObject picked) {
		scene(applet).sendMouseEvent(new WTEvent(type, x, y, buttons, picked == null ? null : (WTObject) picked.container));
	}
}
