package y.kolyhanov.solitaire;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The phone's start: runs CardGame with the phone's ads and sharing, and saves a running game
 * when the app is paused.
 */
public class AndroidLauncher extends AndroidApplication {

    private CardGame mGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGame = new CardGame(new AndroidInterstitialController(this));
        initialize(mGame, new AndroidApplicationConfiguration());
    }

    @Override
    protected void onPause() {
        mGame.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGame.onResume();
    }
}
