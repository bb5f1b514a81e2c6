/*
 * Lists the menu, button, dialog and title labels each language must provide. LanguageManager
 * implements it by forwarding to English or Russian strings.
 */
package y.kolyhanov.solitaire;

public interface UiStrings {
    String getAdsLoading();

    String getButtonBackground();

    String getButtonCancel();

    String getButtonCardBack();

    String getButtonCards();

    String getButtonContinue();

    String getButtonFourSuits();

    String getButtonKlondike();

    String getButtonLanguage();

    String getButtonLanguageEN();

    String getButtonLanguageRU();

    String getButtonNewGame();

    String getButtonOK();

    String getButtonOneCard();

    String getButtonOneSuit();

    String getButtonRules();

    String getButtonScorpion();

    String getButtonSpider();

    String getButtonStart();

    String getButtonThreeCards();

    String getButtonTwoSuits();

    String getConfirmNewGame();

    String getConfirmReStartGame();

    /**
     * One of three whole-game rule strings here, separate from the fragment-by-fragment RulesText;
     * Scorpion appears only in this interface.
     */
    String getKlondikeRules();

    String getLabelPoint();

    String getScorpionRules();

    String getSpiderRules();

    String getTitleBackground();

    String getTitleCardBack();

    String getTitleCards();

    String getTitleLanguage();

    String getTitleSettings();

    String getTitleSolitaireKlondike();

    String getTitleSolitaireScorpion();

    String getTitleSolitaireSpider();
}
