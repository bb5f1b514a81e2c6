/*
 * A Scorpion menu screen whose continue, new-game and rules actions are empty runnables, so
 * choosing them does nothing. Only the title comes from the language manager, and the continue
 * mode is the base default.
 */
package y.kolyhanov.solitaire.screens;

import y.kolyhanov.solitaire.CardGame;

@Deprecated
public class ScorpionMenuScreen extends SolitaireMenuScreenBase {
    public ScorpionMenuScreen(CardGame game) {
        super(game);
    }

    /**
     * Delegates unchanged to the base continue mode.
     */
    @Override
    protected ContinueMode getContinueMode() {
        return super.getContinueMode();
    }

    @Override
    protected Runnable getContinueRunnable() {
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    @Override
    protected Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    @Override
    protected Runnable getRulesRunnable() {
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleSolitaireScorpion();
    }
}
