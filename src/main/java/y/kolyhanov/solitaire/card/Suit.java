package y.kolyhanov.solitaire.card;

public enum Suit {

    /**
     * Codes must stay distinct, because isSameSuit compares codes only.
     */
    CLUBS(1, Color2.BLACK, "♣", "clubs"),
    SPADES(2, Color2.BLACK, "♠", "spades"),
    HEARTS(3, Color2.RED, "♥", "hearts"),
    DIAMONDS(4, Color2.RED, "♦", "diamonds");

    private final int code;
    private final Color2 color;
    private final String symbol;
    private final String label;

    Suit(int code, Color2 color, String symbol, String label) {
        this.code = code;
        this.color = color;
        this.symbol = symbol;
        this.label = label;
    }

    public Color2 getColor() {
        return color;
    }

    /**
     * True for red against black. False for two reds or for two blacks.
     */
    public boolean isOppositeColor(Suit suit2) {
        return color.isOppositeOf(suit2.getColor());
    }

    public int getCode() {
        return code;
    }

    /**
     * Compares codes rather than references. Since each constant has its own code, this agrees
     * with ==.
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
