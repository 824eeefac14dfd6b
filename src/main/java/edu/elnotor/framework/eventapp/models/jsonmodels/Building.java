/*
 * Holds one building record as text fields plus optional coordinates and display order. The boxed
 * Double and Integer fields stay null unless the full constructor or their setters fill them, so
 * callers must check them before unboxing.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

public class Building implements JsonModel {

    public String id;
    public String name;
    public String floors;
    public String description;
    public Double latitude;
    public Double longitude;
    public Integer order;
    public String added;

    public Building() {
    }

    /**
     * Leaves latitude, longitude and order null.
     */
    public Building(String id, String name, String floors, String description, String added) {
        this.id = id;
        this.name = name;
        this.floors = floors;
        this.description = description;
        this.added = added;
    }

    /**
     * The primitive arguments are boxed, so this constructor never leaves the three optional
     * fields null.
     */
    public Building(String id, String name, String floors, String description, double latitude, double longitude, int order, String added) {
        this.id = id;
        this.name = name;
        this.floors = floors;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.order = order;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFloors() {
        return floors;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when unset, and unboxing that null into a double throws NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getOrder() {
        return order;
    }

    public String getAdded() {
        return added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * Takes a primitive, so this setter and the two around it can fill the optional fields but
     * never clear them back to null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
