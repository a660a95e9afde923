/* Stand-in for the 3D web player's load listener interface (wildtangent.webdriver). */
package wildtangent.webdriver;

public interface WTOnLoadEvent {
    void onLoadComplete(WTObject object);
}
