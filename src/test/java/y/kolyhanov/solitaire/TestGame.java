package y.kolyhanov.solitaire;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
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
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.IntBuffer;

import org.mockito.stubbing.Answer;

/**
 * Runs CardGame headless on the test thread, as the desktop launcher joins it, with the real
 * assets: a GL that reports every shader as compiled, a 540 x 960 window and frames of 0.1 s.
 */
public final class TestGame {

    public static final float FRAME = 0.1f;
    /** Every sound the game loads; a missing file fails the load. */
    public static final Sound SOUND = mock(Sound.class);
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
        return restart();
    }

    /** A new game that keeps the saved settings and games, as after closing the app. */
    public static CardGame restart() {
        setUp();
        CardGame game = new CardGame(new DesktopLauncher());
        game.create();
        frames(game, 6f);
        return game;
    }

    public static void frames(CardGame game, float seconds) {
        for (float time = 0; time < seconds; time += FRAME) {
            game.render();
        }
    }

    /** A touch down and up on the middle of the actor, through its stage. */
    public static void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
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
