/*
 * Renders a card game on a 3D table and turns mouse input into game actions. The rules side calls
 * the on* callbacks, and most of them only queue work in cardMoves: deck snapshots, turn starts
 * and single card moves. onRenderEvent then handles that queue in order, one item or one animation
 * at a time, and popCardQueue finishes each move. Setup order matters: onCreateDeck sets rules and
 * sizes spots, so it must run before onCreateSpots and onCreatePlayerSpots. setSort and the mouse
 * handlers need hostPlayer, which is set only by onCreatePlayerSpots. Subclasses supply the table
 * layout through the position* methods and the turn, hand and round hooks.
 */
package gui.wt;

import card.Card;
import card.CardAI;
import card.CardContainer;
import card.CardDeck;
import card.CardGUI;
import card.CardPlayer;
import card.CardRules;
import card.CardSpot;

import java.awt.Color;
import java.util.Vector;

import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTEventCallback;
import wildtangent.webdriver.WTObject;

import daldetix.Stage;
import daldetix.StageCallback;
import daldetix.Util;
import daldetix.Vector3D;
import daldetix.DaldeTix;
import daldetix.gui.FrameImage;
import daldetix.gui.WTFrame;
import daldetix.gui.WTFrameConstants;

/**
 * Abstract base for a game's 3D view. Subclasses place the deck, spots and players and react to
 * turn, hand and round ends.
 */
public abstract class WTCardGUI
    implements CardGUI, WTEventCallback, StageCallback
{

    // instant update the Deck
    private boolean instantUpdateDeck = false;

    // Instance Variables defined within this object and all overriding objects
    public boolean dealt = false;
    public boolean trick = false;
    /**
     * Created in onCreateDeck and also stored as spots[0], so card moves from or to the deck are
     * looked up like any other spot.
     */
    public WTDeck deck;
    /**
     * Queue of mixed items, told apart with instanceof in onRenderEvent: CardDeck snapshots,
     * CardPlayer turn starts and CardMover moves. The head item is removed only once it has been
     * fully handled.
     */
    public Vector cardMoves = new Vector();
    public Stage stage;
    /**
     * Indexed by game seat (gameID), not by screen position; filled in onCreatePlayerSpots.
     */
    public WTPlayer players[];
    public CardRules rules;
    public CardPlayer player;
    public CardPlayer currentPlayer;
    public MainControl controlBox;
    public DealBox dealBox;
    // Instance Variables used only in the WTCardGUI object only
    private boolean sort = false;
    /**
     * Run-time stamp before which the queue is not processed. An AI turn sets it 1000 to 1999 ms
     * ahead when CardPlayer.think is on.
     */
    long thinkTime = 0L;
    boolean loaded = false;
    boolean highlighted = false;
    /**
     * True while a mouse drag is rotating the table; card clicks and hovers are ignored meanwhile.
     */
    boolean rotatingTable = false;
    boolean sorting = false;
    /**
     * Selection state of the dragged sort card before the drag, restored when the drag ends.
     */
    boolean sortCardSelected = false;
    boolean showCards;
    private boolean texturesOn;
    /**
     * The move now animating. While it is non-null, no new move is started, and it is dequeued by
     * popCardQueue.
     */
    CardMover currentMover;
    WTAudioClip deal;
    WTPlayer hostPlayer;
    /**
     * Indexed by container ID: 0 is the deck, 1 to numberOfSpots are table spots, then one hand
     * per player.
     */
    WTSpot spots[];
    WTSpot focusSpot;
    WTCard sortCard = null;
    WTTable table;
    Status status;
    SortBox sortBox;
    WTFrame primary;
    WTFrame co;
    WTFrame banner;
    WTFrame copyright;
    Vector3D camPos;

    /**
     * Each run-time report is sent at most once per session.
     */
    private boolean notifySend5Min = false;
    private boolean notifySend15Min = false;

    private class CardMover
    {

        /**
         * 4 only marks the card selected, 1 stacks it on a trick pile, 3 scatters it as a dealt
         * card, and 2 places it without sound or animation.
         */
        int mode;
        boolean visible;
        WTCard card3D;
        Card card;
        CardSpot from;
        CardSpot to;

        CardMover(Card _card, CardSpot _from, CardSpot _to, boolean _visible, int _mode)
        {
            visible = _visible;
            card = _card;
            from = _from;
            to = _to;
            mode = _mode;
            // The 3D card is looked up when the move is queued, not when it plays.
            card3D = deck.getCard(card);
        }
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public CardRules getRules()
    {
        return rules;
    }

    public void onCardMove(Card card, CardSpot from, CardSpot to, boolean visible, int mode)
    {
        // Queued rather than applied, so moves animate one after another in onRenderEvent.
        cardMoves.addElement(new CardMover(card, from, to, visible, mode));
    }

    public WTPlayer getHostPlayer()
    {
        return hostPlayer;
    }

    public WTSpot getSpot(int i)
    {
        return spots[i];
    }

    public WTTable getTable()
    {
        return table;
    }

    public Stage getStage()
    {
        return stage;
    }

    /**
     * Builds the table, camera, lights, mouse and render hooks and all overlay frames. Deck, spots
     * and players come later from the on* creation callbacks.
     */
    public WTCardGUI(CardPlayer _player, Stage _stage)
    {
        player = _player;
        table = new WTTable(_stage);
        stage = _stage;
        resetCamera();
        // Taken after resetCamera, so camPos holds the default camera position.
        camPos = new Vector3D(stage.camera.camera.getPosition());

        stage.setOnResize(this);
        stage.addOnLoad(this);
        stage.pointLight[0].setPosition(0.0F, 5F, -5F);

        // The clip is created only when init status 3 is false; playback in onRenderEvent checks
        // the same status, so deal is never used while null.
        if (!stage.scene.getInitStatus(3))
        {
            deal = stage.scene.createAudioClip(Stage.AUDIO_PATH + "deal_ADPCM.wwv");
        }
        stage.setOnMouse(this, 2);
        stage.setFocusObject(stage.camera);
        stage.setMouseSupport(true, false, false);
        stage.setMouseRotationDirection(false, true);
        stage.setMouseRotation(true, false);
        stage.setOnRender(this);

        status = new Status(stage);
        sortBox = new SortBox(this);
        // Title text comes from the applet parameter game_name.
        new Title(stage, stage.applet.getParameter("game_name"));

        // Adds four corner frames. For example, n=3 gives "bottom_right" aligned right and bottom,
        // and n=0 gives "top_left" aligned left and top.
        int n = 0;
        do
        {
            WTFrame emptyBox = new FrameImage(stage, Stage.IMAGES_PATH + "layout/" + (n >= 2 ? "bottom" : "top") + "_" + (n % 2 != 0 ? "right" : "left") + ".wpg");
            emptyBox.setPickPriority(0);
            emptyBox.setAlignPadding(0, 0);
            emptyBox.setAlign(n % 2 != 0 ? WTFrameConstants.ALIGN_RIGHT : WTFrameConstants.ALIGN_LEFT,
                n >= 2 ? WTFrameConstants.VALIGN_BOTTOM : WTFrameConstants.VALIGN_TOP);
            emptyBox.setFrontDrop(false);
        } while (++n < 4);

        primary = new PrimaryBrand(stage);
        co = new CoBrand(stage);

        copyright = new CopyRight(stage);
        copyright.setAlign(WTFrameConstants.ALIGN_CENTER, WTFrameConstants.VALIGN_BOTTOM);
        banner = new AdBanner(stage);
        controlBox = new MainControl(stage);
        dealBox = new DealBox(stage);
    }

    /**
     * Locks the start and deal controls, resets the camera, stops all turn pointers and zeroes
     * each spot's trick count before a new game.
     */
    public void onStart()
    {
        controlBox.start.setLocked(true);
        dealBox.lock();
        resetCamera();
        for (int i = 0; i < players.length; i++)
        {
            players[i].pointer.setBlink(false);
        }

        for (int i = 0; i < spots.length; i++)
        {
            spots[i].tricks = 0;
        }
    }

    public abstract void onStartTurn(CardPlayer cardplayer, boolean flag);

    public void onStartTurn(CardPlayer cardplayer)
    {
        // Queued as the player object, so the turn begins only after all earlier card moves have
        // finished.
        cardMoves.addElement(cardplayer);
    }

    public abstract void onEndTurn(CardSpot cardspot);

    public abstract void onEndHand();

    public abstract void onEndRound();

    /**
     * Sends the ad view count only when it is positive, then resets it. Also stops pointers and
     * un-matrixes any matrixed hand.
     */
    public void onEndGame()
    {
        if (AdBanner.ADVIEWS > 0)
        {
            stage.phoneHome(4, String.valueOf(AdBanner.ADVIEWS));
        }
        AdBanner.ADVIEWS = 0;
        for (int i = 0; i < players.length; i++)
        {
            players[i].pointer.setBlink(false);
            if (players[i].hand.isMatrixed())
            {
                players[i].hand.matrix(false, CardPlayer.animation);
            }
        }
        setStatus("Press New Game.");
    }

    public void onConnect()
    {
    }

    public void onDisconnect()
    {
    }

    public void onExceptionEvent(WTEvent wtevent)
    {

    }

    public void onKeyboardEvent(WTEvent wtevent)
    {

    }

    /**
     * Runs every frame. It first syncs settings with the CardPlayer flags, then processes at most
     * one queue item.
     */
    public void onRenderEvent(WTEvent wtevent)
    {

        // report 5 and 15 minutes of run time, at most one report per frame
        if (Stage.RUN_TIME >= 300000L && !notifySend5Min)
        {
            // Because of the else-if, only one report goes out per frame. If both limits are
            // already passed, the 15-minute report follows on a later frame.
            notifySend5Min = true;
            stage.phoneHome(10, String.valueOf(5));
        }
        else if (Stage.RUN_TIME >= 900000L && !notifySend15Min)
        {
            notifySend15Min = true;
            stage.phoneHome(10, String.valueOf(15));
        }

        // Toggles table and deck textures only when CardPlayer.textures differs from the current
        // state, so work is done on changes only.
        if (texturesOn && !CardPlayer.textures)
        {
            texturesOn = false;
            table.texture(false);
            deck.texture();
        }
        else if (!texturesOn && CardPlayer.textures)
        {
            texturesOn = true;
            table.texture(true);
            deck.texture();
        }

        // Cheat mode shows every hand's faces. Leaving it hides all hands except the host's.
        if (!showCards && CardPlayer.cheat)
        {
            showCards = true;
            for (int i = 0; i < players.length; i++)
            {
                players[i].hand.showFaces(true);
            }
        }
        else if (showCards && !CardPlayer.cheat)
        {
            showCards = false;
            for (int i = 0; i < players.length; i++)
            {
                if (players[i] != hostPlayer)
                {
                    players[i].hand.showFaces(false);
                }
            }
        }

        // While any hand is reorganizing (showstate not -1), the queue waits so moves don't start
        // mid-layout.
        boolean move = false;
        for (int i = 0; i < players.length; i++)
        {
            if (players[i].hand.showstate != -1)
            {
                players[i].hand.organize(true, CardPlayer.animation);
                move = true;
            }
        }

        if (thinkTime <= Stage.RUN_TIME && !move && cardMoves.size() != 0)
        {
            if (cardMoves.firstElement() instanceof CardDeck)
            {
                // A deck snapshot refreshes the 3D deck. Unless instantUpdateDeck was set, it also
                // marks the hand undealt, hides trophies and resets hands, so the next turn start
                // shows the hands again.
                deck.update((CardDeck) cardMoves.firstElement());
                if (!instantUpdateDeck)
                {
                    dealt = false;
                    for (int i = 0; i < players.length; i++)
                    {
                        players[i].trophy.hide();
                        players[i].hand.reset(false);
                    }
                }
                else
                {
                    instantUpdateDeck = false;
                }

                cardMoves.removeElementAt(0);
            }
            else if (cardMoves.firstElement() instanceof CardPlayer)
            {
                CardPlayer cardplayer = (CardPlayer) cardMoves.firstElement();
                // For example, "Your Turn." for the local player, otherwise "Ann's Turn." for a
                // player named Ann.
                setStatus((cardplayer != player ? cardplayer.getName() + "'s" : "Your") + " Turn.");
                stage.scene.focus();
                currentPlayer = cardplayer;
                // Only the first turn after a deck reset shows the hands and recenters the table
                // spots.
                if (!dealt)
                {
                    dealt = true;
                    for (int i = 0; i < players.length; i++)
                    {
                        players[i].hand.show(CardPlayer.animation);
                    }

                    for (int i = 0; i < rules.numberOfSpots; i++)
                    {
                        getSpot(rules.getCardSpot(i).getID()).recenter(CardPlayer.animation);
                    }

                }
                for (int i = 0; i < players.length; i++)
                {
                    players[i].pointer.setBlink(false);
                }

                // The pointer is picked by the player's spot index from the rules, after all
                // others are switched off.
                players[rules.getSpotIndex(cardplayer)].pointer.setBlink(true);
                if (cardMoves.firstElement() instanceof CardAI)
                {
                    // Math.random() is in [0,1), so the delay is 1000 + 0..999 ms, or no delay
                    // when thinking is off.
                    thinkTime = Stage.RUN_TIME + (CardPlayer.think ? (long) (1000 + (int) (Math.random() * 1000D)) : 0);
                }
                onStartTurn(cardplayer, true);
                cardMoves.removeElementAt(0);
            }
            else if (cardMoves.size() > 0 && currentMover == null)
            {
                currentMover = (CardMover) cardMoves.firstElement();
                int mode = currentMover.mode;
                WTCard card3D = currentMover.card3D;
                CardContainer from = currentMover.from;
                CardContainer to = currentMover.to;
                // A selection-only item has null from and to, so it must return here, before any
                // spot lookup.
                if (mode == 4)
                {
                    card3D.setHighlight(false);
                    card3D.setSelect(true);
                    cardMoves.removeElementAt(0);
                    currentMover = null;
                    return;
                }
                // Only hands need the card removed explicitly; the add below reparents the 3D card
                // into the target spot.
                if (spots[from.getID()] instanceof WTHand)
                {
                    ((WTHand) spots[from.getID()]).removeCard(card3D);
                }
                spots[to.getID()].add(card3D);
                // A card entering an opponent's hand is turned face-down unless cheat mode is on.
                if (!CardPlayer.cheat && (spots[to.getID()] instanceof WTHand) && (spots[to.getID()] != hostPlayer.hand))
                {
                    card3D.setFace(null);
                }
                Vector3D a = new Vector3D(card3D.group.getAbsolutePosition());
                Vector3D b = new Vector3D(spots[to.getID()].group.getAbsolutePosition());
                // The target height is the stack height. For example, 10 cards already in the spot
                // put the new one at y = 0.02.
                b.y = spots[to.getID()].children.size() * 0.002F;
                card3D.isVisible = currentMover.visible;
                card3D.group.setAbsoluteOrientation(1.0F, 0.0F, 0.0F, currentMover.visible ? -180 : 0);
                switch (mode)
                {
                    case 1:
                        // trickCards counts 0..3 within a trick, so a card arriving at 0 begins a
                        // new trick. For example, the fourth card moves 3 to 0, and the fifth
                        // raises tricks to 2.
                        if (spots[to.getID()].trickCards == 0)
                        {
                            spots[to.getID()].tricks++;
                        }
                        spots[to.getID()].trickCards = ++spots[to.getID()].trickCards % 4;
                        card3D.setRotation(0.0F, 1.0F, 0.0F, Util.radToDegree((float) Math.atan(b.x / b.z)));
                        b.x += (double) (0.05F * spots[to.getID()].tricks);
                        double d = 0.025F * spots[to.getID()].tricks;
                        a.y += d;
                        break;
                    case 3:
                        double x = b.x - a.x;
                        double z = b.z - a.z;
                        setStatus("Dealing Hand.");
                        // Dealt cards land up to 0.075 off in x and z and turn up to 0.5 rad off
                        // the travel direction, for a scattered look.
                        b.x += (Math.random() - 0.5D) * 0.15D;
                        b.z += (Math.random() - 0.5D) * 0.15D;
                        a.y += 0.025D;
                        card3D.setRotation(0.0F, 1.0F, 0.0F, Util.radToDegree((float) (Math.atan(x / z) + (Math.random() - 0.5D))));
                        break;
                    default:
                        break;
                }
                // Mode 2 moves are silent and instant, whatever the audio and animation settings.
                if (CardPlayer.audio && !stage.scene.getInitStatus(3) && mode != 2)
                {
                    deal.start();
                }
                if (CardPlayer.animation && mode != 2)
                {
                    // The move finishes later, when the branch at the end of this method sees the
                    // animation has stopped.
                    card3D.moveAbs.setProperties(a, b, 100, 0, 0, 0, false);
                    card3D.moveAbs.play();
                }
                else
                {
                    card3D.group.setAbsolutePosition(b.x, b.y, b.z);
                    // Without animation, the move completes in the same frame.
                    popCardQueue();
                }
            }
            else if (currentMover != null && !currentMover.card3D.isPlaying())
            {
                popCardQueue();
            }
        }
    }

    /**
     * Order of checks: table rotation first, then starting a game by clicking a card, then
     * blocking input while busy, then sorting, selecting and hovering.
     */
    public void onMouseEvent(WTEvent wtevent)
    {
        int type = wtevent.getType();
        int buttonState = wtevent.getButtonState();
        WTObject object = wtevent.getObject();
        if (checkRotateTable(type, buttonState, object))
        {
            return;
        }

        if (type == 6 && !rules.isPlaying() && object != null && (object.getUserData() instanceof WTCard))
        {
            rules.startGame();
            return;
        }

        // Input is ignored until the queue is empty, the deck is loaded, the game is running and
        // it is the player's game, so clicks can't race animations.
        if (cardMoves.size() > 0 || !loaded || !rules.isPlaying() || !player.playing || rotatingTable || table.snapBack.isPlaying())
        {
            stage.setMouseSupport(true, false, false);
            return;
        }

        if (object != null && (object.getUserData() instanceof WTCard))
        {
            // Camera mouse control is switched off while the pointer is over a card, so drags act
            // on cards.
            stage.setMouseSupport(false);
            WTCard wtcard = (WTCard) object.getUserData();
            highlighted = true;
            // A press on a host-hand card starts a drag-to-sort when the hand is sortable and not
            // matrixed. The card is shown selected as a marker, and its real selection is saved.
            if (type == 6 && !hostPlayer.hand.isMatrixed() && sortCard == null && hostPlayer.hand.isSortable())
            {
                sorting = true;
                sortCard = wtcard;
                sortCardSelected = sortCard.selected;
                sortCard.setSelect(true);
                hostPlayer.hand.organize();
            }
            else if (sorting && type == 7)
            {
                sortCard.setSelect(sortCardSelected);
                if (currentPlayer == player && rules.isSelectable(player, wtcard.card))
                {
                    sortCard.setHighlight(true);
                }
                sorting = false;
                sortCard = null;
                // The drag ends, and the release is re-typed as 6 so the loop below treats it as a
                // click on the card under the pointer.
                type = 6;
            }
            else if (sortCard != null && buttonState == 0)
            {
                sortCard.setSelect(sortCardSelected);
                if (currentPlayer == player && rules.isSelectable(player, wtcard.card))
                {
                    sortCard.setHighlight(true);
                }
                sortCard = null;
                hostPlayer.hand.organize();
            }
            else if (sortCard != null && sortCard != wtcard)
            {
                hostPlayer.hand.swap(wtcard, sortCard);
                hostPlayer.hand.organize();
                sortCard.paintSelected(true);
            }
            else
            {
                sorting = false;
            }
            // While dragging, no selection or highlighting happens.
            if (sortCard != null)
            {
                return;
            }
            for (int i = 0; i < spots.length; i++)
            {
                if (!spots[i].contains(wtcard))
                {
                    continue;
                }
                // A change of hovered spot first dims every spot.
                if (focusSpot != spots[i])
                {
                    focusSpot = spots[i];
                    for (int j = 0; j < spots.length; j++)
                    {
                        spots[j].dim();
                    }

                }
                if (spots[i] == hostPlayer.hand)
                {
                    switch (type)
                    {
                        case 6:
                            if (currentPlayer == player)
                            {
                                // If the click selects the card and it is still selectable, the
                                // turn is played at once. A click on a selected card tries to
                                // deselect it instead.
                                if (rules.selectCard(player, wtcard.card))
                                {
                                    wtcard.setSelect(true);
                                    if (currentPlayer == player && wtcard.selected && rules.isSelectable(player, wtcard.card))
                                    {
                                        rules.playTurn(player, true);
                                    }
                                    hostPlayer.hand.organize();
                                }
                                else if (rules.deselectCard(player, wtcard.card))
                                {
                                    onDeselectCard(wtcard.card);
                                }
                                else
                                {
                                    hostPlayer.hand.dim();
                                }
                            }
                            break;
                        default:
                            // Hovering highlights a card only on the local player's turn and only
                            // if the rules allow it.
                            if (currentPlayer == player && rules.isSelectable(player, wtcard.card))
                            {
                                hostPlayer.hand.highlight(wtcard);
                            }
                            else if (hostPlayer.hand.highlighted != null)
                            {
                                hostPlayer.hand.dim();
                            }
                            break;
                    }
                    break;
                }
                // Table spots react only on the local player's turn.
                if (currentPlayer != player)
                {
                    break;
                }
                if (type == 6 && rules.selectCard(rules.getSpot(i), wtcard.card))
                {
                    // Clicking a selectable card on a table spot plays that spot's turn on behalf
                    // of the local player.
                    rules.playTurn(rules.getSpot(i), player, true);
                    break;
                }
                // Otherwise the spot's selection is cleared and the hovered card is highlighted if
                // selectable.
                rules.getSpot(i).flush();
                spots[i].dim();
                if (rules.isSelectable(rules.getSpot(i), wtcard.card))
                {
                    wtcard.setHighlight(true);
                }
                break;
            }

        }
        else if (highlighted && buttonState == 0)
        {
            // The pointer has left the cards with no button held, so highlighting is cleared and
            // camera mouse control restored.
            highlighted = false;
            focusSpot = null;
            stage.setMouseSupport(true, false, false);
            for (int i = 0; i < spots.length; i++)
            {
                spots[i].dim();
            }

        }
    }

    public void onSelectCard(Card card)
    {
        // Queued so the selection shows only after earlier moves; mode 4 never reads the null
        // spots.
        cardMoves.addElement(new CardMover(card, null, null, false, 4));
    }

    /**
     * Applied at once, unlike selection.
     */
    public void onDeselectCard(Card card)
    {
        deck.getCard(card).setSelect(false);
        hostPlayer.hand.organize();
    }

    /**
     * When a move lands after dealing, it reorganizes the target hand (highlighting a card that
     * reaches the host) and the source hand if the player is playing. It then calls the hook and
     * dequeues the mover by reference.
     */
    private void popCardQueue()
    {
        WTCard wtcard3D = currentMover.card3D;
        CardContainer from = currentMover.from;
        CardContainer to = currentMover.to;
        if (dealt)
        {
            if (spots[to.getID()] instanceof WTHand)
            {
                spots[to.getID()].dim(true);
                ((WTHand) spots[to.getID()]).organize();
                if (spots[to.getID()] == hostPlayer.hand)
                {
                    wtcard3D.setHighlight(true);
                }
            }
            if (spots[from.getID()] instanceof WTHand && player.playing)
            {
                spots[from.getID()].dim(true);
                ((WTHand) spots[from.getID()]).organize();
            }
        }
        onEndAnimation();
        cardMoves.removeElement(currentMover);
        currentMover = null;
    }

    public void onEndAnimation()
    {
    }

    public void onReceiveMessage(CardSpot p, String message, boolean isDoorLock)
    {
    }

    public CardPlayer getPlayer()
    {
        return player;
    }

    /**
     * Pads missing lines with empty strings to five. Does nothing once destroy has cleared status.
     */
    public void setStatus(String line1)
    {
        setStatus(line1, "", "", "", "");
    }

    public void setStatus(String line1, String line2)
    {
        setStatus(line1, line2, "", "", "");
    }

    public void setStatus(String line1, String line2, String line3)
    {
        setStatus(line1, line2, line3, "", "");
    }

    public void setStatus(String line1, String line2, String line3, String line4)
    {
        setStatus(line1, line2, line3, line4, "");
    }

    public void setStatus(String line1, String line2, String line3, String line4, String line5)
    {
        if (status != null)
        {
            status.setText(new String[] { line1, line2, line3, line4, line5 });
        }
    }

    /**
     * Must run first: it sets rules and sizes spots as players + spots + 1. For example, 4 players
     * and 1 table spot give 6 entries.
     */
    public void onCreateDeck(CardDeck carddeck)
    {
        rules = player.rules;
        spots = new WTSpot[(rules.numberOfPlayers + rules.numberOfSpots) + 1];
        deck = new WTDeck(table, carddeck);
        spots[0] = deck;
        positionDeck(deck);
    }

    public void onUpdateDeck(CardDeck carddeck)
    {
        onUpdateDeck(carddeck, false);
    }

    public void onUpdateDeck(CardDeck carddeck, boolean doUpdate)
    {
        // The flag applies when this snapshot is dequeued, not when it is queued.
        instantUpdateDeck = doUpdate;
        // The clone is taken at call time, so the queued state is the state of this moment.
        cardMoves.addElement(carddeck.clone());
    }

    /**
     * Fills spots 1..numberOfSpots, giving layout indices from 0. Setting loaded here is what lets
     * mouse input through.
     */
    public void onCreateSpots(int numberOfSpots)
    {
        for (int j = 1; j < numberOfSpots + 1; j++)
        {
            spots[j] = new WTSpot(table);
            positionCardSpot(spots[j], j - 1);
        }

        loaded = true;
    }

    /**
     * Visits every seat once, starting at the local gameID and wrapping; flag lets the loop begin
     * when j equals gameID. positionPlayer gets j - gameID; for example, with 4 players and gameID
     * 2, seats 2,3,0,1 get 0,1,-2,-1.
     */
    public void onCreatePlayerSpots(int numberOfPlayers)
    {
        players = new WTPlayer[numberOfPlayers];
        int j = player.gameID;
        for (boolean flag = false; j != player.gameID || !flag; j = ++j % numberOfPlayers)
        {
            flag = true;
            int k = rules.numberOfSpots + 1 + j;
            players[j] = new WTPlayer(table);
            spots[k] = players[j].hand;
            positionPlayer(players[j], j - player.gameID);
            players[j].reset(false);
            if (k == player.getID())
            {
                // The host is the seat whose spot index equals the local player's container ID.
                hostPlayer = players[j];
            }
        }

    }

    public void onAddPlayer(CardSpot cardspot)
    {
    }

    public void onRemovePlayer(CardSpot cardspot)
    {
    }

    public void onAddSpectator(CardSpot cardspot)
    {
    }

    public void onBoot()
    {
    }

    public void onPlayerReady(CardSpot p, boolean ready)
    {
    }

    public void onLoadStage(Stage stage)
    {

        this.stage.phoneHome(this.stage.scene.getInitStatus(2) ? 7 : 6);
        this.stage.phoneHome(11, DaldeTix.BrowserName + DaldeTix.BrowserVersion);

        primary.setAlignPadding(this.stage.getWidth() - co.getX() + 5, 0);
        copyright.setAlignPadding((banner.getWidth() / 2) - (copyright.getWidth() / 2), this.stage.getHeight() - banner.getY() + 3);
        setSort(CardPlayer.sort, CardPlayer.aceIsHigh);
        table.texture(texturesOn = CardPlayer.textures);
    }

    public void onResizeStage(Stage stage)
    {
        stage.getHeight();
        stage.getWidth();
    }

    public abstract void positionDeck(WTDeck wtdeck);

    public abstract void positionPlayer(WTPlayer wtplayer, int i);

    public abstract void positionCardSpot(WTSpot wtspot, int i);

    public void setHighlightColor()
    {
        WTCard.highlight = WTCard.COLOR_HIGHLIGHT;
    }

    /**
     * Default view at (0, 3.5, -3.3), tilted 51.5 degrees about x and looking down at the table.
     */
    public void resetCamera()
    {
        stage.camera.setPosition(0.0F, 3.5F, -3.3F);
        stage.camera.camera.unsetLookAt();
        stage.camera.camera.setOrientation(1.0F, 0.0F, 0.0F, 51.5F);
    }

    public void setHighlightColor(int red, int green, int blue)
    {
        WTCard.highlight = new Color(red, green, blue);
    }

    public void setSelectColor()
    {
        WTCard.select = WTCard.COLOR_SELECT;
    }

    public void setSelectColor(int red, int green, int blue)
    {
        WTCard.select = new Color(red, green, blue);
    }

    public void onPass(CardSpot cardspot)
    {
        setStatus(cardspot.getName() + " passes.");
    }

    public void destroy()
    {
        copyright = null;
        banner = null;
        co = null;
        primary = null;
        status = null;
        sortBox = null;
        controlBox = null;
        dealBox = null;
        deal = null;
    }

    /**
     * Reorders and reorganizes the host hand, saves the order in a browser cookie through script
     * eval, and updates the sort buttons. Needs hostPlayer, so it must run after
     * onCreatePlayerSpots.
     */
    public void setSort(int order, boolean aceIsHigh)
    {
        hostPlayer.hand.setSortOrder(order, aceIsHigh);
        hostPlayer.hand.organize();
        DaldeTix.eval("SetCookie('sort', " + order + ");");
        if (sortBox != null)
        {
            sortBox.setDefaultOption(order);
        }
    }

    // ------------ ROTATE TABLE ------------
    // --------------------------------------
    public boolean checkRotateTable(WTEvent wtevent)
    {
        return checkRotateTable(wtevent.getType(), wtevent.getButtonState(), wtevent.getObject());
    }

    /**
     * A press (state 1) on empty space, on a non-card, or on a non-host card when nothing is
     * highlighted starts rotation; that event returns false. Later events return true, so they are
     * consumed until release (state 0), which plays the snap-back.
     */
    public boolean checkRotateTable(int event, int event_value, WTObject object)
    {

        if (!rotatingTable && !table.snapBack.isPlaying() && event_value == 1 && (object == null || !(object.getUserData() instanceof WTCard) || (!highlighted && (object.getUserData() instanceof WTCard) && !hostPlayer.children.contains(object.getUserData()))))
        {
            rotatingTable = true;
        }
        else if (rotatingTable)
        {
            if (event_value == 0)
            {
                rotatingTable = false;
                table.snapBack.play();

            }
            return true;
        }
        return false;
    }

}
