/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README.md). It holds only
 * the members that InterstitialAdManager calls and serves no real ads.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
