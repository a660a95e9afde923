/*
 * Panel made of a top cap chosen by name, a center frame holding ScoreComponents, and a bottom
 * cap. onLoad places center after the top cap. fitWindowContents refits center, moves the bottom
 * cap after it and refits the whole panel. setHighlight swaps all three images between their plain
 * and _1 variants.
 */
package gui.wt;

import daldetix.Stage;
import daldetix.gui.WTFrame;

public class ScoreBubble extends WTFrame
{
	public WTFrame center;
	public ScoreCap topCap, bottomCap;
	
	/**
	 * Also clears the highlight, then zeroes each ScoreComponent directly inside center.
	 */
	public void reset() {
		setHighlight(false);
		for (int i=0; i<center.children.size(); i++) {
			if (center.children.elementAt(i) instanceof ScoreComponent)
				((ScoreComponent)center.children.elementAt(i)).setScore(0);
		}
	}

	public ScoreBubble(Stage parent, String name)
	{
		super(parent, 0, 0, 5, 0);

		topCap = new ScoreCap(this, Stage.IMAGES_PATH + "score/score_" + name, ".wpg");
		center = new WTFrame(this, 84, 50);
		center.setBackground(Stage.IMAGES_PATH + "score/score_center.wpg");

		bottomCap = new ScoreCap(this, Stage.IMAGES_PATH + "score/score_bottom", ".wpg");
	}

	public void onLoad()
	{
		center.setPositionRelativeTo(topCap, POSITION_BELOW, 0);
		this.fitWindowContents();
	}

	public void fitWindowContents()
	{
		// Center is refit before the bottom cap is placed, because the cap's position follows
		// center's new size.
		center.fitWindowContents();
		bottomCap.setPositionRelativeTo(center, POSITION_BELOW, 0);
		
		super.fitWindowContents();
	}

	public void setHighlight(boolean onoroff)
	{
		topCap.setImageState(onoroff ? 1 : 0);
		center.setBackground(Stage.IMAGES_PATH + "score/score_center" + (onoroff ? "_1" : "") + ".wpg");
		bottomCap.setImageState(onoroff ? 1 : 0);
	}
}
