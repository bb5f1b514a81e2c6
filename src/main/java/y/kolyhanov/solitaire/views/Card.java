/*
 * A scene2d image of one playing card with a suit and a rank, showing either its face or its back
 * texture. Cards link into a chain through parent and child fields, so moving, raising or
 * re-placing a card carries the cards below it along. A touch listener records where the card was
 * grabbed, and changePosition uses that offset during a drag. savePosition and returnCard let a
 * drag be undone. The rank and suit checks hand off to CardRank and Suit.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.card.CardPlace;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;

public class Card extends Image {

    /**
     * Used both for the actor bounds and for the size of the cut texture regions.
     */
    public static final int WIDTH = 160;
    public static final int HEIGHT = 240;

    /**
     * Vertical gap between a card and its child during a drag.
     */
    public static final float Y_OFFSET = 80;

    protected static final String TAG = "CARD";

    private final Suit mSuit;
    private final CardRank mNominal;

    /**
     * Two-way link: setParent writes both sides, and unParent clears both.
     */
    private Card mChild;
    private Card mParent;

    private boolean mFace;

    private CardPlace mPlace;

    private TextureRegion mBackTexture;
    private TextureRegion mFaceTexture;
    private final int mId;
    private final InputListener cardListener;

    /**
     * Grab offset inside the card. It is set on touch down and reset to 0 on touch up.
     */
    private float mTouchedX;
    private float mTouchedY;

    private float mSavedX;
    private float mSavedY;

    public Card(int id, Suit suit, CardRank cardRank, AtlasManager atlasManager) {
        mId = id;

        mSuit = suit;
        mNominal = cardRank;

        mFace = false;

        // The actor name lets scene2d find the card by its symbol.
        setName(getSymbol());
        setBounds(0f, 0f, WIDTH, HEIGHT);

        loadTextures(atlasManager);

        cardListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mTouchedX = x;
                mTouchedY = y;

                // Returning true makes scene2d also deliver touchUp to this listener, and touchUp
                // clears the offset.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mTouchedX = 0;
                mTouchedY = 0;
            }
        };

        addListener(cardListener);
    }

    private void setChild(Card child) {
        mChild = child;
    }

    private void setTexture() {
        setDrawable(mFace ? new TextureRegionDrawable(mFaceTexture)
                : new TextureRegionDrawable(mBackTexture));
    }

    // API

    public void changePosition(float x, float y) {
        // Subtracts the grab offset so the card stays under the pointer. With a grab at (40, 100)
        // and the pointer at (300, 500), the card goes to (260, 400). Its child is then placed 80
        // lower, from (260, 320) minus the child's own offset, which is 0 unless it was touched
        // too.
        setPosition(x - mTouchedX, y - mTouchedY);

        if (mChild != null) {
            mChild.changePosition(x - getTouchedX(), y - getTouchedY() - Y_OFFSET);
        }
    }

    public Card getChild() {
        return mChild;
    }

    public int getId() {
        return mId;
    }

    /**
     * Built from the rank and suit labels; loadTextures uses it to look up the face image in the
     * atlas.
     */
    public String getKey() {
        return String.format("%s_%s", mNominal.getLabel(), mSuit.getLabel());
    }

    public CardRank getNominal() {
        return mNominal;
    }

    public CardPlace getPlace() {
        return mPlace;
    }

    public float getSavedX() {
        return mSavedX;
    }

    public float getSavedY() {
        return mSavedY;
    }

    public Suit getSuit() {
        return mSuit;
    }

    public String getSymbol() {
        return String.format("%s%s", mNominal.getSymbol(), mSuit.getSymbol());
    }

    /**
     * Walks the child chain and joins each symbol with " -> ", for logging a whole stack.
     */
    public String getSymbolRecursion() {
        String name = getSymbol();

        Card card = this;

        while (card.hasChild()) {
            card = card.getChild();
            name = String.format("%s -> %s", name, card.getSymbol());
        }

        return name;
    }

    public float getTouchedX() {
        return mTouchedX;
    }

    public float getTouchedY() {
        return mTouchedY;
    }

    /**
     * Returns this card first, then each child in order down the chain.
     */
    public List<Card> getWithChildren() {
        List<Card> result = new ArrayList<>();
        result.add(this);

        Card child = getChild();

        while (child != null) {
            result.add(child);
            child = child.getChild();
        }
        return result;
    }

    public boolean hasChild() {
        return mChild != null;
    }

    public boolean isAce() {
        return mNominal == CardRank.ACE;
    }

    public boolean isEight() {
        return mNominal == CardRank.EIGHT;
    }

    public boolean isFace() {
        return mFace;
    }

    public boolean isFive() {
        return mNominal == CardRank.FIVE;
    }

    public boolean isFour() {
        return mNominal == CardRank.FOUR;
    }

    public boolean isJack() {
        return mNominal == CardRank.JACK;
    }

    public boolean isKing() {
        return mNominal == CardRank.KING;
    }

    public boolean isNine() {
        return mNominal == CardRank.NINE;
    }

    public boolean isQueen() {
        return mNominal == CardRank.QUEEN;
    }

    public boolean isSeven() {
        return mNominal == CardRank.SEVEN;
    }

    public boolean isSix() {
        return mNominal == CardRank.SIX;
    }

    public boolean isTen() {
        return mNominal == CardRank.TEN;
    }

    public boolean isThree() {
        return mNominal == CardRank.THREE;
    }

    public boolean isTwo() {
        return mNominal ==  CardRank.TWO;
    }

    public void loadTextures(AtlasManager am) {
        if (am == null) {
            Gdx.app.error(TAG, "loadTextures am is null");
            return;
        }

        // Cuts a WIDTH by HEIGHT region from the atlas region's origin. Linear filtering smooths
        // the image when it is scaled.
        mBackTexture = new TextureRegion(am.getCurrentBackTextureRegion(), 0, 0, WIDTH, HEIGHT);
        mBackTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Number ranks and other ranks come from different atlas lookups.
        mFaceTexture = mNominal.isNumber()
                ? new TextureRegion(am.getNumberCardTextureRegion(getKey()), 0, 0, WIDTH, HEIGHT)
                : new TextureRegion(am.getCardTextureRegion(getKey()), 0, 0, WIDTH, HEIGHT);

        mFaceTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        setTexture();
    }

    /**
     * Waits, then moves with exp5In easing, then runs the callback; the callback runs only after
     * the move ends.
     */
    public void moveToAnim(float x, float y, float duration, float delay, Runnable runnable) {
        addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.moveTo(x, y, duration, Interpolation.exp5In),
                Actions.run(runnable)
        ));
    }

    public void moveToAnim(float x, float y, float duration, Runnable runnable) {
        addAction(Actions.sequence(
                Actions.moveTo(x, y, duration, Interpolation.exp5In),
                Actions.run(runnable)
        ));
    }

    public boolean olderThenOne(Card card) {
        if (card == null) return false;

        return mNominal.isOlderThanOne(card.getNominal());
    }

    /**
     * True only when the suits are of opposite color and CardRank.isOlderThanOne holds for the two
     * ranks.
     */
    public boolean olderThenOneDifferentColorSuit(Card card) {
        if (card == null) return false;

        return mSuit.isOppositeColor(card.getSuit())
                && mNominal.isOlderThanOne(card.getNominal());
    }

    public boolean olderThenOneEqualsSuit(Card card) {
        if (card == null) return false;

        return mSuit == card.getSuit()
                && mNominal.isOlderThanOne(card.getNominal());
    }

    public boolean olderThenOneOneSuit(Card card) {
        if (card == null) return false;

        return mSuit.isSameSuit(card.getSuit())
                && mNominal.isOlderThanOne(card.getNominal());
    }

    public Card parent() {
        return mParent;
    }

    /**
     * Brings the whole chain to the front, then moves each card back to its own saved position
     * over 0.1 seconds.
     */
    public void returnCard() {
        toFrontWithChild();
        Card card = this;
        while (card != null) {
            card.addAction(Actions.moveTo(
                    card.getSavedX(),
                    card.getSavedY(),
                    0.1f,
                    Interpolation.exp5In));
            card = card.getChild();
        }
    }

    public void savePosition() {
        mSavedX = getX();
        mSavedY = getY();
    }

    public void setFace(boolean value) {
        mFace = value;
        setTexture();
    }

    /**
     * Setting the same parent again is logged and ignored; otherwise the new parent also takes
     * this card as its child.
     */
    public void setParent(Card card) {
        if (mParent == card) {
            Gdx.app.error(TAG, "setParent");
            Gdx.app.error(TAG, "mParent == " + mParent.getSymbol());
            Gdx.app.error(TAG, "card = " + card.getSymbol());
            return;
        }
        mParent = card;
        mParent.setChild(this);
    }

    /**
     * Passes the place down the chain, so a moved stack ends up in one place.
     */
    public void setPlace(CardPlace place) {
        mPlace = place;

        if (mChild != null) mChild.setPlace(place);
    }

    /**
     * Keeps the saved x and saves the new position at once, so returnCard will come back to it.
     */
    public void setPositionY(float y) {
        setPosition(mSavedX, y);
        savePosition();
    }

    /**
     * Raises the cards parent first, so every child ends up drawn above its parent.
     */
    public void toFrontWithChild() {
        toFront();
        if (mChild != null) mChild.toFrontWithChild();
    }

    public void turnBack() {
        mFace = false;
        setTexture();
    }

    public void turnFace() {
        mFace = true;
        setTexture();
    }

    public void unParent() {
        if (mParent != null) {
            mParent.setChild(null);
            mParent = null;
        }
    }

    public boolean underThenOneEqualsSuit(Card card) {
        if (card == null) return false;

        return mSuit == card.getSuit()
                && mNominal.isYoungerThanOne(card.getNominal());
    }

}
