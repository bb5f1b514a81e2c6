/*
 * Keeps one column of cards as a chain linked from a root card through child links, along with
 * counts that are rebuilt by walking that chain: total cards, face-down cards, and how many cards
 * are grouped under a face-up king. addCard and removeCard change the links first, then call
 * defineDeepestChild to recount and find the bottom card, then definePositionsAndChildY to
 * recompute spacing and the y for the next card. The column is drawn downward from y, and the gap
 * between cards shrinks once the column holds more than mMaxCardCount cards.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

import y.kolyhanov.solitaire.slot.PileKind;

public class Chaplet {
    /**
     * Default vertical gap between neighbouring cards in the column; it also sets how many cards
     * fit before the gap shrinks.
     */
    private static final float OFFSET = 80;
    private static final int MIN_Z_INDEX = 0;

    private final PileKind mPlace;
    private final float x;
    private final float y;
    /**
     * Top of the chain. It is null exactly when mDeepestChild is null, because defineDeepestChild
     * sets the bottom card from it.
     */
    private Card mRootCard;
    private Card mDeepestChild;
    private final Rectangle rect;
    /**
     * Y at which the next added card goes: it starts at y and drops by the current gap once for
     * each card in the chain.
     */
    private float mChildY;
    private final int mMaxCardCount;
    private float mOffset;
    private int mCardCount;
    private int mBackCardCount;
    /**
     * Size of the run counted from a face-up king at the root; 13 means the column is finished.
     */
    private int mGrouped;


    /**
     * Example: with a chaplet index of 2 and a height of 1080, x = 480 and y = 780, and the hit
     * rectangle spans x 480–640 and y 0–1020.
     */
    public Chaplet(PileKind aPlace, float height) {
        mPlace = aPlace;
        x = mPlace.getChaplet() * 160 + 160;
        y = height - 300;
        mChildY = y;
        rect = new Rectangle(x, 0, 160, height - 60);
        // With y = 780, (780 − 240) / 80 = 6.75, which truncates to 6 cards at the full gap.
        mMaxCardCount = (int) ((y - 240) / OFFSET);

        mCardCount = 0;
        mBackCardCount = 0;
        mGrouped = 0;
    }

    /**
     * Recounts everything from the root, so it must run after any change to the links; the bottom
     * card is the last one reached by following child links.
     */
    private void defineDeepestChild() {
        mCardCount = 0;
        mBackCardCount = 0;
        mGrouped = 0;

        Card child = mRootCard;
        if (mRootCard != null) {
            mCardCount++;
            if (!mRootCard.isFace()) {
                mBackCardCount++;
            }
            if (mRootCard.isFace() && mRootCard.isKing()) {
                mGrouped++;
            }
            while (child.getChild() != null) {
                child = child.getChild();
                mCardCount++;
                if (!child.isFace()) {
                    mBackCardCount++;
                }
                // Grouping is only counted when the root is a face-up king; after that, each child
                // that reports isGroupedChild adds one.
                if (mGrouped > 0 && child.isGroupedChild()) {
                    mGrouped++;
                }
            }
        } else {
            child = null;
        }

        mDeepestChild = child;
    }

    /**
     * The card is tested by the point 80 and 120 from its origin, inside this column's rectangle.
     * An empty column accepts only a king; otherwise the bottom card's olderThenOneEqualsSuit
     * check decides.
     */
    public boolean access(Card card) {
        if (rect.contains((card.getX() + 80), card.getY() + 120)) {
            if (mRootCard == null && mDeepestChild == null) {
                return card.isKing();
            } else {
                return mDeepestChild.olderThenOneEqualsSuit(card);
            }
        }
        return false;
    }

    public void addCard(Card card) {
        if (mRootCard == null && mDeepestChild == null) {
            mRootCard = card;
        } else {
            card.setParent(mDeepestChild);
        }
        
        card.setPlace(mPlace);
        defineDeepestChild();
        definePositionsAndChildY();
    }

    /**
     * Lets the bottom card fill aLine through its recursion. For a single-entry array, a value of
     * 12 becomes 16, and on a low chaplet (3 − face-down count) × 3 is added, so one face-down
     * card adds 6.
     */
    public void calcPoint(int[] aLine) {
        if (mDeepestChild != null) {
            mDeepestChild.definePointRecursion(aLine);
        }
        if (aLine.length == 1) { // single case
            if (aLine[0] == 12) {
                aLine[0] += 4;
            }
            
            if (mPlace.isLowChaplet()) {
                aLine[0] += ((3 - mBackCardCount) * 3);
            }
        }
    }

    public void clear() {
        mRootCard = null;
        mDeepestChild = null;
        mCardCount = 0;
        mBackCardCount = 0;
        mGrouped = 0;
        // mOffset is kept, so the next definePositionsAndChildY repositions children only if the
        // gap it computes differs.
        mChildY = y;
    }

    @Deprecated
    public void defineChildY() {
        mChildY = y;
        
        Card card = mRootCard;
        if (mRootCard != null) {
            while (true) {
                mChildY -= OFFSET;
                if (card.getChild() == null) {
                    break;
                }
                card = card.getChild();
            }
        }
    }

    /**
     * Example: with 10 cards and a maximum of 6, the gap is 540 / 10 = 54. Child k is set to y −
     * 54k, and mChildY ends at y − 540, where the next card goes.
     */
    public void definePositionsAndChildY() {
        mChildY = y;
        if (mRootCard != null) {
            float offset;
            if (mCardCount > mMaxCardCount) {
                offset = (y - 240) / mCardCount;
            } else {
                offset = OFFSET;
            }

            boolean offsetChanged = false;
            if (mOffset != offset) {
                offsetChanged = true;
                mOffset = offset;
            }

            Card card = mRootCard;
            while (true) {
                mChildY -= mOffset;
                if (card.getChild() == null) {
                    break;
                }
                card = card.getChild();
                // The root is never moved here, and children are moved only when the gap has
                // changed since the last call.
                if (offsetChanged) {
                    card.setPositionY(mChildY);
                }
            }
        }
    }

    @Deprecated
    public CardArray defineSuitGroup() {
        if (mDeepestChild != null) {
            return mDeepestChild.getSuitGroup();
        }
        return null;
    }

    public void defineTouchable() {
        if (mDeepestChild != null) {
            mDeepestChild.defineTouchableRecursion();
        }
    }

    public float getChildY() {
        return mChildY;
    }

    public PileKind getPlace() {
        return mPlace;
    }

    public float getX() {
        return x;
    }

    public boolean isFinished() {
        return (mGrouped == 13);
    }

    public void print() {
        if (mRootCard != null && mDeepestChild != null) {
            Gdx.app.debug("PRINT", mPlace + " root = " + mRootCard.getSymbol() + " mDeepestChild = " + mDeepestChild.getSymbol());
        } else {
            Gdx.app.debug("PRINT", mPlace + " empty");
        }
    }

    /**
     * The card must be in this column. Removing the root empties the column. Otherwise the card is
     * detached, and if the new bottom card is face-down it is turned up and returned so the caller
     * can record it; null is returned in every other case.
     */
    public Card removeCard(Card card) {
        Card facingChild = null;
        if (card == mRootCard) {
            mRootCard = null;
            mDeepestChild = null;
            defineDeepestChild();
        } else {
            card.unParent();
            defineDeepestChild();
            // The bottom card is non-null here because the root is still in place.
            if (!mDeepestChild.isFace()) {
                mDeepestChild.turnFace();
                mBackCardCount--;
                facingChild = mDeepestChild;
            }
            defineTouchable();
        }
        definePositionsAndChildY();
        return facingChild;
    }

    public void updateZIndex() {
        if (mRootCard != null) {
            mRootCard.setZIndexChildInc(MIN_Z_INDEX);
        }
    }

    public void updateZIndexTouchable() {
        updateZIndex();
        defineTouchable();
    }

}
