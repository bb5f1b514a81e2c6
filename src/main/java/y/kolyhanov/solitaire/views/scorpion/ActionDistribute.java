/*
 * Fixed pair of a dealt card and the pile it was dealt to. Unlike ActionCard, it records no source
 * pile.
 */
package y.kolyhanov.solitaire.views.scorpion;

import y.kolyhanov.solitaire.slot.PileKind;

public class ActionDistribute
{
	private final Card		mCard;
	private final PileKind	mTo;
	
	public ActionDistribute(Card card, PileKind to)
	{
		mCard = card;
		mTo = to;
	}
	
	public Card getCard()
	{
		return mCard;
	}
	
	public PileKind getTo()
	{
		return mTo;
	}
}
