/*
 * Supplies Russian rule text for Klondike and Spider through RulesText, one short fragment per
 * method, and every method returns a constant. Fragments belong to sections (General, Task, Rules,
 * Moves, Bases), and each section has a Title accessor that returns its heading. Reading a
 * section's numbered fragments in number order gives its sentences. Methods are declared in
 * alphabetical order, so Moves10 comes before Moves2 and Rules10 before Rules2 in the file, even
 * though they come last in reading order.
 */
package y.kolyhanov.solitaire;

public class RussianRuleTexts implements RulesText {

  @Override
  public String KlondikeBases1() {
    return "В основаниях карты";
  }

  @Override
  public String KlondikeBases2() {
    return "собираются по масти";
  }

  @Override
  public String KlondikeBases3() {
    return "в восходящем порядке";
  }

  @Override
  public String KlondikeBases4() {
    return "от туза до короля.";
  }

  /**
   * Bases1 to Bases4 form one sentence, ending with "короля.". Bases5 and Bases6 form a
   * second one. The trailing punctuation of a fragment decides where a sentence ends.
   */
  @Override
  public String KlondikeBases5() {
    return "Карты из оснований";
  }

  @Override
  public String KlondikeBases6() {
    return "можно перемещать.";
  }

  /**
   * Section headings end with a colon, while the General title is the game's name and has none.
   */
  @Override
  public String KlondikeBasesTitle() {
    return "Основания:";
  }

  @Override
  public String KlondikeGeneral1() {
    return "Тип колоды: 52 карты.";
  }

  /**
   * Klondike's general section has a single fragment, while Spider's is split across General1 and
   * General2.
   */
  @Override
  public String KlondikeGeneralTitle() {
    return "Пасьянс Косынка";
  }

  @Override
  public String KlondikeMoves1() {
    return "Карты перекладываются";
  }

  /**
   * Closes the sentence that begins at KlondikeMoves6: the fragments from 6 to 10 read as one
   * sentence about returning the waste pile to the deck once the deck is empty.
   */
  @Override
  public String KlondikeMoves10() {
    return "назад в колоду.";
  }

  @Override
  public String KlondikeMoves2() {
    return "из колоды на сброс";
  }

  @Override
  public String KlondikeMoves3() {
    return "по одной или по три.";
  }

  @Override
  public String KlondikeMoves4() {
    return "Верхнюю карту сброса";
  }

  @Override
  public String KlondikeMoves5() {
    return "можно перемещать.";
  }

  @Override
  public String KlondikeMoves6() {
    return "Когда в колоде";
  }

  @Override
  public String KlondikeMoves7() {
    return "не остаётся карт,";
  }

  @Override
  public String KlondikeMoves8() {
    return "можно переместить";
  }

  @Override
  public String KlondikeMoves9() {
    return "все карты сброса";
  }

  @Override
  public String KlondikeMovesTitle() {
    return "Ходы:";
  }

  @Override
  public String KlondikeRules1() {
    return "Карты игрового поля";
  }

  /**
   * Ends the sentence that starts at KlondikeRules6: an empty cell takes a king or a group that
   * begins with a king.
   */
  @Override
  public String KlondikeRules10() {
    return "начинающуюся с короля.";
  }

  @Override
  public String KlondikeRules2() {
    return "собираются по убыванию";
  }

  @Override
  public String KlondikeRules3() {
    return "с чередованием цвета.";
  }

  @Override
  public String KlondikeRules4() {
    return "Карты можно перемещать";
  }

  @Override
  public String KlondikeRules5() {
    return "группами.";
  }

  @Override
  public String KlondikeRules6() {
    return "На пустую ячейку";
  }

  @Override
  public String KlondikeRules7() {
    return "игрового поля можно";
  }

  @Override
  public String KlondikeRules8() {
    return "положить короля";
  }

  @Override
  public String KlondikeRules9() {
    return "или группу карт,";
  }

  @Override
  public String KlondikeRulesTitle() {
    return "Правила:";
  }

  @Override
  public String KlondikeTask1() {
    // Joined with KlondikeTask2, this gives the single task sentence that ends with "основания.".
    return "Переложить все карты на";
  }

  @Override
  public String KlondikeTask2() {
    return "основания.";
  }

  @Override
  public String KlondikeTaskTitle() {
    return "Задача:";
  }

  /**
   * The three Spider base fragments form one sentence: a finished king-to-ace run moves to a base.
   */
  @Override
  public String SpiderBases1() {
    return "Собранная последовательность";
  }

  @Override
  public String SpiderBases2() {
    return "карт от короля до туза";
  }

  @Override
  public String SpiderBases3() {
    return "перемещается на основание.";
  }

  @Override
  public String SpiderBasesTitle() {
    return "Основания:";
  }

  @Override
  public String SpiderGeneral1() {
    return "Тип колоды: двойная";
  }

  @Override
  public String SpiderGeneral2() {
    return "104 карты.";
  }

  @Override
  public String SpiderGeneralTitle() {
    return "Пасьянс Паук";
  }

  /**
   * Fragments 1 and 2 form the first sentence, fragments 3 to 5 the second and fragments 6 to 8
   * the third, as their ending periods show.
   */
  @Override
  public String SpiderRules1() {
    return "Карты собираются по убыванию";
  }

  @Override
  public String SpiderRules2() {
    return "без учёта масти.";
  }

  @Override
  public String SpiderRules3() {
    return "Последовательности карт";
  }

  @Override
  public String SpiderRules4() {
    return "одной масти можно перемещать";
  }

  @Override
  public String SpiderRules5() {
    return "как одно целое.";
  }

  @Override
  public String SpiderRules6() {
    return "В пустые ячейки можно";
  }

  @Override
  public String SpiderRules7() {
    return "перекладывать любые карты";
  }

  @Override
  public String SpiderRules8() {
    return "или собранные группы карт.";
  }

  @Override
  public String SpiderRulesTitle() {
    return "Правила:";
  }

  /**
   * Task1 to Task3 make one sentence that asks for eight king-to-ace sequences.
   */
  @Override
  public String SpiderTask1() {
    return "Собрать в восемь";
  }

  @Override
  public String SpiderTask2() {
    return "последовательностей карт";
  }

  @Override
  public String SpiderTask3() {
    return "от короля до туза.";
  }

  @Override
  public String SpiderTaskTitle() {
    return "Задача:";
  }
}
