package edu.elnotor.framework.eventapp.models;

/**
 * A raw-JSON row: the text a data set came in, stored under an id.
 */
public interface DataObject {

    String getId();

    String getJson();
}
