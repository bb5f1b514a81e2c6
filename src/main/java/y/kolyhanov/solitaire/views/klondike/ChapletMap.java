/*
 * Maps the seven chaplet place types to their column views and moves cards into them with
 * staggered animations. fullDistribution deals the opening layout from the BackStack,
 * getAccessChaplet picks a drop target, restoreCards rebuilds a column without animation, and
 * undoCards animates cards back into a column. The deal and the undo share mAnimatedCards: each
 * landing card removes itself, and the listener is called only when the set empties. createMap
 * must be used, or the map filled, before dealing, since getChaplet reads entries by key.
 */
package y.kolyhanov.solitaire.views.klondike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;

import y.kolyhanov.solitaire.snapshot.PlaceType;
import y.kolyhanov.solitaire.views.BackStack;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;

public class ChapletMap extends HashMap<PlaceType, Chaplet> {

	public static interface ChapletListener {

		void onChapletUndoCards();

		void onFullDistribution();

	}

	/**
	 * 28 is 7 + 6 + 5 + 4 + 3 + 2 + 1, one card per slot of the seven-column triangle.
	 */
	private static int					FULL_DISTRIBUTE_SIZE	= 28;
	private final CardArray				mAnimatedCards;
	private final ChapletListener		mListener;

	/**
	 * Entry i names the column for the i-th card dealt. Each row deals one card to each of the
	 * remaining columns, so column k gets k + 1 cards; for example, i = 7 is column 1's second
	 * card.
	 */
	private static int[] cChapletIds = {
											0, 1, 2, 3, 4, 5, 6,
											1, 2, 3, 4, 5, 6,
											2, 3, 4, 5, 6,
											3, 4, 5, 6,
											4, 5, 6,
											5, 6,
											6 };

	/**
	 * True marks the first entry of each row, which is the last card that column receives, so each
	 * column ends with exactly one face-up card. Column 1 gets cards i = 1 and i = 7, and only i =
	 * 7 is true.
	 */
	private static boolean[] cCardFace = {
											true, false, false, false, false, false, false,
											true, false, false, false, false, false,
											true, false, false, false, false,
											true, false, false, false,
											true, false, false,
											true, false,
											true };

	public ChapletMap(ChapletListener listener) {
		mListener = listener;
		mAnimatedCards = new CardArray(FULL_DISTRIBUTE_SIZE);
	}

	public static ChapletMap createMap(ChapletListener listener, float stageHeight) {
		ChapletMap result = new ChapletMap(listener);
		result.put(PlaceType.CHAPLET_0, new Chaplet(PlaceType.CHAPLET_0, stageHeight));
		result.put(PlaceType.CHAPLET_1, new Chaplet(PlaceType.CHAPLET_1, stageHeight));
		result.put(PlaceType.CHAPLET_2, new Chaplet(PlaceType.CHAPLET_2, stageHeight));
		result.put(PlaceType.CHAPLET_3, new Chaplet(PlaceType.CHAPLET_3, stageHeight));
		result.put(PlaceType.CHAPLET_4, new Chaplet(PlaceType.CHAPLET_4, stageHeight));
		result.put(PlaceType.CHAPLET_5, new Chaplet(PlaceType.CHAPLET_5, stageHeight));
		result.put(PlaceType.CHAPLET_6, new Chaplet(PlaceType.CHAPLET_6, stageHeight));
		return result;
	}

	private Chaplet getChaplet(int chapletIndex) {
		PlaceType placeType;
		// Any index outside 1..6, not only 0, falls to CHAPLET_0.
		switch (chapletIndex) {
			case 1:
				placeType = PlaceType.CHAPLET_1;
				break;
			case 2:
				placeType = PlaceType.CHAPLET_2;
				break;
			case 3:
				placeType = PlaceType.CHAPLET_3;
				break;
			case 4:
				placeType = PlaceType.CHAPLET_4;
				break;
			case 5:
				placeType = PlaceType.CHAPLET_5;
				break;
			case 6:
				placeType = PlaceType.CHAPLET_6;
				break;
			default:
				placeType = PlaceType.CHAPLET_0;
				break;
		}
		return this.get(placeType);
	}

	public void fullDistribution(BackStack backStack) {

		// The deal needs strictly more than 28 cards in the back stack; with exactly 28, nothing
		// is dealt.
		if (backStack.getSize() > FULL_DISTRIBUTE_SIZE) {

			for (int i = 0; i < FULL_DISTRIBUTE_SIZE; i++) {

				final Card card = backStack.popCard();
				final Chaplet chaplet = getChaplet(cChapletIds[i]);
				boolean turnFace = cCardFace[i];

				final float toX = chaplet.getX();
				// The target Y is read before addCard, so it reflects the column as it was before
				// this card joined.
				final float toY = chaplet.getChildY();
				// The zIndex copy is final so the Runnable can capture it. It sets each landed
				// card's z order to its deal position.
				final int zIndex = i;

				card.setFace(turnFace);
				chaplet.addCard(card);
				mAnimatedCards.add(card);
				// Card i starts after 0.05 * i seconds and flies for 0.3 seconds. The last card, i
				// = 27, starts at 1.35 s and lands at 1.65 s.
				card.addAction(Actions.sequence(
						Actions.delay(0.05f * i),
						Actions.moveTo(toX, toY, 0.3f, Interpolation.exp5In),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								card.savePosition();
								card.setZIndex(zIndex);
								mAnimatedCards.removeValue(card, true);
								// Only the final landing card passes this check, so the
								// touchability pass over all columns and onFullDistribution run
								// once per deal.
								if (mAnimatedCards.size == 0) {
									for (Chaplet chaplet : values()) {
										chaplet.defineTouchable();
									}
									mListener.onFullDistribution();
								}
							}
						})));

			}

			// This runs right after the loop, while the dealt cards are still animating.
			backStack.handleTouchable();

		}

	}

	public Chaplet getAccessChaplet(Card card) {
		// Cards still in the back stack never get a target.
		if(card.getPlace().isBackStack())return null;
		for (Chaplet chaplet : this.values()) {

			// The card's own column is skipped, so dropping a card where it already lies yields no
			// target.
			if (card.getPlace() == chaplet.getPlace()) continue;

			if (chaplet.accessRect(card)) {

				// An empty column takes only a king. A non-empty column takes the card only if its
				// deepest child passes olderThenOneDifferentColorSuit with it. When several
				// columns pass accessRect, the HashMap's iteration order decides which one is
				// returned.
				if (chaplet.isEmpty() && card.isKing()) {
					return chaplet;
				} else if (!chaplet.isEmpty() && chaplet.getDeepestChild().olderThenOneDifferentColorSuit(card)) {
					return chaplet;
				}
			}
		}
		return null;
	}

	public void removeAll() {
		for (Chaplet chaplet : this.values()) {
			// Only each column's contents are cleared; all seven map entries stay.
			chaplet.clear();
		}
	}

	/**
	 * {@link CardArray} і PlaceType
	 * **/
	public void restoreCards(CardArray cards, PlaceType placeType) {

		// Null or empty input and a null place type return without touching any column.
		if (cards == null) return;
		if (placeType == null) return;
		if (cards.isEmpty()) return;

		final Chaplet chaplet = this.get(placeType);
		if (chaplet != null) {
			chaplet.restoreCards(cards);
			chaplet.defineTouchable();
		} else {
			Gdx.app.error("CH_MAP", "FinishStackMap.restoreCards -> " + placeType.toString());
		}

	}

	public boolean undoCards(CardArray cards, PlaceType placeType) {

		if (cards == null) return false;
		if (cards.isEmpty()) return false;
		// Returns false without animating for null or empty cards or a place type that is not a
		// chaplet.
		if (!placeType.isChaplet()) return false;

		// Cards still tracked from an earlier animation are dropped, so onChapletUndoCards waits
		// only for this batch.
		if (!mAnimatedCards.isEmpty()) mAnimatedCards.clear();
		int i = 0;
		final Chaplet dch = this.get(placeType);
		final float toX = dch.getX();
		cards.unParent();
		for (final Card localCard : cards) {
			localCard.toFront();
			// toY is read for each card before it is added, so successive cards pick up the
			// column's updated child position while toX stays fixed.
			final float toY = dch.getChildY();
			dch.addCard(localCard);
			mAnimatedCards.add(localCard);
			// The stagger is 0.1 * i seconds; the third card, i = 2, starts at 0.2 s.
			localCard.addAction(Actions.sequence(
					Actions.delay(0.1f * i),
					Actions.moveTo(toX, toY, 0.3f, Interpolation.exp5In),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							localCard.savePosition();
							mAnimatedCards.removeValue(localCard, true);
							if (mAnimatedCards.isEmpty()) {
								mListener.onChapletUndoCards();
							}
						}
					})));
			// Touchability is set once, after the last card is added, while the cards are still
			// moving.
			if (i == cards.size - 1) {
				dch.defineTouchable();
			}
			i++;
		}

		return true;
	}

}
