/*
 * Empty ScreenComposite subclass, marked deprecated, adding nothing to its base.
 */
package y.kolyhanov.solitaire.screens;

import y.kolyhanov.solitaire.CardGame;

@Deprecated
public abstract class SolitaireScreenBase extends ScreenComposite {
    public SolitaireScreenBase(CardGame game) {
        super(game);
    }
}
