/*
 * Checks Spider rules on real columns, stock and foundations with mocked listeners, using a card
 * atlas loaded once from a fresh TestGame before any test. Cards take ids from a counter shared by
 * the class and get their face set directly. column() builds a lone CHAPLET_0 column and then lets
 * defineTouchable mark which cards may be lifted. The tests cover where a dragged card may land,
 * which runs count as complete or may be lifted, when the stock can deal a row and what addCards
 * does when no foundation is free.
 */
package y.kolyhanov.solitaire.views.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.BeforeClass;
import org.junit.Test;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.TestGame;
import y.kolyhanov.solitaire.action.Place;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.views.BackStack;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;

/** The Spider rules that the drags, the rows from the stock and the foundations rest on. */
public class SpiderRulesTest {

    private static final float HEIGHT = 2800f;
    private static AtlasManager atlas;
    /**
     * Never reset, so every card built while the class runs gets a distinct id, whatever the test
     * order.
     */
    private static int nextId;

    @BeforeClass
    public static void loadTheCards() {
        atlas = TestGame.startFresh().getAtlasManager();
    }

    /**
     * The face is set directly instead of flipped, so face-down cards can be built as well.
     */
    private static Card card(Suit suit, CardRank rank, boolean face) {
        Card card = new Card(nextId++, suit, rank, atlas);
        card.setFace(face);
        return card;
    }

    private static Chaplet column(Card... cards) {
        Chaplet column = new Chaplet(Place.CHAPLET_0, HEIGHT);
        for (Card card : cards) {
            column.addCardAndFix(card);
        }
        // Called after all cards are in, since which cards may be lifted depends on the whole
        // column.
        column.defineTouchable();
        return column;
    }

    @Test
    public void aColumnTakesOneHigherOfAnySuitAndAnEmptyOneAnything() {
        ChapletMap columns = ChapletMap.createMap(mock(ChapletMap.ChapletListener.class), HEIGHT);
        columns.get(Place.CHAPLET_0).addCardAndFix(card(Suit.SPADES, CardRank.SEVEN, true));
        Card sixHearts = card(Suit.HEARTS, CardRank.SIX, true);
        columns.get(Place.CHAPLET_4).addCardAndFix(sixHearts);
        Card fiveHearts = card(Suit.HEARTS, CardRank.FIVE, true);
        columns.get(Place.CHAPLET_5).addCardAndFix(fiveHearts);

        // Dropped at x 0, half way up the 2800 screen, over the seven of spades: a six of another
        // suit still fits.
        sixHearts.setPosition(0, HEIGHT / 2);
        assertSame(columns.get(Place.CHAPLET_0), columns.getAccessChaplet(sixHearts));
        fiveHearts.setPosition(0, HEIGHT / 2);
        // A five is not one below the seven and is refused.
        assertNull(columns.getAccessChaplet(fiveHearts));
        fiveHearts.setPosition(160, HEIGHT / 2);
        // At x 160 the empty second column takes the five, since any rank is allowed there.
        assertSame(columns.get(Place.CHAPLET_1), columns.getAccessChaplet(fiveHearts));
        Card fromStock = card(Suit.HEARTS, CardRank.SIX, true);
        fromStock.setPlace(Place.BACK_STACK);
        fromStock.setPosition(0, HEIGHT / 2);
        // A card from the stock is refused even where its rank fits.
        assertNull(columns.getAccessChaplet(fromStock));
    }

    /** A card down, then spades from the king down to the given rank, then the last card. */
    private static Chaplet spadesDownTo(CardRank lowest, Card last) {
        Chaplet column = column(card(Suit.HEARTS, CardRank.TWO, false));
        // Ordinal 12 is the king, as the king check on the complete run shows; for TWO the loop
        // adds twelve spades, king down to two.
        for (int rank = 12; rank >= lowest.ordinal(); rank--) {
            column.addCardAndFix(card(Suit.SPADES, CardRank.values()[rank], true));
        }
        column.addCardAndFix(last);
        // Called again because column() ran it while only the face-down card was in.
        column.defineTouchable();
        return column;
    }

    @Test
    public void aRunOfOneSuitFromKingToAceIsComplete() {
        // King to two plus the ace of spades makes 13 cards, returned king first.
        CardArray complete = spadesDownTo(CardRank.TWO, card(Suit.SPADES, CardRank.ACE, true)).getFullStackSuitKingToACE();
        assertEquals(13, complete.size);
        assertTrue(complete.first().isKing());

        // An ace of another suit breaks the run, which gives an empty array rather than null.
        assertEquals(0, spadesDownTo(CardRank.TWO, card(Suit.HEARTS, CardRank.ACE, true)).getFullStackSuitKingToACE().size);
        // King to three plus a two has no ace, so nothing is complete.
        assertEquals(0, spadesDownTo(CardRank.THREE, card(Suit.SPADES, CardRank.TWO, true)).getFullStackSuitKingToACE().size);
    }

    @Test
    public void onlyARunOfOneSuitCanBeTakenUp() {
        Card sevenSpades = card(Suit.SPADES, CardRank.SEVEN, true);
        Card sixHearts = card(Suit.HEARTS, CardRank.SIX, true);
        column(card(Suit.SPADES, CardRank.KING, false), sevenSpades, sixHearts);
        // The seven of spades lies under a six of hearts, so it cannot be lifted; the six on top
        // can.
        assertFalse(sevenSpades.isTouchable());
        assertTrue(sixHearts.isTouchable());

        Card sevenHearts = card(Suit.HEARTS, CardRank.SEVEN, true);
        Card sixMore = card(Suit.HEARTS, CardRank.SIX, true);
        column(sevenHearts, sixMore);
        // Seven and six of hearts are one suit in sequence, so the seven can be lifted together
        // with the six.
        assertTrue(sevenHearts.isTouchable());
    }

    @Test
    public void aRowNeedsTenCardsInTheStock() {
        ChapletMap columns = ChapletMap.createMap(mock(ChapletMap.ChapletListener.class), HEIGHT);
        BackStack stock = new BackStack(Place.BACK_STACK, 104, HEIGHT, mock(BackStack.BackStackListener.class));
        CardArray nine = new CardArray(9);
        for (int card = 0; card < 9; card++) {
            nine.add(card(Suit.SPADES, CardRank.FIVE, false));
        }
        stock.setCards(nine);
        // With nine cards no row is dealt: null comes back and the stock keeps all nine.
        assertNull(columns.lineDistribution(stock));
        assertEquals(9, stock.getSize());

        CardArray ten = new CardArray(10);
        ten.addAll(nine);
        ten.add(card(Suit.SPADES, CardRank.SIX, false));
        // setCards replaces the stock with the ten cards, which reuse the nine already built.
        stock.setCards(ten);
        // Ten cards give an action with ten ids and leave the stock empty.
        assertEquals(10, columns.lineDistribution(stock).getCardIds().size());
        assertTrue(stock.isEmpty());
    }

    @Test
    public void aRunStaysInItsColumnWhenEveryFoundationIsTaken() {
        FinishStackMap foundations = FinishStackMap.createMap(mock(FinishStackMap.FinishStackListener.class), HEIGHT);
        // Every foundation place gets a king of spades, so none is free.
        for (Place place : Place.values()) {
            if (place.isFinish()) {
                foundations.get(place).addCard(card(Suit.SPADES, CardRank.KING, true), false);
            }
        }
        CardArray run = new CardArray(13);
        for (CardRank rank : CardRank.values()) {
            Card card = card(Suit.HEARTS, rank, true);
            card.setPlace(Place.CHAPLET_3);
            run.add(card);
        }
        // Thirteen hearts from ace to king find no free foundation: NONE comes back and the first
        // card keeps its CHAPLET_3 place.
        assertEquals(Place.NONE, foundations.addCards(run));
        assertEquals(Place.CHAPLET_3, run.first().getPlace());
    }
}
