/*
 * Builds one playing card as a thin 3D box whose bottom side carries the face and whose top side
 * carries the back. The constructor composes a face bitmap from the deck's sheets: corner value
 * and suit icons, then either royal art or a pip layout from the format table. setFace, texture
 * and colorModel choose textures or flat colors by CardPlayer.textures, and faceState is kept so
 * texture() can redraw the face after a mode change. Highlight and selection only change the tint,
 * and selection wins over highlight.
 */
package gui.wt;

import card.Card;
import card.CardConstants;
import card.CardPlayer;

import java.awt.Color;
import java.awt.Point;

import wildtangent.webdriver.WTBitmap;

import daldetix.Prop;
import daldetix.action.Action;

public class WTCard extends Prop implements CardConstants
{
    public static final int CARD_WIDTH = 92, CARD_HEIGHT = 128, H_MARGIN = 2, V_MARGIN = 7, PADDING = 2, 
            CORNER_ICON_DIMENSION = 16, ICON_DIMENSION = 20, ROYAL_WIDTH = 52, ROYAL_HEIGHT = 86;
    public static final float DEPTH = 0.001f, SCALE = 0.6f;
    public boolean isVisible = false;
    
    public static final Color COLOR_HIGHLIGHT = new Color(255, 255, 200), COLOR_SELECT = Color.white, COLOR_NORMAL = Color.white;
    static Color highlight = COLOR_HIGHLIGHT, select = COLOR_SELECT, normal = COLOR_NORMAL;
    
    WTBitmap cardImage, wipeBM;
    boolean selected = false;
    Card card;
    Action moveAbs, move, rotate, fan;
    public boolean highlighted = false;
    private Color cardBack = new Color(106, 145, 184);
    private Object faceState;
    private boolean colorCardFace = false;    
    
    public void setFace() {setFace("");}
    
        
    public void setFace(Object state)
    {
        faceState = state;
        // A null state means face down; setFace() passes an empty string, which counts as face up.
        colorCardFace    = state == null;
        if(!CardPlayer.textures && colorCardFace)
        {
            model.removeTexture();
            colorModel(cardBack, false);
            return;
        }
        else if(!CardPlayer.textures)
        {
            colorModel(normal, false);
        }
        // Face down shows a sub-rectangle of wipeBM on the bottom side; face up shows cardImage
        // from u 0 to 0.71875, which equals 92/128.
        model.setTexture(state == null ? wipeBM : cardImage, "bottom");
        model.setTextureRect("bottom",   state == null ? 0.8046875f : 0.0f,  state == null ? 0.33984375f : 0.0f,
                state == null ? 0.9921875f : 0.71875f,   state == null ? 0.66015625f  : 1.0f);
    }
    
    public WTCard(WTDeck deck, Card c)
    {
        super(deck);
        card = c;
        
        wipeBM = deck.royals;
        cardImage = createBitmap(deck.card.getWidth(), deck.card.getHeight());
        cardImage.copyRect(deck.card);
        cardImage.setColorKey(255, 255, 0);

        Point p = getCoords(card.value, card.suit, false);
        // Top-left corner: the value icon at the top, then the suit icon one padding below it.
        cardImage.copyRect(deck.numbers, 0, p.x, p.y, CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION, PADDING,             V_MARGIN,         CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION);
        cardImage.copyRect(deck.numbers,    0, card.suit*CORNER_ICON_DIMENSION, 0, CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION, PADDING,             V_MARGIN+PADDING+CORNER_ICON_DIMENSION,    CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION);
        
        p = getCoords(card.value, card.suit, true);
        cardImage.copyRect(deck.numbers180, 0, p.x, p.y, CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION, CARD_WIDTH-PADDING-CORNER_ICON_DIMENSION, CARD_HEIGHT-V_MARGIN-CORNER_ICON_DIMENSION,        CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION);
        // The bottom-right suit icon is counted from the right and bottom edges of the rotated
        // sheet, so suit s starts at width-(s+1)*16.
        cardImage.copyRect(deck.numbers180, 0, deck.numbers180.getWidth()-(card.suit+1)*CORNER_ICON_DIMENSION, deck.numbers180.getHeight()-CORNER_ICON_DIMENSION,     CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION, CARD_WIDTH-PADDING-CORNER_ICON_DIMENSION, CARD_HEIGHT-V_MARGIN-PADDING-2*CORNER_ICON_DIMENSION,   CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION);

        //number of suit icons in each of the three columns, per card value
        int format[][] = 
        {
            {0, 1, 0},
            {0, 2, 0},
            {0, 3, 0},
            {2, 0, 2},
            {2, 1, 2},
            {3, 0, 3},
            {3, 1, 3},
            {3, 2, 3},
            {4, 1, 4},
            {4, 2, 4},
        };

        // Royal art sits in a grid of 52x86 cells with one pixel subtracted per step: suit 2,
        // value 11 reads from x = 104-2 = 102, y = 86-1 = 85, and is drawn into a 56x96 area.
        if(card.value >= 10)
        {
            cardImage.copyRect(deck.royals, 0, ROYAL_WIDTH*card.suit-card.suit, ROYAL_HEIGHT*(card.value-10)-(card.value-10), ROYAL_WIDTH, ROYAL_HEIGHT, H_MARGIN+CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION, ROYAL_WIDTH+4, 96);        
        }
        else if(card.value != 0 || card.suit != 0)
        {
            for(int dir = 0; dir < 3; dir++)
            {
                for(int i = 0; i < format[card.value][dir]; i++)
                {
                    // Values 7 and 9 shift the middle column's pips down by one slot.
                    int offset = (card.value == 7 || card.value == 9) && dir == 1 ? 1 : 0;
                    float base = 96.0f;
                    float percent = (float)(i+offset)/(float)Math.max(1, format[card.value][dir]+(offset != 0 ? 1 : -1));
                    // A single pip sits at 48-10 = 38, or 48-26 = 22 for value 6. For value 3 (two
                    // pips per side column) percent is 0 then 1, giving y = 0 and 96-20 = 76.
                    int y = format[card.value][dir] == 1 ? 48-(int)(ICON_DIMENSION/(card.value == 6 ? 0.75f : 2.0f)) : (int)(base*percent)-(int)(ICON_DIMENSION*Math.abs(offset-percent));
                    // The lower half of a column uses the rotated sheet: with two pips the second
                    // is flipped, and a single pip never is.
                    boolean flipped = i >= Math.ceil(format[card.value][dir]/2.0f);
                    int x = Math.abs((flipped ? deck.numbers180.getWidth() : 0)-(card.suit+(flipped ? 1 : 0))*ICON_DIMENSION);
                    cardImage.copyRect(flipped ? deck.numbers180 : deck.numbers, 0, x, flipped ? 0 : deck.numbers.getHeight()-ICON_DIMENSION, ICON_DIMENSION, ICON_DIMENSION, CORNER_ICON_DIMENSION+dir*ICON_DIMENSION,             CORNER_ICON_DIMENSION+y,    ICON_DIMENSION, ICON_DIMENSION);
                }
            }
        }
        else
            cardImage.copyRect(deck.royals, 0, 204, 0, ROYAL_WIDTH, ROYAL_HEIGHT, H_MARGIN+CORNER_ICON_DIMENSION, CORNER_ICON_DIMENSION, ROYAL_WIDTH+4, 96);        

        setModel(scene.createBox(0.6666667f, DEPTH, 1.0f));

        setScale(SCALE);
        // texture() redraws the face from faceState, which is still null here, so the following
        // setFace() leaves a new card face up.
        texture();
        setFace();
        container.setPickPriority(200);
        setHighlight(false);        
        
        // Movement and rotation actions are created once and reused by callers.
        move = createAction("Move3D", this);
        moveAbs = createAction("MoveAbs3D", this);
        rotate = createAction("Orientate3D", this);
        fan = createAction("Rotate3D", this);
    }
        
    public void paintSelected(boolean isSelected)
    {
        colorModel(isSelected ? select : normal, isSelected);
    }
    
    public void destroy()
    {
        // Destroys the card's own face bitmap; wipeBM is the deck's shared royals bitmap, so it is
        // only let go.
        cardImage.destroy();
        cardImage = null;
        wipeBM = null;
        super.destroy();
    }
    
    public void recenter()
    {
        container.setPosition(0, 0, 0);
        setPosition(0, 0, 0);
        setOrientation(0, 1, 0, 0);
    }
    
    public void texture()
    {        
        // Without textures the back is a flat cardBack color; with them it shows the same back
        // region of wipeBM used for a face-down bottom.
        if(!CardPlayer.textures)
        {
            model.removeTexture();
            model.setColor(cardBack.getRed(), cardBack.getGreen(), cardBack.getBlue(), "top");
        }
        else
        {
            model.setColor(255, 255, 255, "top");
            setTexture(wipeBM, "top");
            model.setTextureRect("top",    0.8046875f,  0.33984375f, 0.9921875f,   0.66015625f);
        }
        setFace(faceState);
    }
    
    public void setHighlight(boolean yes)
    {
        highlighted = yes;
        // Selection overrides highlight, but the highlight flag still decides whether the top side
        // keeps its own color.
        colorModel(selected ? select : yes ? highlight : normal, yes);
    }
    
    private Point getCoords(int id, int suit, boolean inOrder)
    {
        // Value 0 is looked up as 13. Even suits start 16 cells in, odd suits 3, on an 8-wide grid
        // of 16-pixel cells; inOrder mirrors the cell for the rotated sheet. Value 5 of suit 1
        // gives cell 8, so (0,16), or (112,96) when mirrored.
        if(id == 0) id = 13;
        int i = id+(suit%2 == 0 ? 2*8 : 3), a = inOrder ? 7 : 0, b = inOrder ? 7 : 0;
        int col = Math.abs(a-i%8), row = Math.abs(b-i/8);
        return new Point(col*CORNER_ICON_DIMENSION, row*CORNER_ICON_DIMENSION);
    }
    
    private void colorModel(Color color, boolean isSelect)
    {
		// In flat-color mode the top is reset to cardBack unless selecting, and the bottom shows
		// cardBack while face down.
		if(!CardPlayer.textures)
    	{
	        model.setColor(color.getRed(), color.getGreen(), color.getBlue());
            if(!isSelect) model.setColor(cardBack.getRed(), cardBack.getGreen(), cardBack.getBlue(), "top");
            color = colorCardFace ? cardBack : color;
            model.setColor(color.getRed(), color.getGreen(), color.getBlue(), "bottom");
            model.setMaterial(0, 0, 0, 0, 0, 0, 0);
		}
        else
		{
			// In textured mode the tint travels through the material while the base color is
			// black.
			model.setColor(0, 0, 0);
			model.setMaterial(color.getRed(), color.getGreen(), color.getBlue(), 0, 0, 0, 0);
		}
    }
    
    public void setSelect(boolean yes)
    {
        selected = yes;
        paintSelected(yes);
    }
    
}
