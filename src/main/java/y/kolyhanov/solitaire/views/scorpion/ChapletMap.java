/*
 * Holds the seven columns keyed by PileKind and moves cards between them. It handles drops, the
 * two deals from a BackStack, animated returns and undo. Each operation updates the column model
 * at once, then starts scene2d move actions. Every animated card goes into the shared
 * mAnimatedCards, and the matching listener callback fires only when that set becomes empty, so
 * animations started by overlapping calls finish together. Card positions are saved only after an
 * animation lands, which is what handleReturnCard later moves back to.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.math.Interpolation;

import java.util.HashMap;

import y.kolyhanov.solitaire.slot.PileKind;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ChapletMap extends HashMap<PileKind, Chaplet> {
    /**
     * The full deal uses seven rows of seven cards.
     */
    private static int FULL_DISTRIBUTE_SIZE = 7 * 7;
    private static int LAST_DISTRIBUTE_SIZE = 3;

    /**
     * Target column for each dealt card by index; index i goes to column i % 7, so the deal runs
     * row by row across the seven columns.
     */
    private static int[] cChapletIds = new int[]{0, 1, 2, 3, 4, 5, 6,
            0, 1, 2, 3, 4, 5, 6,
            0, 1, 2, 3, 4, 5, 6,
            0, 1, 2, 3, 4, 5, 6,
            0, 1, 2, 3, 4, 5, 6,
            0, 1, 2, 3, 4, 5, 6,
            0, 1, 2, 3, 4, 5, 6};

    /**
     * Face state for each dealt card. In the first three rows, columns 0–3 are face-down, so those
     * four columns each get three face-down cards and four face-up ones.
     */
    private static boolean[] cCardFace = new boolean[]{false, false, false, false, true, true, true,
            false, false, false, false, true, true, true,
            false, false, false, false, true, true, true,
            true, true, true, true, true, true, true,
            true, true, true, true, true, true, true,
            true, true, true, true, true, true, true,
            true, true, true, true, true, true, true};

    public interface ChapletListener {
        void onChapletCardAdd(Action undoAction, boolean isGameFinished);

        void onChapletReturnCards();
        
        void onFullDistribution();

        void onLastDistribution(Action undoAction);
    }

    private final ChapletListener mListener;
    /**
     * Cards whose move animation is still running; shared by every animated operation in this
     * class.
     */
    private final CardArray mAnimatedCards;

    public ChapletMap(ChapletListener aListener) {
        super();
        
        mListener = aListener;
        mAnimatedCards = new CardArray(FULL_DISTRIBUTE_SIZE);
    }

    public static ChapletMap createMap(ChapletListener aListener, float aHeight) {
        ChapletMap map = new ChapletMap(aListener);
        map.put(PileKind.CHAPLET_0, new Chaplet(PileKind.CHAPLET_0, aHeight));
        map.put(PileKind.CHAPLET_1, new Chaplet(PileKind.CHAPLET_1, aHeight));
        map.put(PileKind.CHAPLET_2, new Chaplet(PileKind.CHAPLET_2, aHeight));
        map.put(PileKind.CHAPLET_3, new Chaplet(PileKind.CHAPLET_3, aHeight));
        map.put(PileKind.CHAPLET_4, new Chaplet(PileKind.CHAPLET_4, aHeight));
        map.put(PileKind.CHAPLET_5, new Chaplet(PileKind.CHAPLET_5, aHeight));
        map.put(PileKind.CHAPLET_6, new Chaplet(PileKind.CHAPLET_6, aHeight));
        return map;
    }

    /**
     * Maps an index to its column, and any index outside 0–6 falls back to CHAPLET_0.
     */
    private Chaplet getChaplet(int i) {
        PileKind place;
        switch (i) {
            case 0:
                place = PileKind.CHAPLET_0;
                break;
            case 1:
                place = PileKind.CHAPLET_1;
                break;
            case 2:
                place = PileKind.CHAPLET_2;
                break;
            case 3:
                place = PileKind.CHAPLET_3;
                break;
            case 4:
                place = PileKind.CHAPLET_4;
                break;
            case 5:
                place = PileKind.CHAPLET_5;
                break;
            case 6:
                place = PileKind.CHAPLET_6;
                break;
            default:
                place = PileKind.CHAPLET_0;
                break;
        }
        return get(place);
    }

    /**
     * True only when exactly four columns report a 13-card group.
     */
    private boolean isFinishGame() {
        int finished = 0;
        for (Chaplet chaplet : this.values()) {
            if (chaplet.isFinished()) {
                finished++;
            }
        }
        return finished == 4;
    }

    /**
     * Tries each column other than the card's own, in HashMap iteration order, and moves the card
     * with its children into the first one that accepts it. Returns false and changes nothing if
     * none accepts it.
     */
    public boolean addCard(Card card) {
        Action undoAction;
        for (Chaplet chaplet : this.values()) {
            if (card.getPlace() != chaplet.getPlace()) {
                if (chaplet.access(card)) {
                    Chaplet oldChaplet = get(card.getPlace());
                    // The card is removed first so the source column can flip its new bottom card,
                    // which is stored in the undo action.
                    Card facingCard = oldChaplet.removeCard(card);
                    CardArray cards = card.getWithChildren();
                    // The moved cards are unlinked, then appended one by one, so Chaplet.addCard
                    // re-parents each under the new bottom card. Each card is placed at getChildY
                    // before it is added, because adding moves that y down.
                    cards.unParent();
                    for (Card child : cards) {
                        child.setPosition(chaplet.getX(), chaplet.getChildY());
                        child.savePosition();
                        chaplet.addCard(child);
                    }
                    chaplet.updateZIndexTouchable();
                    // Built after the move, so getWithChildren returns the chain as it now hangs
                    // in the target column.
                    undoAction = new Action(card.getWithChildren(), oldChaplet.getPlace(), chaplet.getPlace());
                    undoAction.setFacingCard(facingCard);
                    mListener.onChapletCardAdd(undoAction, isFinishGame());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every column writes into the same array in turn.
     */
    public void calcPoint(int[] aLine) {
        for (Chaplet chaplet : this.values()) {
            chaplet.calcPoint(aLine);
        }
    }

    public void defineChildY(PileKind aPlace) {
        if (this.containsKey(aPlace)) {
            get(aPlace).definePositionsAndChildY();
        }
    }

    /**
     * Runs only when more than 49 cards remain. All columns are cleared, then 49 cards are popped
     * and assigned, each with a delay of i × 0.05 s, so the last card starts after 2.4 s.
     */
    public void fullDistribution(BackStack aBackStack) {
        if (aBackStack.getSize() > FULL_DISTRIBUTE_SIZE) {
            for (final Chaplet chaplet : values()) {
                chaplet.clear();
            }
            for (int i = 0; i < FULL_DISTRIBUTE_SIZE; i++) {
                final Card card = aBackStack.pop();
                final Chaplet chaplet = getChaplet(cChapletIds[i]);
                boolean isFace = cCardFace[i];
                // The target is read before addCard, which moves the column's next y down for the
                // following card.
                float finalX = chaplet.getX();
                float finalY = chaplet.getChildY();
                card.setFace(isFace);
                chaplet.addCard(card);
                mAnimatedCards.add(card);
                final int zIndex = i;
                card.addAction(sequence(
                        delay(i * 0.05f),
                        moveTo(finalX, finalY, 0.3f, Interpolation.exp5In),
                        run(new Runnable() {
                            public void run() {
                                card.savePosition();
                                card.setZIndex(zIndex); // update zIndex
                                mAnimatedCards.removeValue(card, true);
                                // When the last dealt card lands, every column's touchable state
                                // is rebuilt before the listener is told.
                                if (mAnimatedCards.size == 0) {
                                    for (Chaplet chaplet : values()) {
                                        chaplet.defineTouchable();
                                    }
                                    mListener.onFullDistribution();
                                }
                            }
                        })
                ));
            }
        }
    }
    
    /**
     * Animates the card and each of its descendants back to their saved positions at the same
     * time. The column comes from the card's own place, and it refreshes z-order and touch state
     * once all pending animations end.
     */
    public void handleReturnCard(Card card) {
        final Chaplet chaplet = get(card.getPlace());
        while (card != null) {
            mAnimatedCards.add(card);
            final Card localCard = card;
            card.addAction(sequence(
                    moveTo(card.getSavedX(), card.getSavedY(), 0.2f, Interpolation.exp5In),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            mAnimatedCards.removeValue(localCard, true);
                            if (mAnimatedCards.size == 0) {
                                chaplet.updateZIndexTouchable();
                                mListener.onChapletReturnCards();
                            }
                        }
                    })
            ));
            card = card.getChild();
        }
    }

    /**
     * Runs only when exactly three cards remain. Card i goes face-up to column i, so only the
     * first three columns get one, and each move is recorded in a single Action handed to the
     * listener for undo.
     */
    public void lastDistribution(BackStack aBackstack) {
        if (aBackstack.getSize() == LAST_DISTRIBUTE_SIZE) {
            final Action action = new Action();
            for (int i = 0; i < LAST_DISTRIBUTE_SIZE; i++) {
                final Card card = aBackstack.pop();
                final Chaplet chaplet = getChaplet(i);
                float finalX = chaplet.getX();
                float finalY = chaplet.getChildY();
                card.setFace(true); // turn card on face
                chaplet.addCard(card);
                mAnimatedCards.add(card);
                action.addDistributeCard(card, chaplet.getPlace());
                card.addAction(sequence(
                        delay(i * 0.05f),
                        moveTo(finalX, finalY, 0.3f, Interpolation.exp5In),
                        run(new Runnable() {
                            public void run() {
                                card.savePosition();
                                chaplet.updateZIndexTouchable();
                                mAnimatedCards.removeValue(card, true);
                                if (mAnimatedCards.size == 0) {
                                    mListener.onLastDistribution(action);
                                }
                            }
                        })
                ));
            }
        }
    }

    /**
     * Does nothing for a key not in the map, and the card that removeCard may turn face-up is not
     * passed on.
     */
    public void removeChapletCard(PileKind aChaplet, Card aCard) {
        if (containsKey(aChaplet)) {
            get(aChaplet).removeCard(aCard);
        }
    }

    /**
     * Puts the given cards back into a column for undo. Each is appended at the column's current
     * next y, and the delays step by 0.1 s per card.
     */
    public void undoCards(CardArray cards, PileKind aChaplet) {
        cards.unParent();
        final Chaplet chaplet = get(aChaplet);
        int i = 0;
        for (Card card : cards) {
            // Brought to front so it is drawn above other cards while it moves.
            card.toFront();
            final Card localCard = card;
            float finalX = chaplet.getX();
            float finalY = chaplet.getChildY();
            chaplet.addCard(card);
            mAnimatedCards.add(card);
            card.addAction(sequence(
                    delay(i * 0.1f),
                    moveTo(finalX, finalY, 0.3f, Interpolation.exp5In),
                    run(new Runnable() {
                        public void run() {
                            localCard.savePosition();
                            chaplet.updateZIndexTouchable();
                            mAnimatedCards.removeValue(localCard, true);
                            if (mAnimatedCards.size == 0) {
                                mListener.onChapletReturnCards();
                            }
                        }
                    })
            ));
            i++;
        }
    }
}
