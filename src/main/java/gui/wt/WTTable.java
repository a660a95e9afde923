/*
 * Builds the card table model and the camera actions used to turn the view around it. snapTo
 * rotates the camera from its current heading to a requested angle about y, and prepares snapBack
 * with a matching look direction. texture switches between the lit, textured table and a flat
 * green one.
 */
package gui.wt;

import daldetix.Prop;
import daldetix.Stage;
import daldetix.Util;
import daldetix.Vector3D;
import daldetix.action.Action;

/**
 * A 3D cardtable.
 */
public class WTTable extends Prop
{
    public Action snapBack;
    public Action snapTo;

    //  Wildtangent model settings
    //  Table Radius
    public static final float RADIUS = 1.5f;

    /**
     * The current heading comes from atan2 of the camera's forward x and z. snapBack only receives
     * its target here and is not played. For degrees 0 it faces (0, 0, 1) with up (0, 1, 0).
     */
    public void snapTo(int degrees)
    {
        // create a vector representing the direction the camera is facing
        Vector3D v = new Vector3D(hostStage.camera.group.getOrientationVector(), group.getOrientationUp());

        // get the degrees of the angle/north
        float degree = Util.radToDegree((float)Math.atan2(v.forwardX, v.forwardZ));

        // rotate
        snapTo.setFrom(0, 1, 0, degree);
        snapTo.setTo(0, 1, 0, degrees);
        snapTo.play();

        snapBack.setTo((float)Math.cos(Util.degreeToRad(degrees + 90)), 0, (float)Math.sin(Util.degreeToRad(degrees + 90)), 0, 1, 0);
    }

    public WTTable(Stage stage)
    {
        super(stage);

        // initialize the table
        setModel(Stage.MODELS_PATH + "cardtable.wt", Stage.MODELS_PATH + "cardtable.wjp");

        // this table is a low priority, suitable for closest objects only
        container.setPickPriority(5);

        // set table scaled larger
        container.setScale(3.0f, 1.0f, 3.0f);

        // create snap back and snap to actions
        snapBack = createAction("Orientate3D", stage.camera);
        snapBack.setProperties(null, new Vector3D(), 1000, 0, 0, 0, false);
        // Its from and to angles are filled in by snapTo on each call.
        snapTo = createAction("Rotate3D", stage.camera);
    }

    public void texture(boolean t)
    {
        // set lighting state
        hostStage.setLightsOn(t);

        if (t)
        {
            model.setColor(255, 255, 255);
            setTexture(Stage.MODELS_PATH + "cardtable.wjp");
        }
        else
        {
            // set table to ambience
            hostStage.ambient.setBrightness(255);

            // set table color
            model.setColor(40, 140, 40);
            model.removeTexture();
        }
    }
}
