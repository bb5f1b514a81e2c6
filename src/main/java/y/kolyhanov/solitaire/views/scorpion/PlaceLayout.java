/*
 * Scene2d group holding one Place actor for each of the seven chaplet piles, CHAPLET_0 through
 * CHAPLET_6, added in column order.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.scenes.scene2d.Group;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.slot.PileKind;

public class PlaceLayout extends Group {
    /**
     * Every slot gets the same screen height and atlas loader; its position along the row comes
     * from its own PileKind.
     */
    public PlaceLayout(float height, AtlasManager aLoader) {
        addActor(new Place(PileKind.CHAPLET_0, height, aLoader));
        addActor(new Place(PileKind.CHAPLET_1, height, aLoader));
        addActor(new Place(PileKind.CHAPLET_2, height, aLoader));
        addActor(new Place(PileKind.CHAPLET_3, height, aLoader));
        addActor(new Place(PileKind.CHAPLET_4, height, aLoader));
        addActor(new Place(PileKind.CHAPLET_5, height, aLoader));
        addActor(new Place(PileKind.CHAPLET_6, height, aLoader));
    }
}
