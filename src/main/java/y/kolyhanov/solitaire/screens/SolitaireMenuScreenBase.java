/*
 * Shared menu for a solitaire variant with three stacked buttons, Continue, New game and Rules,
 * each playing the exit animation and then running a Runnable supplied by the subclass. onShow
 * asks the subclass for a ContinueMode, caches it in mContinueMode and hides Continue when it is
 * NONE. This lets the continue Runnable branch on the same mode the button was shown for.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;

public abstract class SolitaireMenuScreenBase extends ScreenComposite {
    protected ContinueMode mContinueMode;

    protected final TextButton btnContinue = createTextButton(new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The Runnable is fetched at touch time, not at build time, so it sees the mode cached
            // by the latest onShow.
            setAnimationOut(getContinueRunnable());
            return true;
        }
    });
    protected final TextButton btnNewGame;
    protected final TextButton btnRules;

    public SolitaireMenuScreenBase(CardGame game) {
        super(game);
        tblButtons.add(btnContinue).expandX();
        tblButtons.row();

        btnNewGame = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(getNewRunnable());
                return true;
            }
        });
        tblButtons.add(btnNewGame).expandX();
        tblButtons.row();

        btnRules = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(getRulesRunnable());
                return true;
            }
        });
        tblButtons.add(btnRules).expandX();
        tblButtons.row();
    }

    protected ContinueMode getContinueMode() {
        // The default NONE keeps Continue hidden for subclasses that do not override this.
        return ContinueMode.NONE;
    }

    protected abstract Runnable getContinueRunnable();

    protected abstract Runnable getNewRunnable();

    protected abstract Runnable getRulesRunnable();

    @Override
    protected void onShow() {
        super.onShow();
        // Runs on every show, so the saved state is checked again each time the menu appears.
        mContinueMode = getContinueMode();
        btnContinue.setText(mGame.getLanguageManager().getButtonContinue());
        btnNewGame.setText(mGame.getLanguageManager().getButtonNewGame());
        btnRules.setText(mGame.getLanguageManager().getButtonRules());
        btnContinue.setVisible(mContinueMode != ContinueMode.NONE);
    }

    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.MENU);
            }
        };
    }

    @Override
    protected boolean showBack() {
        return true;
    }

    /**
     * NONE hides Continue; subclasses tell RESUME and RESTORE apart when Continue is pressed.
     */
    protected enum ContinueMode {

        NONE,

        RESUME,

        RESTORE

    }
}
