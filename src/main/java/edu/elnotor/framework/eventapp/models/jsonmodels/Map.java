/*
 * Holds one event map entry: titles, an image URL for a floor plan, and optional coordinates and
 * ordering. The coordinate and order fields are boxed so that null can mean absent, which is how
 * the shorter constructor leaves them. hasFloorPlan and hasCoordinates report whether the image
 * and the coordinates are present.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.io.Serializable;

/**
 * Describes a map model object including two constructors.
 */
public class Map implements JsonModel, Serializable {

    public String id;
    public String title;
    public String subTitle;
    public String mapImageUrl;
    /**
     * Null until the longer constructor or a setter supplies a value; hasCoordinates needs both
     * latitude and longitude.
     */
    public Double latitude;
    public Double longitude;
    public Integer order;
    public String added;

    /**
     * Construct a default object with empty fields.
     */
    public Map() {

    }

    /**
     * Construct an object using the following parameters.
     *
     * @param id      The unique identifier of the event map.
     * @param title   The title of the event map.
     * @param mapUrl The map URl to the map on the server.
     * @param subTitle The sub title of the map.
     */
    public Map(String id, String title, String subTitle,
               String mapUrl, String added) {
        // Leaves latitude, longitude and order null, so hasCoordinates is false for objects built
        // this way.
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.mapImageUrl = mapUrl;
        this.added = added;
    }

    /**
     * The primitive arguments are autoboxed, so this constructor always yields non-null
     * coordinates and order.
     */
    public Map(String id, String title, String subTitle,
               String mapUrl, double latitude, double longitude,
               int order, String added) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.mapImageUrl = mapUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.order = order;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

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
        return this.added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setMapImageUrl(String map_Image_URL) {
        this.mapImageUrl = map_Image_URL;
    }

    /**
     * Takes a primitive, so the setters can set a coordinate but never clear it back to null.
     */
    public void setMapLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setMapLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapOrder(int order) {
        this.order = order;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * True only when the URL is non-null and non-empty; a whitespace-only URL still counts.
     */
    public boolean hasFloorPlan() {
        return (getMapImageUrl() != null && getMapImageUrl().length() > 0) ? true  : false;
    }

    public boolean hasCoordinates() {
        return (latitude != null && longitude != null) ? true : false;
    }

    @Override
    public String toString() {
        // Leaves out latitude, longitude and order.
        return "Map{" +
                "mapImageUrl='" + mapImageUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", added='" + added + '\'' +
                '}';
    }
}
