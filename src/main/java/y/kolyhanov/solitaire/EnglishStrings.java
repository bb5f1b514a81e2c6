/*
 * Supplies the English text for the UiStrings accessors: screen titles, upper-case button
 * captions, an ads-loading notice, the points label, two confirmation prompts and three multi-line
 * rule texts. Each method returns a fixed literal, so the class keeps no state and its methods can
 * be called in any order. The rule texts are already split into short lines with newline
 * characters, and a blank line (two newlines) separates their sections such as Task, Rules and
 * Scoring.
 */
package y.kolyhanov.solitaire;

public class EnglishStrings implements UiStrings {
  @Override
  public String getTitleSettings() {
    return "Settings";
  }

  @Override
  public String getTitleCards() {
    return "Cards";
  }

  @Override
  public String getTitleBackground() {
    return "Background";
  }

  @Override
  public String getTitleCardBack() {
    return "Card back";
  }

  @Override
  public String getTitleLanguage() {
    return "Language";
  }

  @Override
  public String getTitleSolitaireKlondike() {
    return "Klondike";
  }

  @Override
  public String getTitleSolitaireSpider() {
    return "Spider";
  }

  @Override
  public String getTitleSolitaireScorpion() {
    return "Scorpion";
  }

  /**
   * Button captions are written in upper case, while the titles above use sentence case; new
   * strings should follow the same split.
   */
  @Override
  public String getButtonKlondike() {
    return "KLONDIKE";
  }

  @Override
  public String getButtonSpider() {
    return "SPIDER";
  }

  @Override
  public String getButtonScorpion() {
    return "SCORPION";
  }

  @Override
  public String getButtonLanguage() {
    return "LANGUAGE";
  }

  @Override
  public String getButtonLanguageEN() {
    return "ENGLISH";
  }

  @Override
  public String getButtonLanguageRU() {
    // Returns the Cyrillic name rather than an English word, so the Russian option appears in its
    // own language even while English is the active language.
    return "РУССКИЙ";
  }

  @Override
  public String getButtonCards() {
    return "CARDS";
  }

  @Override
  public String getButtonBackground() {
    return "BACKGROUND";
  }

  @Override
  public String getButtonCardBack() {
    return "CARD BACK";
  }

  @Override
  public String getButtonOneCard() {
    return "ONE CARD";
  }

  @Override
  public String getButtonThreeCards() {
    return "THREE CARDS";
  }

  @Override
  public String getButtonOneSuit() {
    return "ONE SUIT";
  }

  @Override
  public String getButtonTwoSuits() {
    return "TWO SUITS";
  }

  @Override
  public String getButtonFourSuits() {
    return "FOUR SUITS";
  }

  @Override
  public String getButtonRules() {
    return "RULES";
  }

  @Override
  public String getButtonNewGame() {
    return "NEW GAME";
  }

  @Override
  public String getButtonContinue() {
    return "CONTINUE";
  }

  @Override
  public String getButtonStart() {
    return "START";
  }

  @Override
  public String getButtonCancel() {
    return "CANCEL";
  }

  @Override
  public String getButtonOK() {
    return "OK";
  }

  @Override
  public String getAdsLoading() {
    return "Ads loading...";
  }

  /**
   * The colon belongs to the literal itself, so text placed after the label must not add another
   * one.
   */
  @Override
  public String getLabelPoint() {
    return "Points:";
  }

  @Override
  public String getConfirmNewGame() {
    return "Start a new game?";
  }

  /**
   * Differs from getConfirmNewGame only in wording: this prompt asks to replay the current game,
   * while the other asks to start a new one.
   */
  @Override
  public String getConfirmReStartGame() {
    return "Start the game again?";
  }

  @Override
  public String getKlondikeRules() {
    // The stated maximum follows from the scoring line: one point for each of the 52 cards on the
    // bases gives 52 × 1 = 52.
    return "Klondike solitaire\n\n"
      + "Type of deck: 52 cards.\n\n"
      + "Task:\n"
      + "Drag all cards to the\n"
      + "bases.\n\n"
      + "Rules:\n"
      + "Cards of the game field\n"
      + "going in descending order\n"
      + "alternating colors. You\n"
      + "can move groups of cards.\n"
      + "On empty cell playing\n"
      + "field you can put a king\n"
      + "or a group of cards\n"
      + "starting with the king.\n\n"
      + "Cards to be dragged from\n"
      + "decks to reset one by one or\n"
      + "three. The top card reset\n"
      + "you can drag. When in\n"
      + "the deck has no cards,\n"
      + "you can return all cards\n"
      + "reset back to deck (if\n"
      + "can be retake)\n\n"
      + "In base cards gather \n"
      + "by suit in ascending order\n"
      + "from ACE to king. Cards from\n"
      + "bases can be dragged.\n\n"
      + "Scoring:\n"
      + "Each card in the bases\n"
      + "gives one point.\n\n"
      + "Max: 52 points";
  }

  @Override
  public String getSpiderRules() {
    // The maximum of 96 follows from the scoring line: each of the eight full king-to-ace runs has
    // 13 cards and scores 13 − 1 = 12, and 8 × 12 = 96.
    return "Spider solitaire\n\n"
      + "Deck type: double\n"
      + "104 cards\n\n"
      + "Task:\n"
      + "Collect in eight\n"
      + "the orders of cards\n"
      + "from king to ACE.\n\n"
      + "Rules:\n\n"
      + "The cards are collected\n"
      + "in DESC order\n"
      + "without suit.\n"
      + "Sequence of cards\n"
      + "same suit can be moved\n"
      + "as a whole. On empty\n"
      + "cell can be shifted\n"
      + "any cards or collected\n"
      + "card groups.\n\n"
      + "Scoring:\n"
      + "For each sequence\n"
      + "suit points to\n"
      + "the number (length\n"
      + "sequence-1).\n\n"
      + "Max: 96 points";
  }

  @Override
  public String getScorpionRules() {
    // By the scoring lines, the four 13-card suit runs give 4 × 12 = 48 points plus 4 × 4 = 16
    // bonus points, 64 in total. The remaining 36 of the stated 100 therefore come from turning
    // face-down cards at three points each, which is twelve turns.
    return "Scorpio solitaire\n\n"
      + "Type of deck: 52 cards.\n\n"
      + "Task:\n"
      + "Spread out maps on four\n"
      + "stacks of thirteen cards\n"
      + "each so that in each\n"
      + "stack lay all cards\n"
      + "the same suit in ascending\n"
      + "order nominal.\n\n"
      + "Rules:\n"
      + "Cards of the game field\n"
      + "gather on suit on\n"
      + "decrease.\n"
      + "Can be shifted whole\n"
      + "card groups (even\n"
      + "unordered.)\n"
      + "Empty cells can be\n"
      + "shift of kings or\n"
      + "groups of cards starting\n"
      + "with the king.\n\n"
      + "Scoring:\n"
      + "For each sequence\n"
      + "suit points to\n"
      + "the number (length\n"
      + "sequence-1).\n"
      + "When in a separate cell\n"
      + "folds all\n"
      + "a sequence of\n"
      + "thirteen cards of the same suit,\n"
      + "given four additional\n"
      + "points. When one of the lying\n"
      + "face down card\n"
      + "roll over, commences\n"
      + "three points.\n\n"
      + "Max: 100 points";
  }
}
