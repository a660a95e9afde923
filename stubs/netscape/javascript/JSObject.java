/*
 * Stand-in for the browser page reached through netscape.javascript.JSObject (JDK 17's own class
 * has no getWindow(Applet); runs use --limit-modules java.se so this one is used). The page holds
 * members set on it; eval and call print what the page was asked to standard output.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;

public class JSObject {
    private final Map<String, Object> members = new HashMap<>();

    /** The window of the page holding the applet: a white document and a navigator naming this JVM. */
    public static JSObject getWindow(Applet applet) {
        JSObject window = new JSObject(), document = new JSObject(), navigator = new JSObject();
        document.setMember("bgColor", "#ffffff");
        navigator.setMember("appVersion", "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vm.name") + ")");
        window.setMember("document", document);
        window.setMember("navigator", navigator);
        return window;
    }

    public Object getMember(String name) { return members.get(name); }
    public void setMember(String name, Object value) { members.put(name, value); }

    public Object eval(String script) {
        System.out.println("page eval: " + script);
        return null;
    }

    public Object call(String function, Object[] args) {
        System.out.println("page call: " + function + java.util.Arrays.toString(args));
        return null;
    }
}
