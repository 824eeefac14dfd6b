package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;

import java.util.Comparator;

/**
 * The raw JSON text of the presenters, as the server sent it, stored under an id.
 */
public class PresenterComparable extends JsonText {

    public PresenterComparable() {
    }

    public PresenterComparable(String id, String json) {
        super(id, json);
    }

    /**
     * Orders presenters by the field a presenter list is sorted on: "LAST_NAME", "FIRST_NAME" or
     * "COMPANY", ignoring case; any other name orders by last name.
     */
    public static Comparator<Presenter> getComparator(String field) {
        switch (field) {
            case "FIRST_NAME":
                return (a, b) -> compare(a.getFirstName(), b.getFirstName());
            case "COMPANY":
                return (a, b) -> compare(a.getCompany(), b.getCompany());
            default:
                return (a, b) -> compare(a.getLastName(), b.getLastName());
        }
    }

    private static int compare(String a, String b) {
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
