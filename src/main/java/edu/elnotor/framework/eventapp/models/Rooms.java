package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Room;

import java.util.ArrayList;

/**
 * This class contains a rooms array and json string.
 */
public class Rooms implements DataObject {
    /**
     * ID
     */
    public String ID = "1";
    /**
     * rooms: use JSON mapping method to print/read
     */
    public ArrayList<Room> rooms = new ArrayList<Room>();
    /**
     * json string to store rooms information
     */
    public String json;

    /**
     * ID defaults to "1", rooms starts empty and json stays null.
     */
    public Rooms() {
        //Constructor
    }

    public Rooms(String json) {
        this.json = json;
    }

    public Rooms(String id, String json) {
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
    public ArrayList<Room> getRooms() {
        return rooms;
    }

    public void setId(String ID) {
        this.ID = ID;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        // json is left out of this text.
        return "Rooms{" +
                "ID='" + ID + '\'' +
                ", rooms=" + rooms +
                '}';
    }
}
