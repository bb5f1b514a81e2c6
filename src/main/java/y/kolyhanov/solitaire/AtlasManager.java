/*
 * Resolves every texture region the game draws from one TextureAtlas, loaded from cards.pack when
 * the manager is constructed. Card faces and card backs come in indexed variants, and the index is
 * read from PrefManager on each lookup, so the setters only store a new index and the next lookup
 * picks it up. Lookups go through findRegion, which returns null when no region matches; only the
 * two preference-based card getters log that case.
 */
package y.kolyhanov.solitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;

public class AtlasManager implements Disposable {
    public static final String ATLAS_PACK = "cards.pack";
    public static final String BACKGROUND_SMALL_TEXTURE_NAME = "background_small";
    public static final String BACK_TEXTURE_NAME = "back";

    /**
     * Owned here and released in dispose, after which every region handed out is unusable; nothing
     * is cached, so each getter searches the atlas again.
     */
    private final TextureAtlas mAtlas;
    private final PrefManager mPrefManager;

    public AtlasManager(PrefManager prefManager) {
        mPrefManager = prefManager;
        mAtlas = new TextureAtlas(ATLAS_PACK);
    }

    @Override
    public void dispose() {
        mAtlas.dispose();
    }

    public TextureRegion getAcePlaceRegion() {
        return mAtlas.findRegion("ace_place");
    }

    /**
     * Builds the name as the rank label, an underscore and the suit label, then uses the card set
     * index directly for face ranks but routes number ranks through getNumberRegion.
     */
    public TextureRegion getCardTextureRegion(CardRank cardRank, Suit suit, int cards) {
        String name = String.format("%s_%s", cardRank.getLabel(), suit.getLabel());
        if (cardRank.isNumber()) {
            return getNumberRegion(name, cards);
        } else {
            return mAtlas.findRegion(name, cards);
        }
    }

    // Number cards only have their own regions for card sets 5 and 6; other sets share the unindexed one.
    private TextureRegion getNumberRegion(String name, int cards) {
        switch (cards) {
            case 5:
                return mAtlas.findRegion(name, 5);
            case 6:
                return mAtlas.findRegion(name, 6);
            default:
                // Index -1 matches a region packed without a numeric suffix, so in set 3 a number
                // card resolves to the shared unindexed region, while set 5 gets its own.
                return mAtlas.findRegion(name, -1);
        }
    }

    public TextureRegion getCurrentBackTextureRegion() {
        return mAtlas.findRegion(BACK_TEXTURE_NAME, mPrefManager.getCardBack());
    }

    public TextureRegion getBackTextureRegion(int index) {
        return mAtlas.findRegion(BACK_TEXTURE_NAME, index);
    }

    /**
     * Looks up by the stored card set index with no number-card fallback, and returns null after
     * logging when no region has that name and index.
     */
    public TextureRegion getCardTextureRegion(String name) {
        TextureAtlas.AtlasRegion region = mAtlas.findRegion(name, mPrefManager.getCards());
        if (region == null) {
            Gdx.app.error("ATLAS", name + " is null");
        }
        return region;
    }

    public TextureRegion getNumberCardTextureRegion(String name) {
        TextureRegion region = getNumberRegion(name, mPrefManager.getCards());
        if (region == null) {
            Gdx.app.error("ATLAS", name + " is null");
        }
        return region;
    }

    public TextureRegion getDescPlaceRegion() {
        return mAtlas.findRegion("desc_place");
    }

    public TextureRegion getKingPlaceRegion() {
        return mAtlas.findRegion("king_place");
    }

    public TextureRegion getMenuButtonDown() {
        return mAtlas.findRegion("menu_button_down");
    }

    public TextureRegion getMenuButtonUp() {
        return mAtlas.findRegion("menu_button_up");
    }

    public TextureRegion getPlaceRegion() {
        return mAtlas.findRegion("place");
    }

    public TextureRegion getBackgroundSmallRegion(int index) {
        return mAtlas.findRegion(BACKGROUND_SMALL_TEXTURE_NAME, index);
    }

    public TextureRegion getTextureRegion(String regionName) {
        return mAtlas.findRegion(regionName);
    }

    /**
     * Only a count of 1 selects dist_three; every other value, including 0 or 3, selects dist_one.
     */
    public TextureRegion getDistCardCountButton(int count) {
        if (count == 1) {
            return mAtlas.findRegion("dist_three");
        } else {
            return mAtlas.findRegion("dist_one");
        }
    }

    /**
     * Maps 1 to re_dist_three and 2 to re_dist_inf; any other count, such as 0 or 3, falls through
     * to re_dist_one.
     */
    public TextureRegion getReDistCountButton(int count) {
        if (count == 1) {
            return mAtlas.findRegion("re_dist_three");
        } else if (count == 2) {
            return mAtlas.findRegion("re_dist_inf");
        } else {
            return mAtlas.findRegion("re_dist_one");
        }
    }

    public void setCardBackIndex(int index) {
        mPrefManager.setCardBack(index);
    }

    public void setCardsIndex(int index) {
        mPrefManager.setCards(index);
    }
}
