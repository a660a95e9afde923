/*
 * Lays out the cards held as children of this prop in one of two exclusive arrangements: a sorted
 * fan spread around the y axis, or a grid by value and suit. The fanned and matrixed flags record
 * which layout is active. fan does nothing while matrixed, and matrix does nothing while fanned,
 * so one must be switched off before the other is used. organize reapplies whichever layout is
 * active, and dim calls it after clearing highlights so selection offsets are redrawn.
 */
package gui.wt;

import card.CardConstants;
import card.CardPlayer;
import card.CardStage;

import java.util.Vector;

import daldetix.Prop;
import daldetix.Vector3D;

/**
 * A 3D environment for displaying a stack of cards.
 */
public class WTSpot extends Prop implements CardConstants
{
    public int tricks = 0;
    public int trickCards = 0;

    /**
     * 0 leaves the order untouched, 1 groups by suit and sorts each suit by value, and 2 then
     * sorts the whole hand by value; any other number acts like 0.
     */
    private int sortOrder = 0;
    public boolean fanned = false;
    public boolean matrixed = false;
    public boolean start = false;
    /**
     * When true, getValue ranks an ace (value 0) as 13, above every other card.
     */
    public boolean aceHigh;
    /**
     * The single card set by highlight, kept so the next call can switch it off.
     */
    public WTCard highlighted;

    /**
     * WTCards are fanned based on their position in the list.
     */
    public void fan()
    {
        fan(true, false);
    }

    /**
     * The hand is re-sorted on every call. Each card sits 0.002 lower than the one before, and
     * pick priority 203 + i lets later cards win picks over the cards beneath them. Selected cards
     * are pushed to 1.15 instead of 1 so they stand out. When animated, the 500 ms action turns
     * from flat to the fan angle when fanning, and back again when not.
     */
    public void fan(boolean fanning, boolean animate)
    {
        // matrix and fan toggle
        if (matrixed)
            return;

        fanned = fanning;
        sort();

        for (int i = 0; i < children.size(); i++)
        {
            if (children.elementAt(i) instanceof WTCard)
            {
                WTCard card = (WTCard)children.elementAt(i);
                card.setPosition(0, 0.001f * i * -2, -0.6f);
                card.container.setPosition(0, 0, card.selected ? 1.15f : 1);
                card.container.setPickPriority(203 + i);

                if (animate)
                {
                    Vector3D vectorFlat = new Vector3D(0, 1, 0, 0);
                    Vector3D fanRotation = new Vector3D(0, 1, 0, getFanAngle(i));
                    card.fan.setProperties(fanning ? vectorFlat : fanRotation, fanning ? fanRotation : vectorFlat, 500, 0, 0, 0, false);
                    card.fan.play();
                }
                else
                    card.setOrientation(0, 1, 0, fanning ? getFanAngle(i) : 0);
            }
        }
    }

    public WTSpot(Prop prop)
    {
        super(prop);
    }

    /**
     * Remove all highlights from WTSpot.
     */
    public void dim()
    {
        dim(false);
    }

    public void dim(boolean clearSelection)
    {
        highlighted = null;

        for (int i = 0; i < children.size(); i++)
        {
            if (children.elementAt(i) instanceof WTCard)
            {
                WTCard card = (WTCard)children.elementAt(i);

                if (card.selected || card.highlighted)
                {
                    // remove all selections if specified
                    if (clearSelection)
                        card.setSelect(false);

                    // remove all hilights
                    card.setHighlight(false);
                }
            }
        }

        // Re-lays out the active layout so a card that was deselected drops back from its 1.15 fan
        // offset.
        organize();
    }

    /**
     * Every child is cast to WTCard, so only cards may be held while sortOrder is 1 or 2. Case 2
     * is a selection sort over the whole list: once swap moves b to position i, a is pointed at b
     * so it still names the lowest card seen, which gives ascending value regardless of suit.
     */
    void sort()
    {
        switch (sortOrder)
        {
            case 1:
                sortSuits();
                break;
            case 2:
                sortSuits();

                for (int i = 0; i < children.size() - 1; i++)
                {
                    WTCard a = (WTCard)children.elementAt(i);

                    for (int j = i + 1; j < children.size(); j++)
                    {
                        WTCard b = (WTCard)children.elementAt(j);
                        if (getValue(b) < getValue(a))
                        {
                            swap(a, b);
                            a = b;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reposition, rescale, and rerotate the SCards stacked in this WTSpot.
     * 
     * @param animate Whether to animate.
     */
    public void recenter(boolean animate)
    {
        // Stacks every card into a pile at the origin, each 0.001 below the previous, and resets
        // the container to clear any fan offset. Visible cards get their up vector negated, so
        // visible and hidden cards end up flipped relative to each other. The fanned and matrixed
        // flags are left as they were.
        Vector3D rotation = null;

        for (int i = 0; i < children.size(); i++)
        {
            if (children.elementAt(i) instanceof WTCard)
            {
                WTCard card = (WTCard)children.elementAt(i);
                card.container.setPosition(0, 0, 0);

                if (animate)
                {
                    rotation = new Vector3D(parent.group.getOrientationVector(), parent.group.getOrientationUp());
                    rotation.upX *= card.isVisible ? -1 : 1;
                    rotation.upY *= card.isVisible ? -1 : 1;
                    rotation.upZ *= card.isVisible ? -1 : 1;

                    card.rotate.setProperties(null, rotation, 1000, 0, 0, 0, false);
                    card.move.setProperties(null, new Vector3D(0, i * -0.001f, 0), 1000, 0, 0, 0, false);
                    card.move.play();
                    card.rotate.play();
                }
                else
                {
                    card.setPosition(0, i * -0.001f, 0);
                    card.setOrientationVector(0, 0, -1, 0, card.isVisible ? -1 : 1, 0);
                }
            }
        }
    }

    public boolean contains(Object obj)
    {
        return children.contains(obj);
    }

    public void organize()
    {
        organize(true, false);
    }

    /**
     * fanned is checked first, and when neither flag is set nothing moves. The fanning argument
     * goes to whichever layout runs, so false switches that layout off.
     */
    public void organize(boolean fanning, boolean animate)
    {
        if (fanned)
            fan(fanning, animate);
        else if (matrixed)
            matrix(fanning, animate);
    }

    /**
     * Each card gets its own random spin rate between 30 and 300 about the y axis.
     */
    public void spin()
    {
        if (!CardPlayer.animation)
            return;

        // spin all children
        for (int i = 0; i < children.size(); i++)
            if (children.elementAt(i) instanceof WTCard)
                ((WTCard)children.elementAt(i)).setConstantRotation(0, 1, 0, 30 + (float)Math.random() * 270);
    }

    /**
     * Cards are found with equals. If either card is missing, the list is unchanged.
     */
    public void swap(WTCard a, WTCard b)
    {
        int ai = -1;
        int bi = -1;

        for (int i = 0; i < children.size(); i++)
        {
            if (children.elementAt(i).equals(a))
                ai = i;

            if (children.elementAt(i).equals(b))
                bi = i;
        }

        if ((ai == -1) || (bi == -1))
            return;

        children.setElementAt(b, ai);
        children.setElementAt(a, bi);
    }

    public void setSortOrder(int order, boolean ace_high)
    {
        sortOrder = order;
        aceHigh = ace_high;
    }

    /**
     * Called to move the WTCard in this WTSpot into sorted order.
     */
    private void sortSuits()
    {
        // The first pass pulls the cards of each suit in CardStage.SORT_ORDER out of the list and
        // appends them to the end, so the cards end up grouped in that suit order. The second pass
        // sorts within each group.
        int suitIndex = 0;

        // for all suit order indexes
        do
        {
            Vector temp = new Vector();

            // for all children
            for (int i = 0; i < children.size(); i++)
            {
                WTCard card = (WTCard)children.elementAt(i);

                if (card.card.suit == CardStage.SORT_ORDER[suitIndex])
                {
                    // remove from list
                    children.removeElement(card);
                    // Removing a card shifts later elements down, so the scan restarts from the
                    // start after each move (i is reset to -1).
                    temp.addElement(card);
                    // reset index
                    i = -1;
                }
            }

            //  Adds back in the cards for each suit in order
            for (int i = 0; i < temp.size(); i++)
                children.addElement(temp.elementAt(i));
        }
        while (++suitIndex < 4);
        // Suits here are the raw values 0 to 3. Because each suit is now contiguous, top and
        // bottom bound one block; for example, a suit at positions 4 to 7 is sorted only within 4
        // to 7.
        suitIndex = 0;

        // for each suit...
        do
        {
            int top = -1;
            int bottom = -1;
            //  Finds the top and bottom card numbers for each suit
            for (int i = 0; i < children.size(); i++)
            {
                if (((WTCard)children.elementAt(i)).card.suit == suitIndex)
                {
                    if (top == -1)
                        top = i;

                    bottom = i;
                }
            }

            //  Does a simple selection sort on the cards
            if (top != -1)
                for (int i = top; i < bottom; i++)
                {
                    WTCard lowCard = (WTCard)children.elementAt(i);

                    for (int l = i + 1; l <= bottom; l++)
                    {
                        WTCard card = (WTCard)children.elementAt(l);

                        if (getValue(card) < getValue(lowCard))
                        {
                            swap(lowCard, card);
                            lowCard = card;
                        }
                    }
                }
        }
        while (++suitIndex < 4);
    }

    /**
     * A null argument clears the current highlight. Passing the card already highlighted changes
     * nothing. Any other card replaces the previous one, which is switched off first.
     */
    public void highlight(WTCard highlightedCard)
    {
        // remove previous highlight
        if ((highlightedCard == null) && (highlighted != null))
        {
            highlighted.setHighlight(false);
            highlighted = highlightedCard;
        }
        // set current highlight
        else if (highlighted == null)
        {
            highlighted = highlightedCard;
            if (highlighted != null)
                highlighted.setHighlight(true);
        }
        else if (highlightedCard != highlighted)
        {
            // remove previous highlight
            highlighted.setHighlight(false);
            // set new highlight
            highlighted = highlightedCard;
            highlighted.setHighlight(true);
        }
    }

    public void showFaces(boolean show)
    {
        try
        {
            // An exception on any card ends the loop and is ignored, leaving the remaining cards
            // unchanged.
            for (int i = 0; i < children.size(); i++)
                ((WTCard)children.elementAt(i)).setFace(show ? "" : null);
        }
        catch (Exception exception)
        {
            // harmless
        }
    }

    public boolean isMatrixed()
    {
        return matrixed;
    }

    public void matrix(boolean animate)
    {
        matrix(true, animate);
    }

    /**
     * Only when on is each card recentered and given the shared pick priority 203. Turning the
     * grid off moves the cards to the origin but leaves their priority as it was. For example,
     * value 0 of suit 0 goes to (0.65, 0, 0.4), and value 12 of suit 3 goes to (-0.55, -0.042,
     * -0.2), so value runs along x and suit along z.
     */
    public void matrix(boolean on, boolean animate)
    {
        if (fanned)
            return;

        matrixed = on;

        for (int i = 0; i < children.size(); i++)
        {
            if (children.elementAt(i) instanceof WTCard)
            {
                WTCard card = (WTCard)children.elementAt(i);

                if (on)
                {
                    card.recenter();
                    card.container.setPickPriority(203);
                }

                // lay out by value across and by suit down
                Vector3D vector = on ? new Vector3D(0.65000004f - card.card.value * 0.1f, -0.001f * card.card.value - card.card.suit * 0.01f, 0.4f - card.card.suit * 0.2f) : new Vector3D(0, 0, 0);

                if (animate)
                {
                    card.move.setProperties(null, vector, 500, 0, 0, 0, false);
                    card.move.play();
                }
                else
                    card.setPosition(vector.x, vector.y, vector.z);
            }
        }
    }

    public boolean isSortable()
    {
        if (sortOrder != 0)
            return false;
        return true;
    }

    /**
     * With aceHigh an ace returns 13 and sorts after value 12; without it, the ace returns 0 and
     * sorts first.
     */
    private int getValue(WTCard card)
    {
        if (card.card.value == 0)
            return aceHigh ? 13 : 0;
        return card.card.value;
    }

    //  Returns a rotation amount based on the index, for fanning.
    private float getFanAngle(int index)
    {
        // Angles step by 10 and are centred on zero. With 5 children the angle is (50 - 10) / 2 -
        // 10i, giving 20, 10, 0, -10 and -20. The count includes every child, not only cards.
        float div = 10;
        return ((children.size() * div) - div) / 2 - (index * div);
    }
}
