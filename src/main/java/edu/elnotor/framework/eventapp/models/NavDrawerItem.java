package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of a navigation drawer item, as the server sent it, stored under an id.
 */
public class NavDrawerItem extends JsonText {

    public NavDrawerItem() {
    }

    public NavDrawerItem(String id, String json) {
        super(id, json);
    }
}
