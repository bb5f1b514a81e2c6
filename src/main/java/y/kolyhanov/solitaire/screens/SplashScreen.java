/*
 * Plays the logo animation, initialises the game, then opens the main menu. show starts the
 * grow-and-move-in animation, whose last step calls onInit through a weakly held OnInit. onInit
 * starts the fade-out, whose end opens the menu, while render advances and draws the stage each
 * frame.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.lang.ref.WeakReference;

import y.kolyhanov.solitaire.CardGame;

public class SplashScreen extends ScreenBase {

    private static final int SPLASH_IMG_SIZE = 512;
    private static final String SPLASH_TEXTURE = "logo.png";

    /**
     * Runs as the last step of the fade-out, so the menu opens only once the logo is fully
     * transparent.
     */
    private final Runnable onFadeOut = new Runnable() {
        @Override
        public void run() {
            mGame.open(ScreenType.MENU);
        }
    };

    private final OrthographicCamera mCamera = new OrthographicCamera();
    /**
     * Field initializers run after the superclass constructor; the world size is the game's screen
     * size.
     */
    private final Viewport mViewport = new FitViewport(mGame.getScreenWidth(), mGame.getScreenHeight(), mCamera);

    private final Stage mStage;
    private final Image mImage;
    private final Texture mTexture;

    public SplashScreen(CardGame pGame) {
        super(pGame);
        this.mViewport.apply();

        this.mCamera.position.set(mViewport.getWorldWidth() / 2, mViewport.getWorldHeight() / 2, 0);

        this.mStage = new Stage(this.mViewport, mGame.getBatch());

        this.mTexture = new Texture(SPLASH_TEXTURE);
        this.mTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.mImage = new Image(mTexture);
        // With the origin at the centre, the later scaleTo grows the logo around its middle.
        this.mImage.setOrigin(mImage.getWidth() / 2, mImage.getHeight() / 2);
        // Starts centred horizontally with its bottom edge 256 below the stage top; the offsets
        // use SPLASH_IMG_SIZE rather than the image's own size.
        this.mImage.setPosition(mStage.getWidth() / 2 - SPLASH_IMG_SIZE / 2,
                mStage.getHeight() - SPLASH_IMG_SIZE / 2);

        this.mStage.addActor(mImage);
    }

    private void onInit() {
        mGame.init();
        // mGame.init() completes before the fade is queued, so the 2.5 s fade-out starts only
        // after init returns.
        mImage.addAction(Actions.sequence(Actions.fadeOut(2.5f), Actions.run(onFadeOut)));
    }

    @Override
    public void dispose() {
        this.mStage.dispose();
        this.mTexture.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        mGame.getBatch().setProjectionMatrix(mCamera.combined);

        this.mStage.act(delta);
        this.mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        this.mViewport.update(width, height, true);
    }

    @Override
    public void show() {
        // Resets to invisible at one tenth size, then in parallel fades in over 2 s, scales to 2x
        // over 2.5 s and moves to centre over 2 s; the parallel block lasts as long as its longest
        // part, so OnInit runs about 2.5 s in.
        this.mImage.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.scaleTo(0.1f, 0.1f), Actions.parallel(
                Actions.fadeIn(2, Interpolation.pow2), Actions.scaleTo(2, 2, 2.5f, Interpolation.pow5),
                Actions.moveTo(mStage.getWidth() / 2 - SPLASH_IMG_SIZE / 2,
                        mStage.getHeight() / 2 - SPLASH_IMG_SIZE / 2, 2f, Interpolation.swing)), Actions.run(
                new OnInit(this))));
    }

    /**
     * A static class holding only a weak reference, so the queued action does not keep the screen
     * reachable; run does nothing once the screen is collected.
     */
    private static class OnInit implements Runnable {

        private final WeakReference<SplashScreen> mScreen;

        OnInit(SplashScreen pScreen) {
            mScreen = new WeakReference<>(pScreen);
        }

        @Override
        public void run() {
            if (mScreen.get() != null) {
                mScreen.get().onInit();
            }
        }
    }
}
