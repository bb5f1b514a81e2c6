package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import y.kolyhanov.solitaire.CardGame;

/**
 * Base of every screen: a libGDX screen that also takes input, with the game it belongs to.
 */
public abstract class ScreenBase extends InputAdapter implements Screen {

    protected final CardGame mGame;

    public ScreenBase(CardGame game) {
        mGame = game;
    }

    @Override
    public void show() {
    }

    /**
     * Clears the screen; subclasses draw their stage after it.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
