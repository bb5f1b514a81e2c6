/*
 * Fixed record of a block of cards moved together from one pile to another. It keeps the CardArray
 * reference it was given.
 */
package y.kolyhanov.solitaire.views.scorpion;

import y.kolyhanov.solitaire.slot.PileKind;

public class ActionCards
{
	private final CardArray mCards;
	private final PileKind	mFrom;
	private final PileKind	mTo;
	
	public ActionCards(CardArray cards, PileKind from, PileKind to)
	{
		mCards = cards;
		mFrom = from;
		mTo = to;
	}
	
	public CardArray getCards()
	{
		return mCards;
	}
	
	public PileKind getFrom()
	{
		return mFrom;
	}
	
	public PileKind getTo()
	{
		return mTo;
	}
}
