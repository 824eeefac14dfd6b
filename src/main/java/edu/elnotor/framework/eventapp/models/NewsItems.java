/*
 * Bundles a list of News items with a JSON string and an id defaulting to "1", exposed through the
 * DataObject getters. The list starts empty, and getNews returns the live list, so changes made
 * through it change this object. The JSON string is stored as given and never parsed here.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.News;

import java.util.ArrayList;

/**
 * This class defines a News Item object.
 */
public class NewsItems implements DataObject {
    /**
     * ID
     */
    public String ID = "1";
    /**
     * newsItems: use JSON mapping method to print/read
     */
    public ArrayList<News> news = new ArrayList<News>();
    /**
     * json string to store newsItems information
     */
    public String json;

    public NewsItems(){
        //Constructor
    }
    public NewsItems(String json){
        this.json = json;
    }
    public NewsItems(String id, String json){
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

    public ArrayList<News> getNews(){
        return this.news;
    }

    public void setId(String ID){
        this.ID = ID;
    }
    public void setJson(String json){
        this.json = json;
    }

    /**
     * Includes ID and the list but leaves out json.
     */
    @Override
    public String toString() {
        return "NewsItems{" +
                "ID='" + ID + '\'' +
                ", News=" + news +
                '}';
    }
}
