/*
 * Plays Klondike the way a player does, by dragging and tapping cards on the play screen's stage
 * and calling its toolbar actions. Most tests restore a hand-built Snapshot through restore, or
 * deal a new game through newGame. Both helpers set the game and screen fields that every other
 * helper reads. The drop helpers turn a column or foundation index into stage pixels, and each
 * step is followed by enough frames for the animation to finish before cards are inspected.
 */
package y.kolyhanov.solitaire.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.TestGame;
import y.kolyhanov.solitaire.card.CardPlace;
import y.kolyhanov.solitaire.snapshot.DrawMode;
import y.kolyhanov.solitaire.snapshot.PlaceType;
import y.kolyhanov.solitaire.snapshot.Snapshot;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.PlaceView;

/** Klondike as a player plays it, through the play screen that CardGame opens. */
public class KlondikePlayTest {

    // Card ids: clubs 0-12, spades 13-25, hearts 26-38, diamonds 39-51, each ace to king.
    private static final int ACE_CLUBS = 0;
    /**
     * By the id scheme above, TWO_CLUBS is 0 + 1 and KING_DIAMONDS is 39 + 12 = 51.
     */
    private static final int TWO_CLUBS = 1;
    private static final int NINE_CLUBS = 8;
    private static final int TEN_CLUBS = 9;
    private static final int SEVEN_SPADES = 19;
    private static final int ACE_HEARTS = 26;
    private static final int THREE_HEARTS = 28;
    private static final int SIX_HEARTS = 31;
    private static final int KING_HEARTS = 38;
    private static final int FIVE_DIAMONDS = 43;
    private static final int SIX_DIAMONDS = 44;
    private static final int EIGHT_DIAMONDS = 46;
    private static final int KING_DIAMONDS = 51;

    private CardGame game;
    private KlondikePlayScreen screen;

    /**
     * Foundation 0: A clubs. Columns: 5 diamonds down and 7 spades; 6 hearts; 8 diamonds; empty;
     * 2 clubs; 3 hearts; the rest down under the king of hearts. Waste: 6 diamonds, A hearts.
     * Stock: 9 clubs, 10 clubs.
     */
    private static Snapshot board() {
        // Builds a board in which every move the tests try has a known outcome. The waste and the
        // stock hold two cards each, and column 3 is left empty for a king.
        Snapshot snapshot = new Snapshot();
        snapshot.setDrawMode(DrawMode.ONE_CARD);
        snapshot.addFinishCardId(ACE_CLUBS, PlaceType.FINISH_0);
        snapshot.addChapletCardId(FIVE_DIAMONDS, false, PlaceType.CHAPLET_0);
        snapshot.addChapletCardId(SEVEN_SPADES, true, PlaceType.CHAPLET_0);
        snapshot.addChapletCardId(SIX_HEARTS, true, PlaceType.CHAPLET_1);
        snapshot.addChapletCardId(EIGHT_DIAMONDS, true, PlaceType.CHAPLET_2);
        snapshot.addChapletCardId(TWO_CLUBS, true, PlaceType.CHAPLET_4);
        snapshot.addChapletCardId(THREE_HEARTS, true, PlaceType.CHAPLET_5);
        snapshot.addDrawId(SIX_DIAMONDS);
        snapshot.addDrawId(ACE_HEARTS);
        snapshot.addBackStackId(NINE_CLUBS);
        snapshot.addBackStackId(TEN_CLUBS);
        // placed collects the ids that already have a place, plus the king of hearts held back, so
        // the loop below can drop every other id face down into column 6.
        List<Integer> placed = new ArrayList<>(snapshot.getFaceUpIds());
        placed.addAll(snapshot.getChapletIds(PlaceType.CHAPLET_0));
        placed.addAll(snapshot.getBackStackIds());
        placed.add(KING_HEARTS);
        // Every one of the 52 ids also goes into the deck list, whether or not it was placed.
        for (int id = 0; id < 52; id++) {
            if (!placed.contains(id)) {
                snapshot.addChapletCardId(id, false, PlaceType.CHAPLET_6);
            }
            snapshot.addDeckId(id);
        }
        // Added after the loop so the king sits face up at the end of column 6. The last id the
        // loop added there is 51, so the king of diamonds lies directly under it.
        snapshot.addChapletCardId(KING_HEARTS, true, PlaceType.CHAPLET_6);
        return snapshot;
    }

    private void restore(Snapshot snapshot) {
        // Each restore starts a fresh game. The 0.5 seconds of frames let the screen lay out the
        // restored cards before the screen is read.
        game = TestGame.startFresh();
        game.openKlondikePlayScreenRestore(snapshot);
        TestGame.frames(game, 0.5f);
        screen = (KlondikePlayScreen) game.getScreen();
    }

    private void newGame(DrawMode mode) {
        // Uses the current game field, so a test must set game before calling it. The 4 seconds
        // let the deal animation end, because the stock ignores taps until the cards are dealt.
        game.openKlondikePlayScreenNew(mode);
        TestGame.frames(game, 4f);
        screen = (KlondikePlayScreen) game.getScreen();
    }

    private Card card(int id) {
        return TestGame.card(screen.mStage, id);
    }

    private CardPlace place(int id) {
        return card(id).getPlace();
    }

    private void toColumn(int id, int column) {
        // Drops on the centre of a 160-pixel slot, 800 pixels below the top edge. For column 3
        // that is 3 * 160 + 80 = 560.
        TestGame.drag(card(id), column * 160 + 80, screen.H - 800);
        TestGame.frames(game, 1f);
    }

    private void toFoundation(int id, int foundation) {
        // The foundations start at the fourth slot of the top row, so foundation 1 is dropped at
        // (1 + 3) * 160 + 80 = 720, 180 pixels below the top edge.
        TestGame.drag(card(id), (foundation + 3) * 160 + 80, screen.H - 180);
        TestGame.frames(game, 1f);
    }

    private void tapStock() {
        // Taps the first touchable card found in the back stack, and fails with an AssertionError
        // when none is found.
        for (Card card : TestGame.cards(screen.mStage)) {
            if (card.getPlace().isBackStack() && card.isTouchable()) {
                TestGame.tap(card);
                TestGame.frames(game, 1f);
                return;
            }
        }
        throw new AssertionError("no stock card");
    }

    private void tapEmptyStock() {
        // With the stock empty, a hit at the first slot of the top row finds the place view
        // itself, so the cast to PlaceView holds.
        PlaceView desc = (PlaceView) screen.mStage.hit(80, screen.H - 180, true);
        TestGame.tap(desc);
        TestGame.frames(game, 1f);
    }

    private List<Card> at(PlaceType place) {
        return TestGame.at(screen.mStage, place);
    }

    private Map<Integer, String> layout() {
        return TestGame.layout(screen.mStage);
    }

    private void confirm(boolean ok) {
        TestGame.answerDialog(game, screen.mStage, ok);
    }

    private void undo() {
        screen.onUndoAction();
        TestGame.frames(game, 1f);
    }

    @Test
    public void newGameDealsTheColumnsAndDrawsOneOrThree() {
        game = TestGame.startFresh();
        for (DrawMode mode : DrawMode.values()) {
            newGame(mode);
            // 24 cards in the stock plus 28 dealt to the seven columns make up the 52.
            assertEquals(24, at(PlaceType.BACK_STACK).size());
            int dealt = 0;
            for (PlaceType column : PlaceType.values()) {
                if (column.isChaplet()) {
                    List<Card> cards = at(column);
                    dealt += cards.size();
                    for (Card card : cards) {
                        // In each column only the last card, the one with no child, is face up.
                        assertEquals(!card.hasChild(), card.isFace());
                    }
                }
            }
            assertEquals(28, dealt);

            tapStock();
            assertEquals(mode.getCount(), at(PlaceType.FACE_STACK).size());
        }
    }

    @Test
    public void stockDealsToTheWasteAndTheEmptyStockTakesItBack() {
        game = TestGame.startFresh();
        newGame(DrawMode.ONE_CARD);
        // Draws the whole stock one card at a time, which is 24 taps.
        for (int draw = 0; draw < 24; draw++) {
            tapStock();
        }
        List<Card> waste = at(PlaceType.FACE_STACK);
        assertEquals(24, waste.size());
        int fanned = 0;
        for (Card card : waste) {
            assertTrue(card.isFace());
            if (card.getX() > 160) {
                fanned++;
            }
        }
        // Only two waste cards lie right of x = 160, so the fanned cards are counted apart from
        // the rest of the pile.
        assertEquals(2, fanned);

        tapEmptyStock();
        assertEquals(24, at(PlaceType.BACK_STACK).size());
        assertTrue(at(PlaceType.FACE_STACK).isEmpty());
        // The 24 draws and the turn of the empty stock count as 25 steps.
        assertEquals(25, screen.getStep());
    }

    @Test
    public void cardsGoWhereTheRulesLetThemAndBackElse() {
        restore(board());

        // The six of hearts is refused on the empty column 3, where only a king may go, and then
        // on the king of hearts. Each time it returns to column 1.
        toColumn(SIX_HEARTS, 3);
        assertEquals(PlaceType.CHAPLET_1, place(SIX_HEARTS));
        toColumn(SIX_HEARTS, 6);
        assertEquals(PlaceType.CHAPLET_1, place(SIX_HEARTS));
        // The king may take the empty column, and leaving column 6 turns up the king of diamonds
        // beneath it.
        toColumn(KING_HEARTS, 3);
        assertEquals(PlaceType.CHAPLET_3, place(KING_HEARTS));
        assertTrue(card(KING_DIAMONDS).isFace());
        toColumn(SIX_HEARTS, 0);
        assertSame(card(SEVEN_SPADES), card(SIX_HEARTS).parent());
        // Moving the seven of spades carries the six of hearts along onto the eight of diamonds,
        // and turns up the five of diamonds in column 0.
        toColumn(SEVEN_SPADES, 2);
        assertEquals(PlaceType.CHAPLET_2, place(SIX_HEARTS));
        assertTrue(card(FIVE_DIAMONDS).isFace());
        toFoundation(ACE_HEARTS, 1);
        assertEquals(PlaceType.FINISH_1, place(ACE_HEARTS));
        // The six of diamonds cannot start a foundation, so it stays in the waste.
        toFoundation(SIX_DIAMONDS, 2);
        assertEquals(PlaceType.FACE_STACK, place(SIX_DIAMONDS));
        toFoundation(TWO_CLUBS, 0);
        assertEquals(PlaceType.FINISH_0, place(TWO_CLUBS));

        // Five accepted moves (the king, the six, the seven, the ace and the two) give 5 steps.
        // The refused drops add none.
        assertEquals(5, screen.getStep());
        TestGame.frames(game, 1.5f);
        assertTrue(screen.getSecond() > 0);
    }

    @Test
    public void undoTakesBackEachKindOfMove() {
        restore(board());

        // Each pair below makes one kind of move and undoes it: a draw, waste to foundation, waste
        // to column, column to column with a card turned up, column to foundation, and foundation
        // to column.
        tapStock();
        undo();
        assertEquals(PlaceType.BACK_STACK, place(TEN_CLUBS));
        assertFalse(card(TEN_CLUBS).isFace());

        toFoundation(ACE_HEARTS, 1);
        undo();
        assertEquals(PlaceType.FACE_STACK, place(ACE_HEARTS));

        toFoundation(ACE_HEARTS, 1);
        toColumn(SIX_DIAMONDS, 0);
        undo();
        assertEquals(PlaceType.FACE_STACK, place(SIX_DIAMONDS));

        // Undo also turns the revealed five of diamonds face down again.
        toColumn(SEVEN_SPADES, 2);
        undo();
        assertEquals(PlaceType.CHAPLET_0, place(SEVEN_SPADES));
        assertFalse(card(FIVE_DIAMONDS).isFace());

        toFoundation(TWO_CLUBS, 0);
        undo();
        assertEquals(PlaceType.CHAPLET_4, place(TWO_CLUBS));

        toFoundation(TWO_CLUBS, 0);
        toColumn(TWO_CLUBS, 5);
        assertEquals(PlaceType.CHAPLET_5, place(TWO_CLUBS));
        undo();
        assertEquals(PlaceType.FINISH_0, place(TWO_CLUBS));

        // The stock holds 9 and 10 of clubs again, and the waste holds the six of diamonds. Two
        // draws and a turn put those 3 cards back in the stock, and undo returns all 3 to the
        // waste.
        tapStock();
        tapStock();
        tapEmptyStock();
        assertEquals(3, at(PlaceType.BACK_STACK).size());
        undo();
        assertTrue(at(PlaceType.BACK_STACK).isEmpty());
        assertEquals(3, at(PlaceType.FACE_STACK).size());
    }

    @Test
    public void againNewMenuAndBack() {
        game = TestGame.startFresh();
        newGame(DrawMode.ONE_CARD);
        Map<Integer, String> deal = layout();
        tapStock();

        // Again, confirmed, redeals the same cards in the same layout and resets the step count to
        // 0.
        screen.onAgainAction();
        confirm(true);
        assertEquals(deal, layout());
        assertEquals(0, screen.getStep());

        screen.onNewAction();
        // A cancelled New keeps the deal, and a confirmed one deals different cards.
        confirm(false);
        assertEquals(deal, layout());
        screen.onNewAction();
        confirm(true);
        assertNotEquals(deal, layout());

        screen.onNewAction();
        // The first BACK closes the open dialog and keeps the screen. The second leaves for the
        // menu and saves the untouched deal with its 24 stock cards.
        screen.keyDown(Input.Keys.BACK);
        assertSame(screen, game.getScreen());
        screen.keyDown(Input.Keys.BACK);
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(24, Snapshot.parse(game.getJson(), SnapshotStore.loadKlondike()).getBackStackIds().size());

        game.openKlondikePlayScreenResume();
        tapStock();
        screen.onMenuAction();
        assertTrue(game.getScreen() instanceof MenuScreen);
        // One draw after resuming leaves 23 in the saved stock.
        assertEquals(23, Snapshot.parse(game.getJson(), SnapshotStore.loadKlondike()).getBackStackIds().size());
    }

    @Test
    public void theStockWaitsUntilTheCardsAreDealt() {
        game = TestGame.startFresh();
        newGame(DrawMode.ONE_CARD);
        screen.onAgainAction();
        // Only 0.5 seconds pass after the redeal is confirmed, so the deal is still running and
        // the tap draws nothing. After another second the same tap draws one card.
        TestGame.answerDialog(game, screen.mStage, true, 0.5f);
        tapStock();
        assertTrue(at(PlaceType.FACE_STACK).isEmpty());
        TestGame.frames(game, 1f);
        tapStock();
        assertEquals(1, at(PlaceType.FACE_STACK).size());
    }

    @Test
    public void continueResumesAndRestoresAfterARestart() {
        game = TestGame.startFresh();
        // THREE_CARDS is used so that the later draw after the restart can be checked as a move of
        // three cards.
        newGame(DrawMode.THREE_CARDS);
        tapStock();
        TestGame.frames(game, 2f);
        Map<Integer, String> played = layout();
        int seconds = screen.getSecond();
        screen.onMenuAction();

        game.open(ScreenType.KLONDIKE_MENU);
        TestGame.frames(game, 0.6f);
        TextButton resume = ((KlondikeMenuScreen) game.getScreen()).btnContinue;
        assertTrue(resume.isVisible());
        TestGame.tap(resume);
        TestGame.frames(game, 1f);
        // Continue returns the same screen object, not a rebuilt one, with the cards where they
        // were left.
        assertSame(screen, game.getScreen());
        assertEquals(played, layout());

        screen.onMenuAction();
        // After a restart the game comes back from the stored snapshot, keeping the step count and
        // a timer no lower than before.
        game = TestGame.restart();
        game.open(ScreenType.KLONDIKE_MENU);
        TestGame.frames(game, 0.6f);
        TestGame.tap(((KlondikeMenuScreen) game.getScreen()).btnContinue);
        TestGame.frames(game, 1f);
        screen = (KlondikePlayScreen) game.getScreen();
        assertEquals(played, layout());
        assertEquals(1, screen.getStep());
        assertTrue(screen.getSecond() >= seconds);

        undo();
        // Undo returns the three drawn cards, which makes the stock 24 again, and the next draw
        // moves three.
        assertEquals(24, at(PlaceType.BACK_STACK).size());
        tapStock();
        assertEquals(3, at(PlaceType.FACE_STACK).size());
    }

    @Test
    public void theLastKingOnItsFoundationWins() {
        Snapshot snapshot = new Snapshot();
        PlaceType[] foundations = {PlaceType.FINISH_0, PlaceType.FINISH_1, PlaceType.FINISH_2, PlaceType.FINISH_3};
        PlaceType[] columns = {PlaceType.CHAPLET_0, PlaceType.CHAPLET_1, PlaceType.CHAPLET_2, PlaceType.CHAPLET_3};
        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 0; rank < 12; rank++) {
                // Ace to queen of each suit go on that suit's foundation, and only the king stays
                // out. For suit 2 that is ids 26 to 37 on FINISH_2, and id 38 face up in column 2.
                snapshot.addFinishCardId(suit * 13 + rank, foundations[suit]);
            }
            snapshot.addChapletCardId(suit * 13 + 12, true, columns[suit]);
        }
        for (int id = 0; id < 52; id++) {
            snapshot.addDeckId(id);
        }
        restore(snapshot);

        for (int suit = 0; suit < 4; suit++) {
            // Checked before each king, so the game must not end before the fourth one lands.
            assertTrue(game.getScreen() instanceof KlondikePlayScreen);
            toFoundation(suit * 13 + 12, suit);
        }
        // Once the game is won, the game is no longer marked as set up. The finish, ads-loading
        // and menu screens follow within 8 seconds, and the controller mock is asked to show ads.
        assertFalse(game.isKlondikeGameInit());
        assertEquals(Arrays.asList(FinishScreen.class, AdsLoadingScreen.class, MenuScreen.class),
                TestGame.screensShown(game, 8f));
        verify(TestGame.CONTROLLER).showAds();
    }
}
