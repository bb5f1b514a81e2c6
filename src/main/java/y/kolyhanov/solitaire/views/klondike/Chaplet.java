/*
 * Decides which cards of a column may be grabbed. It starts at the card returned by
 * getDeepestChild and walks up through face-up parents, so a card stays enabled only while every
 * link above it passes olderThenOneDifferentColorSuit.
 */
package y.kolyhanov.solitaire.views.klondike;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.card.CardPlace;
import y.kolyhanov.solitaire.views.Card;

public class Chaplet extends y.kolyhanov.solitaire.views.Chaplet {

	public Chaplet(CardPlace place, float stageHeight) {
		super(place, stageHeight);
	}

	private static void defineTouchableRecursion(Card card, boolean touchable) {
		if (card == null) return;
		card.setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
		// The walk stops at a null or face-down parent, which keeps its current touchable state.
		// After one link fails, every face-up card further up is disabled, because false is passed
		// on.
		if (card.parent() != null && card.parent().isFace()) {
			defineTouchableRecursion(card.parent(), touchable && card.parent().olderThenOneDifferentColorSuit(card));
		}
	}

	public void defineTouchable() {
		// An empty column is skipped, so getDeepestChild is only asked for a card when one exists.
		if (!isEmpty()) {
			defineTouchableRecursion(this.getDeepestChild(), true);
		}
	}

}
