/*
 * Runs every contained action side by side: onPlay starts each child in one direction, and each
 * onRun tick advances the children still playing. Once none is playing, control passes to the
 * inherited stopCheck. Pause, resume and reverse are passed on to every child.
 */
package daldetix.action;

/**
 * The <code>Action3D</code> class is a subclass of ActionCombo3D, and runs 'in
 * parallel' a simple list of actions
 */

public class Action3D extends ActionCombo3D {

  /**
   * Resumes the named action, running it from the state at which it was paused
   */
  public void resume() {
    // check if is paused
    if (status.equalsIgnoreCase("paused")) {
      // postEvent marks the group playing again, so the children it resumes are driven by the
      // group rather than registered with the stage.
      postEvent();
      
      for (int i = 0; i < actionList.size(); i++) {
        ((Action) actionList.elementAt(i)).resume();
      }
    }
  }

  /**
   * Runs, in parallel, the playing actions contained in the actionList; when
   * none of them is playing, checks for a bounce, repeat or stop
   */
  public void onRun() {
    boolean isFinished = true;

    for (int i = 0; i < actionList.size(); i++) {
      if (((Action) actionList.elementAt(i)).isPlaying()) {
        // run the action
        ((Action) actionList.elementAt(i)).run();
        
        isFinished = false;
      } 
    }
    
    // The group finishes only when no child is playing, so a pass lasts as long as its longest
    // child, counting that child's own delays, bounces and repeats.
    if (isFinished) stopCheck();
  }

  /**Reverses the direction of the Action in time*/
  public void reverse() {
    if (isPlaying()) {
      // Only the direction text is flipped here; each child's reverse() turns the child around
      // from its own current percentage.
      direction = (direction.equalsIgnoreCase("forward")) ? "backward"
          : "forward";
      
      // for each elem, reverse
      for (int i = 0; i < actionList.size(); i++) {
        ((Action) actionList.elementAt(i)).reverse();
      }
    }
  }

  /**Orders the action paused, pausing each action in the actionList
   */
  public void pause() {
    // check if is playing
    if (isPlaying()) {
      status = "paused";
      
      // for each elem, pause it
      for (int i = 0; i < actionList.size(); i++) {
        ((Action) actionList.elementAt(i)).pause();
      }
    }
  }

  /**Helper method for the play method -- called only if there is no delay
   * or if the call to play() marks the delay completion.  It calls the play()
   * method for each action in the actionList
   *
   * @param forward boolean indicating direction of playing
   */
  public void onPlay(boolean forward) {
    for (int i = 0; i < actionList.size(); i++) {
      ((Action) actionList.elementAt(i)).play(forward);
    }  
  }

}
