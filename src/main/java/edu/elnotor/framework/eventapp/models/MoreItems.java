package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the More items, as the server sent it, stored under an id.
 */
public class MoreItems extends JsonText {

    public MoreItems() {
    }

    public MoreItems(String json) {
        super(json);
    }

    public MoreItems(String id, String json) {
        super(id, json);
    }
}
