/* Stand-in for the 3D web player's audio clip (wildtangent.webdriver): plays nothing. */
package wildtangent.webdriver;

public class WTAudioClip extends WTObject {
    int starts;
    public void start() { starts++; }
}
