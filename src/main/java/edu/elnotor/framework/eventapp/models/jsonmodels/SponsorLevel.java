/*
 * A sponsor level record from the JSON data, with an id, a level name, an order and an added
 * value, all held as strings; getId meets the JsonModel contract.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

public class SponsorLevel implements JsonModel {

    public String id;
    public String level;
    /**
     * Order is held as a String, so comparing two of them compares characters unless the caller
     * parses them first: "10" sorts before "9".
     */
    public String order;
    public String added;

    /**
     * Every field stays null until it is set.
     */
    public SponsorLevel() {
    }

    public SponsorLevel(String id, String level, String order, String added) {
        this.id = id;
        this.level = level;
        this.order = order;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getOrder() {
        return order;
    }

    public String getAdded() {
        return added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAdded(String added) {
        this.added = added;
    }
}
