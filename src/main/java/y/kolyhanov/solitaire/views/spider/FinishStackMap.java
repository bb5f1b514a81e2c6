package y.kolyhanov.solitaire.views.spider;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

import y.kolyhanov.solitaire.action.Place;
import y.kolyhanov.solitaire.views.Card;
import y.kolyhanov.solitaire.views.CardArray;
import y.kolyhanov.solitaire.views.FinishStack;

/**
 * Мапка фиников в СПАЙДЕРЕ
 */
public class FinishStackMap extends HashMap<Place, FinishStack> {

    /**
     * Согласно правилам, нужно собирать по 13 карт одной масти
     */
    public static final int NOMINAL_COUNT = 13;

    // слушатель мапки финиш-стеков - когда появляются карты
    private final FinishStackListener mListener;
    // карты в анимации
    private final CardArray mAnimatedCards;

    /**
     * Пустая мапка фиников, строим потом
     */
    public FinishStackMap(FinishStackListener listener) {
        mListener = listener;
        // Capacity fits one completed 13-card run, which is the batch addCards receives.
        mAnimatedCards = new CardArray(NOMINAL_COUNT);
    }

    /**
     * Создание мапки фиников
     *
     * @param listener листенер
     * @param startY   стартовая позиция по ОУ
     *
     * @return мапка фиников на 8 стеков
     */
    public static FinishStackMap createMap(FinishStackListener listener, float startY) {
        FinishStackMap map = new FinishStackMap(listener);
        // Finish stacks sit 300 above the given Y.
        startY = startY - 300;
        int allCount = 0;
        for (Place place : Place.values()) {
            if (place.isFinish()) {
                // Stack index 0 gets x=320 and index 7 gets x=1440. The same formula is used in
                // PlaceViewGroup.addFinishStack.
                float x = (place.getStackIndex() + 2) * Card.WIDTH;
                map.put(place, new FinishStack(place, x, startY));
                allCount++;
            }
        }
        // This only logs; the map is still returned with however many stacks were found.
        if (allCount != 8) {
            Gdx.app.error("FINISH_MAP", "FinishStack count != 8");
        }
        return map;
    }

    /**
     * Получение пустого стека для добавления туда карт из стопки игры
     *
     * @return пустой стек или нулл, если он не нашелся
     */
    private FinishStack getEmptyFinishStack() {
        FinishStack emptyStack;
        // The first empty stack in Place enum order wins, not in HashMap order.
        for (Place place : Place.values()) {
            if (place.isFinish() && containsKey(place)) {
                emptyStack = get(place);
                if (emptyStack.isEmpty()) {
                    return emptyStack;
                }
            }
        }
        return null;
    }

    /**
     * Добавить карты в первый пустой финиш
     *
     * @param cardArray массив карт готовых
     *
     * @return место финиш-стопки
     */
    public Place addCards(CardArray cardArray) {
        final FinishStack finishStack = getEmptyFinishStack();
        if (finishStack == null) {
            Gdx.app.error("FINISH_MAP", "has not empty finish stack");
            // When every stack is filled, the cards are left where they are.
            return Place.NONE;
        }
        for (final Card card : cardArray) {
            card.unParent();
            card.toFront();
            // All cards target the same x and y, so they pile on one spot.
            finishStack.addCard(card, false);
            mAnimatedCards.add(card);
            card.moveToAnim(
                    finishStack.getX(),
                    finishStack.getY(),
                    0.1f,
                    new Runnable() {
                        @Override
                        public void run() {
                            card.savePosition();
                            mAnimatedCards.removeValue(card, true);
                            // The listener fires once, after the last card lands.
                            if (mAnimatedCards.size == 0) {
                                mListener.onFinishAddCards();
                            }
                        }
                    }
            );
        }
        return (Place) finishStack.getPlace();
    }

    /**
     * Расчитать очки. 12 очков за каждую непустую финиш-стопку
     *
     * @param scores очки
     */
    public void calcPoint(int[] scores) {
        for (FinishStack finishStack : values()) {
            if (!finishStack.isEmpty()) {
                // Each non-empty stack adds 12, but only when scores has exactly one element. For
                // example, 3 filled stacks add 36.
                if (scores.length == 1) {
                    scores[0] = scores[0] + NOMINAL_COUNT - 1;
                }
            }
        }
    }


    public void clearFinishCards(Place place) {
        if (containsKey(place)) {
            get(place).removeAll();
        }
    }

    public void clearFinishCardsAll() {
        for (FinishStack finishStack : values()) {
            finishStack.removeAll();
        }
    }

    /**
     * Все финиш-стопки заполнены
     *
     * @return true, если игра окончена
     */
    public boolean isFinishGame() {
        // True only when no stack is empty; an empty map also returns true.
        for (FinishStack finishStack : values()) {
            if (finishStack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Удаление всех финиш-стопок
     */
    public void removeAll() {
        for (FinishStack finishStack : values()) {
            finishStack.removeAll();
        }
    }

    /**
     * Восстановить карты на финиш-стопке
     *
     * @param cardArray массив
     * @param place     место
     */
    public void restoreCards(CardArray cardArray, Place place) {
        FinishStack finishStack = get(place);
        if (finishStack != null) {
            finishStack.restoreCards(cardArray);
        } else {
            Gdx.app.error("FS_MAP", "FinishMap.restoreCards -> " + place.toString());
        }
    }

    /**
     * Слушатель финиш-стопок
     */
    public interface FinishStackListener {
        /**
         * карты добавлены в финиш-стопку, анимация завершена
         */
        void onFinishAddCards();
    }
}
