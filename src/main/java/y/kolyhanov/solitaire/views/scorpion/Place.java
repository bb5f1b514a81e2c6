/*
 * Image for one pile slot. Its helpers return the same coordinates Chaplet uses for chaplet piles
 * (index × 160 + 160, height − 300) and 0 for any other kind.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import y.kolyhanov.solitaire.AtlasManager;
import y.kolyhanov.solitaire.slot.PileKind;

public class Place extends Image {
    public Place(PileKind place, float height, AtlasManager aLoader) {
    }

    private float defineX(PileKind place) {
        if (place.isChaplet()) {
            return place.getChaplet() * 160 + 160;
        }
        return 0;
    }

    private float defineY(PileKind place, float height) {
        if (place.isChaplet()) {
            return height - 300;
        }
        return 0;
    }
}
