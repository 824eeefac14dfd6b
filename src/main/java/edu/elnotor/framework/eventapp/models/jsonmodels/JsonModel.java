package edu.elnotor.framework.eventapp.models.jsonmodels;

/**
 * A record parsed from the server's JSON.
 */
public interface JsonModel {

    String getId();
}
