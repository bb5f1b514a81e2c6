/*
 * Settings menu with four text buttons stacked in the centre table, for cards, card back,
 * background and language, plus a sound toggle in the bottom icon table. Each text button plays
 * the shared exit animation and then opens its matching screen, while the back icon returns to the
 * main menu. Button captions are read again from the language manager on every show, so a language
 * change made elsewhere appears when this screen is shown again.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;

public class SettingsScreen extends ScreenComposite {
    /**
     * A field initializer runs after the base constructor, so mGame and the base tables already
     * exist here; the button reacts on touchDown rather than on release and returns true to claim
     * the touch.
     */
    private final TextButton btnCards = createTextButton(new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            setAnimationOut(new Runnable() {
                @Override
                public void run() {
                    mGame.open(ScreenType.CARDS);
                }
            });
            return true;
        }
    });
    private final TextButton btnCardBack;
    private final TextButton btnBackground;
    private final TextButton btnLanguage;
    private final ImageButton toggleSound;

    public SettingsScreen(CardGame game) {
        super(game);
        tblButtons.add(btnCards).expandX();
        // row() ends the table row so each button sits on its own line.
        tblButtons.row();

        btnCardBack = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.open(ScreenType.CARD_BACK);
                    }
                });
                return true;
            }
        });
        tblButtons.add(btnCardBack).expandX();
        tblButtons.row();

        btnBackground = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.open(ScreenType.BACKGROUND);
                    }
                });
                return true;
            }
        });
        tblButtons.add(btnBackground).expandX();
        tblButtons.row();

        btnLanguage = createTextButton(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.open(ScreenType.LANGUAGE);
                    }
                });
                return true;
            }
        });
        // No row() follows because nothing else is added to this table.
        tblButtons.add(btnLanguage).expandX();

        toggleSound = createIconSound(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The toggle acts on a full click; after flipping the setting it reads the
                // preference back, so the checked state keeps meaning sound off rather than
                // following the button's own toggling.
                mGame.toggleSound();
                toggleSound.setChecked(mGame.getPrefManager().isSoundOff());
            }
        });
        // The initial state comes from the saved preference before the screen is first shown.
        toggleSound.setChecked(mGame.getPrefManager().isSoundOff());
        tblIcons.add(toggleSound).padBottom(72f);
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleSettings();
    }

    @Override
    protected void onShow() {
        btnCards.setText(mGame.getLanguageManager().getButtonCards());
        btnCardBack.setText(mGame.getLanguageManager().getButtonCardBack());
        btnBackground.setText(mGame.getLanguageManager().getButtonBackground());
        btnLanguage.setText(mGame.getLanguageManager().getButtonLanguage());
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
}
