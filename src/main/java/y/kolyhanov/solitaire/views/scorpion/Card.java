package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.slot.PileKind;
import y.kolyhanov.solitaire.views.CardBase;

/**
 * Cards in a pile form a chain: mParent lies below and mChild on top.
 */
public class Card extends CardBase
{
	private Card			mParent;
	private Card			mChild;
	private PileKind		mPlace		= PileKind.NONE;
	
	
	/** Создает рисуемую карту. */
	public Card(int id, Suit suit, CardRank nominal, AtlasManager atlasManager)
	{
		super(id, suit, nominal, atlasManager);
	}
	
	private void setChild(Card child)
	{
		mChild = child;
	}
	
	@Override
	public void changePosition(float x, float y)
	{
		// The offset by the touch point keeps the card under the finger. Each child follows 80
		// units lower.
		setPosition(x - getTouchedX(), y - getTouchedY());
		
		if(mChild != null)
			mChild.changePosition(x - getTouchedX(), y - getTouchedY() - Y_OFFSET);
	}
	
	/**
	 * Walks down through face-up parents, adding one to point[0] for each parent that passes
	 * olderThenOneEqualsSuit with the card above it. It stops at the first face-down parent or at
	 * the bottom, and counts only when the array has length 1.
	 */
	public void definePointRecursion(int[] point)
	{
		if(mParent == null) return;
		if(!mParent.isFace()) return;
		
		if (mParent.olderThenOneEqualsSuit(this) && point.length == 1)
			point[0]++;
		
		mParent.definePointRecursion(point);
	}
	
	/** Определяет тачабл и для всех предков. */
	public void defineTouchableRecursion()
	{
		// Face-up cards become touchable and face-down ones do not, for this card and every card
		// below it.
		setTouchable(isFace() ? Touchable.enabled: Touchable.disabled);
		
		if (mParent != null)
			mParent.defineTouchableRecursion();
	}

	public Card getChild()
	{
		return mChild;
	}
	
	public PileKind getPlace()
	{
		return mPlace;
	}
	
	/** Собирает открытых предков той же масти друг за другом, исходная карта в конце.
	 * Если таких нет, вернется массив с одной исходной картой.
	 */
	public CardArray getSuitGroup()
	{
		CardArray cards = new CardArray(1);
		cards.add(this);
		
		CardBase first = this;
		Card parent = parent();
		
		// Stops at the first face-down parent, or at the first parent failing
		// underThenOneEqualsSuit against the card above it.
		while (parent != null && parent.isFace())
		{
			if (first.underThenOneEqualsSuit(parent))
			{
				cards.add(parent);
				first = parent;
				parent = parent.parent();
			}
			else break;
		}
		
		// Cards are collected top-down and then reversed, so the lowest card comes first.
		cards.reverse();
		return cards;
	}
	
	/**
	 * Собирает эту карту и всех ее потомков друг за другом.
	 * Масть и порядок номиналов не имеют значения.
	 * Если потомков нет, вернется массив с одной этой картой.
	 */
	public CardArray getWithChildren()
	{
		CardArray cards = new CardArray(1);
		cards.add(this);
		
		Card child = getChild();
		
		while (child != null)
		{
			cards.add(child);
			child = child.getChild();
		}
		
		return cards;
	}
	
	/** true - масть совпадает с родителем, и номинал соседний с номиналом родителя. */
	public boolean isGroupedChild()
	{
		return mParent != null
			&& getSuit() == mParent.getSuit()
			&& getNominal().isYoungerThanOne(mParent.getNominal());
	}
	
	public Card parent()
	{
		return mParent;
	}
	
	/**
	 * Also sets the parent's child link, so the parent must not be null. Any earlier child of that
	 * parent is overwritten without being unlinked.
	 */
	public void setParent(Card parent)
	{
		mParent = parent;
		mParent.setChild(this);
	}
	
	/**
	 * The place is passed up the chain, so a moved group keeps one place.
	 */
	public void setPlace(PileKind place)
	{
		mPlace = place;
		
		if (mChild != null)
			mChild.setPlace(place);
	}
	
	public void setZIndexChildInc(int zIndex)
	{
		setZIndex(zIndex);
		
		// Each card above gets the next z index, one higher per level.
		if (mChild != null)
			mChild.setZIndexChildInc(++zIndex);
	}
	
	public void toFrontWithChild()
	{
		toFront();
		
		if(mChild != null)
			mChild.toFrontWithChild();
	}
	
	/** Убирает связь с родителем. */
	public void unParent()
	{
		// Clears the links on both sides. A card without a parent is left as it is.
		if (mParent != null)
		{
			mParent.setChild(null);
			mParent = null;
		}
	}
}
