package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the buildings, as the server sent it, stored under an id.
 */
public class Buildings extends JsonText {

    public Buildings() {
    }

    public Buildings(String json) {
        super(json);
    }

    public Buildings(String id, String json) {
        super(id, json);
    }
}
