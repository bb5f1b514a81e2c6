package y.kolyhanov.solitaire.card;

public enum Color2 {

    BLACK(1),
    RED(2);

    private int value;

    Color2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * There are only two colours, so any differing value means the opposite colour.
     */
    public boolean isOppositeOf(Color2 color2) {
        return value != color2.getValue();
    }
}
