/*
 * Draws one checkers square as a flat plane that gives feedback: transparent by default, a pulsing
 * light colour when highlighted and solid yellow when selected. Selection wins over highlighting,
 * because setHighlight changes the look only while the square is not selected.
 */
package gui.wt;

import game.CheckerSquare;
import game.CheckersConstants;
import game.GameStage;

import java.awt.Color;

import daldetix.Prop;
import daldetix.StageObject;
import daldetix.Util;
import daldetix.Vector3D;
import daldetix.action.Action;

/**
 * A Prop used for a square for Checkers.
 */
public class WTSquare extends Prop implements CheckersConstants
{
    /**
     * About -0.891 (-cos 45° × 1.5 × 0.84). Y_GRID has the same size but is positive, and
     * GRID_SIZE is -0.891 / 3.5, about -0.255, which matches the 0.255 plane in size.
     */
    public static final float X_GRID = (float)-Math.cos(Util.degreeToRad(45)) * 1.5f * .84f;
    public static final float Y_GRID = (float)Math.sin(Util.degreeToRad(45)) * 1.5f * .84f;
    public static final float GRID_SIZE = (X_GRID / 3.5f);

    public static final Color COLOR_HIGHLIGHT = new Color(255, 235, 150);
    public static final Color COLOR_SELECT = Color.yellow;

    public int index = -1;
    public boolean selected = false;
    public boolean highlighted = false;

    public Action select;
    public Action highlight;

    public CheckerSquare square;

    // used by Checkers to track the checker and chip that are here
    public WTChecker checker;
    public WTChip chip;

    public WTSquare(StageObject stageObject, CheckerSquare checkerSquare)
    {
        super(stageObject);
        square = checkerSquare;

        // create a plane for this square
        this.setModel(scene.createPlane(0.255f, 0.255f, true));
        container.setOrientation(1, 0, 0, 90);

        // create the looping highlight fade action
        highlight = createAction("Fade3D", this);
        // Opacity runs between 200 and 100 over 500 ms. It is played from setHighlight only when
        // GameStage.animation is on.
        highlight.setProperties(new Vector3D(200), new Vector3D(100), 500, 0, 0, -1, true);

        // set the pick priority for this plane
        container.setPickPriority(200);

        // remove all highlights
        setHighlight(false);
    }

    /**
     * Toggle highlighting for this square.
     */
    public void setHighlight(boolean show)
    {
        // The flag is stored even while the square is selected, though its look is not changed
        // then.
        highlighted = show;

        if (!selected)
            if (show)
            {
                // set the colors
                model.setColor(COLOR_HIGHLIGHT.getRed(), COLOR_HIGHLIGHT.getGreen(), COLOR_HIGHLIGHT.getBlue());

                if (GameStage.animation)
                    // start the alpha action
                    highlight.play();
                else
                    // don't animate, just do it
                    model.setOpacity(255);
            }
            else
            {
                // stop the alpha action
                highlight.stop();

                // reset the alpha model
                model.setOpacity(0);
            }
    }

    /**
     * Toggle selection for this square.
     */
    public void setSelect(boolean show)
    {
        // highlighted is not checked here, so clearing the selection leaves the square fully
        // transparent whatever its highlight flag says.
        selected = show;

        // stop the alpha action
        if (GameStage.animation)
            highlight.stop();

        model.setColor(COLOR_SELECT.getRed(), COLOR_SELECT.getGreen(), COLOR_SELECT.getBlue());
        setOpacity(show ? 255 : 0);
    }
}
