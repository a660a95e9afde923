package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

/** A scene that keeps the paths it was asked to read, for tests of what the engine requests. */
public class RecordingScene extends WT {
	public final List<String> paths = new ArrayList<>();

	public RecordingScene() { super(null); }

	public static boolean destroyed(WTObject o) { return o.destroyed; }

	public WTFile readFile(String path, int flags) {
		paths.add(path);
		return super.readFile(path, flags);
	}
}
