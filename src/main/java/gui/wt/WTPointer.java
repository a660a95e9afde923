/*
 * Turn-indicator model, scaled to 0.195, that blinks by pulsing its scale and switching colour.
 */
package gui.wt;

import daldetix.Prop;
import daldetix.Stage;
import daldetix.Vector3D;
import daldetix.action.Action;

public class WTPointer extends Prop {

	Action blink, scale, fader, fade;
	
	public static final float SCALE = .195f;
	
	public WTPointer(Prop parent) 
	{
		super(parent);
		this.setModel(createWTModel(Stage.MODELS_PATH + "turnpointer.wt"));
		container.setScale(SCALE,SCALE,SCALE);
		blink=createAction("Action3D",this);
		scale=createAction("Scale3D",blink);
		// The scale pulse from 1 to 1.25 in 250 runs under the blink action, so playing or
		// stopping blink controls it.
		scale.setProperties(new Vector3D(1,1,1),new Vector3D(1.25f,1.25f,1.25f),250,0,0,-1,true);
		setBlink(false);
	}

	public void reset ()
	{
        group.unsetLookAt();
        group.setOrientation(0,1,0, 0);
	}
	
	public void setBlink(boolean blink){
		//set color to dark green when blinking is off and white when blinking is on
		model.setOpacity(255);
		// Off gives (0, 0x40, 0) and on gives (0xff, 0xff, 0xff); opacity is set to 255 on every
		// call.
		model.setColor(blink ? 0xff : 0x00,blink ? 0xff : 0x40,blink ? 0xff : 0x00);

		if(blink)
			this.blink.play();
		else
			this.blink.stop();
	}

}
