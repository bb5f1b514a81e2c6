/*
 * A saved game state that is written to and read from JSON through the libGDX Json class. It holds
 * the draw mode as a code, the elapsed time, the move count, the recorded Actions, one list of
 * card ids for each table location, and separate lists for face-up cards and the deck. The add
 * methods fill these lists while a game is captured, and adding finish cards, draw cards and
 * face-up chaplet cards also adds them to faceUpIds. write puts each field under a single-letter
 * key from a to u and read matches the same keys, so the two must change together.
 */
package y.kolyhanov.solitaire.snapshot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.card.CardPlace;

public class Snapshot implements Json.Serializable {

    /**
     * Holds the DrawMode code rather than the enum. A new snapshot has code 0, which getDrawMode
     * reads back as ONE_CARD.
     */
    private int drawModeCode;
    /**
     * hours, minutes and seconds are set together by setTime, and nothing here checks their
     * ranges.
     */
    private int hours;
    private int minutes;
    private int seconds;
    private int moves;
    /**
     * Actions in the order addAction received them.
     */
    private final List<Action> actions = new ArrayList<>();
    private final List<Integer> backStackIds = new ArrayList<>();
    private final List<Integer> drawIds = new ArrayList<>();
    private final List<Integer> finish0Ids = new ArrayList<>();
    private final List<Integer> finish1Ids = new ArrayList<>();
    private final List<Integer> finish2Ids = new ArrayList<>();
    private final List<Integer> finish3Ids = new ArrayList<>();
    private final List<Integer> chaplet0Ids = new ArrayList<>();
    private final List<Integer> chaplet1Ids = new ArrayList<>();
    private final List<Integer> chaplet2Ids = new ArrayList<>();
    private final List<Integer> chaplet3Ids = new ArrayList<>();
    private final List<Integer> chaplet4Ids = new ArrayList<>();
    private final List<Integer> chaplet5Ids = new ArrayList<>();
    private final List<Integer> chaplet6Ids = new ArrayList<>();
    /**
     * Filled alongside the location lists by the add methods, so an id here also sits in drawIds,
     * a finish list or a chaplet list unless read loaded different data.
     */
    private final List<Integer> faceUpIds = new ArrayList<>();
    /**
     * Changed only by addDeckId and read; deck ids are never added to faceUpIds.
     */
    private final List<Integer> deckIds = new ArrayList<>();

    /**
     * Returns null when the text cannot be parsed, so callers must check the result. libGDX
     * creates the instance and hands it the parsed object through read.
     */
    public static Snapshot parse(Json json, String jsonValue) {
        Snapshot snapshot = null;
        try {
            snapshot = json.fromJson(Snapshot.class, jsonValue);
        } catch (Exception e) {
            // The exception is logged and not rethrown.
            Gdx.app.error("JSON", "parse", e);
        }
        return snapshot;
    }

    /**
     * If writing fails, the text stays "{}"; parsing that gives a snapshot with all default
     * values, because read finds no keys.
     */
    public String toJson(Json json) {
        String jsonValue = "{}";
        try {
            jsonValue = json.toJson(this, Snapshot.class);
        } catch (Exception e) {
            Gdx.app.error("JSON", "toJson", e);
        }
        return jsonValue;
    }

    /**
     * Returns the live list, so changes a caller makes alter this snapshot directly.
     */
    public List<Action> getActions() {
        return actions;
    }

    /**
     * Returns the live list for a chaplet place.
     */
    public List<Integer> getChapletIds(PlaceType placeType) {
        switch (placeType) {
            case CHAPLET_0:
                return chaplet0Ids;
            case CHAPLET_1:
                return chaplet1Ids;
            case CHAPLET_2:
                return chaplet2Ids;
            case CHAPLET_3:
                return chaplet3Ids;
            case CHAPLET_4:
                return chaplet4Ids;
            case CHAPLET_5:
                return chaplet5Ids;
            case CHAPLET_6:
                return chaplet6Ids;
        }
        // Any other place is logged and gets a fresh empty list, so anything added to that list is
        // lost.
        Gdx.app.error("SNAPSHOT", "getChaplet -> " + placeType.toString());
        return new ArrayList<>();
    }

    /**
     * Back stack cards are not added to faceUpIds.
     */
    public void addBackStackId(int cardId) {
        backStackIds.add(cardId);
    }

    public void setTime(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /**
     * Adds the card to the finish list for the given place and records it as face up. A null place
     * is ignored without a log entry.
     */
    public void addFinishCardId(int cardId, CardPlace cardPlace) {
        if (cardPlace == null) {
            return;
        }
        // CardPlace implementations other than PlaceType skip the switch and go straight to the
        // error log.
        if (cardPlace instanceof PlaceType) {
            boolean error = false;
            final PlaceType finishStack = (PlaceType) cardPlace;
            switch (finishStack) {
                case FINISH_0:
                    finish0Ids.add(cardId);
                    break;
                case FINISH_1:
                    finish1Ids.add(cardId);
                    break;
                case FINISH_2:
                    finish2Ids.add(cardId);
                    break;
                case FINISH_3:
                    finish3Ids.add(cardId);
                    break;
                default:
                    error = true;
                    break;
            }
            if (!error) {
                // cards on a finish stack always lie face up
                faceUpIds.add(cardId);
                return;
            }
        }
        // Reached for a place that is not a PlaceType, or for a PlaceType that is not a finish
        // stack; the card is dropped from every list.
        Gdx.app.error("SNAPSHOT", "setFinishStackCardId CardPlace = " + cardPlace.toString());
    }

    /**
     * face decides whether the card is also listed in faceUpIds. A face-down card goes only
     * into its chaplet list. A null place is ignored, and a non-chaplet place is logged and drops
     * the card.
     */
    public void addChapletCardId(int cardId, boolean face, CardPlace cardPlace) {
        if (cardPlace == null) {
            return;
        }
        // Any other CardPlace implementation skips this block and is logged below.
        if (cardPlace instanceof PlaceType) {
            boolean error = false;
            final PlaceType placeType = (PlaceType) cardPlace;
            switch (placeType) {
                case CHAPLET_0:
                    chaplet0Ids.add(cardId);
                    break;
                case CHAPLET_1:
                    chaplet1Ids.add(cardId);
                    break;
                case CHAPLET_2:
                    chaplet2Ids.add(cardId);
                    break;
                case CHAPLET_3:
                    chaplet3Ids.add(cardId);
                    break;
                case CHAPLET_4:
                    chaplet4Ids.add(cardId);
                    break;
                case CHAPLET_5:
                    chaplet5Ids.add(cardId);
                    break;
                case CHAPLET_6:
                    chaplet6Ids.add(cardId);
                    break;
                default:
                    error = true;
                    break;
            }
            if (!error) {
                // Only face-up chaplet cards are added to faceUpIds; a face-down card goes into
                // its chaplet list alone.
                if (face) {
                    faceUpIds.add(cardId);
                }
                return;
            }
        }
        Gdx.app.error("SNAPSHOT", "setChapletCardId CardPlace = " + cardPlace.toString());
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    /**
     * Only the code is kept, and a null mode throws when getCode is called.
     */
    public void setDrawMode(DrawMode drawMode) {
        this.drawModeCode = drawMode.getCode();
    }

    public List<Integer> getBackStackIds() {
        return backStackIds;
    }

    /**
     * Returns the live list for a finish place.
     */
    public List<Integer> getFinishIds(PlaceType finishStack) {
        switch (finishStack) {
            case FINISH_0:
                return finish0Ids;
            case FINISH_1:
                return finish1Ids;
            case FINISH_2:
                return finish2Ids;
            case FINISH_3:
                return finish3Ids;
        }
        // A non-finish place is logged and gets a fresh empty list, so anything added to that list
        // is lost.
        Gdx.app.error("SNAPSHOT", "getFinishStack -> " + finishStack.toString());
        return new ArrayList<>();
    }

    /**
     * Unlike addDrawId, this does not mark the card as face up.
     */
    public void addDeckId(int id) {
        deckIds.add(id);
    }

    public List<Integer> getDeckIds() {
        return deckIds;
    }

    /**
     * Draw cards always count as face up, so each one also goes into faceUpIds.
     */
    public void addDrawId(int cardId) {
        drawIds.add(cardId);
        faceUpIds.add(cardId);
    }

    public List<Integer> getFaceUpIds() {
        return faceUpIds;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public List<Integer> getDrawIds() {
        return drawIds;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Converts the stored code back into a mode; any code other than 0, including a bad value read
     * from JSON, gives THREE_CARDS.
     */
    public DrawMode getDrawMode() {
        return DrawMode.fromCode(drawModeCode);
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMoves() {
        return moves;
    }

    @Override
    public void read(Json json, JsonValue jsonMap) {
        // Walks the object's children once and matches each one to a field by key, so key order in
        // the JSON does not matter. Unknown keys and entries of the wrong type are skipped, and
        // the field keeps its current value.
        JsonValue entry = jsonMap.child;
        while (entry != null) {
            if (entry.name().equals("a") && entry.isArray()) {
                // Clearing before filling makes the JSON array replace the current contents. Every
                // list key below follows the same pattern.
                actions.clear();
                // Items that are not objects are skipped. Each remaining item is read by a fresh
                // Action, so an item missing keys keeps that action's defaults.
                for (JsonValue item : entry) {
                    if (item.isObject()) {
                        Action action = new Action();
                        action.read(json, item);
                        actions.add(action);
                    }
                }
            }
            if (entry.name().equals("b") && entry.isArray()) {
                backStackIds.clear();
                // Array order becomes list order, matching the order in which write emitted the
                // ids.
                for (int item : entry.asIntArray()) {
                    backStackIds.add(item);
                }
            }
            if (entry.name().equals("c") && entry.isArray()) {
                drawIds.clear();
                for (int item : entry.asIntArray()) {
                    drawIds.add(item);
                }
            }
            if (entry.name().equals("d") && entry.isArray()) {
                finish0Ids.clear();
                for (int item : entry.asIntArray()) {
                    finish0Ids.add(item);
                }
            }
            if (entry.name().equals("e") && entry.isArray()) {
                finish1Ids.clear();
                for (int item : entry.asIntArray()) {
                    finish1Ids.add(item);
                }
            }
            if (entry.name().equals("f") && entry.isArray()) {
                finish2Ids.clear();
                for (int item : entry.asIntArray()) {
                    finish2Ids.add(item);
                }
            }
            if (entry.name().equals("g") && entry.isArray()) {
                finish3Ids.clear();
                for (int item : entry.asIntArray()) {
                    finish3Ids.add(item);
                }
            }
            if (entry.name().equals("h") && entry.isArray()) {
                chaplet0Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet0Ids.add(item);
                }
            }
            if (entry.name().equals("i") && entry.isArray()) {
                chaplet1Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet1Ids.add(item);
                }
            }
            if (entry.name().equals("j") && entry.isArray()) {
                chaplet2Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet2Ids.add(item);
                }
            }
            if (entry.name().equals("k") && entry.isArray()) {
                chaplet3Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet3Ids.add(item);
                }
            }
            if (entry.name().equals("l") && entry.isArray()) {
                chaplet4Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet4Ids.add(item);
                }
            }
            if (entry.name().equals("m") && entry.isArray()) {
                chaplet5Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet5Ids.add(item);
                }
            }
            if (entry.name().equals("n") && entry.isArray()) {
                chaplet6Ids.clear();
                for (int item : entry.asIntArray()) {
                    chaplet6Ids.add(item);
                }
            }
            if (entry.name().equals("o") && entry.isArray()) {
                faceUpIds.clear();
                for (int item : entry.asIntArray()) {
                    faceUpIds.add(item);
                }
            }
            if (entry.name().equals("p") && entry.isArray()) {
                deckIds.clear();
                for (int item : entry.asIntArray()) {
                    deckIds.add(item);
                }
            }
            // Only whole-number values are accepted. isLong is false for a fractional value such
            // as 1.5, so such a key is ignored and the field keeps its old value.
            if (entry.name().equals("q") && entry.isLong()) {
                drawModeCode = entry.asInt();
            }
            // The time parts and the move count are taken as stored, with no range check.
            if (entry.name().equals("r") && entry.isLong()) {
                hours = entry.asInt();
            }
            if (entry.name().equals("s") && entry.isLong()) {
                minutes = entry.asInt();
            }
            if (entry.name().equals("t") && entry.isLong()) {
                seconds = entry.asInt();
            }
            if (entry.name().equals("u") && entry.isLong()) {
                moves = entry.asInt();
            }
            entry = entry.next;
        }
    }

    @Override
    public void write(Json json) {
        json.writeArrayStart("a");
        for (Action action : actions) {
            // Each action is written as a nested object through Action.write, under its own keys
            // "a" to "d".
            json.writeValue(action);
        }
        json.writeArrayEnd();

        // Each list is written even when it is empty, as an empty array, so read always clears it
        // and fills it again.
        json.writeArrayStart("b");
        for (int cardId : backStackIds) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("c");
        for (int cardId : drawIds) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("d");
        for (int cardId : finish0Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("e");
        for (int cardId : finish1Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("f");
        for (int cardId : finish2Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("g");
        for (int cardId : finish3Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("h");
        for (int cardId : chaplet0Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("i");
        for (int cardId : chaplet1Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("j");
        for (int cardId : chaplet2Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("k");
        for (int cardId : chaplet3Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("l");
        for (int cardId : chaplet4Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("m");
        for (int cardId : chaplet5Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("n");
        for (int cardId : chaplet6Ids) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        // faceUpIds is written as its own array and read back as it is; read does not rebuild it
        // from the location lists.
        json.writeArrayStart("o");
        for (int cardId : faceUpIds) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        json.writeArrayStart("p");
        for (int cardId : deckIds) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();

        // The draw mode goes out as its numeric code rather than the enum name.
        json.writeValue("q", drawModeCode);
        json.writeValue("r", hours);
        json.writeValue("s", minutes);
        json.writeValue("t", seconds);
        json.writeValue("u", moves);
    }
}
