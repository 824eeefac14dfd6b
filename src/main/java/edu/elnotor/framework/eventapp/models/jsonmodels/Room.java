/*
 * A room record from the JSON data, held as four strings read or set through the public fields or
 * the accessors; getId meets the JsonModel contract.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

public class Room implements JsonModel {

    public String id;
    public String name;
    public String building;
    public String floor;

    /**
     * Every field stays null until it is set.
     */
    public Room() {
    }

    /**
     * Takes the values as given. Floor is text, not a number, so any sorting by floor compares
     * characters.
     */
    public Room(String id, String name, String building, String floor) {
        this.id = id;
        this.name = name;
        this.building = building;
        this.floor = floor;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
