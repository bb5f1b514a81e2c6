/*
 * Holds an ordered list of card views and builds the solitaire decks: one 52-card deck, or
 * 104-card decks in four, two or one suit. Each factory numbers cards from id 0 upward in creation
 * order, and the lookup methods rely on those ids. getListIds saves an order as ids, and
 * reSortByIds later puts the same Card objects back into that order. The remaining instance
 * methods pass a single call to every card in turn, so a pile of cards can be moved, flipped,
 * reparented or given textures as one group.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.snapshot.PlaceType;

/**
 * Extends the libGDX Array, so size, get, first, add, addAll, clear and shuffle come from the base
 * class and act on Card references.
 */
public class CardArray extends Array<Card> {

    /**
     * Number of shuffle passes that mix runs over the whole array.
     */
    public static final int MIX_COUNT = 4;

    /**
     * Initial capacity for create52, which adds exactly 52 cards: 4 suits × 13 ranks.
     */
    public static final int CARD_COUNT_52 = 52;
    /**
     * Initial capacity for the 104-card factories: 2 × 4 × 13, 4 × 2 × 13 or 8 × 1 × 13 cards.
     */
    public static final int CARD_COUNT_104 = 104;

    public CardArray(int capacity) {
        super(capacity);
    }

    /**
     * Maps a run position to the rank expected there, ascending: 0 is ace, 12 is king. A null card
     * gives false. An index outside 0..12 logs an error and gives false, so a run can never pass
     * with more than 13 cards.
     */
    @Deprecated
    private static boolean isFromACEToKingByIndex(int index, Card card) {
        if (card == null) return false;

        if (index < 0 || index > 12) {
            Gdx.app.error("ARRAY", "isFromACEToKingByIndex index < 0 or index > 12");
            return false;
        }

        switch (index) {
            case 0:
                return card.isAce();
            case 1:
                return card.isTwo();
            case 2:
                return card.isThree();
            case 3:
                return card.isFour();
            case 4:
                return card.isFive();
            case 5:
                return card.isSix();
            case 6:
                return card.isSeven();
            case 7:
                return card.isEight();
            case 8:
                return card.isNine();
            case 9:
                return card.isTen();
            case 10:
                return card.isJack();
            case 11:
                return card.isQueen();
            case 12:
                return card.isKing();
        }

        return false;
    }

    /**
     * Walks the cards in iteration order. The first card fixes the suit, and every later card must
     * share it and hold the rank for its position. The result is true only when index reaches 13,
     * so an empty or short iterable gives false. A 14th card fails the position check, so only
     * exactly ace through king of one suit passes.
     */
    @Deprecated
    public static boolean isFromACEToKingOneSuit(Iterable<Card> cards) {
        int index = 0;

        if (cards == null) return false;

        Suit suit = null;

        for (Card card : cards) {
            if (suit == null) {
                suit = card.getSuit();
            } else {
                if (!suit.isSameSuit(card.getSuit())) return false;
            }

            if (!isFromACEToKingByIndex(index, card)) return false;

            index++;
        }

        return index > 12;
    }

    /**
     * Mirror of the ascending check with ranks in reverse: position 0 must be a king and position
     * 12 an ace. Null cards and positions outside 0..12 give false, and the out-of-range case also
     * logs an error.
     */
    private static boolean isFromKingToACEByIndex(int index, Card card) {
        if (card == null) return false;

        if (index < 0 || index > 12) {
            Gdx.app.error("ARRAY", "isFromACEToKingByIndex index < 0 or index > 12");
            return false;
        }

        switch (index) {
            case 0:
                return card.isKing();
            case 1:
                return card.isQueen();
            case 2:
                return card.isJack();
            case 3:
                return card.isTen();
            case 4:
                return card.isNine();
            case 5:
                return card.isEight();
            case 6:
                return card.isSeven();
            case 7:
                return card.isSix();
            case 8:
                return card.isFive();
            case 9:
                return card.isFour();
            case 10:
                return card.isThree();
            case 11:
                return card.isTwo();
            case 12:
                return card.isAce();
        }

        return false;
    }

    /**
     * Same walk as isFromACEToKingOneSuit but descending. A null iterable gives false, and only
     * exactly 13 cards, king down to ace in one suit, give true.
     */
    @Deprecated
    public static boolean isFromKingToACEOneSuit(Iterable<Card> cards) {
        int index = 0;

        if (cards == null) return false;

        Suit suit = null;

        for (Card card : cards) {
            if (suit == null) {
                suit = card.getSuit();
            } else {
                if (!suit.isSameSuit(card.getSuit())) return false;
            }

            if (!isFromKingToACEByIndex(index, card)) return false;

            index++;
        }

        return index > 12;
    }

    /**
     * Builds one deck in fixed order: clubs, spades, hearts, diamonds, each from ace to king. The
     * id equals the position: suit block × 13 + rank offset. For example, the queen of hearts is 2
     * × 13 + 11 = 37. Callers that need a random order must call mix afterwards.
     */
    public static CardArray create52(AtlasManager atlasManager) {
        CardArray cards = new CardArray(CARD_COUNT_52);

        cards.add(new Card(0, Suit.CLUBS, CardRank.ACE, atlasManager));
        cards.add(new Card(1, Suit.CLUBS, CardRank.TWO, atlasManager));
        cards.add(new Card(2, Suit.CLUBS, CardRank.THREE, atlasManager));
        cards.add(new Card(3, Suit.CLUBS, CardRank.FOUR, atlasManager));
        cards.add(new Card(4, Suit.CLUBS, CardRank.FIVE, atlasManager));
        cards.add(new Card(5, Suit.CLUBS, CardRank.SIX, atlasManager));
        cards.add(new Card(6, Suit.CLUBS, CardRank.SEVEN, atlasManager));
        cards.add(new Card(7, Suit.CLUBS, CardRank.EIGHT, atlasManager));
        cards.add(new Card(8, Suit.CLUBS, CardRank.NINE, atlasManager));
        cards.add(new Card(9, Suit.CLUBS, CardRank.TEN, atlasManager));
        cards.add(new Card(10, Suit.CLUBS, CardRank.JACK, atlasManager));
        cards.add(new Card(11, Suit.CLUBS, CardRank.QUEEN, atlasManager));
        cards.add(new Card(12, Suit.CLUBS, CardRank.KING, atlasManager));

        cards.add(new Card(13, Suit.SPADES, CardRank.ACE, atlasManager));
        cards.add(new Card(14, Suit.SPADES, CardRank.TWO, atlasManager));
        cards.add(new Card(15, Suit.SPADES, CardRank.THREE, atlasManager));
        cards.add(new Card(16, Suit.SPADES, CardRank.FOUR, atlasManager));
        cards.add(new Card(17, Suit.SPADES, CardRank.FIVE, atlasManager));
        cards.add(new Card(18, Suit.SPADES, CardRank.SIX, atlasManager));
        cards.add(new Card(19, Suit.SPADES, CardRank.SEVEN, atlasManager));
        cards.add(new Card(20, Suit.SPADES, CardRank.EIGHT, atlasManager));
        cards.add(new Card(21, Suit.SPADES, CardRank.NINE, atlasManager));
        cards.add(new Card(22, Suit.SPADES, CardRank.TEN, atlasManager));
        cards.add(new Card(23, Suit.SPADES, CardRank.JACK, atlasManager));
        cards.add(new Card(24, Suit.SPADES, CardRank.QUEEN, atlasManager));
        cards.add(new Card(25, Suit.SPADES, CardRank.KING, atlasManager));

        cards.add(new Card(26, Suit.HEARTS, CardRank.ACE, atlasManager));
        cards.add(new Card(27, Suit.HEARTS, CardRank.TWO, atlasManager));
        cards.add(new Card(28, Suit.HEARTS, CardRank.THREE, atlasManager));
        cards.add(new Card(29, Suit.HEARTS, CardRank.FOUR, atlasManager));
        cards.add(new Card(30, Suit.HEARTS, CardRank.FIVE, atlasManager));
        cards.add(new Card(31, Suit.HEARTS, CardRank.SIX, atlasManager));
        cards.add(new Card(32, Suit.HEARTS, CardRank.SEVEN, atlasManager));
        cards.add(new Card(33, Suit.HEARTS, CardRank.EIGHT, atlasManager));
        cards.add(new Card(34, Suit.HEARTS, CardRank.NINE, atlasManager));
        cards.add(new Card(35, Suit.HEARTS, CardRank.TEN, atlasManager));
        cards.add(new Card(36, Suit.HEARTS, CardRank.JACK, atlasManager));
        cards.add(new Card(37, Suit.HEARTS, CardRank.QUEEN, atlasManager));
        cards.add(new Card(38, Suit.HEARTS, CardRank.KING, atlasManager));

        cards.add(new Card(39, Suit.DIAMONDS, CardRank.ACE, atlasManager));
        cards.add(new Card(40, Suit.DIAMONDS, CardRank.TWO, atlasManager));
        cards.add(new Card(41, Suit.DIAMONDS, CardRank.THREE, atlasManager));
        cards.add(new Card(42, Suit.DIAMONDS, CardRank.FOUR, atlasManager));
        cards.add(new Card(43, Suit.DIAMONDS, CardRank.FIVE, atlasManager));
        cards.add(new Card(44, Suit.DIAMONDS, CardRank.SIX, atlasManager));
        cards.add(new Card(45, Suit.DIAMONDS, CardRank.SEVEN, atlasManager));
        cards.add(new Card(46, Suit.DIAMONDS, CardRank.EIGHT, atlasManager));
        cards.add(new Card(47, Suit.DIAMONDS, CardRank.NINE, atlasManager));
        cards.add(new Card(48, Suit.DIAMONDS, CardRank.TEN, atlasManager));
        cards.add(new Card(49, Suit.DIAMONDS, CardRank.JACK, atlasManager));
        cards.add(new Card(50, Suit.DIAMONDS, CardRank.QUEEN, atlasManager));
        cards.add(new Card(51, Suit.DIAMONDS, CardRank.KING, atlasManager));

        return cards;
    }

    /**
     * Adds two full passes of spades, hearts, clubs and diamonds. This suit order differs from
     * create52. id keeps counting across both passes, so the duplicate cards stay distinct by id:
     * the first ace of spades is 0 and the second is 52. The last king of diamonds is 103.
     */
    public static CardArray createFourSuits(AtlasManager atlasManager) {
        int id = 0;

        CardArray cards = new CardArray(CARD_COUNT_104);

        for (int i = 0; i < 2; i++) {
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
        }

        return cards;
    }

    /**
     * Eight passes of spades ace to king give 104 cards with ids 0..103. The eight aces of spades
     * get ids 0, 13, 26 and so on up to 91, so only the id tells them apart.
     */
    public static CardArray createOneSuit(AtlasManager atlasManager) {
        int id = 0;

        CardArray cards = new CardArray(CARD_COUNT_104);

        for (int i = 0; i < 8; i++) {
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
        }

        return cards;
    }

    /**
     * Four passes, each adding spades then hearts from ace to king, for 104 cards. Pass i starts
     * at id 26 × i. For example, the third pass begins with the ace of spades at id 52, and its
     * hearts start at id 65.
     */
    public static CardArray createTwoSuits(AtlasManager atlasManager) {
        int id = 0;

        CardArray cards = new CardArray(CARD_COUNT_104);

        for (int i = 0; i < 4; i++) {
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
        }

        return cards;
    }

    /**
     * The new array holds the same Card objects in the same order. Reordering or clearing the copy
     * leaves this array unchanged, but any change made to a card shows in both arrays.
     */
    public CardArray copy() {
        CardArray cards = new CardArray(size);
        cards.addAll(this);
        return cards;
    }

    /**
     * Linear scan that returns the first card with a matching id, or null when no card has it. The
     * factories give each card a unique id, so the first match is the only one.
     */
    public Card getById(int id) {
        for (Card card : this) {
            if (card.getId() == id) return card;
        }

        return null;
    }


    /**
     * Keeps the order of the given ids and skips ids with no matching card, so the result may be
     * shorter than the list. The capacity of 1 is only a start, and the base array grows as cards
     * are added.
     */
    public CardArray getByIds(List<Integer> ids) {
        CardArray array = new CardArray(1);
        for (Integer id : ids) {
            Card card = getById(id);
            if (card != null) {
                array.add(card);
            }
        }
        return array;
    }

    /**
     * Returns up to the last three cards, oldest first. An empty array gives an empty result. For
     * size 1 to 3 every card is copied. For a larger size, such as 5, the cards at indexes 2, 3
     * and 4 are returned.
     */
    public CardArray getLast3() {
        CardArray cards = new CardArray(3);

        if (size > 0) {

            switch (size) {
                case 1: {
                    cards.add(get(0));
                    break;
                }
                case 2: {
                    cards.add(get(0), get(1));
                    break;
                }
                case 3: {
                    cards.add(get(0), get(1), get(2));
                    break;
                }
                default: {
                    cards.add(prePreLast(), preLast(), last());
                    break;
                }
            }
        }

        return cards;
    }

    /**
     * Ids in current array order. Passing this list back to reSortByIds restores the order.
     */
    public List<Integer> getListIds() {
        List<Integer> listIds = new ArrayList<Integer>();

        for (Card card : this) {
            listIds.add(card.getId());
        }

        return listIds;
    }

    /**
     * Joins each card's symbol inside brackets, with commas between them, for example "[x,y]". An
     * empty array gives "[]". i only marks whether the first card has already been written.
     */
    public String getSymbols() {
        StringBuilder sb = new StringBuilder();

        int i = 0;
        sb.append("[");
        for (Card card : this) {
            if (i != 0) sb.append(",");
            sb.append(card.getSymbol());

            if (i == 0) i = 1;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Gives the cards consecutive z-indexes, starting at the given value, in array order.
     */
    @Deprecated
    public void incZIndex(int zIndex) {
        for (Card card : this) {
            card.setZIndex(zIndex);
            zIndex++;
        }
    }

    /**
     * Instance form of the descending check. Arrays with fewer than 13 cards are rejected before
     * first() is used. The suit of the first card must match every card, and position i must hold
     * rank king minus i. A 14th card fails the position check, so only an array of exactly 13
     * cards, king to ace in one suit, returns true.
     */
    public boolean isKingToACEOneSuit() {
        if (size < 13) return false;

        int i = 0;

        Suit suit = first().getSuit();
        for (Card card : this) {
            if (!suit.isSameSuit(card.getSuit())) return false;
            if (!isFromKingToACEByIndex(i, card)) return false;
            i++;
        }

        return i > 12;
    }

    /**
     * Top card of the array, or null when the array is empty.
     */
    public Card last() {
        if (size > 0) {
            return get(size - 1);
        } else {
            return null;
        }
    }

    /**
     * Passes the atlas manager to every card so each one reloads its textures.
     */
    public void loadTextures(AtlasManager atlasManager) {
        for (Card card : this) {
            card.loadTextures(atlasManager);
        }
    }

    /**
     * Runs the base class shuffle MIX_COUNT times over the whole array, changing the card order in
     * place.
     */
    public void mix() {
        for (int i = 0; i < MIX_COUNT; i ++) {
            shuffle();
        }
    }

    /**
     * Second card from the end, or null when there are fewer than two cards.
     */
    public Card preLast() {
        if (size > 1) {
            return get(size - 2);
        } else {
            return null;
        }
    }

    /**
     * Third card from the end, or null when there are fewer than three cards.
     */
    public Card prePreLast() {
        if (size > 2) {
            return get(size - 3);
        } else {
            return null;
        }
    }

    /**
     * The new order is built before clear, because getById searches this array and would find
     * nothing once it is emptied. Cards whose ids are not listed are dropped. An id with no
     * matching card puts a null entry into the array.
     */
    public void reSortByIds(List<Integer> ids) {
        Array<Card> sorted = new CardArray(size);

        for (Integer id : ids) {
            sorted.add(getById(id));
        }

        clear();

        addAll(sorted);
    }

    /**
     * Asks every card to record its current position.
     */
    public void savePosition() {
        for (Card card : this) {
            card.savePosition();
        }
    }

    /**
     * Gives every card the same place type.
     */
    public void setPlace(PlaceType place) {
        for (Card card : this) {
            card.setPlace(place);
        }
    }

    /**
     * Moves every card to the same coordinates, so the cards stack on one point.
     */
    public void setPosition(float x, float y) {
        for (Card card : this) {
            card.setPosition(x, y);
        }
    }

    /**
     * Applies one touch setting to every card.
     */
    public void setTouchable(Touchable touchable) {
        for (Card card : this) {
            card.setTouchable(touchable);
        }
    }

    /**
     * Brings each card to the front in array order, so the last card ends up on top.
     */
    public void toFront() {
        for (Card card : this) {
            card.toFront();
        }
    }

    /**
     * Turns every card face down.
     */
    public void turnBack() {
        for (Card card : this) {
            card.turnBack();
        }
    }

    /**
     * Turns every card face up.
     */
    public void turnFace() {
        for (Card card : this) {
            card.turnFace();
        }
    }

    /**
     * Detaches every card from its current parent. The array keeps its references to the cards.
     */
    public void unParent() {
        for (Card card : this) {
            card.unParent();
        }
    }
}
