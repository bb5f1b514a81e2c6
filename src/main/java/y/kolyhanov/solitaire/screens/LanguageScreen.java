/*
 * Lets the player pick Russian or English from two stacked text buttons. Each button sets the
 * language manager to its language on touch-down, then starts the out-animation, whose callback
 * opens the settings screen. onShow relabels both buttons from the language manager, and the back
 * action also opens settings.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.LanguageManager;

public class LanguageScreen extends ScreenComposite {
    /**
     * Created in a field initializer, so it exists before the constructor adds it. Handling
     * touchDown and returning true applies the choice on press rather than on release.
     */
    private final TextButton btnRU = createTextButton( new ClickListener()
    {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The language is set before the out-animation starts, so settings opens with the new
            // language already in place.
            mGame.getLanguageManager().set(LanguageManager.RU);
            setAnimationOut(new Runnable() {
                @Override
                public void run() {
                mGame.open(ScreenType.SETTINGS);
                }
            });

            return true;
        }
    });
    private final TextButton btnEN;
    public LanguageScreen(CardGame game) {
        super(game);

        tblButtons.add(btnRU).expandX();
        // Ending the row here places btnEN below btnRU.
        tblButtons.row();

        btnEN = createTextButton(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mGame.getLanguageManager().set(LanguageManager.EN);
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                    mGame.open(ScreenType.SETTINGS);
                    }
                });

                return true;
            }
        });
        tblButtons.add(btnEN).expandX();

    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void onShow() {

        // Button captions come from the language manager each time onShow runs.
        btnRU.setText(mGame.getLanguageManager().getButtonLanguageRU());
        btnEN.setText(mGame.getLanguageManager().getButtonLanguageEN());

    }

    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
            mGame.open(ScreenType.SETTINGS);
            }
        };
    }

    @Override
    protected boolean showBack() {
        return true;
    }
}
