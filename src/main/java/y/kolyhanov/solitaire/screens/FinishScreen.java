/*
 * Plays the win splash: it loads win.png into an image on its own stage, camera and FitViewport,
 * and animates it when the screen is shown. The image fades in while it grows from one tenth to
 * double size and swings down to the centre, then holds, fades out and opens the ads loading
 * screen. render draws the stage after the base render, resize keeps the viewport fitted, and
 * dispose frees the stage and the texture this screen created.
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

import y.kolyhanov.solitaire.CardGame;

/**
 * <p>FinishScreen Implements Finish Screen</p>
 */
public class FinishScreen extends ScreenBase {

    private static final String WIN_TEXTURE = "win.png";
    /**
     * Layout uses this fixed 512 instead of the image's measured size to centre it.
     */
    private static final int SPLASH_IMG_SIZE = 512;

    private final Image mImage;
    private final Texture mTexture;

    private final OrthographicCamera mCamera = new OrthographicCamera();
    /**
     * Field initializers run after the super constructor, so this relies on mGame being set by
     * ScreenBase by that point.
     */
    private final Viewport mViewport = new FitViewport(mGame.getScreenWidth(), mGame.getScreenHeight(), mCamera);
    private final Stage mStage;

    /**
     * <p>FinishScreen Creating new instance</p>
     *
     * @param game an Instance of CardGame
     */
    public FinishScreen(CardGame game) {
        super(game);

        mViewport.apply();
        // The camera is centred on the world so that world (0,0) is the bottom-left corner of the
        // viewport.
        mCamera.position.set(mViewport.getWorldWidth() / 2, mViewport.getWorldHeight() / 2, 0);

        // The stage draws with the game's shared batch instead of creating its own.
        mStage = new Stage(mViewport, mGame.getBatch());

        mTexture = new Texture(WIN_TEXTURE);
        mTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mImage = new Image(mTexture);
        // The origin is placed at the centre so the scale actions grow the image around its
        // middle.
        mImage.setOrigin(mImage.getWidth() / 2, mImage.getHeight() / 2);
        // Start position: centred horizontally and with its bottom edge 256 below the top, so on a
        // 1920-high stage y = 1664.
        mImage.setPosition(mStage.getWidth() / 2 - SPLASH_IMG_SIZE / 2, mStage.getHeight() - SPLASH_IMG_SIZE / 2);

        mStage.addActor(mImage);
    }

    /**
     * Runs as the last step of the show sequence and hands control to the ads loading screen.
     */
    private final Runnable transitionRunnable = new Runnable() {
        @Override
        public void run() {
            mGame.open(ScreenType.ADS_LOADING);
        }
    };

    @Override
    public void dispose() {
        mStage.dispose();
        mTexture.dispose();
    }

    @Override
    public void render(float delta) {
        // The base render runs first, so anything it draws ends up beneath the stage.
        super.render(delta);

        mGame.getBatch().setProjectionMatrix(mCamera.combined);
        mStage.act(delta);
        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera whenever the viewport size changes.
        mViewport.update(width, height, true);
    }

    @Override
    public void show() {
        // Alpha 0 and scale 0.1 are applied instantly. The parallel block then fades in over 2 s,
        // scales to 2x over 2.5 s and moves to the centre over 2 s, and it ends when the longest
        // action is done at 2.5 s. After a 1.5 s hold and a 1.25 s fade-out the runnable fires,
        // about 5.25 s after show. Each call to show adds another sequence.
        mImage.addAction(Actions.sequence(Actions.alpha(0), Actions.scaleTo(0.1f, 0.1f),
                Actions.parallel(Actions.fadeIn(2f, Interpolation.pow2), Actions.scaleTo(2, 2, 2.5f, Interpolation.pow5),
                        Actions.moveTo(mStage.getWidth() / 2 - SPLASH_IMG_SIZE / 2, mStage.getHeight() / 2 - SPLASH_IMG_SIZE / 2, 2, Interpolation.swing)),
                Actions.delay(1.5f), Actions.fadeOut(1.25f), Actions.run(transitionRunnable)));
    }

}
