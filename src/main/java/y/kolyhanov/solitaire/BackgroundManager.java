/*
 * Keeps the game background as a single TextureRegionDrawable whose image is a JPEG picked by the
 * background index stored in PrefManager. The constructor builds it from the current preference,
 * set swaps a new texture into that same drawable, and dispose releases whatever texture it holds
 * at that moment. Because the drawable object itself never changes, anything that took it from get
 * goes on showing the latest background.
 */
package y.kolyhanov.solitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

public class BackgroundManager implements Disposable {
    private final PrefManager mPrefManager;
    private TextureRegionDrawable mDrawable;

    public BackgroundManager(PrefManager prefManager) {
        mPrefManager = prefManager;
        // createDrawable reads the preference here, so prefManager must be usable before
        // construction.
        mDrawable = createDrawable();
    }


    @Override
    public void dispose() {
        // Only the current texture is left to release, since each replaced one was disposed in
        // set.
        mDrawable.getRegion().getTexture().dispose();
    }

    public TextureRegionDrawable get() {
        return mDrawable;
    }

    public Texture getTexture() {
        return mDrawable.getRegion().getTexture();
    }

    /**
     * Indexes 2 to 12 load background_N.jpg, so 7 loads background_7.jpg; 1 and any value outside
     * that range, such as 0 or 13, load background_1.jpg. Each call creates a new Texture that the
     * caller must dispose.
     */
    private TextureRegionDrawable createDrawable() {
        switch (mPrefManager.getBackground()) {
            case 2:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_2.jpg"))));
            case 3:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_3.jpg"))));
            case 4:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_4.jpg"))));
            case 5:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_5.jpg"))));
            case 6:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_6.jpg"))));
            case 7:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_7.jpg"))));
            case 8:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_8.jpg"))));
            case 9:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_9.jpg"))));
            case 10:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_10.jpg"))));
            case 11:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_11.jpg"))));
            case 12:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_12.jpg"))));
            default:
                return new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("background_1.jpg"))));
        }
    }

    public void set(int index) {
        // Only when setBackground returns true, the old texture is released and the one drawable,
        // which every screen holds, takes the new one.
        if (mPrefManager.setBackground(index)) {
            // The old texture is disposed while the drawable still points at it, before the new
            // one is loaded.
            getTexture().dispose();
            // The freshly created drawable only carries the new region; its texture now lives in
            // mDrawable and is released by the next set or by dispose.
            mDrawable.setRegion(createDrawable().getRegion());
        }
    }
}
