/*
 * Keeps the layout and touch rules of one Spider pile, whose cards chain from a root card through
 * getChild links down to the deepest child. defineDeepestChild counts the face-up cards and
 * collects the unbroken run that ends at the deepest child into mCardGroup.
 * compressDecompressCards and getChildY read those results, so they match the pile only as of the
 * last recount. Once the count reaches the threshold, face-up cards outside the run are stepped by
 * PRESS_OFFSET instead of FACE_OFFSET, and getChildY uses the same steps so that added cards land
 * in line.
 */
package y.kolyhanov.solitaire.views.spider;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.card.CardPlace;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;

/**
 * Chaplet - стопка карт в SPIDER
 */
public class Chaplet extends y.kolyhanov.solitaire.views.Chaplet {

    /**
     * Vertical step for face-up cards outside mCardGroup while the pile is compressed.
     */
    private static final float PRESS_OFFSET = 40;
    /**
     * Compression is applied when mFaceCardCount is at least this value, and removed on the first
     * layout pass below it.
     */
    private static final int MAX_FACE_CARDS_TO_COMPRESS = 22;

    /**
     * Cards of the unbroken run found by defineDeepestChild; they keep FACE_OFFSET even when the
     * pile is compressed.
     */
    private final CardArray mCardGroup;
    private int mFaceCardCount;
    /**
     * Set once a compressed layout has been applied; getChildY and the decompress branch both
     * depend on it.
     */
    private boolean mCompressed;

    /**
     * Отключение Touch рекурсивное для открытых карт
     *
     * @param neededCard карта рекурсии
     * @param canTouch   можно ли тыкать
     */
    private static void defineTouchableRecursion(Card neededCard, boolean canTouch) {
        // Sets the touch flag on the card, then climbs to its face-up parent, which stays
        // touchable only while every link below it passes olderThenOneOneSuit; after the first
        // failing link, all higher face-up cards are disabled. The climb ends at the root or at
        // the first face-down parent, and that card's flag is left as it was.
        if (neededCard == null) {
            return;
        }
        neededCard.setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
        if (neededCard.parent() == null) {
            return;
        }
        if (!neededCard.parent().isFace()) {
            return;
        }
        defineTouchableRecursion(neededCard.parent(), canTouch && neededCard.parent().olderThenOneOneSuit(neededCard));
    }

    public Chaplet(CardPlace place, float stageHeight) {
        super(place, stageHeight);
        mCardGroup = new CardArray(FinishStackMap.NOMINAL_COUNT);
        mFaceCardCount = 0;
        mCompressed = false;
    }

    @Override
    public boolean addCardAndFix(Card card) {
        // Positions are laid out again only when the base class accepted the card; a refused card
        // leaves the pile as it was.
        if (super.addCardAndFix(card)) {
            compressDecompressCards();
            return true;
        }
        return false;
    }

    /**
     * Walks the getChild chain and lowers endY by one step per card; the root itself is never
     * moved. Example of a compressed pile: a face-down root, then two face-up cards with the first
     * outside mCardGroup. The first card goes to y - BACK_OFFSET and the second to y - BACK_OFFSET
     * - PRESS_OFFSET.
     */
    public void compressDecompressCards() {
        if (isEmpty()) {
            return;
        }
        float endY = y;
        Card root = getRootCard();
        // The count comes from the last defineDeepestChild call. A compressed pile is laid out
        // again on every call, so its steps follow the current run; a loose one only when it
        // stops being compressed.
        if (mFaceCardCount >= MAX_FACE_CARDS_TO_COMPRESS) {
            if (!root.isFace()) {
                endY -= BACK_OFFSET;
            } else {
                if (mCardGroup.contains(root, true)) {
                    endY -= FACE_OFFSET;
                } else {
                    endY -= PRESS_OFFSET;
                }
            }
            while (root.getChild() != null) {
                root = root.getChild();
                // Only cards whose Y differs are moved, so calling this again on an unchanged pile
                // sets nothing.
                if (root.getY() != endY) {
                    root.setPositionY(endY);
                }
                if (!root.isFace()) {
                    endY -= BACK_OFFSET;
                } else {
                    if (mCardGroup.contains(root, true)) {
                        endY -= FACE_OFFSET;
                    } else {
                        endY -= PRESS_OFFSET;
                    }
                }
            }
            mCompressed = true;
        } else {
            // A pile that was never compressed already uses the normal steps, so there is nothing
            // to restore.
            if (!mCompressed) {
                return;
            }
            if (root.isFace()) {
                endY -= FACE_OFFSET;
            } else {
                endY -= BACK_OFFSET;
            }
            while (root.getChild() != null) {
                root = root.getChild();
                if (mCompressed && root.getY() != endY) {
                    root.setPositionY(endY);
                }
                if (root.isFace()) {
                    endY -= FACE_OFFSET;
                } else {
                    endY -= BACK_OFFSET;
                }
            }
            mCompressed = false;
        }
    }

    @Override
    protected void defineDeepestChild() {
        super.defineDeepestChild();
        // The run is rebuilt from scratch on every recount, and it stays empty for an empty pile.
        mCardGroup.clear();
        if (isEmpty()) {
            return;
        }
        Card prevCard = getDeepestChild();
        mCardGroup.add(prevCard);
        // Counting starts at 1 for the deepest child, and each face-up ancestor adds one,
        // including those above a break in the run.
        mFaceCardCount = 1;
        boolean isNormalStack = true;
        while (prevCard.parent() != null) {
            if (prevCard.parent().isFace()) {
                mFaceCardCount++;
                // Once one face-up link fails olderThenOneOneSuit, isNormalStack stays false.
                // mCardGroup then holds only the run that ends at the deepest child, while
                // counting goes on up to the root.
                if (isNormalStack && prevCard.parent().olderThenOneOneSuit(prevCard)) {
                    mCardGroup.add(prevCard.parent());
                } else {
                    isNormalStack = false;
                }
            }
            prevCard = prevCard.parent();
        }
    }


    /**
     * The touch walk starts at the bottom card, which is always enabled; an empty pile is skipped.
     */
    public void defineTouchable() {
        if (isEmpty()) {
            return;
        }
        defineTouchableRecursion(getDeepestChild(), true);
    }

    /**
     * When the pile is compressed, sums over the whole chain, root included, the same steps that
     * compressDecompressCards uses, and so returns the Y just below the last card. Otherwise the
     * base class rule applies. For a lone face-up root in mCardGroup the result is y -
     * FACE_OFFSET.
     */
    @Override
    public float getChildY() {
        if (!mCompressed) {
            return super.getChildY();
        }
        float endY = y;
        if (getRootCard() == null) {
            return endY;
        }
        Card tmpCard = getRootCard();
        if (tmpCard.isFace()) {
            if (mCardGroup.contains(tmpCard, true)) {
                endY -= FACE_OFFSET;
            } else {
                endY -= PRESS_OFFSET;
            }
        } else {
            endY -= BACK_OFFSET;
        }
        while (tmpCard.getChild() != null) {
            tmpCard = tmpCard.getChild();
            if (tmpCard.isFace()) {
                if (mCardGroup.contains(tmpCard, true)) {
                    endY -= FACE_OFFSET;
                } else {
                    endY -= PRESS_OFFSET;
                }
            } else {
                endY -= BACK_OFFSET;
            }
        }
        return endY;
    }

    /**
     * Walks up from a face-up bottom card while each parent passes olderThenOneEqualsSuit. A
     * missing or face-down bottom card, a broken link, or any count other than NOMINAL_COUNT (13)
     * gives an empty array.
     */
    public CardArray getFullStackSuitKingToACE() {
        if (getDeepestChild() == null || !getDeepestChild().isFace()) {
            return new CardArray(0);
        }
        CardArray result = new CardArray(FinishStackMap.NOMINAL_COUNT);
        result.add(getDeepestChild());
        Card prev = getDeepestChild();
        Card next = getDeepestChild().parent();
        while (next != null && next.isFace()) {
            if (!next.olderThenOneEqualsSuit(prev)) {
                prev = next = null;
                break;
            }
            result.add(next);
            prev = next;
            next = next.parent();
        }
        if (result.size != FinishStackMap.NOMINAL_COUNT) {
            return new CardArray(0);
        }
        // The cards were collected bottom-up, so reversing puts the card nearest the root first.
        result.reverse();
        return result;
    }
}
