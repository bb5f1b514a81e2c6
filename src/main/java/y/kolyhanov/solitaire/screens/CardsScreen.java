/*
 * Previews six card-face designs and lets the player pick one. Each design is a group of four
 * overlapping cards (ace, king, queen, jack) fanned out diagonally, and the six groups sit in two
 * columns and three rows inside one container. Touching any card of a group stores that design's
 * index through the atlas manager, plays the out animation and opens settings. The container fades
 * in and out together with the base class animations.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.card.CardRank;
import y.kolyhanov.solitaire.card.Suit;
import y.kolyhanov.solitaire.views.Card;

/**
 * <p>CardsScreen Cards screen</p>
 */
public class CardsScreen extends ScreenComposite {

    /**
     * Holds all six preview groups, so the in and out animations can fade them as one actor.
     */
    private final WidgetGroup wgCards;

    /**
     * <p>CardsScreen Creating new instance</p>
     *
     * @param game an Instance of CardGame
     */
    public CardsScreen(final CardGame game) {
        super(game);

        wgCards = new WidgetGroup();

        // Design indices 1 to 6; where each group is placed is decided by the switch in
        // createWidgetGroup.
        wgCards.addActor(createWidgetGroup(1));
        wgCards.addActor(createWidgetGroup(2));
        wgCards.addActor(createWidgetGroup(3));
        wgCards.addActor(createWidgetGroup(4));

        wgCards.addActor(createWidgetGroup(5));
        wgCards.addActor(createWidgetGroup(6));

        mStage.addActor(wgCards);
    }

    /**
     * <p>createImageButton Creating new ImageButton</p>
     *
     * @param rank        a rank
     * @param suit        a suit
     * @param cardsIndex a Card index
     * @return new ImageButton
     */
    private ImageButton createImageButton(final CardRank rank, final Suit suit, final int cardsIndex) {
        // The same rank and suit are drawn in the style of the given design index.
        final TextureRegion textureRegion = mGame.getAtlasManager().getCardTextureRegion(rank, suit, cardsIndex);

        final GLTexture texture = textureRegion.getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        final ImageButton button = new ImageButton(new TextureRegionDrawable(textureRegion));
        button.setSize(Card.WIDTH, Card.HEIGHT);

        // Each higher layer moves 40 right and 10 up: ace at (0,0), king at (40,10), queen at
        // (80,20) and jack at (120,30). Other ranks are never passed here and would stay at (0,0).
        switch (rank) {
            case ACE: {
                button.setPosition(0, 0);
                break;
            }

            case KING: {
                button.setPosition(40, 10);
                break;
            }

            case QUEEN: {
                button.setPosition(40 * 2, 10 * 2);
                break;
            }

            case JACK: {
                button.setPosition(40 * 3, 10 * 3);
                break;
            }
        }

        return button;
    }

    /**
     * <p>createWidgetGroup Creating new WidgetGroup</p>
     *
     * @param cardsIndex a cards index
     * @return a WidgetGroup
     */
    private WidgetGroup createWidgetGroup(final int cardsIndex) {
        final WidgetGroup wgCard = new WidgetGroup();

        // Cards are added ace first and jack last, so the jack is drawn on top of the fan.
        wgCard.addActor(createImageButton(CardRank.ACE, Suit.SPADES, cardsIndex));
        wgCard.addActor(createImageButton(CardRank.KING, Suit.SPADES, cardsIndex));
        wgCard.addActor(createImageButton(CardRank.QUEEN, Suit.HEARTS, cardsIndex));
        wgCard.addActor(createImageButton(CardRank.JACK, Suit.CLUBS, cardsIndex));

        // The listener sits on the group, not on the buttons, so a touch on any of the four cards
        // bubbles up and selects the whole design.
        wgCard.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mGame.getAtlasManager().setCardsIndex(cardsIndex);
                setAnimationOut(new Runnable() {
                    @Override
                    public void run() {
                        mGame.open(ScreenType.SETTINGS);
                    }
                });

                return true;
            }
        });

        // Groups are placed relative to the stage centre as read at construction time. The left
        // column is at x = w/2 - 360 and the right one at w/2 + 40, because 120 / 3 is integer
        // division and gives 40. The rows are at y = h/2 + 180, h/2 - 180 and h/2 - 540. For a
        // 1080-wide stage that puts the columns at x = 180 and x = 580. Any other index keeps the
        // group at (0,0).
        switch (cardsIndex) {
            case 1: {
                wgCard.setPosition(mStage.getWidth() / 2 - 120 * 3, mStage.getHeight() / 2 + 240 * 0.75f);

                break;
            }

            case 2: {
                wgCard.setPosition(mStage.getWidth() / 2 + 120 / 3, mStage.getHeight() / 2 + 240 * 0.75f);

                break;
            }

            case 3: {
                wgCard.setPosition(mStage.getWidth() / 2 - 120 * 3, mStage.getHeight() / 2 - 240 * 0.75f);

                break;
            }

            case 4: {
                wgCard.setPosition(mStage.getWidth() / 2 + 120 / 3, mStage.getHeight() / 2 - 240 * 0.75f);

                break;
            }

            case 5: {
                wgCard.setPosition(mStage.getWidth() / 2 - 120 * 3, mStage.getHeight() / 2 - 240 * 0.75f * 3);

                break;
            }

            case 6: {
                wgCard.setPosition(mStage.getWidth() / 2 + 120 / 3, mStage.getHeight() / 2 - 240 * 0.75f * 3);

                break;
            }
        }

        return wgCard;
    }

    @Override
    protected String getTitle() {
        return mGame.getLanguageManager().getTitleCards();
    }

    @Override
    protected Runnable runBack() {
        return new Runnable() {
            @Override
            public void run() {
                mGame.open(ScreenType.SETTINGS);
            }
        };
    }

    @Override
    protected void setAnimationIn() {
        super.setAnimationIn();

        // The alpha is reset to 0 first so every show fades in from fully transparent.
        wgCards.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
    }

    @Override
    protected void setAnimationOut(Runnable runnable) {
        super.setAnimationOut(runnable);

        // The container fades out in parallel with the base out animation and does not delay the
        // runnable.
        wgCards.addAction(Actions.fadeOut(0.5f, Interpolation.exp5Out));
    }

    @Override
    protected boolean showBack() {
        return true;
    }
}
