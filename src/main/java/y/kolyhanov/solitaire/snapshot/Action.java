/*
 * One recorded move: a list of card ids, the ids of the source and target places, and an optional
 * revealed card id. Places are kept only as integer ids and are turned back into PlaceType through
 * PlaceType.fromId, so any CardPlace passed in is reduced to its id. read and write use the short
 * keys a to d, and Snapshot nests these objects inside its own JSON.
 */
package y.kolyhanov.solitaire.snapshot;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import y.kolyhanov.solitaire.card.CardPlace;

public class Action implements Json.Serializable {

    private final List<Integer> cardIds = new ArrayList<>(1);
    /**
     * -1 marks that no card was revealed, and hasRevealed tests for exactly this value.
     */
    private int revealedId = -1;
    private int fromPlaceId = PlaceType.NONE.getId();
    private int toPlaceId = PlaceType.NONE.getId();

    public Action() {
    }

    public Action(int cardId, CardPlace fromPlace, CardPlace toPlace) {
        this();
        this.cardIds.add(cardId);
        this.fromPlaceId = fromPlace.getId();
        this.toPlaceId = toPlace.getId();
    }

    /**
     * addAll copies the ids into this action's own list, so later changes to the argument list do
     * not show here.
     */
    public Action(List<Integer> cardIds, CardPlace fromPlace, CardPlace toPlace) {
        this();
        this.cardIds.addAll(cardIds);
        this.fromPlaceId = fromPlace.getId();
        this.toPlaceId = toPlace.getId();
    }

    public String describe() {
        return getFromPlace().toString() + " -> " + getToPlace().toString() + " >>> ";
    }

    public void setRevealedId(int cardId) {
        this.revealedId = cardId;
    }

    public List<Integer> getCardIds() {
        return cardIds;
    }

    public int getRevealedId() {
        return revealedId;
    }

    @Override
    public void read(Json json, JsonValue jsonMap) {
        // Keys that are unknown or hold the wrong JSON type are skipped, and the matching field
        // keeps its current value.
        JsonValue entry = jsonMap.child;
        while (entry != null) {
            if (entry.name().equals("a") && entry.isArray()) {
                // Clearing first makes a repeated read replace the ids rather than add to them.
                cardIds.clear();
                for (int cardId : entry.asIntArray()) {
                    cardIds.add(cardId);
                }
            }
            if (entry.name().equals("b") && entry.isLong()) {
                fromPlaceId = entry.asInt();
            }
            if (entry.name().equals("c") && entry.isLong()) {
                toPlaceId = entry.asInt();
            }
            if (entry.name().equals("d") && entry.isLong()) {
                revealedId = entry.asInt();
            }
            entry = entry.next;
        }
    }

    @Override
    public String toString() {
        return "Action: " + getFromPlace().toString() + " -> " + getToPlace().toString() + " >>> " + cardIds.toString() + " " + revealedId;
    }

    @Override
    public void write(Json json) {
        json.writeArrayStart("a");
        for (int cardId : cardIds) {
            json.writeValue(cardId);
        }
        json.writeArrayEnd();
        json.writeValue("b", fromPlaceId);
        json.writeValue("c", toPlaceId);
        // revealedId is written even when it is -1, so a round trip keeps the no-reveal marker.
        json.writeValue("d", revealedId);
    }

    public PlaceType getFromPlace() {
        return PlaceType.fromId(fromPlaceId);
    }

    public PlaceType getToPlace() {
        return PlaceType.fromId(toPlaceId);
    }

    public boolean hasRevealed() {
        return revealedId != -1;
    }

}
