/*
 * Supplies the English wording of the Klondike and Spider rule screens as short fixed fragments,
 * one per RulesText method. Each rule section has a Title method plus numbered fragments, and the
 * number gives the reading order within the section. LanguageManager returns these fragments when
 * the saved language is EN and otherwise uses the Russian implementation, so a wording change here
 * should have a counterpart there.
 */
package y.kolyhanov.solitaire;

public class EnglishRules implements RulesText {
    @Override
    public String KlondikeBases1() {
        // The trailing space keeps a gap before KlondikeBases2 if the two fragments are joined.
        // Keep it when editing.
        return "In the bases, ";
    }

    @Override
    public String KlondikeBases2() {
        // Also ends in a space, for the same reason as KlondikeBases1.
        return "the cards are collected ";
    }

    /**
     * From this fragment on, none ends in a space. Joining any later pair with no separator would
     * run two words together, for example Bases3 and Bases4 giving "orderfrom".
     */
    @Override
    public String KlondikeBases3() {
        return "by suit in ascending order";
    }

    @Override
    public String KlondikeBases4() {
        return "from ace to king.";
    }

    @Override
    public String KlondikeBases5() {
        return "Cards from the bases";
    }

    @Override
    public String KlondikeBases6() {
        return "can be moved.";
    }

    @Override
    public String KlondikeBasesTitle() {
        return "Bases:";
    }

    /**
     * Klondike's general section has one fragment, while Spider's has two (SpiderGeneral1 and
     * SpiderGeneral2), so the two games' sections do not line up by index.
     */
    @Override
    public String KlondikeGeneral1() {
        return "Deck type: 52 cards.";
    }

    @Override
    public String KlondikeGeneralTitle() {
        return "Klondike";
    }

    @Override
    public String KlondikeMoves1() {
        return "Cards can move from";
    }

    /**
     * Declared between Moves1 and Moves2, but it is the last fragment in reading order: Moves6 to
     * Moves10 read "When there are no cards / left in the deck, / you can move all / the discard
     * cards / back to the deck."
     */
    @Override
    public String KlondikeMoves10() {
        return "back to the deck.";
    }

    @Override
    public String KlondikeMoves2() {
        return "the deck to the discard";
    }

    @Override
    public String KlondikeMoves3() {
        return "pile by one or by three.";
    }

    @Override
    public String KlondikeMoves4() {
        return "The top discard card";
    }

    /**
     * Moves4 and Moves5 form one sentence. The same "can be moved." text is also KlondikeBases6,
     * but the two are separate methods, so a translation can word them differently.
     */
    @Override
    public String KlondikeMoves5() {
        return "can be moved.";
    }

    @Override
    public String KlondikeMoves6() {
        return "When there are no cards";
    }

    @Override
    public String KlondikeMoves7() {
        return "left in the deck,";
    }

    @Override
    public String KlondikeMoves8() {
        return "you can move all";
    }

    @Override
    public String KlondikeMoves9() {
        return "the discard cards";
    }

    @Override
    public String KlondikeMovesTitle() {
        return "Moves:";
    }

    @Override
    public String KlondikeRules1() {
        return "The cards of the playing field";
    }

    /**
     * Like KlondikeMoves10, this closes its section: Rules6 to Rules10 read "On an empty cell of /
     * the playing field, / you can put a king / or a group of cards / starting with the king."
     */
    @Override
    public String KlondikeRules10() {
        return "starting with the king.";
    }

    @Override
    public String KlondikeRules2() {
        return "are collected in descending order";
    }

    @Override
    public String KlondikeRules3() {
        return "with alternating colors.";
    }

    @Override
    public String KlondikeRules4() {
        return "Cards can be moved";
    }

    @Override
    public String KlondikeRules5() {
        return "in groups.";
    }

    @Override
    public String KlondikeRules6() {
        return "On an empty cell of";
    }

    @Override
    public String KlondikeRules7() {
        return "the playing field,";
    }

    @Override
    public String KlondikeRules8() {
        return "you can put a king";
    }

    @Override
    public String KlondikeRules9() {
        return "or a group of cards";
    }

    @Override
    public String KlondikeRulesTitle() {
        return "Rules:";
    }

    @Override
    public String KlondikeTask1() {
        return "Put all the cards";
    }

    @Override
    public String KlondikeTask2() {
        return "on the bases.";
    }

    @Override
    public String KlondikeTaskTitle() {
        return "Task:";
    }

    @Override
    public String SpiderBases1() {
        return "The collected sequence of";
    }

    @Override
    public String SpiderBases2() {
        return "cards from king to ace";
    }

    @Override
    public String SpiderBases3() {
        return "is moved to the base.";
    }

    /**
     * Spider's title fragments repeat the Klondike ones word for word, but each game keeps its own
     * method so the languages can diverge.
     */
    @Override
    public String SpiderBasesTitle() {
        return "Bases:";
    }

    @Override
    public String SpiderGeneral1() {
        return "Deck Type: Double Deck";
    }

    @Override
    public String SpiderGeneral2() {
        return "104 cards.";
    }

    @Override
    public String SpiderGeneralTitle() {
        return "Spider";
    }

    @Override
    public String SpiderRules1() {
        return "Cards are collected in";
    }

    @Override
    public String SpiderRules2() {
        return "DESC order without a suit.";
    }

    @Override
    public String SpiderRules3() {
        return "Sequences of cards";
    }

    @Override
    public String SpiderRules4() {
        return "of the same suit can";
    }

    @Override
    public String SpiderRules5() {
        return "be moved as one.";
    }

    @Override
    public String SpiderRules6() {
        return "In the empty cells,";
    }

    @Override
    public String SpiderRules7() {
        return "you can move any cards";
    }

    @Override
    public String SpiderRules8() {
        return "or collected groups of cards.";
    }

    @Override
    public String SpiderRulesTitle() {
        return "Rules:";
    }

    /**
     * SpiderTask1 to SpiderTask3 make one sentence: "Collect in eight card / sequences from / king
     * to ace."
     */
    @Override
    public String SpiderTask1() {
        return "Collect in eight card";
    }

    @Override
    public String SpiderTask2() {
        return "sequences from";
    }

    @Override
    public String SpiderTask3() {
        return "king to ace.";
    }

    @Override
    public String SpiderTaskTitle() {
        return "Task:";
    }
}
