/*
 * Base displayable object: a StageObject that joins a parent, takes the parent's stage and scene,
 * and can carry a model, a texture, a spin and a link. Construction goes through init, which
 * copies hostStage, scene and stage from the parent before loadGroup runs. By default the Prop is
 * then registered with its parent. The screen-space helpers convert between pixels and 3D using
 * the stage size, the host stage's camera and its field of view. setPosition2d briefly reparents
 * the Prop under the camera's positionGroup to place it, then returns it to its parent's group.
 */
package daldetix;

import java.awt.Point;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTVector3D;

/**
 Prop is the basic level of displayable object with <a href="../daldetix/StageObject.html"Stage</a>.
 It provides the basic functionality to control and load objects,
 which define the majority of the type of objects needed in a WildTangent
 presentation environment.
<br><br>Example:<PRE>
<span style="color: rgb(0,153,0); font-weight: bold;">//a fun example of loading a model into a prop</span>
Prop sun = new Prop( Stage stage ); <span style="color: rgb(0,153,0); font-weight: bold;">//create a new Prop</span>
sun.setMousePicking(true); <span style="color: rgb(0,153,0); font-weight: bold;">//allow the Prop to have mouse events</span>
sun.spin(); <span style="color: rgb(0,153,0); font-weight: bold;">//call spin to rotate the object</span>
<span style="color: rgb(0,153,0); font-weight: bold;">//load the object from the wt file pointed by the model path, apply texture from bitmap path</span>
sun.setModel("sun.wt", "sun.jpg");
</PRE>
 * @see StageObject
 * @see		StageConstants
 * @see		Vector3D
 */

public class Prop extends StageObject implements StageConstants	{
	/**
	 * Defines whether the prop can accept mouse events or not.
	 */
	boolean mousePicking=false;
	/**
	 * The URL path that should be launched when this Prop is clicked by the mouse.
	 */
	public String URLPath=null;
	/**
	 * The name of the HTML window into which the URL specified in the URLPath
	 * variable will be opened.
	 */
	public String winName;

	/**
	 * Setting the texture for this Prop by loading supplied file as a WTBitmap,
	 * if the path contains a file extension.
	 *
	 * @param path String	path to the texture image to apply to this Prop
	 * @param name String the texture data information used by the texture map
	 */
    public void setTexture(String path,String name) {
    	// Paths without a dot are ignored, so nothing is loaded for them.
    	if( path.indexOf(".") != -1 ) {
    		this.setTexture(this.createBitmap(path), name);
    	}
    }

	/**
	 * Setting the texture for this Prop by loading supplied WTBitmap.
	 *
	 * @param bitmap WTBitmap	the texture to apply to this Prop
	 */
    	public void setTexture(WTBitmap bitmap) {
    		this.setTexture(bitmap,null);
    }

    /**
	 * Setting the texture for this Prop by loading supplied WTBitmap.
	 *
	 * @param bitmap WTBitmap the bitmap the texture should be set to.
	 * @param textureInfo String the texture data information used by the texture map.
	 */
    	public void setTexture(WTBitmap bitmap, String textureInfo) {
    	// A null bitmap changes nothing; a non-null one is stored even when no model exists yet.
    	// On a model the old texture is removed first, and a null or empty textureInfo uses the
    	// single-argument setTexture.
    	if( bitmap != null ) {
    		this.bitmap = bitmap;
    		if(this.model != null) {
    			this.model.removeTexture();
				if( textureInfo == null || textureInfo.equals("") ) {
					this.model.setTexture(bitmap);
				}	else	{
					this.model.setTexture(bitmap,textureInfo);
				}
	    	}
    	}
    }

   /**
    * Translates a 2D location on the screen into a 3D location in the system.
    *
    * @param x int x location to convert
    * @param y int y location to convert
    * @return Vector3D converted 3d vector
    */
   public Vector3D getPixelTo3DValue(int x, int y) {
      // Saves the absolute position, lets setPosition2d move the group to the screen point, reads
      // the result and restores the saved position, so the Prop ends where it started.
      Vector3D v3 = new Vector3D(this.group.getAbsolutePosition());
      this.setPosition2d( x,y );
      Vector3D v2 = new Vector3D(this.group.getAbsolutePosition());
      this.group.setAbsolutePosition(v3.x, v3.y, v3.z);
      return v2;
   }

	/**
	 * Get the distance from this Prop to the supplied Prop
	 *
	 * @param to Prop	the Prop to measure to
	 * @return float		the distance between the Props
	 */
   public float getDistanceTo( Prop to ) {
    	WTVector3D p2 = to.group.getAbsolutePosition();
    	WTVector3D p1 = this.group.getAbsolutePosition();
            // Euclidean distance between absolute positions; (0,0,0) to (3,4,0) gives 5.
            return (float)Math.sqrt( Math.pow( (p2.getX()-p1.getX()),2f) +
            			 Math.pow( (p2.getY()-p1.getY()),2f) +
            			 Math.pow( (p2.getZ()-p1.getZ()),2f)  );
    }

	/**
	 * Defines that this Prop is able to receive mouse events.
	 *
	 * @param value boolean  defined to <tt>true</tt> then the Prop can receive mouse events, <tt>false</tt> otherwise.
	 */
	public void setMousePicking(boolean value) {
    	this.mousePicking = value;
    }

	/**
	 * Empty constructor to be used when writing your own props, just call super();
	 */
	public Prop()	{

	}

	/**
	 * Creates a Prop object with a supplied StageObject which becomes the parent of this new prop.
	 *
	 * @param base StageObject	the parent object
	 */
	public Prop(StageObject base)	{
		this(base, true);
	}

	/**
	 * Creates a Prop object with a supplied StageObject which becomes the parent of this new prop.
	 * Gives the option to add the new prop to the parent's array
	 *
	 * @param base StageObject	the parent object
	 * @param _add boolean if <tt> true </tt>, adds this new prop to the parent's array.
	 */
	public Prop(StageObject base, boolean _add)	{
		// init must run first so parent, hostStage, scene and stage are set before the Prop is
		// added to the parent.
		this.init(base);
		if( _add ) {
			parent.add( this );
		}
	}

	public float pixelTo3D( int pixels )	{
		// Pixels per world unit at this depth is the larger scene side divided by the camera
		// distance; with 800 by 600 and distance 2, 100 pixels become 100/(800/2) = 0.25 units.
		return pixels / ( Math.max( this.scene.getWidth(),this.scene.getHeight() )/this.getDistanceToCamera() );
	}

	/**
	 * Identifies a URL link
	 *
	 * @param path String url of the link
	 */
	public void setHREF(String path)	{
		this.setHREF(path, null);
	}

	/**
	 * Identifies a URL link
	 *
	 * @param path String url of the link
	 * @param winName String the name of the window to open the url within
	 */
	public void setHREF(String path, String winName)	{
		this.URLPath = path;
		this.winName = winName;
	}

	public void load() {

	}

	/**
	 * Spin this prop, speed and direction can be configured
	 */
	public void spin()	{
		// Direction 1 is MODELSPIN_RIGHT, which negates -30 into a rotation of 30 about y.
		spin(1,-30.0f);
	}

	/**
	 * Spins this Prop according to given parameters
	 *
	 * @param direction int one of the MODELSPIN constants
	 * @param speed float rotation speed
	 */
	public void spin(int direction,float speed)	{
		// Left and unknown directions use the y axis with speed unchanged; up and down use the x
		// axis, with down negating speed; stop zeroes speed and leaves both axis flags at 0.
		int x = 0;
		int y = 0;
		switch(direction)	{
			case MODELSPIN_RIGHT:
				speed = -speed;
				y = 1;
				break;
			case MODELSPIN_UP:
				x = 1;
				break;
			case MODELSPIN_DOWN:
				x = 1;
				speed = -speed;
				break;
			case MODELSPIN_STOP:
				speed = 0.0f;
				break;
			default:
				y = 1;
		}
	    	this.group.setConstantRotation(x,y,0.0f,speed);
	}

	/**
	 * Get the distance from this Prop to the main camera
	 *
	 * @return float		the distance to the main camera
	 */
	public float getDistanceToCamera()	{
		return this.getDistanceToCamera(this.hostStage.camera);
	}

    public float getDistanceToCamera(Camera cor)	{
    	WTVector3D p2 = this.group.getAbsolutePosition();
    	// Measured to the WebDriver camera object rather than to the Camera's group.
    	WTVector3D p1 = cor.camera.getAbsolutePosition();
        return (float)Math.sqrt( Math.pow( (p2.getX()-p1.getX()),2f) +
            			 Math.pow( (p2.getY()-p1.getY()),2f) +
            			 Math.pow( (p2.getZ()-p1.getZ()),2f)  );
    }

    public Point getPosition2d()	{
    	int x = 0;
    	int y = 0;
    	// Takes the position relative to the host camera, divides x and y by depth and undoes
    	// setPosition2d's scaling by the larger stage side and the FOV ratio, measuring from the
    	// stage centre with y flipped; with stage 800 by 600, default FOV and x/z of 0.25, x
    	// becomes 600.
    	Vector3D fin = new Vector3D(this.group.getAbsolutePosition());
    	Vector3D pos = new Vector3D(this.hostStage.camera.camera.getAbsolutePosition());
		fin = new Vector3D(fin.x-pos.x,fin.y-pos.y,fin.z-pos.z);

		float sva = (float)Math.max(this.hostStage.getWidth(), this.hostStage.getHeight());
		float fov = this.hostStage.camera.getFOV()/Camera.defaultFOV;
		x = this.hostStage.getWidth()/2 + Math.round(fin.x/fin.z/fov*sva);
		y = this.hostStage.getHeight()/2 - Math.round(fin.y/fin.z/fov*sva);
		return new Point(x,y);
    }

	public void setPosition2d(int x, int y)	{
		this.setPosition2d(x, y, this.hostStage.camera);
	}

	public void setPosition2d(int x, int y, Camera camera)	{
		// sva is the larger stage side, so both offsets are measured in units of it and scaled by
		// the ratio of the current FOV to the default.
		float sva = (float)Math.max(hostStage.getWidth(), hostStage.getHeight());
		float fov = camera.getFOV()/Camera.defaultFOV;
		// Example: stage 800 by 600 with default FOV and x 600 gives (600-400)/800*(800/800) =
		// 0.25; y 150 gives (300-150)/600*(600/800) = 0.1875.
		float xx = (float)(x-(hostStage.getWidth()/2))/
		(float)hostStage.getWidth()*
		((float)hostStage.getWidth()/sva)*fov;

		float yy = (float)((hostStage.getHeight()/2)-y)/
		(float)hostStage.getHeight()*
		((float)hostStage.getHeight()/sva)*fov;

		// Orientations are saved because the camera's orientation is overwritten below; both are
		// restored at the end.
		Vector3D orient = new Vector3D(camera.group.getOrientationVector(), camera.group.getOrientationUp());
		Vector3D propOrient = new Vector3D(this.group.getOrientationVector(), this.group.getOrientationUp());

		// temporarily attach to the camera's position group and aim it at the screen point
		camera.positionGroup.addObject(this.group);
		camera.setOrientation(0.0f, 1.0f, 0.0f, 0.0f);
		// Placed straight ahead at the current camera distance inside positionGroup; aiming
		// positionGroup along (xx, yy, 1) with up (0,1,0) then swings the Prop toward the screen
		// point at that distance.
		this.setPosition(0.0f, 0.0f, this.getDistanceToCamera(camera));
		camera.positionGroup.setOrientationVector(xx, yy, 1.0f, 0.0f, 1.0f, 0.0f);
		camera.setOrientationVector(orient);

		this.parent.group.addObject(this.group);
        this.setOrientationVector(propOrient);
	}

	public void showVectors()	{
		// Marker boxes made through createBox: a red one 0.5 tall spanning y 0 to 0.5 and a green
		// one 0.5 long spanning z 0 to 0.5.
		StageObject a = this.createBox(0.05f,0.5f,0.05f);
		a.model.setColor(255,0,0);
		a.setPosition(0.0f,0.25f,0.0f);
		StageObject b = this.createBox(0.05f,0.05f,0.5f);
		b.model.setColor(0,255,0);
		b.setPosition(0.0f,0.0f,0.25f);
	}

	/**
	 * Loads the Prop from a StageObject
	 *
	 * @param base StageObject
	 */
	public void init(StageObject base)	{
		// The parent must already be initialised; loadGroup runs last so it sees these fields.
		parent = base;
		hostStage = parent.hostStage;
		scene = parent.scene;
		stage = parent.stage;
		this.loadGroup();
	}

        /**
         * Gets the top parent for this Prop. Props can be attached
         * hierarchically. However, some of its parent(s) may be a Prop itself.
         * This method finds that highest parent.
         *
         * @return  Prop    the top most parent of this Prop.
         */
        public Prop getTopParent()	{
            Prop y = this;
            // Walks up until the parent is a Stage; every ancestor below the Stage must be a Prop
            // or the cast fails.
            while( !(y.parent instanceof Stage) ) {
                y = (Prop)y.parent;
            }
            return y;
        }

	/**
	 * Setting the model for this Prop by loading supplied file as a WTModel.
	 *
	 * @param modelPath String	path to the model (.wt) to load into this Prop
	 */
    public void setModel(String modelPath) {
    	// Unlike the two-path form, no dot check is made here.
    	this.setModel(this.createWTModel(modelPath), null);
    }


	/**
	 * Setting the model for this Prop by loading supplied file as a WTModel,
	 * if the path contains a file extension. Also set its texture.
	 *
	 * @param modelPath String	path to the model (.wt) to load into this Prop
	 * @param imagePath String	path to the texture image to apply to this Prop
	 */
	public void setModel(String modelPath,String imagePath) {
		// Only the model path is checked for a dot; imagePath goes to createBitmap as is.
		if( modelPath.indexOf(".") != -1 ) {
			this.setModel(this.createWTModel(modelPath), this.createBitmap(imagePath));
		}
	}

	/**
	 * Setting the model for this Prop by loading supplied model as a WTModel.
	 *
	 * @param model WTModel	model object
	 */
	public void setModel(WTModel model) {
		this.setModel(model, null);
	}

	/**
	 * Setting the model for this Prop by loading supplied model as a WTModel.
	 * And setting the texture.
	 *
	 * @param model WTModel	model object
	 * @param bitmap WTBitmap  texture object
	 */
	public void setModel(WTModel model, WTBitmap bitmap) {
		// A null model is ignored; the model is attached to the container and then textured. With
		// a null bitmap setTexture does nothing, so the new model gets no texture here.
		if( model != null ) {
			this.model = model;
		    this.container.attach(this.model);
		    this.setTexture(bitmap);
		}
	}

	public void setTexture(String textureBitmapPath) {
		this.setTexture(this.createBitmap(textureBitmapPath));
	}
}
