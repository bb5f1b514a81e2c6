/*
 * Checks Action.isValid and ActionFinish.isValid against hand-built moves, with one valid case and
 * one broken rule per failing case.
 */
package y.kolyhanov.solitaire.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

/** The checks that undo and restore run on each stored Spider move. */
public class ActionRulesTest {

    /**
     * isValid logs each failure through Gdx.app.error, so Gdx.app is set to a mock that takes the
     * log calls; otherwise the static field would be null.
     */
    @BeforeClass
    public static void logToNowhere() {
        Gdx.app = Mockito.mock(Application.class);
    }

    /**
     * Gives ids 0 to count - 1; ids(3) gives [0, 1, 2].
     */
    private static List<Integer> ids(int count) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < count; id++) {
            ids.add(id);
        }
        return ids;
    }

    @Test
    public void moveRules() {
        assertTrue(new Action(ids(3), Place.CHAPLET_0, Place.CHAPLET_5).isValid());
        // A back-stack deal needs exactly ten cards and no facing card; its target is not checked,
        // so NONE passes.
        assertTrue(new Action(ids(10), Place.BACK_STACK, Place.NONE).isValid());

        // Each case below breaks one rule in turn: a finish source, no cards, nine instead of ten
        // dealt cards, a dealt row with facing card 4, and a chaplet moving to a finish.
        assertFalse(new Action(ids(13), Place.FINISH_1, Place.CHAPLET_0).isValid());
        assertFalse(new Action(Collections.<Integer>emptyList(), Place.CHAPLET_0, Place.CHAPLET_1).isValid());
        assertFalse(new Action(ids(9), Place.BACK_STACK, Place.NONE).isValid());
        Action rowWithFacing = new Action(ids(10), Place.BACK_STACK, Place.NONE);
        rowWithFacing.setFacingCard(4);
        assertFalse(rowWithFacing.isValid());
        assertFalse(new Action(ids(1), Place.CHAPLET_0, Place.FINISH_0).isValid());
    }

    @Test
    public void finishRules() {
        // A finish is expected to carry 13 ids from a chaplet to a finish stack; the failures swap
        // the source, swap the target or drop to 12 ids.
        assertTrue(new ActionFinish(ids(13), Place.CHAPLET_4, Place.FINISH_3).isValid());

        assertFalse(new ActionFinish(ids(13), Place.BACK_STACK, Place.FINISH_3).isValid());
        assertFalse(new ActionFinish(ids(13), Place.CHAPLET_4, Place.CHAPLET_5).isValid());
        assertFalse(new ActionFinish(ids(12), Place.CHAPLET_4, Place.FINISH_3).isValid());
    }
}
