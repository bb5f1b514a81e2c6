package y.kolyhanov.solitaire.action;

/**
 * Spider suit count. The value is what a snapshot stores.
 */
public enum Difficulty {

    ONE_SUIT(1),
    TWO_SUITS(2),
    FOUR_SUITS(4);

    private final int value;

    Difficulty(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A value that no difficulty has reads back as TWO_SUITS.
     */
    public static Difficulty fromValue(int value) {
        for (Difficulty difficulty : values()) {
            if (difficulty.value == value) {
                return difficulty;
            }
        }
        return TWO_SUITS;
    }
}
