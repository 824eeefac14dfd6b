/*
 * Keeps a list of Resource entries with a JSON string and an id defaulting to "1", exposed through
 * the DataObject getters. The list starts empty, setResources replaces it whole, and getResources
 * returns it live. The JSON is stored as given and not parsed here.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Resource;

import java.util.ArrayList;

/**
 * This class defines a Resources object.
 */
public class Resources implements DataObject {
    /**
     * ID
     */
    public String ID = "1";
    /**
     * Resources: use JSON mapping method to print/read
     */
    public ArrayList<Resource> resources = new ArrayList<Resource>();
    /**
     * json string to store resources information
     */
    public String json;

    public Resources() {
        //Constructor
    }

    public Resources(String json) {
        this.json = json;
    }

    public Resources(String id, String json) {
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

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public void setId(String ID) {
        this.ID = ID;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * After a null is passed here, toString throws because it calls resources.size().
     */
    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }

    @Override
    public String toString() {
        // Prints only the first resource, so a list of three shows just element 0; an empty list
        // prints "resources=[]" because get(0) would throw.
        if (resources.size() > 0) {
            return "Resource{" +
                    "resources=" + resources.get(0).toString() +
                    '}';
        } else {
            return "Resource{" +
                    "resources=[]" +
                    '}';
        }
    }
}
