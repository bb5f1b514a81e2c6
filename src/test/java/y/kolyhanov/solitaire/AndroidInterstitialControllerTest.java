/*
 * Runs the phone controller under Robolectric inside a CardGame and checks it through the game's
 * own calls. The ad present at start is shown only after the UI thread runs. Sharing opens a
 * chooser around a plain-text send. Debug mode follows the application's debuggable flag.
 */
package y.kolyhanov.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads and sharing on the phone, through the controller that AndroidLauncher hands CardGame. */
@RunWith(RobolectricTestRunner.class)
public class AndroidInterstitialControllerTest {

    private Activity activity;
    private CardGame game;

    @Before
    public void startTheApp() {
        // @Before builds a fresh activity for each test, so a shown ad or a flipped flag never
        // carries into the next test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new CardGame(new AndroidInterstitialController(activity));
    }

    @Test
    public void theAdLoadedAtStartIsShownOnceOnTheUiThread() throws InterruptedException {
        assertTrue(game.isAdsLoaded());
        // showAds is called from a separate thread; it only posts work to the UI thread, so the ad
        // is still loaded after the join until the main looper is idled.
        Thread gameThread = new Thread(game::showAds);
        gameThread.start();
        gameThread.join();
        assertTrue(game.isAdsLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isAdsLoaded());
        // A second call finds no loaded ad, and the test expects it to stay unloaded.
        game.showAds();
        assertFalse(game.isAdsLoaded());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        game.share();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent as the chooser's EXTRA_INTENT, so it is unpacked
        // here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    }

    @Test
    public void debugFollowsTheDebuggableFlag() {
        // The flag is flipped on the activity's live ApplicationInfo, so isDebug must read it on
        // each call rather than keep a value.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(game.isDebug());
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(game.isDebug());
    }
}
