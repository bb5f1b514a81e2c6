/*
 * Names a pile as none, the back stack, or one of seven chaplets, each carrying a chaplet number
 * from 0 to 6. It has no id and no mapping to Place, and its predicates classify the kind of pile.
 */
package y.kolyhanov.solitaire.slot;

public enum PileKind {

    NONE(0),
    BACK_STACK(0),
    CHAPLET_0(0),
    CHAPLET_1(1),
    CHAPLET_2(2),
    CHAPLET_3(3),
    CHAPLET_4(4),
    CHAPLET_5(5),
    CHAPLET_6(6);


    /**
     * Set only in the constructor. NONE and BACK_STACK also hold 0.
     */
    private int chaplet;


    PileKind(int chaplet)
    {
        this.chaplet = chaplet;
    }
    
    
    /**
     * The value also returns 0 for NONE and BACK_STACK, so call isChaplet first.
     */
    public int getChaplet()
    {
        return chaplet;
    }


    public boolean isBackStack()
    {
        return this == BACK_STACK;
    }


    /**
     * Only the seven CHAPLET constants return true.
     */
    public boolean isChaplet()
    {
        switch (this) {

            case CHAPLET_0:
            case CHAPLET_1:
            case CHAPLET_2:
            case CHAPLET_3:
            case CHAPLET_4:
            case CHAPLET_5:
            case CHAPLET_6:

                return true;
              
            default:
                    return false;
        }
    }


    // The first four chaplets.
    public boolean isLowChaplet()
    {
        switch (this)
        {
            case CHAPLET_0:
            case CHAPLET_1:
            case CHAPLET_2:
            case CHAPLET_3:

                return true;

            default:
                return false;
        }
    }
}
