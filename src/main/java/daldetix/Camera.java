/*
 * Wraps a WebDriver camera in a Prop so it can be positioned, aimed and given overlay drops. The
 * constructor creates the camera and two helper groups. positionGroup sits beside the camera in
 * the Prop's group, and setPosition and moveBy move it in step with the camera. lookAtGroup hangs
 * from the stage and is the aim target that the lookAt methods move. The view rectangle starts at
 * the stage size and is kept both in viewRect and on the WebDriver camera.
 */
package daldetix;

import java.awt.Rectangle;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;

/**
 Creates a Camera object that defines the Stage and how objects will be
 displayed on the WebDriver interface.
 By default the view rectangle is the same size as the applet dimensions.
<br><br>Example:<PRE>
<span style="color: rgb(0,153,0); font-weight: bold;">//a simple example of how to set up a new Camera in your Stage</span>
Camera segundoCam = new Camera( Stage stage );
</PRE>
 * @see Stage
 */

public class Camera extends Prop	{
	/**
	 * The default field of view.
	 */
	public static final float defaultFOV = 28.64789F;
	/**
	 * The current field of view.
	 */
	private float FOV = defaultFOV;
	/**
	 * A Rectangle defining the boundaries of the camera view.
	 */
	public Rectangle	viewRect = new Rectangle();

	/**
	 * The WildTangent camera used in this object.
	 */
   public WTCamera camera;
	/**
	 * The group used to place the object which will be viewed by the camera (lookAt).
	 */
	WTGroup			lookAtGroup;
	/**
	 * The group used to position this camera (and hence the object) within the scene.
	 */
	WTGroup		positionGroup;

	/**
	 * Redefines the view rectangle of the camera to the supplied values
	 *
	 * @param x int	x position within the view
	 * @param y int	y position within the view
	 * @param width int	width of the view
	 * @param height int	height of the view
	 */
	public void setViewRect(int x, int y, int width, int height)	{
		this.viewRect.setBounds(x, y, width, height);
		this.camera.setViewRect(x, y, width, height);
	}

	public void orbit(Vector3D orbit)	{
		this.orbit(orbit.x, orbit.y, orbit.z, orbit.angle);
	}

	/**
	 * Rotates the whole Prop group, which carries the camera and positionGroup, about the given
	 * axis by the given angle.
	 */
	public void orbit(float x, float y, float z, float angle)	{
		this.group.setRotation(x, y, z, angle);
	}

	/**
	 * Camera constructor used to initialise the class.
	 *
	 * @param _stage Stage	the Stage object to which this Camera belongs.
	 */
	public Camera(Stage _stage)	{
		super(_stage);
		// The camera and both groups must exist before they are attached below and before
		// setViewRect and setPosition use them.
		this.camera = this.stage.createCamera();
		this.positionGroup = this.scene.createGroup();
		this.lookAtGroup = this.scene.createGroup();

		this.group.addObject(this.positionGroup);
		this.group.addObject(this.camera);
		// lookAtGroup is added to the stage rather than to this group, so moving the camera does
		// not drag its aim point along.
		this.stage.addObject(this.lookAtGroup);
		this.setViewRect(0, 0, _stage.getWidth(), _stage.getHeight());
		// Places the camera and positionGroup two units along negative z.
		this.setPosition(0.0f, 0.0f, -2.0f);
		(this.camera).setLookAt(this.lookAtGroup);
	}

	/**
	 * Aims at the prop's current absolute position; with follow, the camera's group is reparented
	 * under the prop's group so it moves with the prop. A null prop aims at the origin.
	 */
	public void lookAt(Prop prop, boolean follow)	{
		if (prop != null)	{
			this.lookAt(new Vector3D(prop.group.getAbsolutePosition()));
			if (follow)	{
				prop.group.addObject(this.group);
			}
		}	else	{
			this.lookAt(0.0f, 0.0f, 0.0f);
		}
	}

	/**
	 * Changes the look-at position of this camera by placing the lookAtGroup to the supplied coordinates.
	 *
	 * @param position Vector3D  contains the x, y and z coordinates for the new look-at position.
	 */
	public void lookAt(Vector3D position)	{
		this.lookAt(position.x, position.y, position.z);
	}

	/**
	 * Changes the look-at position of this camera by placing the lookAtGroup to the supplied coordinates.
	 *
	 * @param x float x position of new look-at position
   * @param y float y position of new look-at position
   * @param z float z position of new look-at position
	 */
	public void lookAt(float x, float y, float z)	{
		// The look-at target is reassigned before the group moves, so a camera aimed elsewhere
		// goes back to tracking lookAtGroup.
		this.camera.setLookAt(this.lookAtGroup);
		this.lookAtGroup.setAbsolutePosition(x, y, z);
	}

	public float getFOV()	{
		return this.FOV;
	}

	public void setFOV(float fov)	{
		// Kept locally because Prop.setPosition2d scales screen offsets by getFOV() divided by
		// defaultFOV.
		this.FOV = fov;
		this.camera.setFieldOfView(this.FOV);
	}

	/**
	 * Removes an input/overlay Drop from the camera.
	 *
	 * @param drop WTDrop the drop to remove
	 */
	public void removeDrop(WTDrop drop)	{
		this.camera.removeDrop(drop);
	}

	/**
	 * This method is used used internally by the system, and should not be called
	 * from your program. <br>
   * Use this method when destroying the camera object.
	 */
	public void destroy()	{
		// Only the references are cleared here, before the Prop teardown in super.destroy.
		this.camera = null;
		this.lookAtGroup = null;
		this.positionGroup = null;
		super.destroy();
	}

	/**
	 * Creates an input/overlay Drop to the camera from a WTBitmap.
	 *
	 * @param bitmap WTBitmap  the bitmap object
	 * @return WTDrop  The drop object which was added
	 */
	public WTDrop addDrop(WTBitmap bitmap)	{
		return this.addDrop(bitmap, false);
	}

	/**
	 * Creates an input/overlay Drop to the camera from a WTBitmap.
	 *
	 * @param bitmap WTBitmap  the bitmap object
	 * @param keepReferences boolean maintains the WebDriver references to the drop
	 * @return WTDrop  The drop object which was added
	 */
	public WTDrop addDrop(WTBitmap bitmap, boolean keepReferences)	{
   	// After a drop is added, a visible loading screen and the cursor are raised again so they stay
   	// above it.
   	WTDrop drop = this.camera.addDrop(bitmap, keepReferences);
      if (this.hostStage.loadingScreen != null && this.hostStage.loadingScreen.isVisible())	{
         this.hostStage.loadingScreen.toFront();
      }
      if (this.hostStage.cursor != null)	{
      	this.hostStage.cursor.toFront();
      }
      return drop;
	}

	/**
	 * Move the camera position by relative xyz values
	 *
	 * @param x float amount to move along x axis
	 * @param y float amount to move along y axis
	 * @param z float amount to move along z axis
	 */
	public void moveBy(float x, float y, float z)	{
		// Camera and positionGroup get the same move, which keeps positionGroup at the camera's
		// position for Prop.setPosition2d.
		this.camera.moveBy(x, y, z);
		this.positionGroup.moveBy(x, y, z);
	}

	/**
	 * Positions the camera object to a new location given by relative x, y, z values. No rotation is applied to
	 * the new position location.
	 *
	 * @param x float coordinate of the new position object
	 * @param y float coordinate of the new position object
	 * @param z float coordinate of the new position object
	 */
	public void setPosition(float x, float y, float z)	{
		// Same pairing as moveBy, with absolute values.
		this.camera.setPosition(x, y, z);
		this.positionGroup.setPosition(x, y, z);
	}
}
