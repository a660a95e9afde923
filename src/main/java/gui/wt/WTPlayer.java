/*
 * Seat for one player, holding a hand, a turn pointer, a trophy and a focus spot. reset hides the
 * trophy, aims the focus spot, resets the hand and puts the pointer on the ray from the table
 * centre through the seat.
 */
package gui.wt;

import daldetix.Prop;
import daldetix.Util;
import daldetix.Vector3D;

public class WTPlayer extends Prop 
{	
    Prop focusSpot  = createProp();
	WTHand hand  = new WTHand(this);
	WTTrophy trophy;
	public WTPointer pointer;
	
	public WTPlayer(Prop parent) 
	{
		super(parent);
		pointer = new WTPointer(this);
		trophy = new WTTrophy(this);
	}
	
	public void reset(boolean skip)
	{
        // Looking at the parent and then releasing the look-at leaves the focus spot turned toward
        // the parent; the hand's show step reads this orientation.
        trophy.hide();
        focusSpot.group.setLookAt(parent.group);
        focusSpot.group.unsetLookAt();
        //recenter the players cards
        hand.reset(skip);
        //put player pointer outside of new location
        Vector3D people = new Vector3D(group.getAbsolutePosition());
		// For a seat at (1.275, 0.5, 0), ang is 0, so the pointer goes to (1.32, 0, 0) with no
		// rotation.
		float ang = (float)Math.atan2(people.z, people.x), dist = 1.3199999f;
		pointer.group.setAbsolutePosition( 
                (float)Math.cos(ang) * dist, 0, (float)Math.sin(ang) * dist);
        pointer.setOrientation(0,1,0,-Util.radToDegree(ang));

	}
    public void win ()
    {
        trophy.win();
    }
	public WTHand getHand(){
		return hand;
	}
}
