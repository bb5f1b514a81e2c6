/*
 * Checks Klondike placement rules on real column, foundation and stock objects whose listeners are
 * Mockito mocks. Cards use one atlas that the @BeforeClass hook takes from a freshly started
 * TestGame, so card() works only after that hook has run. Most checks put a card at a point with
 * over() and ask a map which column or foundation would accept it, with null meaning none. The
 * others pop cards off a stock, or fill the foundations and ask whether the game is won.
 */
package y.kolyhanov.solitaire.views.klondike;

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
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.snapshot.PlaceType;
import y.kolyhanov.solitaire.views.BackStack;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;
import y.kolyhanov.solitaire.views.FinishStack;

/** The Klondike rules that the drags, the stock and the win rest on. */
public class KlondikeRulesTest {

    /**
     * Screen height given to every map and stock; the drop points below are chosen against it,
     * e.g. y = 2000 - 900 = 1100 over the columns.
     */
    private static final float HEIGHT = 2000f;
    private static AtlasManager atlas;

    @BeforeClass
    public static void loadTheCards() {
        atlas = TestGame.startFresh().getAtlasManager();
    }

    /**
     * Each suit and rank pair gets its own id, suit ordinal times 13 plus rank ordinal, so suit
     * ordinal 2 with rank ordinal 5 gives 31. The card is then put in the given place and flipped
     * once with turnFace.
     */
    private static Card card(Suit suit, CardRank rank, PlaceType place) {
        Card card = new Card(suit.ordinal() * 13 + rank.ordinal(), suit, rank, atlas);
        card.setPlace(place);
        card.turnFace();
        return card;
    }

    /** Puts the card at that point, as a drag lets it go there. */
    private static Card over(Card card, float x, float y) {
        card.setPosition(x, y);
        return card;
    }

    @Test
    public void aColumnTakesOneLowerOfTheOtherColourAndAnEmptyOneOnlyAKing() {
        ChapletMap columns = ChapletMap.createMap(mock(ChapletMap.ChapletListener.class), HEIGHT);
        Chaplet first = columns.get(PlaceType.CHAPLET_0);
        first.addCardAndFix(card(Suit.SPADES, CardRank.SEVEN, PlaceType.NONE));
        Chaplet empty = columns.get(PlaceType.CHAPLET_1);
        // As the expected results show, x 0 lands on the first column and x 160 on the second,
        // empty one.
        float y = HEIGHT - 900;

        // A red six from the face stack fits on the black seven.
        assertSame(first, columns.getAccessChaplet(over(card(Suit.HEARTS, CardRank.SIX, PlaceType.FACE_STACK), 0, y)));
        // Clubs are the same colour as spades, so a six of clubs is refused.
        assertNull(columns.getAccessChaplet(over(card(Suit.CLUBS, CardRank.SIX, PlaceType.FACE_STACK), 0, y)));
        // A five is two below the seven and is refused.
        assertNull(columns.getAccessChaplet(over(card(Suit.HEARTS, CardRank.FIVE, PlaceType.FACE_STACK), 0, y)));
        // A card coming straight from the stock is refused even though its rank and colour fit.
        assertNull(columns.getAccessChaplet(over(card(Suit.HEARTS, CardRank.SIX, PlaceType.BACK_STACK), 0, y)));
        // At x 160 the card is over the empty column, which refuses a six.
        assertNull(columns.getAccessChaplet(over(card(Suit.HEARTS, CardRank.SIX, PlaceType.FACE_STACK), 160, y)));
        // The same empty column takes a king, here moved from another column.
        assertSame(empty, columns.getAccessChaplet(over(card(Suit.HEARTS, CardRank.KING, PlaceType.CHAPLET_2), 160, y)));
    }

    @Test
    public void aFoundationTakesAnAceThenTheSameSuitOneHigher() {
        FinishStackMap foundations = FinishStackMap.createMap(mock(FinishStackMap.FinishStackListener.class), HEIGHT);
        FinishStack first = foundations.get(PlaceType.FINISH_0);
        float x = first.getX();
        float y = first.getY();

        // An empty foundation refuses anything but an ace.
        assertNull(foundations.getAccessFinishStack(over(card(Suit.HEARTS, CardRank.TWO, PlaceType.FACE_STACK), x, y)));
        assertSame(first, foundations.getAccessFinishStack(over(card(Suit.HEARTS, CardRank.ACE, PlaceType.CHAPLET_0), x, y)));
        // Puts the ace on the foundation, so the next checks see a non-empty one.
        first.addCardAndFix(card(Suit.HEARTS, CardRank.ACE, PlaceType.NONE), true);
        assertSame(first, foundations.getAccessFinishStack(over(card(Suit.HEARTS, CardRank.TWO, PlaceType.FACE_STACK), x, y)));
        // A diamond is the same colour as a heart but another suit, so it is refused.
        assertNull(foundations.getAccessFinishStack(over(card(Suit.DIAMONDS, CardRank.TWO, PlaceType.FACE_STACK), x, y)));
        // A three skips the two and is refused.
        assertNull(foundations.getAccessFinishStack(over(card(Suit.HEARTS, CardRank.THREE, PlaceType.FACE_STACK), x, y)));
        // A card already lying on another foundation is refused.
        assertNull(foundations.getAccessFinishStack(over(card(Suit.HEARTS, CardRank.TWO, PlaceType.FINISH_1), x, y)));
        Card withChild = over(card(Suit.HEARTS, CardRank.TWO, PlaceType.CHAPLET_0), x, y);
        // Setting the ace's parent to the two stands for a card lying on it; a card with another
        // card on top cannot go to a foundation.
        card(Suit.SPADES, CardRank.ACE, PlaceType.CHAPLET_0).setParent(withChild);
        assertNull(foundations.getAccessFinishStack(withChild));
    }

    @Test
    public void theStockDealsOneOrThreeFromTheTopAndWhatIsLeft() {
        BackStack stock = new BackStack(PlaceType.BACK_STACK, 52, HEIGHT, mock(BackStack.BackStackListener.class));
        CardArray cards = new CardArray(5);
        for (CardRank rank : new CardRank[]{CardRank.ACE, CardRank.TWO, CardRank.THREE, CardRank.FOUR, CardRank.FIVE}) {
            cards.add(card(Suit.CLUBS, rank, PlaceType.NONE));
        }
        stock.setCards(cards);

        // The five clubs go in ace first and five last; popping three takes from the end, so the
        // five comes first and the three third.
        CardArray three = stock.popCards(3);
        assertEquals(3, three.size);
        assertSame(cards.get(4), three.first());
        assertSame(cards.get(2), three.get(2));
        // With two cards left, a count of two gives nothing and leaves both, since the next pop
        // still finds the two of clubs.
        assertEquals(0, stock.popCards(2).size);
        CardArray one = stock.popCards(1);
        assertEquals(1, one.size);
        assertSame(cards.get(1), one.first());
        // Asking three of a stock with one card left gives that one card.
        assertEquals(1, stock.popCards(3).size);
        assertTrue(stock.isEmpty());
        // An empty stock gives an empty array, not null.
        assertEquals(0, stock.popCards(3).size);
    }

    @Test
    public void theGameIsWonWhenEachFoundationHoldsItsSuitFromAceToKing() {
        FinishStackMap foundations = FinishStackMap.createMap(mock(FinishStackMap.FinishStackListener.class), HEIGHT);
        // Foundations are chosen by suit ordinal: each suit goes to FINISH_n, where n is its
        // ordinal.
        PlaceType[] places = {PlaceType.FINISH_0, PlaceType.FINISH_1, PlaceType.FINISH_2, PlaceType.FINISH_3};
        for (Suit suit : Suit.values()) {
            for (CardRank rank : CardRank.values()) {
                // Every card but the king of diamonds goes in, so one foundation ends a card
                // short.
                if (suit != Suit.DIAMONDS || rank != CardRank.KING) {
                    foundations.get(places[suit.ordinal()]).addCard(card(suit, rank, PlaceType.NONE), false);
                }
            }
        }
        assertFalse(foundations.isFinishGame());

        // FINISH_3, where the test expects diamonds, reaches 13 cards with a clubs king, yet the
        // game is not won: the suit counts, not the number of cards alone.
        foundations.get(PlaceType.FINISH_3).addCard(card(Suit.CLUBS, CardRank.KING, PlaceType.NONE), false);
        assertFalse(foundations.isFinishGame());

        FinishStack last = foundations.get(PlaceType.FINISH_3);
        // Swaps the clubs king for the king of diamonds, which completes the last foundation.
        last.removeCard(last.last());
        last.addCard(card(Suit.DIAMONDS, CardRank.KING, PlaceType.NONE), false);
        assertTrue(foundations.isFinishGame());
    }
}
