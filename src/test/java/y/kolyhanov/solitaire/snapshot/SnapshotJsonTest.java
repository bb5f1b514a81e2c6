/*
 * Builds a Klondike Snapshot by hand, writes it with toJson through a libGDX Json instance and
 * reads it back with Snapshot.parse on that same instance. It then checks that the draw mode, the
 * clock, the card ids of each place and the recorded Actions come back unchanged.
 */
package y.kolyhanov.solitaire.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;

import java.util.Arrays;

import org.junit.Test;

/** The saved Klondike game, as Continue restores it after a restart. */
public class SnapshotJsonTest {

    @Test
    public void klondikeSnapshotSurvivesJsonWithItsActions() {
        Json json = new Json();
        Snapshot snapshot = new Snapshot();
        snapshot.setDrawMode(DrawMode.THREE_CARDS);
        // The test expects 345 minutes back as given, so neither writing nor reading folds minutes
        // into hours.
        snapshot.setTime(12, 345, 9);
        snapshot.addBackStackId(7);
        snapshot.addDrawId(8);
        snapshot.addFinishCardId(0, PlaceType.FINISH_2);
        snapshot.addChapletCardId(30, false, PlaceType.CHAPLET_6);
        snapshot.addChapletCardId(31, true, PlaceType.CHAPLET_6);
        snapshot.addDeckId(9);
        Action move = new Action(Arrays.asList(31, 44), PlaceType.CHAPLET_1, PlaceType.CHAPLET_6);
        move.setRevealedId(5);
        snapshot.addAction(move);
        snapshot.addAction(new Action(8, PlaceType.BACK_STACK, PlaceType.FACE_STACK));

        Snapshot read = Snapshot.parse(json, snapshot.toJson(json));

        assertEquals(DrawMode.THREE_CARDS, read.getDrawMode());
        assertEquals(12, read.getHours());
        assertEquals(345, read.getMinutes());
        assertEquals(9, read.getSeconds());
        assertEquals(Arrays.asList(7), read.getBackStackIds());
        assertEquals(Arrays.asList(8), read.getDrawIds());
        assertEquals(Arrays.asList(0), read.getFinishIds(PlaceType.FINISH_2));
        assertEquals(Arrays.asList(30, 31), read.getChapletIds(PlaceType.CHAPLET_6));
        // Only ids entered as face up are expected, in this order: the drawn 8, the foundation 0
        // and chaplet card 31, whose flag is true. Card 30, added with false, is left out.
        assertEquals(Arrays.asList(8, 0, 31), read.getFaceUpIds());
        assertEquals(Arrays.asList(9), read.getDeckIds());
        assertEquals(2, read.getActions().size());
        Action first = read.getActions().get(0);
        assertEquals(Arrays.asList(31, 44), first.getCardIds());
        assertEquals(PlaceType.CHAPLET_1, first.getFromPlace());
        assertEquals(PlaceType.CHAPLET_6, first.getToPlace());
        assertEquals(5, first.getRevealedId());
        Action second = read.getActions().get(1);
        assertEquals(PlaceType.FACE_STACK, second.getToPlace());
        // No revealed id was set on this action, and the test expects that absence to survive the
        // round trip.
        assertTrue(!second.hasRevealed());
    }
}
