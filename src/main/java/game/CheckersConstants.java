package game;

/**
 * Holds a bunch of useful constants that are used by virtually all of the
 * other classes in the checkers program. Implementing this interface simply
 * gives the class direct access to these constants, without the need to use
 * the class name to specify where the constant is defined.
 */
public interface CheckersConstants {

   /**
    * The number of playable squares on the checkerboard.  Equal to 32.
    */
   final static int NUMBER_OF_SQUARES = 32;
   
   /**
    * The total number of checker pieces in the game.  This is 24,
    * since there are two players and each player has 12 checkers.
    */
   final static int NUMBER_OF_CHECKERS = 24;
   
   /**
    * The number of checkers that each player has in the initial
    * configuration of the game.  This is 12.
    */
   final static int CHECKERS_PER_SIDE = 12;
   
   /**
    * The number of squares in one row of the checkerboard.
    */
   final static int SQUARES_PER_ROW = 8;
   
   /**
    * The size of the checker board, in pixels.
    */
   final static int BOARD_PIXEL_DIMENSION = 168;
   
   /**
    * The size of one square on the checker board, in pixels.
    */
   final static int PIXELS_PER_SQUARE = 21;
   
   /* The constants defined here are the possible values for the
      contents of one square on the checkerboard.  A normal checker
      is WHITE or BLACK and a king is WKING or BKING.
      The value of a square can also be EMPTY. */
   
   final static int WHITE = 1;
   final static int BLACK = 2;
   final static int WKING = 3;
   final static int BKING = 4;
   final static int EMPTY = 0;
   
   /* Possible results of testing a move: a legal move, an illegal move,
    * or a legal but incomplete move */

   final static int LEGALMOVE      = 1;
   final static int ILLEGALMOVE    = 2;
   final static int INCOMPLETEMOVE = 3;
   
}
