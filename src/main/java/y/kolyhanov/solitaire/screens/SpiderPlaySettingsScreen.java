/*
 * Difficulty picker for a new Spider game. Three stacked buttons for one, two or four suits each
 * play the exit animation and then start a fresh game at that Difficulty. The back icon returns to
 * the Spider menu, while the Back key still goes to the main menu through the base keyDown.
 * Captions are read again from the language manager on each show.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.action.Difficulty;

public class SpiderPlaySettingsScreen extends ScreenComposite {
    /**
     * Built in a field initializer, which runs after the base constructor, so mGame already
     * exists; it is added to the button table in the constructor.
     */
    private final TextButton btnOneSuit = createTextButton(new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            setAnimationOut(new Runnable() {
                @Override
                public void run() {
                    // The new game starts only after the 0.5 second exit animation has ended.
                    mGame.openSpiderPlayScreenNew(Difficulty.ONE_SUIT);
                }
            });
            return true;
        }
    });
    private final TextButton btnTwoSuits;
    private final TextButton btnFourSuits;

    public SpiderPlaySettingsScreen(CardGame game) {
        super(game);
        tblButtons.add(btnOneSuit).expandX();
        tblButtons.row();

        btnTwoSuits = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.openSpiderPlayScreenNew(Difficulty.TWO_SUITS);
                    }
                });
                return true;
            }
        });
        tblButtons.add(btnTwoSuits).expandX();
        tblButtons.row();

        btnFourSuits = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.openSpiderPlayScreenNew(Difficulty.FOUR_SUITS);
                    }
                });
                return true;
            }
        });
        tblButtons.add(btnFourSuits).expandX();
        tblButtons.row();
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleSolitaireSpider();
    }

    @Override
    protected void onShow() {
        btnOneSuit.setText(mGame.getLanguageManager().getButtonOneSuit());
        btnTwoSuits.setText(mGame.getLanguageManager().getButtonTwoSuits());
        btnFourSuits.setText(mGame.getLanguageManager().getButtonFourSuits());
    }

    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
                // The back icon goes up one level to the Spider menu, not to the main menu.
                mGame.open(ScreenType.SPIDER_MENU);
            }
        };
    }

    @Override
    protected boolean showBack() {
        return true;
    }
}
