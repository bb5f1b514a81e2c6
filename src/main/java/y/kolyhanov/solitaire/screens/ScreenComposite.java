/*
 * Base for menu-style screens. The constructor builds one Stage on a FitViewport and layers a
 * full-size background, a 1080 by 1080 game image, an optional back icon and three fill-parent
 * tables for the title, buttons and icons. It also prepares a dimming Tulle and a centred Dialog,
 * which stay off the stage until showDialog is called. show() fills in the texts through getTitle
 * and the subclass onShow hook, routes input through a multiplexer and plays the entry animation.
 * Leaving goes through setAnimationOut, which runs the given Runnable only after the button table
 * finishes fading, so subclasses pass their navigation as that Runnable.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.views.Dialog;
import y.kolyhanov.solitaire.views.Tulle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public abstract class ScreenComposite extends UIScreenBase implements Dialog.OnDialogListener {
    /**
     * True from showDialog until closeDialogs or onDialogClose runs; the back key checks it to
     * decide between dismissing the dialog and leaving the screen.
     */
    private boolean mDialogShown;
    private final OrthographicCamera mCamera = new OrthographicCamera();
    /**
     * Field initializers run after the superclass constructor, so mGame is already set here; the
     * world size equals the game's screen size, and FitViewport keeps that aspect ratio when the
     * window differs.
     */
    private final Viewport mViewport = new FitViewport(mGame.getScreenWidth(), mGame.getScreenHeight(), mCamera);
    protected final Stage mStage;
    private final Image background;
    protected final Image bgGame;
    private final ImageButton icBack;
    protected final Label lblTitle;
    protected final Table tblTitle;
    protected final Table tblButtons;
    protected final Table tblIcons;
    private final Tulle mTulle;
    private final Dialog mDialog;
    private final InputMultiplexer mInputMultiplexer;

    public ScreenComposite(CardGame game) {
        super(game);
        mViewport.apply();
        // Centres the camera on the world so world point (0,0) lands at the lower-left corner; for
        // a world W wide and H high the camera sits at (W/2, H/2).
        mCamera.position.set(mViewport.getWorldWidth() / 2, mViewport.getWorldHeight() / 2, 0);
        // The stage draws with the game's shared batch instead of creating its own.
        mStage = new Stage(mViewport, mGame.getBatch());

        background = new Image();
        background.setBounds(0, 0, mStage.getWidth(), mStage.getHeight());
        mStage.addActor(background);

        bgGame = new Image();
        bgGame.setBounds(0, 0, 1080f, 1080f);
        mStage.addActor(bgGame);

        icBack = createIconBack(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The back icon plays the exit animation and then runs the subclass's runBack
                // target.
                setAnimationOut(runBack());
            }
        });
        // Places the icon 20 units in from the top-left corner, since stage y grows upward.
        icBack.setPosition(20f, game.getScreenHeight() - icBack.getHeight() - 20f);
        // The icon is built for every screen but goes on the stage only when the subclass asks for
        // it.
        if (showBack())
            mStage.addActor(icBack);

        lblTitle = createLabelTitle();
        tblTitle = new Table();
        tblTitle.top();
        tblTitle.setFillParent(true);
        tblTitle.add(lblTitle).expandX().padTop(72f);
        mStage.addActor(tblTitle);

        tblButtons = new Table();
        tblButtons.center();
        tblButtons.setFillParent(true);
        mStage.addActor(tblButtons);

        tblIcons = new Table();
        tblIcons.bottom();
        tblIcons.setFillParent(true);
        mStage.addActor(tblIcons);

        // Built once at full screen size and added to the stage only while a dialog is shown.
        mTulle = createTulle(game.getScreenWidth(), game.getScreenHeight());

        mDialog = createDialog(this);
        mDialog.setPosition(mGame.getScreenWidth() / 2f - mDialog.getWidth() / 2,
                mGame.getScreenHeight() / 2f - mDialog.getHeight() / 2);

        mInputMultiplexer = new InputMultiplexer();
        // This screen is added before the stage, so keyDown sees Back and Escape before any stage
        // actor does.
        mInputMultiplexer.addProcessor(this);
        mInputMultiplexer.addProcessor(mStage);
    }

    /**
     * Returns true only when a dialog was open and has been removed, which lets keyDown spend the
     * back key on that instead of navigating.
     */
    private boolean closeDialogs() {
        if (mDialogShown) {
            mDialogShown = false;
            mTulle.remove();
            mDialog.remove();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        mStage.dispose();
    }

    protected boolean getCatchBackKey() {
        return true;
    }

    protected abstract String getTitle();

    @Override
    public boolean keyDown(int keycode) {
        // Back and Escape first dismiss an open dialog; with none open they go to the main menu
        // from any screen, skipping the exit animation.
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            if (!closeDialogs())
                mGame.open(ScreenType.MENU);
        }
        return super.keyDown(keycode);
    }

    @Override
    public void onDialogClose() {
        mTulle.remove();
        mDialog.remove();
        mDialogShown = false;
    }

    protected void onSecondEvent() {

    }

    protected void onShow() {

    }

    @Override
    public void render(float delta) {
        super.render(delta);
        mGame.getBatch().setProjectionMatrix(mCamera.combined);
        mStage.act(delta);
        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on every resize, so the world stays centred in the
        // letterboxed area.
        mViewport.update(width, height, true);
    }

    protected abstract Runnable runBack();

    /**
     * Each element starts fully transparent; the title starts 20 units higher and the button and
     * icon tables 20 units lower, then all of them fade in and slide to (0,0) over half a second.
     */
    protected void setAnimationIn() {
        icBack.addAction(sequence(alpha(0f), fadeIn(0.5f)));
        tblTitle.addAction(sequence(
                alpha(0f),
                moveBy(0, 20),
                parallel(fadeIn(0.5f), moveTo(0, 0, 0.5f, Interpolation.exp5In))
        ));
        tblButtons.addAction(sequence(
                alpha(0f),
                moveBy(0, -20),
                parallel(fadeIn(0.5f), moveTo(0, 0, 0.5f, Interpolation.exp5In))
        ));
        tblIcons.addAction(sequence(
                alpha(0f),
                moveBy(0, -20),
                parallel(fadeIn(0.5f), moveTo(0, 0, 0.5f, Interpolation.exp5In))
        ));
    }

    protected void setAnimationOut(Runnable runnable) {
        icBack.addAction(fadeOut(0.5f, Interpolation.exp5Out));
        tblTitle.addAction(parallel(
                fadeOut(0.5f, Interpolation.exp5Out),
                moveTo(0, 20, 0.5f, Interpolation.exp5Out)
        ));
        // Only the button table carries the Runnable, so navigation fires once, at the end of its
        // 0.5 second fade, when the other elements finish too.
        tblButtons.addAction(sequence(parallel(
                fadeOut(0.5f, Interpolation.exp5Out),
                moveTo(0, -20, 0.5f, Interpolation.exp5Out)
        ), run(runnable)));
        tblIcons.addAction(parallel(
                fadeOut(0.5f, Interpolation.exp5Out),
                moveTo(0, -20, 0.5f, Interpolation.exp5Out)
        ));
    }

    @Override
    public void show() {
        super.show();
        background.setDrawable(mGame.getBackgroundManager().get());
        lblTitle.setText(getTitle());
        mDialog.onShow(mGame.getLanguageManager());
        onShow();
        Gdx.input.setInputProcessor(mInputMultiplexer);
        // With the default true the platform leaves Back and Escape alone, so they reach keyDown.
        Gdx.input.setCatchKey(Keys.BACK, getCatchBackKey());
        Gdx.input.setCatchKey(Keys.ESCAPE, getCatchBackKey());
        setAnimationIn();
    }

    protected abstract boolean showBack();

    protected void showDialog(String message, Dialog.OnDialogHandleListener listener) {
        mDialogShown = true;
        // The tulle is added before the dialog so the dialog is drawn on top of it.
        mStage.addActor(mTulle);
        mStage.addActor(mDialog);
        mDialog.activate(message, listener);
    }
}
