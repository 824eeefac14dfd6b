package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Map;

import java.util.ArrayList;

/**
 * A class to store an arraylist for maps and a json string.
 */
public class Maps implements DataObject {

    /**
     *
     * ID
     */
    public String ID = "1";
    /**
     *
     *  maps: use JSON mapping method to print/read
     */
    public ArrayList<Map> maps = new ArrayList<>();
    /**
     *
     * json string to store maps information
     */
    public String json;

    /**
     * ID defaults to "1" and maps starts as an empty list, so getMaps() is non-null unless the
     * public field is reassigned.
     */
    public Maps() {

    }

    public Maps(String json) {
        this.json = json;
    }

    public Maps(String id, String json) {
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
    public ArrayList<Map> getMaps() {
        return maps;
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
        return "Maps{" +
                "ID='" + ID + '\'' +
                ", maps=" + maps +
                '}';
    }
}
