package y.kolyhanov.solitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Desktop start of the game in a portrait window. The game is a phone app: on the desktop there
 * is no ad SDK and no share sheet, so this launcher is a plain stand-in for the phone's
 * InterstitialController. Iconifying or closing the window pauses the game as the phone does, so
 * a running game is saved.
 */
public class DesktopLauncher implements InterstitialController {

    public static void main(String[] args) {
        final CardGame game = new CardGame(new DesktopLauncher());
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Solitaire");
        config.setWindowedMode(540, 960);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void iconified(boolean isIconified) {
                if (isIconified) {
                    game.onPause();
                }
            }

            @Override
            public boolean closeRequested() {
                game.onPause();
                return true;
            }
        });
        new Lwjgl3Application(game, config);
    }

    /** CardGame.isAdsLoaded(): there is no ad SDK on the desktop. */
    @Override
    public boolean isLoaded() {
        return false;
    }

    /** CardGame.share(): there is no share sheet on the desktop. */
    @Override
    public void share() {
        Gdx.app.log("SHARE", "No share sheet on the desktop");
    }

    /** CardGame.isDebug(): moves are logged on the desktop. */
    @Override
    public boolean isDebug() {
        return true;
    }

    /** CardGame.showAds(): there is no ad to show on the desktop. */
    @Override
    public void showAds() {
        Gdx.app.log("ADS", "No ads on the desktop");
    }
}
