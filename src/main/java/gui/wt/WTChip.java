/*
 * Drives one Reversi disc with the same selection action tree as the checker, plus a Rotate3D flip
 * action. flip shows the disc's colour: it takes the target square's colour and turns the disc
 * about x while jumping onto that square. Each effect checks GameStage.animation and snaps to its
 * end state when animation is off.
 */
package gui.wt;

import game.GameStage;
import game.ReversiConstants;

import java.awt.Color;

import daldetix.Prop;
import daldetix.Stage;
import daldetix.StageObject;
import daldetix.Vector3D;
import daldetix.action.Action;
import daldetix.action.Action3D;
import daldetix.action.Curve3D;
import daldetix.action.Sequence3D;
import daldetix.action.Spin3D;

public class WTChip extends Prop implements ReversiConstants
{
	public int color = 0;
		
	public final static float SCALE = 0.0275f;
	
	boolean selected = false;
	boolean king = false;
	
	public Sequence3D selection;
	
	public Action3D selectShower;
	public Action3D selectSpinner;
	
	public Action moveAbs;
	public Action move;
	public Action scale;
	public Action orientate;
	public Action fade;
	
	public Action flip;
	
	public Spin3D spin;	
	public Curve3D jump;
	
	/**
	 * Reverses play: ends the pulse and sends scale and move back. When animation is off, it snaps
	 * to move.from.
	 */
	public void stop()
	{
		if (GameStage.animation)
		{
			scale.repeat = 0;
			scale.bounce = false;
			
			if (!scale.isReversing())
				scale.reverse();
			
			if (move.isPlaying())
				move.reverse();
			else
				move.play(false);						
		}
		else
		{
			this.setPosition(move.from.x, move.from.y, move.from.z);
		}
	}
	
	public void playSelect()
	{
		if (GameStage.animation)
		{
			// Flies to 70% of the camera's absolute position while fading and shrinking to
			// nothing.
			Vector3D v = new Vector3D (hostStage.camera.camera.getAbsolutePosition());
			
			scale.stop();
			this.setConstantRotation(0, 1, 0, 0);
			move.setProperties(null, new Vector3D(v.x*0.7f, v.y*0.7f, v.z*0.7f), 1000, 0, 0, 0, false);
			fade.setProperties(new Vector3D(255), new Vector3D(0), 2000, 2000, 0, 0, false);
			scale.setProperties(new Vector3D(1), new Vector3D(0), 0, 0, 0, 0, false);
			selection.play();			
		}
		else
			this.setScale(0);
	}
	
	/**
	 * Re-applies the scale and orientate settings that playSelect overwrites and restores pick
	 * priority 125. It does not stop selection or fade.
	 */
	public void reset()
	{
		move.stop();
		flip.stop();
		jump.stop();
		
		this.setOpacity(255);
		scale.setProperties(new Vector3D(1), new Vector3D(1.25f), 1000, 0, 0, -1, true);		
		orientate.setProperties(null, null, 1000, 0,0,0, false);
		container.setPickPriority(125);
				
		this.setConstantRotation(0, 1, 0, 0);
		this.setOrientation(0, 1, 0, 0);
		this.setScale(1);
	}
	
	public WTChip(StageObject host)
	{
		super(host);
		setModel(Stage.MODELS_PATH + "chip.wt", Stage.MODELS_PATH + "chip.wjp");

		// Turned 180 degrees about y once at build time; which face shows is set later by flip.
		container.setRotation(0, 1, 0, 180);
		container.setScale(SCALE);
		container.setPickPriority(125);
		
		
		moveAbs = createAction("MoveAbs3D", this);
		
		selection = (Sequence3D) createAction("Sequence3D", this);
		selectShower = (Action3D) createAction("Action3D", selection);		
		move = createAction("Move3D", selectShower);
		// orientate hangs directly off the chip here, not under selectShower as in the checker.
		orientate = createAction("Orientate3D", this);
		orientate.setProperties(null, null, 1000, 0,0,0, false);
		
		selectSpinner = (Action3D) createAction("Action3D", selection);
		fade = createAction("Fade3D", selectSpinner);
		spin = (Spin3D) createAction("Spin3D", selectSpinner);	
		spin.setProperties(new Vector3D(), null, 4000, 0, 0, 0, false);
		spin.angle = 3333;
		spin.forward = false;
		
		scale = createAction("Scale3D", selection);					
		scale.setProperties(new Vector3D(1), new Vector3D(1.25f), 1000, 0, 0, -1, true);		
		
		jump = (Curve3D) createAction("Curve3D", this);		
		
		flip = createAction("Rotate3D", this);
		
		texture();	
	}		
		
	public void die()
	{
		if (GameStage.animation)
		{
			Vector3D v = new Vector3D (this.group.getPosition());			
			
			// Sinks 0.1 units over 3000 ms; without animation it is shrunk to scale 0 instead.
			move.setProperties(null, new Vector3D(v.x, v.y-0.1f, v.z), 3000, 0, 0,0, false);
			move.play();
		}
		else
			this.setScale(0);
	}
	
	public void setColor(int color)
	{
		this.color = color;				

		// Colour 1 gives light grey (200, 200, 200), any other value dark grey (32, 32, 32). flip
		// does not call this.
		Color c = (this.color == 1 ? new Color(200, 200, 200) : new Color(32, 32, 32));
		
		model.setColor(c.getRed(), c.getGreen(), c.getBlue());
	}
	
	public void play()
	{
		scale.repeat = -1;
		scale.bounce = true;
		
		if (GameStage.animation)
		{			
			if (!move.isPlaying())
			{				
				move.play();
				scale.play();		
			}
			else
				if (move.isReversing())
				{
					move.reverse();
					scale.reverse();	
				}
				else
				{
					this.setPosition(move.to.x, move.to.y, move.to.z);
				}
		}			
	}	
	
	/**
	 * Null squares are ignored. For colour 1 the disc rotates about x from 0 to 180 degrees,
	 * otherwise from 180 to 0, over 1000 ms while arcing onto the square. Without animation it
	 * moves there directly with orientation 180 for colour 1 and 0 otherwise.
	 */
	public void flip(WTSquare square)
	{
		if (square != null)
		{
			color = square.square.color;
			
			if (GameStage.animation)
			{
				flip.setProperties(new Vector3D(1, 0, 0, color == 1 ? 0 : 180), new Vector3D(1, 0, 0, color == 1 ? 180 : 0), 1000, 0, 0, 0, false);
				flip.play();
				
				jump.setProperties(null, new Vector3D(square.group.getPosition()), 1000, 0, 0, 0, false);
				jump.setCurve(0, 0.5f, 0);	
				jump.play();
			}
			else
			{				
				this.setPosition(square.group.getPosition().getX(), square.group.getPosition().getY(), square.group.getPosition().getZ());										
				this.setOrientation(1, 0, 0, color == 1 ? 180 : 0);
			}		
		}
	}

	public void win()
	{
		if (GameStage.animation)
		{
			Vector3D v = new Vector3D (this.group.getPosition());
			
			// The same endless hop as the checker's win: a random 1000 to 1499 ms period and 0 to
			// 999 ms delay keep discs out of step.
			jump.setProperties(new Vector3D(v.x, v.y, v.z), new Vector3D(v.x, v.y, v.z), (1000 + (int) (Math.random()*500f)), (int)(Math.random()*1000f), 0, -1, false);
			jump.setCurve(0f, 0.75f, 0);
			jump.play();
		}
	}
		
	public void texture()
	{
		if (GameStage.textures)
			setTexture(Stage.MODELS_PATH + "chip.wjp");
		else
			model.removeTexture();
	}	
}
