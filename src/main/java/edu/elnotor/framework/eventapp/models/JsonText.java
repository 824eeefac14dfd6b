package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of one data set, as the server sent it, stored under an id. The data sets
 * that keep nothing else extend it.
 */
public class JsonText implements DataObject {

    public String id = "1";
    public String json;

    public JsonText() {
    }

    public JsonText(String json) {
        this.json = json;
    }

    public JsonText(String id, String json) {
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
