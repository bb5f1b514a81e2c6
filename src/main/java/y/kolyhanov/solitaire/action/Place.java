/*
 * Lists the board places that moves refer to. Each constant has an id from 0 to 19, stored in
 * Action and ActionFinish, and an index within its group: chaplets 0 to 9 and finish stacks 0 to
 * 7. byId turns a stored id back into a constant, and the CardPlace methods classify a place for
 * the validity checks.
 */
package y.kolyhanov.solitaire.action;

import y.kolyhanov.solitaire.card.CardPlace;

public enum Place implements CardPlace{

    /**
     * NONE, BACK_STACK, CHAPLET_0 and FINISH_0 all have index 0, so getStackIndex means something
     * only after the kind of place has been checked.
     */
    NONE(0, 0),
    BACK_STACK(1, 0),
    CHAPLET_0(2, 0),
    CHAPLET_1(3, 1),
    CHAPLET_2(4, 2),
    CHAPLET_3(5, 3),
    CHAPLET_4(6, 4),
    CHAPLET_5(7, 5),
    CHAPLET_6(8, 6),
    CHAPLET_7(9, 7),
    CHAPLET_8(10, 8),
    CHAPLET_9(11, 9),
    FINISH_0(12, 0),
    FINISH_1(13, 1),
    FINISH_2(14, 2),
    FINISH_3(15, 3),
    FINISH_4(16, 4),
    FINISH_5(17, 5),
    FINISH_6(18, 6),
    FINISH_7(19, 7);

    /**
     * Ids are the values written to JSON, so changing one would make saved moves load as a
     * different place.
     */
    private final int id;
    private final int index;

    Place(int id, int index) {
        this.id = id;
        this.index = index;
    }

    /**
     * Ids are matched case by case, and 0 or any unknown value, such as 20 or -1, returns NONE. A
     * new constant needs its own case here, or its id will load back as NONE.
     */
    public static Place byId(int id) {
        switch (id) {
            case 1:
                return BACK_STACK;
            case 2:
                return CHAPLET_0;
            case 3:
                return CHAPLET_1;
            case 4:
                return CHAPLET_2;
            case 5:
                return CHAPLET_3;
            case 6:
                return CHAPLET_4;
            case 7:
                return CHAPLET_5;
            case 8:
                return CHAPLET_6;
            case 9:
                return CHAPLET_7;
            case 10:
                return CHAPLET_8;
            case 11:
                return CHAPLET_9;
            case 12:
                return FINISH_0;
            case 13:
                return FINISH_1;
            case 14:
                return FINISH_2;
            case 15:
                return FINISH_3;
            case 16:
                return FINISH_4;
            case 17:
                return FINISH_5;
            case 18:
                return FINISH_6;
            case 19:
                return FINISH_7;
            default:
                return NONE;
        }
    }

    @Override
    public boolean isBackStack() {
        return this == BACK_STACK;
    }

    @Override
    public int getStackIndex() {
        return index;
    }

    /**
     * The value is fixed as false, so no Place counts as a face stack.
     */
    @Override
    public boolean isFaceStack() {
        return false;
    }

    @Override
    public boolean isChaplet() {
        // The ten constants CHAPLET_0 to CHAPLET_9 are chaplets.
        switch (this) {
            case CHAPLET_0:
            case CHAPLET_1:
            case CHAPLET_2:
            case CHAPLET_3:
            case CHAPLET_4:
            case CHAPLET_5:
            case CHAPLET_6:
            case CHAPLET_7:
            case CHAPLET_8:
            case CHAPLET_9: {
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean isFinish() {
        // The eight constants FINISH_0 to FINISH_7 are finish stacks.
        switch (this) {
            case FINISH_0:
            case FINISH_1:
            case FINISH_2:
            case FINISH_3:
            case FINISH_4:
            case FINISH_5:
            case FINISH_6:
            case FINISH_7: {
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public int getId() {
        return id;
    }


}
