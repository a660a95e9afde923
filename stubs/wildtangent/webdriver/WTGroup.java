/* Stand-in for the 3D web player's group (wildtangent.webdriver): a container holding child containers. */
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTGroup extends WTContainer {
    final List<WTContainer> children = new ArrayList<>();

    public void addObject(WTContainer child) {
        if (child.parent instanceof WTGroup) ((WTGroup) child.parent).children.remove(child);
        child.parent = this;
        children.add(child);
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
