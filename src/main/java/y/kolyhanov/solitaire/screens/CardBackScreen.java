/*
 * Lets the player choose the card back from a grid of twelve images, four per row in three rows.
 * Touching one stores its index through the atlas manager, plays the out animation and then opens
 * the settings screen. The back action leads to settings as well, so each path off this screen
 * ends there.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.views.Card;

/**
 * <p>CardBackScreen The Card back select screen</p>
 */
public class CardBackScreen extends ScreenComposite {

    /**
     * <p>CardBackScreen Creating new instance</p>
     *
     * @param game an Instance of CardGame
     */
    public CardBackScreen(final CardGame game) {
        super(game);

        // Back indices 1 to 12 fill the grid row by row, and row() starts the next row after every
        // fourth image.
        tblButtons.add(createImageButton(1)).pad(10f);
        tblButtons.add(createImageButton(2)).pad(10f);
        tblButtons.add(createImageButton(3)).pad(10f);
        tblButtons.add(createImageButton(4)).pad(10f);
        tblButtons.row();
        tblButtons.add(createImageButton(5)).pad(10f);
        tblButtons.add(createImageButton(6)).pad(10f);
        tblButtons.add(createImageButton(7)).pad(10f);
        tblButtons.add(createImageButton(8)).pad(10f);
        tblButtons.row();
        tblButtons.add(createImageButton(9)).pad(10f);
        tblButtons.add(createImageButton(10)).pad(10f);
        tblButtons.add(createImageButton(11)).pad(10f);
        tblButtons.add(createImageButton(12)).pad(10f);
        tblButtons.row();
    }

    /**
     * <p>createImageButton Creating new ImageButton</p>
     *
     * @param index a Card back index
     * @return new ImageButton
     */
    private ImageButton createImageButton(final int index) {
        // The region for the given back index is taken from the atlas manager.
        final TextureRegion textureRegion = mGame.getAtlasManager().getBackTextureRegion(index);
        final GLTexture texture = textureRegion.getTexture();
        // Linear filtering smooths the image when it is drawn at a size that differs from the
        // texture, and it affects every region on the same texture.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        final ImageButton button = new ImageButton(new TextureRegionDrawable(textureRegion));
        // Each preview is sized like a real card on the table.
        button.setSize(Card.WIDTH, Card.HEIGHT);

        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The new back index is saved before the out animation starts, so the change is
                // already in place when settings opens.
                mGame.getAtlasManager().setCardBackIndex(index);
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.open(ScreenType.SETTINGS);
                    }
                });

                // Returning true marks the touch as handled by this listener.
                return true;
            }
        });

        return button;
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleCardBack();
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
