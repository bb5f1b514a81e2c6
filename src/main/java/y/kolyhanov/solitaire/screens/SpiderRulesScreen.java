/*
 * Shows the Spider solitaire rules as four sections, each a title label followed by body labels,
 * in the scrolling table of the rules base screen, and goes back to the Spider menu. The labels
 * are created empty and added once in the constructor. Their text is filled from the language
 * manager each time the screen is shown, so a language switch appears the next time this screen
 * opens.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import y.kolyhanov.solitaire.CardGame;

public class SpiderRulesScreen extends SolitaireRulesScreenBase {

    /**
     * The field groups follow the order the constructor adds them in: general, task, rules, then
     * bases.
     */
    private final Label lGeneralTitle = createLabelRulesTitle();
    private final Label lGeneral1 = createLabelRules();
    private final Label lGeneral2 = createLabelRules();

    private final Label lTaskTitle = createLabelRulesTitle();
    private final Label lTask1 = createLabelRules();
    private final Label lTask2 = createLabelRules();
    private final Label lTask3 = createLabelRules();

    private final Label lRulesTitle = createLabelRulesTitle();
    private final Label lRules1 = createLabelRules();
    private final Label lRules2 = createLabelRules();
    private final Label lRules3 = createLabelRules();
    private final Label lRules4 = createLabelRules();
    private final Label lRules5 = createLabelRules();
    private final Label lRules6 = createLabelRules();
    private final Label lRules7 = createLabelRules();
    private final Label lRules8 = createLabelRules();

    private final Label lBasesTitle = createLabelRulesTitle();
    private final Label lBases1 = createLabelRules();
    private final Label lBases2 = createLabelRules();
    private final Label lBases3 = createLabelRules();

    /**
     * Titles go through addLabelTitle and bodies through addLabel, in reading order, and
     * scrollTablePack is called only after the last label is added.
     */
    public SpiderRulesScreen(CardGame pGame) {
        super(pGame);
        addLabelTitle(lGeneralTitle);
        addLabel(lGeneral1);
        addLabel(lGeneral2);
        addLabelTitle(lTaskTitle);
        addLabel(lTask1);
        addLabel(lTask2);
        addLabel(lTask3);
        addLabelTitle(lRulesTitle);
        addLabel(lRules1);
        addLabel(lRules2);
        addLabel(lRules3);
        addLabel(lRules4);
        addLabel(lRules5);
        addLabel(lRules6);
        addLabel(lRules7);
        addLabel(lRules8);
        addLabelTitle(lBasesTitle);
        addLabel(lBases1);
        addLabel(lBases2);
        addLabel(lBases3);
        scrollTablePack();
    }

    /**
     * Text is set here, not in the constructor, so every show reads the current language;
     * super.onShow() runs before any text is set.
     */
    @Override
    protected void onShow() {
        super.onShow();
        lGeneralTitle.setText(mGame.getLanguageManager().SpiderGeneralTitle());
        lGeneral1.setText(mGame.getLanguageManager().SpiderGeneral1());
        lGeneral2.setText(mGame.getLanguageManager().SpiderGeneral2());
        lTaskTitle.setText(mGame.getLanguageManager().SpiderTaskTitle());
        lTask1.setText(mGame.getLanguageManager().SpiderTask1());
        lTask2.setText(mGame.getLanguageManager().SpiderTask2());
        lTask3.setText(mGame.getLanguageManager().SpiderTask3());
        lRulesTitle.setText(mGame.getLanguageManager().SpiderRulesTitle());
        lRules1.setText(mGame.getLanguageManager().SpiderRules1());
        lRules2.setText(mGame.getLanguageManager().SpiderRules2());
        lRules3.setText(mGame.getLanguageManager().SpiderRules3());
        lRules4.setText(mGame.getLanguageManager().SpiderRules4());
        lRules5.setText(mGame.getLanguageManager().SpiderRules5());
        lRules6.setText(mGame.getLanguageManager().SpiderRules6());
        lRules7.setText(mGame.getLanguageManager().SpiderRules7());
        lRules8.setText(mGame.getLanguageManager().SpiderRules8());
        lBasesTitle.setText(mGame.getLanguageManager().SpiderBasesTitle());
        lBases1.setText(mGame.getLanguageManager().SpiderBases1());
        lBases2.setText(mGame.getLanguageManager().SpiderBases2());
        lBases3.setText(mGame.getLanguageManager().SpiderBases3());
    }

    /**
     * Back opens the Spider menu whatever screen led here, and each call builds a new Runnable.
     */
    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.SPIDER_MENU);
            }
        };
    }

    @Override
    protected boolean showBack() {
        return true;
    }
}
