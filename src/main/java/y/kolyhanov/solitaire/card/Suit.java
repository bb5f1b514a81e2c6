/*
 * Four suits, each carrying a numeric code, a colour, a display symbol and a text label. Colour
 * checks are passed on to CardColor, so CLUBS and SPADES are not opposite while CLUBS and HEARTS
 * are.
 */
package y.kolyhanov.solitaire.card;

public enum Suit {

    CLUBS(1, CardColor.BLACK, "♣", "clubs"),
    SPADES(2, CardColor.BLACK, "♠", "spades"),
    HEARTS(3, CardColor.RED, "♥", "hearts"),
    DIAMONDS(4, CardColor.RED, "♦", "diamonds");

    private final int code;
    private final CardColor color;
    private final String symbol;
    private final String label;

    Suit(int code, CardColor color, String symbol, String label) {
        this.code = code;
        this.color = color;
        this.symbol = symbol;
        this.label = label;
    }

    public CardColor getColor() {
        return color;
    }

    public boolean isOppositeColor(Suit suit) {
        return color.isOppositeOf(suit.getColor());
    }

    public int getCode() {
        return code;
    }

    /**
     * Every constant has its own code from 1 to 4, so comparing codes gives the same answer as
     * comparing the constants themselves.
     */
    public boolean isSameSuit(Suit suit) {
        return code == suit.getCode();
    }

    public String getLabel() {
        return label;
    }

    public String getSymbol() {
        return symbol;
    }
}
