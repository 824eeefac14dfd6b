/*
 * Wraps a single parsed Support record rather than a list, alongside the id and raw JSON that
 * DataObject requires.
 */
package edu.elnotor.framework.eventapp.models;

import edu.elnotor.framework.eventapp.models.jsonmodels.Support;

public class SupportItems implements DataObject {
    public String ID = "1";
    public String json;
    /**
     * Null until a caller assigns it; no constructor parses json into it.
     */
    public Support support;

    public SupportItems() {

    }

    public SupportItems(String json) {
        this.json = json;
    }

    public SupportItems(String id, String json) {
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

    public Support getSupport() {
        return support;
    }

    public void setId(String iD) {
        ID = iD;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        // Support is printed through its own toString, and the raw json is omitted.
        return "SupportItems{" +
                "ID='" + ID + '\'' +
                ", Support=" + support +
                '}';
    }
}
