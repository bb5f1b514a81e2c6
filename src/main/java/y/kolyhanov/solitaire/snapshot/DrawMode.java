/*
 * Card draw modes, each with a stored code and the number of cards taken per draw.
 */
package y.kolyhanov.solitaire.snapshot;

public enum DrawMode {

    ONE_CARD(0, 1),
    THREE_CARDS(1, 3);

    private final int code;
    private final int count;

    DrawMode(int code, int count) {
        this.code = code;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public static DrawMode fromCode(int code) {
        switch (code) {
            case 0:
                return ONE_CARD;
            // Any code other than 0 falls back to THREE_CARDS; a stored 5, for example, gives a
            // count of 3.
            default:
                return THREE_CARDS;
        }
    }

    public int getCode() {
        return code;
    }
}
