/*
 * Runs the game's screen lifecycle on top of the libGDX Game class. create fixes a virtual width
 * of 1080, derives the matching height, builds the shared SpriteBatch and Skin, and shows a
 * SplashScreen. init then builds PrefManager, the managers that read it, both sounds and one
 * instance of each screen. Those instances are reused: open and the openKlondike and openSpider
 * methods only switch to them, so a screen keeps its state between visits. Managers, sounds and
 * screens stay null until init runs, and dispose skips whatever was never created.
 */
package y.kolyhanov.solitaire;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Json;

import y.kolyhanov.solitaire.action.Difficulty;
import y.kolyhanov.solitaire.action.SolitaireSnapshot;
import y.kolyhanov.solitaire.screens.AdsLoadingScreen;
import y.kolyhanov.solitaire.screens.BackgroundScreen;
import y.kolyhanov.solitaire.screens.CardBackScreen;
import y.kolyhanov.solitaire.screens.CardsScreen;
import y.kolyhanov.solitaire.screens.FinishScreen;
import y.kolyhanov.solitaire.screens.KlondikeMenuScreen;
import y.kolyhanov.solitaire.screens.KlondikePlayScreen;
import y.kolyhanov.solitaire.screens.KlondikePlaySettingsScreen;
import y.kolyhanov.solitaire.screens.KlondikeRulesScreen;
import y.kolyhanov.solitaire.screens.LanguageScreen;
import y.kolyhanov.solitaire.screens.MenuScreen;
import y.kolyhanov.solitaire.screens.ScreenBase;
import y.kolyhanov.solitaire.screens.ScreenType;
import y.kolyhanov.solitaire.screens.SettingsScreen;
import y.kolyhanov.solitaire.screens.SpiderMenuScreen;
import y.kolyhanov.solitaire.screens.SpiderPlayScreen;
import y.kolyhanov.solitaire.screens.SpiderPlaySettingsScreen;
import y.kolyhanov.solitaire.screens.SpiderRulesScreen;
import y.kolyhanov.solitaire.screens.SplashScreen;
import y.kolyhanov.solitaire.snapshot.DrawMode;
import y.kolyhanov.solitaire.snapshot.Snapshot;

/**
 * The main entry point to the card game.
 * Have init() lots of the other classes
 * Draw current game screen
 */
public class CardGame extends Game {
    /**
     * Virtual width in world units; the height is scaled from it in create.
     */
    private static final int SCREEN_WIDTH = 1080;
    private static float VOLUME = 1f;
    /**
     * Platform side used for ads, sharing, the ad-loaded flag and the debug flag.
     */
    private final InterstitialController mActivityHandler;
    /**
     * One Json instance, created with the game and shared through getJson.
     */
    private final Json json;
    private AdsLoadingScreen mAdsLoadingScreen;
    private AtlasManager mAtlasManager;
    private BackgroundManager mBackgroundManager;
    private BackgroundScreen mBackgroundScreen;
    private CardBackScreen mCardBackScreen;
    private CardsScreen mCardsScreen;
    private KlondikeRulesScreen mKlondikeRulesScreen;
    private SpiderRulesScreen mSpiderRulesScreen;
    private float screenHeight;
    private KlondikePlaySettingsScreen mKlondikePlaySettingsScreen;
    private LanguageManager mLanguageManager;
    private LanguageScreen mLanguageScreen;
    private KlondikeMenuScreen mKlondikeMenuScreen;
    private SpiderMenuScreen mSpiderMenuScreen;
    private MenuScreen mMenuScreen;
    private SettingsScreen mSettingsScreen;
    private SpiderPlaySettingsScreen mSpiderPlaySettingsScreen;
    private FinishScreen mFinishScreen;

    private Sound mMoveSound;
    private Sound mFinishSound;
    private PrefManager mPrefManager;
    private KlondikePlayScreen mKlondikePlayScreen;
    private SpiderPlayScreen mSpiderPlayScreen;
    private Skin skin;
    private SpriteBatch batch;

    public CardGame(InterstitialController activityHandler) {
        mActivityHandler = activityHandler;
        json = new Json();
    }

    /**
     * Needs init to have run, because it reads mPrefManager. The sound is posted to play on the
     * render thread at the next frame, and an exception while posting is only logged at debug
     * level.
     */
    private void playSound(final Sound sound) {
        if (!mPrefManager.isSoundOff()) {
            try {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        sound.play(VOLUME);
                    }
                });
            } catch (Exception e) {
                Gdx.app.debug("SOUND", e.getMessage());
            }
        }
    }

    /**
     * Get SCREEN_WIDTH in constant - 1080.
     * Calculate screenHeight in proportion to the real screen width.
     * And setScreen(new SplashScreen(this)) as a first screen.
     */
    @Override
    public void create() {
        // Keeps the real aspect ratio at the fixed width using int arithmetic, so the result is
        // truncated before it becomes a float. A screen 1920 high by 1080 wide gives 1920, while
        // one 1000 high by 700 wide gives 1080000 / 700 = 1542.
        screenHeight = Gdx.graphics.getHeight() * SCREEN_WIDTH / Gdx.graphics.getWidth();
        // Debug lines, such as the two below, appear only when the platform reports a debug build.
        Gdx.app.setLogLevel(isDebug() ? Application.LOG_DEBUG : Application.LOG_ERROR);
        Gdx.app.debug("GAME", "ScreenWidth = " + SCREEN_WIDTH);
        Gdx.app.debug("GAME", "screenHeight = " + screenHeight);
        batch = new SpriteBatch();
        skin = new Skin(Gdx.files.internal("skin/skin.json"));
        // The splash screen is shown last because it is handed this game with batch and skin
        // already in place.
        setScreen(new SplashScreen(this));
    }

    @Override
    public void dispose() {
        // Each field is null-checked because dispose can run before init has filled the managers,
        // sounds and screens.
        if (batch != null) batch.dispose();
        if (skin != null) skin.dispose();
        if (mMoveSound != null) mMoveSound.dispose();
        if (mFinishSound != null) mFinishSound.dispose();
        if (mAtlasManager != null) mAtlasManager.dispose();
        if (mBackgroundManager != null) mBackgroundManager.dispose();

        if (mAdsLoadingScreen != null) mAdsLoadingScreen.dispose();
        if (mMenuScreen != null) mMenuScreen.dispose();
        if (mSettingsScreen != null) mSettingsScreen.dispose();
        if (mBackgroundScreen != null) mBackgroundScreen.dispose();
        if (mCardsScreen != null) mCardsScreen.dispose();
        if (mCardBackScreen != null) mCardBackScreen.dispose();
        if (mLanguageScreen != null) mLanguageScreen.dispose();

        if (mKlondikeMenuScreen != null) mKlondikeMenuScreen.dispose();
        if (mKlondikePlaySettingsScreen != null) mKlondikePlaySettingsScreen.dispose();
        if (mKlondikePlayScreen != null) mKlondikePlayScreen.dispose();
        if (mKlondikeRulesScreen != null) mKlondikeRulesScreen.dispose();

        if (mSpiderMenuScreen != null) mSpiderMenuScreen.dispose();
        if (mSpiderPlaySettingsScreen != null) mSpiderPlaySettingsScreen.dispose();
        if (mSpiderRulesScreen != null) mSpiderRulesScreen.dispose();
        if (mSpiderPlayScreen != null) mSpiderPlayScreen.dispose();

        if (mFinishScreen != null) mFinishScreen.dispose();
    }

    public AtlasManager getAtlasManager() {
        return mAtlasManager;
    }

    public BackgroundManager getBackgroundManager() {
        return mBackgroundManager;
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    public Json getJson() {
        return json;
    }

    public LanguageManager getLanguageManager() {
        return mLanguageManager;
    }

    public PrefManager getPrefManager() {
        return mPrefManager;
    }

    /**
     * Zero until create has run.
     */
    public float getScreenHeight() {
        return screenHeight;
    }

    public float getScreenWidth() {
        return SCREEN_WIDTH;
    }

    public Skin getSkin() {
        return skin;
    }

    /**
     * PrefManager comes first because the managers take it in their constructors, and
     * BackgroundManager reads it at once. Screens come last so the managers and sounds exist when
     * they are built. Each call overwrites the fields and dispose releases only the latest
     * objects, so run it once.
     */
    public void init() {
        mPrefManager = new PrefManager();
        mBackgroundManager = new BackgroundManager(mPrefManager);
        mLanguageManager = new LanguageManager(mPrefManager);
        mAtlasManager = new AtlasManager(mPrefManager);
        mMoveSound = Gdx.audio.newSound(Gdx.files.internal("sounds/card_move.mp3"));
        mFinishSound = Gdx.audio.newSound(Gdx.files.internal("sounds/finish.mp3"));
        mAdsLoadingScreen = new AdsLoadingScreen(this);
        mMenuScreen = new MenuScreen(this);
        mSettingsScreen = new SettingsScreen(this);
        mBackgroundScreen = new BackgroundScreen(this);
        mCardBackScreen = new CardBackScreen(this);
        mCardsScreen = new CardsScreen(this);
        mLanguageScreen = new LanguageScreen(this);
        mKlondikeMenuScreen = new KlondikeMenuScreen(this);
        mKlondikePlaySettingsScreen = new KlondikePlaySettingsScreen(this);
        mKlondikePlayScreen = new KlondikePlayScreen(this);
        mKlondikeRulesScreen = new KlondikeRulesScreen(this);
        mSpiderMenuScreen = new SpiderMenuScreen(this);
        mSpiderPlaySettingsScreen = new SpiderPlaySettingsScreen(this);
        mSpiderRulesScreen = new SpiderRulesScreen(this);
        mSpiderPlayScreen = new SpiderPlayScreen(this);
        mFinishScreen = new FinishScreen(this);
    }

    public boolean isAdsLoaded() {
        return mActivityHandler.isLoaded();
    }

    public boolean isDebug() {
        return mActivityHandler.isDebug();
    }

    /**
     * Delegates to the play screen, so init must have run first.
     */
    public boolean isKlondikeGameInit() {
        return mKlondikePlayScreen.isGameInit();
    }

    public boolean isSpiderGameInit() {
        return mSpiderPlayScreen.isGameInit();
    }

    /**
     * Saves a snapshot only when the current screen is one of the two play screens, compared by
     * identity; any other screen is left as is.
     */
    public void onPause() {
        if (getScreen() == mKlondikePlayScreen) {
            mKlondikePlayScreen.saveSnapshot();
        } else if (getScreen() == mSpiderPlayScreen) {
            mSpiderPlayScreen.saveSnapshot();
        }
    }

    public void onResume() {
    }

    /**
     * Game.setScreen hides the current screen and shows the chosen one. The play screens are
     * absent here because they first need a new, restored or resumed game through the methods
     * below.
     */
    public void open(ScreenType screenType) {
        ScreenBase screen = null;
        switch (screenType) {
            case ADS_LOADING:
                screen = mAdsLoadingScreen;
                break;
            case MENU:
                screen = mMenuScreen;
                break;
            case SETTINGS:
                screen = mSettingsScreen;
                break;
            case BACKGROUND:
                screen = mBackgroundScreen;
                break;
            case CARDS:
                screen = mCardsScreen;
                break;
            case CARD_BACK:
                screen = mCardBackScreen;
                break;
            case LANGUAGE:
                screen = mLanguageScreen;
                break;
            case KLONDIKE_MENU:
                screen = mKlondikeMenuScreen;
                break;
            case KLONDIKE_PLAY_SETTINGS:
                screen = mKlondikePlaySettingsScreen;
                break;
            case KLONDIKE_RULES:
                screen = mKlondikeRulesScreen;
                break;
            case SPIDER_MENU:
                screen = mSpiderMenuScreen;
                break;
            case SPIDER_PLAY_SETTINGS:
                screen = mSpiderPlaySettingsScreen;
                break;
            case SPIDER_RULES:
                screen = mSpiderRulesScreen;
                break;
            case FINISH:
                screen = mFinishScreen;
                break;
            default:
                // Other screen types are opened through their own methods.
                return;
        }
        setScreen(screen);
    }

    /**
     * The game is set up before setScreen, so the screen already holds the new game when it is
     * shown.
     */
    public void openKlondikePlayScreenNew(DrawMode drawMode) {
        mKlondikePlayScreen.initNewGame(drawMode);
        setScreen(mKlondikePlayScreen);
    }

    public void openKlondikePlayScreenRestore(Snapshot snapshot) {
        mKlondikePlayScreen.initRestoreGame(snapshot);
        setScreen(mKlondikePlayScreen);
    }

    /**
     * Shows the screen without touching its game, so whatever it last held carries on.
     */
    public void openKlondikePlayScreenResume() {
        setScreen(mKlondikePlayScreen);
    }

    /**
     * Same order as the Klondike case: the game is set up first, then the screen is shown.
     */
    public void openSpiderPlayScreenNew(Difficulty difficulty) {
        mSpiderPlayScreen.initNewGame(difficulty);
        setScreen(mSpiderPlayScreen);
    }

    public void openSpiderPlayScreenRestore(SolitaireSnapshot snapshot) {
        mSpiderPlayScreen.initRestoreGame(snapshot);
        setScreen(mSpiderPlayScreen);
    }

    public void openSpiderPlayScreenResume() {
        setScreen(mSpiderPlayScreen);
    }

    /**
     * Silent when the sound preference is off; see playSound.
     */
    public void playCardMoveSound() {
        playSound(mMoveSound);
    }

    public void playFinishSound() {
        playSound(mFinishSound);
    }

    /** Delegates sharing to the activity handler. */
    public void share() {
        mActivityHandler.share();
    }

    /** Delegates showing ads to the activity handler. */
    public void showAds() {
        mActivityHandler.showAds();
    }

    /**
     * playSound reads the preference on every call, so the change applies to the next sound.
     */
    public void toggleSound() {
        mPrefManager.toggleSound();
    }
}
