/*
 * Runs a Klondike game screen: it lays out the place views and 52 cards on the stage, turns
 * touches into card moves, records each move as an Action for undo, and saves or restores the
 * table as a Snapshot. One State field gates input: touches act only in WAITING, a drag runs in
 * MOVING, and SYSTEM blocks input until one of the listener callbacks sets WAITING again. A drop
 * is tried on a FinishStack first and on a Chaplet second, and each try method checks the card's
 * current place, so only the matching source path acts. Undo pops the last Action and dispatches
 * on its from and to places to the inverse move, turning back any card the move had revealed.
 * initNewGame or initRestoreGame must run before play so that mMode is set; a new deal is built in
 * show.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.snapshot.Action;
import y.kolyhanov.solitaire.snapshot.PlaceType;
import y.kolyhanov.solitaire.snapshot.DrawMode;
import y.kolyhanov.solitaire.snapshot.Snapshot;
import y.kolyhanov.solitaire.views.BackStack;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;
import y.kolyhanov.solitaire.views.FinishStack;
import y.kolyhanov.solitaire.views.PlaceView;
import y.kolyhanov.solitaire.views.klondike.Chaplet;
import y.kolyhanov.solitaire.views.klondike.ChapletMap;
import y.kolyhanov.solitaire.views.klondike.FaceStack;
import y.kolyhanov.solitaire.views.klondike.FinishStackMap;
import y.kolyhanov.solitaire.views.klondike.PlaceViewGroup;

/**
 * Implements the four place listener interfaces so the places can hand control back; every
 * callback sets WAITING, and onFullDistribution also calls updatePoint.
 */
public class KlondikePlayScreen extends PlayScreenBase implements BackStack.BackStackListener, FaceStack.FaceStackListener, ChapletMap.ChapletListener, FinishStackMap.FinishStackListener {

    /**
     * World width returned to the base class through getGameWidth.
     */
    private static final int WORLD_WIDTH = 1120;

    /**
     * Its getCount is how many cards one tap on the back stack moves. It is set by initNewGame or
     * initRestoreGame and written to the snapshot, and it must be set before the first back-stack
     * tap.
     */
    private DrawMode mMode;

    private final PlaceViewGroup mPlaceGroup;
    /**
     * Holds every card actor and is added to the stage after mPlaceGroup, so cards draw over the
     * places and are hit first.
     */
    private final Group mCardGroup;

    private final Label lblTimer;
    private final Label lblStep;

    /**
     * All 52 cards. Their order is the deck order that buildGame deals from and that saveSnapshot
     * writes as deck ids.
     */
    private final CardArray mCards;

    private final BackStack mBackStack;
    private final FaceStack mFaceStack;

    private final ChapletMap mChapletMap;
    private final FinishStackMap mFinishStackMap;

    /**
     * Undo history, newest last. undo pops from the end, and saveSnapshot and initRestoreGame
     * carry it across sessions.
     */
    private final Array<Action> mActionList;

    /**
     * Place view of the back stack. A touch that lands on it, and not on a card, asks for the face
     * stack to be recycled.
     */
    private final PlaceView mPlaceDesc;

    // touch event
    private Card mTouchingCard;

    // save game
    private Snapshot mSnapshot;

    /**
     * SYSTEM ignores touches, WAITING accepts a new touch, MOVING means mTouchingCard is being
     * dragged.
     */
    private State mState;

    public KlondikePlayScreen(CardGame game) {
        super(game);
        // Input stays off until a game is built or restored.
        mState = State.SYSTEM;

        // back stack
        mPlaceGroup = new PlaceViewGroup();
        mPlaceDesc = createPlaceDesc();
        mPlaceGroup.addBackStack(mPlaceDesc, H);

        // finish stack
        mPlaceGroup.addFinishStack(createPlaceAce(), H, 0);
        mPlaceGroup.addFinishStack(createPlaceAce(), H, 1);
        mPlaceGroup.addFinishStack(createPlaceAce(), H, 2);
        mPlaceGroup.addFinishStack(createPlaceAce(), H, 3);

        // chaplet
        mPlaceGroup.addChaplet(createPlaceKing(), H, 0);
        mPlaceGroup.addChaplet(createPlaceKing(), H, 1);
        mPlaceGroup.addChaplet(createPlaceKing(), H, 2);
        mPlaceGroup.addChaplet(createPlaceKing(), H, 3);
        mPlaceGroup.addChaplet(createPlaceKing(), H, 4);
        mPlaceGroup.addChaplet(createPlaceKing(), H, 5);
        mPlaceGroup.addChaplet(createPlaceKing(), H, 6);

        // add places
        mStage.addActor(mPlaceGroup);

        // card group
        mCardGroup = new Group();
        mStage.addActor(mCardGroup);

        // Every card is parented to mCardGroup here; the place objects created below only track
        // which cards they hold.
        mCards = CardArray.create52(mGame.getAtlasManager());
        for (Card card : mCards) {
            mCardGroup.addActor(card);
        }

        mBackStack = new BackStack(PlaceType.BACK_STACK, BackStack.COUNT_52, H, this);

        mFaceStack = new FaceStack(this, H);
        mChapletMap = ChapletMap.createMap(this, H);
        mFinishStackMap = FinishStackMap.createMap(this, H);

        mActionList = new Array<>();

        // ui
        lblTimer = createLabelTimer();
        lblTimer.setPosition(30, H - 60);
        mStage.addActor(lblTimer);

        lblStep = createLabelTimer();
        lblStep.setPosition(W - 120, H - 60);
        mStage.addActor(lblStep);


        // listener
        mStage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (mState == State.WAITING) {
                    if (event.getTarget() != null) {
                        if (event.getTarget() instanceof PlaceView) {
                            // A tap on the bare back-stack place recycles the face stack. If
                            // recycling is not possible the event falls through to the card
                            // checks, which do not match a PlaceView.
                            if (event.getTarget() == mPlaceDesc) {
                                if (tryFaceStackToBackStack()) {
                                    return true;
                                }
                            }
                        }
                        if (event.getTarget() instanceof Card) {
                            Card card = (Card) event.getTarget();
                            // Any card in the back stack works as a tap target, and a tap deals
                            // mMode.getCount() cards to the face stack.
                            if (card.getPlace().isBackStack()) {
                                if (tryBackStackToFaceStack()) {
                                    return true;
                                }
                            }
                            // Face-stack and finish cards are dragged alone, so bringing just this
                            // card to the front is enough.
                            if (card.getPlace().isFaceStack() || card.getPlace().isFinish()) {
                                mTouchingCard = card;
                                mTouchingCard.toFront();
                                mState = State.MOVING;
                            } else if (card.getPlace().isChaplet()) {
                                if (card.isFace()) { // из Chaplet можно взять только открытые карты
                                    mTouchingCard = card;
                                    // toFrontWithChild also lifts the cards lying on this one,
                                    // since they are dragged with it.
                                    mTouchingCard.toFrontWithChild();
                                    mState = State.MOVING;
                                }
                            }
                        }
                    }
                }
                // Returning true even when nothing was picked up keeps the stage sending
                // touchDragged and touchUp for this pointer.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (mState == State.MOVING && mTouchingCard != null) {
                    // Only the picked card follows the pointer, and only while MOVING.
                    mTouchingCard.changePosition(x, y);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (mState == State.MOVING && mTouchingCard != null) {
                    // The finish stack is tried before a Chaplet, so a card that fits both goes to
                    // the finish stack.
                    if (tryToFinishStack(mTouchingCard)) {
                        mTouchingCard = null;
                        if (mFinishStackMap.isFinishGame()) {
                            mGame.playFinishSound();
                            // After the last card lands, the screen is marked as not set up and
                            // the finish screen opens; mState stays MOVING until buildGame or
                            // initRestoreGame sets it again.
                            mGameIsInit = false;
                            mGame.open(ScreenType.FINISH);
                        } else {
                            mGame.playCardMoveSound();
                            mState = State.WAITING;
                        }
                        return;
                    }

                    if (tryToChaplet(mTouchingCard)) {
                        mGame.playCardMoveSound();
                        mState = State.WAITING;
                        mTouchingCard = null;
                        return;
                    }

                    // No place accepted the card, so returnCard puts it back on its place.
                    mTouchingCard.returnCard();
                    mState = State.WAITING;
                    mTouchingCard = null;
                }
            }
        });
    }

    /**
     * Deals a fresh table: it empties every place, clears history, timer and step count, then
     * hands the whole deck to the back stack and deals from it.
     */
    private void buildGame(boolean isNewGame) {
        mTouchingCard = null;
        // Input stays off while the cards are dealt. onFullDistribution sets WAITING again.
        mState = State.SYSTEM;

        // The places are emptied before the deck is handed out, so no place still refers to a card
        // from the last game.
        mFinishStackMap.removeAll();
        mFaceStack.removeAll();
        mChapletMap.removeAll();

        mActionList.clear();
        resetTimer();
        resetStep();

        if (isNewGame) {
            // Only a new game reshuffles. The "again" menu calls this with false, so the deck
            // keeps its current order in mCards and is dealt again.
            mCards.mix();
        }
        // Every card is detached from its parent card and turned face down before dealing.
        mCards.unParent();
        mCards.turnBack();

        mBackStack.setCards(mCards);
        // fullDistribution deals from the back stack, which now holds all 52 cards.
        mChapletMap.fullDistribution(mBackStack);
    }

    /**
     * Deals mMode.getCount() cards from the back stack to the face stack and records the move.
     * Input goes to SYSTEM only on success, until a listener callback sets WAITING.
     */
    private boolean tryBackStackToFaceStack() {
        if (mBackStack.isEmpty()) {
            return false;
        }

        CardArray cards = mBackStack.popCards(mMode.getCount());
        if (cards.isEmpty()) {
            return false;
        }

        if (mFaceStack.addCards(cards)) {
            mState = State.SYSTEM;
            // The ids are read from the dealt cards, and undoFromBackStack fetches the same cards
            // by these ids.
            Action action = new Action(cards.getListIds(), PlaceType.BACK_STACK, PlaceType.FACE_STACK);
            mActionList.add(action);
            incStep();
            Gdx.app.debug("GAME", action.toString());
            return true;
        }
        return false;
    }

    /**
     * Moves a face-up card, with every card lying on it, from one Chaplet to another. It rejects a
     * null card or target, a card not in a Chaplet, and a drop back on the card's own Chaplet.
     */
    private boolean tryChapletToChaplet(Card card, Chaplet chapletTo) {
        if (card == null) {
            return false;
        }

        if (chapletTo == null) {
            return false;
        }

        if (!card.getPlace().isChaplet()) {
            return false;
        }

        if (card.getPlace() == chapletTo.getPlace()) {
            return false;
        }


        Gdx.app.debug("GG", "tryChapletToChaplet -> " + card.getSymbol());

        PlaceType from = (PlaceType) card.getPlace(); // откуда переносим (запоминаем до перемещения)
        Chaplet chapletFrom = mChapletMap.get(card.getPlace());
        // removeCard gives back a card when the removal uncovered one; its id is stored as the
        // revealed id so undo can turn that card face down again.
        Card facingFrom = chapletFrom.removeCard(card);
        chapletFrom.defineTouchable();

        List<Integer> ids = new ArrayList<>();
        // The whole group moves: ids keep the getWithChildren order, and undoFromChapletToChaplet
        // later takes the first of these cards.
        List<Card> cardList = card.getWithChildren();
        for (Card c : cardList) {
            // Each card is detached from its parent card before addCardAndFix attaches it to the
            // target.
            c.unParent();
            ids.add(c.getId());
        }

        for (Card c : cardList) {
            chapletTo.addCardAndFix(c);
        }

        // No state change here: the touchUp handler sets WAITING itself after a Chaplet move.
        chapletTo.defineTouchable();

        Action action = new Action(ids, from, chapletTo.getPlace());
        if (facingFrom != null) {
            action.setRevealedId(facingFrom.getId());
        }
        mActionList.add(action);
        incStep();
        Gdx.app.debug("GAME", action.toString());
        return true;
    }

    /**
     * Moves one card from a Chaplet to a FinishStack; the card must have no cards lying on it.
     */
    private boolean tryChapletToFinishStack(Card card, FinishStack finishStack) {
        if (card == null) {
            return false;
        }

        if (finishStack == null) {
            return false;
        }

        if (!card.getPlace().isChaplet()) {
            return false;
        }

        if (card.hasChild()) {
            return false; // в стэк можно положить только одну карту а не несколько
        }

        Chaplet chapletFrom = mChapletMap.get(card.getPlace());
        Card facingFrom = chapletFrom.removeCard(card);
        chapletFrom.defineTouchable();

        finishStack.addCardAndFix(card, true);

        // The from place is taken from chapletFrom, not from the card, because the card's place
        // changes once addCardAndFix has run.
        Action action = new Action(card.getId(), chapletFrom.getPlace(), finishStack.getPlace());
        if (facingFrom != null) {
            action.setRevealedId(facingFrom.getId());
        }
        mActionList.add(action);
        incStep();
        Gdx.app.debug("GAME", action.toString());
        return true;
    }

    /**
     * Recycles the face stack into the back stack. This only happens when the back stack is empty
     * and the face stack is not, and the Action is built before removeAll so it still sees the
     * face-stack ids.
     */
    private boolean tryFaceStackToBackStack() {
        if (mBackStack.isEmpty() && !mFaceStack.isEmpty()) {
            mState = State.SYSTEM;
            Action action = new Action(mFaceStack.getListIds(), PlaceType.FACE_STACK, PlaceType.BACK_STACK);
            mActionList.add(action);
            incStep();
            Gdx.app.debug("GAME", action.toString());

            // move cards to face to back
            CardArray copyCards = mFaceStack.copyCards();
            mFaceStack.removeAll();
            copyCards.reverse();
            mBackStack.addCards(copyCards, false);
            return true;
        }
        return false;
    }

    /**
     * Moves the face-stack card to a Chaplet; when removeCard refuses the card, nothing moves and
     * no Action is recorded.
     */
    private boolean tryFaceStackToChaplet(Card card, Chaplet chapletTo) {
        if (card == null) {
            return false;
        }

        if (chapletTo == null) {
            return false;
        }

        if (!card.getPlace().isFaceStack()) {
            return false;
        }

        Gdx.app.debug("GG", "tryFaceStackToChaplet -> " + card.getSymbol());
        if (mFaceStack.removeCard(card)) {
            chapletTo.addCardAndFix(card);
            chapletTo.defineTouchable();
            Action action = new Action(card.getId(), PlaceType.FACE_STACK, chapletTo.getPlace());
            mActionList.add(action);
            incStep();
            Gdx.app.debug("GAME", action.toString());
            return true;
        }
        return false;
    }

    /**
     * Moves the face-stack card to a FinishStack, on the same pattern as tryFaceStackToChaplet.
     */
    private boolean tryFaceStackToFinishStack(Card card, FinishStack finishStack) {
        if (card == null) {
            return false;
        }

        if (finishStack == null) {
            return false;
        }

        if (!card.getPlace().isFaceStack()) {
            return false;
        }

        if (mFaceStack.removeCard(card)) {
            finishStack.addCardAndFix(card, true);
            Action action = new Action(card.getId(), PlaceType.FACE_STACK, finishStack.getPlace());
            mActionList.add(action);
            incStep();
            Gdx.app.debug("GAME", action.toString());
            return true;
        }
        return false;
    }

    /**
     * Moves the card from a FinishStack back down to a Chaplet; mFinishStackMap finds which finish
     * stack holds it.
     */
    private boolean tryFinishStackToChaplet(Card card, Chaplet chapletTo) {
        if (card == null) {
            return false;
        }

        if (chapletTo == null) {
            return false;
        }

        if (!card.getPlace().isFinish()) {
            return false;
        }

        PlaceType from = (PlaceType) card.getPlace(); // откуда переносим (запоминаем до перемещения)
        if (mFinishStackMap.removeCard(card)) {
            chapletTo.addCardAndFix(card);
            chapletTo.defineTouchable();
            Action action = new Action(card.getId(), from, chapletTo.getPlace());
            mActionList.add(action);
            incStep();
            Gdx.app.debug("GAME", action.toString());
            return true;
        }
        return false;
    }

    /**
     * getAccessChaplet picks a Chaplet that takes this card, or null. Each of the three tries
     * checks the card's current place, so at most one of them can act.
     */
    private boolean tryToChaplet(Card card) {
        if (card == null) {
            return false;
        }

        Chaplet chaplet = mChapletMap.getAccessChaplet(card);
        if (chaplet != null) {
            if (tryFaceStackToChaplet(card, chaplet)) {
                return true;
            }

            if (tryFinishStackToChaplet(card, chaplet)) {
                return true;
            }

            if (tryChapletToChaplet(card, chaplet)) {
                return true;
            }
        }
        return false;
    }

    /**
     * getAccessFinishStack picks a FinishStack that takes this card, or null. A card in the back
     * stack or already in a finish stack matches neither try.
     */
    private boolean tryToFinishStack(Card card) {
        if (card == null) {
            return false;
        }

        FinishStack finishStack = mFinishStackMap.getAccessFinishStack(card);
        if (finishStack != null) {
            if (tryFaceStackToFinishStack(card, finishStack)) {
                return true;
            }

            if (tryChapletToFinishStack(card, finishStack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reverts the newest Action. Each undoFrom handler checks the action's from place first, so at
     * most one of them matches.
     */
    private void undo() {
        if (mActionList.isEmpty()) {
            return;
        }

        // The action is popped before any check, so an action that cannot be undone leaves the
        // history and is not retried.
        Action action = mActionList.pop();
        CardArray cards = mCards.getByIds(action.getCardIds());
        if (cards.size <= 0) {
            return;
        }

        // Undo counts as one more step, and it is counted before the handlers run, so it is
        // counted even when none succeeds.
        incStep();

        // A success sets SYSTEM, which keeps input off until one of the listener callbacks sets
        // WAITING.
        if (undoFromBackStack(action, cards)) {
            mState = State.SYSTEM;
            return;
        }

        if (undoFromFaceStack(action, cards)) {
            mState = State.SYSTEM;
            return;
        }

        if (undoFromChaplet(action, cards)) {
            mState = State.SYSTEM;
            return;
        }

        if (undoFromFinishStack(action, cards)) {
            mState = State.SYSTEM;
            return;
        }

        // Only logged: the action is already popped and the step counted, and mState stays as it
        // was.
        Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (action not handle)");
    }

    /**
     * Reverts a deal from the back stack to the face stack. The action must go to the face stack
     * and must carry no revealed card.
     */
    private boolean undoFromBackStack(Action action, CardArray cards) {
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isBackStack()) {
            return false;
        }

        if (!action.getToPlace().isFaceStack()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (is not to FaceStack)");
            return false;
        }

        // BS -> FC (базовое правило)
        if (action.hasRevealed()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (hasFacingCard)");
            return false;
        }

        // The cards must still be in the face stack. They are reversed before going back, as
        // tryFaceStackToBackStack does when it recycles.
        if (mFaceStack.removeCards(cards)) {

            cards.reverse();
            Gdx.app.debug("BS", "undoCards " + cards.getSymbols());
            mBackStack.addCards(cards, false);
            return true;
        }

        Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (FaceStack not contains this cards)");
        return false;
    }

    /**
     * Handles actions that started in a Chaplet: the finish-stack case is tried first, then the
     * Chaplet case.
     */
    private boolean undoFromChaplet(Action action, CardArray cards) {
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isChaplet()) {
            return false;
        }

        // CH -> FS
        if (undoFromChapletToFinishStack(action, cards)) {
            return true;
        }

        // CH -> CH
        if (undoFromChapletToChaplet(action, cards)) {
            return true;
        }

        return false;
    }

    /**
     * Reverts a Chaplet to Chaplet move: it turns the revealed card face down, takes the group off
     * the target and gives it back to the source Chaplet.
     */
    private boolean undoFromChapletToChaplet(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isChaplet()) {
            return false;
        }

        if (!action.getToPlace().isChaplet()) {
            return false;
        }

        if (action.hasRevealed()) {
            // скрытая карта вскрылась (нужно перевернуть ее обратно)
            Card facingCard = mCards.getById(action.getRevealedId());
            if (facingCard == null) {
                Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (facingCard is null)");
                return false;
            }
            // The uncovered card is turned face down before the group goes back on top of it.
            facingCard.turnBack();
        }

        Chaplet to = mChapletMap.get(action.getToPlace()); // вернуть с
        // The first card is the one that was dragged, since ids were stored in getWithChildren
        // order.
        to.removeCard(cards.first());
        to.defineTouchable();

        if (!mChapletMap.undoCards(cards, action.getFromPlace())) { // вернуть на
            return false;
        }
        return true;
    }


    /**
     * Reverts one card from a FinishStack to its Chaplet. The card is taken off the finish stack
     * first, then the revealed card is turned face down, then the card goes back.
     */
    private boolean undoFromChapletToFinishStack(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isChaplet()) {
            return false;
        }

        if (!action.getToPlace().isFinish()) {
            return false;
        }

        if (cards.size != 1) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (count != 1)");
            return false;
        }

        // проверка закончена переходим к отмене
        Card card = cards.first();
        if (!mFinishStackMap.get(action.getToPlace()).removeCard(card)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (finishStack not contains this card)");
            return false;
        }

        Chaplet chapletFrom = mChapletMap.get(action.getFromPlace());
        if (action.hasRevealed()) {
            // скрытая карта вскрылась (нужно перевернуть ее обратно)
            Card facingCard = mCards.getById(action.getRevealedId());
            if (facingCard == null) {
                Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (facingCard is null)");
                return false;
            }

            // The revealed card must still lie in the source Chaplet; if it does not, nothing is
            // turned and this undo fails.
            if (facingCard.getPlace() != chapletFrom.getPlace()) {
                Gdx.app.error("UNDO", action.describe() + " facingCard.getPlace = " + facingCard.getPlace().toString());
                return false;
            }

            facingCard.turnBack();
        }

        // вернуть назад
        if (!mChapletMap.undoCards(cards, action.getFromPlace())) {
            return false;
        }

        return true;
    }

    /**
     * Handles actions that started in the face stack: it tries recycle, then finish stack, then
     * Chaplet.
     */
    private boolean undoFromFaceStack(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isFaceStack()) {
            return false;
        }

        // FS -> BS
        if (undoFromFaceStackToBackStack(action, cards)) {
            return true;
        }

        // FS -> FIN
        if (undoFromFaceStackToFinishStack(action, cards)) {
            return true;
        }

        // FS -> CH
        if (undoFromFaceStackToChaplet(action, cards)) {
            return true;
        }

        return false;
    }

    /**
     * Reverts a recycle by moving the cards from the back stack back onto the face stack.
     */
    private boolean undoFromFaceStackToBackStack(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isFaceStack()) {
            return false;
        }

        if (!action.getToPlace().isBackStack()) {
            return false;
        }

        // FS -> BS (базовое правило)
        if (action.hasRevealed()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (hasFacingCard)");
            return false;
        }

        // The recycle left the face stack empty, and undo runs newest first, so the face stack
        // must still be empty here.
        if (!mFaceStack.isEmpty()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (mFaceStack not empty)");
            return false;
        }

        if (!mBackStack.removeCards(cards)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (mBackStack not contains cards)");
            return false;
        }
        // The second reversal restores the first order: C, B, A from the recycle becomes A, B, C
        // again.
        cards.reverse();
        if (mFaceStack.addCards(cards)) {
            return true;
        }


        Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (mFaceStack not added cards)");
        return false;
    }

    /**
     * Reverts one card dropped from the face stack onto a Chaplet.
     */
    private boolean undoFromFaceStackToChaplet(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isFaceStack()) {
            return false;
        }

        if (!action.getToPlace().isChaplet()) {
            return false;
        }

        if (action.hasRevealed()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (hasFacingCard)");
            return false;
        }

        if (cards.size != 1) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (count != 1)");
            return false;
        }

        // проверка закончена переходим к отмене
        Card card = cards.first();
        Chaplet to = mChapletMap.get(action.getToPlace());
        // canRemoveDeepestChild must accept the card before it is removed from the Chaplet.
        if (!to.canRemoveDeepestChild(card)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (Chaplet can not remove card)");
            return false;
        }
        Card facingCard = to.removeCard(card);
        to.defineTouchable();

        // A face-stack drop never records a revealed card, so an uncovered card here is only
        // logged and the undo goes on.
        if (facingCard != null) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (Chaplet get facing card)");
        }

        if (!mFaceStack.addCards(cards)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (mFaceStack not added cards)");
            return false;
        }

        return true;
    }

    /**
     * Reverts one card moved from the face stack to a FinishStack; the card must be on the finish
     * stack the action names.
     */
    private boolean undoFromFaceStackToFinishStack(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isFaceStack()) {
            return false;
        }

        if (!action.getToPlace().isFinish()) {
            return false;
        }

        if (action.hasRevealed()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (hasFacingCard)");
            return false;
        }

        if (cards.size != 1) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (count != 1)");
            return false;
        }

        // проверка закончена переходим к отмене
        Card card = cards.first();
        if (!mFinishStackMap.get(action.getToPlace()).removeCard(card)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (finishStack not contains this card)");
            return false;
        }

        if (!mFaceStack.addCards(cards)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (mFaceStack not added cards)");
            return false;
        }

        return true;
    }

    /**
     * Reverts one card moved from a FinishStack to a Chaplet. The checks match
     * undoFromFaceStackToChaplet, and here too an uncovered card is only logged.
     */
    private boolean undoFromFinishStack(Action action, CardArray cards) {
        // проверка
        if (action == null) return false;
        if (cards == null) return false;

        if (cards.isEmpty()) {
            return false;
        }

        if (!action.getFromPlace().isFinish()) {
            return false;
        }

        if (!action.getToPlace().isChaplet()) {
            return false;
        }

        if (action.hasRevealed()) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (hasFacingCard)");
            return false;
        }

        if (cards.size != 1) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (count != 1)");
            return false;
        }

        // проверка закончена переходим к отмене

        Card card = cards.first();
        Chaplet to = mChapletMap.get(action.getToPlace());
        if (!to.canRemoveDeepestChild(card)) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (Chaplet can not remove card)");
            return false;
        }

        Card facingCard = to.removeCard(card);
        to.defineTouchable();

        if (facingCard != null) {
            Gdx.app.error("UNDO", action.describe() + cards.getSymbols() + " (Chaplet get facing card)");
        }

        // The card goes back to the finish place stored in the action.
        mFinishStackMap.undoCard(card, action.getFromPlace());
        return true;
    }

    @Override
    protected float getGameWidth() {
        return WORLD_WIDTH;
    }

    /**
     * Only records the mode and flags a new deal. The deal itself runs in show, so call this
     * before the screen is shown.
     */
    public void initNewGame(DrawMode mode) {
        mMode = mode;
        mBuildNewGame = true;
    }

    /**
     * Rebuilds the table from a saved Snapshot without dealing. A null snapshot falls back to a
     * new game in three-card mode.
     */
    public void initRestoreGame(Snapshot snapshot) {
        if (snapshot == null) {
            Gdx.app.error("GAME", "snapshot is null");
            initNewGame(DrawMode.THREE_CARDS);
            return;
        }

        mSnapshot = snapshot;
        mTouchingCard = null;

        // The places and history are cleared first, as in buildGame, so no card stays listed in an
        // old place.
        mFinishStackMap.removeAll();
        mFaceStack.removeAll();
        mChapletMap.removeAll();

        mActionList.clear();

        // All cards are detached and turned face down, then only the saved face-up ones are turned
        // face up below.
        mCards.unParent();
        mCards.turnBack();
        // The deck ids hold every card in the order mCards had at save time (see saveSnapshot), so
        // this restores the deck order before the cards are handed out to places.
        mCards.reSortByIds(mSnapshot.getDeckIds());
        for (Card card : mCards) {
            // Only cards listed in the face-up ids are turned face up here. Every other card
            // stays face down after turnBack above.
            if (mSnapshot.getFaceUpIds().contains(card.getId())) {
                card.turnFace();
            }
        }

        // The mode comes from the snapshot, so a restored game deals the same number of cards per
        // tap as when it was saved.
        mMode = mSnapshot.getDrawMode();

        // Each place is filled with the cards whose ids the snapshot lists for it, in the saved
        // order.
        mBackStack.restoreCards(mCards.getByIds(mSnapshot.getBackStackIds()));
        mFaceStack.restoreCards(mCards.getByIds(mSnapshot.getDrawIds()));

        mFinishStackMap.restoreCards(mCards.getByIds(mSnapshot.getFinishIds(PlaceType.FINISH_0)), PlaceType.FINISH_0);
        mFinishStackMap.restoreCards(mCards.getByIds(mSnapshot.getFinishIds(PlaceType.FINISH_1)), PlaceType.FINISH_1);
        mFinishStackMap.restoreCards(mCards.getByIds(mSnapshot.getFinishIds(PlaceType.FINISH_2)), PlaceType.FINISH_2);
        mFinishStackMap.restoreCards(mCards.getByIds(mSnapshot.getFinishIds(PlaceType.FINISH_3)), PlaceType.FINISH_3);

        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_0)), PlaceType.CHAPLET_0);
        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_1)), PlaceType.CHAPLET_1);
        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_2)), PlaceType.CHAPLET_2);
        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_3)), PlaceType.CHAPLET_3);
        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_4)), PlaceType.CHAPLET_4);
        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_5)), PlaceType.CHAPLET_5);
        mChapletMap.restoreCards(mCards.getByIds(mSnapshot.getChapletIds(PlaceType.CHAPLET_6)), PlaceType.CHAPLET_6);

        // The saved history is appended, so undo can reach moves made before the save.
        for (Action action : mSnapshot.getActions()) {
            mActionList.add(action);
        }
        setTime(mSnapshot.getHours(), mSnapshot.getMinutes(), mSnapshot.getSeconds());
        setStep(mSnapshot.getMoves());
        // Nothing is dealt during a restore, so no callback will set WAITING and it is set here.
        mState = State.WAITING;
    }

    @Override
    public void onAddCardsToFaceStack() {
        mState = State.WAITING;
    }

    @Override
    public void onBackStackAddCards() {
        mState = State.WAITING;
    }

    @Override
    public void onChapletUndoCards() {
        mState = State.WAITING;
    }

    @Override
    public void onFinishStackUndoCards() {
        mState = State.WAITING;
    }

    /**
     * Called once dealing ends; this is where buildGame's SYSTEM state is lifted.
     */
    @Override
    public void onFullDistribution() {
        mState = State.WAITING;
        updatePoint();
    }

    private void updatePoint() {

    }

    @Override
    protected void onMenuAgainClicked() {
        // "Again" replays the current deck order without shuffling.
        buildGame(false);
    }

    @Override
    protected void onMenuNewClicked() {
        buildGame(true);
    }

    @Override
    protected void onMenuUndoClicked() {
        // Undo is refused during a drag or while a place is still working, so history and table
        // cannot drift apart.
        if (mState != State.WAITING) {
            return;
        }
        undo();
    }

    @Override
    protected void onStepEvent(String step) {
        lblStep.setText(step);
    }

    @Override
    protected void onTimeEvent(String textTime) {
        lblTimer.setText(textTime);
    }

    @Override
    protected void onSaveSnapshot() {
        saveSnapshot();
    }

    /**
     * Writes every place's cards by id, then the full deck order, the history, the mode, the time
     * and the step count, and stores the result as JSON.
     */
    public void saveSnapshot() {
        Snapshot snapshot = new Snapshot();
        for (Card card : mBackStack.getCards()) {
            Gdx.app.debug("SNAPSHOT", PlaceType.BACK_STACK.toString() + " -> " + card.getSymbol());
            snapshot.addBackStackId(card.getId());
        }

        for (Card card : mFaceStack.getCards()) {
            Gdx.app.debug("SNAPSHOT", PlaceType.FACE_STACK.toString() + " -> " + card.getSymbol());
            snapshot.addDrawId(card.getId());
        }

        for (FinishStack finishStack : mFinishStackMap.values()) {
            for (Card card : finishStack.getCards()) {
                Gdx.app.debug("SNAPSHOT", finishStack.getPlace().toString() + " -> " + card.getSymbol());
                snapshot.addFinishCardId(card.getId(), finishStack.getPlace());
            }
        }

        for (Chaplet chaplet : mChapletMap.values()) {
            for (Card card : chaplet.getCards()) {
                Gdx.app.debug("SNAPSHOT", chaplet.getPlace().toString() + " -> " + card.getSymbol());
                // Chaplet cards also store their face flag, since a Chaplet holds both face-down
                // and face-up cards.
                snapshot.addChapletCardId(card.getId(), card.isFace(), chaplet.getPlace());
            }
        }

        for (Card card : mCards) {
            // The deck ids follow mCards order; initRestoreGame uses them to re-sort mCards before
            // handing out cards.
            snapshot.addDeckId(card.getId());
        }

        for (Action action : mActionList) {
            snapshot.addAction(action);
        }

        snapshot.setDrawMode(mMode);
        snapshot.setTime(getHour(), getMinute(), getSecond());
        snapshot.setMoves(getStep());
        SnapshotStore.saveKlondike(snapshot.toJson(mGame.getJson()));
    }

    @Override
    public void show() {
        super.show();
        // Card textures are loaded again on every show, before any deal.
        mCards.loadTextures(mGame.getAtlasManager());
        // A deal happens only when initNewGame set the flag, and the flag is cleared afterwards,
        // so a later show keeps the table as it is.
        if (mBuildNewGame) {
            buildGame(true);
            mBuildNewGame = false;
        }
        mGameIsInit = true;
    }
}
