/*
 * Names the screens that the screen classes pass to the game's open method, including two Scorpion
 * entries marked deprecated.
 */
package y.kolyhanov.solitaire.screens;

public enum ScreenType {

    ADS_LOADING,

    MENU,

    SETTINGS,

    CARDS,

    CARD_BACK,

    BACKGROUND,

    LANGUAGE,

    KLONDIKE_MENU,

    KLONDIKE_PLAY_SETTINGS,

    KLONDIKE_RULES,

    SPIDER_MENU,

    SPIDER_PLAY_SETTINGS,

    SPIDER_RULES,

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    SCORPION_MENU,

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    SCORPION_RULES,

    FINISH;

}
