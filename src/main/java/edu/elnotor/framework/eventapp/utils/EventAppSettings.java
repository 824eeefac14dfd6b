package edu.elnotor.framework.eventapp.utils;

/**
 * A client app's settings: setup() sets the static Settings values (URLs, token, menus,
 * features) before the main activity starts. It runs before the activity has a context.
 */
public abstract class EventAppSettings extends Settings {

    public abstract void setup();
}
