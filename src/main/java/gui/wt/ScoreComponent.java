/*
 * Draws a number as a row of character images under a title image. The constructor requests one
 * bitmap per character for each color prefix. setScore looks up each character, waits for its
 * image to load, and copies it centred into the score frame's bitmap.
 */
package gui.wt;

import java.util.Hashtable;

import wildtangent.webdriver.WTBitmap;

import daldetix.Stage;
import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;

public class ScoreComponent extends WTFrame {

	public static final int NORMAL	= 0;
	public static final int GREEN	= 1;
	public static final int RED		= 2;

	/**
	 * Prefix for each color, indexed by NORMAL, GREEN and RED.
	 */
	String[] type = {"", "green", "red"};

	/**
	 * 45 entries, three prefixes times ten digits plus five letters, keyed e.g. "green7" or "b".
	 */
	Hashtable images = new Hashtable();
	WTFrame score;

	FrameImage titleImage;
	ScoreBubble bubble;
	
	public ScoreComponent(ScoreBubble parent, String title){
		// Attaches to the bubble's center frame rather than to the bubble itself.
		super(parent.center, 0, 0, 5, 0);
		bubble = parent;
		
		titleImage = new FrameImage(this, Stage.IMAGES_PATH + "score/score_" + title + ".wpg");
		score = new WTFrame(this, 0, 0, 84, 12, WTFRAME_STATEINVISIBLE, WTFRAME_HANDLENONE);

		int i;
		int t;
		int num;
		String alpha = "-bnil";

		for (t = 0; t < type.length; t++) {
			for (num = 0; num <= 9; num++) {
				images.put(type[t] + num,
					stage.createBitmap(Stage.IMAGES_PATH + "score/" + type[t] + num + ".wpg"));
			}
			
			for (i = 0; i < alpha.length(); i++) {
				images.put(type[t] + alpha.charAt(i),
					stage.createBitmap(Stage.IMAGES_PATH + "score/" + type[t] + alpha.charAt(i) + ".wpg"));
			}
		}
	}

	public void onLoad(){

		score.setPositionRelativeTo(titleImage, POSITION_BELOW);
		titleImage.getBitmap().setColorKey(255, 0,255);

		setScore(0);
		fitWindowContents();	
	}

	// ========================================================
	// accessor functions

	public void setScore(int number) { setScore(number+"", NORMAL); }
	public void setScore(int number, int type) { setScore(number+"", type); }
	public void setScore(String number){ setScore(number, NORMAL); }

	public void setScore(String number, int type){
		int i;

		score.clear();

		for (i = 0; i < number.length(); i++) {
			// Minus signs always use the unprefixed image, so "-3" in RED looks up "-" and then
			// "red3". A character with no image stops drawing, leaving the earlier characters
			// drawn.
			WTBitmap b = (WTBitmap) images.get((number.charAt(i) == '-' ? "" : this.type[type]) + number.charAt(i));
			if (b == null)
				return;

			// Blocks, sleeping, until the image loads.
			while (!b.isLoaded())
				stage.sleep();

			// x is half the score width minus half the total width, plus i image widths, so
			// equal-width images stay centred; e.g. width 84 and two 10-wide digits give 32 and
			// 42.
			score.getBitmap().copyRect(b,
				0, 
				0,
				0,
				b.getWidth(),
				b.getHeight(),
				(score.getWidth() / 2) - ((number.length() * b.getWidth()) / 2) + i * b.getWidth(),
				0,
				b.getWidth(),
				b.getHeight());
		}
	}

	public void destroy(){
		images.clear();
		images = null;
		super.destroy();
	}
}
