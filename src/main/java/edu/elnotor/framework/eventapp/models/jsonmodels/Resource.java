/*
 * A resource record from the event's JSON data, held as five strings that can be read or set
 * through the public fields or through the getters and setters. getId meets the JsonModel
 * contract. Serializable lets a whole Resource be written with Java serialization; every field is
 * a String, so nothing else in it has to be serializable.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.io.Serializable;

public class Resource implements JsonModel, Serializable {

    public String id;
    public String name;
    public String resourceType;
    public String fileUrl;
    public String added;

    /**
     * Leaves every field null until it is set through a field or a setter.
     */
    public Resource() {
    }

    /**
     * Stores the five values as given, with no checks, so nulls and empty strings are kept as they
     * are.
     */
    public Resource(String id, String name, String resourceType, String fileUrl, String added) {
        this.id = id;
        this.name = name;
        this.resourceType = resourceType;
        this.fileUrl = fileUrl;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getFileUrl() {
        return fileUrl;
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

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setAdded(String added) {
        this.added = added;
    }
}
