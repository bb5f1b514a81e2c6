/*
 * A scene2d image standing for one playing card: it holds an id, suit and rank, shows either a
 * face or a back region cut from the atlas manager, and remembers where inside itself it was
 * touched so a drag can keep that grab point under the pointer. The constructor loads the
 * textures, which also sets the drawable. After that, setFace, turnBack and turnFace each change
 * the flag and then redraw, so the drawable follows the flag. A saved position is kept apart from
 * the live one for callers to read back. Rank and suit comparisons delegate to CardRank and Suit
 * and return false for a null card.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;

@Deprecated
public abstract class CardBase extends Image {
    /**
     * Card size in stage units; both texture regions are cut to this size from the origin of their
     * atlas region.
     */
    public static final int WIDTH = 160;
    public static final int HEIGHT = 240;
    public static final float Y_OFFSET = 80.0f;

    protected static final String TAG = "CARD";

    private final int mId;
    private final Suit mSuit;
    private final CardRank mNominal;

    private TextureRegion mBackTexture;
    private TextureRegion mFaceTexture;

    private boolean mFace;
    /**
     * Touch point in the card's local coordinates, set on touch down and reset to zero on touch
     * up.
     */
    private float mTouchedX;
    private float mTouchedY;
    /**
     * Snapshot taken by savePosition; setPositionY keeps its X.
     */
    private float mSavedX;
    private float mSavedY;

    public CardBase(final int id, final Suit suit, final CardRank nominal, final AtlasManager am) {
        this.mId = id;
        this.mSuit = suit;
        this.mNominal = nominal;
        this.mFace = false;

        // The actor name is the rank symbol followed by the suit symbol, so mNominal and mSuit
        // must already be set here.
        setName(getSymbol());
        setBounds(0, 0, WIDTH, HEIGHT);

        // This also sets the drawable, and because mFace is false the card starts out showing its
        // back.
        loadTextures(am);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mTouchedX = x;
                mTouchedY = y;
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mTouchedX = 0;
                mTouchedY = 0;
            }
        });
    }

    /**
     * Builds a new drawable on each call, wrapping the region for the current side.
     */
    private void setTexture(){
        setDrawable(mFace ? new TextureRegionDrawable(mFaceTexture) : new TextureRegionDrawable(mBackTexture));
    }

    /**
     * Places the card so the grab point stays under (x, y). A card touched at (30, 50) local and
     * moved to (400, 300) ends at (370, 250). With no touch active the offset is zero.
     */
    public void changePosition(float x, float y) {
        setPosition(x - mTouchedX, y - mTouchedY);
    }

    public int getId() {
        return mId;
    }

    /**
     * Atlas lookup key: the rank label and the suit label joined by an underscore.
     */
    public String getKey(){
        return String.format("%s_%s", mNominal.getLabel(), mSuit.getLabel());
    }

    public CardRank getNominal() {
        return mNominal;
    }

    public float getSavedX(){
        return mSavedX;
    }

    public float getSavedY(){
        return  mSavedY;
    }

    public Suit getSuit() {
        return mSuit;
    }

    public String getSymbol(){
        return String.format("%s%s", mNominal.getSymbol(), mSuit.getSymbol());
    }

    public float getTouchedX(){
        return mTouchedX;
    }

    public float getTouchedY(){
        return mTouchedY;
    }

    public boolean isAce(){
        return mNominal == CardRank.ACE;
    }

    public boolean isFace(){
        return mFace;
    }

    public boolean isKing(){
        return mNominal == CardRank.KING;
    }

    /**
     * A null manager is logged and returns early, leaving any earlier regions and the drawable as
     * they were. Number ranks are looked up through the number-card region and all other ranks
     * through the card region, both keyed by getKey. The filter is set on the whole texture behind
     * each region, not only on this card's area.
     */
    public void loadTextures(final AtlasManager am) {
        if (am == null){
            Gdx.app.error(TAG, "loadTextures am is null");
            return;
        }

        this.mBackTexture = new TextureRegion(am.getCurrentBackTextureRegion(), 0, 0, WIDTH, HEIGHT);
        this.mBackTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.mFaceTexture = mNominal.isNumber() ? new TextureRegion(am.getNumberCardTextureRegion(getKey()), 0, 0, WIDTH, HEIGHT) :  new TextureRegion(am.getCardTextureRegion(getKey()), 0, 0, WIDTH, HEIGHT);
        this.mFaceTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        setTexture();
    }

    /**
     * Delegates to CardRank.isOlderThanOne with e's rank.
     */
    public boolean olderThenOne(final CardBase e){
        if (e == null) {
            return false;
        }

        return mNominal.isOlderThanOne(e.getNominal());
    }

    /**
     * Adds an opposite-colour suit test, which runs first and short-circuits the rank test.
     */
    public boolean olderThenOneDifferentColorSuit(final CardBase e){
        if (e == null) {
            return false;
        }

        return mSuit.isOppositeColor(e.getSuit()) && mNominal.isOlderThanOne(e.getNominal());
    }

    public boolean olderThenOneEqualsSuit(final CardBase e){
        if (e == null) {
            return false;
        }

        return mSuit == e.getSuit() && mNominal.isOlderThanOne(e.getNominal());
    }

    public void savePosition(){
        this.mSavedX = getX();
        this.mSavedY = getY();
    }

    public void setFace(final boolean f){
        this.mFace = f;
        setTexture();
    }

    /**
     * Moves vertically while keeping the saved X, then saves the result, so any unsaved horizontal
     * move is dropped.
     */
    public void setPositionY(final float y) {
       setPosition(mSavedX, y);
       savePosition();
    }

    public void turnBack(){
        this.mFace = false;
        setTexture();
    }

    public void turnFace(){
        this.mFace = true;
        setTexture();
    }

    /**
     * Mirror of the "older" checks, using CardRank.isYoungerThanOne.
     */
    public boolean underThenOneDifferentColorSuit(final CardBase e){
        if (e == null) {
            return false;
        }

        return mSuit.isOppositeColor(e.getSuit()) && mNominal.isYoungerThanOne(e.getNominal());
    }

    public boolean underThenOneEqualsSuit(final CardBase e){
        if (e == null) {
            return false;
        }

        return mSuit == e.getSuit() && mNominal.isYoungerThanOne(e.getNominal());
    }
}
