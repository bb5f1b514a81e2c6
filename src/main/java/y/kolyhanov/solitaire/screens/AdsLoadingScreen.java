/*
 * Shows a localized loading label, waits one second, then shows ads and opens the menu. onShow
 * sets the label text and queues a stage action that calls this object's own run() after DELAY
 * seconds, which is why the class implements Runnable. The back key is not caught and no back
 * button is shown, while runBack still leads straight to the menu without showing ads. The label
 * fades in and out alongside the base class animations.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import y.kolyhanov.solitaire.CardGame;

/**
 * <p>AdsLoadingScreen the ads loading screen (shows ads and opens the menu)</p>
 */
public class AdsLoadingScreen extends ScreenComposite implements Runnable {

    /**
     * Seconds the stage waits after onShow before run() is called.
     */
    private static final float DELAY = 1;

    private final Label lblLoading;

    /**
     * <p>AdsLoadingScreen Creating new instance</p>
     *
     * @param game an Instance of CardGame
     */
    public AdsLoadingScreen(CardGame game) {
        super(game);

        final Table table = new Table();
        table.center();
        table.setFillParent(true);
        mStage.addActor(table);

        lblLoading = createLabelTitle();
        table.add(lblLoading);
    }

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
        lblLoading.setText(mGame.getLanguageManager().getAdsLoading());
        // The stage's action queue calls run() once the delay has passed, and each call to onShow
        // queues a fresh sequence.
        mStage.addAction(Actions.sequence(Actions.delay(DELAY), Actions.run(this)));
    }

    @Override
    public void run() {
        // Ads are shown before the menu is opened.
        mGame.showAds();
        mGame.open(ScreenType.MENU);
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
    protected void setAnimationIn() {
        super.setAnimationIn();

        // Alpha is set to 0 first so the label starts invisible and the 0.5 s fade goes from fully
        // transparent.
        lblLoading.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
    }

    @Override
    protected void setAnimationOut(Runnable runnable) {
        super.setAnimationOut(runnable);

        // The base class already runs the runnable after its 0.5 s fade; the label only fades.
        lblLoading.addAction(Actions.fadeOut(0.5f, Interpolation.exp5Out));
    }

    @Override
    protected boolean showBack() {
        return false;
    }
}
