/*
 * Constants shared by the Reversi classes.
 */
package unnamed;

public interface ReversiConstants {
}
