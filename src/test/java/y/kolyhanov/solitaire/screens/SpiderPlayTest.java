/*
 * Plays two-suit Spider through the play screen by dragging cards onto columns, tapping the stock
 * and calling the toolbar actions. board builds a fixed layout in which one move or one stock deal
 * completes a run of spades. Most tests restore it, or a smaller snapshot, through restore.
 * restore and newGame set the game and screen fields that the other helpers read. The card ids
 * come from the pass and rank arithmetic in spades and hearts.
 */
package y.kolyhanov.solitaire.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.TestGame;
import y.kolyhanov.solitaire.action.Difficulty;
import y.kolyhanov.solitaire.action.Place;
import y.kolyhanov.solitaire.action.SolitaireSnapshot;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.views.Card;

/** Spider as a player plays it, through the play screen that CardGame opens. */
public class SpiderPlayTest {

    /**
     * The index into COLUMNS is the column number that toColumn turns into a drop position.
     */
    private static final Place[] COLUMNS = {Place.CHAPLET_0, Place.CHAPLET_1, Place.CHAPLET_2, Place.CHAPLET_3,
            Place.CHAPLET_4, Place.CHAPLET_5, Place.CHAPLET_6, Place.CHAPLET_7, Place.CHAPLET_8, Place.CHAPLET_9};
    /**
     * Eight foundations, one for each completed run of 13 cards in a 104-card game.
     */
    private static final Place[] FOUNDATIONS = {Place.FINISH_0, Place.FINISH_1, Place.FINISH_2, Place.FINISH_3,
            Place.FINISH_4, Place.FINISH_5, Place.FINISH_6, Place.FINISH_7};
    // Two suits: each pass of 26 ids holds spades ace to king, then hearts ace to king.
    private static final int ACE_SPADES = spades(0, 0);
    private static final int STOCK_ACE_SPADES = spades(1, 0);
    private static final int UNDER_RUN = hearts(3, 12);
    private static final int UNDER_ACE = hearts(3, 11);
    private static final int NINE_HEARTS = hearts(1, 8);
    private static final int EIGHT_HEARTS = hearts(1, 7);
    private static final int TEN_SPADES = spades(1, 9);
    private static final int SEVEN_SPADES = spades(2, 6);
    private static final int SIX_HEARTS = hearts(2, 5);

    private CardGame game;
    private SpiderPlayScreen screen;

    private static int spades(int pass, int rank) {
        // Worked examples: spades(1, 0) = 26, the stock's ace, and hearts(3, 12) = 78 + 13 + 12 =
        // 103, the card under the run.
        return pass * 26 + rank;
    }

    private static int hearts(int pass, int rank) {
        return pass * 26 + 13 + rank;
    }

    /**
     * Column 0: a heart down, then spades king to two; column 1: a heart down and the ace of
     * spades; column 2: a card down, 9 and 8 of hearts; column 3: a card down, 10 of spades;
     * column 4: a card down, 7 of spades and 6 of hearts; column 5 empty; columns 6 to 9 the rest
     * down but one, ending face up. Stock: ten cards, the ace of spades dealt first.
     */
    private static SolitaireSnapshot board() {
        SolitaireSnapshot snapshot = new SolitaireSnapshot();
        snapshot.setDifficulty(Difficulty.TWO_SUITS);
        Set<Integer> placed = new HashSet<>();
        // The stock is listed so that its last id, STOCK_ACE_SPADES, reaches column 0, and
        // spades(3, 9 - c) reaches column c. The ace therefore completes column 0's run of king to
        // two.
        List<Integer> stock = Arrays.asList(spades(3, 0), spades(3, 1), spades(3, 2), spades(3, 3), spades(3, 4),
                spades(3, 5), spades(3, 6), spades(3, 7), spades(3, 8), STOCK_ACE_SPADES);
        for (int id : stock) {
            snapshot.addStock(id);
        }
        placed.addAll(stock);
        // placed records every id given a place here, so the fill loop below skips them. That is
        // 33 ids: 10 in the stock, 13 in column 0, 2 in column 1, 3 in column 2, 2 in column 3 and
        // 3 in column 4.
        add(snapshot, placed, Place.CHAPLET_0, false, UNDER_RUN);
        for (int rank = 12; rank >= 1; rank--) {
            add(snapshot, placed, Place.CHAPLET_0, true, spades(0, rank));
        }
        add(snapshot, placed, Place.CHAPLET_1, false, UNDER_ACE);
        add(snapshot, placed, Place.CHAPLET_1, true, ACE_SPADES);
        add(snapshot, placed, Place.CHAPLET_2, false, hearts(3, 10));
        add(snapshot, placed, Place.CHAPLET_2, true, NINE_HEARTS, EIGHT_HEARTS);
        add(snapshot, placed, Place.CHAPLET_3, false, hearts(3, 9));
        add(snapshot, placed, Place.CHAPLET_3, true, TEN_SPADES);
        add(snapshot, placed, Place.CHAPLET_4, false, hearts(3, 8));
        add(snapshot, placed, Place.CHAPLET_4, true, SEVEN_SPADES, SIX_HEARTS);
        // The other 71 ids are dealt face down in turn to columns 6, 7, 8, 9 and back to 6.
        int column = 6;
        for (int id = 0; id < 104; id++) {
            snapshot.addDeckCard(id);
            if (!placed.contains(id)) {
                snapshot.addChapletCard(id, false, COLUMNS[column]);
                column = column == 9 ? 6 : column + 1;
            }
        }
        // Puts the last id of each of columns 6 to 9 into the face-up list directly, so only that
        // card shows.
        for (int last = 6; last <= 9; last++) {
            List<Integer> cards = snapshot.getChaplet(COLUMNS[last]);
            snapshot.getFaceUpCards().add(cards.get(cards.size() - 1));
        }
        return snapshot;
    }

    private static void add(SolitaireSnapshot snapshot, Set<Integer> placed, Place column, boolean face, int... ids) {
        for (int id : ids) {
            snapshot.addChapletCard(id, face, column);
            placed.add(id);
        }
    }

    private void restore(SolitaireSnapshot snapshot) {
        game = TestGame.startFresh();
        game.openSpiderPlayScreenRestore(snapshot);
        TestGame.frames(game, 0.5f);
        screen = (SpiderPlayScreen) game.getScreen();
    }

    private void newGame(Difficulty difficulty) {
        game.openSpiderPlayScreenNew(difficulty);
        TestGame.frames(game, 4f);
        screen = (SpiderPlayScreen) game.getScreen();
    }

    private Card card(int id) {
        return TestGame.card(screen.mStage, id);
    }

    private List<Card> at(Place place) {
        return TestGame.at(screen.mStage, place);
    }

    private Map<Integer, String> layout() {
        return TestGame.layout(screen.mStage);
    }

    private void toColumn(int id, int column) {
        // Drops at mid-height of the column's 160-pixel slot, then runs 1.5 seconds of frames so
        // the move and any completed run finish.
        TestGame.drag(card(id), column * 160 + 80, screen.H / 2);
        TestGame.frames(game, 1.5f);
    }

    private void tapStock() {
        // Taps the first touchable card in the stock, and fails with an AssertionError when none
        // is found. The 2 seconds cover the deal to all ten columns.
        for (Card card : at(Place.BACK_STACK)) {
            if (card.isTouchable()) {
                TestGame.tap(card);
                TestGame.frames(game, 2f);
                return;
            }
        }
        throw new AssertionError("no stock card");
    }

    private void undo() {
        screen.onUndoAction();
        TestGame.frames(game, 2f);
    }

    @Test
    public void newGameDealsFiftyFourCardsForEachSuitCount() {
        game = TestGame.startFresh();
        Map<Difficulty, Integer> suits = new HashMap<>();
        suits.put(Difficulty.ONE_SUIT, 1);
        suits.put(Difficulty.TWO_SUITS, 2);
        suits.put(Difficulty.FOUR_SUITS, 4);
        for (Difficulty difficulty : Difficulty.values()) {
            newGame(difficulty);
            Set<Suit> dealtSuits = new HashSet<>();
            for (int column = 0; column < 10; column++) {
                List<Card> cards = at(COLUMNS[column]);
                // Columns 0, 3, 6 and 9 get 6 cards and the others 5: 4 * 6 + 6 * 5 = 54, which
                // with 50 in the stock makes 104.
                assertEquals(column % 3 == 0 ? 6 : 5, cards.size());
                for (Card card : cards) {
                    assertEquals(!card.hasChild(), card.isFace());
                }
            }
            // Suits are gathered from every card on the stage, the stock included, so the count
            // covers the whole deck.
            for (Card card : TestGame.cards(screen.mStage)) {
                dealtSuits.add(card.getSuit());
            }
            assertEquals(50, at(Place.BACK_STACK).size());
            assertEquals((int) suits.get(difficulty), dealtSuits.size());
        }
    }

    @Test
    public void runsOfOneSuitMoveOntoOneHigherOrAnEmptyColumn() {
        restore(board());

        // The seven of spades carries the six of hearts, another suit, so it cannot be lifted. The
        // nine of hearts heads a one-suit run and can.
        assertFalse(card(SEVEN_SPADES).isTouchable());
        assertTrue(card(NINE_HEARTS).isTouchable());
        // The eight of hearts is refused on the six of hearts and returns to column 2.
        toColumn(EIGHT_HEARTS, 4);
        assertEquals(Place.CHAPLET_2, card(EIGHT_HEARTS).getPlace());
        // The nine carries the eight along onto the ten of spades, which may be of any suit. The
        // card under them, hearts(3, 10), turns up.
        toColumn(NINE_HEARTS, 3);
        assertEquals(Place.CHAPLET_3, card(EIGHT_HEARTS).getPlace());
        assertSame(card(TEN_SPADES), card(NINE_HEARTS).parent());
        assertTrue(card(hearts(3, 10)).isFace());
        // A lone card may take the empty column 5. That leaves the seven of spades last in its
        // column, so it can now be lifted.
        toColumn(SIX_HEARTS, 5);
        assertEquals(Place.CHAPLET_5, card(SIX_HEARTS).getPlace());
        assertTrue(card(SEVEN_SPADES).isTouchable());
        // Only the two accepted moves count as steps.
        assertEquals(2, screen.getStep());
    }

    @Test
    public void theStockDealsOneFaceUpCardToEachColumn() {
        restore(board());
        tapStock();
        // The board's stock holds exactly ten cards, one for each column.
        assertTrue(at(Place.BACK_STACK).isEmpty());
        // Column 0 is skipped because the ace dealt there completes its run, which leaves for a
        // foundation.
        for (int column = 1; column < 10; column++) {
            Card deepest = null;
            for (Card card : at(COLUMNS[column])) {
                if (!card.hasChild()) {
                    deepest = card;
                }
            }
            assertEquals(spades(3, 9 - column), deepest.getId());
            assertTrue(deepest.isFace());
        }
    }

    @Test
    public void aCompletedRunGoesToAFoundationByAMoveOrARow() {
        restore(board());
        // The ace on the two completes king to ace of spades. All 13 cards go to FINISH_0, and the
        // face-down hearts under the run and under the ace both turn up.
        toColumn(ACE_SPADES, 0);
        assertEquals(Place.FINISH_0, card(ACE_SPADES).getPlace());
        assertEquals(13, at(Place.FINISH_0).size());
        assertTrue(card(UNDER_RUN).isFace());
        assertTrue(card(UNDER_ACE).isFace());

        restore(board());
        // The stock deal brings the same run to completion through the ace it lays on column 0.
        tapStock();
        assertEquals(Place.FINISH_0, card(STOCK_ACE_SPADES).getPlace());
        assertEquals(13, at(Place.FINISH_0).size());
        assertTrue(card(UNDER_RUN).isFace());
    }

    @Test
    public void undoTakesBackAMoveARowAndTheRunsTheyCompleted() {
        restore(board());
        Map<Integer, String> start = layout();
        toColumn(NINE_HEARTS, 3);
        // Each undo must restore the exact start layout, including the cards that were turned up.
        undo();
        assertEquals(start, layout());

        tapStock();
        undo();
        assertEquals(start, layout());

        toColumn(ACE_SPADES, 0);
        undo();
        assertEquals(start, layout());
        assertFalse(card(UNDER_RUN).isFace());
        assertFalse(card(UNDER_ACE).isFace());
        // Undoing the completed run brings its 13 cards back from FINISH_0 and turns both hearts
        // face down again.
        assertTrue(at(Place.FINISH_0).isEmpty());
    }

    /** Column 0: twenty hearts face up in rising order, then the 5, 4 and 3 of spades, compressed. */
    @Test
    public void aLongColumnKeepsEachCardBelowTheOneBefore() {
        SolitaireSnapshot snapshot = new SolitaireSnapshot();
        snapshot.setDifficulty(Difficulty.TWO_SUITS);
        Set<Integer> placed = new HashSet<>();
        for (int rank = 0; rank < 20; rank++) {
            // rank / 13 and rank % 13 take ace to king from pass 2 and then ace to seven from pass
            // 3, giving 20 hearts.
            add(snapshot, placed, Place.CHAPLET_0, true, hearts(2 + rank / 13, rank % 13));
        }
        add(snapshot, placed, Place.CHAPLET_0, true, spades(0, 4), spades(0, 3), spades(0, 2));
        add(snapshot, placed, Place.CHAPLET_1, true, hearts(0, 1));
        add(snapshot, placed, Place.CHAPLET_2, true, hearts(0, 0));
        for (int id = 0; id < 104; id++) {
            snapshot.addDeckCard(id);
            if (!placed.contains(id)) {
                // Every id not laid out goes to the stock, so no other column holds cards.
                snapshot.addStock(id);
            }
        }
        restore(snapshot);

        // The two of hearts goes onto the three of spades, and the ace onto the two, which makes
        // column 0 26 cards long.
        toColumn(hearts(0, 1), 0);
        toColumn(hearts(0, 0), 0);
        assertEquals(Place.CHAPLET_0, card(hearts(0, 0)).getPlace());
        // The ace, the last card, sits 80 below the two, while the two sits only 40 below the
        // three of spades.
        assertEquals(card(hearts(0, 1)).getY() - 80, card(hearts(0, 0)).getY(), 0.01f);
        assertEquals(card(spades(0, 2)).getY() - 40, card(hearts(0, 1)).getY(), 0.01f);
    }

    @Test
    public void aLongPressZoomsAndTheNextTouchZoomsBack() throws InterruptedException {
        restore(board());
        Stage stage = screen.mStage;
        Card card = card(TEN_SPADES);
        // Touches a point inside the ten of spades, given in the card's own coordinates and
        // converted through stage coordinates to screen coordinates, which is what touchDown
        // takes.
        Vector2 point = stage.stageToScreenCoordinates(card.localToStageCoordinates(new Vector2(80, 200)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        // The touch is held for 1.5 seconds of real time, and then frames run, before the zoom is
        // checked.
        Thread.sleep(1500);
        TestGame.frames(game, 3f);
        assertTrue(screen.mZoom);
        assertEquals(0.5f, ((OrthographicCamera) stage.getCamera()).zoom, 0.01f);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);

        // A touch at another point undoes the zoom, and the camera returns to 1.
        stage.touchDown(10, 10, 0, 0);
        stage.touchUp(10, 10, 0, 0);
        TestGame.frames(game, 3f);
        assertFalse(screen.mZoom);
        assertEquals(1f, ((OrthographicCamera) stage.getCamera()).zoom, 0.01f);
    }

    @Test
    public void againNewMenuAndBack() {
        game = TestGame.startFresh();
        newGame(Difficulty.ONE_SUIT);
        Map<Integer, String> deal = layout();
        tapStock();

        screen.onAgainAction();
        TestGame.answerDialog(game, screen.mStage, true);
        assertEquals(deal, layout());
        screen.onNewAction();
        TestGame.answerDialog(game, screen.mStage, true);
        assertNotEquals(deal, layout());

        screen.onMenuAction();
        assertTrue(game.getScreen() instanceof MenuScreen);
        // The untouched new deal is saved with 50 stock cards. After resuming, one stock deal lays
        // ten cards, so 40 are saved.
        assertEquals(50, SolitaireSnapshot.fromJson(game.getJson(), SnapshotStore.loadSpider()).getStock().size());
        game.openSpiderPlayScreenResume();
        tapStock();
        // ESCAPE leaves for the menu and saves, as onMenuAction does.
        screen.keyDown(Input.Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(40, SolitaireSnapshot.fromJson(game.getJson(), SnapshotStore.loadSpider()).getStock().size());
    }

    @Test
    public void aDealTakesNoMoveUntilItEnds() {
        restore(board());
        screen.onAgainAction();
        // Dealt again from ids 103 down: the jack of spades lands on column 1, the ten on column 2.
        TestGame.answerDialog(game, screen.mStage, true, 2.6f);
        // The first drop comes while the deal is still running, and the card returns to column 2.
        // The same drop 1.5 seconds later lands on column 1.
        toColumn(spades(2, 9), 1);
        assertEquals(Place.CHAPLET_2, card(spades(2, 9)).getPlace());
        toColumn(spades(2, 9), 1);
        assertEquals(Place.CHAPLET_1, card(spades(2, 9)).getPlace());
    }

    @Test
    public void continueResumesAndRestoresAfterARestart() {
        restore(board());
        // Two moves: the ace completes the spade run, and the nine and eight of hearts go onto the
        // ten of spades.
        toColumn(ACE_SPADES, 0);
        toColumn(NINE_HEARTS, 3);
        TestGame.frames(game, 2f);
        Map<Integer, String> played = layout();
        screen.onMenuAction();

        game.open(ScreenType.SPIDER_MENU);
        TestGame.frames(game, 0.6f);
        TestGame.tap(((SpiderMenuScreen) game.getScreen()).btnContinue);
        TestGame.frames(game, 1f);
        assertSame(screen, game.getScreen());
        assertEquals(played, layout());

        screen.onMenuAction();
        game = TestGame.restart();
        game.open(ScreenType.SPIDER_MENU);
        TestGame.frames(game, 0.6f);
        TestGame.tap(((SpiderMenuScreen) game.getScreen()).btnContinue);
        TestGame.frames(game, 1f);
        screen = (SpiderPlayScreen) game.getScreen();
        assertEquals(played, layout());
        assertEquals(2, screen.getStep());
        // The step count survives the restart, and the timer is no lower than the 2 seconds played
        // before it.
        assertTrue(screen.getSecond() >= 2);

        undo();
        undo();
        // Two undos take back both moves in reverse order: the run returns from FINISH_0, and the
        // ace goes back to column 1 over its face-down heart.
        assertTrue(at(Place.FINISH_0).isEmpty());
        assertEquals(Place.CHAPLET_1, card(ACE_SPADES).getPlace());
        assertFalse(card(UNDER_ACE).isFace());
    }

    @Test
    public void theEighthRunWins() {
        SolitaireSnapshot snapshot = new SolitaireSnapshot();
        snapshot.setDifficulty(Difficulty.TWO_SUITS);
        for (int id = 0; id < 104; id++) {
            snapshot.addDeckCard(id);
            if (id >= 13) {
                // Ids 13 to 103 fill FINISH_1 to FINISH_7 by id / 13, for example 91 to 103 on
                // FINISH_7. That leaves FINISH_0 empty for the eighth run.
                snapshot.addFinishCard(id, FOUNDATIONS[id / 13]);
            }
        }
        // The spades of pass 0 from king to two lie in column 0 and the ace in column 1, so one
        // move completes the last run.
        for (int rank = 12; rank >= 1; rank--) {
            snapshot.addChapletCard(spades(0, rank), true, Place.CHAPLET_0);
        }
        snapshot.addChapletCard(ACE_SPADES, true, Place.CHAPLET_1);
        restore(snapshot);

        toColumn(ACE_SPADES, 0);
        // After the win the game is no longer marked as set up. The finish, ads-loading and menu
        // screens follow within 7 seconds, and the controller mock is asked to show ads.
        assertFalse(game.isSpiderGameInit());
        assertEquals(Arrays.asList(FinishScreen.class, AdsLoadingScreen.class, MenuScreen.class),
                TestGame.screensShown(game, 7f));
        verify(TestGame.CONTROLLER).showAds();
    }
}
