/*
 * Base for rules screens. It adds a scroll pane, sized to the stage minus 180 units at the top,
 * whose inner table subclasses fill with fixed-size label cells through addLabel and addLabelTitle
 * and then pack. The scroll table joins the shared fade-in and fade-out, and each show scrolls
 * back to the top.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import y.kolyhanov.solitaire.CardGame;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public abstract class SolitaireRulesScreenBase extends ScreenComposite {
    private final float CELL_WIDTH = 680f;
    private final float CELL_HEIGHT = 70f;

    private final Table scrollTable;
    private final ScrollPane scroller;

    public SolitaireRulesScreenBase(CardGame game) {
        super(game);

        scrollTable = new Table();
        scroller = new ScrollPane(scrollTable);

        final Table table = new Table();
        table.setWidth(mStage.getWidth());
        // 180 units are left free at the top for the title and back icon.
        table.setHeight(mStage.getHeight() - 180f);
        table.add(scroller).fill().expand();
        table.setPosition(0, 0);
        mStage.addActor(table);
    }

    protected void addLabel(Label label) {
        // Each row is forced to 680 by 70 units whatever the label holds.
        scrollTable.add(label).size(CELL_WIDTH, CELL_HEIGHT).row();
    }

    protected void addLabelTitle(Label label) {
        // Same cell size, with 40 units of space above to set sections apart.
        scrollTable.add(label).size(CELL_WIDTH, CELL_HEIGHT).padTop(40).row();
    }

    @Override
    protected String getTitle() {
        // Returns a fixed literal rather than a language manager lookup.
        return "Правила";
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Resets the scroll so a revisit starts at the first rule.
        scroller.setScrollY(0f);
    }

    protected void scrollTablePack() {
        scrollTable.pack();
    }

    @Override
    protected void setAnimationIn() {
        super.setAnimationIn();
        scrollTable.addAction(sequence(alpha(0f), fadeIn(0.5f)));
    }

    @Override
    protected void setAnimationOut(Runnable runnable) {
        super.setAnimationOut(runnable);
        scrollTable.addAction(sequence(fadeOut(0.5f, Interpolation.exp5Out), run(runnable)));
    }
}
