/*
 * Holds one presenter, with name, company, contact and profile fields, plus the ids of their
 * sessions as one comma-separated string. The list constructor joins the ids into that string and
 * leaves email and phone null. Neither constructor sets keynote; only setKeynote or direct
 * assignment fills it. Presenters sort by last name and then first name, ignoring case, and
 * isKeynote turns the keynote text into a boolean.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.util.ArrayList;

/**
 * A presenter. The ids of the presenter's sessions are kept comma-separated, as the Presenter table stores them.
 */
public class Presenter implements JsonModel, Comparable<Presenter> {

    public String id;
    public String firstName;
    public String middleName;
    public String lastName;
    public String company;
    public String title;
    public String imageUrl;
    public String bio;
    public String webUrl;
    public String email;
    public String phone;
    public String keynote;
    public String added;
    /**
     * Comma-separated session ids, for example "12,15"; only getSessionsStr returns it.
     */
    public String sessions;

    public Presenter() {
    }

    public Presenter(String id, String firstName, String middleName, String lastName, String company, String title, String imageUrl, String bio, String webUrl, String added, ArrayList<String> sessions) {
        // String.join gives "12,15" for ["12", "15"] and "" for an empty list. A null list throws
        // NullPointerException.
        this(id, firstName, middleName, lastName, company, title, imageUrl, bio, webUrl, null, null, added, String.join(",", sessions));
    }

    /**
     * keynote is not a parameter, so it stays null and isKeynote returns false until setKeynote
     * runs.
     */
    public Presenter(String id, String firstName, String middleName, String lastName, String company, String title, String imageUrl, String bio, String webUrl, String email, String phone, String added, String sessions) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.company = company;
        this.title = title;
        this.imageUrl = imageUrl;
        this.bio = bio;
        this.webUrl = webUrl;
        this.email = email;
        this.phone = phone;
        this.added = added;
        this.sessions = sessions;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompany() {
        return company;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBio() {
        return bio;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Raw stored text; isKeynote gives the interpreted form.
     */
    public String getKeynote() {
        return keynote;
    }

    public String getAdded() {
        return added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKeynote(String keynote) {
        this.keynote = keynote;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setSessions(String sessions) {
        this.sessions = sessions;
    }

    /**
     * Returns the joined string as stored, not a list.
     */
    public String getSessionsStr() {
        return sessions;
    }

    /**
     * True when the server marked the presenter as a keynote speaker ("YES" or "true").
     */
    public boolean isKeynote() {
        // Calling equalsIgnoreCase on the constants returns false for null, so a missing value
        // means not a keynote. "yes" and "TRUE" count; "1" does not.
        return "YES".equalsIgnoreCase(keynote) || "true".equalsIgnoreCase(keynote);
    }

    /**
     * By last name, then first name, ignoring case.
     */
    @Override
    public int compareTo(Presenter another) {
        // String.valueOf turns a null name into the text "null", which then sorts as that word
        // instead of throwing.
        int order = String.valueOf(lastName).compareToIgnoreCase(String.valueOf(another.lastName));
        // Last names that are equal ignoring case, such as "Smith" and "smith", fall back to first
        // names. The result is zero only when both names match ignoring case.
        return order != 0 ? order : String.valueOf(firstName).compareToIgnoreCase(String.valueOf(another.firstName));
    }
}
