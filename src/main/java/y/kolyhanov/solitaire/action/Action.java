/*
 * Records one move as the ids of the cards moved, a source and a destination place, an optional
 * card id in facingCard, and a list of ActionFinish moves. Places are held as integer ids and
 * turned back into Place values through Place.byId. The class writes and reads itself through
 * libGDX Json under the short keys a to e, so read must accept what write emits. isValid checks
 * the move's own fields against a set of rules and logs the first one that fails.
 */
package y.kolyhanov.solitaire.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.card.CardPlace;

public class Action implements Json.Serializable {

    /**
     * Card ids keep the order in which they were added; the capacity of 1 only sizes the list at
     * the start and does not limit it.
     */
    private final List<Integer> cardIds = new ArrayList<>(1);
    /**
     * Places are stored as ints rather than as Place values, so any id read from JSON that has no
     * constant resolves to NONE through Place.byId.
     */
    private int fromPlaceId = Place.NONE.getId();
    private int toPlaceId = Place.NONE.getId();
    /**
     * -1 means no facing card, as tested by hasFacingCard, and write stores it unchanged under key
     * d.
     */
    private int facingCard = -1;
    /**
     * Finish moves nested in this action, serialized as an array of objects under key e.
     */
    private final List<ActionFinish> finishes = new ArrayList<>(13);


    /**
     * libGDX Json builds the instance with this constructor and then fills it through read.
     */
    public Action() {
    }

    /**
     * The ids are copied into this action's own list, so later changes to the caller's list do not
     * reach it.
     */
    public Action(List<Integer> cardIds, CardPlace from, CardPlace to) {
        this();
        this.cardIds.addAll(cardIds);
        fromPlaceId = from.getId();
        toPlaceId = to.getId();
    }

    public String describeRoute() {
        return getFromPlace().toString() + " -> " + getToPlace().toString() + " >>> ";
    }

    public void addCardId(int cardId) {
        cardIds.add(cardId);
    }

    /**
     * Any exception from serializing is caught and logged as an error instead of reaching the
     * caller.
     */
    public void logJson(Json json) {
        try {
            Gdx.app.debug("A", json.toJson(this, Action.class));
        } catch (Exception e) {
            Gdx.app.error("A", "toJson", e);
        }
    }

    public void setFromPlace(CardPlace from) {
        fromPlaceId = from.getId();
    }

    public void addFinish(ActionFinish finish) {
        finishes.add(finish);
    }

    /**
     * This is the live list, so a caller's changes alter the action and what write emits.
     */
    public List<Integer> getCardIds() {
        return cardIds;
    }

    public void setFacingCard(int cardId) {
        facingCard = cardId;
    }

    public int getFacingCard() {
        return facingCard;
    }

    public List<ActionFinish> getFinishes() {
        return finishes;
    }

    public Place getFromPlace() {
        return Place.byId(fromPlaceId);
    }

    public Place getToPlace() {
        return Place.byId(toPlaceId);
    }


    public boolean hasFacingCard() {
        return facingCard != -1;
    }

    /**
     * The rules are checked in order and the first failure is logged before returning false.
     * BACK_STACK to CHAPLET_3 with 10 ids and facingCard -1 passes, and CHAPLET_0 to FINISH_0
     * fails the chaplet rule. The nested finishes are not checked here.
     */
    public boolean isValid() {
        if (getFromPlace().isFinish()) {
            Gdx.app.error("ACTION", "FromPlace is FinishStack");
            return false;
        }
        if (cardIds.size() == 0) {
            Gdx.app.error("ACTION", "Finished cards is empty");
            return false;
        }
        // A move out of the back stack must carry exactly 10 ids and no facing card.
        if (getFromPlace().isBackStack()) {
            if (cardIds.size() != 10) {
                Gdx.app.error("ACTION", "FromPlace is BackStack, but mCardIds count not 10");
                return false;
            }
            if (hasFacingCard()) {
                Gdx.app.error("ACTION", "FromPlace is BackStack, has facing card");
                return false;
            }
        }
        if (getFromPlace().isChaplet()) {
            if (!getToPlace().isChaplet()) {
                Gdx.app.error("ACTION", "FromPlace is Chaplet, but ToPlace not is Chaplet");
                return false;
            }
        }
        return true;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Entries with other names or with the wrong type are skipped, and missing keys keep the
        // field defaults. For example {"b":3,"c":12} gives CHAPLET_1 -> FINISH_0 with no card ids
        // and facing card -1.
        for (JsonValue entry = jsonData.child; entry != null; entry = entry.next) {
            if (entry.name().equals("a") && entry.isArray()) {
                // The list is cleared first, so reading into a used instance replaces its ids
                // instead of appending to them.
                cardIds.clear();
                for (int cardId : entry.asIntArray())
                    cardIds.add(cardId);
            }
            if (entry.name().equals("b") && entry.isLong()) {
                fromPlaceId = entry.asInt();
            }
            if (entry.name().equals("c") && entry.isLong()) {
                toPlaceId = entry.asInt();
            }
            if (entry.name().equals("d") && entry.isLong()) {
                facingCard = entry.asInt();
            }
            if (entry.name().equals("e") && entry.isArray()) {
                finishes.clear();
                // Only object elements are decoded, each into a new ActionFinish; any other
                // element is dropped.
                for (JsonValue value : entry) {
                    if (value.isObject()) {
                        ActionFinish actionFinish = new ActionFinish();
                        actionFinish.read(json, value);
                        finishes.add(actionFinish);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Action: " + getFromPlace().toString() + " -> " + getToPlace().toString() + " >>> " + cardIds.toString() + " " + facingCard;
    }

    @Override
    public void write(Json json) {
        // Keys are written in the order a to e, but read matches them by name, so the order is not
        // needed to load them back.
        json.writeArrayStart("a");
        for (Integer value : cardIds)
            json.writeValue(value);
        json.writeArrayEnd();
        json.writeValue("b", fromPlaceId);
        json.writeValue("c", toPlaceId);
        json.writeValue("d", facingCard);
        json.writeArrayStart("e");
        for (ActionFinish finish : finishes) {
            // Each finish is wrapped in its own object because read only decodes array elements
            // that are objects.
            json.writeObjectStart();
            finish.write(json);
            json.writeObjectEnd();
        }
        json.writeArrayEnd();
    }
}
