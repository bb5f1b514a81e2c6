/*
 * A card location that reports its kind, its stack index and a numeric id.
 */
package y.kolyhanov.solitaire.card;

public interface CardPlace {
    public boolean isBackStack();

    public int getStackIndex();

    public boolean isFaceStack();

    boolean isChaplet();

    boolean isFinish();

    public int getId();

    public String toString();
}
