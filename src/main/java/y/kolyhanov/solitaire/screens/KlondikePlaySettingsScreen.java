/*
 * Asks how a new Klondike game should deal from the stock: one card or three cards at a time. Each
 * button plays the out animation and then starts a new game with the matching DrawMode, so the
 * game opens only after the animation ends. The button captions are filled in each time the screen
 * is shown, and back leads to the main menu. The button table fades in and out along with the base
 * animations.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.snapshot.DrawMode;

public class KlondikePlaySettingsScreen extends ScreenComposite {

    private final TextButton btnOneCard;
    private final TextButton btnThreeCards;

    public KlondikePlaySettingsScreen(final CardGame game) {
        super(game);

        // The button is created without text; onShow sets its caption.
        btnOneCard = createTextButton(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The new game starts inside the runnable, so it opens only once the out animation
                // has run.
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.openKlondikePlayScreenNew(DrawMode.ONE_CARD);
                    }
                });
            }
        });
        tblButtons.add(btnOneCard);
        // The row break places the three-card button under the one-card button.
        tblButtons.row();

        btnThreeCards = createTextButton(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.openKlondikePlayScreenNew(DrawMode.THREE_CARDS);
                    }
                });
            }
        });
        tblButtons.add(btnThreeCards);
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleSolitaireKlondike();
    }

    @Override
    protected void onShow() {
        // Captions are set on every show, so they follow the current language.
        btnOneCard.setText(mGame.getLanguageManager().getButtonOneCard());
        btnThreeCards.setText(mGame.getLanguageManager().getButtonThreeCards());
    }

    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
                // Back goes to the main menu, not the Klondike menu.
                mGame.open(ScreenType.MENU);
            }
        };
    }

    @Override
    protected void setAnimationIn() {
        super.setAnimationIn();

        if (tblButtons != null) {
            // The table starts fully transparent and fades in over 0.5 s.
            tblButtons.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
        }
    }

    @Override
    protected void setAnimationOut(Runnable runnable) {
        super.setAnimationOut(runnable);

        if (tblButtons != null) {
            // The buttons fade out while the base out animation runs.
            tblButtons.addAction(Actions.fadeOut(0.5f, Interpolation.exp5Out));
        }
    }

    @Override
    protected boolean showBack() {
        return true;
    }
}
