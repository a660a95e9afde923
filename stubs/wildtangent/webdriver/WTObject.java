/*
 * Stand-in for the 3D web player's Java API (wildtangent.webdriver), which this machine lacks.
 * It draws nothing: it keeps what the project sets and gives it back.
 */
package wildtangent.webdriver;

/** Stand-in: the player's base object, with a name, user data and a load state. */
public class WTObject {
    String name = "";
    Object userData;
    volatile boolean loaded = true;
    int errorNumber;
    boolean destroyed;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Object getUserData() { return userData; }
    public void setUserData(Object data) { userData = data; }
    public boolean isLoaded() { return loaded; }
    public int getErrorNumber() { return errorNumber; }
    public void destroy() { destroyed = true; }
}
