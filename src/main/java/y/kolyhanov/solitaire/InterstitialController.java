/*
 * Declares ad loading and showing, sharing, and a debug-flag query.
 */
package y.kolyhanov.solitaire;

@SuppressWarnings("EmptyMethod")
public interface InterstitialController {
    boolean isLoaded();

    void share();

    boolean isDebug();

    void showAds();
}
