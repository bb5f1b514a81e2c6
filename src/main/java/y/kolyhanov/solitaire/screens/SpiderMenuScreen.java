/*
 * Spider solitaire menu that decides what Continue does: resume the game still held in memory, or
 * restore one from a saved snapshot. A parsed snapshot is kept in mSnapshot for the continue
 * Runnable.
 */
package y.kolyhanov.solitaire.screens;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.action.SolitaireSnapshot;

public class SpiderMenuScreen extends SolitaireMenuScreenBase {
    private SolitaireSnapshot mSnapshot;

    public SpiderMenuScreen(CardGame game) {
        super(game);
    }

    @Override
    protected ContinueMode getContinueMode() {
        // A game held in memory takes priority over any saved one.
        if (mGame.isSpiderGameInit())
            return ContinueMode.RESUME;
        else {
            final String saved = SnapshotStore.loadSpider();
            // Empty saved text means nothing is stored; length() is called directly, so the store
            // must return a non-null string.
            if (saved.length() > 0) {
                mSnapshot = SolitaireSnapshot.fromJson(mGame.getJson(), saved);
                // Parsing can yield null, in which case the mode falls through to NONE.
                if (mSnapshot != null)
                    return ContinueMode.RESTORE;
            }
        }
        return ContinueMode.NONE;
    }

    @Override
    protected Runnable getContinueRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Branches on the mode cached at show time; if neither mode is usable it falls
                // back to the difficulty picker, as New game does.
                if (mContinueMode == ContinueMode.RESUME)
                    mGame.openSpiderPlayScreenResume();
                else if (mContinueMode == ContinueMode.RESTORE && mSnapshot != null)
                    mGame.openSpiderPlayScreenRestore(mSnapshot);
                else
                    mGame.open(ScreenType.SPIDER_PLAY_SETTINGS);
            }
        };
    }

    @Override
    protected Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.SPIDER_PLAY_SETTINGS);
            }
        };
    }

    @Override
    protected Runnable getRulesRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.SPIDER_RULES);
            }
        };
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleSolitaireSpider();
    }
}
