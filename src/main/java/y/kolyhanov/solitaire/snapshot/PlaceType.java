/*
 * Every card location on the table as a CardPlace constant, each with a numeric id used for
 * storage and a stack index within its group. Ids run from 0 to 13 with NONE at 0. Chaplets reuse
 * indexes 0 to 6 and finish stacks reuse 0 to 3, so only the id is unique. fromId undoes getId,
 * which lets Action and Snapshot keep places as plain integers.
 */
package y.kolyhanov.solitaire.snapshot;

import y.kolyhanov.solitaire.card.CardPlace;

public enum PlaceType implements CardPlace {

    /**
     * NONE, BACK_STACK and FACE_STACK all use stack index 0, the same index as CHAPLET_0 and
     * FINISH_0.
     */
    NONE(0, 0),
    BACK_STACK(1, 0),
    FACE_STACK(2, 0),
    CHAPLET_0(3, 0),
    CHAPLET_1(4, 1),
    CHAPLET_2(5, 2),
    CHAPLET_3(6, 3),
    CHAPLET_4(7, 4),
    CHAPLET_5(8, 5),
    CHAPLET_6(9, 6),
    FINISH_0(10, 0),
    FINISH_1(11, 1),
    FINISH_2(12, 2),
    FINISH_3(13, 3);

    private final int id;
    private final int stackIndex;

    PlaceType(int id, int stackIndex) {
        this.id = id;
        this.stackIndex = stackIndex;
    }

    /**
     * Turns a stored id back into its constant; for example, 9 gives CHAPLET_6. Negative or too
     * large ids fall back to NONE instead of failing.
     */
    public static PlaceType fromId(int id) {
        switch (id) {
            case 0:
                return NONE;
            case 1:
                return BACK_STACK;
            case 2:
                return FACE_STACK;
            case 3:
                return CHAPLET_0;
            case 4:
                return CHAPLET_1;
            case 5:
                return CHAPLET_2;
            case 6:
                return CHAPLET_3;
            case 7:
                return CHAPLET_4;
            case 8:
                return CHAPLET_5;
            case 9:
                return CHAPLET_6;
            case 10:
                return FINISH_0;
            case 11:
                return FINISH_1;
            case 12:
                return FINISH_2;
            case 13:
                return FINISH_3;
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
        // Gives the position within the group, for example 2 for FINISH_2; use isChaplet or
        // isFinish to learn which group it is.
        return stackIndex;
    }

    @Override
    public boolean isFaceStack() {
        return this == FACE_STACK;
    }

    @Override
    public boolean isChaplet() {
        // Constants that are not listed drop out of the switch and return false.
        switch (this) {
            case CHAPLET_0:
            case CHAPLET_1:
            case CHAPLET_2:
            case CHAPLET_3:
            case CHAPLET_4:
            case CHAPLET_5:
            case CHAPLET_6:
                return true;
        }
        return false;
    }

    @Override
    public boolean isFinish() {
        switch (this) {
            case FINISH_0:
            case FINISH_1:
            case FINISH_2:
            case FINISH_3:
                return true;
        }
        return false;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns the same text as the constant's name. Action.describe and toString print these
     * values.
     */
    @Override
    public String toString() {
        switch (this) {
            case NONE:
                return "NONE";
            case BACK_STACK:
                return "BACK_STACK";
            case FACE_STACK:
                return "FACE_STACK";
            case CHAPLET_0:
                return "CHAPLET_0";
            case CHAPLET_1:
                return "CHAPLET_1";
            case CHAPLET_2:
                return "CHAPLET_2";
            case CHAPLET_3:
                return "CHAPLET_3";
            case CHAPLET_4:
                return "CHAPLET_4";
            case CHAPLET_5:
                return "CHAPLET_5";
            case CHAPLET_6:
                return "CHAPLET_6";
            case FINISH_0:
                return "FINISH_0";
            case FINISH_1:
                return "FINISH_1";
            case FINISH_2:
                return "FINISH_2";
            case FINISH_3:
                return "FINISH_3";
        }
        // No constant reaches this line, because every one has a case; it is still needed because
        // the switch has no default.
        return "NONE";
    }
}
