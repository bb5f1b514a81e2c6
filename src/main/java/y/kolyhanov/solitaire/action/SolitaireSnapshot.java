/*
 * Holds a full saved game position as plain lists of integer card ids, plus a list of Action
 * records and a few counters. The lists are filled one card at a time through the add and set
 * methods and read back through getters that return the live lists. Saving goes through libGDX
 * Json: toJson hands the object to Json, which calls write to emit arrays and numbers under short
 * keys. Loading goes through fromJson, which makes Json call read; read walks the parsed children
 * and refills each field whose key it recognises. Finish and chaplet lists are picked by a Place
 * value through switch statements. addFinishCard and addChapletCard also feed faceUpCards, so the
 * order of those calls decides the order saved under "v".
 */
package y.kolyhanov.solitaire.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import y.kolyhanov.solitaire.card.CardPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved game state made of the actions, stock, eight finish stacks, ten chaplet piles,
 * face-up cards, deck order and counters. It is written to and read from JSON with short key
 * names.
 */
public class SolitaireSnapshot implements Json.Serializable {
    /**
     * Json builds a new instance and fills it through read. Any exception while parsing or reading
     * is logged under the "JSON" tag and turned into a null result, so callers must check for null
     * before using the snapshot.
     */
    public static SolitaireSnapshot fromJson(Json json, String s) {
        try {
            return json.fromJson(SolitaireSnapshot.class, s);
        } catch (Exception e) {
            Gdx.app.error("JSON", "fromJson", e);
        }
        // Reached only after a failure has been logged.
        return null;
    }

    /**
     * Kept in the order addAction was called. It is written under "a" and replaced wholesale by
     * read when "a" is present.
     */
    private final List<Action> actions = new ArrayList<>();

    private int moves;

    /**
     * Held as the int code from Difficulty.getValue and converted back by Difficulty.fromValue on
     * every getDifficulty call.
     */
    private int difficulty;
    /**
     * The three time parts are set together by setTime and stored without range checks, so
     * setTime(1, 75, 0) keeps 75 minutes as given.
     */
    private int hours;
    private int minutes;
    private int seconds;

    /**
     * Card ids in the order addStock was called, written under "b".
     */
    private final List<Integer> stock = new ArrayList<>();

    private final List<Integer> deck = new ArrayList<>();

    /**
     * Each finish list gets ids from addFinishCard for the matching FINISH_n place and is returned
     * by getFinishStack. They are written under keys "d" through "k" in index order, so finish0 is
     * "d" and finish7 is "k".
     */
    private final List<Integer> finish0 = new ArrayList<>();
    private final List<Integer> finish1 = new ArrayList<>();
    private final List<Integer> finish2 = new ArrayList<>();
    private final List<Integer> finish3 = new ArrayList<>();
    private final List<Integer> finish4 = new ArrayList<>();
    private final List<Integer> finish5 = new ArrayList<>();
    private final List<Integer> finish6 = new ArrayList<>();
    private final List<Integer> finish7 = new ArrayList<>();
    /**
     * Each chaplet list gets ids from addChapletCard for the matching CHAPLET_n place and is
     * returned by getChaplet. They are written under keys "l" through "u", so chaplet0 is "l" and
     * chaplet9 is "u".
     */
    private final List<Integer> chaplet0 = new ArrayList<>();
    private final List<Integer> chaplet1 = new ArrayList<>();
    private final List<Integer> chaplet2 = new ArrayList<>();
    private final List<Integer> chaplet3 = new ArrayList<>();
    private final List<Integer> chaplet4 = new ArrayList<>();
    private final List<Integer> chaplet5 = new ArrayList<>();
    private final List<Integer> chaplet6 = new ArrayList<>();
    private final List<Integer> chaplet7 = new ArrayList<>();
    private final List<Integer> chaplet8 = new ArrayList<>();
    private final List<Integer> chaplet9 = new ArrayList<>();

    /**
     * On load this list is taken straight from "v" and is not recomputed from the finish or
     * chaplet lists, so it only matches them if it matched when written.
     */
    private final List<Integer> faceUpCards = new ArrayList<>();

    /**
     * Json calls write because the class implements Json.Serializable. If anything throws, the
     * error is logged and "{}" is returned. Passing that text back through fromJson gives a
     * snapshot with all lists empty and all counters at zero.
     */
    public String toJson(Json json) {
        try {
            return json.toJson(this, SolitaireSnapshot.class);
        } catch (Exception e) {
            Gdx.app.error("JSON", "toJson", e);
            return "{}";
        }
    }

    /**
     * Returns the live list, so changes made through it change what write serializes.
     */
    public List<Action> getActions() {
        return actions;
    }


    /**
     * Returns the snapshot's own list for CHAPLET_0 to CHAPLET_9, so callers may change it in
     * place. Any other Place is logged and gets a fresh empty list that is not attached to the
     * snapshot, so cards added to it are lost. A null place throws NullPointerException from the
     * switch.
     */
    public List<Integer> getChaplet(Place place) {
        switch (place) {
            case CHAPLET_0:
                return chaplet0;
            case CHAPLET_1:
                return chaplet1;
            case CHAPLET_2:
                return chaplet2;
            case CHAPLET_3:
                return chaplet3;
            case CHAPLET_4:
                return chaplet4;
            case CHAPLET_5:
                return chaplet5;
            case CHAPLET_6:
                return chaplet6;
            case CHAPLET_7:
                return chaplet7;
            case CHAPLET_8:
                return chaplet8;
            case CHAPLET_9:
                return chaplet9;
            default:
                Gdx.app.error("SNAPSHOT", "getChaplet -> " + place.toString());
                return new ArrayList<>();
        }
    }

    /**
     * Appends with no duplicate or range check.
     */
    public void addStock(int cardId) {
        stock.add(cardId);
    }

    public void setTime(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /**
     * A null place returns silently without logging.
     */
    public void addFinishCard(int cardId, CardPlace place) {
        if (place == null) {
            return;
        }
        // Only Place values can be routed. Any other CardPlace type skips the switch and falls
        // through to the error log.
        if (place instanceof Place) {
            boolean found = true;
            switch ((Place) place) {
                case FINISH_0:
                    finish0.add(cardId);
                    break;
                case FINISH_1:
                    finish1.add(cardId);
                    break;
                case FINISH_2:
                    finish2.add(cardId);
                    break;
                case FINISH_3:
                    finish3.add(cardId);
                    break;
                case FINISH_4:
                    finish4.add(cardId);
                    break;
                case FINISH_5:
                    finish5.add(cardId);
                    break;
                case FINISH_6:
                    finish6.add(cardId);
                    break;
                case FINISH_7:
                    finish7.add(cardId);
                    break;
                default:
                    found = false;
                    break;
            }
            // Every card placed on a finish stack is also appended to faceUpCards, in call order.
            // addChapletCard does the same only when face is true.
            if (found) {
                faceUpCards.add(cardId);
                return;
            }
        }

        // Reached for CardPlace types that are not Place and for Place values that are not finish
        // stacks, such as CHAPLET_3. The card is then dropped: it goes into no stack and not into
        // faceUpCards.
        Gdx.app.error("SNAPSHOT", "setFinishStackCardId CardPlace = " + place.toString());
    }

    /**
     * Same routing as addFinishCard, but for CHAPLET_0 to CHAPLET_9. A null place is ignored
     * without a log entry.
     */
    public void addChapletCard(int cardId, boolean face, CardPlace place) {
        if (place == null) {
            return;
        }
        if (place instanceof Place) {
            boolean found = true;
            switch ((Place) place) {
                case CHAPLET_0:
                    chaplet0.add(cardId);
                    break;
                case CHAPLET_1:
                    chaplet1.add(cardId);
                    break;
                case CHAPLET_2:
                    chaplet2.add(cardId);
                    break;
                case CHAPLET_3:
                    chaplet3.add(cardId);
                    break;
                case CHAPLET_4:
                    chaplet4.add(cardId);
                    break;
                case CHAPLET_5:
                    chaplet5.add(cardId);
                    break;
                case CHAPLET_6:
                    chaplet6.add(cardId);
                    break;
                case CHAPLET_7:
                    chaplet7.add(cardId);
                    break;
                case CHAPLET_8:
                    chaplet8.add(cardId);
                    break;
                case CHAPLET_9:
                    chaplet9.add(cardId);
                    break;
                default:
                    found = false;
                    break;
            }
            // With face false the card goes only into its chaplet list. With face true it is also
            // appended to faceUpCards.
            if (found) {
                if (face) {
                    faceUpCards.add(cardId);
                }
                return;
            }
        }

        // Reached for CardPlace types that are not Place and for non-chaplet Place values such as
        // FINISH_2. The card is recorded nowhere.
        Gdx.app.error("SNAPSHOT", "setChapletCardId CardPlace = " + place.toString());
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    /**
     * A null difficulty throws NullPointerException here, because getValue is called on it.
     */
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty.getValue();
    }

    public List<Integer> getStock() {
        return stock;
    }

    /**
     * Mirrors getChaplet: FINISH_0 to FINISH_7 return the snapshot's live lists. Any other Place
     * logs an error and returns a detached empty list, and a null place throws from the switch.
     */
    public List<Integer> getFinishStack(Place place) {
        switch (place) {
            case FINISH_0:
                return finish0;
            case FINISH_1:
                return finish1;
            case FINISH_2:
                return finish2;
            case FINISH_3:
                return finish3;
            case FINISH_4:
                return finish4;
            case FINISH_5:
                return finish5;
            case FINISH_6:
                return finish6;
            case FINISH_7:
                return finish7;
            default:
                Gdx.app.error("SNAPSHOT", "getFinishStack -> " + place.toString());
                return new ArrayList<>();
        }
    }

    public void addDeckCard(int cardId) {
        deck.add(cardId);
    }

    public List<Integer> getDeck() {
        return deck;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    /**
     * Live list in the order cards were added by addFinishCard and by addChapletCard with face
     * true.
     */
    public List<Integer> getFaceUpCards() {
        return faceUpCards;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * If read never found an "x" number, the stored code stays at 0, and the result is whatever
     * Difficulty.fromValue gives for 0.
     */
    public Difficulty getDifficulty() {
        return Difficulty.fromValue(difficulty);
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMoves() {
        return moves;
    }

    /**
     * Json calls this between the object's start and end. Lists are emitted as arrays in the order
     * a, b, d to k, l to u, v, w, then the numbers x, y, z, aa and ab. read matches entries by
     * name, not by position, so the order does not matter for loading, but every key string here
     * must match its counterpart in read.
     */
    @Override
    public void write(Json json) {
        json.writeArrayStart("a");
        for (Action action : actions) {
            // read expects each entry of "a" to be a JSON object it can hand to Action.read, so
            // the shape written here has to be one that Action.read accepts.
            json.writeValue(action);
        }
        json.writeArrayEnd();
        json.writeArrayStart("b");
        for (Integer c : stock) {
            json.writeValue(c);
        }
        json.writeArrayEnd();


        json.writeArrayStart("d");
        for (Integer c : finish0) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("e");
        for (Integer c : finish1) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("f");
        for (Integer c : finish2) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("g");
        for (Integer c : finish3) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("h");
        for (Integer c : finish4) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("i");
        for (Integer c : finish5) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("j");
        for (Integer c : finish6) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("k");
        for (Integer c : finish7) {
            json.writeValue(c);
        }
        json.writeArrayEnd();

        json.writeArrayStart("l");
        for (Integer c : chaplet0) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("m");
        for (Integer c : chaplet1) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("n");
        for (Integer c : chaplet2) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("o");
        for (Integer c : chaplet3) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("p");
        for (Integer c : chaplet4) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("q");
        for (Integer c : chaplet5) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("r");
        for (Integer c : chaplet6) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("s");
        for (Integer c : chaplet7) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("t");
        for (Integer c : chaplet8) {
            json.writeValue(c);
        }
        json.writeArrayEnd();
        json.writeArrayStart("u");
        for (Integer c : chaplet9) {
            json.writeValue(c);
        }
        json.writeArrayEnd();

        json.writeArrayStart("v");
        for (Integer c : faceUpCards) {
            json.writeValue(c);
        }
        json.writeArrayEnd();

        json.writeArrayStart("w");
        for (int i : deck) {
            json.writeValue(i);
        }
        json.writeArrayEnd();

        // Counters are written as plain integers. read accepts them only when isLong holds, so a
        // value stored as a decimal number such as 3.0 would be ignored on load.
        json.writeValue("x", difficulty);
        json.writeValue("y", hours);
        json.writeValue("z", minutes);
        json.writeValue("aa", seconds);
        json.writeValue("ab", moves);
    }

    /**
     * Walks the children of the parsed object as a linked list through next. Unknown keys are
     * skipped. A key that is missing, or present with the wrong JSON type, leaves that field as it
     * was, which is empty or zero for a freshly built instance. If the same list key appears
     * twice, the later array wins, because each match clears the list before refilling it.
     */
    @Override
    public void read(Json json, JsonValue jsonValue) {
        JsonValue value = jsonValue.child;
        while (value != null) {
            // Any existing actions are replaced only when "a" is present. Each entry is rebuilt
            // through Action.read.
            if (value.name().equals("a") && value.isArray()) {
                actions.clear();
                for (JsonValue v : value) {
                    // Entries of "a" that are not JSON objects are skipped silently, so the
                    // rebuilt action list can be shorter than the stored array.
                    if (v.isObject()) {
                        Action a = new Action();
                        a.read(json, v);
                        actions.add(a);
                    }
                }
            }

            if (value.name().equals("b") && value.isArray()) {
                stock.clear();
                // If asIntArray throws on an element, the exception escapes read, and fromJson
                // turns it into a null result for the whole snapshot.
                for (int c : value.asIntArray()) {
                    stock.add(c);
                }
            }

            if (value.name().equals("d") && value.isArray()) {
                finish0.clear();
                for (int c : value.asIntArray()) {
                    finish0.add(c);
                }
            }
            if (value.name().equals("e") && value.isArray()) {
                finish1.clear();
                for (int c : value.asIntArray()) {
                    finish1.add(c);
                }
            }
            if (value.name().equals("f") && value.isArray()) {
                finish2.clear();
                for (int c : value.asIntArray()) {
                    finish2.add(c);
                }
            }
            if (value.name().equals("g") && value.isArray()) {
                finish3.clear();
                for (int c : value.asIntArray()) {
                    finish3.add(c);
                }
            }
            if (value.name().equals("h") && value.isArray()) {
                finish4.clear();
                for (int c : value.asIntArray()) {
                    finish4.add(c);
                }
            }
            if (value.name().equals("i") && value.isArray()) {
                finish5.clear();
                for (int c : value.asIntArray()) {
                    finish5.add(c);
                }
            }
            if (value.name().equals("j") && value.isArray()) {
                finish6.clear();
                for (int c : value.asIntArray()) {
                    finish6.add(c);
                }
            }
            if (value.name().equals("k") && value.isArray()) {
                finish7.clear();
                for (int c : value.asIntArray()) {
                    finish7.add(c);
                }
            }

            if (value.name().equals("l") && value.isArray()) {
                chaplet0.clear();
                for (int c : value.asIntArray()) {
                    chaplet0.add(c);
                }
            }
            if (value.name().equals("m") && value.isArray()) {
                chaplet1.clear();
                for (int c : value.asIntArray()) {
                    chaplet1.add(c);
                }
            }
            if (value.name().equals("n") && value.isArray()) {
                chaplet2.clear();
                for (int c : value.asIntArray()) {
                    chaplet2.add(c);
                }
            }
            if (value.name().equals("o") && value.isArray()) {
                chaplet3.clear();
                for (int c : value.asIntArray()) {
                    chaplet3.add(c);
                }
            }
            if (value.name().equals("p") && value.isArray()) {
                chaplet4.clear();
                for (int c : value.asIntArray()) {
                    chaplet4.add(c);
                }
            }
            if (value.name().equals("q") && value.isArray()) {
                chaplet5.clear();
                for (int c : value.asIntArray()) {
                    chaplet5.add(c);
                }
            }
            if (value.name().equals("r") && value.isArray()) {
                chaplet6.clear();
                for (int c : value.asIntArray()) {
                    chaplet6.add(c);
                }
            }
            if (value.name().equals("s") && value.isArray()) {
                chaplet7.clear();
                for (int c : value.asIntArray()) {
                    chaplet7.add(c);
                }
            }
            if (value.name().equals("t") && value.isArray()) {
                chaplet8.clear();
                for (int c : value.asIntArray()) {
                    chaplet8.add(c);
                }
            }
            if (value.name().equals("u") && value.isArray()) {
                chaplet9.clear();
                for (int c : value.asIntArray()) {
                    chaplet9.add(c);
                }
            }

            // The face-up list is restored as stored, independently of the stack lists read above.
            if (value.name().equals("v") && value.isArray()) {
                faceUpCards.clear();
                for (int c : value.asIntArray()) {
                    faceUpCards.add(c);
                }
            }

            if (value.name().equals("w") && value.isArray()) {
                deck.clear();
                for (int i : value.asIntArray()) {
                    deck.add(i);
                }
            }

            // asInt narrows the parsed long to int. For example, 4294967297 becomes 1.
            if (value.name().equals("x") && value.isLong()) {
                difficulty = value.asInt();
            }
            if (value.name().equals("y") && value.isLong()) {
                hours = value.asInt();
            }
            if (value.name().equals("z") && value.isLong()) {
                minutes = value.asInt();
            }
            if (value.name().equals("aa") && value.isLong()) {
                seconds = value.asInt();
            }
            if (value.name().equals("ab") && value.isLong()) {
                moves = value.asInt();
            }
            // Advancing here is what ends the loop once the last child's next is null.
            value = value.next;
        }
    }
}
