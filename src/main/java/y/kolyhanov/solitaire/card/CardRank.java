package y.kolyhanov.solitaire.card;

/**
 * Card ranks from ACE up to KING. The declaration order is the rank order that the rules compare.
 */
public enum CardRank {

    ACE("ace", "A"),
    TWO("two", "2"),
    THREE("three", "3"),
    FOUR("four", "4"),
    FIVE("five", "5"),
    SIX("six", "6"),
    SEVEN("seven", "7"),
    EIGHT("eight", "8"),
    NINE("nine", "9"),
    TEN("ten", "10"),
    JACK("jack", "J"),
    QUEEN("queen", "Q"),
    KING("king", "K");

    private final String label;
    private final String symbol;

    CardRank(String label, String symbol) {
        this.label = label;
        this.symbol = symbol;
    }

    /**
     * The rank's part of an atlas region name.
     */
    public String getLabel() {
        return label;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * True for TWO to TEN.
     */
    public boolean isNumber() {
        return ordinal() >= TWO.ordinal() && ordinal() <= TEN.ordinal();
    }

    /**
     * True when this rank is exactly one above the other.
     */
    public boolean isOlderThanOne(CardRank other) {
        return ordinal() == other.ordinal() + 1;
    }

    /**
     * True when this rank is exactly one below the other.
     */
    public boolean isYoungerThanOne(CardRank other) {
        return ordinal() == other.ordinal() - 1;
    }
}
