/* Stand-in for the 3D web player's Java library entry (wildtangent.webdriver): it hands out the scene object for a canvas. */
package wildtangent.webdriver;

import java.awt.Component;

public class wt3dLib {
    public wt3dLib() { }

    /** The scene drawn into the canvas, sized from it when it is an AWT component. */
    public static WT getWT(Object canvas) { return new WT(canvas instanceof Component ? (Component) canvas : null); }
}
