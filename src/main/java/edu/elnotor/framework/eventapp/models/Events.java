/*
 * Holds one event for the data layer, either as a parsed Event object or as raw JSON text, with an
 * id that defaults to "1" and is returned through the DataObject getters. Constructors and setters
 * fill the two forms separately, and nothing here converts one into the other, so hasEvent and
 * isEmpty test different fields.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Event;

/**
 * This class defines everything needed to create an object for an Event.
 */
public class Events implements DataObject {
    /**
     * ID
     */
    public String id = "1";
    /**
     * events: use JSON mapping method to print/read
     */
    public Event event;
    /**
     * json to String
     */
    public String json;

    public Events() {

    }

    public Events(Event event) {
        this.event = event;
    }

    public Events(String json) {
        this.json = json;
    }

    public Events(String id, String json) {
        this.id = id;
        this.json = json;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getJson() {
        return json;
    }

    public Event getEvent() {
        return event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Checks only the parsed object, so an instance built from JSON alone reports false.
     */
    public boolean hasEvent() {
        return event != null;
    }

    /**
     * Null and "" JSON both count as empty, even when an Event object is set.
     */
    public boolean isEmpty() {
        if (json == null) {
            return true;
        }
        return json.isEmpty();
    }

    /**
     * Prints only the event, leaving out id and json; a null event shows as "Event=null".
     */
    @Override
    public String toString() {
        return "Event{" +
                "Event=" + event +
                '}';
    }
}
