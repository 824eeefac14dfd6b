package edu.elnotor.framework.eventapp.database;

import android.content.Context;

import edu.elnotor.framework.eventapp.models.Events;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;

public class DatabaseHealth {

    private DatabaseHandler db;

    public DatabaseHealth(Context context) {
        initDatabase(context);
    }

    /**
     * Checks run in order and the first match wins. -1 means empty and -2 means fewer than three
     * tables. 0 means config or event data is missing, 1 means usable, and -4 means there is no
     * handler.
     */
    public int status() {
        if (db != null) {
            //If db is empty
            if (db.isEmpty())
                return -1;
            //If all tables are not created
            int tableCount = db.size();
            // A negative size skips this check and falls through to the content checks.
            if (tableCount < 3 && tableCount > -1)
                return -2;
            //If event data or config data is empty or not synced reset the database
            if (isConfigTableEmpty(db) || isEventsDataTableEmpty(db))
                return 0;
            //if everything is fine
            return 1;
        }
        //Database not initialized
        return -4;
    }

    private boolean isConfigTableEmpty(DatabaseHandler db) {
        Config config = db.readConfig();
        return config == null || config.isEmpty();
    }

    private boolean isEventsDataTableEmpty(DatabaseHandler db) {
        Events events = db.readEventsData();
        return events == null || events.isEmpty();
    }

    private void initDatabase(Context context) {
        // Reuses an existing handler rather than opening a second one.
        if (db == null)
            db = new DatabaseHandler(context);
    }

    public void close() {
        closeDatabase();
    }

    private void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }
}
