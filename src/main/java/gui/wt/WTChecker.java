/*
 * Drives one checker piece on the 3D board: its model, its crown, and the actions that move,
 * select, capture and crown it. The constructor builds the action tree once. Later calls only
 * reconfigure and play those actions, so die and playSelect overwrite the shared move, fade and
 * scale settings. Each effect checks GameStage.animation and, when it is off, snaps straight to
 * the end state. The dead and king flags stop die and crown from repeating, and reset clears both.
 */
package gui.wt;

import game.GameStage;

import java.awt.Color;

import game.CheckersConstants;

import wildtangent.webdriver.WTAudioClip;

import daldetix.Prop;
import daldetix.Stage;
import daldetix.StageObject;
import daldetix.Vector3D;
import daldetix.action.Action;
import daldetix.action.Action3D;
import daldetix.action.Curve3D;
import daldetix.action.Sequence3D;
import daldetix.action.Spin3D;

public class WTChecker extends Prop implements CheckersConstants
{
	public int color;		

	public boolean isVisible = false;
	public boolean king;
	
	public final static float SCALE = 0.25f;
	
	public final static Color COLOR_HIGHLIGHT = new Color(240, 235, 150);
	public final static Color COLOR_SELECT = Color.yellow;
	public final static Color COLOR_NORMAL = new Color(200, 200, 200);
	
	boolean selected = false;
	
	public Sequence3D selection;
	
	public Action3D selectShower;
	public Action3D selectSpinner;
	
	public Action moveAbs;
	public Action move;
	public Action scale;
	public Action orientate;
	public Action fade;	
	
	public Action crownmove;
	public Action crownfade;		
	
	public Spin3D spin;	
	public Curve3D jump;
	
	public Prop crown;
	
	private Thread t;
	private Vector3D jumpVec;
	
	private boolean crowning = false;
	
	private boolean jumping = false;	
	
	public boolean dead = false;
	
	/**
	 * Undoes play: with animation it ends the looping pulse and sends scale back unless it is
	 * already reversing. It reverses move if move is running, otherwise starts it with
	 * play(false). Without animation it snaps to move.from.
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
		// The flight target is 70% of the camera's absolute position, e.g. a camera at (0, 10,
		// -10) sends the checker to (0, 7, -7).
		Vector3D v = new Vector3D (hostStage.camera.camera.getAbsolutePosition());
		
		if (GameStage.animation)
		{
			scale.stop();
			this.setConstantRotation(0, 1, 0, 0);
			move.setProperties(null, new Vector3D(v.x*0.7f, v.y*0.7f, v.z*0.7f), 1000, 0, 0, 0, false);
			fade.setProperties(new Vector3D(255), new Vector3D(0), 2000, 2000, 0, 0, false);
			// Scale becomes a single 1 to 0 shrink with no repeat or bounce, replacing the
			// constructor's pulse.
			scale.setProperties(new Vector3D(1), new Vector3D(0), 0, 0, 0, 0, false);
			selection.play();				
		}
		else
			this.setScale(0);
	}
	
	/**
	 * Clears dead so die works again, stops every action, drops the crown, and restores the
	 * visibility, scale, pulse and opacity that die or playSelect may have changed.
	 */
	public void reset()
	{
		dead = false;
		
		moveAbs.stop();
		
		selection.stop();
		move.stop();
		fade.stop();
		jump.stop();
		scale.stop();
		scale.setProperties(new Vector3D(1), new Vector3D(1.25f), 1000, 0, 0, -1, true);
		
		if (king)
		{
			king = false;
			crown.setVisible(false);
		}
		
		this.setConstantRotation(0, 1, 0, 0);
		this.setOrientation(0, 1, 0, 0);
		this.container.setPosition(0, 0, 0);
		this.setVisible(true);
		this.setScale(1);
		this.setOpacity(255);
	}
	
	public WTChecker(StageObject host, int color)
	{
		super(host);
		
		this.color = color;
		
		setModel(Stage.MODELS_PATH + "checker.wt", Stage.MODELS_PATH + "checker.wjp");
		
		// The crown is a separate model at the same SCALE and stays hidden until crown() runs. Its
		// pick priority is 0, while the checker's container gets 125.
		crown = createModel(Stage.MODELS_PATH + "crown.wt", Stage.MODELS_PATH + "crown.wpg", SCALE);
		
		crown.container.setPickPriority(0);
		crown.setVisible(false);
		
		crownmove = createAction("Move3D", crown);		
		// The crown drops from two units above onto the checker over 2000 ms, while crownfade
		// raises its opacity from 0 to 255.
		crownmove.setProperties(new Vector3D(0, 2, 0), new Vector3D(0, 0, 0), 2000, 0, 0, 0, false);
		
		
		crownfade = createAction("Fade3D", crown);		
		crownfade.setProperties(new Vector3D(0), new Vector3D(255), 2000, 0, 0, 0, false);				
		
		model.setMaterial(0, 0, 0, 0f, 0, 0, 0);		
		
		container.setScale(SCALE);
		container.setPickPriority(125);
		
		// texture() touches the crown, so it must run after the crown is created.
		texture();
		
		moveAbs = createAction("MoveAbs3D", this);
		
		// Selection tree: selectShower holds move and orientate, selectSpinner holds fade and
		// spin, and scale sits directly under selection.
		selection = (Sequence3D) createAction("Sequence3D", this);
		selectShower = (Action3D) createAction("Action3D", selection);		
		move = createAction("Move3D", selectShower);
		orientate = createAction("Orientate3D", selectShower);
		orientate.setProperties(null, null, 1000, 0,0,0, false);
		
		selectSpinner = (Action3D) createAction("Action3D", selection);
		fade = createAction("Fade3D", selectSpinner);
		spin = (Spin3D) createAction("Spin3D", selectSpinner);	
		spin.setProperties(new Vector3D(), null, 4000, 0, 0, 0, false);
		spin.angle = 3333;
		spin.forward = false;
		
		scale = createAction("Scale3D", selection);					
		// The default scale pulses between 1 and 1.25 with repeat -1 and bounce on. play sets
		// these again because stop clears them.
		scale.setProperties(new Vector3D(1), new Vector3D(1.25f), 1000, 0, 0, -1, true);		
		
		jump = (Curve3D) createAction("Curve3D", this);		
		
		setColor(color);
	}
	
	public void die()
	{
		if (!dead)
		{
			dead = true;
			
			if (GameStage.animation)
			{
				Vector3D v = new Vector3D (this.group.getPosition());
				
				// Flips 180 degrees about x while rising 0.75 units over 1000 ms and fading out
				// over 750 ms.
				this.setConstantRotation(1, 0, 0, 180);
				move.setProperties(v, new Vector3D(v.x, v.y + 0.75f, v.z), 1000, 0, 0, 0, false);
				fade.setProperties(new Vector3D(255), new Vector3D(0), 750, 0, 0, 0, false);				
				move.play();
				fade.play();
			}
			else
				this.setVisible(false);
		}		
	}
	
	public void setColor(int color)
	{
		this.color = color;				
		
		// Colour 1 gives light grey (200, 200, 200); any other value gives dark grey (64, 64, 64).
		Color c = (this.color == 1 ? new Color(200, 200, 200) : new Color(64, 64, 64));
		
		model.setColor(c.getRed(), c.getGreen(), c.getBlue());
	}
	
	/**
	 * If move is idle, starts move and the pulsing scale. If move is running backwards after stop,
	 * turns both forward again. If it is already running forward, snaps to move.to.
	 */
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
	
	/*
	 * Makes the checker keep hopping in place after a win
	 */
	public void win()
	{
		if (GameStage.animation)
		{
			Vector3D v = new Vector3D (this.group.getPosition());
			
			// Start and end are the same point, so the piece only lifts by the 0.75 curve. The
			// random 1000 to 1499 ms duration and 0 to 999 ms delay keep pieces out of step.
			jump.setProperties(new Vector3D(v.x, v.y, v.z), new Vector3D(v.x, v.y, v.z), (1000 + (int) (Math.random()*500f)), (int)(Math.random()*1000f), 0, -1, false);
			jump.setCurve(0f, 0.75f, 0);
			jump.play();
		}
	}
	
	public void texture()
	{
		if (GameStage.textures)
		{
			crown.setTexture(Stage.MODELS_PATH + "crown.wpg");
			setTexture(Stage.MODELS_PATH + "checker.wjp");
		}
		else
		{
			model.removeTexture();
			crown.model.removeTexture();
		}
	}
	
	/*
	 * Basically moves the checker over to this square
	 */
	public void jumpTo(WTSquare s, WTAudioClip activate)
	{
		// The square is given this checker at once, before any animation finishes.
		s.checker = this;
		
		if (activate != null && GameStage.audio)
			activate.start();		
		
		if (GameStage.animation)
		{			
			// Arcs to the square's position over 500 ms with a curve of 0.5 on y.
			jump.setProperties(null, new Vector3D(s.group.getPosition()), 500, 0, 0, 0, false);
			jump.setCurve(0f, 0.5f, 0);
			jump.play();		
		}			
		else
			this.setPosition(s.group.getPosition().getX(), s.group.getPosition().getY(), s.group.getPosition().getZ());								
	}
		
	/*
	 * Makes this checker a king and shows its crown
	 */
	public void crown()
	{
		if (!king)
		{
			king = true;			
		
			if (GameStage.animation)
			{							
				crownfade.play();
				crownmove.play();
				
				// Opacity is set to 0 before the crown is shown, matching crownfade's starting
				// value.
				crown.setOpacity(0);
				crown.setVisible(true);
			}
			else
				crown.setVisible(true);
		}
	}
}
