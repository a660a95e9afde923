/* Stand-in for the 3D web player's event callback interface (wildtangent.webdriver). */
package wildtangent.webdriver;

public interface WTEventCallback {
    void onRenderEvent(WTEvent event);
    void onMouseEvent(WTEvent event);
    void onKeyboardEvent(WTEvent event);
    void onExceptionEvent(WTEvent event);
}
