package y.kolyhanov.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * The phone's InterstitialController, built by AndroidLauncher around its activity. It creates
 * the one InterstitialAdManager of the app, which loads one ad at start.
 */
public class AndroidInterstitialController implements InterstitialController {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private final Activity mActivity;
    private final InterstitialAdManager mAdManager;

    public AndroidInterstitialController(Activity activity) {
        mActivity = activity;
        mAdManager = new InterstitialAdManager(activity);
    }

    /** CardGame.isAdsLoaded(). */
    @Override
    public boolean isLoaded() {
        return mAdManager.isAdLoaded();
    }

    /** CardGame.share(): a share chooser with the app's store link. */
    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_LINK + mActivity.getPackageName());
        mActivity.startActivity(Intent.createChooser(intent, null));
    }

    /** CardGame.isDebug(): true for a debuggable build. */
    @Override
    public boolean isDebug() {
        return (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** CardGame.showAds(): the ad is shown on the UI thread, the game runs on its own. */
    @Override
    public void showAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.showAd(mActivity);
            }
        });
    }
}
