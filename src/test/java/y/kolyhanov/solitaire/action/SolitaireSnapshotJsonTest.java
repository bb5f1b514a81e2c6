/*
 * Builds a Spider snapshot with one card in each list, a face-down and a face-up chaplet card, and
 * a move holding a facing card and a 13-card finish. It writes the snapshot to a JSON string,
 * reads it back and checks that each part survived. A second test expects an unknown stored
 * difficulty to read back as TWO_SUITS.
 */
package y.kolyhanov.solitaire.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The saved Spider game, as Continue restores it after a restart. */
public class SolitaireSnapshotJsonTest {

    @Test
    public void spiderSnapshotSurvivesJsonWithItsActionsAndFinishes() {
        Json json = new Json();
        SolitaireSnapshot snapshot = new SolitaireSnapshot();
        snapshot.setDifficulty(Difficulty.FOUR_SUITS);
        snapshot.setTime(1, 2, 3);
        snapshot.setMoves(17);
        snapshot.addStock(50);
        snapshot.addDeckCard(4);
        snapshot.addFinishCard(12, Place.FINISH_7);
        snapshot.addChapletCard(40, false, Place.CHAPLET_9);
        // Card 40 is added face down and 41 face up, so of this chaplet only 41 is expected among
        // the face-up cards.
        snapshot.addChapletCard(41, true, Place.CHAPLET_9);
        List<Integer> run = new ArrayList<>();
        for (int id = 0; id < 13; id++) {
            run.add(id);
        }
        Action move = new Action(Arrays.asList(0), Place.CHAPLET_2, Place.CHAPLET_9);
        move.setFacingCard(33);
        move.addFinish(new ActionFinish(run, Place.CHAPLET_9, Place.FINISH_0));
        snapshot.getActions().add(move);

        // The round trip goes through the string, so any field that write and read handle
        // differently is lost here and fails an assertion below.
        SolitaireSnapshot read = SolitaireSnapshot.fromJson(json, snapshot.toJson(json));

        assertEquals(Difficulty.FOUR_SUITS, read.getDifficulty());
        assertEquals(17, read.getMoves());
        assertEquals(Arrays.asList(50), read.getStock());
        assertEquals(Arrays.asList(4), read.getDeck());
        assertEquals(Arrays.asList(12), read.getFinishStack(Place.FINISH_7));
        assertEquals(Arrays.asList(40, 41), read.getChaplet(Place.CHAPLET_9));
        // The test expects 12 to count as face up only because it lies on a finish stack, and 40
        // to be absent.
        assertEquals(Arrays.asList(12, 41), read.getFaceUpCards());
        Action readMove = read.getActions().get(0);
        assertEquals(Place.CHAPLET_2, readMove.getFromPlace());
        assertEquals(Place.CHAPLET_9, readMove.getToPlace());
        assertEquals(33, readMove.getFacingCard());
        ActionFinish finish = readMove.getFinishes().get(0);
        assertEquals(run, finish.getCardIds());
        assertEquals(Place.FINISH_0, finish.getToPlace());
        // No facing card was set on the finish, so it must still read back as having none.
        assertFalse(finish.hasFacingCard());
    }

    @Test
    public void anUnknownStoredDifficultyReadsBackAsTwoSuits() {
        // 3 is no Difficulty value (those are 1, 2 and 4), and the test expects it to read back as
        // TWO_SUITS, the fallback of Difficulty.fromValue.
        SolitaireSnapshot read = SolitaireSnapshot.fromJson(new Json(), "{x:3}");
        assertEquals(Difficulty.TWO_SUITS, read.getDifficulty());
    }
}
