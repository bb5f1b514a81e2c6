/*
 * Holds face-up cards and lays them out in one row at stackY. The newest three fan out at x, x +
 * 53 and x + 106, and older cards sit stacked under at x. Only the newest card is touchable. After
 * every add, remove or restore, handleOffset snaps cards to their slots and handleTouchable sets
 * input. addCards also animates the new cards into place and calls the listener once all of them
 * land.
 */
package y.kolyhanov.solitaire.views.klondike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.List;

import y.kolyhanov.solitaire.snapshot.PlaceType;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;

public class FaceStack {

	public static interface FaceStackListener {
		void onAddCardsToFaceStack();
	}

	private static final String		TAG				= "FACE_STACK";

	private static int				CARDS_COUNT		= 24;
	private static final float		OFFSET			= 53f;

	private final CardArray			mCards			= new CardArray(CARDS_COUNT);
	/**
	 * This set holds cards from addCards that are still moving; the listener fires when it
	 * empties.
	 */
	private final CardArray			mAnimatedCards	= new CardArray(3);
	private final FaceStackListener mListener;

	/**
	 * x equals Card.WIDTH and each fanned slot is 53 further right. stackY is 300 below the given
	 * screen height.
	 */
	private final float				x, offsetX1, offsetX2, stackY;

	public FaceStack(FaceStackListener listener, float gameScreenHeight) {
		mListener = listener;
		x = Card.WIDTH;
		stackY = gameScreenHeight - 300f;
		offsetX1 = x + OFFSET;
		offsetX2 = offsetX1 + OFFSET;
	}

	/**
	 * Отступы в зависимости какая это карта
	 * **/
	private float getXOffset(Card card) {
		// Gives the slot for a card among the newest three. With size 1 the card is at x. With
		// size 2 the last card is at offsetX1 and the one before it at x. With three or more, the
		// slots are last at offsetX2, preLast at offsetX1 and prePreLast at x. Any other card gets
		// x.
		float current = x;
		final int size = mCards.size;
		if (size == 1) {
			if (card == mCards.last()) {
				current = x;
			}
		} else {
			final Card last = mCards.last();
			if (size == 2) {
				if (card == last) {
					current = offsetX1;
				} else if (card == mCards.preLast()) {
					current = x;
				}
			} else {
				if (card == last) {
					current = offsetX2;
				} else if (card == mCards.preLast()) {
					current = offsetX1;
				} else if (card == mCards.prePreLast()) {
					current = x;
				}
			}
		}
		return current;
	}

	/**
	 * Обновить отступы между верхними тремя {@link Card}
	 * **/
	private void handleOffset(CardArray animCards) {
		// Cards in animCards are skipped so their animation carries them to the slot instead of
		// snapping. With more than three cards, every card below the newest three is moved to x.
		final int size = mCards.size;
		Card leftCard, middleCard, rightCard;
		if (size > 0) {
			leftCard = null;
			middleCard = null;
			rightCard = null;
			if (size == 1) {
				leftCard = mCards.last();
			} else if (size == 2) {
				leftCard = mCards.preLast();
				middleCard = mCards.last();
			} else if (size == 3) {
				leftCard = mCards.prePreLast();
				middleCard = mCards.preLast();
				rightCard = mCards.last();
			} else {
				for (int i = 0; i < mCards.size - 3; i++) {
					Card cardBehind = mCards.get(i);
					cardBehind.setPosition(x, stackY);
					cardBehind.savePosition();
				}
				leftCard = mCards.prePreLast();
				middleCard = mCards.preLast();
				rightCard = mCards.last();
			}
			if (leftCard != null) {
				if (animCards == null
					|| (animCards != null && !animCards.contains(leftCard, true))) {
					leftCard.setPosition(x, stackY);
					leftCard.savePosition();
				}
			}
			if (middleCard != null) {
				if (animCards == null
					|| (animCards != null && !animCards.contains(middleCard, true))) {
					middleCard.setPosition(offsetX1, stackY);
					middleCard.savePosition();
				}
			}
			if (rightCard != null) {
				if (animCards == null
					|| (animCards != null && !animCards.contains(rightCard, true))) {
					rightCard.setPosition(offsetX2, stackY);
					rightCard.savePosition();
				}
			}
		}
	}

	/**
	 * Сделать тач активным только у последней карта из трех
	 * **/
	private void handleTouchable() {
		// Returns early on an empty stack so last() is only called when a card exists.
		if (mCards.isEmpty()) return;
		mCards.setTouchable(Touchable.disabled);
		mCards.last().setTouchable(Touchable.enabled);
	}

	public boolean addCards(final CardArray cards) {

		if (cards == null) return false;
		if (cards.isEmpty()) return false;

		// The new cards join mCards before the layout passes, because getXOffset computes their
		// target slots from mCards. Passing cards to handleOffset snaps only the older cards.
		cards.turnFace();
		cards.unParent();
		cards.setPlace(PlaceType.FACE_STACK);
		mCards.addAll(cards);
		handleOffset(cards);
		handleTouchable();
		float delay = 0f;

		for (final Card localCard : cards) {
			localCard.toFront();

			final float toX = getXOffset(localCard);

			mAnimatedCards.add(localCard);
			localCard.moveToAnim(toX, stackY, 0.3f, delay, new Runnable() {
				@Override
				public void run() {
					localCard.savePosition();
					mAnimatedCards.removeValue(localCard, true);
					if (mAnimatedCards.size == 0) {
						mListener.onAddCardsToFaceStack();
					}
				}
			});

			// Each card starts 0.005 s after the previous one; three cards start at 0, 0.005 and
			// 0.01 s.
			delay += 0.005f;
		}

		return true;

	}

	public CardArray copyCards(){
		return mCards.copy();
	}
	
	public Iterable<Card> getCards() {
		return mCards;
	}
	
	public List<Integer>getListIds(){
		return mCards.getListIds();
	}

	public boolean isEmpty() {
		return mCards.isEmpty();
	}

	public void removeAll() {
		// Only the list is emptied; card positions and touchable flags are left as they were.
		mCards.clear();
	}

	public boolean removeCard(Card card) {
		if (card == null) return false;
		// Matching is by identity. A successful removal relays the top three and enables the new
		// last card.
		if (mCards.removeValue(card, true)) {
			handleOffset(null);
			handleTouchable();
		} else {
			Gdx.app.debug(TAG, "removeCard not contains: " + card.getSymbol());
			return false;
		}

		return true;
	}

	public boolean removeCards(final CardArray cards) {

		if (cards == null) return false;
		if (cards.isEmpty()) return false;

		// Removal is all-or-nothing: if any card is absent, nothing is removed and false is
		// returned.
		if (mCards.containsAll(cards, true)) {
			mCards.removeAll(cards, true);
			handleOffset(null);
			handleTouchable();
		} else {
			Gdx.app.debug(TAG, "removeCards not contains: " + cards.getSymbols());
			return false;
		}

		return true;
	}

	public void restoreCards(CardArray cards) {

		// Null or empty input keeps the current contents, since the return comes before the clear.
		if (cards == null) return;
		if (cards.isEmpty()) return;
		mCards.clear();

		for (Card card : cards) {
			card.toFront();
			card.setPlace(PlaceType.FACE_STACK);
			// Each card is snapped to x without animation, and handleOffset then fans out the
			// newest three.
			card.setPosition(x, stackY);
			card.savePosition();
			mCards.add(card);
		}
		handleOffset(null);
		handleTouchable();

	}

}
