/*
 * A Scorpion rules screen that always shows a back control, which returns to the Scorpion menu
 * screen.
 */
package y.kolyhanov.solitaire.screens;

import y.kolyhanov.solitaire.CardGame;

@Deprecated
public class ScorpionRulesScreen extends SolitaireRulesScreenBase {
    public ScorpionRulesScreen(CardGame game) {
        super(game);
    }

    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.SCORPION_MENU);
            }
        };
    }

    @Override
    protected boolean showBack() {
        return true;
    }
}
