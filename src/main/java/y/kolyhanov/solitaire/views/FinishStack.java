/*
 * A foundation pile: cards are kept in a CardArray, all drawn at the same point, with touch meant
 * to be on only the top card. addCard turns touch off through the array before adding and turns it
 * back on for the new card when asked. restoreCards ends by enabling touch on the last card. The
 * score is the number of cards held. Removals compare cards by identity, and removing a group is
 * all-or-nothing.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.card.CardPlace;

public class FinishStack {
    /**
     * Initial capacity handed to CardArray.
     */
    private static final int SIZE = 13;
    private static final String TAG = "FINISH_STACK";

    private final CardArray mCards;
    private final CardPlace mPlace;
    private final Rectangle rect;

    private final float x;
    private final float y;

    public FinishStack(final CardPlace place, float x, float y){
        this.mPlace = place;
        this.mCards = new CardArray(SIZE);
        this.x = x;
        this.y = y;
        // The drop rectangle exactly covers the pile's card footprint.
        this.rect = new Rectangle(x, y, Card.WIDTH, Card.HEIGHT);
    }

    public boolean accessRect(final Card e) {
        return rect.contains(e.getX() + 80f, e.getY() + 120f);
    }

    /**
     * Touch is cut through the array before c is added, so when touchable is true the new card is
     * the one left touchable. unParent is called because this pile keeps its cards in the array
     * rather than as a chain.
     */
    public void addCard(final Card c, final boolean touchable) {
        mCards.setTouchable(Touchable.disabled);
        if (touchable) {
            c.setTouchable(Touchable.enabled);
        }

        c.setPlace(mPlace);
        c.unParent();
        mCards.add(c);
    }

    public void addCardAndFix(final Card c, final boolean touchable) {
        if (c == null) {
            return;
        }

        // A null card returns early, and the position is set after the card has joined the pile.
        addCard(c, touchable);

        c.setPosition(getX(), getY());
        c.savePosition();
    }

    public Card first() {
        return mCards.first();
    }

    public Iterable<Card> getCards(){
        return mCards;
    }

    public CardPlace getPlace() {
        return mPlace;
    }

    /**
     * The score equals the card count, the same as getSize.
     */
    public int getPoint() {
        return mCards.size;
    }

    public int getSize() {
        return mCards.size;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEmpty() {
        return mCards.isEmpty();
    }

    public Card last() {
        return mCards.last();
    }

    public void removeAll() {
        mCards.clear();
    }

    public boolean removeCard(final Card c) {
        if (c == null) {
            return false;
        }

        // The true flag makes both the check and the removal compare by identity.
        if (mCards.contains(c, true)) {
            mCards.removeValue(c, true);
            return true;
        }

        return false;
    }

    public boolean removeCards(final CardArray cards) {
        if (cards == null) {
            return false;
        }

        if (cards.isEmpty()) {
            return false;
        }

        // If any given card is missing, nothing is removed and the method returns false.
        if (!mCards.containsAll(cards, true)) {
            Gdx.app.debug(TAG, "removeCards not contains: " + cards.getSymbols());
            return false;
        }

        mCards.removeAll(cards, true);

        return true;
    }

    public void restoreCards(final CardArray cards) {
        if (cards == null) {
            return;
        }

        if (cards.isEmpty()) {
            return;
        }

        // Every restored card is placed at the pile's origin with touch off.
        for (final Card c : cards) {
            c.toFront();
            c.setPlace(mPlace);
            c.setPosition(getX(), getY());
            c.savePosition();
            c.setTouchable(Touchable.disabled);
            mCards.add(c);
        }

        if (!mCards.isEmpty()) {
            // The top card of the whole pile, restored or not, gets touch back.
            mCards.last().setTouchable(Touchable.enabled);
        }
    }
}
