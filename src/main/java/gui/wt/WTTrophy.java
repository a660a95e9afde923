/*
 * Shows a scaled-down trophy model. win makes it visible, and when CardPlayer.animation is on it
 * fades in over 2.5 seconds and spins; hide makes it invisible.
 */
package gui.wt;

import card.CardPlayer;

import daldetix.Prop;
import daldetix.Stage;
import daldetix.Vector3D;
import daldetix.action.Action;

/**
 * A 3D model trophy, you won.
 */
public class WTTrophy extends Prop
{
    public static final float SCALE = 0.45f;

    Action fade;

    public WTTrophy(Prop prop)
    {
        super(prop);

        // init the trophy
        setModel(createWTModel(Stage.MODELS_PATH + "trophy.wt"));

        // scale the trophy down
        container.setScale(SCALE, SCALE, SCALE);

        // set alpha actions
        fade = createAction("Fade3D", this);
        // Opacity rises from 0 to 255 over 2500 ms.
        fade.setProperties(new Vector3D(0), new Vector3D(255), 2500, 0, 0, 0, false);
    }

    public void hide()
    {
        // Stopped first so an unfinished fade does not keep running on the hidden trophy.
        fade.stop();
        setVisible(false);
    }

    /**
     * Show the trophy.
     */
    public void win()
    {
        // set trophy visible
        setVisible(true);

        if (CardPlayer.animation)
        {
            // fade in
            fade.play();

            // rotate
            setConstantRotation(0, 1, 0, 90);
        }
    }
}
