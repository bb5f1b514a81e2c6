/*
 * Checks that each settings screen stores the choice in PrefManager and that the game uses it
 * straight away. The tests pick the background, card back, card set, language and sound. Each test
 * taps a button by its child index and then inspects the stored preference and what the game
 * draws. Where the choice affects cards, a new Klondike deal is opened to check them.
 */
package y.kolyhanov.solitaire.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.after;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.PrefManager;
import y.kolyhanov.solitaire.TestGame;
import y.kolyhanov.solitaire.snapshot.DrawMode;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.Dialog;

/** Settings: each choice is stored in the preferences and used at once. */
public class SettingsTest {

    /**
     * Opens a settings screen, runs 0.6 seconds of frames so it is laid out, and returns it as a
     * ScreenComposite so the shared tables and title can be reached.
     */
    private static ScreenComposite open(CardGame game, ScreenType type) {
        game.open(type);
        TestGame.frames(game, 0.6f);
        return (ScreenComposite) game.getScreen();
    }

    private static void assertShows(TextureRegion expected, Card card) {
        // Compares the texture and the region's origin, which is enough to tell regions of one
        // atlas apart. Width and height are not compared.
        TextureRegion shown = ((TextureRegionDrawable) card.getDrawable()).getRegion();
        assertEquals(expected.getTexture(), shown.getTexture());
        assertEquals(expected.getRegionX(), shown.getRegionX());
        assertEquals(expected.getRegionY(), shown.getRegionY());
    }

    private static Card dealtCard(CardGame game, boolean face) {
        // Deals a new Klondike game, runs 3 seconds of frames so the deal ends, and returns the
        // first card whose face matches. It throws an AssertionError if no such card exists.
        game.openKlondikePlayScreenNew(DrawMode.ONE_CARD);
        TestGame.frames(game, 3f);
        for (Card card : TestGame.cards(((KlondikePlayScreen) game.getScreen()).mStage)) {
            if (card.isFace() == face) {
                return card;
            }
        }
        throw new AssertionError("no card with face " + face);
    }

    @Test
    public void backgroundIsStoredAndShown() {
        CardGame game = TestGame.startFresh();
        Texture first = game.getBackgroundManager().getTexture();
        // Buttons are indexed from 0 while the stored number starts at 1, so the third button
        // stores 3.
        TestGame.tap(open(game, ScreenType.BACKGROUND).tblButtons.getChildren().get(2));
        TestGame.frames(game, 1f);

        assertTrue(game.getScreen() instanceof SettingsScreen);
        assertEquals(3, new PrefManager().getBackground());
        FileTextureData shown = (FileTextureData) game.getBackgroundManager().getTexture().getTextureData();
        assertEquals("background_3.jpg", shown.getFileHandle().name());
        // libGDX sets a texture's handle to 0 when the texture is disposed, so this shows the
        // earlier background was released.
        assertEquals(0, first.getTextureObjectHandle());
    }

    @Test
    public void cardBackIsStoredAndDealt() {
        CardGame game = TestGame.startFresh();
        // The fifth button, at index 4, stores card back 5, and a face-down dealt card must show
        // that back.
        TestGame.tap(open(game, ScreenType.CARD_BACK).tblButtons.getChildren().get(4));
        TestGame.frames(game, 1f);

        assertEquals(5, new PrefManager().getCardBack());
        assertShows(game.getAtlasManager().getBackTextureRegion(5), dealtCard(game, false));
    }

    @Test
    public void cardSetIsStoredAndDealt() {
        CardGame game = TestGame.startFresh();
        // The card sets lie in the last child of the stage root. Each set is a group whose first
        // child is tapped, so the sixth set stores 6.
        Group sets = (Group) open(game, ScreenType.CARDS).mStage.getRoot().getChildren().peek();
        TestGame.tap(((Group) sets.getChildren().get(5)).getChildren().get(0));
        TestGame.frames(game, 1f);

        assertEquals(6, new PrefManager().getCards());
        Card card = dealtCard(game, true);
        assertShows(game.getAtlasManager().getCardTextureRegion(card.getNominal(), card.getSuit(), 6), card);
    }

    @Test
    public void languageIsStoredAndShown() {
        CardGame game = TestGame.startFresh();
        // The settings title starts in Russian. The second language button stores 1 and turns the
        // same title into English on the screen that is still shown.
        assertEquals("Настройки", open(game, ScreenType.SETTINGS).lblTitle.getText().toString());
        TestGame.tap(open(game, ScreenType.LANGUAGE).tblButtons.getChildren().get(1));
        TestGame.frames(game, 1f);

        assertEquals(1, new PrefManager().getLang());
        assertEquals("Settings", ((ScreenComposite) game.getScreen()).lblTitle.getText().toString());
        TextButton threeCards = (TextButton) open(game, ScreenType.KLONDIKE_PLAY_SETTINGS).tblButtons.getChildren().get(1);
        assertEquals("THREE CARDS", threeCards.getText().toString());
        game.openKlondikePlayScreenNew(DrawMode.ONE_CARD);
        KlondikePlayScreen play = (KlondikePlayScreen) game.getScreen();
        play.onNewAction();
        // The confirm dialog is the top child of the stage root, and its first child is the
        // question label.
        Dialog dialog = (Dialog) play.mStage.getRoot().getChildren().peek();
        assertEquals("Start a new game?", ((Label) dialog.getChildren().get(0)).getText().toString());
    }

    @Test
    public void soundIconTurnsSoundOffAndOn() {
        CardGame game = TestGame.startFresh();
        ImageButton sound = (ImageButton) open(game, ScreenType.SETTINGS).tblIcons.getChildren().get(0);
        // Drops any sound plays recorded before the tap, so only the plays below are counted.
        clearInvocations(TestGame.SOUND);

        TestGame.tap(sound);
        assertTrue(sound.isChecked());
        assertTrue(new PrefManager().isSoundOff());
        game.playCardMoveSound();
        // after(300).never() waits 300 ms and fails if the muted game played anything in that
        // time.
        verify(TestGame.SOUND, after(300).never()).play(anyFloat());

        TestGame.tap(sound);
        game.playCardMoveSound();
        // timeout(1000) passes as soon as one play is seen within a second of unmuting.
        verify(TestGame.SOUND, timeout(1000)).play(anyFloat());
    }
}
