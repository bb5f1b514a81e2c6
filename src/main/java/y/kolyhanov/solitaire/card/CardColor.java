/*
 * Two card colours, each with a number; two colours count as opposite exactly when their numbers
 * differ.
 */
package y.kolyhanov.solitaire.card;

public enum CardColor {

    BLACK(1),
    RED(2);

    private int value;

    CardColor(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isOppositeOf(CardColor color) {
        return value != color.getValue();
    }
}
