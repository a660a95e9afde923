/*
 * Holds a list of child actions and drives them as one action. play() readies the children and
 * registers the combo; run() waits out the combo's own delay, then hands each tick to the
 * subclass's onRun, while onPlay starts the children. stop() and setTarget are passed down to
 * every child.
 */
package daldetix.action;

import java.util.Vector;

import daldetix.Stage;
import daldetix.StageObject;
import daldetix.Vector3D;

/**
 * The <code>ActionCombo3D</code> is a superclass for the classes that combine actions
 */

public abstract class ActionCombo3D extends Action {
  
  /**A Vector object in which to hold the actions to be run*/
  public Vector actionList = new Vector();
  
  /**
   * True while the combo's own delay is still running; the children are not started until run()
   * clears it.
   */
  boolean delaying = false;
  
  /**Default constructor*/
  public ActionCombo3D() {
  }

  /**
   * Stops the running of this action
   */
  public void stop() {
    // for each elem, stop them
	actionList.trimToSize();
	
    for (int i = 0; i < actionList.size(); i++) {
      ((Action) actionList.elementAt(i)).stop();
    }
    super.stop();
  }

  /**
   * Sets the target
   * 
   * @param object - the object on which to perform the action
   */
  public void setTarget(StageObject object) {
    super.setTarget(object);
    
    // set all elements of actionList to this target
    for (int i = 0; i < actionList.size(); i++) {
      ((Action) actionList.elementAt(i)).setTarget(object);
    }
  }
  
  
  /**
   * Adds the specified action to the actionList, from which its performance
   * is handled according to the rules of the specific combo-action
   * 
   * @param action the action to add to the list
   */
  public void add(Action action) {
    // Only a child without a target gets the combo's target and this combo as parent; a child
    // added with its own target keeps parent unset, so its postEvent registers it with the stage.
    if (action.target == null) {
      action.target = target;
      action.parent = this;
    }
    
    if (!actionList.contains(action)) {
      actionList.addElement(action);
    }
  }
  /**
   * Performs the action, running all contained actions according to the node
   * type and its rule iteration
   * 
   * @param forward the direction the action is run.  If true, runs forward; if false,
   * 			    runs in reverse
   */
  public void play(boolean forward) {
    // if playing stop
    if (isPlaying()) stop();
    
    // are there established playable actions
    if (actionList.size() > 0) {
      // With an empty list, play() does nothing and status is left as it was.
      direction = (forward) ? "forward" : "backward";
      
      for (int i = 0; i < actionList.size(); i++) {
        // set the targets to the right targets
        Action a = ((Action) actionList.elementAt(i));
        if (a.target == null) a.target = target;
      }
      bouncing = !forward;
      
      // set as running action
      delaying = (delay != 0 || bounceDelay != 0);
      
      // postEvent runs before onPlay, so the combo is already playing when the children play,
      // which keeps them off the stage list.
      postEvent();
            
      // A zero startTime makes the first run() tick start the delay clock.
      startTime = 0;
      if (!delaying) onPlay(forward);
    }
  }
  
  /**
   * Runs the action
   *
   */
  public abstract void onRun();

  
  /**
   * Does nothing; combined actions update through their contained actions
   */
  public void update() {
   
  }
  
  /**
   * Runs the action
   *
   */
  public void run() {
  	
  	// first time?
  	if (startTime==0) getStartTime();

  	
  	// delaying is set when either delay is nonzero, but only the delay for the current direction
  	// is waited for; e.g. delay 500 forward with startTime 10000 keeps returning until RUN_TIME
  	// 10500.
  	if (delaying) {
  		// delay
  		if ((!bouncing && Stage.RUN_TIME - startTime < delay) 
  		|| (bouncing && Stage.RUN_TIME - startTime < bounceDelay))return;
  		
  		// game on
  		delaying = false;  		
  		onPlay(direction.equalsIgnoreCase("forward"));
  	}
  	  	 
  	onRun();
  }
  
  public abstract void onPlay(boolean forward);
  
  public Vector3D getFromVector() { return new Vector3D(); }

  public void remove(Action action) {
    actionList.removeElement(action);
	actionList.trimToSize();
  } 

}
