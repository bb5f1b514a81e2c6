/*
 * Starts a fresh CardGame and checks which screen class is current after each switch. One test
 * opens every menu screen in turn, giving frames between opens so each switch can finish, and then
 * starts both play screens. The other test checks what onPause leaves in SnapshotStore, first with
 * no game under way and then during a Spider game.
 */
package y.kolyhanov.solitaire.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.SnapshotStore;
import y.kolyhanov.solitaire.TestGame;
import y.kolyhanov.solitaire.action.Difficulty;
import y.kolyhanov.solitaire.action.SolitaireSnapshot;
import y.kolyhanov.solitaire.snapshot.DrawMode;

/** Start: the splash leads to the main menu, and every screen opens with the real assets. */
public class GameStartTest {

    @Test
    public void splashLeadsToTheMenuAndEveryScreenOpens() {
        // The first assertion expects startFresh to have passed the splash already and to be
        // showing MenuScreen.
        CardGame game = TestGame.startFresh();
        assertTrue(game.getScreen() instanceof MenuScreen);

        // A LinkedHashMap keeps insertion order, so the screens open in the listed order, and
        // MENU, put last, returns to the menu before the play screens open.
        Map<ScreenType, Class<?>> screens = new LinkedHashMap<>();
        screens.put(ScreenType.SETTINGS, SettingsScreen.class);
        screens.put(ScreenType.CARDS, CardsScreen.class);
        screens.put(ScreenType.CARD_BACK, CardBackScreen.class);
        screens.put(ScreenType.BACKGROUND, BackgroundScreen.class);
        screens.put(ScreenType.LANGUAGE, LanguageScreen.class);
        screens.put(ScreenType.KLONDIKE_MENU, KlondikeMenuScreen.class);
        screens.put(ScreenType.KLONDIKE_PLAY_SETTINGS, KlondikePlaySettingsScreen.class);
        screens.put(ScreenType.KLONDIKE_RULES, KlondikeRulesScreen.class);
        screens.put(ScreenType.SPIDER_MENU, SpiderMenuScreen.class);
        screens.put(ScreenType.SPIDER_PLAY_SETTINGS, SpiderPlaySettingsScreen.class);
        screens.put(ScreenType.SPIDER_RULES, SpiderRulesScreen.class);
        screens.put(ScreenType.FINISH, FinishScreen.class);
        screens.put(ScreenType.ADS_LOADING, AdsLoadingScreen.class);
        screens.put(ScreenType.MENU, MenuScreen.class);
        for (Map.Entry<ScreenType, Class<?>> entry : screens.entrySet()) {
            game.open(entry.getKey());
            // 0.3 seconds of frames lets the switch run before the current screen's class is
            // compared.
            TestGame.frames(game, 0.3f);
            assertEquals(entry.getValue(), game.getScreen().getClass());
        }

        game.openKlondikePlayScreenNew(DrawMode.ONE_CARD);
        TestGame.frames(game, 1f);
        assertTrue(game.getScreen() instanceof KlondikePlayScreen);
        game.openSpiderPlayScreenNew(Difficulty.FOUR_SUITS);
        TestGame.frames(game, 1f);
        assertTrue(game.getScreen() instanceof SpiderPlayScreen);
    }

    @Test
    public void pauseSavesTheGameOnlyWhileItIsPlayed() {
        CardGame game = TestGame.startFresh();
        // Paused on the menu with nothing played, the stored Klondike snapshot is expected to stay
        // the empty string.
        game.onPause();
        assertEquals("", SnapshotStore.loadKlondike());

        game.openSpiderPlayScreenNew(Difficulty.ONE_SUIT);
        TestGame.frames(game, 4f);
        game.onPause();
        // A fresh Spider deal leaves 50 cards in the stock, so the reloaded snapshot must show 50.
        // The Klondike entry must still be empty, because only Spider was played.
        assertEquals(50, SolitaireSnapshot.fromJson(game.getJson(), SnapshotStore.loadSpider()).getStock().size());
        assertEquals("", SnapshotStore.loadKlondike());
    }
}
