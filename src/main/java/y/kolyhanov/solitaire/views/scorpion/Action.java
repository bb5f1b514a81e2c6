/*
 * Records one undoable step: a single block of moved cards with its source and target piles, a
 * list of dealt cards each with its target pile, and an optional card turned face up. The moved
 * block and the facing card stay null until they are set, and the has* methods test for that.
 */
package y.kolyhanov.solitaire.views.scorpion;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.slot.PileKind;

public class Action
{
	private final List<ActionDistribute> mDistributeList = new ArrayList<>();
	private ActionCards		mMovedCards;
	private Card			mFacingCard;
	private boolean			mDistribution;
	
	public Action()
	{
	}
	
	public Action(CardArray cards, PileKind from, PileKind to)
	{
		this();
		addMovedCards(cards, from, to);
	}
	
	public void addDistributeCard(Card card, PileKind to)
	{
		// Once a dealt card is added, the action stays marked as a distribution, and nothing here
		// resets it.
		if(!mDistribution)
			mDistribution = true;
		
		mDistributeList.add(new ActionDistribute(card, to));
	}
	
	public void addMovedCards(CardArray moved, PileKind from, PileKind to)
	{
		// Each call replaces any earlier block, so an action keeps only one moved group.
		mMovedCards = new ActionCards(moved, from, to);
	}
	
	public List<ActionDistribute> getDistributeList()
	{
		return mDistributeList;
	}
	
	public Card getFacingCard()
	{
		return mFacingCard;
	}
	
	public ActionCards getMovedList()
	{
		return mMovedCards;
	}
	
	public boolean hasFacingCard()
	{
		return mFacingCard != null;
	}
	
	public boolean hasMovedCards()
	{
		return mMovedCards != null;
	}
	
	public boolean isDistribution()
	{
		return mDistribution;
	}
	
	public void setFacingCard(Card card)
	{
		mFacingCard = card;
	}
}
