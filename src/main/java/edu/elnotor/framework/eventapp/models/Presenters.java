/*
 * Holds a list of Presenter objects with a JSON string and an id defaulting to "1", exposed
 * through the DataObject getters. The list starts empty; setPresenters replaces it by reference,
 * and getPresenters returns the live list. The JSON is stored as given and not parsed here.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;

import java.util.ArrayList;

public class Presenters implements DataObject {
    /**
     *
     * ID
     */
    public String ID = "1";
    /**
     *
     * presenters: use JSON mapping method to print/read
     */
    public ArrayList<Presenter> presenters = new ArrayList<Presenter>();
    /**
     *
     * json string to store presenters information
     */
    public String json;

    public Presenters(){
        //Constructor
    }
    public Presenters(String json){
        this.json = json;
    }
    public Presenters(String id, String json){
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

    public ArrayList<Presenter> getPresenters() {
        return presenters;
    }

    public void setId(String ID){
        this.ID = ID;
    }
    public void setJson(String json){
        this.json = json;
    }

    /**
     * A null argument is stored as is, and toString then prints "presenters=null".
     */
    public void setPresenters(ArrayList<Presenter> presenters) {
        this.presenters = presenters;
    }

    /**
     * Shows only the list, leaving out ID and json.
     */
    @Override
    public String toString() {
        return "Presenters{" +
                "presenters=" + presenters +
                '}';
    }
}
