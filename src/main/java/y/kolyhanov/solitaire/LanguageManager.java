/*
 * Serves every UI label and rule fragment in the language saved by PrefManager, so callers hold
 * one object for both UiStrings and RulesText. The constructor picks an English or Russian
 * implementation of each interface from the stored language, and every getter forwards to
 * whichever one is current at call time. set persists a new language and, only when it differs
 * from the stored one, swaps both implementations together. Later calls then return the new
 * wording, while text a caller already fetched stays as it was.
 */
package y.kolyhanov.solitaire;

public class LanguageManager implements UiStrings, RulesText {

    /**
     * Stored as the language value in PrefManager. Only EN selects English; any other stored
     * number, such as a 5 written by set(5), falls back to Russian.
     */
    public static final int RU = 0;
    public static final int EN = 1;

    /**
     * Read each time the two implementations are rebuilt, so the language choice survives
     * restarts.
     */
    private final PrefManager mPrefManager;

    /**
     * Not final because set replaces both fields. They are always rebuilt as a pair from the same
     * stored value, which keeps labels and rules in one language.
     */
    private UiStrings mStrings;
    private RulesText mRules;

    public LanguageManager(PrefManager pref) {
        mPrefManager = pref;
        // Both lookups happen here, so the language in effect from the start is whatever
        // PrefManager holds when this object is made.
        mStrings = getStrings();
        mRules = getRules();
    }

    private RulesText getRules() {
        // Compared against EN rather than RU, so an unrecognized stored value selects Russian
        // instead of failing.
        if (mPrefManager.getLang() != EN) {
            return new RussianRuleTexts();
        }
        return new EnglishRules();
    }

    private UiStrings getStrings() {
        // Uses the same EN test as getRules, so both text sets always agree on the language.
        if (mPrefManager.getLang() != EN) {
            return new RussianStrings();
        }
        return new EnglishStrings();
    }

    /**
     * The RulesText getters below forward to mRules without caching, so each call reflects the
     * most recent set.
     */
    @Override
    public String KlondikeBases1() {
        return mRules.KlondikeBases1();
    }

    @Override
    public String KlondikeBases2() {
        return mRules.KlondikeBases2();
    }

    @Override
    public String KlondikeBases3() {
        return mRules.KlondikeBases3();
    }

    @Override
    public String KlondikeBases4() {
        return mRules.KlondikeBases4();
    }

    @Override
    public String KlondikeBases5() {
        return mRules.KlondikeBases5();
    }

    @Override
    public String KlondikeBases6() {
        return mRules.KlondikeBases6();
    }

    @Override
    public String KlondikeBasesTitle() {
        return mRules.KlondikeBasesTitle();
    }

    @Override
    public String KlondikeGeneral1() {
        return mRules.KlondikeGeneral1();
    }

    @Override
    public String KlondikeGeneralTitle() {
        return mRules.KlondikeGeneralTitle();
    }

    @Override
    public String KlondikeMoves1() {
        return mRules.KlondikeMoves1();
    }

    /**
     * Declared in the interface's alphabetical slot, but it is the last Klondike moves fragment in
     * reading order, after KlondikeMoves9.
     */
    @Override
    public String KlondikeMoves10() {
        return mRules.KlondikeMoves10();
    }

    @Override
    public String KlondikeMoves2() {
        return mRules.KlondikeMoves2();
    }

    @Override
    public String KlondikeMoves3() {
        return mRules.KlondikeMoves3();
    }

    @Override
    public String KlondikeMoves4() {
        return mRules.KlondikeMoves4();
    }

    @Override
    public String KlondikeMoves5() {
        return mRules.KlondikeMoves5();
    }

    @Override
    public String KlondikeMoves6() {
        return mRules.KlondikeMoves6();
    }

    @Override
    public String KlondikeMoves7() {
        return mRules.KlondikeMoves7();
    }

    @Override
    public String KlondikeMoves8() {
        return mRules.KlondikeMoves8();
    }

    @Override
    public String KlondikeMoves9() {
        return mRules.KlondikeMoves9();
    }

    @Override
    public String KlondikeMovesTitle() {
        return mRules.KlondikeMovesTitle();
    }

    @Override
    public String KlondikeRules1() {
        return mRules.KlondikeRules1();
    }

    /**
     * Rules10 follows Rules9 when read; only the declaration order puts it second.
     */
    @Override
    public String KlondikeRules10() {
        return mRules.KlondikeRules10();
    }

    @Override
    public String KlondikeRules2() {
        return mRules.KlondikeRules2();
    }

    @Override
    public String KlondikeRules3() {
        return mRules.KlondikeRules3();
    }

    @Override
    public String KlondikeRules4() {
        return mRules.KlondikeRules4();
    }

    @Override
    public String KlondikeRules5() {
        return mRules.KlondikeRules5();
    }

    @Override
    public String KlondikeRules6() {
        return mRules.KlondikeRules6();
    }

    @Override
    public String KlondikeRules7() {
        return mRules.KlondikeRules7();
    }

    @Override
    public String KlondikeRules8() {
        return mRules.KlondikeRules8();
    }

    @Override
    public String KlondikeRules9() {
        return mRules.KlondikeRules9();
    }

    @Override
    public String KlondikeRulesTitle() {
        return mRules.KlondikeRulesTitle();
    }

    @Override
    public String KlondikeTask1() {
        return mRules.KlondikeTask1();
    }

    @Override
    public String KlondikeTask2() {
        return mRules.KlondikeTask2();
    }

    @Override
    public String KlondikeTaskTitle() {
        return mRules.KlondikeTaskTitle();
    }

    /**
     * Spider fragments come from the same mRules object as the Klondike ones, so one set call
     * switches both games' rules.
     */
    @Override
    public String SpiderBases1() {
        return mRules.SpiderBases1();
    }

    @Override
    public String SpiderBases2() {
        return mRules.SpiderBases2();
    }

    @Override
    public String SpiderBases3() {
        return mRules.SpiderBases3();
    }

    @Override
    public String SpiderBasesTitle() {
        return mRules.SpiderBasesTitle();
    }

    @Override
    public String SpiderGeneral1() {
        return mRules.SpiderGeneral1();
    }

    @Override
    public String SpiderGeneral2() {
        return mRules.SpiderGeneral2();
    }

    @Override
    public String SpiderGeneralTitle() {
        return mRules.SpiderGeneralTitle();
    }

    @Override
    public String SpiderRules1() {
        return mRules.SpiderRules1();
    }

    @Override
    public String SpiderRules2() {
        return mRules.SpiderRules2();
    }

    @Override
    public String SpiderRules3() {
        return mRules.SpiderRules3();
    }

    @Override
    public String SpiderRules4() {
        return mRules.SpiderRules4();
    }

    @Override
    public String SpiderRules5() {
        return mRules.SpiderRules5();
    }

    @Override
    public String SpiderRules6() {
        return mRules.SpiderRules6();
    }

    @Override
    public String SpiderRules7() {
        return mRules.SpiderRules7();
    }

    @Override
    public String SpiderRules8() {
        return mRules.SpiderRules8();
    }

    @Override
    public String SpiderRulesTitle() {
        return mRules.SpiderRulesTitle();
    }

    @Override
    public String SpiderTask1() {
        return mRules.SpiderTask1();
    }

    @Override
    public String SpiderTask2() {
        return mRules.SpiderTask2();
    }

    @Override
    public String SpiderTask3() {
        return mRules.SpiderTask3();
    }

    @Override
    public String SpiderTaskTitle() {
        return mRules.SpiderTaskTitle();
    }

    /**
     * The UiStrings getters from here on forward to mStrings, the other half of the pair that set
     * replaces.
     */
    @Override
    public String getAdsLoading() {
        return mStrings.getAdsLoading();
    }

    @Override
    public String getButtonBackground() {
        return mStrings.getButtonBackground();
    }

    @Override
    public String getButtonCancel() {
        return mStrings.getButtonCancel();
    }

    @Override
    public String getButtonCardBack() {
        return mStrings.getButtonCardBack();
    }

    @Override
    public String getButtonCards() {
        return mStrings.getButtonCards();
    }

    @Override
    public String getButtonContinue() {
        return mStrings.getButtonContinue();
    }

    @Override
    public String getButtonFourSuits() {
        return mStrings.getButtonFourSuits();
    }

    @Override
    public String getButtonKlondike() {
        return mStrings.getButtonKlondike();
    }

    @Override
    public String getButtonLanguage() {
        return mStrings.getButtonLanguage();
    }

    /**
     * Both language button labels come from the current language's strings, so their own wording
     * changes after set.
     */
    @Override
    public String getButtonLanguageEN() {
        return mStrings.getButtonLanguageEN();
    }

    @Override
    public String getButtonLanguageRU() {
        return mStrings.getButtonLanguageRU();
    }

    @Override
    public String getButtonNewGame() {
        return mStrings.getButtonNewGame();
    }

    @Override
    public String getButtonOK() {
        return mStrings.getButtonOK();
    }

    @Override
    public String getButtonOneCard() {
        return mStrings.getButtonOneCard();
    }

    @Override
    public String getButtonOneSuit() {
        return mStrings.getButtonOneSuit();
    }

    @Override
    public String getButtonRules() {
        return mStrings.getButtonRules();
    }

    @Override
    public String getButtonScorpion() {
        return mStrings.getButtonScorpion();
    }

    @Override
    public String getButtonSpider() {
        return mStrings.getButtonSpider();
    }

    @Override
    public String getButtonStart() {
        return mStrings.getButtonStart();
    }

    @Override
    public String getButtonThreeCards() {
        return mStrings.getButtonThreeCards();
    }

    @Override
    public String getButtonTwoSuits() {
        return mStrings.getButtonTwoSuits();
    }

    @Override
    public String getConfirmNewGame() {
        return mStrings.getConfirmNewGame();
    }

    @Override
    public String getConfirmReStartGame() {
        return mStrings.getConfirmReStartGame();
    }

    /**
     * Forwards to a single string in mStrings, separate from the KlondikeRules fragments in
     * mRules; editing one does not change the other.
     */
    @Override
    public String getKlondikeRules() {
        return mStrings.getKlondikeRules();
    }

    @Override
    public String getLabelPoint() {
        return mStrings.getLabelPoint();
    }

    @Override
    public String getScorpionRules() {
        return mStrings.getScorpionRules();
    }

    @Override
    public String getSpiderRules() {
        return mStrings.getSpiderRules();
    }

    @Override
    public String getTitleBackground() {
        return mStrings.getTitleBackground();
    }

    @Override
    public String getTitleCardBack() {
        return mStrings.getTitleCardBack();
    }

    @Override
    public String getTitleCards() {
        return mStrings.getTitleCards();
    }

    @Override
    public String getTitleLanguage() {
        return mStrings.getTitleLanguage();
    }

    @Override
    public String getTitleSettings() {
        return mStrings.getTitleSettings();
    }

    @Override
    public String getTitleSolitaireKlondike() {
        return mStrings.getTitleSolitaireKlondike();
    }

    @Override
    public String getTitleSolitaireScorpion() {
        return mStrings.getTitleSolitaireScorpion();
    }

    /**
     * Last forwarding getter. A new UiStrings or RulesText method needs a matching forwarder in
     * this class as well as in each language class, or this class will not compile.
     */
    @Override
    public String getTitleSolitaireSpider() {
        return mStrings.getTitleSolitaireSpider();
    }

    /**
     * Passing the current language changes nothing because setLang reports false; for example,
     * set(EN) while EN is stored keeps the existing objects. A new value is first written to
     * preferences, and then both implementations are rebuilt from it.
     */
    public void set(int lang) {
        if (mPrefManager.setLang(lang)) {
            // Rebuilt from mPrefManager rather than from lang, which gives the same result because
            // setLang has just stored it.
            mStrings = getStrings();
            mRules = getRules();
        }
    }
}
