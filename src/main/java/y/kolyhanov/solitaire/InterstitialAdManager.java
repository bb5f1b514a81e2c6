/*
 * Loads one interstitial ad under a child-directed, G-rated request configuration and shows it on
 * demand. The constructor starts an asynchronous load whose callback fills the ad field.
 * isAdLoaded reports whether that field is set, and showAd displays it. Showing clears the field
 * and nothing here loads another ad, so each instance can show at most one ad.
 */
package y.kolyhanov.solitaire;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {

    /**
     * Null until the load callback succeeds, and null again after a failed load or once the ad has
     * been shown.
     */
    private InterstitialAd ad;

    public InterstitialAdManager(Context context) {
        // Any exception during setup is swallowed, leaving ad null, so showAd does nothing and
        // isAdLoaded returns false.
        try {
            RequestConfiguration configuration = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .build();
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Applied before the load request below, so that request is made under the
            // child-directed tag and the G rating.
            MobileAds.setRequestConfiguration(configuration);
            InterstitialAd.load(context,"YOUR_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.v("ADS", "onAdLoaded");
                        ad = interstitialAd;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing on show rather than on dismissal makes isAdLoaded turn
                                // false as soon as the ad appears, so a second showAd call cannot
                                // show it twice.
                                ad = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ADS", loadAdError.getMessage());
                        ad = null;
                    }
                });
        } catch (Exception ignored) {
        }
    }

    public void showAd(Activity activity) {
        try {
            // Calls made before the asynchronous load completes, or after the ad was shown, fall
            // through silently.
            if (ad != null) ad.show(activity);
        } catch (Throwable ex) {
            Log.e("ADS", "showAds", ex);
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAdLoaded() {
        return ad != null;
    }
}
