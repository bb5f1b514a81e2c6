/*
 * Typed libGDX Array of scorpion cards. It adds a factory for a full ordered deck, lookup by id, a
 * symbol string for logs, a last() that tolerates an empty array, repeated shuffling, and helpers
 * that apply one card operation to every element. Batch helpers go through the elements in array
 * order.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.utils.Array;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.views.CardBase;

public class CardArray extends Array<Card>
{
	/**
	 * Size of a full deck: 4 suits × NOMINAL_COUNT.
	 */
	public static final int CARD_COUNT		= 52;
	public static final int NOMINAL_COUNT	= 13;
	/**
	 * Number of shuffle passes that mix() runs.
	 */
	public static final int MIX_COUNT		= 4;

	
	public CardArray(int capacity)
	{
		super(capacity);
	}
	
	/** Создает колоду из {@link #CARD_COUNT} карт, по 13 карт каждой масти. */
	public static CardArray create(AtlasManager atlasManager)
	{
		// Ids follow creation order: spades get 0–12, hearts 13–25, clubs 26–38 and diamonds
		// 39–51, each running from ace to king. For example, id 27 is the two of clubs, since 27 −
		// 26 = 1 is the second rank.
		CardArray cards = new CardArray(CARD_COUNT);
		int id = 0;
		
		// Пики
		cards.add(new Card(id++, Suit.SPADES, CardRank.ACE, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.TWO, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.THREE, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.FOUR, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.FIVE, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.SIX, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.SEVEN, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.EIGHT, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.NINE, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.TEN, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.JACK, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.QUEEN, atlasManager));
		cards.add(new Card(id++, Suit.SPADES, CardRank.KING, atlasManager));
		
		// Червы
		cards.add(new Card(id++, Suit.HEARTS, CardRank.ACE, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.TWO, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.THREE, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.FOUR, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.FIVE, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.SIX, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.SEVEN, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.EIGHT, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.NINE, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.TEN, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.JACK, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.QUEEN, atlasManager));
		cards.add(new Card(id++, Suit.HEARTS, CardRank.KING, atlasManager));
		
		// Крести
		cards.add(new Card(id++, Suit.CLUBS, CardRank.ACE, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.TWO, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.THREE, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.FOUR, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.FIVE, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.SIX, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.SEVEN, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.EIGHT, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.NINE, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.TEN, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.JACK, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.QUEEN, atlasManager));
		cards.add(new Card(id++, Suit.CLUBS, CardRank.KING, atlasManager));
		
		// Буби
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.ACE, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.TWO, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.THREE, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.FOUR, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.FIVE, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.SIX, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.SEVEN, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.EIGHT, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.NINE, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.TEN, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.JACK, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.QUEEN, atlasManager));
		cards.add(new Card(id++, Suit.DIAMONDS, CardRank.KING, atlasManager));

		return cards;
	}
	
	/**
	 * Linear search that returns the first card with a matching id, or null if none matches.
	 */
	public Card getById(int id)
	{
		for(Card card: this)
		if(card.getId() == id)
			return card;
		
		return null;
	}
	
	/**
	 * Builds a string such as "[A,B,C]" from each card's symbol, with commas only between items.
	 * An empty array gives "[]".
	 */
	public String getSymbols()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		
		boolean afterFirst = false;
		for (CardBase card: this)
		{
			// The flag keeps a comma from appearing before the first symbol.
			if (afterFirst) sb.append(",");
			sb.append(card.getSymbol());
			afterFirst = true;
		}
		
		sb.append("]");
		return sb.toString();
	}
	
	public Card last()
	{
		// Returns null when empty, so callers can test the result instead of indexing past the
		// end.
		return size > 0 ? get(size - 1) : null;
	}

	public void loadTextures(AtlasManager atlasManager)
	{
		for (Card card: this)
			card.loadTextures(atlasManager);
	}

	/** перемешивает в массиве карт в указаном количестве случайно. */
	public void mix()
	{
		// Runs libGDX's in-place shuffle MIX_COUNT times, which is four passes.
		for (int i = 0; i < MIX_COUNT; i++)
			shuffle();
	}

	/**
	 * Turns every card face down.
	 */
	public void turnBack()
	{
		for (Card card: this)
			card.turnBack();
	}

	public void turnFace()
	{
		for (Card card: this)
			card.turnFace();
	}

	/**
	 * Breaks each card's link to its parent. Each former parent loses its child reference as well.
	 */
	public void unParent()
	{
		for (Card card: this)
			card.unParent();
	}
}
