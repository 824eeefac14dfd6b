package edu.elnotor.framework.eventapp.models;

/**
 * The raw JSON text of the feedback questions, and a session's feedback, as the server sent it, stored under an id.
 */
public class Feedbacks extends JsonText {

    public Feedbacks() {
    }

    public Feedbacks(String json) {
        super(json);
    }

    public Feedbacks(String id, String json) {
        super(id, json);
    }
}
