/*
 * Holds the ten Spider piles keyed by Place and runs the animated moves onto them: the opening
 * deal, the ten-card deal from the back stack, and the return of cards on undo. Each move adds its
 * cards to their piles at once, so pile state is final before any animation plays. Each card is
 * also tracked in mAnimatedCards, and each completion callback removes its own card. The callback
 * that empties the set lays out the piles and notifies the listener. Because all moves share that
 * one set, the listener fires only when no card of any move is still tracked.
 */
package y.kolyhanov.solitaire.views.spider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;

import y.kolyhanov.solitaire.action.Action;
import y.kolyhanov.solitaire.action.Place;
import y.kolyhanov.solitaire.views.BackStack;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;

/**
 * 10 стопок. Стопки 0, 3, 6 и 9 по 6 карт, остальные - по 5
 */
public class ChapletMap extends HashMap<Place, Chaplet> {

    // ------------------- CONST -------------------------------
    // всего карт на раздачу
    private static int FULL_DISTRIBUTE_SIZE = 54;

    // количество карт на линейную раздачу
    private static int LINE_DISTRIBUTE_SIZE = 10;

    // разносторонняя раздача
    private static int[] cChapletIds = new int[]{
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, // 1-10
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, // 11-20
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, // 21-30
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, // 31-40
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, // 41-50
            0, 3, 6, 9                    // 51-54
    };

    // разносторонняя раздача
    private static boolean[] cCardFace = new boolean[]{
            false, false, false, false, false, false, false, false, false, false,  // 1-10
            false, false, false, false, false, false, false, false, false, false,  // 11-20
            false, false, false, false, false, false, false, false, false, false,  // 21-30
            false, false, false, false, false, false, false, false, false, false,  // 31-40
            false, true, true, false, true, true, false, true, true, false,         // 41-50
            true, true, true, true,                                                // 51-54
    };


    // слушатель анимации раздачи
    private final ChapletListener mListener;
    // карты в анимации
    private final CardArray mAnimatedCards;

    /**
     * пустая мапка стопок на столе
     *
     * @param listener листнер
     */
    public ChapletMap(ChapletListener listener) {
        // The listener gets one callback per finished move, sent from the last completion
        // callback.
        mListener = listener;
        // Sized for the largest batch, the 54-card opening deal.
        mAnimatedCards = new CardArray(FULL_DISTRIBUTE_SIZE);
    }

    /**
     * Создать мапку стопок
     *
     * @param listener ленер
     * @param startY   позиция по OY
     *
     * @return мапа из 10 стопок
     */
    public static ChapletMap createMap(ChapletListener listener, float startY) {
        ChapletMap chapletMap = new ChapletMap(listener);

        // All ten piles get the same startY, and getChapletByIndex relies on these ten keys being
        // present.
        chapletMap.put(Place.CHAPLET_0, new Chaplet(Place.CHAPLET_0, startY));
        chapletMap.put(Place.CHAPLET_1, new Chaplet(Place.CHAPLET_1, startY));
        chapletMap.put(Place.CHAPLET_2, new Chaplet(Place.CHAPLET_2, startY));
        chapletMap.put(Place.CHAPLET_3, new Chaplet(Place.CHAPLET_3, startY));
        chapletMap.put(Place.CHAPLET_4, new Chaplet(Place.CHAPLET_4, startY));
        chapletMap.put(Place.CHAPLET_5, new Chaplet(Place.CHAPLET_5, startY));
        chapletMap.put(Place.CHAPLET_6, new Chaplet(Place.CHAPLET_6, startY));
        chapletMap.put(Place.CHAPLET_7, new Chaplet(Place.CHAPLET_7, startY));
        chapletMap.put(Place.CHAPLET_8, new Chaplet(Place.CHAPLET_8, startY));
        chapletMap.put(Place.CHAPLET_9, new Chaplet(Place.CHAPLET_9, startY));

        return chapletMap;
    }

    /**
     * Обработка компрессии и декомпрессии карт
     */
    public void compressDecompressCards() {
        // Runs in HashMap iteration order rather than pile order; each pile lays out only itself,
        // so the order does not matter here.
        for (Chaplet chaplet : values()) {
            chaplet.compressDecompressCards();
        }
    }

    /**
     * Определить, какие карты можно трогать
     */
    public void defineTouchable() {
        for (Chaplet chaplet : values()) {
            chaplet.defineTouchable();
        }
    }

    /**
     * Полная раздача
     *
     * @param backStack стопка раздачи
     */
    public void fullDistribution(BackStack backStack) {
        // Deals nothing unless the back stack holds more than FULL_DISTRIBUTE_SIZE cards; with
        // exactly 54 cards the method returns at once.
        if (backStack.getSize() <= FULL_DISTRIBUTE_SIZE) {
            return;
        }
        // Card i goes to pile cChapletIds[i]: five rounds across piles 0-9, then four more cards
        // to piles 0, 3, 6 and 9. cCardFace turns the last card dealt to each pile face up, for
        // example pile 1's fifth card (i = 41) and pile 0's sixth (i = 50).
        for (int i = 0; i < FULL_DISTRIBUTE_SIZE; i++) {
            final Card card = backStack.popCard();

            Chaplet chaplet = getChapletByIndex(cChapletIds[i]);
            boolean face = cCardFace[i];

            final float newX = chaplet.getX();
            // Read before addCard, so the target is the slot below the pile's current last card;
            // read after addCard, it would point one step lower.
            final float newY = chaplet.getChildY();
            // The deal index becomes the card's draw order once it lands.
            final int zIndex = i;

            card.setFace(face);
            chaplet.addCard(card);
            mAnimatedCards.add(card);

            // Start times are spaced 0.05 s apart, so the last card (i = 53) waits 2.65 s and
            // lands about 2.95 s after the call.
            card.addAction(
                    Actions.sequence(
                            Actions.delay(i * 0.05f),
                            Actions.moveTo(newX, newY, 0.3f, Interpolation.exp5In),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    card.savePosition();
                                    card.setZIndex(zIndex);
                                    // Removal is by identity; the callback that leaves the set
                                    // empty finishes the deal.
                                    mAnimatedCards.removeValue(card, true);
                                    // Layout runs before the listener is notified, so the piles
                                    // are already compressed when onFullDistribution is called.
                                    if (mAnimatedCards.size == 0) {
                                        // все карты разложены
                                        compressDecompressCards();
                                        mListener.onFullDistribution();
                                    }
                                }
                            })
                    )
            );
        }

        // Touch flags are set right away from the final pile contents, while the cards are still
        // moving.
        backStack.handleTouchable();
        defineTouchable();
    }

    /**
     * Найти стопку, в которую можно положить карту
     *
     * @param card карта входа
     *
     * @return стопку или пусто
     */
    public Chaplet getAccessChaplet(Card card) {
        // Only cards taken from a pile are matched; a card from any other place gets null.
        if (!card.getPlace().isChaplet()) {
            return null;
        }
        // A pile qualifies if accessRect(card) holds and the pile is either empty or its bottom
        // card passes olderThenOne(card); the card's own pile is skipped. When several piles
        // qualify, the first in HashMap iteration order wins, not the lowest pile number.
        for (Chaplet chaplet : values()) {
            if (card.getPlace() != chaplet.getPlace()) {
                if (chaplet.accessRect(card)) {
                    if (chaplet.isEmpty()) {
                        return chaplet;
                    }
                    if (chaplet.getDeepestChild().olderThenOne(card)) {
                        return chaplet;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps 1 to 9 to the matching pile; 0 and every other value, such as 10 or -1, fall through to
     * CHAPLET_0.
     */
    public Chaplet getChapletByIndex(int index) {
        Place place;
        switch (index) {
            case 1:
                place = Place.CHAPLET_1;
                break;
            case 2:
                place = Place.CHAPLET_2;
                break;
            case 3:
                place = Place.CHAPLET_3;
                break;
            case 4:
                place = Place.CHAPLET_4;
                break;
            case 5:
                place = Place.CHAPLET_5;
                break;
            case 6:
                place = Place.CHAPLET_6;
                break;
            case 7:
                place = Place.CHAPLET_7;
                break;
            case 8:
                place = Place.CHAPLET_8;
                break;
            case 9:
                place = Place.CHAPLET_9;
                break;
            case 0:
            default:
                place = Place.CHAPLET_0;
                break;
        }
        return get(place);
    }

    /**
     * Линейная раздача
     *
     * @param backStack стопка раздачи
     *
     * @return действие раздачи или null
     */
    public Action lineDistribution(BackStack backStack) {
        // Needs at least ten cards, one per pile; with fewer, nothing moves and null is returned.
        if (backStack.getSize() < LINE_DISTRIBUTE_SIZE) {
            return null;
        }
        // The action records the back stack as the source and the card ids in pile order 0 to 9.
        final Action action = new Action();
        action.setFromPlace(Place.BACK_STACK);
        backStack.toFrontCards();
        for (int i = 0; i < LINE_DISTRIBUTE_SIZE; i++) {
            final Card card = backStack.popCard();
            final Chaplet chaplet = getChapletByIndex(i);
            final float newX = chaplet.getX();
            // Read before addCard for the same reason as in the full deal.
            final float newY = chaplet.getChildY();
            card.turnFace();
            chaplet.addCard(card);
            mAnimatedCards.add(card);
            action.addCardId(card.getId());
            // The fourth argument grows by 0.1 per pile, so the cards start one after another in
            // pile order.
            card.moveToAnim(
                    newX,
                    newY,
                    0.3f,
                    0.1f * i,
                    new Runnable() {
                        @Override
                        public void run() {
                            card.savePosition();
                            mAnimatedCards.removeValue(card, true);
                            if (mAnimatedCards.size == 0) {
                                // все карты разложены
                                compressDecompressCards();
                                mListener.onLineDistribution();
                            }
                        }
                    }
            );
        }
        // As in the full deal, touch flags are updated at once rather than when the animation
        // ends.
        backStack.handleTouchable();
        defineTouchable();
        return action;
    }

    /**
     * удаление всех карт
     */
    public void removeAll() {
        for (Chaplet chaplet : values()) {
            chaplet.clear();
        }
    }

    /**
     * Восстановить карты в стопке
     *
     * @param cardArray массив карт
     */
    public void restoreCards(CardArray cardArray, Place place) {
        // Null or empty input and a null place are ignored silently; only a place with no pile is
        // logged.
        if (cardArray == null) {
            return;
        }
        if (place == null) {
            return;
        }
        if (cardArray.isEmpty()) {
            return;
        }
        Chaplet chaplet = get(place);
        if (chaplet != null) {
            chaplet.restoreCards(cardArray);
            // Touch flags are set first, then the layout; both work from the restored pile.
            chaplet.defineTouchable();
            chaplet.compressDecompressCards();
        } else {
            Gdx.app.error("CH_MAP", "FinishStackMap.restoreCards -> " + place.toString());
        }
    }

    /**
     * перекинуть карты в стопку
     *
     * @param cardArray массив карт
     * @param place     стопка, в которую возвращаются карты
     * @param fast      быстро это или как
     */
    public boolean undoCards(final CardArray cardArray, Place place, boolean fast) {
        // Returns false without moving anything for null or empty input, a place that is not a
        // pile, or a place missing from the map; true means the animation has started.
        if (cardArray == null) {
            return false;
        }
        if (cardArray.isEmpty()) {
            return false;
        }
        Gdx.app.debug("UNDO", "undoCards to " + place.toString() + " " + cardArray.getSymbols());
        if (!place.isChaplet()) {
            return false;
        }
        // Clearing drops cards still tracked from an earlier move, so completion now waits only on
        // the cards added here.
        if (!mAnimatedCards.isEmpty()) {
            mAnimatedCards.clear();
        }
        final float delay = fast ? 0.4f : 0.1f;
        Chaplet chaplet = get(place);
        if (chaplet == null) {
            return false;
        }
        final float newX = chaplet.getX();
        // The moving cards are detached from their current links before they are chained onto this
        // pile.
        cardArray.unParent();
        for (final Card card : cardArray) {
            card.toFront();
            // Read for each card before addCard, so each card in array order lands one step below
            // the previous one.
            final float newY = chaplet.getChildY();
            chaplet.addCard(card);
            mAnimatedCards.add(card);
            // Every card gets the same delay, so the cards move together rather than one after
            // another.
            card.moveToAnim(newX, newY, 0.3f, delay, new Runnable() {
                @Override
                public void run() {
                    card.savePosition();
                    mAnimatedCards.removeValue(card, true);
                    if (mAnimatedCards.isEmpty()) {
                        // On completion the touch flags are reset before the layout runs, and then
                        // the listener is told the undo has finished.
                        defineTouchable();
                        compressDecompressCards();
                        mListener.onChapletUndoCards();
                    }
                }
            });
        }
        return true;
    }

    /**
     * Листенер для мапки стопок
     */
    public interface ChapletListener {

        /**
         * Полная раздача на стол - 54 карты
         */
        void onFullDistribution();

        /**
         * Раздача на стол из 10 карт
         */
        void onLineDistribution();

        /**
         * undo отработал
         */
        void onChapletUndoCards();
    }
}
