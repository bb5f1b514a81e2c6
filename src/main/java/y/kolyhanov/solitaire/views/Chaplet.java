/*
 * A tableau column kept as a linked chain of cards. mRootCard is the top of the chain, each later
 * card is hung below the previous one with setParent, and mDeepestChild caches the last link,
 * recomputed by walking from the root after each add or non-root remove. The column's x comes from
 * the place's stack index, and its top y sits 600 units below the stage top. getChildY works out
 * where the next card goes by subtracting a per-card offset for every card already in the chain.
 * removeCard turns the new last card face up and hands it back to the caller.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

import y.kolyhanov.solitaire.card.CardPlace;

public class Chaplet {
    protected static final float BACK_OFFSET = 12f;
    protected static final float FACE_OFFSET = 80f;
    protected static final String TAG = "CHAPLET";

    private final CardPlace mPlace;
    private final Rectangle rect;
    private Card mRootCard;
    private Card mDeepestChild;

    protected final float x;
    protected final float y;

    public Chaplet(final CardPlace place, float stageHeight) {
        this.mPlace = place;
        // Columns sit side by side one card width apart; with a 160-wide card, stack index 3 gives
        // x = 480.
        this.x = mPlace.getStackIndex() * Card.WIDTH;
        this.y = stageHeight - 600f;
        // The drop area is one card wide and runs from y = 0 up to 240 below the stage top.
        this.rect = new Rectangle(x, 0, Card.WIDTH, stageHeight - 240f);
    }

    public boolean accessRect(final Card e) {
        // Tests the point 80 right and 120 up from the card's corner, which is the centre of a 160
        // by 240 card.
        return rect.contains(e.getX() + 80f, e.getY() + 120f);
    }

    public boolean addCard(final Card e) {
        if (e == null) {
            return false;
        }

        // Re-adding the current last card would make it its own parent, so that case is logged and
        // refused.
        if (mDeepestChild == e) {
            Gdx.app.error(TAG, "addCard to " + mPlace.toString());
            Gdx.app.error(TAG, "mDeepestChild == " + mDeepestChild.getSymbol());
            Gdx.app.error(TAG, "card = " + e.getSymbol());
            return false;
        }

        // On an empty column the card becomes the root; otherwise it is hung below the current
        // last card.
        if (mRootCard == null && mDeepestChild == null) {
            mRootCard = e;
        } else {
            e.setParent(mDeepestChild);
        }

        e.setPlace(mPlace);

        defineDeepestChild();

        return true;
    }

    public boolean addCardAndFix(final Card e) {
        if (e == null) {
            return false;
        }

        // The position must be taken before addCard, because getChildY counts the chain and would
        // otherwise include e itself.
        e.setPosition(getX(), getChildY());
        e.savePosition();

        return addCard(e);
    }

    public boolean canRemoveDeepestChild(final Card c) {
        return c != null && mDeepestChild == c;
    }

    public void clear() {
        mRootCard = null;
        mDeepestChild = null;
    }

    protected void defineDeepestChild() {
        // An empty chain leaves mDeepestChild null.
        Card iter = mRootCard;
        if (iter != null) {
            while (iter.getChild() != null) {
                iter = iter.getChild();
            }
        }

        mDeepestChild = iter;
    }

    public Iterable<Card> getCards(){
        return mRootCard != null ? mRootCard.getWithChildren() : new ArrayList<Card>();
    }

    /**
     * Example with stageHeight 1280: y = 680, and two face-down cards plus one face-up card give
     * 680 - 12 - 12 - 80 = 576.
     */
    public float getChildY() {
        float offset = y;
        // each card in the chain shifts the next one down, face-up cards by more
        for (Card iter = mRootCard; iter != null; iter = iter.getChild()) {
            offset -= iter.isFace() ? FACE_OFFSET : BACK_OFFSET;
        }

        return offset;
    }

    public Card getDeepestChild() {
        return mDeepestChild;
    }

    public CardPlace getPlace() {
        return mPlace;
    }

    public Card getRootCard() {
        return mRootCard;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEmpty() {
        return mRootCard == null && mDeepestChild == null;
    }

    /**
     * Removing the root empties the column. Otherwise c is unparented, and if the new last card is
     * face down it is turned up and returned. A null return means no card was flipped.
     */
    public Card removeCard(final Card c) {
        if (c == null) {
            return null;
        }

        Card facingCard = null;

        if (c == mRootCard) {
            mRootCard = null;
            mDeepestChild = null;
        } else {
            c.unParent();
            defineDeepestChild();
            if (!mDeepestChild.isFace()) {
                mDeepestChild.turnFace();
                facingCard = mDeepestChild;
            }
        }

        return facingCard;
    }

    /**
     * Each y is read before addCard, for the same reason as in addCardAndFix. toFront makes later
     * cards draw above earlier ones.
     */
    public void restoreCards(final CardArray cards) {
        if (cards == null) {
            return;
        }

        if (cards.isEmpty()) {
            return;
        }

        final float x = getX();

        for (final Card card : cards) {
            card.toFront();
            final float y = getChildY();
            addCard(card);
            card.setPosition(x, y);
            card.savePosition();
        }
    }

    @Override
    public String toString() {
        return mRootCard != null && mDeepestChild != null ?
                mPlace.toString() + " root = " + mRootCard.getSymbol() + " mDeepestChild = " + mDeepestChild.getSymbol() :
                mPlace.toString() + " empty";
    }
}
