package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the exhibitors, as the server sent it, stored under an id.
 */
public class Exhibitors implements DataObject {

    public String id = "1";
    public String json;

    public Exhibitors() {
    }

    public Exhibitors(String json) {
        this.json = json;
    }

    public Exhibitors(String id, String json) {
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
