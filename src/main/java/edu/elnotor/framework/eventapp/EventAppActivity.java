/*
 * Subclass of MainAppActivity that passes an EventAppSettings object up to its parent constructor
 * and adds no behaviour of its own on creation.
 */
package edu.elnotor.framework.eventapp;

import android.os.Bundle;

import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.utils.EventAppSettings;

public class EventAppActivity extends MainAppActivity {

    public EventAppActivity(EventAppSettings settings) {
        super(settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
