/*
 * Keeps the face-down stock pile of cards at one fixed spot. addCards flies cards there with an
 * animation and tells the listener once every card in flight has landed, while setCards and
 * restoreCards place them at once. popCard and popCards take cards off the top. After each change,
 * handleTouchable leaves only the top card touchable.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.card.CardPlace;

public class BackStack {

    /**
     * Called from addCards once the last animated card reaches the pile.
     */
    public interface BackStackListener {
        void onBackStackAddCards();
    }

    private static final String TAG = "BACK_STACK";
    public static final int COUNT_52 = 52;

    private final CardPlace mPlace;

    private final float x;
    private final float y;

    protected final CardArray mAnimatedCards;

    private final CardArray mCards;

    private final BackStackListener mListener;

    public BackStack(CardPlace place, int count, float y, BackStackListener listener) {
        mPlace = place;
        mListener = listener;
        mCards = new CardArray(count);

        x = 0;
        // The pile sits at x 0 and 300 units below the given y; getX and getY report these shifted
        // values.
        this.y = y - 300;

        // Holds the cards whose move animation is still running. It is shared across addCards
        // calls, so two calls that overlap fire the listener once, after both finish.
        mAnimatedCards = new CardArray(0);
    }

    public void addCards(CardArray cards, boolean firstDeal) {
        if (cards == null) return;
        if (cards.isEmpty()) return;

        float delay = 0.1f;
        // Every card in one call gets the same delay, so they all start moving together; the first
        // deal waits longer.
        if (firstDeal) delay = 0.4f;
        for (final Card card : cards) {
            card.setPlace(mPlace);
            card.turnBack();
            card.unParent();
            card.toFront();
            mCards.add(card);

            mAnimatedCards.add(card);
            card.moveToAnim(x, y, 0.3f, delay, new Runnable() {
                @Override
                public void run() {
                    // The saved position is taken only after landing, so a later returnCard goes
                    // back to the pile spot.
                    card.savePosition();
                    mAnimatedCards.removeValue(card, true);

                    if (mAnimatedCards.size == 0) {
                        mListener.onBackStackAddCards();
                    }
                }
            });
        }
        handleTouchable();
    }

    public Iterable<Card> getCards() {
        return mCards;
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

    /**
     * Disables every card, then enables the top one, so only it can be touched. Does nothing on an
     * empty pile.
     */
    public void handleTouchable() {
        if (mCards.isEmpty()) return;
        mCards.setTouchable(Touchable.disabled);
        mCards.last().setTouchable(Touchable.enabled);
    }

    public boolean isEmpty() {
        return mCards.isEmpty();
    }

    public Card popCard() {
        if (mCards.isEmpty()) {
            Gdx.app.error(TAG, "popCard mCards.isEmpty()");
            return null;
        }

        return mCards.pop();
    }

    /**
     * Only 1 or 3 is allowed; any other count is logged and returns an empty array. With fewer
     * cards left, fewer come back: a pile of 2 asked for 3 returns both, the top card first.
     */
    public CardArray popCards(int count) {
        if (count != 1
                && count != 3) {
            Gdx.app.error(TAG, "popCards count = " + count);
            return new CardArray(0);
        }
        CardArray result = new CardArray(count);

        if (mCards.size > 0) {
            if (count == 3) {
                result.add(mCards.pop());

                if (mCards.size > 0) {
                    result.add(mCards.pop());
                }

                if (mCards.size > 0) {
                    result.add(mCards.pop());
                }
            } else {
                result.add(mCards.pop());
            }
        }
        handleTouchable();

        return result;
    }

    /**
     * Only empties the list; touchability and the card actors are left as they were.
     */
    public void removeAll() {
        mCards.clear();
    }

    public boolean removeCards(CardArray cards) {
        if (cards == null) return false;
        if (cards.isEmpty()) return false;
        // All-or-nothing check by identity: if any given card is not in the pile, nothing is
        // removed and false is returned.
        if (!mCards.containsAll(cards, true)) return false;

        mCards.removeAll(cards, true);
        handleTouchable();
        return true;
    }

    /**
     * Unlike setCards, this keeps each card's face state and parent link, and only re-places and
     * re-stacks them.
     */
    public void restoreCards(CardArray cards) {
        if (cards == null) return;
        if (cards.isEmpty()) return;

        mCards.clear();
        for (Card card : cards) {
            card.toFront();
            card.setPlace(mPlace);
            card.setPosition(x, y);
            card.savePosition();
            mCards.add(card);
        }
        handleTouchable();
    }

    public void setCards(CardArray cards) {
        if (cards == null) return;
        if (cards.isEmpty()) return;

        mCards.clear();
        for (Card card : cards) {
            card.setPlace(mPlace);
            card.unParent();
            card.turnBack();
            card.setPosition(x, y);
            card.savePosition();
            card.toFront();
            mCards.add(card);
        }

        handleTouchable();
    }

    public void toFrontCards() {
        mCards.toFront();
    }
}
