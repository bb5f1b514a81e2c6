/*
 * Klondike's menu, which decides what Continue does. It resumes a live game if one is set up,
 * otherwise restores a saved snapshot, otherwise offers nothing. getContinueMode picks the mode
 * and may parse the snapshot, and the continue runnable later dispatches on mContinueMode and uses
 * that snapshot. New and the fallback both open the draw-mode screen, and Rules opens the Klondike
 * rules.
 */
package y.kolyhanov.solitaire.screens;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.snapshot.Snapshot;

public class KlondikeMenuScreen extends SolitaireMenuScreenBase {

    /**
     * Written only by getContinueMode. It is not cleared on the resume or empty-save paths, so it
     * can still hold an older parse, but it is only used under RESTORE.
     */
    private Snapshot mSnapshot;

    public KlondikeMenuScreen(CardGame game) {
        super(game);
    }

    @Override
    protected ContinueMode getContinueMode() {
        if (mGame.isKlondikeGameInit()) {
            return ContinueMode.RESUME;
        }
        // An empty saved string skips parsing and falls through to NONE. A parse that returns null
        // also gives NONE.
        final String saved = SnapshotStore.loadKlondike();
        if (saved.length() > 0) {
            mSnapshot = Snapshot.parse(mGame.getJson(), saved);
            if (mSnapshot != null) return ContinueMode.RESTORE;
        }
        return ContinueMode.NONE;
    }

    @Override
    protected Runnable getContinueRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (mContinueMode == ContinueMode.RESUME) {
                    mGame.openKlondikePlayScreenResume();
                } else if (mContinueMode == ContinueMode.RESTORE && mSnapshot != null) {
                    mGame.openKlondikePlayScreenRestore(mSnapshot);
                } else {
                    mGame.open(ScreenType.KLONDIKE_PLAY_SETTINGS);
                }
            }
        };
    }

    @Override
    protected Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.KLONDIKE_PLAY_SETTINGS);
            }
        };
    }

    @Override
    protected Runnable getRulesRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.KLONDIKE_RULES);
            }
        };
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleSolitaireKlondike();
    }
}
