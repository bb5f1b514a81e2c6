/*
 * Provides the shared play-screen machinery. The world is a fixed width from the subclass, with a
 * height scaled to the display's aspect ratio. A long press animates the camera to a 2x zoom on
 * the pressed point and back. A per-second clock and a move counter are reported to subclasses as
 * strings. Confirmations appear as a dialog over a tulle layer. Each frame, render runs the input
 * hook, one zoom step, the background, the stage and then the clock tick. show installs an input
 * multiplexer that offers events to this screen before the stage.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.views.Dialog;
import y.kolyhanov.solitaire.views.Menu;
import y.kolyhanov.solitaire.views.MenuOpener;
import y.kolyhanov.solitaire.views.Tulle;

public abstract class PlayScreenBase extends UIScreenBase implements Dialog.OnDialogListener, Menu.OnMenuHandleListener {

    /**
     * Seconds gathered since the last clock tick; render subtracts period instead of zeroing, so
     * the fractional leftover counts toward the next second.
     */
    private float timeSeconds = 0f;
    /**
     * Camera translation per frame during the zoom animation: a 25th of the distance from the rest
     * center to the zoom target, matching the 25 zoom steps in handleCameraZoom.
     */
    protected float mZoomStepX;
    protected float mZoomStepY;
    /**
     * Clamped world point the camera centers on once fully zoomed in.
     */
    protected float mZoomTargetX;
    protected float mZoomTargetY;
    private float period = 1f;
    private String hStr;
    private String mStr;
    private String sStr;

    /**
     * Touch flags read by longPressTask; this class only reads them and sets longPressFired, so
     * subclasses must maintain them from their own touch handling.
     */
    protected boolean isTouched;
    protected boolean inTapSquare;
    protected float tapSquareCenterX;
    protected float tapSquareCenterY;
    protected boolean longPressFired;
    /**
     * True from cameraZoom until cameraUnZoom, so each call only starts an animation from the
     * opposite state.
     */
    protected boolean mZoom = false;
    private ZOOM mZoomMode = ZOOM.NONE;
    /**
     * getGameWidth runs during base field initialization, before the subclass constructor, so an
     * override must not depend on subclass instance fields.
     */
    protected final float W = getGameWidth();
    /**
     * Keeps the display aspect ratio: a width of 1280 on a 1920x1080 display gives 1280*1080/1920
     * = 720.
     */
    protected final float H = Gdx.graphics.getHeight() * W / Gdx.graphics.getWidth();


    /**
     * Set by showDialog and cleared on close, so the back key closes an open dialog instead of
     * leaving the screen.
     */
    private boolean mDialogShown;
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    private int mStep = 0;
    protected boolean mBuildNewGame = false;
    protected boolean mGameIsInit = false;
    private final OrthographicCamera mCamera = new OrthographicCamera();
    private final Viewport mViewport = new FitViewport(W, H, mCamera);
    /**
     * Rest center of the camera, restored exactly when the un-zoom animation ends.
     */
    private float mCameraX;
    private float mCameraY;
    protected final Stage mStage;
    private TextureRegionDrawable background;

    private final Tulle mTulle;
    private final Menu mMenu;
    private final Dialog mDialog;

    private final InputMultiplexer mInputMultiplexer;
    /**
     * Menu drag state: whether the drag began on the menu opener, and the last y accepted as a
     * drag base.
     */
    private boolean mMenuDragged;
    private float mMenuDraggedStartY;

    /**
     * Zooms only if the finger is still down inside the tap square and this press has not already
     * fired.
     */
    protected final Timer.Task longPressTask = new Timer.Task() {
        @Override
        public void run() {
            if (isTouched && inTapSquare && !longPressFired) {
                longPressFired = true;
                cameraZoom();
            }
        }
    };

    public PlayScreenBase(CardGame game) {
        super(game);
        // The viewport is applied first so its world size is known when the camera center is
        // computed.
        mViewport.apply();
        mCameraX = mViewport.getWorldWidth() / 2;
        mCameraY = mViewport.getWorldHeight() / 2;
        mCamera.position.set(mCameraX, mCameraY, 0);
        mStage = new Stage(mViewport, mGame.getBatch());
        background = mGame.getBackgroundManager().get();

        mTulle = createTulle(W, H);
        mTulle.setPosition(0, 0);

        mMenu = createMenu(this, getGameWidth());
        mMenu.setPosition(0, 0);
        mStage.addActor(mMenu);
        mDialog = createDialog(this);
        // Centers the dialog in the world.
        mDialog.setPosition(W / 2 - mDialog.getWidth() / 2, H / 2 - mDialog.getHeight() / 2);

        mInputMultiplexer = new InputMultiplexer();
        // dragging the menu opener slides the menu vertically
        mStage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true even with no target keeps this listener receiving touchDragged
                // and touchUp for the pointer.
                if (event.getTarget() == null) {
                    return true;
                }
                Gdx.app.debug("TOUCH", "touchDown");
                if (event.getTarget() instanceof MenuOpener) {
                    Gdx.app.debug("TOUCH", "MenuOpener");
                    mMenuDragged = true;
                    mMenuDraggedStartY = y;
                }
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (mMenuDragged) {
                    // Delta is measured from the last accepted y. A move is only applied if the
                    // menu's y stays within -180..0; otherwise the base y is kept, so the next
                    // drag event is measured from the same point.
                    float delta = y - mMenuDraggedStartY;
                    float newMenuPos = mMenu.getY() + delta;
                    if (newMenuPos >= -180 && newMenuPos <= 0) {
                        mMenu.moveBy(mMenu.getX(), delta);
                        mMenuDraggedStartY += delta;
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (mMenuDragged) {
                    mMenuDraggedStartY = 0;
                    mMenuDragged = false;
                    // Resets the drag and passes the released position to mMenu.calcShowHide.
                    mMenu.calcShowHide();
                }
            }

        });
    }

    /**
     * A strict square of half-width 20: a point exactly 20 units from the center counts as
     * outside.
     */
    protected boolean isWithinTapSquare(float x, float y, float centerX, float centerY) {
        return Math.abs(x - centerX) < 20 && Math.abs(y - centerY) < 20;
    }

    /**
     * Reports whether a dialog was open, so keyDown can choose between closing it and leaving the
     * screen.
     */
    private boolean closeDialogs() {
        boolean closed = false;

        if (mDialogShown) {
            closed = true;
            mDialogShown = false;
            mTulle.remove();
            mDialog.remove();
        }


        return closed;
    }

    protected abstract float getGameWidth();

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getStep() {
        return mStep;
    }

    /**
     * Per-frame hook called first in render; it does nothing by default.
     */
    public void handleInput(float delta) {

    }

    protected void incStep() {
        mStep += 1;
        onStepEvent("" + mStep);
    }

    public boolean isGameInit() {
        return mGameIsInit;
    }

    /**
     * The first BACK or ESCAPE press closes an open dialog. With no dialog open, it saves a
     * snapshot and opens the menu screen. The key always passes on to super.
     */
    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                if (!closeDialogs()) {
                    onSaveSnapshot();
                    mGame.open(ScreenType.MENU);
                }
                break;
        }
        return super.keyDown(keycode);
    }

    @Override
    public void onAgainAction() {
        // On yes, the dialog closes and the menu hides before the subclass restarts; on no, the
        // dialog just closes.
        showDialog(mGame.getLanguageManager().getConfirmReStartGame(), new Dialog.OnDialogHandleListener() {
            @Override
            public void onNo() {
                closeDialogs();
            }

            @Override
            public void onYes() {
                closeDialogs();
                mMenu.hideAnim(true);
                PlayScreenBase.this.onMenuAgainClicked();
            }
        });
    }

    /**
     * Called back by the dialog itself; it clears the same state as closeDialogs.
     */
    @Override
    public void onDialogClose() {
        mTulle.remove();
        mDialog.remove();
        mDialogShown = false;
    }

    @Override
    public void onMenuAction() {
        onSaveSnapshot();
        mGame.open(ScreenType.MENU);
    }

    protected abstract void onMenuAgainClicked();

    protected abstract void onMenuNewClicked();

    protected abstract void onMenuUndoClicked();

    @Override
    public void onNewAction() {
        showDialog(mGame.getLanguageManager().getConfirmNewGame(), new Dialog.OnDialogHandleListener() {
            @Override
            public void onNo() {
                closeDialogs();
            }

            @Override
            public void onYes() {
                closeDialogs();
                mMenu.hideAnim(true);
                PlayScreenBase.this.onMenuNewClicked();
            }
        });
    }

    protected abstract void onSaveSnapshot();

    protected abstract void onStepEvent(String step);

    protected abstract void onTimeEvent(String time);

    @Override
    public void onUndoAction() {
        onMenuUndoClicked();
    }

    @Override
    public void render(float delta) {
        handleInput(delta);
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The zoom step runs before mCamera.update, so the new zoom and position reach the
        // projection matrix in this frame.
        handleCameraZoom();

        mCamera.update();
        mGame.getBatch().setProjectionMatrix(mCamera.combined);

        mGame.getBatch().begin();
        // The background is drawn in world units under the camera, so it zooms together with the
        // stage.
        background.draw(mGame.getBatch(), 0, 0, W, H);
        mGame.getBatch().end();

        mStage.act(delta);
        mStage.draw();

        timeSeconds += Gdx.graphics.getDeltaTime();
        // At most one second ticks per frame. For example, deltas of 0.6 and 0.6 give 1.2, which
        // ticks once and leaves 0.2.
        if (timeSeconds > period) {
            timeSeconds -= period;
            second += 1;
            if (second >= 60) {
                minute += 1;
                second = 0;
                if (minute >= 60) {
                    hour += 1;
                    minute = 0;
                }
            }
            handleTime();
        }

    }

    /**
     * Each frame changes the zoom by 0.02 and translates one step. Zooming in from 1.0 takes 25
     * steps down to about 0.5, then the next frame snaps to exactly 0.5 at the target, which
     * absorbs float drift. Zooming out reverses this with 25 steps of negative translation back to
     * the rest center.
     */
    private void handleCameraZoom() {
        switch (mZoomMode) {
            case UN_ZOOM:
                if (mCamera.zoom <= 0.98) {
                    mCamera.zoom += 0.02f;
                    mCamera.translate(-mZoomStepX, -mZoomStepY, 0);
                } else {
                    mCamera.zoom = 1f;
                    mCamera.position.set(mCameraX, mCameraY, 0);
                    mZoomMode = ZOOM.NONE;
                }
                break;
            case ZOOM:
                if (mCamera.zoom >= 0.52) {
                    mCamera.zoom -= 0.02f;
                    mCamera.translate(mZoomStepX, mZoomStepY, 0);
                } else {
                    mCamera.zoom = 0.5f;
                    mCamera.position.set(mZoomTargetX, mZoomTargetY, 0);
                    mZoomMode = ZOOM.NONE;
                }
        }
    }

    private void handleTime() {
        // Zero-pads each part: 1 h 2 m 3 s gives "01:02:03", while 12 minutes stays "12".
        hStr = hour < 10 ? "0" + hour : hour + "";
        mStr = minute < 10 ? "0" + minute : minute + "";
        sStr = second < 10 ? "0" + second : second + "";
        onTimeEvent(hStr + ":" + mStr + ":" + sStr);
    }

    protected void resetStep() {
        mStep = 0;
        onStepEvent("" + mStep);
    }

    /**
     * Clears the clock without notifying onTimeEvent; the shown time changes at the next tick.
     */
    protected void resetTimer() {
        second = 0;
        minute = 0;
        hour = 0;
    }

    protected void setStep(int step) {
        mStep = step;
        onStepEvent("" + mStep);
    }

    /**
     * Reports the restored time at once rather than waiting for the next tick.
     */
    protected void setTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        handleTime();
    }

    @Override
    public void show() {
        mViewport.apply();
        // Reloaded on every show, so a background changed on another screen takes effect here.
        background = mGame.getBackgroundManager().get();
        mDialog.onShow(mGame.getLanguageManager());
        // This screen comes before the stage, so keyDown sees BACK and ESCAPE first. Catching
        // those keys keeps the platform from acting on them.
        mInputMultiplexer.clear();
        mInputMultiplexer.addProcessor(this);
        mInputMultiplexer.addProcessor(mStage);
        Gdx.input.setInputProcessor(mInputMultiplexer);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.ESCAPE, true);
        mMenu.hideAnim(true);
    }

    protected void showDialog(String message, Dialog.OnDialogHandleListener listener) {
        mDialogShown = true;
        // The tulle is added before the dialog, so the dialog draws above it.
        mStage.addActor(mTulle);
        mStage.addActor(mDialog);
        mDialog.activate(message, listener);
    }

    /**
     * At zoom 0.5 the view spans half the world each way, so clamping the target to the middle
     * half keeps the view inside the world. For example, with W=1280 a press at x=100 targets 320,
     * so the view spans 0..640.
     */
    protected void cameraZoom() {
        if (!mZoom) {
            mZoomTargetX = tapSquareCenterX;
            mZoomTargetY = tapSquareCenterY;
            if (mZoomTargetX < W / 4) {
                mZoomTargetX = W / 4;
            }
            if (mZoomTargetX > W * 3 / 4) {
                mZoomTargetX = W * 3 / 4;
            }
            if (mZoomTargetY < H / 4) {
                mZoomTargetY = H / 4;
            }
            if (mZoomTargetY > H * 3 / 4) {
                mZoomTargetY = H * 3 / 4;
            }
            mZoomStepX = (mZoomTargetX - mCameraX) / 25f;
            mZoomStepY = (mZoomTargetY - mCameraY) / 25f;
            mZoom = true;
            mZoomMode = ZOOM.ZOOM;
        }
    }

    /**
     * Only changes the mode; the un-zoom reuses the step sizes computed by cameraZoom.
     */
    protected void cameraUnZoom() {
        if (mZoom) {
            mZoom = false;
            mZoomMode = ZOOM.UN_ZOOM;
        }
    }

    private enum ZOOM {
        NONE,
        ZOOM,
        UN_ZOOM
    }

    public enum State {
        SYSTEM,         //system moving
        MOVING,         //user action tap
        WAITING         //user wait
    }
}
