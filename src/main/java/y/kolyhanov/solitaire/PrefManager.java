/*
 * Keeps the game's saved settings in libGDX preferences and caches them in fields. Every value is
 * read once when the object is created, getters return the cached copy, and setters update the
 * field and write it back immediately. Construction needs Gdx.app to exist, since the field
 * initializers call it.
 */
package y.kolyhanov.solitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefManager {

    private static final String PREF_BACKGROUND = "pref_background";
    private static final String PREF_LANGUAGE = "pref_lang";
    private static final String PREF_CARDS = "pref_cards";
    private static final String PREF_CARD_BACK = "pref_card_back";
    private static final String PREF_SOUND_OFF = "pref_sound_off";
    private static final int BACKGROUND_DEFAULT = 6;
    /**
     * A first run with nothing saved shows Russian.
     */
    private static final int LANG_DEFAULT = LanguageManager.RU;
    private static final int CARDS_DEFAULT = 1;
    private static final int CARD_BACK_DEFAULT = 1;
    /**
     * Initializers run in declaration order, so mPref is assigned before the reads below use it.
     */
    private final Preferences mPref = Gdx.app.getPreferences("example.solitaire");
    /**
     * Read once, so a value changed in storage by other code after construction is not seen here.
     */
    private int mBackground = mPref.getInteger(PREF_BACKGROUND, BACKGROUND_DEFAULT);
    private int mLang = mPref.getInteger(PREF_LANGUAGE, LANG_DEFAULT);
    private int mCards = mPref.getInteger(PREF_CARDS, CARDS_DEFAULT);
    private int mCardBack = mPref.getInteger(PREF_CARD_BACK, CARD_BACK_DEFAULT);
    private boolean mSoundOff = mPref.getBoolean(PREF_SOUND_OFF, false);

    public int getBackground() {
        return mBackground;
    }

    public int getCardBack() {
        return mCardBack;
    }

    public int getCards() {
        return mCards;
    }

    public int getLang() {
        return mLang;
    }

    public boolean isSoundOff() {
        return mSoundOff;
    }

    /**
     * Returns whether the value changed. The field is updated and true is returned even if the
     * write throws, which is only logged.
     */
    public boolean setBackground(int background) {
        if (mBackground != background) {
            mBackground = background;
            try {
                mPref.putInteger(PREF_BACKGROUND, mBackground);
                mPref.flush();
            } catch (Exception e) {
                Gdx.app.debug("CONFIG", e.toString());
            }
            return true;
        }
        return false;
    }

    public void setCardBack(int cardBack) {
        if (mCardBack != cardBack) {
            mCardBack = cardBack;
            try {
                mPref.putInteger(PREF_CARD_BACK, mCardBack);
                mPref.flush();
            } catch (Exception e) {
                Gdx.app.debug("CONFIG", e.toString());
            }
        }
    }

    public void setCards(int cards) {
        if (mCards != cards) {
            mCards = cards;
            try {
                mPref.putInteger(PREF_CARDS, mCards);
                mPref.flush();
            } catch (Exception e) {
                Gdx.app.debug("CONFIG", e.toString());
            }
        }
    }

    /**
     * Same contract as setBackground; LanguageManager.set relies on the false result to skip
     * rebuilding its texts.
     */
    public boolean setLang(int lang) {
        if (mLang != lang) {
            mLang = lang;
            try {
                mPref.putInteger(PREF_LANGUAGE, mLang);
                mPref.flush();
            } catch (Exception e) {
                Gdx.app.debug("CONFIG", e.toString());
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike the setters, this flips the value on every call and lets a write error propagate
     * instead of logging it.
     */
    public void toggleSound() {
        mSoundOff = !mSoundOff;
        mPref.putBoolean(PREF_SOUND_OFF, mSoundOff);
        mPref.flush();
    }
}
