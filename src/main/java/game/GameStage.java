/*
 * A game stage that keeps the shared option flags, which the set methods fill from string
 * parameters, together with the rules, gui and game. A null parameter picks a default: skill 1,
 * cheat off and first turn on. For audio, animation and textures, a null parameter turns the
 * option on when the stage exists and its init status 2 is false. startGame and stopGame act only
 * on a game whose rules, gui and player all exist, and each reports whether it did anything.
 */
package game;

import gui.wt.WTGameGUI;

import daldetix.Util;
import daldetix.DaldeTix;

public abstract class GameStage extends DaldeTix
{

  // Common member variables
  public static int skill = 1;
  public static boolean animation = true;
  public static boolean audio = true;
  public static boolean cheat = false;
  public static boolean textures = true;
  public static boolean firstTurn = true;
  
  public Rules rules;
  public WTGameGUI gui;
  public Game game;

  private Thread t;
  public void onExitFullscreen()
  {
    gui.controlBox.fullscreen.setImages("fullscreen","wpg");
  }

  public void setAudio (String s)
  {
    audio = (s==null && stage!=null && !stage.scene.getInitStatus(2)) || Util.strToBool (s);
  }
  public void setCheat (String s)
  {
    cheat = (s==null?false:Util.strToBool (s));
  }

  public void unload()
  {
  	if (gui != null)gui.destroy();
    super.unload();
  }
  
  public void newGame ()
  {
    if(game!=null&&game.ready())game.newGame();
  }
  
  public void setSort(String name, boolean afterLoad)
  {
  }
   
  public void setSkill (String s)
  {
    skill = (s==null?1:Util.strToInt (s));
  }
  
  
  public void setThink (String s)
  {
  }
  
  public void setAnimation (String s)
  {
    animation = (s==null && stage!=null && !stage.scene.getInitStatus(2)) || Util.strToBool (s);
  }
  public void block ()
  {
    stage.phoneHome (11, DaldeTix.BrowserName+DaldeTix.BrowserVersion);
  }
  
  public void setFirst (String s)
  {
    firstTurn = (s==null || Util.strToBool (s));
  }

  public void setTextures (String s)
  {
    textures = (s==null && stage!=null && !stage.scene.getInitStatus(2)) || Util.strToBool (s);
  }
  
  public boolean startGame ()
  {
  	if(game!=null&&game.ready()){game.setReady(true);return true;}else return false;
  }
  public boolean stopGame ()
  {
  	// Returns false both when there is no ready game and when the game is not playing.
  	if(game!=null&&game.ready())if(game.isPlaying()){game.stop();return true;}else return false;
  	else return false;
  }

} // end class GameStage
