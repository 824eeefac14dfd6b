package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the configuration, as the server sent it, stored under an id.
 */
public class Configuration extends JsonText {

    public Configuration() {
    }

    public Configuration(String json) {
        super(json);
    }

    public Configuration(String id, String json) {
        super(id, json);
    }
}
