/*
 * Holds the face-down stock at a fixed spot. setCards loads and stacks the cards, pop hands out
 * the top card and makes the new top touchable, and undoDistribute flies dealt cards back.
 * mAnimatedCards holds the cards in flight, and the listener fires when the last one lands.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;

import y.kolyhanov.solitaire.slot.PileKind;

/**
 * Тыльный сток. Касаться можно только последней карты
 * массива {@link #mCards}
 */
public class BackStack
{
	/**
	 * Highest z-index, one below a full 52-card deck.
	 */
	private static final int MAX_Z_INDEX	= 51;
	private static final int MIN_Z_INDEX	= 0;
	private final CardArray	mCards;
	private final CardArray	mAnimatedCards;
	private final float		x;
	private final float		baseY;
	private final BackStackListener mListener;
	
	
	public static interface BackStackListener
	{
		/** Вызывается, когда после отмены раздачи все карты вернулись в тыльный сток. */
		public void onUndoDistribution();
	}
	
	public BackStack(BackStackListener listener, float designHeight)
	{
		mListener = listener;
		mCards = new CardArray(CardArray.CARD_COUNT);
		x = 0;
		baseY = designHeight - 300.0f;
		// Starts with capacity 0 and grows as undo animations add cards.
		mAnimatedCards = new CardArray(0);
	}
	
	private void updateZIndex()
	{
		// The stack takes the z-indices just below MAX_Z_INDEX. For example, 10 cards get 41
		// through 50.
		int zIndex = MAX_Z_INDEX - mCards.size;
		for (Card card: mCards)
		{
			card.setZIndex(zIndex);
			zIndex++;
		}
	}
	
	public int getSize()
	{
		return mCards.size;
	}
	
	/** Удаляет последнюю карту из {@link #mCards},
	 * и возвращает ее же. 
	 */
	public Card pop()
	{
		Card last = mCards.pop();

		if (mCards.size > 0)
		{
			Gdx.app.debug("TEST", mCards.getSymbols());
			if(mCards.last() == null)
				Gdx.app.error("TEST", "last is null");

			// Only the new top card becomes touchable. The popped card keeps whatever state it
			// had.
			mCards.last().setTouchable(Touchable.enabled);
		}

		return last;
	}
	
	public void setCards(CardArray cards)
	{
		mCards.clear();
		mCards.addAll(cards);
		
		// Cards are stacked from z-index 0 upward and all made untouchable, and then only the top
		// card is enabled.
		int zIndex = MIN_Z_INDEX;
		for (Card card: mCards)
		{
			card.setPlace(PileKind.BACK_STACK);
			card.unParent();
			card.turnBack();
			card.setPosition(x, baseY);
			card.savePosition();
			card.setZIndex(zIndex++);
			card.setTouchable(Touchable.disabled);
		}
		
		if (mCards.size > 0)
			mCards.last().setTouchable(Touchable.enabled);
	}
	
	/** Отменяет раздачу, перемешением карт раздачи обратно тыльную стопку. */
	public void undoDistribute(List<ActionDistribute> distributes)
	{
		for (int i = 0; i < distributes.size(); i++)
		{
			// Walks the list from the end, so the last dealt card flies first. Each start is
			// delayed by i × 0.05 s, so the fourth card leaves at 0.15 s.
			final Card card = distributes.get(distributes.size() - i - 1).getCard();
			card.turnBack();
			card.toFront();
			mAnimatedCards.add(card);
			card.addAction(
				Actions.sequence(Actions.delay(i * 0.05f),
				Actions.moveTo(x, baseY, 0.3f, Interpolation.exp5In),
				Actions.run(new Runnable()
				{
					@Override
					public void run()
					{
						// A card joins mCards only when it lands, so the stack ends up in landing
						// order.
						mCards.add(card);
						card.setPlace(PileKind.BACK_STACK);
						card.setPosition(x, baseY);
						card.savePosition();
						mAnimatedCards.removeValue(card, true);
						
						// Z-order is fixed up, and the listener is called, only once every
						// animated card has arrived.
						if (mAnimatedCards.size == 0)
						{
							updateZIndex();
							mListener.onUndoDistribution();
						}
					}
				})));
		}
	}
}
