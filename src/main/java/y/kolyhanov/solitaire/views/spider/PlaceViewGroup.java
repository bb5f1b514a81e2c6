package y.kolyhanov.solitaire.views.spider;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.views.PlaceView;

public class PlaceViewGroup extends Group {

    /**
     * Если view не null - добавляем, иначе ничего не делаем
     *
     * @param chaplet лепесток
     * @param y    позиция по Y
     * @param stackIndex индекс лепестка
     */
    public void addChaplet(PlaceView chaplet, float y, int stackIndex) {
        if (chaplet == null) {
            return;
        }
        // The pile placeholder goes at x = stackIndex*160, 600 below y; pile 3 gets x=480.
        chaplet.setPosition(stackIndex * PlaceView.WIDTH, y - 600);
        // Placeholders never take touch events.
        chaplet.setTouchable(Touchable.disabled);
        addActor(chaplet);
    }

    /**
     * Если view не null - добавляем, иначе ничего не делаем
     *
     * @param finishStack финиш стопка
     * @param y     позиция по Y
     * @param stackIndex индекс финиш стопки
     */
    public void addFinishStack(PlaceView finishStack, float y, int stackIndex) {
        if (finishStack == null) {
            return;
        }
        // This must match the finish stack positions in FinishStackMap.createMap: (index+2)*160,
        // 300 below y.
        finishStack.setPosition((stackIndex + 2) * PlaceView.WIDTH, y - 300);
        finishStack.setTouchable(Touchable.disabled);
        addActor(finishStack);
    }
}
