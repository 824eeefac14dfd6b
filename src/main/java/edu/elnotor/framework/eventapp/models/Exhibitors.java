package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the exhibitors, as the server sent it, stored under an id.
 */
public class Exhibitors extends JsonText {

    public Exhibitors() {
    }

    public Exhibitors(String json) {
        super(json);
    }

    public Exhibitors(String id, String json) {
        super(id, json);
    }
}
