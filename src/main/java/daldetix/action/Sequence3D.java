/*
 * Plays the contained actions one after another, tracking the active one in currentAction. onPlay
 * starts the first child, or the last when reversing. Each onRun tick either runs that child or,
 * once it has stopped, starts its neighbour in the playing direction; past either end, the
 * inherited stopCheck handles bounce, repeat or stop. Pause, resume and reverse act only on the
 * active child.
 */
package daldetix.action;

/**
 * The <code>Sequence3D</code> class runs, in sequence, the set of actions and
 * sequences
 */

public class Sequence3D extends ActionCombo3D {
  
  /**
   * Index of the active child; onPlay sets it and onRun moves it one step at a time.
   */
  int currentAction = 0;
  
  /**
   * Resumes the action, running it from the state at which it was paused
   */
  public void resume() {
    // check if is paused
    if (status.equalsIgnoreCase("paused")) {
      postEvent();
      
      ((Action)(actionList.elementAt(currentAction))).resume();  
    }
  }

  /**
   * Runs, in sequence, the actions contained in the actionList; when the
   * current action has stopped, the next one in the playing direction is
   * started, and at the end of the list a bounce, repeat or stop is checked
   */
  public void onRun() {
    // if stopped
    // set next on
    if (((Action)(actionList.elementAt(currentAction)))
    																				.status.equalsIgnoreCase("stopped")) {
    	// Advancing happens on the tick after the child stops, so each handover costs one run()
    	// call. A child with its own bounce or repeat holds the sequence until it finally stops.
    	if (direction.equalsIgnoreCase("forward")) {
	      // if not last, elem++ and set new one
	      if (currentAction < actionList.size()-1) {
	        ((Action)(actionList.elementAt(++currentAction))).play();
	      }else stopCheck();
    	}else {
	      // Backward, the walk goes toward index 0, playing each earlier child in reverse.
	      if (currentAction > 0) {
	        ((Action)(actionList.elementAt(--currentAction))).play(false);
	      }
	      else stopCheck();
    	}
    }else {
      // if running update it
      ((Action)(actionList.elementAt(currentAction))).run();
    }    
  }

  /**
   * Reverses the direction of the Action in time
   */
  public void reverse() {
    if (isPlaying()) {
      direction = (direction.equalsIgnoreCase("forward")) ? "backward"
                                                           : "forward";
      ((Action)(actionList.elementAt(currentAction))).reverse();
    }
    
  }

  /**
   * Orders the action paused, pausing the current action of the sequence
   */
  public void pause() {
    // check if is playing
    if (isPlaying()) {
      status = "paused";
      
      // pause the current action
      ((Action)(actionList.elementAt(currentAction))).pause();
    }
  }

  /**Helper method for the play method -- called only if there is no delay
   * or if the call to play() marks the delay completion.  It plays the first
   * action of the actionList, or the last one when playing in reverse
   * 
   * @param forward - the direction in which the action is playing.  If true,
   * 				  the action plays forward; if false, plays in reverse
   */
  public void onPlay(boolean forward) {
  	// from beginning or end
    ((Action)(actionList.elementAt(currentAction = (forward) ? 
    															0 : actionList.size()-1))).play(forward);
  }

}
