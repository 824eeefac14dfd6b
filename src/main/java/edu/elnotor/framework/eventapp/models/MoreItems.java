package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the More items, as the server sent it, stored under an id.
 */
public class MoreItems implements DataObject {

    public String id = "1";
    public String json;

    public MoreItems() {
    }

    public MoreItems(String json) {
        this.json = json;
    }

    public MoreItems(String id, String json) {
        this.id = id;
        this.json = json;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
