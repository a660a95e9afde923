/*
 * Loads four card bitmaps. Once all four have reported through onLoadComplete, it builds one
 * WTCard per card of the CardDeck, keyed by Card in a Hashtable. update restacks the cards of a
 * CardSpot, and texture re-textures every built card.
 */
package gui.wt;

import card.Card;
import card.CardDeck;
import card.CardSpot;

import java.util.Enumeration;
import java.util.Hashtable;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTObject;

import daldetix.Prop;
import daldetix.Stage;

/**
 * This class holds a list of all the possible cards in a deck.
 * @see WTCard 
 */
public class WTDeck extends WTSpot
{
	/**
	 * Here to hold all of our cards
	 */
	private Hashtable cards = new Hashtable();
	
	/**
	 * The bitmap with the card numbers
	 */
	WTBitmap numbers;
	
	/**
	 * The card numbers rotated by 180 degrees
	 */
	WTBitmap numbers180;
	
	/**
	 * The bitmap with the royal card images
	 */
	WTBitmap royals;
	
	/**
	 * The background of the card	 
	 */
	WTBitmap card;
	
	/**
	 * Counts onLoadComplete calls; cards are built only on the fourth.
	 */
	private int loadCounter = 0;
	
	CardDeck deck;
	
	public WTDeck(Prop parent, CardDeck deck)
	{
		super(parent);
		this.deck = deck;
		
		numbers = createBitmap(Stage.IMAGES_PATH + "game/card_numbers.wpg", true);
		numbers180 = createBitmap(Stage.IMAGES_PATH + "game/card_numbers_180.wpg", true);
		royals = createBitmap(Stage.IMAGES_PATH + "game/card_royals.wpg", true);
		card = createBitmap(Stage.IMAGES_PATH + "game/card.wpg", true);
		
		royals.setColorKey(192, 192, 192);
		numbers.setColorKey(255, 255, 255);
		numbers180.setColorKey(255, 255, 255);		
	}
	
	public void destroy()
	{
		//removes the associated cards with this spot
		
		card = null;
		royals = null;
		numbers180 = null;
		numbers = null;
		
		cards.clear();
		cards = null;
		
		super.destroy();
	}
	
	/*
	 * Builds the cards once all four bitmaps have loaded
	 */
	public void onLoadComplete(WTObject o)
	{		
		loadCounter++;		
		
		if (loadCounter == 4)
		{			
			for (int i = deck.size()-1; i >= 0; i--)
			{		
				WTCard c = new WTCard(this, deck.cardAt(i));				
				
				// A lower index sits higher: with 52 cards, index 0 is at 0.104 and index 51 at
				// 0.002. Pick priority 100 - i falls from 100 to 49 down the stack.
				c.setPosition(0, 0.002f*deck.size() - 0.002f*i, 0);
				c.container.setPickPriority(100-i);				
				
				cards.put(deck.cardAt(i), c);
			}			
		}
	}
	
	public WTCard getCard(Card c)
	{
		// Returns null for a card not yet built, since Hashtable.get returns null for a missing
		// key.
		return ((WTCard) cards.get(c));
	}
	
	public void update(CardSpot spot)
	{
		// Uses the same 0.002-unit stacking as the initial build, with priorities counting down
		// from 150, above the deck's initial 100 - i range. It also clears any spin or tilt.
		for (int i = spot.size()-1; i >= 0; i--)		
		{				
			WTCard c = getCard(spot.cardAt(i));			
			
			c.setPosition(0, 0.002f*spot.size() - 0.002f*i, 0);
			c.setConstantRotation(0, 1, 0, 0);
			c.setOrientation(0, 1, 0, 0);
			c.container.setPickPriority(150-i);
		}	
	}
	
	public void texture()
	{
		Enumeration e = cards.keys();
		
		while (e.hasMoreElements())
		{
			getCard((Card) e.nextElement()).texture();
		}
	}
}
