/* Stand-in for the 3D web player's group (wildtangent.webdriver): a container holding child containers. */
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTGroup extends WTContainer {
    final List<WTContainer> children = new ArrayList<>();

    /** A child moved here from another group keeps its place and turn in the world; one added to its first group keeps its own coordinates. */
    public void addObject(WTContainer child) {
        WTContainer from = child.parent;
        WTVector3D at = child.getAbsolutePosition();
        float[] turn = child.absoluteRotation();
        if (from instanceof WTGroup) ((WTGroup) from).children.remove(child);
        child.parent = this;
        children.add(child);
        if (from instanceof WTGroup && from != this) {
            child.setAbsolutePosition(at.x, at.y, at.z);
            child.rot = multiply(transpose(absoluteRotation()), turn);
        }
    }

    public void removeObject(WTContainer child) {
        if (children.remove(child)) child.parent = null;
    }

    public int getChildCount() { return children.size(); }

    @Override
    void tick(int interval) {
        super.tick(interval);
        for (WTContainer child : new ArrayList<>(children)) child.tick(interval);
    }
}
