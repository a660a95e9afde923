/*
 * Connects the hosting stage to the card game. String settings become the static preferences on
 * CardPlayer, with fixed defaults for a null skill, cheat, think or sort value. Start, stop and
 * new-game requests reach rules only once ready() finds a loaded gui and a local player.
 */
package card;

import gui.wt.WTCardGUI;

import daldetix.Util;
import daldetix.DaldeTix;

public abstract class CardStage extends DaldeTix {
	/** The card GUI object. */
	public WTCardGUI gui;
	/** Pointer to the local CardPlayer */
	public CardPlayer player;
	public CardRules rules;
	public static int[] SORT_ORDER = {
		0, 1, 2, 3
	};
	
	private boolean setHigh = false;
	
	/** Start the game. */
	public boolean startGame() {
		if (!ready())
			return false;
		// rules.startGame marks the local player as playing, returns all cards to the deck and
		// starts a game.
		rules.startGame();
		return true;
	}
	
	public void onExitFullscreen() {
		gui.controlBox.fullscreen.setImages("fullscreen", "wpg");
	}
	
	public void setAudio(String audio) {
		// a missing value turns audio on while the scene is not yet initialized
		CardPlayer.audio = audio == null && stage != null && !stage.scene.getInitStatus(2)
			|| Util.strToBool(audio);
	}
	
	public void setCheat(String cheat) {
		CardPlayer.cheat = (cheat == null ? false : Util.strToBool(cheat));
	}
	
	public void unload() {
		if (gui != null)
			gui.destroy();
		
		super.unload();
	}
	
	/** Pass the local player's turn. */
	public void pass() {
		if (ready())
			player.pass();
	}
	
	/** Create a new game. */
	public void newGame() {
		if (!ready())
			return;
		// Marks the local player as playing before rules.newGame stops the old game without an
		// end-game event and starts another.
		player.playing = true;
		rules.newGame();
	}
	
	public void setSkill(String skill) {
		CardPlayer.skill = (skill == null ? 1 : Util.strToInt(skill));
	}
	
	/** Turn animation on and off. */
	public void setAnimation(String anim) {
		// a missing value turns animation on while the scene is not yet initialized
		CardPlayer.animation = anim == null && stage != null && !stage.scene.getInitStatus(2)
			|| Util.strToBool(anim);
	}
	
	public void block() {
		stage.phoneHome(11, DaldeTix.BrowserName + DaldeTix.BrowserVersion) ;
	}

	public void setFirst(String first) {
		
	}
	
	/** Turn textures on and off. */
	public void setTextures(String texture) {
		// a missing value turns textures on while the scene is not yet initialized
		CardPlayer.textures = texture == null && stage != null && !stage.scene.getInitStatus(2)
			|| Util.strToBool(texture);
	}
	
	public boolean stopGame() {
		if (!ready())
			return false;
		// Returns true only when a game was running and the local player stopped it; otherwise
		// nothing changes.
		if (rules.isPlaying()) {
			player.stop();
			return true;
		}
		return false;
	}
	
	private boolean ready() {
		if (gui == null)
			return false;
		// All three conditions are needed: the gui is present, the gui is loaded and a player is
		// set.
		if (gui.isLoaded() && player != null) 
			return true;
		return false;
	}
	
	/** Turn AI thinking on and off. */
	public void setThink(String think) {
		CardPlayer.think = (think == null ? true : Util.strToBool(think));
	}
	
	/** Set the sort order and whether the ace is high. */
	public void setSort(String sort, boolean aceIsHigh) {
		CardPlayer.sort = (sort == null ? 0 : Util.strToInt(sort));
		// Only the first call decides aceIsHigh; later calls change only the sort order.
		if (!setHigh) {
			setHigh = true;
			CardPlayer.aceIsHigh = aceIsHigh;
		}
	}
}
