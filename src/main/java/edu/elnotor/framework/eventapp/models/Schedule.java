package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Session;

import java.util.ArrayList;

/**
 * This class holds a schedule of sessions, and json string for schedule.
 */
public class Schedule implements DataObject {
    /**
     * ID
     */
    public String ID = "1";
    /**
     * sessions: use JSON mapping method to print/read
     */
    public ArrayList<Session> sessions = new ArrayList<Session>();
    /**
     * json string to store schedule information
     */
    public String json;

    /**
     * ID defaults to "1", sessions starts empty and json stays null.
     */
    public Schedule() {
        //Constructor
    }

    public Schedule(String json) {
        this.json = json;
    }

    public Schedule(String id, String json) {
        this.ID = id;
        this.json = json;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public String getJson() {
        return json;
    }

    /**
     * Returns the live list, so changes made by callers change this object.
     */
    public ArrayList<Session> getSessions() {
        return sessions;
    }

    public void setId(String ID) {
        this.ID = ID;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        // The empty check guards get(0) below. Only the first session is printed otherwise.
        if (sessions.isEmpty()) {
            return "Schedule{Session=[]}";
        }
        return "Schedule{" +
                "Session=" + sessions.get(0).toString() +
                '}';
    }
}
