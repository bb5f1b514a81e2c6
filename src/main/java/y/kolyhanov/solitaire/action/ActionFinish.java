/*
 * Holds one move's card ids, source and destination place ids and facing card, serialized under
 * the same keys as Action but with nothing nested. Action.read creates instances and fills them
 * from each object under key e, and Action.write opens and closes the object around each call to
 * write here. isValid adds rules of its own.
 */
package y.kolyhanov.solitaire.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.card.CardPlace;

/**
 * A move of cards from a chaplet to a finish stack, stored in an Action under key e. It uses the
 * same keys a to d and the same -1 facing-card value as Action.
 */
public class ActionFinish implements Json.Serializable {

    private final List<Integer> cardIds = new ArrayList<>(1);
    private int fromPlaceId = Place.NONE.getId();
    private int toPlaceId = Place.NONE.getId();
    private int facingCard = -1;


    /**
     * Action.read creates an empty instance with this constructor and then calls read on it.
     */
    public ActionFinish() {

    }

    /**
     * The ids are copied, and the places are kept only as their getId values.
     */
    public ActionFinish(List<Integer> cardIds, CardPlace fromPlace, CardPlace toPlace) {
        this();
        this.cardIds.addAll(cardIds);
        fromPlaceId = fromPlace.getId();
        toPlaceId = toPlace.getId();
    }

    /**
     * The live list is returned, so a caller's changes alter this finish.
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
     * The first failed rule is logged and ends the check. For example, CHAPLET_2 -> FINISH_0 with
     * 12 ids fails only on the count, and the facing card is never checked.
     */
    public boolean isValid() {
        if (!getFromPlace().isChaplet()) {
            Gdx.app.error("ACTION_FINISH", "FromPlace is not Chaplet");
            return false;
        }
        if (!getToPlace().isFinish()) {
            Gdx.app.error("ACTION_FINISH", "ToPlace to not FinishStack");
            return false;
        }
        if (cardIds.size() != 13) {
            Gdx.app.error("ACTION_FINISH", "Finished cards count is not 13");
            return false;
        }
        return true;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Unknown keys and wrongly typed values are ignored, and any key that is missing leaves
        // its default, for example NONE for a place.
        for (JsonValue entry = jsonData.child; entry != null; entry = entry.next) {
            if (entry.name().equals("a") && entry.isArray()) {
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
        }
    }

    @Override
    public String toString() {
        return "ActionFinish: " + getFromPlace().toString() + " -> " + getToPlace().toString() + " >>> " + cardIds.toString() + " " + facingCard;
    }

    /**
     * Only the fields are written; the enclosing object start and end come from Action.write.
     */
    @Override
    public void write(Json json) {
        json.writeArrayStart("a");
        for (Integer value : cardIds)
            json.writeValue(value);
        json.writeArrayEnd();
        json.writeValue("b", fromPlaceId);
        json.writeValue("c", toPlaceId);
        json.writeValue("d", facingCard);
    }
}
