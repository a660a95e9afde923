/*
 * Wraps one engine node (a group holding a container, plus an optional model and bitmap) and keeps
 * a parallel tree of StageObject children, so that opacity, loading checks, play checks and
 * teardown can walk the hierarchy. loadGroup must run before anything that touches group or
 * container. The create methods build Props through createProp, give each a mesh from the scene or
 * the host stage, and return it. Actions are tied to an object by setting their target, and
 * isPlaying finds them by scanning the host stage's action list. destroy tears down the whole
 * subtree recursively and then drops the object's references.
 */
package daldetix;

import java.util.Vector;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;
import wildtangent.webdriver.WTStage;

import daldetix.action.Action;
import daldetix.action.ActionCombo3D;

/**
 * Serves as the parent class for all of the objects that appear on the stage.  At least, all objects that are 
 * behaviorable.
 */
public class StageObject implements WTConstants, WTOnLoadEvent
{
	/**
	 * The current opacity (transparency) for the object
	 */
	public int opacity = 255;
	
	/**
	 * The current visibility of the object
	 */
	public boolean visible = true;
	
	/**
	 * Reference to the scene object for the engine.
	 */
	public WT scene;
	
	/**
	 * The stage that contains (as a behavior, child stage, or child sprite) this object.
	 */
	public WTStage stage;
	
	/**
	 * The base group handle used internally by the engine
	 */
	public WTGroup group;
	
	/**
	 * The object used to control rotation and movement.
	 */
	public WTContainer container;
		
	/**
	 * The object in the engine representing the model that is to be texture-mapped
	 */
	public WTModel model;
	
	/**
	 * The base bitmap stored as a layer.  A null value means this prop has no bitmap to map or display
	 * as a sprite.
	 */
	public WTBitmap bitmap;
		
	/**
	 * The parent object of this one.  A null value indicates this object is not a child of another.
	 */
	public StageObject parent;
	
	/**
	 * The parent stage of this object.
	 */
	public Stage hostStage;
		
	/**
	 * A list of children underneath this object.  Children move along with the parent, and cannot exist 
	 * without it.  However, they can also be hidden.  In essence, they move along with the parent.
	 */
	public Vector children = new Vector();
	
	/**
	 * A list of BitmapWatchers attached to the object.  These are destroyed along with the object.
	 */
	public Vector watchers = new Vector();

	/**
	 * The current scale being used by the object
	 */
	public Vector3D scale = new Vector3D(1,1,1);
	
	/**
	 * If this object is currently behaving, then this represents the current action being processed.
	 * A null value indicates there is currently no behavior being processed.
	 */
	public Action action;
	
	String currentFilePath = "";
	
	/**
	 * Pauses the scene for 50 milliseconds.
	 */
	public void sleep()
	{
		// Delegates with a fixed 50 ms pause; createBitmap3D calls this on each pass of its
		// loading loop.
		sleep(50);
	}
	
	/**
	 * Pauses the scene for the specified number of milliseconds.
	 */
	public void sleep(int ms)
	{
		// The pause is carried out by the engine's scene object, so scene must be set before any
		// sleep call.
		scene.sleep(ms);
	}
	
	// CALLBACKS ------------------------------------------------------------------------------------------------
	
	public void onLoadComplete(WTObject object)
	{
		
	}
	
	// ACTIONS --------------------------------------------------------------------------------------------------
	
	/**
	 * Adds an existing prop to this prop.  If the prop belongs to another prop, then it will be 
	 * removed from the child list of that prop before added to the parent's child list.  (Causes
	 * the target prop to be removed from the scene if the prop belongs to the scene).
	 */
	public void add(Prop prop)
	{						
		// A prop whose parent is already this object skips detaching; otherwise it is dropped from
		// the old parent's child list with updateEngine false, because its group is attached to
		// this object's group a few lines below.
		if(prop.parent != this)
		{
			prop.parent.remove(prop, false);
			prop.parent = this;
		}
		
		// add to the list
		if(!children.contains(prop))
			children.addElement(prop);
			
		// The engine attachment runs on every call, even when the prop was already listed, while
		// the contains check keeps the child list free of duplicates.
		group.addObject(prop.group);
	}

	/**
	 * Begins a 3D action (behavior) on the stage object.
	 */
	public void addAction(Action action)
	{
		// A null action is ignored and leaves the current action in place.
		if(action != null)
		{
			// Only the most recent action is kept in this field; setTarget points it at this
			// object, and isPlaying later matches actions by that target.
			this.action = action;
			this.action.setTarget(this);
		}
	}
			
	/**
	 * Sets the rotation of the object in the scene.
	 *
	 * @param x The x component of the vector about where the object is rotated
	 * @param y The y component of the vector about where the object is rotated
	 * @param z The z component of the vector about where the object is rotated
	 * @param degrees The angle to which the object is rotated, in degrees
	 */
    public void setRotation(float x, float y, float z, float degrees)
    {
        group.setRotation(x,y,z,degrees);       
    }

    /**
	 * Sets the rotation of the object relative to its parent over a given amount of time. 
	 *
	 * @param x The x component of the vector about where the object is rotated
	 * @param y The y component of the vector about where the object is rotated
	 * @param z The z component of the vector about where the object is rotated
	 * @param degrees The angle to which the object is rotated, in degrees
	 * @param time The time, in milliseconds, over which this rotation should take place.
	 */
    public void setRotation(float x, float y, float z, float degrees, int time)
    {
        group.setRotation(x, y, z, degrees, time);
    }
    
	/**
	 * Creates a quad shaped prop with no bitmap attached
	 * @param width Width of the prop
	 * @param height Height of the prop
	 * @param segmentsX The number of x segments in the prop
	 * @param segmentsY The number of y segments in the prop
	 */
	public Prop createPatch(float width, float height, int segmentsX, int segmentsY)
	{
		// Each segment is width/segmentsX by height/segmentsY, so a width of 4 with 2 segments
		// gives 2-unit cells; after the mesh is set, the container is turned -90 degrees about the
		// x axis.
		Prop prop = createProp();
		prop.setModel(scene.createPatch(segmentsX, segmentsY, width/segmentsX, height/segmentsY, -0.5f, 0.5f));
		prop.container.setRotation(1,0,0,-90);
		return prop;
	}	
	
	/**
	 * Creates a 1x1 plane prop.
	 */
	public Prop createPlane()
	{
		// Defaults to a 1x1 plane, which the two-float overload makes two-sided.
		return createPlane(1, 1);
	}

	/**
	 * Creates a plane prop using the specified width and height.  The plane is two-sided by default, so all angles
	 * will show the prop on screen. 
	 */
	public Prop createPlane(float xSize, float ySize)
	{
		return createPlane(xSize, ySize, true);
	}
		
	/**
	 * Fetches the bitmap (if any) associated with this object.
	 */
	public WTBitmap getBitmap()
	{
		return bitmap;
	}
	
	/**
	 * Creates a plane prop using the specified width and height and bitmap information.
	 * @param xSize The width of the plane, in normal 3d coordinates.
	 * @param ySize The height of the plane, in normal 3d coordinates.
	 * @param twoSided Determines if the plane should be a two-sided prop.
	 */
	public Prop createPlane(float xSize, float ySize, boolean twoSided)
	{
		Prop prop = createProp();
		// The prop is made by createProp first and then given a plane mesh from the scene through
		// setModel.
		prop.setModel(scene.createPlane(xSize, ySize, twoSided, 0, 0, 40));
		return prop;
	}
				
	/**
	 * Changes the orientation of the prop.  The orientation is the forward and up vector for the prop's
	 * coordinate system.
	 */
	public void setOrientationVector(Vector3D vector)
	{
		// Unpacks the forward and up components of the Vector3D into the float overload.
		setOrientationVector(vector.forwardX, vector.forwardY, vector.forwardZ, vector.upX, vector.upY, vector.upZ);
	}

	/**
	 * Changes the orientation of the prop.  The orientation is the forward and up vector for the prop's
	 * coordinate system.
	 */
	public void setOrientationVector(float forwardX, float forwardY, float forwardZ, float upX, float upY, float upZ)
	{
		group.setOrientationVector(forwardX, forwardY, forwardZ, upX, upY, upZ);
	}
		
	/**
	 * Moves the prop the specified number of units in 3d space. 
	 */
	public void moveBy(float x, float y, float z)
	{
		group.moveBy(x, y, z);
	}
				
	/**
	 * Creates a light of the specified type for this object.
	 *
	 * @param type Can be any of the following: 0 = ambient, 1 = point, 2 = spot, 3 = directional, or 4 = parallel
	 */
    public Light createLight(int type)
    {
        // The type is handed to the Light constructor with this object as its owner; no range
        // check happens here.
        return new Light(this, type);
    }

	/**
	 * Creates a light of the specified type for this object.
	 *
	 * @param stype Can be any of the following: ambient, point, spot, directional, parallel
	 */
    public Light createLight(String stype)
    {
        // Matching ignores case, and any unrecognised name keeps the ambient default of 0, so
        // "Spot" gives 2 and "sun" gives 0.
        int type = 0;  // ambient by default

        // find the correct type
        if (stype.equalsIgnoreCase("ambient"))
            type = 0;
        else if (stype.equalsIgnoreCase("directional"))
            type = 3;
        else if (stype.equalsIgnoreCase("parallel"))
            type = 4;
        else if (stype.equalsIgnoreCase("point"))
            type = 1;
        else if (stype.equalsIgnoreCase("spot"))
            type = 2;

        // create the light
        return createLight(type);
    }
	
	/**
	 * Fetches the current group object internal to the prop object
	 */
	public WTGroup getGroup()
	{
		return group;
	}
		
	/**
	 * Outputs a string to the debug window
	 */
	public void out(String text)
	{
		// The debug window is switched on before every write, so the text is shown even if the
		// window was closed.
		scene.debugWindow(true);
		scene.outDebugString(text);
	}
	
	/**
	 * Creates a 1x1x1 box.
	 */
	public Prop createBox()
	{
		return createBox(1,1,1);
	}

	/**
	 * Creates a box of the specified size on all sides.
	 *
	 * @param size The size of each side of the box
	 */
	public Prop createBox(float size)
	{
		// Uniform cube: createBox(2) builds a 2x2x2 box through the three-axis overload.
		return createBox(size, size, size);
	}

	/**
	 * Creates a box of the specified size.
	 *
	 * @param x The x size of the box
	 * @param y The y size of the box
	 * @param z The z size of the box
	 */
	public Prop createBox(float x, float y, float z)
	{
		Prop prop = createProp();
		prop.setModel(scene.createBox(x, y, z));
		return prop;
	}
		
	/**
	 * Removes the specified prop from this prop, including its graphical components in the engine.
	 */
	public void remove(Prop prop)
	{
		// This form also detaches the prop's group from this object's engine group.
		remove(prop, true);
	}
				
	/**
	 * Removes the specified prop from the current prop.  Specify whether or not the graphical components
	 * should be removed as well.
	 */
	public void remove(Prop prop, boolean updateEngine)
	{
		// removeElement drops only the first match and does nothing when the prop is not a child;
		// trimToSize then shrinks the vector's capacity to its current size.
		children.removeElement(prop);
		children.trimToSize();

		// add passes false here, because the new parent attaches the prop's group itself right
		// afterwards.
		if(updateEngine)
			group.removeObject(prop.group);
	}
	
	/**
	 * Stops the processing of the specified action by clearing its target.
	 */
	public void removeAction(Action action)
	{
		// Only the action's target is cleared; this object's action field is left as it is.
		if(action != null)
			action.setTarget(null);
	}
	
	/**
	 * Creates the action from the packaged (or final package relative to Stagehand) action
	 */
	public Action createAction(String className)
	{
		return createAction(className, null);
	}
	
	/**
	 * Creates a new instance of a behavior to run on the prop.
	 *
	 * @param className The class name of the behavior, looked up in the daldetix.action package first
	 *			and then through the PropRoom class path.
	 * @param target
	 *			An ActionCombo3D to add the action to, or the StageObject the action should target.
	 *			If the target is null, the action is created without a target.
	 * @return The new action, or null if it could not be created.
	 */
	public Action createAction(String className, Object target)
	{
		try
		{
			Action a;
			try
			{
				// First looks for the simple name in the daldetix.action package; any failure,
				// whether a missing class, no usable no-argument constructor or a class that is
				// not an Action, falls through to the PropRoom lookup.
				a = (Action)Class.forName("daldetix.action." + className).newInstance();
			}
			catch(Exception e)
			{
				// The fallback resolves the name through PropRoom.getClassPath; if this also
				// fails, the outer catch returns null.
				a = (Action) Class.forName(PropRoom.getClassPath(className)).newInstance();
			}

			// set who controls the action.
			if(target != null)
			{
				// A combo target takes the new action as a member, and a StageObject becomes its
				// target; any other object is ignored and the action comes back untargeted.
				if(target instanceof ActionCombo3D)
				{
					((ActionCombo3D)target).add(a);	// add to the list
				}
				else if (target instanceof StageObject)
				{
					a.setTarget((StageObject) target);
				}
			}
			return a;
		}
		catch(Exception e)
		{
			// Every failure is reported only as a null result, with no exception passed on.
			return null;
		}
	}	

	/**
	 * Sets the object on a constantly updating rotation about its own pivot point
	 */
	public void setConstantRotation(float x, float y, float z, float rate)
	{
		group.setConstantRotation(x,y,z,rate);
	}
					
	/**
	 * Fetches a 3D model for the given path from the host stage.
	 */
	public WTModel createWTModel(String path)
	{
		// Model loading is delegated to the host stage, so hostStage must be set before any
		// createModel call that takes a path.
		return hostStage.getModel(path);
	}
	
	// CONSTRUCTORS -----------------------------------------------------------------------------------------
	
	/**
	 * Creates a prop from a 3D model source (such as a .wtc, .wt6 or .csm) with no texture applied
	 */
	public Prop createModel(String model)
	{
		return createModel(model, "");
	}
	
	/**
	 * Creates a prop from a 3D model source (such as a .wtc, .wt6 or .csm) texture applied from a .jpg, .gif or
	 * .png image source.
	 */
	public Prop createModel(String model, String bitmap)
	{
		return createModel(model, bitmap, 1.0f);
	}
		
	/**
	 * Creates a prop from a 3D model source (such as a .wtc, .wt6 or .csm) texture applied from a .jpg, .gif or
	 * .png image source, and scale applied to the mesh
	 */
	public Prop createModel(String model, String bitmap, float scale)
	{
		// Both the model and the bitmap are resolved through the host stage, and the bitmap is
		// fetched without waiting for it to load.
		return createModel(createWTModel(model), createBitmap(bitmap), scale);
	}
		
	/**
	 * Creates a prop from a preloaded 3D model handle and texture
	 */
	public Prop createModel(WTModel m, WTBitmap t)
	{
		return createModel(m, t, 1.0f);
	}
	
	/**
	 * Creates a prop from a preloaded 3D model handle and texture handle
	 */
	public Prop createModel(WTModel m, WTBitmap t, float scale)
	{
		// The prop is created, given its mesh and texture, and then scaled; a scale of 0 on this
		// path hides it through setScale.
		Prop prop = createProp();
		prop.setModel(m);
		prop.setTexture(t);
		prop.setScale(scale);
		return prop;
	}
		
	/**
	 * Creates a prop and links to the current Stage via the prop's parent
	 */
	public Prop createProp()
	{
		// Each prop is constructed with this object passed in as its creator.
		return new Prop(this);
	}
						
	/**
	 * Sets the scale factor of this object in the scene.
	 */
	public void setScale(float scale)
	{
		// One factor on all three axes, so setScale(2) equals setScale(2, 2, 2).
		setScale(scale, scale, scale);
	}
		
	/**
	 * Sets the scale factor of this object in the scene.  A zero on any axis hides the object.
	 */
	public void setScale(float x, float y, float z)
	{
		// The requested values are stored even when they hide the object, so scale keeps the zero.
		scale.x = x;
		scale.y = y;
		scale.z = z;
		// Any zero axis hides the object through setVisible(false) and leaves the engine's scale
		// untouched; for example (1, 0, 1) hides it.
		if(x==0 || y ==0 || z ==0)
		{
			setVisible(false);
		}
		else
		{
			// Coming back from hidden, the field is set directly, and the container is shrunk to
			// 0.0001 on each axis and shown before the requested scale is applied.
			if(!visible)
			{
				visible = true;
				group.setAbsoluteScale(0.0001f, 0.0001f, 0.0001f);
				group.setVisible(true);
			}							
			group.setAbsoluteScale(x,y,z);
		}		
	}

	/**
	 * Sets the current visibility of the prop.  Note, the visibility is different than the opacity.
	 * An object could potentially still show as being at 100% opacity, but still be invisible.
	 * @param value The new visibility of the prop.
	 */
	public void setVisible(boolean value)
	{
		// The assignment inside the call keeps the visible field and the engine group in step.
		group.setVisible(visible = value);
	}
	
	// DESTROYER ---------------------------------------------------------------------
	
	/**
	 * Removes all memory allocated from the current object.  This call destroys not only this object,
	 * but all children underneath it.  Note, the object needs to be detached from any parent object
	 * before calling this method.  This call does not automatically remove it from the engine at the
	 * top level.
	 */
	public void destroy()
	{		
		container.setUserData(null);	// remove cross reference

		// kill children
		for(int i=0;i<children.size();i++)
			((StageObject)children.elementAt(i)).destroy();
		// Each child tears down its own subtree first, and only then is the list emptied.
		children.removeAllElements();
			
		// kill bitmap watchers
		for(int i=0;i<watchers.size();i++)
			((BitmapWatcher)watchers.elementAt(i)).destroy();
		// Watchers share the object's lifetime, so each is destroyed here before the list is
		// emptied.
		watchers.removeAllElements();
		
		// kill objects
		children = null;
		watchers = null;
		bitmap = null;

		// Once these handles are cleared, any later call on this object that touches group,
		// children or hostStage throws a NullPointerException, so destroy must be the last call
		// made on it.
		parent = null;
		stage = null;
		group = null;
		container = null;
		model = null;
		hostStage = null;
		
		if(parent != null)
			scene = null;
	}
		
	/**
	 * Sets the opacity of the object.
	 */
	public void setOpacity(int n)
	{
		// The value is stored first and then passed unchanged to the model and to every child, so
		// the whole subtree ends up with the parent's opacity.
		opacity = n;
		// An opacity of 0 does not hide the object, and a nonzero opacity does not show a hidden
		// one; the call only re-applies a visible state that is already true.
		if(opacity != 0 && visible)
		{
			setVisible(true);
		}
		
		// An object without a model still passes the opacity down to its children.
		if(model != null)
			model.setOpacity(opacity);
			
		// send to children
		for(int i=0;i<children.size();i++)
			((Prop)children.elementAt(i)).setOpacity(opacity);		
	}
	
	/**
	 * Checks if there is any loading associated with the prop (also checks subprops).
	 * @return false The prop is still loading and should be not be worked on
	 */
	public boolean isLoaded()
	{
		// Depth first: any child still loading makes this object report false before its own
		// resources are checked.
		for(int i=0; i < children.size(); i++)
		{
			if(!((StageObject) children.elementAt(i)).isLoaded())
				return false;
		}
		// A missing bitmap or model counts as loaded, so an object with no children, bitmap or
		// model returns true.
		return ((bitmap != null ? (bitmap.isLoaded()) : true) && (model != null ? model.isLoaded() : true));
	}
								
	/**
	 * Checks if any actions are running on the prop.  A prop with an action targeting it in the host
	 * stage's action list will return true.  Also, checks the child props.
	 */
	public boolean isPlaying()
	{
		StageObject prop;
		// Children are checked first, recursively; a single playing descendant is enough.
		for(int i=0;i<children.size();i++)
		{
			prop = (StageObject)children.elementAt(i);
			if(prop.isPlaying())
			{
				return true;
			}
		}
		
		// The host stage's action list is then scanned for an action whose target is this object,
		// so an action counts only while the host stage holds it and removeAction has not cleared
		// its target.
		for(int i=0;i<hostStage.actionList.size();i++)
		{
			if(((Action)hostStage.actionList.elementAt(i)).target == this)
				return true;
		}
		
		return false;
	}
	
	// INTERNAL --------------------------------------------------------------------------------------
		
	/**
	 * Sets the location for the prop (or group) within the 3d space
	 */
	public void setPosition(float x, float y, float z)
	{
		group.setPosition(x, y, z);
	}
	
	/**
	 * Performs any initialization and linking for the group as it relates to the engine
	 */
	void loadGroup()
	{
		// Must run before any method that uses group or container; the container is placed inside
		// the group, and its user data points back to this object, a cross reference that destroy
		// later clears.
		group = scene.createGroup();
		container = scene.createContainer();
		container.setUserData(this);	// cross reference
		group.addObject(container);
	}
		
	/**
	 * Creates a new blank bitmap of the given size.
	 */
	public WTBitmap createBitmap(int w, int h)
	{
		// The blank bitmap is made directly by the scene rather than fetched through the host
		// stage.
		return scene.createBlankBitmap(w, h);
	}

	/**
	 * Fetches a bitmap for the given path from the host stage.
	 */
	public WTBitmap createBitmap(String path)
	{
		// Non-waiting fetch, so no load listener is registered.
		return createBitmap(path, false);
	}

	/**
	 * Fetches a bitmap for the given path from the host stage.  When waitForComplete is set and the
	 * bitmap is not loaded yet, this object is registered as a load listener for it.
	 */
	public WTBitmap createBitmap(String path, boolean waitForComplete)
	{
		// When waiting is requested and the bitmap is still not loaded on return, this object is
		// registered as a load listener; onLoadComplete does nothing in this class.
		WTBitmap bm = hostStage.getBitmap(path, waitForComplete);
		if(waitForComplete)
			if(!bm.isLoaded())
				hostStage.addLoadListener(this, bm);
		return bm;
	}	
		
		
	/**
	 * Creates a prop flat plane (a two-sided prop by default) from a bitmap image  Note, automatically
	 * waits until the bitmap has been completely loaded before using.
	 */
	public Prop createBitmap3D(String path)
	{
		// Two-sided by default, which makes the plane visible from both faces.
		return createBitmap3D(path, true);
	}

	/**
	 * Creates a prop flat plane from a bitmap image.  If you choose to make this a single-sided prop, then
	 * it will be one-sided on the z-axis (the depth).
	 *
	 * @param twoSided Determines if a two-sided prop will be created or not.  Default handle should be true.
	 * Note, automatically waits until the bitmap has been completely loaded before using.
	 */			
	public Prop createBitmap3D(String path, boolean twoSided)
		{ return createBitmap3D(createBitmap(path), twoSided); }
		
	/**
	 * Creates a 3D plane using the specified bitmap.
	 *
	 * @param bitmap The bitmap to be used as the texture.
	 * @param twoSided Determines if a two-sided prop will be created or not.  Default handle should be true.
	 * Note, automatically blocks until the bitmap has been completely loaded.
	 */
	public Prop createBitmap3D(WTBitmap bitmap, boolean twoSided)
	{
		// wait until the bitmap is loaded
		while(!bitmap.isLoaded())
			sleep();

		// The loop above returns only once the bitmap reports loaded, polling every 50 ms, so its
		// size is final here; createPlane supplies a linked 1x1 prop whose mesh is then replaced
		// by one sized from the bitmap's pixel width and height through pixelTo3D.
		Prop p = createPlane();
		p.setModel(scene.createPlane(p.pixelTo3D(bitmap.getWidth()), p.pixelTo3D(bitmap.getHeight()), twoSided));			
		p.setTexture(bitmap);

		// Flips the bitmap 180 degrees to accommodate appearances for when people compare a 2d bitmap
		// to the bitmap when rendered onto a 3D plane.
		p.container.setOrientation(0,1,0,180);
		// The container has been turned 180 degrees about the y axis before the prop is returned.
		return p;
	}
	
	/**
	 * Returns the current 3D mesh used by the prop.  This is useful for transferring model information
	 * from prop to prop.  This method can also be seen more as a method to fetch the WTModel
	 * object.
	 */
	public WTModel getModel()
			{ return model; }
	
	/**
	 * Sets the prop to a particular rotation
	 */
	public void setOrientation(float x, float y, float z, float degrees)
	{
		group.setOrientation(x,y,z,degrees);
	}
}
// END OF CLASS
