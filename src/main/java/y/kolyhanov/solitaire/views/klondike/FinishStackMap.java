/*
 * Keeps one finish stack per finish place type and answers questions across all of them: the total
 * points, which stack can take a card, and whether every stack holds a complete suit from ace to
 * king. Removing, restoring and undoing a card go to the stack stored under the card's place or
 * under the given place. undoCard adds the card to its stack at once, then animates the sprite
 * over 0.3 s. mAnimatedCards holds the card while it moves, and the listener is called when that
 * card lands.
 */
package y.kolyhanov.solitaire.views.klondike;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

import y.kolyhanov.solitaire.snapshot.PlaceType;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;
import y.kolyhanov.solitaire.views.FinishStack;

public class FinishStackMap extends HashMap<PlaceType, FinishStack>
{
	/**
	 * Cards per suit. A stack counts as finished at exactly this size, and it is also the starting
	 * capacity of the animated-card array.
	 */
	public static final int NOMINAL_COUNT		= 13;
	private static final String TAG				= "FINISH_MAP";
	/**
	 * Called once per card after an undo animation ends. It is used without a null check, so
	 * undoCard needs a non-null listener.
	 */
	private final FinishStackListener mListener;
	
	/** Карты, анимируемые при отмене хода. */
	private final CardArray mAnimatedCards;
	
	
	public static interface FinishStackListener
	{
		/** Вызывается после анимации после фунции {@link #undoCard(Card, PlaceType)} */
		public void onFinishStackUndoCards();
	}
	
	
	public FinishStackMap(FinishStackListener listener)
	{
		mListener = listener;
		mAnimatedCards = new CardArray(NOMINAL_COUNT);
	}
	
	/** Создает объект FinishStackMap со стоками для каждого финишного места, расположенными в ряд. */
	public static FinishStackMap createMap(FinishStackListener listener, float designHeight)
	{
		FinishStackMap map = new FinishStackMap(listener);
		// This is the same row height that PlaceViewGroup uses for the back stack and the finish
		// stacks.
		float y = designHeight - 300.0f;
		int stackCount = 0;
		
		for (PlaceType pt: PlaceType.values())
		{
			if(!pt.isFinish()) continue;
			// Stacks start three card widths from the left, so stack index 0 sits at 3 × WIDTH and
			// index 3 sits at 6 × WIDTH.
			float x = (pt.getStackIndex() + 3) * Card.WIDTH;
			
			map.put(pt, new FinishStack(pt, x, y));
			stackCount++;
		}
		
		// Four finish places are expected. Any other count is only logged, and the map is still
		// returned.
		if (stackCount != 4 )
			Gdx.app.error(TAG, "FinishStack count != 8");
		
		return map;
	}
	
	/** Рассчитываает количество очков на всех стоках. */
	public int calcPoint()
	{
		int point = 0;
		
		for (FinishStack stack: values())
			point += stack.getPoint();
		
		return point;
	}
	
	/**
	 * Maps a position in a complete stack to the rank it must hold: 0 is ace and 12 is king. A
	 * null card gives false, and an index outside 0..12 is logged and gives false.
	 */
	public boolean equalsNominalByIndex(int index, Card card)
	{
		if(card == null) return false;
		
		switch (index)
		{
			case  0: return card.isAce();
			case  1: return card.isTwo();
			case  2: return card.isThree();
			case  3: return card.isFour();
			case  4: return card.isFive();
			case  5: return card.isSix();
			case  6: return card.isSeven();
			case  7: return card.isEight();
			case  8: return card.isNine();
			case  9: return card.isTen();
			case 10: return card.isJack();
			case 11: return card.isQueen();
			case 12: return card.isKing();
		}
		
		Gdx.app.error(TAG, "getNominalByIndex index < 0 or index > 12");
		return false;
	}	
	
	/** Возвращает сток, куда можно добавить карту, или null. */
	public FinishStack getAccessFinishStack(Card card)
	{
		// Only a lone card with no children, taken from a face stack or a chaplet, can go to a
		// finish stack.
		if (card.hasChild()) return null;
		if (!card.getPlace().isFaceStack() && !card.getPlace().isChaplet()) return null;
		
		for (FinishStack stack: values())
		{
			// Stacks for which accessRect rejects the card are skipped. The first accepting stack
			// in map iteration order wins.
			if(!stack.accessRect(card)) continue;

			// An empty stack takes only an ace. A non-empty stack takes the card when its top
			// card's underThenOneEqualsSuit check passes.
			if (stack.isEmpty() && card.isAce())
				return stack;
			
			Card last = stack.last();
			if (last != null && last.underThenOneEqualsSuit(card))
				return stack;
		}
		
		return null;
	}

	/**
	 * Returns false at the first stack that is not full, has a card of another suit than its first
	 * card, or has a card out of ace-to-king order, and logs why. With no stacks at all it returns
	 * true.
	 */
	public boolean isFinishGame()
	{
		for(FinishStack stack: values())
		{
			if (stack.getSize() != NOMINAL_COUNT) return false;
		
			// An empty message means this stack passed. Any message set below falls through to the
			// log and the false result.
			String message = "";
			Card first = stack.first();
		
			if (first != null)
			{
				int index = 0;
	
				for (Card card: stack.getCards())
				{
					if (!card.getSuit().isSameSuit(first.getSuit()))
					{
						message = "isFinishGame diff suits first=" + first.getSymbol() + " card=" + card.getSymbol();
						break;
					}

					if (!equalsNominalByIndex(index++, card))
					{
						message = "isFinishGame cards order fail";
						break;
					}
				}

				if (message.isEmpty())
					continue;
			}
			else
				message = "isFinishGame first is null";

			Gdx.app.error(TAG, message);
			return false;
		}

		return true;
	}	
	
	public void removeAll()
	{
		for (FinishStack stack: values())
			stack.removeAll();
	}

	/** Удаляет карту из соответствующего cтока
	 * @return {@code true} если результат удаления удачный.
	 */
	public boolean removeCard(Card card)
	{
		if(card == null) return false;
		if(!card.getPlace().isFinish()) return false;

		// The card's place doubles as the map key, so a finish card is looked up in the stack
		// named after its place.
		FinishStack stack = get(card.getPlace());
		if(stack == null) return false;

		return stack.removeCard(card);
	}

	public void restoreCards(CardArray cards, PlaceType place)
	{
		FinishStack destin = get(place);

		// For an unknown place the error is logged and the cards are not placed anywhere.
		if (destin != null)
			destin.restoreCards(cards);
		else
			Gdx.app.error("FS_MAP", "FinishMap.restoreCards -> " + place.toString());
	}

	/** Отменяет ход перемешением карту обратно в стоке. */
	public void undoCard(final Card card, PlaceType place)
	{
		Gdx.app.debug(TAG, "undoCard " + card.getSymbol());
		final FinishStack finish = get(place);

		if (finish == null)
		{
			Gdx.app.error(TAG, "undoCard finishStack not found place=" + place.toString());
			return;
		}

		// The card is detached from any parent and raised to the front, so it draws above the
		// other cards while it flies back.
		card.unParent();
		card.toFront();
		// The stack gets the card before the animation starts, so its contents are already correct
		// while the sprite is still moving.
		finish.addCardAndFix(card, true);
		mAnimatedCards.add(card);
		card.moveToAnim(finish.getX(), finish.getY(), 0.3f, new Runnable()
		{
			@Override
			public void run()
			{
				// The landing spot is saved as the card's position before the card leaves the
				// animated set and the listener is told.
				card.savePosition();
				mAnimatedCards.removeValue(card, true);
				mListener.onFinishStackUndoCards();
			}
		});
	}
}
