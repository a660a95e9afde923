/*
 * Base for computer players: a CardPlayer whose rules call onMove when its turn starts.
 */
package card;

public abstract class CardAI extends CardPlayer {
	public CardAI() {
		super();
	}
	
	public CardAI(String name) {
		super(name);
	}
	
	/**
	 * This function handles AI moves, when it is the AI's turn
	 */
	public abstract void onMove();
}
