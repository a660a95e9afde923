/*
 * A square of the board as the game's rules keep it; WTSquare shows it and WTChip takes its colour.
 */
package game;

public class CheckerSquare {
	/** The colour of the piece on this square. */
	public int color;
}
