/* Stand-in for the 3D web player's event (wildtangent.webdriver): made by the render loop, or by a caller handing mouse and key input. */
package wildtangent.webdriver;

public class WTEvent {
    int type, x, y, buttonState, key, keyState, interval;
    WTObject object;

    /** A mouse event: type, position, button state and the picked object (or null). */
    public WTEvent(int type, int x, int y, int buttonState, WTObject object) {
        this.type = type; this.x = x; this.y = y; this.buttonState = buttonState; this.object = object;
    }
    /** A keyboard event: key code and key state. */
    public WTEvent(int key, int keyState) { this.key = key; this.keyState = keyState; }
    /** A render event with the milliseconds since the last frame. */
    public WTEvent(int interval) { this.interval = interval; }

    public int getType() { return type; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getButtonState() { return buttonState; }
    public WTObject getObject() { return object; }
    public int getKey() { return key; }
    public int getKeyState() { return keyState; }
    public int getInterval() { return interval; }
}
