/*
 * A support entry from the JSON data. It holds an id, a description the server sends as HTML, an
 * added value, and a phone and an e-mail address. getId meets the JsonModel contract, and getHtml
 * returns the same text as getDescription.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

public class Support implements JsonModel {

    public String id;
    public String description;
    public String added;
    /**
     * Phone and e-mail start empty, not null, so a Support built by either constructor returns ""
     * for them until they are set. A setter can still store null.
     */
    public String phone = "";
    public String email = "";

    public Support() {
    }

    /**
     * Sets only three fields; phone and e-mail keep their empty defaults.
     */
    public Support(String id, String description, String added) {
        this.id = id;
        this.description = description;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getAdded() {
        return added;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The description, which the server sends as HTML.
     */
    public String getHtml() {
        return description;
    }
}
