/*
 * Animates a Vector3D from from to to over duration milliseconds, and subclasses apply the result
 * to a target in update(). play() or playFrom() back-dates startTime against Stage.RUN_TIME and
 * registers the action with the target's stage. Each run() tick turns elapsed time into
 * percentComplete, and runUpdate() then interpolates currentVector and calls update(). When
 * percentComplete leaves 0..1, stopCheck() picks a bounce, a repeat or stop(), and stop() starts
 * any action set with setOnStop. Inside a playing ActionCombo3D, the parent calls run() instead of
 * the stage.
 */
package daldetix.action;

import daldetix.Stage;
import daldetix.StageObject;
import daldetix.Vector3D;

/**
 * The <code>Action</code> class is the base class for timed actions that move
 * a vector from a start value to an end value over their duration.
 */

public abstract class Action {
  
  /** The number of milliseconds for the action */
  public int duration = 1000;
  
  /** The number of times to repeat the action */
  public int repeat = 0;
  
  /** Sets whether to run the action again back to its starting point*/
  public boolean bounce = false;
  
  /** The status of the action (playing, paused, bouncing, repeating, stopped) */
  public String status = "stopped";
  
  /** The running direction of the action (forward, backward) */
  public String direction = "forward";
  
  /**The name of the action*/
  public String name = "";
  
  /**The target on which the action is performed*/
  public StageObject target;
  
  /**
   * The combo holding this action, set by ActionCombo3D.add; while that combo is playing,
   * postEvent does not register this action with the stage.
   */
  public ActionCombo3D parent;
  
  /** The current play time of the action in milliseconds */
  public int currentTime = 0;
  
  /** The current repeat number of the action */
  public int currentRepeat;
  
  /** The number of milliseconds to delay the action before playing it forward */
  public int delay = 0;
  
  /** The number of milliseconds to delay the action before playing backwards */
  public int bounceDelay = 0;
  
  /** Indicates the time at which the action was paused*/
  public int pauseTime = 0;
  
  /** Indicates the percentage complete of the action
   *  if action has finished, indicates how far past start or end of loop it
   *  is */
  public float percentComplete = 0;

  /** Indicates the time at which the action starts its play cycle */
  public long startTime = 0;
  
  /**Indicates whether the action's ratios are taken backwards for action play*/
  public boolean bouncing = false;
  
  /**Indicates the play direction of the action at the time of its calling
   * pause()
   */
  public boolean pauseDirection = true;
  
  /**Indicates if the action has been played in reverse*/
  public boolean bounced = false;
  
  /**Indicates if the from vector is taken from the target when playing*/
  public boolean fromSet = false;
  
  /**Indicates if the start time should be set when run() is first called*/
  public boolean initTime = false;
  
  /** The target location to which the action will move over its duration */
  public Vector3D to = new Vector3D();
  
  /** The location from which the action will move over its duration */
  public Vector3D from = new Vector3D();
  
  /**The current state of the action as specified in its changing attributes*/
  public Vector3D currentVector = new Vector3D();
  
  private Thread t;
  
  /** Indicates the action to start on completion of the action */
	Action continuer;
  
  /**
   * Constructs a default instance of an <code>Action</code> object.
   */
  public Action() {}
  
  /**
   * Stops the action, clamping its progress and applying the final update
   */
  public void stop() {
    if (!isPlaying()) return;
    bounced = false;
    direction = "";
    currentRepeat = 0;
    // Clamps the overshoot left by run(), e.g. 1.04 after a late tick becomes 1, so the final
    // update lands exactly on to, or on from when reversing.
    percentComplete = (percentComplete<0) ? 0 : (percentComplete>1) ? 1 : percentComplete;

    // The follow-up action starts before the final update and is then cleared, so it runs only
    // once.
    if (continuer != null) {
    	continuer.play();
    	continuer = null;
    }

    runUpdate();
    
    status = "stopped";
    
  }
  
  /**
   * Sets the target
   * 
   * @param target - the object on which to perform the action
   */
  public void setTarget(StageObject target) {
    // Stops only when moving to a different target that this action currently drives.
    if (target != this.target && this.target != null && this.target.action == this) {
      stop();
    }
    this.target = target;
  }

  /**Runs the update operation for the action*/
  public void runUpdate() {
  	// Keeps currentTime in step with the percentage, then interpolates each component linearly;
  	// e.g. from.x 2 and to.x 6 at 0.25 give 3. Subclasses read currentVector or percentComplete in
  	// update().
  	currentTime = (int)((float)(duration) * percentComplete);
    
    // change vector x, y, z by same percent change
    currentVector.x = from.x + percentComplete * (to.x - from.x);
    currentVector.y = from.y + percentComplete * (to.y - from.y);
    currentVector.z = from.z + percentComplete * (to.z - from.z);
    currentVector.angle = from.angle + percentComplete * (to.angle - from.angle);
    currentVector.forwardX = from.forwardX + percentComplete * (to.forwardX - from.forwardX);
    currentVector.forwardY = from.forwardY + percentComplete * (to.forwardY - from.forwardY);
    currentVector.forwardZ = from.forwardZ + percentComplete * (to.forwardZ - from.forwardZ);
    currentVector.upX = from.upX + percentComplete * (to.upX - from.upX);
    currentVector.upY = from.upY + percentComplete * (to.upY - from.upY);
    currentVector.upZ = from.upZ + percentComplete * (to.upZ - from.upZ);
    
    update();
  }
  
  /**
   * Sets a action that will be called after this action has stopped
   * 
   * @param run2 the action(s) to run next
   */
  
  public void setOnStop(Action run2) {
  	continuer = run2;
  }
  
  /**Orders the resume of a action that had been paused.*/
  public void resume() {
    if (status.equalsIgnoreCase("paused")) playFrom(pauseTime, pauseDirection);
  }
  
  /**Orders the forward play of the action.*/
  public void play() { play(true); }
  
  /**
   * Orders the play of the action.
   * 
   * @param forward the direction the action is played.  If true, plays forward; if false, plays in reverse
   */
  public void play(boolean forward) {
  	// start before the delay, or past the end by the bounce delay when reversing
    playFrom((forward)? -(delay) : duration + bounceDelay, forward);
  }
  
  /**
   * Sets the value from which the action, if forward-playing, will change its vector
   * 
   * @param value - the value to be assigned to all components the start vector
   */
  public void setFrom(float value) {
    // Clearing fromSet keeps playFrom from replacing this start with the target's state; the
    // overloads that take separate components clear it too.
    from = new Vector3D(value, value, value);
    fromSet = false;
  }
  
  /**
   * Sets the x, y, and z components from which the action, if forward-playing,
   * will begin
   * 
   * @param x - xLocation from which to start the action
   * @param y - yLocation from which to start the action
   * @param z - ZLocation from which to start the action
   */
  public void setFrom(float x, float y, float z) { from = new Vector3D(x, y, z); fromSet = false; }
  
  /**
   * Sets the starting point, direction, and angle from which the action will be
   * played if played forwards
   * 
   * @param x the starting point's x component
   * @param y the starting point's y component
   * @param z the starting point's z component
   * @param angle the angle assigned to the direction of the action
   */
  public void setFrom(float x, float y, float z, float angle) {
    from = new Vector3D(x, y, z, angle);
    fromSet = false;
  }
  
  /**
   * Sets the starting point and target orientation vector and the up vector from
   * which the action will be played if played forwards
   * 
   * @param x the starting point's x component
   * @param y the starting point's y component
   * @param z the starting point's z component
   * @param forwardX the orientation vector's x component
   * @param forwardY the orientation vector's y component
   * @param forwardZ the orientation vector's z component
   */
  public void setFrom(float x, float y, float z, float forwardX, float forwardY,
      float forwardZ) {
    from = new Vector3D(x, y, z, forwardX, forwardY, forwardZ);
    fromSet = false;
  }
  
  /**
   * Sets the Vector3D object of properties from which the action will be played
   * forwards
   * 
   * @param v the vector3D object specifying the starting point of direction
   */
  public void setFrom(Vector3D v) {
    // As with setFrom(float), clearing fromSet makes this vector the start for the next play.
    from = v;
    fromSet = false;
  }
  
  /**
   * Sets the value to which the action will change its vector
   * 
   * @param value - the value to be assigned to all components of the end vector
   */
  public void setTo(float value) { to = new Vector3D(value, value, value); }

  /**
   * Sets the x, y, and z components to which to move the object, if forward-playing
   * 
   * @param x - xLocation for the end of the action
   * @param y - yLocation for the end of the action
   * @param z - ZLocation for the end of the action
   */
  public void setTo(float x, float y, float z) { to = new Vector3D(x, y, z); }

  public boolean isPlaying() { return status.equalsIgnoreCase("playing"); }
  
  /**
   * Sets the ending point, direction, and angle to which the action will move
   * the object if played forwards
   * 
   * @param x the ending point's x component
   * @param y the ending point's y component
   * @param z the ending point's z component
   * @param angle the angle of the direction of the ending point of the action
   */
  public void setTo(float x, float y, float z, float angle) { to = new Vector3D(x, y, z, angle); }

  /**
   * Sets the ending point and target orientation vector and up vector to which the
   * action will be played if played forwards
   * 
   * @param x the ending point's x component
   * @param y the ending point's y component
   * @param z the ending point's z component
   * @param forwardX the orientation vector's x component
   * @param forwardY the orientation vector's y component
   * @param forwardZ the orientation vector's z component
   */
  public void setTo(float x, float y, float z, float forwardX, float forwardY,
      float forwardZ) {
    to = new Vector3D(x, y, z, forwardX, forwardY, forwardZ);
  }

  /**
   * Sets the Vector3D object of properties to which the action will move the
   * object if played forwards
   * 
   * @param v the Vector3D object specifying the ending point of the action
   */
  public void setTo(Vector3D v) { to = v; }

  /**Reverses the direction in which the action is set to play*/
  public void reverse() { playFrom((int)(percentComplete*duration),bouncing); }
  
  /**
   * Calculates the percentage of play time the playing action has completed
   *
   * @param millis the current time in milliseconds at which the action has played
   * @return the percent complete, a number between 0 and 1; can return -1 if during the delay
   *         period, or 2 if during the bounce delay period
   */
  private float getPercent(float millis) {
    // A zero or negative duration lands outside 0..1, so run() goes straight to stopCheck.
    if (duration <= 0) {
      return (bouncing) ? 2 : -1;
    }
    // Forward, elapsed/duration is floored at 0, so the delay holds the start; backward, 1 -
    // elapsed/duration is capped at 1, so the bounce delay holds the end. E.g. duration 1000,
    // backward, elapsed 250 gives 0.75.
    float x = millis/duration;
    return (bouncing) ? Math.min(1 - x, 1) : Math.max(x, 0);
  }
  
  /**
   * Updates the target for the current state of the action
   */
  public abstract void update();
  
  /**
   * Sets the rules and properties for the action
   */
  public void setProperties(Vector3D f, Vector3D t, int durationPar, int delayPar, int bdelayPar, int repeatPar,
      boolean bounceParam) {
    // Stops first; negative duration and delays become 0, and a null t keeps the current to. A
    // null f leaves from null, so the next play reads the start from the target via getFromVector.
    // A negative repeat loops without end.
    stop();
    from = f;
    to = (t == null) ? to : t;
    duration = Math.max(0, durationPar);
    delay = Math.max(0, delayPar);
    bounceDelay = Math.max(0, bdelayPar);
    repeat = repeatPar;
    bounce = bounceParam;
    
    fromSet = false;
  }

	/**
	 * Sets startTime instead of returning it. If playFrom ran while Stage.RUN_TIME was still 0,
	 * the currentTime offset is applied now; otherwise a zero startTime means not yet started and
	 * is set to the present time.
	 */
	public void getStartTime() {
		if (initTime) {
			initTime = false;
			float currentPer = (float) currentTime / duration;
			startTime = Stage.RUN_TIME - (long) (duration * ((!bouncing) ? currentPer : 1 - currentPer));
		}
		if (startTime==0) startTime = Stage.RUN_TIME;
	}

  public void pause() {
    if (isPlaying()) {
      status = "paused";
      // Saves progress in milliseconds and the direction, so resume() can replay from them.
      pauseTime = (int)(percentComplete*duration);
      pauseDirection = direction.equalsIgnoreCase("forward");
    }
  }

  public void playFrom(int time, boolean forward) {
  	postEvent();
  	
  	// clamp only the end opposite the delay being played through
  	int scrubby = (!forward && time < 0) ? 0 : (forward && time > duration) ? duration : time;
    
    direction = (forward) ? "forward" : "backward";
    bouncing = !forward;
    
    percentComplete = (bouncing) ? 1 : 0;
    currentTime = scrubby;
    
    if (Stage.RUN_TIME==0) {
    	initTime = true;
    }else {
    	// Back-dates startTime so elapsed time matches currentTime. E.g. play() with delay 500 and
    	// duration 1000 gives currentTime -500 and startTime RUN_TIME+500, so the percentage stays
    	// 0 for 500 ms; reversing with bounceDelay 200 gives currentTime 1200 and startTime
    	// RUN_TIME+200.
    	float currentPer = (float) currentTime / duration;
    	startTime = Stage.RUN_TIME - (long) (duration * ((!bouncing) ? currentPer : 1 - currentPer));
    }
    
    
    // Reads as (from null and fromSet false) or fromSet: a null start, or one already taken from
    // the target, is read again from the target by getFromVector, and fromSet stays true for later
    // plays.
    if (from == null && !fromSet || fromSet) {
      fromSet = true;
      from = getFromVector();
    }
  }

  /**
   * Called when a pass ends. A pending bounce comes first, and play(bouncing) plays opposite to
   * the pass just ended. Otherwise the action stops once currentRepeat reaches repeat, unless
   * repeat is negative; e.g. repeat 2 without bounce gives three forward passes. Each repeat
   * restarts forward and clears bounced, so a bounce follows every pass.
   */
  void stopCheck() {
    // used to stopCheck for repeats and bounces
	int x = (repeat < 0) ? 1 : 0;
	
    if (bounce && !bounced) {
      // This status and "repeating" are replaced by "playing" at once, because play() runs
      // postEvent.
      status = "bouncing";
      bounced = true; 
	    play(bouncing);
    } else if ( x == 0 && currentRepeat >= repeat) stop();
    else {
      currentRepeat++;
      status = "repeating";
      bounced = false;
      play();
    }
  }
  
  /**
   * With no target of its own, the action borrows its parent's; with neither, it returns before
   * setting status, so nothing plays.
   */
  public void postEvent() {
    if (target == null) {
      if (parent == null || parent.target == null) {
        // no target
        return;
      } else {
        target = parent.target;
      }
    }

    // Claims the target as its current action unless the parent shares that target.
    if (target.action != this && (parent == null || parent.target != target)) {
      target.action = this;
    }

    status = "playing";
    
    // register with the stage unless a playing parent runs this action
    if (parent == null || (parent != null && !(parent.isPlaying()))) {
    	// The contains check keeps bounces, repeats and replays from listing the action twice.
    	if (!target.hostStage.actionList.contains(this)) target.hostStage.actionList.addElement(this);
    }

  }
  
  /**
   * Runs the action
   *
   */
  public void run() {
  	// first time?
  	if (startTime==0 || initTime) getStartTime();

    // Inside 0..1 the vector is interpolated and applied; outside it, the pass is over and
    // stopCheck decides what follows.
    percentComplete = getPercent(Stage.RUN_TIME - startTime);
    
    if (percentComplete >= 0 && percentComplete <= 1) {
      runUpdate();
    }else {
    	// stop/repeat
    	stopCheck();
    }
  }
  
  public boolean isReversing() { return direction.equalsIgnoreCase("backward"); }
  
  /**
   * Returns a zero vector by default; subclasses override it to read the target's current
   * position, orientation or scale.
   */
  public Vector3D getFromVector() { return new Vector3D(); }
}
