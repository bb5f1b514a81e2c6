package y.kolyhanov.solitaire;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mockito.stubbing.Answer;

import y.kolyhanov.solitaire.card.CardPlace;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.Dialog;

/**
 * Runs CardGame headless on the test thread, as the desktop launcher joins it, with the real
 * assets: a GL that reports every shader as compiled, a 540 x 960 window and frames of 0.1 s.
 */
public final class TestGame {

    public static final float FRAME = 0.1f;
    /** Every sound the game loads; a missing file fails the load. */
    public static final Sound SOUND = mock(Sound.class);
    /** The desktop launcher's controller, watched for the ads the game shows. */
    public static final DesktopLauncher CONTROLLER = spy(new DesktopLauncher());
    private static HeadlessApplication app;

    private TestGame() {
    }

    /** A new game with no saved settings or games, shown at its main menu. */
    public static CardGame startFresh() {
        setUp();
        Gdx.app.getPreferences("example.solitaire").clear();
        Gdx.app.getPreferences("example.solitaire").flush();
        Gdx.files.local("klondike.txt").delete();
        Gdx.files.local("spider.txt").delete();
        clearInvocations(CONTROLLER);
        return restart();
    }

    /** A new game that keeps the saved settings and games, as after closing the app. */
    public static CardGame restart() {
        setUp();
        CardGame game = new CardGame(CONTROLLER);
        game.create();
        frames(game, 6f);
        return game;
    }

    public static void frames(CardGame game, float seconds) {
        for (float time = 0; time < seconds; time += FRAME) {
            game.render();
        }
    }

    /** The screens shown one after another while the game runs for the given time. */
    public static List<Class<?>> screensShown(CardGame game, float seconds) {
        List<Class<?>> shown = new ArrayList<>();
        for (float time = 0; time < seconds; time += FRAME) {
            if (shown.isEmpty() || shown.get(shown.size() - 1) != game.getScreen().getClass()) {
                shown.add(game.getScreen().getClass());
            }
            game.render();
        }
        return shown;
    }

    /** A touch down and up on the middle of the actor, through its stage. */
    public static void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /**
     * Drags the actor by a point near its top edge, which stays visible when cards overlap, and
     * lets it go where its middle is on the given point of its stage.
     */
    public static void drag(Actor actor, float stageX, float stageY) {
        Stage stage = actor.getStage();
        Vector2 grab = new Vector2(actor.getWidth() / 2, actor.getHeight() - 20);
        Vector2 from = stage.stageToScreenCoordinates(actor.localToStageCoordinates(grab.cpy()));
        stage.touchDown((int) from.x, (int) from.y, 0, 0);
        Vector2 to = stage.stageToScreenCoordinates(new Vector2(stageX, stageY + grab.y - actor.getHeight() / 2));
        stage.touchDragged((int) to.x, (int) to.y, 0);
        stage.touchUp((int) to.x, (int) to.y, 0, 0);
    }

    /** Every card on the stage. */
    public static List<Card> cards(Stage stage) {
        List<Card> cards = new ArrayList<>();
        collect(stage.getRoot(), cards);
        return cards;
    }

    private static void collect(Group group, List<Card> cards) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Card) {
                cards.add((Card) actor);
            } else if (actor instanceof Group) {
                collect((Group) actor, cards);
            }
        }
    }

    /** The cards that lie at the place. */
    public static List<Card> at(Stage stage, CardPlace place) {
        List<Card> cards = new ArrayList<>();
        for (Card card : cards(stage)) {
            if (card.getPlace() == place) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** Where each card lies, whether it shows its face, and where it is drawn. */
    public static Map<Integer, String> layout(Stage stage) {
        Map<Integer, String> layout = new HashMap<>();
        for (Card card : cards(stage)) {
            layout.put(card.getId(), card.getPlace() + " " + card.isFace() + " " + card.getX() + "," + card.getY());
        }
        return layout;
    }

    /** Taps OK or Cancel on the dialog that the stage shows. */
    public static void answerDialog(CardGame game, Stage stage, boolean ok) {
        answerDialog(game, stage, ok, 4f);
    }

    /** Taps OK or Cancel on the dialog that the stage shows, then runs the game for the given time. */
    public static void answerDialog(CardGame game, Stage stage, boolean ok, float seconds) {
        frames(game, 0.2f);
        for (Actor actor : stage.getRoot().getChildren()) {
            if (actor instanceof Dialog) {
                tap(((Group) actor).getChildren().get(ok ? 2 : 1));
                frames(game, seconds);
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    public static Card card(Stage stage, int id) {
        for (Card card : cards(stage)) {
            if (card.getId() == id) {
                return card;
            }
        }
        throw new AssertionError("no card " + id);
    }

    private static void setUp() {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".solitaire-test/";
            app = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        Gdx.app = app;
        GL20 gl = mock(GL20.class, (Answer<Object>) invocation -> {
            String name = invocation.getMethod().getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = invocation.getArgument(1);
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                    ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                }
                return null;
            }
            Class<?> type = invocation.getMethod().getReturnType();
            return type == int.class ? 1 : type == boolean.class ? Boolean.FALSE : null;
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(540);
        when(graphics.getHeight()).thenReturn(960);
        when(graphics.getBackBufferWidth()).thenReturn(540);
        when(graphics.getBackBufferHeight()).thenReturn(960);
        when(graphics.getDeltaTime()).thenReturn(FRAME);
        when(graphics.getGL20()).thenReturn(gl);
        Gdx.graphics = graphics;
        Audio audio = mock(Audio.class);
        when(audio.newSound(any(FileHandle.class))).thenAnswer(invocation -> {
            ((FileHandle) invocation.getArgument(0)).readBytes();
            return SOUND;
        });
        Gdx.audio = audio;
    }
}
