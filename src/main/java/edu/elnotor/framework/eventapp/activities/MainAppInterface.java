package edu.elnotor.framework.eventapp.activities;

/**
 * The main activity of an event app. A client activity calls init() from its onCreate to start
 * the app: settings, database, sync, splash and user interface.
 */
public interface MainAppInterface {

    void init();
}
