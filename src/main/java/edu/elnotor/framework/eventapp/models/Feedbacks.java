package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the feedback questions, and a session's feedback, as the server sent it, stored under an id.
 */
public class Feedbacks implements DataObject {

    public String id = "1";
    public String json;

    public Feedbacks() {
    }

    public Feedbacks(String json) {
        this.json = json;
    }

    public Feedbacks(String id, String json) {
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
