/*
 * Shows the Klondike rules as a scrolling list of five sections (general, task, rules, moves and
 * bases), each a title label followed by body labels. The constructor adds every label in reading
 * order and then calls scrollTablePack once. onShow fills each label's text from the game's
 * language manager and then calls showAds. Because text is assigned in onShow rather than at
 * construction, a language set after this screen is built is picked up the next time onShow runs.
 * The back action opens the Klondike menu.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import y.kolyhanov.solitaire.CardGame;

public class KlondikeRulesScreen extends SolitaireRulesScreenBase {

    /**
     * Each section has one label from createLabelRulesTitle and body labels from createLabelRules:
     * 1, 2, 10, 10 and 6 body labels across the five sections, so 29 body labels plus 5 titles.
     */
    private final Label lGeneralTitle = createLabelRulesTitle();
    private final Label lGeneral1 = createLabelRules();

    private final Label lTaskTitle = createLabelRulesTitle();
    private final Label lTask1 = createLabelRules();
    private final Label lTask2 = createLabelRules();

    private final Label lRulesTitle = createLabelRulesTitle();
    private final Label lRules1 = createLabelRules();
    private final Label lRules2 = createLabelRules();
    private final Label lRules3 = createLabelRules();
    private final Label lRules4 = createLabelRules();
    private final Label lRules5 = createLabelRules();
    private final Label lRules6 = createLabelRules();
    private final Label lRules7 = createLabelRules();
    private final Label lRules8 = createLabelRules();
    private final Label lRules9 = createLabelRules();
    private final Label lRules10 = createLabelRules();

    private final Label lMovesTitle = createLabelRulesTitle();
    private final Label lMoves1 = createLabelRules();
    private final Label lMoves2 = createLabelRules();
    private final Label lMoves3 = createLabelRules();
    private final Label lMoves4 = createLabelRules();
    private final Label lMoves5 = createLabelRules();
    private final Label lMoves6 = createLabelRules();
    private final Label lMoves7 = createLabelRules();
    private final Label lMoves8 = createLabelRules();
    private final Label lMoves9 = createLabelRules();
    private final Label lMoves10 = createLabelRules();

    private final Label lBasesTitle = createLabelRulesTitle();
    private final Label lBases1 = createLabelRules();
    private final Label lBases2 = createLabelRules();
    private final Label lBases3 = createLabelRules();
    private final Label lBases4 = createLabelRules();
    private final Label lBases5 = createLabelRules();
    private final Label lBases6 = createLabelRules();

    /**
     * Field initializers have run by the time super(game) returns, so every label exists here.
     * Adding a line of text takes three matching edits: a new field, an add call at its place in
     * this sequence, and a setText in onShow.
     */
    public KlondikeRulesScreen(CardGame game) {
        super(game);

        // Titles go through addLabelTitle and body text through addLabel, so each label must be
        // added with the call that matches how it was created.
        addLabelTitle(lGeneralTitle);
        addLabel(lGeneral1);

        addLabelTitle(lTaskTitle);
        addLabel(lTask1);
        addLabel(lTask2);

        addLabelTitle(lRulesTitle);
        addLabel(lRules1);
        addLabel(lRules2);
        addLabel(lRules3);
        addLabel(lRules4);
        addLabel(lRules5);
        addLabel(lRules6);
        addLabel(lRules7);
        addLabel(lRules8);
        addLabel(lRules9);
        addLabel(lRules10);

        addLabelTitle(lMovesTitle);
        addLabel(lMoves1);
        addLabel(lMoves2);
        addLabel(lMoves3);
        addLabel(lMoves4);
        addLabel(lMoves5);
        addLabel(lMoves6);
        addLabel(lMoves7);
        addLabel(lMoves8);
        addLabel(lMoves9);
        addLabel(lMoves10);

        addLabelTitle(lBasesTitle);
        addLabel(lBases1);
        addLabel(lBases2);
        addLabel(lBases3);
        addLabel(lBases4);
        addLabel(lBases5);
        addLabel(lBases6);

        // Called only after the last add, so whatever it computes over the scroll table covers all
        // 34 labels.
        scrollTablePack();
    }

    @Override
    protected void onShow() {
        // The base class's show work runs before any text is replaced.
        super.onShow();

        // Each label gets the language manager string whose method name matches its field.
        // getLanguageManager is called again for every label on every show, so the current
        // language is read each time.
        lGeneralTitle.setText(mGame.getLanguageManager().KlondikeGeneralTitle());
        lGeneral1.setText(mGame.getLanguageManager().KlondikeGeneral1());

        lTaskTitle.setText(mGame.getLanguageManager().KlondikeTaskTitle());
        lTask1.setText(mGame.getLanguageManager().KlondikeTask1());
        lTask2.setText(mGame.getLanguageManager().KlondikeTask2());

        lRulesTitle.setText(mGame.getLanguageManager().KlondikeRulesTitle());
        lRules1.setText(mGame.getLanguageManager().KlondikeRules1());
        lRules2.setText(mGame.getLanguageManager().KlondikeRules2());
        lRules3.setText(mGame.getLanguageManager().KlondikeRules3());
        lRules4.setText(mGame.getLanguageManager().KlondikeRules4());
        lRules5.setText(mGame.getLanguageManager().KlondikeRules5());
        lRules6.setText(mGame.getLanguageManager().KlondikeRules6());
        lRules7.setText(mGame.getLanguageManager().KlondikeRules7());
        lRules8.setText(mGame.getLanguageManager().KlondikeRules8());
        lRules9.setText(mGame.getLanguageManager().KlondikeRules9());
        lRules10.setText(mGame.getLanguageManager().KlondikeRules10());

        lMovesTitle.setText(mGame.getLanguageManager().KlondikeMovesTitle());
        lMoves1.setText(mGame.getLanguageManager().KlondikeMoves1());
        lMoves2.setText(mGame.getLanguageManager().KlondikeMoves2());
        lMoves3.setText(mGame.getLanguageManager().KlondikeMoves3());
        lMoves4.setText(mGame.getLanguageManager().KlondikeMoves4());
        lMoves5.setText(mGame.getLanguageManager().KlondikeMoves5());
        lMoves6.setText(mGame.getLanguageManager().KlondikeMoves6());
        lMoves7.setText(mGame.getLanguageManager().KlondikeMoves7());
        lMoves8.setText(mGame.getLanguageManager().KlondikeMoves8());
        lMoves9.setText(mGame.getLanguageManager().KlondikeMoves9());
        lMoves10.setText(mGame.getLanguageManager().KlondikeMoves10());

        lBasesTitle.setText(mGame.getLanguageManager().KlondikeBasesTitle());
        lBases1.setText(mGame.getLanguageManager().KlondikeBases1());
        lBases2.setText(mGame.getLanguageManager().KlondikeBases2());
        lBases3.setText(mGame.getLanguageManager().KlondikeBases3());
        lBases4.setText(mGame.getLanguageManager().KlondikeBases4());
        lBases5.setText(mGame.getLanguageManager().KlondikeBases5());
        lBases6.setText(mGame.getLanguageManager().KlondikeBases6());

        // Requested on every show, after all text has been set.
        mGame.showAds();
    }

    @Override
    protected Runnable runBack() {
        // Builds a new Runnable on each call. Running it calls mGame.open with KLONDIKE_MENU.
        return new Runnable() {
            @Override
            public void run() {
            mGame.open(ScreenType.KLONDIKE_MENU);
            }
        };
    }

    @Override
    protected boolean showBack() {
        // Returning true opts this screen in to the base class's back control.
        return true;
    }
}
