/*
 * Runs a Spider solitaire table on a libGDX stage: it lays out place markers, a 104-card deck, a
 * back stack, ten chaplets and eight finish stacks, and turns touches into card moves. A small
 * state machine gates input: SYSTEM while cards are dealt or animate, WAITING when a touch may
 * start, MOVING while a face-up card is dragged, and the pile listener callbacks set WAITING
 * again. Every move is pushed as an Action, together with any full king-to-ace run it sent to a
 * finish stack, and undo pops and reverses the last one. A snapshot stores deck order, pile
 * contents, face-up cards, actions, time and step count, and restore rebuilds the table from it.
 * initNewGame only sets a flag; show then deals a mixed game when it sees that flag.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.action.Action;
import y.kolyhanov.solitaire.action.ActionFinish;
import y.kolyhanov.solitaire.action.Difficulty;
import y.kolyhanov.solitaire.action.Place;
import y.kolyhanov.solitaire.action.SolitaireSnapshot;
import y.kolyhanov.solitaire.views.BackStack;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;
import y.kolyhanov.solitaire.views.FinishStack;
import y.kolyhanov.solitaire.views.spider.Chaplet;
import y.kolyhanov.solitaire.views.spider.ChapletMap;
import y.kolyhanov.solitaire.views.spider.FinishStackMap;
import y.kolyhanov.solitaire.views.spider.PlaceViewGroup;

/**
 * Registers itself as the listener of the back stack, the chaplet map and the finish stack map, so
 * their end-of-animation callbacks drive the state changes below.
 */
public class SpiderPlayScreen extends PlayScreenBase implements BackStack.BackStackListener, ChapletMap.ChapletListener, FinishStackMap.FinishStackListener {

    private static final int WORLD_WIDTH = 1600;

    private float worldWidth = WORLD_WIDTH;
    /**
     * All operands are int, so the division truncates before the float assignment: a 1920x1080
     * screen gives 1600*1080/1920 = 900 world units of height.
     */
    private float worldHeight = WORLD_WIDTH * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

    /**
     * Holds the last snapshot given to initRestoreGame; the restore reads every pile from it.
     */
    private SolitaireSnapshot mSnapshot;
    private Difficulty mMode = Difficulty.TWO_SUITS;

    //play logic
    private final Group mCardGroup;
    /**
     * One Card actor per deck card; the mode decides which card set fills it, and the order of
     * this array is the deck order that is saved.
     */
    private final CardArray mCards;
    private final BackStack mBackStack;
    private final ChapletMap mChapletMap;
    private final FinishStackMap mFinishStackMap;

    //play screen state
    private Card mTouchingCard;
    /**
     * Dragging is only possible from WAITING, so a touch during SYSTEM is swallowed without moving
     * anything.
     */
    private State mState = State.SYSTEM;//protect user if animations not finished


    //actions
    private final Array<Action> mActionList;

    /**
     * Timer text sits top-left and step text top-right; both are set through onTimeEvent and
     * onStepEvent.
     */
    private final Label lblTimer, lblStep;
    /**
     * Added to the stage before the card group, so the empty place markers are drawn under the
     * cards.
     */
    private final PlaceViewGroup mPlaceGroup = new PlaceViewGroup();

    //UI layout
    public SpiderPlayScreen(final CardGame game) {
        // The world height is copied once here, and every place marker, pile and label below is
        // laid out against that same height.
        super(game);

        final float height = worldHeight;

        //place UI
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 0);
        // Eight finish places, indexes 0 to 7, each drawn with the king marker.
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 1);
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 2);
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 3);
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 4);
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 5);
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 6);
        mPlaceGroup.addFinishStack(createPlaceKing(), height, 7);

        // Ten chaplet places, indexes 0 to 9, each drawn with the empty marker.
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 0);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 1);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 2);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 3);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 4);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 5);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 6);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 7);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 8);
        mPlaceGroup.addChaplet(createPlaceEmpty(), height, 9);

        mStage.addActor(mPlaceGroup);

        //card UI
        mCardGroup = new Group();
        mStage.addActor(mCardGroup);

        //play logic
        mCards = new CardArray(CardArray.CARD_COUNT_104);
        // The back stack is sized for all 104 cards so it can hold the whole deck before the first
        // distribution.
        mBackStack = new BackStack(Place.BACK_STACK, CardArray.CARD_COUNT_104, height, this);
        mChapletMap = ChapletMap.createMap(this, height);
        mFinishStackMap = FinishStackMap.createMap(this, height);
        mActionList = new Array<>();

        lblTimer = createLabelTimer();
        // Labels are placed 60 units below the top edge; the step label is 120 units in from the
        // right edge.
        lblTimer.setPosition(30, worldHeight - 60);
        mStage.addActor(lblTimer);

        lblStep = createLabelTimer();
        lblStep.setPosition(worldWidth - 120, worldHeight - 60);
        mStage.addActor(lblStep);

        //no mode yet, so the first setMode call always builds the cards
        mMode = null;

        //input set
        mStage.addListener(new InputListener() {
            // Un-zooms the camera on every touch, even when input is blocked; it returns true so
            // the stage keeps sending drag and up events for this pointer.
            @Override
            public boolean touchDown(final InputEvent event, final float startX, final float startY, final int pointer, final int button) {
                cameraUnZoom();

                if (mState != State.WAITING) return true;


                // A touch on the back stack tries a line deal first; if nothing was dealt, the
                // same card is still checked as a chaplet card.
                if (event.getTarget() != null && event.getTarget() instanceof Card) {
                    Card card = (Card) event.getTarget();

                    //back stack card press
                    if (card.getPlace().isBackStack()) {
                        if (tryBackStackToChaplets()) {
                            return true;
                        }
                    }

                    // Only face-up chaplet cards start a drag; the card and its children are
                    // brought to the front so they draw above other piles while moving.
                    if (card.getPlace().isChaplet()) {
                        if (card.isFace()) {
                            mTouchingCard = card;
                            mTouchingCard.toFrontWithChild();
                            mState = State.MOVING;

                            isTouched = true;
                            inTapSquare = true;
                            tapSquareCenterX = startX;
                            tapSquareCenterY = startY;
                            longPressFired = false;

                            // The long-press task fires after 0.8 seconds unless the pointer
                            // leaves the tap square or the touch ends without a move.
                            if (!longPressTask.isScheduled()) {
                                Timer.schedule(longPressTask, 0.8f);
                            }
                        }
                    }
                }


                return true;
            }

            // Moves the dragged card with the pointer and cancels the long press as soon as the
            // pointer leaves the square around the touch-down point.
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (mState == State.MOVING && mTouchingCard != null) {
                    if (inTapSquare && !isWithinTapSquare(x, y, tapSquareCenterX, tapSquareCenterY)) {
                        longPressTask.cancel();
                        inTapSquare = false;
                    }
                    mTouchingCard.changePosition(x, y);
                }
            }

            // isTouched is cleared before the state check so a release during SYSTEM still ends
            // the touch.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isTouched = false;

                if (mState != State.MOVING) return;
                if (mTouchingCard == null) return;


                // On release the drop position is not used: tryToChaplet asks the chaplet map for
                // a chaplet that accepts this card, and a success counts as a move.
                if (tryToChaplet(mTouchingCard)) {
                    mGame.playCardMoveSound();
                    mState = State.WAITING;
                    mTouchingCard = null;
                    return;
                }

                // No qualifying move found, return card to original position
                if (inTapSquare && !isWithinTapSquare(x, y, tapSquareCenterX, tapSquareCenterY)) {
                    inTapSquare = false;
                }
                // No chaplet accepted the card, so the long press is cancelled and the card
                // animates back to where it was picked up.
                longPressTask.cancel();
                mTouchingCard.returnCard();

                mState = State.WAITING;
                mTouchingCard = null;
            }
        });
    }

    /**
     * Deals a game from the current cards: newGame true mixes them first, false redeals the deck
     * in its present order, which is what Again relies on.
     */
    private void buildGame(boolean newGame) {
        mTouchingCard = null;
        // Input stays off while the cards are dealt. onFullDistribution sets WAITING again.
        mState = State.SYSTEM;
        // Piles, undo history, timer and step are cleared before the cards are reset so no old
        // Action can be undone against the new deal.
        mFinishStackMap.removeAll();
        mChapletMap.removeAll();
        mActionList.clear();
        resetTimer();
        resetStep();

        if (newGame) {
            mCards.mix();
        }
        mCards.unParent();
        mCards.turnBack();

        // The whole deck goes onto the back stack face down, then fullDistribution deals the
        // opening layout from it and calls onFullDistribution when done.
        mBackStack.setCards(mCards);
        mChapletMap.fullDistribution(mBackStack);
    }

    /**
     * Card actors are rebuilt only when the mode changes; a same-mode call keeps the existing
     * actors and their current order.
     */
    private void setMode(Difficulty newMode) {
        if (mMode != newMode) {
            mMode = newMode;
            // Both the actor group and the card array are emptied before the new set is created,
            // so no actor from the old mode stays on the stage.
            mCardGroup.clear();
            mCards.clear();

            switch (mMode) {
                case ONE_SUIT:
                    mCards.addAll(CardArray.createOneSuit(mGame.getAtlasManager()));
                    break;

                case TWO_SUITS:
                    mCards.addAll(CardArray.createTwoSuits(mGame.getAtlasManager()));
                    break;

                case FOUR_SUITS:
                    mCards.addAll(CardArray.createFourSuits(mGame.getAtlasManager()));
                    break;
            }

            // Every new card is added to the card group so it draws above the place markers.
            for (Card card : mCards) {
                mCardGroup.addActor(card);
            }
        }
    }

    /**
     * Reports the fixed world width rather than the height-derived value, so width stays 1600 on
     * every screen.
     */
    @Override
    protected float getGameWidth() {
        return WORLD_WIDTH;
    }

    //  ACTION  /////////////////////////////////////////////////////
    private boolean tryBackStackToChaplets() {
        // An empty back stack means nothing to deal, and the touch then falls through to the
        // chaplet check.
        if (mBackStack.isEmpty()) return false;

        Gdx.app.debug("GAME", "____ dist start ____");
        final Action action = mChapletMap.lineDistribution(mBackStack);
        // lineDistribution returns null when it refuses to deal; the state stays WAITING in that
        // case.
        if (action == null) {
            Gdx.app.debug("GAME", "____ dist start ____");
            return false;
        }

        // Input is blocked until onLineDistribution reports the dealt cards have landed.
        mState = State.SYSTEM;

        Gdx.app.debug("GAME", Place.BACK_STACK.toString() + " DIST : " + mCards.getByIds(action.getCardIds()).getSymbols());

        // Check for potential finished sequences in the destination chaplets
        Card toCard = null;
        CardArray finishedCards;
        // A line deal adds a card to every chaplet, so every chaplet is checked for a full run,
        // not just one.
        for (final Chaplet toChaplet : mChapletMap.values()) {
            finishedCards = toChaplet.getFullStackSuitKingToACE();
            // A run counts only when its size equals NOMINAL_COUNT; a shorter king-headed run is
            // left in place.
            if (finishedCards.size == FinishStackMap.NOMINAL_COUNT) {

                toCard = finishedCards.first();
                if (!toCard.isKing()) {
                    Gdx.app.error("GAME", "finishedCards first is not king");
                }

                // addCards returns Place.NONE when no finish stack takes the run, and that chaplet
                // is then skipped without recording a finish.
                final Place place = mFinishStackMap.addCards(finishedCards);
                if (place == Place.NONE) {
                    continue;
                }

                Gdx.app.debug("GAME", "finished " + toChaplet.getPlace().toString() + " --> " + place.toString() + ": " + finishedCards.getSymbols());
                final ActionFinish actionFinish = new ActionFinish(finishedCards.getListIds(), toChaplet.getPlace(), place);

                // Removing the king takes the run off the chaplet; a returned card is recorded so
                // undo can turn it face down again.
                final Card facingCard = toChaplet.removeCard(toCard);
                toChaplet.defineTouchable();
                toChaplet.compressDecompressCards();

                if (facingCard != null) {
                    actionFinish.setFacingCard(facingCard.getId());

                    Gdx.app.debug("GAME", "finished facing card " + facingCard.getSymbol() + " " + facingCard.getPlace().toString());
                }
                action.addFinish(actionFinish);
            }
        }

        incStep();
        mActionList.add(action);

        Gdx.app.debug("GAME", action.toString());
        return true;
    }

    /**
     * Moves fromCard and every card stacked on it to toChaplet and records one Action; it returns
     * false only from the guards, and true whenever a move was made.
     */
    private boolean tryChapletToChaplet(final Card fromCard, final Chaplet toChaplet) {
        if (fromCard == null) return false;
        if (toChaplet == null) return false;
        if (!fromCard.getPlace().isChaplet()) return false;
        // Dropping onto the card's own chaplet is not a move and leaves nothing in the history.
        if (fromCard.getPlace() == toChaplet.getPlace()) return false;

        Gdx.app.debug("GAME", "____ move start ____");

        final Place fromPlace = (Place) fromCard.getPlace();
        // The source chaplet is looked up before removal, while fromCard still reports its old
        // place.
        final Chaplet fromChaplet = mChapletMap.get(fromCard.getPlace());

        // Removing from the source first lets the source re-evaluate touchable cards and spacing;
        // the returned card is kept for the Action.
        final Card facingCard = fromChaplet.removeCard(fromCard);
        fromChaplet.defineTouchable();
        fromChaplet.compressDecompressCards();

        //move
        final List<Card> withChildren = fromCard.getWithChildren();
        final List<Integer> cardIds = new ArrayList<>();

        // All ids are collected in stack order before any card is added, so the Action lists the
        // cards top to bottom as they were moved.
        for (final Card card : withChildren) {
            card.unParent();
            cardIds.add(card.getId());
        }
        // Cards are added in that same order, so the moved run keeps its sequence on the target
        // chaplet.
        for (final Card card : withChildren) {
            toChaplet.addCardAndFix(card);
        }
        toChaplet.defineTouchable();
        toChaplet.compressDecompressCards();

        //DEBUG: ходы должны храниться в таком формате
        Gdx.app.debug("GAME", fromPlace.toString() + " --> " + toChaplet.getPlace().toString() + " : " + mCards.getByIds(cardIds).getSymbols());
        final Action action = new Action(cardIds, fromPlace, toChaplet.getPlace());

        if (facingCard != null) {
            action.setFacingCard(facingCard.getId());
            Gdx.app.debug("GAME", "facing card " + facingCard.getSymbol() + " " + facingCard.getPlace().toString());
        }

        Card toCard;
        CardArray finishedCards;

        // Only the target chaplet can have completed a run, so only it is checked after a chaplet
        // move.
        finishedCards = toChaplet.getFullStackSuitKingToACE();
        if (finishedCards.size == FinishStackMap.NOMINAL_COUNT) { //one stack finished

            toCard = finishedCards.first();
            if (!toCard.isKing()) {
                Gdx.app.error("GAME", "finishedCards first is not king");
            }

            // When no finish stack takes the run, the Action is stored without a finish and the
            // run stays on the chaplet.
            final Place place = mFinishStackMap.addCards(finishedCards);
            if (place != Place.NONE) {

                Gdx.app.debug("GAME", "finished " + toChaplet.getPlace().toString() + " --> " + place.toString() + ": " + finishedCards.getSymbols());
                final ActionFinish actionFinish = new ActionFinish(finishedCards.getListIds(), toChaplet.getPlace(), place);

                final Card finishFacingCard = toChaplet.removeCard(toCard);
                toChaplet.defineTouchable();
                toChaplet.compressDecompressCards();

                if (finishFacingCard != null) {
                    actionFinish.setFacingCard(finishFacingCard.getId());

                    Gdx.app.debug("GAME", "finished facing card " + finishFacingCard.getSymbol() + " " + finishFacingCard.getPlace().toString());
                }

                action.addFinish(actionFinish);
            }
        }


        // The Action is pushed after any finish is attached, so a single undo reverses both the
        // move and the finish.
        mActionList.add(action);
        incStep();
        Gdx.app.debug("GAME", "<---- move end ---->");
        return true;
    }

    /**
     * Returns false without a move when the card is null or no chaplet in the map accepts it.
     */
    private boolean tryToChaplet(Card fromCard) {
        if (fromCard == null) return false;

        final Chaplet chaplet = mChapletMap.getAccessChaplet(fromCard);
        if (chaplet == null) return false;

        return tryChapletToChaplet(fromCard, chaplet);
    }

    //  UNDO  ////////////////////////////////////////////////////////////
    private void undo() {
        // Nothing to undo leaves state and step untouched.
        if (mActionList.isEmpty()) return;

        final Action action = mActionList.pop();
        // An invalid Action has already been popped, so it is dropped from the history and only
        // logged.
        if (!action.isValid()) {
            Gdx.app.error("UNDO", "not valid: " + action.toString());
            return;
        }
        // Undo increments the step counter; it does not roll it back.
        incStep();

        action.logJson(mGame.getJson());

        final CardArray movedCards = mCards.getByIds(action.getCardIds());
        // The back-stack case is tried first; each handler returns false when the Action's source
        // place is not its kind.
        if (movedCards.size > 0) {
            if (undoFromBackStack(action, movedCards)) {
                mState = State.SYSTEM;
                return;
            }

            if (undoFromChaplet(action, movedCards)) {
                mState = State.SYSTEM;
                return;
            }

            Gdx.app.error("UNDO", action.describeRoute() + movedCards.getSymbols() + " (action not handle)");
        }
    }

    /**
     * Reverses every finish recorded in the Action; it returns false when there are none or when
     * any one fails, and stops at the first failure.
     */
    private boolean undoFinished(final Action action) {
        if (action == null) return false;
        if (action.getFinishes().size() == 0) return false;//no finished

        Gdx.app.debug("UNDO", "start undoFinished");

        for (final ActionFinish actionFinish : action.getFinishes()) {
            if (!undoFinishedStack(actionFinish)) return false;
        }

        Gdx.app.debug("UNDO", "end undoFinished");
        return true;
    }

    /**
     * Sends one finished run back to its chaplet: it checks the run, turns the card the finish
     * uncovered face down, then moves the cards from the finish stack back.
     */
    private boolean undoFinishedStack(final ActionFinish actionFinished) {
        if (actionFinished == null) return false;
        if (!actionFinished.isValid()) return false;

        final CardArray finishedCards = mCards.getByIds(actionFinished.getCardIds());
        // The cards named by the ids must still form a one-suit king-to-ace run, otherwise the
        // finish stack is left as it is.
        if (!finishedCards.isKingToACEOneSuit()) {

            Gdx.app.error("UNDO", "finished cards is not king to ACE one suit");
            return false;
        }

        Gdx.app.debug("UNDO", "undoFinished: " + finishedCards.getSymbols());
        if (actionFinished.hasFacingCard()) {
            Card facingCard = mCards.getById(actionFinished.getFacingCard());

            if (facingCard == null) {
                Gdx.app.error("UNDO", actionFinished.toString() + finishedCards.getSymbols() + " (facingCard is null)");
                return false;
            }
            if (!facingCard.getPlace().isChaplet()) {
                Gdx.app.error("UNDO", actionFinished.toString() + " facingCard.getPlace = " + facingCard.getPlace().toString());
                return false;
            }

            // The card that was uncovered when the run left the chaplet is turned face down before
            // the run is put back on top of it.
            facingCard.turnBack();

            Gdx.app.debug("UNDO", "facingCard turn back " + facingCard.getSymbol() + " - " + facingCard.getPlace().toString());
        }

        final FinishStack finishStack = mFinishStackMap.get(actionFinished.getToPlace());
        if (finishStack == null) {
            Gdx.app.error("UNDO", "FinishStack not found for " + actionFinished.getToPlace().toString());
            return false;
        }

        // The run is taken off the finish stack before the chaplet receives it, so a card is never
        // in both piles.
        if (!finishStack.removeCards(finishedCards)) {
            Gdx.app.error("UNDO", "finishStack not removeCards " + finishedCards.getSymbols());
            return false;
        }

        // The false flag is passed for a finish undo, while the chaplet-move undo passes the
        // result of undoFinished.
        if (!mChapletMap.undoCards(finishedCards, actionFinished.getFromPlace(), false)) {
            Gdx.app.error("UNDO", "chaplet not undoCards " + finishedCards.getSymbols());
            return false;
        }

        return true;
    }

    /**
     * Reverses a line deal: finishes are undone first so each dealt card is again on top of its
     * chaplet, then every dealt card is removed and put back on the back stack.
     */
    private boolean undoFromBackStack(final Action action, final CardArray movedCards) {
        if (action == null) return false;
        if (movedCards == null) return false;
        if (!action.getFromPlace().isBackStack()) return false;

        // The result is passed to the back stack so it knows whether this undo also pulled runs
        // back from the finish stacks.
        boolean lastMoveFinished = undoFinished(action);

        int index = 0;
        // The card at index i of the Action is matched to chaplet i: the first card id belongs to
        // chaplet 0, the second to chaplet 1, and so on.
        for (final Card card : movedCards) {
            final Chaplet chaplet = mChapletMap.getChapletByIndex(index);

            // Each dealt card must still be the deepest child of its chaplet; if not, the undo
            // stops and the cards already removed stay off their chaplets.
            if (!chaplet.canRemoveDeepestChild(card)) {
                Gdx.app.error("INDO", "chaplet " + index + " can not remove deepest child: " + card.getSymbol());
                return false;
            }

            // Removing a dealt card must not uncover a card to turn back, so a returned card ends
            // this undo path as an error.
            Card dummyCard = chaplet.removeCard(card);
            if (dummyCard != null) {
                Gdx.app.error("INDO", "undoFromBackStack has facingCard: " + dummyCard.getSymbol());
                return false;
            }

            chaplet.defineTouchable();
            chaplet.compressDecompressCards();
            index++;
        }

        // The cards are reversed before going back on the stock, so they return in the opposite
        // order to the deal.
        movedCards.reverse();

        Gdx.app.debug("BS", "undoCards " + movedCards.getSymbols());
        // onBackStackAddCards fires once the cards have landed and sets WAITING again.
        mBackStack.addCards(movedCards, lastMoveFinished);
        return true;
    }

    /**
     * Only chaplet-to-chaplet moves start from a chaplet, so this delegates to that case and
     * returns its result.
     */
    private boolean undoFromChaplet(final Action action, final CardArray movedCards) {
        Gdx.app.debug("UNDO", "undoFromChaplet");
        if (action == null) return false;
        if (movedCards == null) return false;
        if (movedCards.isEmpty()) return false;
        if (!action.getFromPlace().isChaplet()) return false;

        if (undoFromChapletToChaplet(action, movedCards)) return true;

        return false;
    }

    /**
     * Reverses a chaplet move: undo finishes, turn the uncovered card face down, take the moved
     * run off the target and put it back on the source.
     */
    private boolean undoFromChapletToChaplet(final Action action, final CardArray movedCards) {
        if (action == null) return false;
        if (movedCards == null) return false;
        if (movedCards.isEmpty()) return false;
        if (!action.getFromPlace().isChaplet()) return false;
        if (!action.getToPlace().isChaplet()) return false;

        // Finishes are undone before the move itself, so a run that left the target chaplet is
        // back in place before the moved cards are removed from it.
        boolean lastMoveFinished = undoFinished(action);

        final Card facingCard;
        if (action.hasFacingCard()) {
            facingCard = mCards.getById(action.getFacingCard());


            if (facingCard == null) {
                Gdx.app.error("UNDO", action.describeRoute() + movedCards.getSymbols() + " (facingCard is null)");
                return false;
            }
            if (!facingCard.getPlace().isChaplet()) {
                Gdx.app.error("UNDO", action.describeRoute() + movedCards.getSymbols() + " (facingCard not in chaplet)");
                return false;
            }

            // The source chaplet's uncovered card goes face down again before the moved cards are
            // laid back on it.
            facingCard.turnBack();

            Gdx.app.debug("UNDO", "facingCard turn back " + facingCard.getSymbol() + " - " + facingCard.getPlace().toString());
        }

        // Removing the first moved card from the target takes the rest of the run with it, since
        // they are stacked on that card.
        final Chaplet toChaplet = mChapletMap.get(action.getToPlace());
        toChaplet.removeCard(movedCards.first());
        toChaplet.defineTouchable();

        // onChapletUndoCards is expected to set WAITING once the cards have moved back.
        if (!mChapletMap.undoCards(movedCards, action.getFromPlace(), lastMoveFinished)) return false;


        return true;
    }

    //  LISTENER
    @Override
    public void onFullDistribution() {
        // The opening deal has finished, so touches are accepted again.
        mState = State.WAITING;
    }

    @Override
    public void onLineDistribution() {
        mState = State.WAITING;
    }

    @Override
    public void onChapletUndoCards() {
        mState = State.WAITING;
    }

    @Override
    public void onBackStackAddCards() {
        mState = State.WAITING;
    }

    @Override
    public void onFinishAddCards() {
        // When every finish stack is complete the game ends: mGameIsInit is cleared and the finish
        // screen opens, leaving input blocked on this screen.
        if (mFinishStackMap.isFinishGame()) {
            mGame.playFinishSound();
            mGameIsInit = false;
            mGame.open(ScreenType.FINISH);
        } else {
            mState = State.WAITING;
        }
    }

    //  RESTORE SNAPSHOT
    public void initNewGame(final Difficulty mode) {
        // Only the mode and timer change here; the deal itself happens in show because
        // mBuildNewGame is set.
        setMode(mode);
        resetTimer();
        mBuildNewGame = true;
    }

    /**
     * A null snapshot falls back to a new two-suit game instead of a restore.
     */
    public void initRestoreGame(final SolitaireSnapshot snapshot) {
        if (snapshot == null) {
            Gdx.app.error("GAME", "snapshot is null");
            initNewGame(Difficulty.TWO_SUITS); //fail
            return;
        }

        this.mSnapshot = snapshot;

        // A mode change rebuilds the card actors before any pile is filled.
        setMode(mSnapshot.getDifficulty());

        mTouchingCard = null;
        mActionList.clear();

        // All piles are emptied before the saved cards are placed, so no card is held by two
        // piles.
        mBackStack.removeAll();
        mChapletMap.removeAll();
        mFinishStackMap.removeAll();

        mCards.unParent();
        mCards.turnBack();

        // Restores the deck order that saveSnapshot wrote. buildGame(false) does not mix, so a
        // later "Again" redeals the same game that was saved.
        mCards.reSortByIds(mSnapshot.getDeck());

        // Cards in the face-up list are turned face up before they are placed; all others stay
        // face down.
        for (final Card card : mCards) {
            if (mSnapshot.getFaceUpCards().contains(card.getId())) {
                card.turnFace();
            }
        }

        // Card ids are resolved to Card objects, and the stock order is taken from the snapshot
        // list as stored.
        mBackStack.restoreCards(mCards.getByIds(mSnapshot.getStock()));

        // Every finish place is restored, including empty ones.
        for (final Place place : Place.values()) {
            if (!place.isFinish()) continue;

            mFinishStackMap.restoreCards(mCards.getByIds(mSnapshot.getFinishStack(place)), place);
        }

        for (final Place place : Place.values()) {
            if (!place.isChaplet()) continue;

            mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChaplet(place)), place);
        }

        // The saved history is loaded so undo keeps working after a restore.
        for (final Action action : mSnapshot.getActions()) {
            mActionList.add(action);
        }

        //set time, step
        setTime(mSnapshot.getHours(), mSnapshot.getMinutes(), mSnapshot.getSeconds());
        setStep(mSnapshot.getMoves());

        // The restore places cards without waiting for a listener callback, so input is enabled
        // right away.
        mState = State.WAITING;
    }

    @Override
    protected void onStepEvent(String text) {
        lblStep.setText(text);
    }

    @Override
    protected void onTimeEvent(String text) {
        lblTimer.setText(text);
    }

    /**
     * Again redeals the current deck order without mixing.
     */
    @Override
    protected void onMenuAgainClicked() {
        buildGame(false);
    }

    @Override
    protected void onMenuNewClicked() {
        // New mixes the deck before dealing.
        buildGame(true);
    }

    @Override
    protected void onMenuUndoClicked() {
        // Undo is ignored during SYSTEM and MOVING, so it never runs while cards animate or are
        // dragged.
        if (mState == State.WAITING) {
            undo();
        }
    }

    //  SAVE SNAPSHOT
    @Override
    protected void onSaveSnapshot() {
        // The save is delegated to saveSnapshot, which writes the table as JSON through
        // SnapshotStore.
        saveSnapshot();
    }

    /**
     * Stock, finish and chaplet contents are stored as card ids per place; only chaplet cards also
     * carry a face-up flag.
     */
    public void saveSnapshot() {
        SolitaireSnapshot snapshot = new SolitaireSnapshot();

        for (final Card card : mBackStack.getCards()) {
            Gdx.app.debug("SNAPSHOT", Place.BACK_STACK.toString() + " -> " + card.getSymbol());
            snapshot.addStock(card.getId());
        }

        for (final FinishStack finishStack : mFinishStackMap.values()) {
            for (final Card card : finishStack.getCards()) {
                Gdx.app.debug("SNAPSHOT", finishStack.getPlace().toString() + " -> " + card.getSymbol());
                snapshot.addFinishCard(card.getId(), finishStack.getPlace());
            }
        }

        // Chaplet cards are saved in pile order with each card's face flag, which initRestoreGame
        // reads to turn cards face up.
        for (final y.kolyhanov.solitaire.views.Chaplet chaplet : mChapletMap.values()) {
            for (final Card card : chaplet.getCards()) {
                Gdx.app.debug("SNAPSHOT", chaplet.getPlace().toString() + " -> " + card.getSymbol());
                snapshot.addChapletCard(card.getId(), card.isFace(), chaplet.getPlace());
            }
        }

        // The deck is every card in mCards order, whatever pile it is in.
        for (final Card card : mCards) {
            snapshot.addDeckCard(card.getId());
        }

        // The full undo history is written, so a restored game can still undo moves made before
        // the save.
        for (final Action action : mActionList) {
            snapshot.addAction(action);
        }

        snapshot.setDifficulty(mMode);
        snapshot.setTime(getHour(), getMinute(), getSecond());
        snapshot.setMoves(getStep());

        // The mode, time and step count go into the same JSON string as the piles.
        SnapshotStore.saveSpider(snapshot.toJson(mGame.getJson()));
    }

    //  SYSTEM SCREEN
    @Override
    public void show() {
        // Card textures are loaded on every show, before any deal.
        super.show();
        mCards.loadTextures(mGame.getAtlasManager());

        // The flag is cleared after dealing so a later show keeps the current game.
        if (mBuildNewGame) {
            buildGame(true);
            mBuildNewGame = false;
        }

        mGameIsInit = true;
    }
}
