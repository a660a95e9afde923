/*
 * Score bubble with one ScoreComponent titled "score" inside its center frame.
 */
package gui.wt;

import daldetix.Stage;

public class PlayerScore extends ScoreBubble
{
	public ScoreComponent score;
	
	public PlayerScore(Stage parent, String name){
		super(parent, name);
		score = new ScoreComponent(this, "score");
	}
}
