/*
 * Lists the rule-screen text fragments each language must supply, grouped per game into General,
 * Rules, Bases and Task sections, with a Moves section for Klondike only. Each section has a Title
 * and numbered fragments whose number is their reading order.
 */
package y.kolyhanov.solitaire;

public interface RulesText {

    String KlondikeBases1();

    String KlondikeBases2();

    String KlondikeBases3();

    String KlondikeBases4();

    String KlondikeBases5();

    String KlondikeBases6();

    String KlondikeBasesTitle();

    String KlondikeGeneral1();

    String KlondikeGeneralTitle();

    String KlondikeMoves1();

    String KlondikeMoves10();

    String KlondikeMoves2();

    String KlondikeMoves3();

    String KlondikeMoves4();

    String KlondikeMoves5();

    String KlondikeMoves6();

    String KlondikeMoves7();

    String KlondikeMoves8();

    String KlondikeMoves9();

    String KlondikeMovesTitle();

    String KlondikeRules1();

    String KlondikeRules2();

    String KlondikeRules3();

    String KlondikeRules4();

    String KlondikeRules5();

    String KlondikeRules6();

    String KlondikeRules7();

    String KlondikeRules8();

    String KlondikeRules9();

    /**
     * Listed in numeric order here, while EnglishRules and LanguageManager declare it after
     * Rules1; declaration order has no effect on the text.
     */
    String KlondikeRules10();

    String KlondikeRulesTitle();

    String KlondikeTask1();

    String KlondikeTask2();

    String KlondikeTaskTitle();

    String SpiderBases1();

    String SpiderBases2();

    String SpiderBases3();

    String SpiderBasesTitle();

    String SpiderGeneral1();

    String SpiderGeneral2();

    String SpiderGeneralTitle();

    String SpiderRules1();

    String SpiderRules2();

    String SpiderRules3();

    String SpiderRules4();

    String SpiderRules5();

    String SpiderRules6();

    String SpiderRules7();

    String SpiderRules8();

    String SpiderRulesTitle();

    String SpiderTask1();

    String SpiderTask2();

    String SpiderTask3();

    String SpiderTaskTitle();
}
