/*
 * Loads a page by URL on a background thread, waiting for the scene's file load, then scans the
 * text for opening tags. Each tag is parsed into a Tag and appended to a Vector in a Hashtable
 * keyed by its lowercase type, so each list keeps document order. Queries read that table, so
 * until isLoading turns false they may see fewer tags or none.
 */
package daldetix.html;

import java.util.Hashtable;
import java.util.Vector;

import wildtangent.webdriver.WTFile;

import daldetix.Stage;

/**
 *  HTMLPage - Parse Web Pages given an URL.
 */
public class HTMLPage implements Runnable {
    private boolean inTag = false;
    private boolean openTag = false;
    private String pageText = "",
                   url = "";
    private Hashtable tags = new Hashtable();
    private Stage stage;
    private Thread thread;

    /**
     * Returns null for an empty table, an unknown tag or an index past the end of the list; an
     * index of -1 skips the range check.
     */
    private Vector getTagCollection(String tagname, int index) {
        Vector v;
        if (tags.size() == 0)
            return null;
        v = (Vector)tags.get(tagname.trim().toLowerCase());
        if (v == null || index != -1 && index >= v.size())
            return null;
        return v;
    }

    /**
     *  Refresh the page's current location.
     */
    public void refresh() {
        // A null or empty URL starts no thread, so the one-argument constructor loads nothing
        // until parsePage is called directly.
        if (url == null || url.equals(""))
            return;
        (thread = new Thread(this)).start();
    }

    public void run() {
        WTFile file = stage.scene.readFile(url);
        // Polls every 50 ms until the file is loaded; an interrupt only ends the current sleep.
        while (!file.isLoaded()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) { }
        }
        // A refresh reads the page in place of the tags it held.
        tags.clear();
        parsePage(file.readString(-1));
    }

    /**
     *  If it's loading the page returns true, otherwise false.
     */
    public boolean isLoading() {
        if (thread == null || !thread.isAlive()) return false;
        return true;
    }

    /**
     *  Initializes a new instance of the HTMLPage class at the specified Url.
     */
    public HTMLPage(Stage stage, String url) {
        this.stage = stage;
        this.url = url;
        refresh();
    }

    public HTMLPage(Stage stage) {
        this(stage, null);
    }

    /**
     *  The URL where this HTMLPage resides.
     */
    public String getURL() {
        return url;
    }

    /**
     *  Returns all elements with the specified tag in a Tag array.
     */
    public Tag[] getTags(String tagname) {
        Tag[] tags = new Tag[0],
              result;
        Vector v;

        if ((v = getTagCollection(tagname, -1)) == null)
            return null;

        // The caller gets a new array, so changing it leaves the table unchanged. The list is held
        // while it is copied, so a page still being read cannot grow it past the array.
        synchronized (v) {
            result = new Tag[v.size()];
            v.copyInto(result);
        }
        return result;
    }

    /**
     *  Returns a particular element with the specified tag.
     */
    public Tag getTag(String tagname, int index) {
        Vector v;
        if ((v = getTagCollection(tagname, index)) == null)
            return null;
        return (Tag)v.elementAt(index);
    }

    public void parsePage(String page) {
        String tag = "";
        Vector v;
        Tag t;
        pageText = page;
        for (int i = 0; i < pageText.length(); i++) {
            if (inTag) {
                if (pageText.charAt(i) == '>') {
                    t = new Tag(tag);
                    v = (tags.get(t.type) == null)?
                        new Vector() :
                        (Vector)tags.get(t.type);
                    v.addElement(t);
                    tags.put(t.type, v);
                    inTag = false;
                }
                else
                    tag = tag + pageText.charAt(i);
            }
            // Only a '<' followed by a character other than '/' opens a tag, so closing tags are
            // never collected. This check runs after the inTag branch, so a '<' inside a tag
            // restarts it: "<a <b>" yields only tag b.
            if (pageText.charAt(i) == '<' && i + 1 < pageText.length() && pageText.charAt(i + 1) != '/') {
                tag = "";
                inTag = true;
            }
        }
    }

    public String getText() {
        return pageText;
    }
}
