/*
 * Supplies the Russian text for the UiStrings interface. Each getter takes no arguments and
 * returns a fixed string literal, and the class holds no fields, so the methods may be called in
 * any order. Swapping in another UiStrings implementation changes the interface language without
 * touching the callers.
 */
package y.kolyhanov.solitaire;

public class RussianStrings implements UiStrings {
    @Override
    public String getLabelPoint() {
        return "Очки:";
    }

    @Override
    public String getAdsLoading() {
        return "Загрузка рекламы...";
    }

    /**
     * Asks whether to start the current game over from the beginning. This differs from
     * getConfirmNewGame below, which asks whether to start a new game.
     */
    @Override
    public String getConfirmReStartGame() {
        return "Начать игру сначала?";
    }

    @Override
    public String getConfirmNewGame() {
        return "Начать новую игру?";
    }

    @Override
    public String getButtonRules() {
        return "ПРАВИЛА";
    }

    @Override
    public String getButtonSpider() {
        return "ПАУК";
    }

    @Override
    public String getButtonScorpion() {
        return "СКОРПИОН";
    }

    /**
     * Getters named getButton return upper-case labels, while the matching getTitle getters return
     * the same word capitalised only. The Klondike button and title both use the Russian name
     * Косынка rather than a transliteration.
     */
    @Override
    public String getButtonKlondike() {
        return "КОСЫНКА";
    }

    @Override
    public String getTitleSolitaireKlondike() {
        return "Косынка";
    }

    @Override
    public String getTitleSolitaireScorpion() {
        return "Скорпион";
    }

    @Override
    public String getTitleSolitaireSpider() {
        return "Паук";
    }

    @Override
    public String getButtonNewGame() {
        return "НОВАЯ ИГРА";
    }

    @Override
    public String getButtonCancel() {
        return "ОТМЕНА";
    }

    @Override
    public String getButtonOK() {
        return "ОК";
    }

    /**
     * The rules text has its line breaks written into the literal, so a wording change means
     * re-breaking the lines by hand to keep them a similar length. The stated maximum follows from
     * the text: eight suit sequences, each worth (13 - 1) = 12 points, give 8 × 12 = 96. The
     * number is only text here and is not computed by this class.
     */
    @Override
    public String getSpiderRules() {
        return "Пасьянс Паук\n" + "\n" + "Тип колоды: двойная\n" + "104 карты\n" + "\n" + "Задача:\n" +
                "Собрать в восемь\n" + "последовательностей карт\n" + "от короля до туза.\n" + "\n" +
                "Правила:\n" + "\n" + "Карты собираются по убыванию\n" +
                "без учёта масти.\n" + "Последовательности карт\n" +
                "одной масти можно перемещать\n" + "как одно целое. В пустые\n" +
                "ячейки можно перекладывать\n" + "любые карты или собранные\n" + "группы карт.\n" +
                "\n" + "Подсчёт очков:\n" + "За каждую последовательность\n" +
                "по масти начисляются очки в\n" + "количестве (длина\n" + "последовательности - 1).\n" +
                "\n" + "Максимальное количество\n" + "очков: 96";
    }

    /**
     * As the text describes it, a full 13-card suit sequence earns 12 points plus a bonus of 4, so
     * 16 points. Four suits give 64, and the remaining 36 of the stated 100 correspond to twelve
     * face-down cards turned over at 3 points each. This class only holds the text and computes
     * none of these values.
     */
    @Override
    public String getScorpionRules() {
        return "Пасьянс Скорпион\n" + "\n" + "Тип колоды: 52 карты.\n" + "\n" + "Задача:\n" +
                "Разложить карты по четырём\n" + "стопкам из тринадцати карт\n" +
                "каждая так, чтобы в каждой\n" + "стопке лежали все карты\n" + "одной масти по порядку\n" +
                "достоинства.\n" + "\n" + "Правила:\n" + "Карты игрового поля\n" +
                "собираются по масти по\n" + "убыванию.\n" + "Можно перекладыватьцелые\n" +
                "группы карт (даже\n" + "неупорядоченных).\n" +
                "На пустые ячейки можно\n" + "перекладывать королей или\n" +
                "группы карт, начинающиеся\n" + "с королей.\n" + "\n" + "Подсчёт очков:\n" +
                "За каждую последовательность\n" + "по масти начисляются очки в\n" +
                "количестве (длина\n" + "последовательности - 1).\n" + "Когда в отдельной ячейке\n" +
                "складывается вся\n" + "последовательность из\n" +
                "тринадцати карт одной масти,\n" + "даётся четыре дополнительных\n" +
                "очках. Когда одна из лежащих\n" + "лицом вниз карт\n" + "переворачивается, начисляется\n" +
                "ещё три очка.\n" + "\n" + "Максимальное количество\n" + "очков: 100";
    }

    /**
     * The maximum of 52 is one point for each card of the 52-card deck once every card is on the
     * foundations.
     */
    @Override
    public String getKlondikeRules() {
        return "Пасьянс Косынка\n" + "\n" + "Тип колоды: 52 карты.\n" + "\n" + "Задача:\n" +
                "Переложить все карты на\n" + "основания.\n" + "\n" + "Правила:\n" +
                "Карты игрового поля\n" + "собираются по убыванию с\n" +
                "чередованием цвета. Карты\n" + "можно перемещать группами.\n" +
                "На пустую ячейку игрового\n" + "поля можно положить короля\n" + "или группу карт,\n" +
                "начинающуюся с короля.\n" + "\n" + "Карты перекладываются из\n" +
                "колоды на сброс по одной или\n" + "по три. Верхнюю карту сброса\n" +
                "можно перемещать. Когда в\n" + "колоде не остаётся карт,\n" +
                "можно переместить все карты\n" + "сброса назад в колоду (если\n" +
                "можно пересдать)\n" + "\n" + "В основаниях карты собираются\n" +
                "по масти в восходящем порядке\n" + "от туза до короля. Карты из\n" +
                "оснований можно перемещать.\n" + "\n" + "Подсчёт очков:\n" +
                "Каждая карта в стопках\n" + "оснований даёт одно очко.\n" + "\n" +
                "Максимальное количество\n" + "очков: 52";
    }

    @Override
    public String getButtonStart() {
        return "СТАРТ";
    }

    @Override
    public String getButtonContinue() {
        return "ПРОДОЛЖИТЬ";
    }

    /**
     * This label and the one below name the one-card and three-card deal options from the stock
     * that the Klondike rules text describes.
     */
    @Override
    public String getButtonOneCard() {
        return "ПО ОДНОЙ";
    }

    @Override
    public String getButtonThreeCards() {
        return "ПО ТРИ";
    }

    @Override
    public String getButtonOneSuit() {
        return "ОДНА МАСТЬ";
    }

    @Override
    public String getButtonTwoSuits() {
        return "ДВЕ МАСТИ";
    }

    @Override
    public String getButtonFourSuits() {
        return "ЧЕТЫРЕ МАСТИ";
    }

    @Override
    public String getButtonBackground() {
        return "ФОН";
    }

    @Override
    public String getTitleBackground() {
        return "Фон";
    }

    @Override
    public String getTitleSettings() {
        return "Настройки";
    }

    @Override
    public String getButtonLanguage() {
        return "ЯЗЫК";
    }

    @Override
    public String getTitleLanguage() {
        return "Язык";
    }

    /**
     * Language names are written in their own language rather than translated, so English stays in
     * Latin letters even in the Russian set.
     */
    @Override
    public String getButtonLanguageEN() {
        return "ENGLISH";
    }

    @Override
    public String getButtonLanguageRU() {
        return "РУССКИЙ";
    }

    @Override
    public String getButtonCards() {
        return "КАРТЫ";
    }

    @Override
    public String getTitleCards() {
        return "Карты";
    }

    @Override
    public String getButtonCardBack() {
        return "РУБАШКИ";
    }

    @Override
    public String getTitleCardBack() {
        return "Рубашки";
    }
}
