/*
 * Hand of cards placed between the table centre and its player: reset and end put it at two thirds
 * of the player's distance from the centre. show is a step machine that advances one step per
 * call: reset, wait, flatten, wait, turn toward the player's focus spot, wait, fan, wait, then
 * unlock the start button. While a show is in progress, organize advances it instead of doing
 * normal organizing.
 */
package gui.wt;

import card.CardPlayer;
import card.CardStage;

import daldetix.Util;
import daldetix.Vector3D;
import daldetix.action.Action;
import daldetix.action.Action3D;

public class WTHand extends WTSpot {
	WTCard selected[];
	public Action moverabs,mover,flipper;
	Action3D shower;
	int showstate=-1;

	public WTHand(WTPlayer player){
		super(player);
		// mover and flipper are created under shower, so step 4 sets both of them up and then
		// plays shower to run them together.
		moverabs=createAction("MoveAbs3D",this);
		shower=(Action3D)createAction("Action3D",this);
		mover=createAction("Move3D",shower);
		flipper=createAction("Orientate3D",shower);

	}

	public void reset(boolean skip)
	{
		Vector3D o=new Vector3D(parent.group.getAbsolutePosition());
		group.setAbsolutePosition(o.x/1.5f,.05f,o.z/1.5f);
		group.setOrientation(0,1,0,Util.radToDegree((float)Math.atan2(o.x,o.z))); 
		recenter(skip);
	}
	public void end(boolean animate)
	{
		Vector3D o=new Vector3D(parent.group.getAbsolutePosition());
		if(animate){
			// The animated branch reaches the same orientation and position as the else branch,
			// over 500.
			flipper.setProperties(null,new Vector3D(0,0,1,0,-1,0),500,0,0,0,false);
			moverabs.setProperties(null,new Vector3D(o.x/1.5f,.05f,o.z/1.5f),500,0,0,0,false);
			flipper.play();
			moverabs.play();
		}else{
			setOrientationVector(0,0,1,0,-1,0);
			group.setAbsolutePosition(o.x/1.5f,.05f,o.z/1.5f);
		}
	}
	public void organize(boolean sort,boolean skip){
		if(showstate!=-1)
			show(skip);
		else super.organize(sort,skip);
	}
	public void removeCard(WTCard card){
		card.setHighlight(false);
		card.setSelect(false);
		card.setPosition(0,0,0);
		card.container.setPosition(0,0,0);
		card.container.setPickPriority(200);
		card.setOrientation(0,1,0,0); 
		card.setFace();
		remove(card,false);
	}
	
	public void show(boolean skip){
		// -1 means idle, so the first call starts at step 0; odd steps advance only when no hand
		// or card action is playing.
		if(showstate==-1)showstate++;
		switch(showstate){
		case 0: //reset hand
			reset(skip);
			showstate=1;
			break;
		case 1: //wait for the previous step to finish
		case 3: 
		case 5:
		case 7:
			if(!isOrganizing())
				showstate++;
			break;
		case 2: //flatten and reorder
			if(matrixed)
				matrix(false,false);
			showstate=3;
			break;		
		case 4:
			Vector3D toward=new Vector3D(((WTPlayer)parent).focusSpot.group.getOrientationUp(),((WTPlayer)parent).focusSpot.group.getOrientationVector());
			if(CardPlayer.animation){
				flipper.setProperties(null,toward,500,0,0,0,false);
				mover.setProperties(null,new Vector3D(0,0,0),500,0,0,0,false);
				shower.play();
			}else{
				setPosition(0,0,0);
				setOrientationVector(toward);
			}
			showstate=5;
			break;			
		case 6:
			fan(true,skip);
			showstate=7;
			break;
		case 8:
			((CardStage)hostStage.applet).gui.controlBox.start.setLocked(false);
			showstate=-1;
			break;
		};
	}
	/**
	 * True while the hand's own action or any child card's action is playing.
	 */
	public boolean isOrganizing(){
		if(isPlaying())
			return true;
		for (int i=0;i< children.size(); i++)
			if (children.elementAt(i) instanceof WTCard && ((WTCard)children.elementAt(i)).isPlaying())
				return true;
		return false;
	}

}
