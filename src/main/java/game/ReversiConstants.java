/*
 * Constants shared by the Reversi classes.
 */
package game;

public interface ReversiConstants {
}
