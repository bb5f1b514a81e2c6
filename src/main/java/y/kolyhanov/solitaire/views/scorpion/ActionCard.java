/*
 * Fixed record of one card together with the pile it left and the pile it went to. All three are
 * set once in the constructor.
 */
package y.kolyhanov.solitaire.views.scorpion;

import y.kolyhanov.solitaire.slot.PileKind;

public class ActionCard
{
	private final Card		mCard;
	private final PileKind	mFrom;
	private final PileKind	mTo;
	
	public ActionCard(Card card, PileKind from, PileKind to)
	{
		mCard = card;
		mFrom = from;
		mTo = to;
	}
	
	public Card getCard()
	{
		return mCard;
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
