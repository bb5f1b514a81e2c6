/*
 * A Scorpion play screen on a 1280-wide world, with card places, one group holding every card, a
 * back stack, a chaplet map and an undo list of actions. A state gates touches: only WAITING
 * accepts them, and MOVING drags a face-up card. SYSTEM covers work that ends when the back stack
 * or chaplet map calls one of the listener methods here, which set WAITING again. show deals a
 * shuffled game while mNewGame is set, and the point label is recomputed after deals, moves and
 * undos. The menu, snapshot, step and time hooks are empty.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.views.scorpion.Action;
import y.kolyhanov.solitaire.views.scorpion.ActionArray;
import y.kolyhanov.solitaire.views.scorpion.ActionDistribute;
import y.kolyhanov.solitaire.views.scorpion.BackStack;
import y.kolyhanov.solitaire.views.scorpion.Card;
import y.kolyhanov.solitaire.views.scorpion.CardArray;
import y.kolyhanov.solitaire.views.scorpion.ChapletMap;
import y.kolyhanov.solitaire.views.scorpion.PlaceLayout;

@Deprecated
public class ScorpionPlayScreen extends PlayScreenBase implements BackStack.BackStackListener, ChapletMap.ChapletListener {

    /**
     * Static so getGameWidth can return it while the base class initializes its fields.
     */
    private static final int WORLD_WIDTH = 1280;
    /**
     * Starts in SYSTEM, so touches are ignored until a distribution callback sets WAITING.
     */
    private State mState = State.SYSTEM;

    private Card mTouchingCard;

    private final PlaceLayout mPlaceLayout;
    private final Group mCardGroup;
    private final CardArray mCards;
    private final BackStack mBackStack;
    private final ChapletMap mChapletMap;
    private final ActionArray mActions;

    private final Label lblPoint;
    private Label lblPointValue;

    /**
     * Separate from the base mGameIsInit; isGameInit is overridden to report this flag.
     */
    private boolean mGameInit;
    /**
     * Tells show to deal a new game; it is cleared once dealt.
     */
    private boolean mNewGame;

    public ScorpionPlayScreen(CardGame game) {
        super(game);

        mPlaceLayout = new PlaceLayout(H, game.getAtlasManager());
        mStage.addActor(mPlaceLayout);


        // Added after the place layout, so cards draw above their places.
        mCardGroup = new Group();
        mStage.addActor(mCardGroup);
        mCards = CardArray.create(game.getAtlasManager());
        for (Card card : mCards) {
            mCardGroup.addActor(card);
        }

        mBackStack = new BackStack(this, H);

        mChapletMap = ChapletMap.createMap(this, H);

        mActions = new ActionArray();


        // A table pinned to the top holding the point caption and its value.
        Table t = new Table();
        t.setFillParent(true);
        t.top();

        lblPoint = createLabelGray();
        t.add(lblPoint).padRight(2);
        lblPointValue = createLabelGray();
        t.add(lblPointValue).padLeft(2);
        mStage.addActor(t);


        mGameInit = false;
        mNewGame = true;


        mStage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.debug("TOUCH", "touchDown");

                // Only WAITING accepts touches. A face-up card on a chaplet place starts a
                // drag, raised together with its children. A card on the back stack place
                // starts the last distribution from the back stack.
                if (mState == State.WAITING && event.getTarget() != null && event.getTarget() instanceof Card) {
                    Card card = (Card) event.getTarget();
                    if (card.getPlace().isChaplet() && card.isFace()) {
                        mTouchingCard = card;
                        mTouchingCard.toFrontWithChild();
                        mState = State.MOVING;
                    } else if (card.getPlace().isBackStack()) {
                        mState = State.SYSTEM;
                        mChapletMap.lastDistribution(mBackStack);
                    }
                }
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (mState == State.MOVING && mTouchingCard != null) {
                    mTouchingCard.changePosition(x, y);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // An accepted card updates the points; a rejected one is returned to the chaplet
                // map. Either way the state stays MOVING until the chaplet map calls back.
                if (mState == State.MOVING && mTouchingCard != null) {
                    if (mChapletMap.addCard(mTouchingCard)) {
                        updatePoint();
                    } else {
                        mChapletMap.handleReturnCard(mTouchingCard);
                    }
                    mTouchingCard = null;
                }

            }

        });

    }

    private void openConfirm(Confirm confirm) {

    }

    /**
     * Undoes the most recent action; an empty list does nothing. A card turned face up by the
     * action is turned back and its place's child offsets recomputed. A distribution removes each
     * dealt card from its target and returns the cards to the back stack. A move removes the run
     * starting at its first card from the destination and puts the cards back on the source.
     */
    private void undoLastMove() {
        if (mActions.size > 0) {
            mState = State.SYSTEM;
            Action lastAction = mActions.pop();
            if (lastAction.hasFacingCard()) {
                lastAction.getFacingCard().turnBack();
                mChapletMap.defineChildY(lastAction.getFacingCard().getPlace());
            }
            if (lastAction.isDistribution()) {
                for (ActionDistribute ad : lastAction.getDistributeList()) {
                    mChapletMap.removeChapletCard(ad.getTo(), ad.getCard());
                }
                mBackStack.undoDistribute(lastAction.getDistributeList());
            } else if (lastAction.hasMovedCards()) {
                CardArray ca = lastAction.getMovedList().getCards();
                if (ca != null && ca.size > 0) {
                    mChapletMap.removeChapletCard(lastAction.getMovedList().getTo(), ca.first());
                    mChapletMap.undoCards(ca, lastAction.getMovedList().getFrom());
                }
            }
            updatePoint();
        }
    }

    private void updatePoint() {
        // A one-element array serves as an out parameter that calcPoint adds into.
        int[] point = new int[1];
        point[0] = 0;
        mChapletMap.calcPoint(point);
        lblPointValue.setText("" + point[0]);
    }

    @Override
    protected float getGameWidth() {
        return WORLD_WIDTH;
    }

    @Override
    public void handleInput(float delta) {
    }

    /**
     * Marks a fresh deal for the next show and drops the undo history.
     */
    public void initNewGame() {
        mNewGame = true;
        mGameInit = true;
        mTouchingCard = null;
        mActions.clear();
    }

    @Override
    public boolean isGameInit() {
        return mGameInit;
    }

    @Override
    public void onChapletCardAdd(Action action, boolean isFull) {
        // A full chaplet map ends the game and opens the finish screen; otherwise the action is
        // kept for undo.
        if (isFull) {
            mGameInit = false;
            mGame.open(ScreenType.FINISH);
        } else {
            mState = State.WAITING;
            mActions.add(action);
        }
    }

    @Override
    public void onChapletReturnCards() {
        mState = State.WAITING;
    }

    /**
     * No action is recorded, so the initial deal cannot be undone.
     */
    @Override
    public void onFullDistribution() {
        mState = State.WAITING;
        updatePoint();
    }

    /**
     * The last distribution is recorded, so undo can take it back.
     */
    @Override
    public void onLastDistribution(Action action) {
        mState = State.WAITING;
        mActions.add(action);
        updatePoint();
    }

    @Override
    protected void onMenuAgainClicked() {

    }

    @Override
    protected void onMenuNewClicked() {

    }

    @Override
    protected void onMenuUndoClicked() {

    }

    @Override
    protected void onSaveSnapshot() {

    }

    @Override
    protected void onStepEvent(String step) {

    }

    @Override
    protected void onTimeEvent(String time) {

    }

    @Override
    public void onUndoDistribution() {
        mState = State.WAITING;
    }

    @Override
    public void show() {
        super.show();
        // Textures are reloaded on every show.
        mCards.loadTextures(mGame.getAtlasManager());
        lblPoint.setText(mGame.getLanguageManager().getLabelPoint());
        if (mNewGame) {
            // The cards are shuffled, detached, turned face down and handed to the back stack,
            // which the chaplet map then deals from.
            mCards.mix();
            mCards.unParent();
            mCards.turnBack();
            mBackStack.setCards(mCards);
            mChapletMap.fullDistribution(mBackStack);
            mNewGame = false;
        }
        updatePoint();
    }

    public enum State {
        SYSTEM,
        MOVING,
        WAITING
    }

    private enum Confirm {
        NEW_GAME,
        RE_START_GAME
    }

}
