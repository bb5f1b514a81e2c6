/*
 * Main menu with two stacked text buttons that lead to the Klondike and Spider menus, and a row of
 * two icons for settings and sharing. The text buttons act on touch-down and open their screen
 * from the out-animation's callback. The icons use clicked, which fires on release, and call mGame
 * directly with no animation. onShow sets the button captions from the language manager. The back
 * key is not caught, no back control is shown, and the back action is empty.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;

public class MenuScreen  extends ScreenComposite {

    /**
     * Returning true from touchDown makes the press itself trigger navigation. The target screen
     * opens only once the out-animation's callback runs.
     */
    private final TextButton btnKlondike = createTextButton(new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            setAnimationOut(new Runnable() {
                @Override
                public void run() {
                    mGame.open(ScreenType.KLONDIKE_MENU);
                }
            });
            return true;
        }
    });

    private final TextButton btnSpider;
    private final ImageButton icSettings;
    private final ImageButton icShare;


    public MenuScreen(CardGame game){
        super(game);

        // row() ends the first row, so the Spider button sits under the Klondike button.
        tblButtons.add(btnKlondike).expandX();
        tblButtons.row();

        btnSpider = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.open(ScreenType.SPIDER_MENU);
                    }
                });
                return true;
            }
        });

        tblButtons.add(btnSpider).expandX();

        // Unlike the text buttons, this icon opens settings at once when clicked, without an
        // out-animation.
        icSettings = createIconSettings(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.open(ScreenType.SETTINGS);
            }
        });
        // Padding of 36 to the right of settings plus 36 to the left of share leaves 72 units
        // between the icons. Both also get 72 units of bottom padding.
        tblIcons.add(icSettings).padRight(36.0f).padBottom(72.0f);
        icShare = createIconShare(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.share();
            }
        });
        tblIcons.add(icShare).padLeft(36.0f).padBottom(72.0f);

    }

    /**
     * Returning false leaves the back key uncaught on this screen.
     */
    @Override
    protected boolean getCatchBackKey() {
        return false;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void onShow() {
        btnKlondike.setText(mGame.getLanguageManager().getButtonKlondike());
        btnSpider.setText(mGame.getLanguageManager().getButtonSpider());
    }

    @Override
    protected Runnable runBack() {
        // Running this Runnable has no effect.
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    @Override
    protected boolean showBack() {
        return false;
    }
}
