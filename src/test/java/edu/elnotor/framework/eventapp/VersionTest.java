/*
 * Tests what a change of the app's version setting does on the next start, and that a missing data
 * table is downloaded again. @After puts back the version read when the test object was built and
 * turns both clear-on-update flags off. These are static settings, so they would otherwise carry
 * into later tests.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    private AppRun app;
    /**
     * This is read when each test object is built, before the test changes the version.
     */
    private final String version = Settings.version;

    @Before
    public void start() throws Exception {
        app = new AppRun();
    }

    @After
    public void stop() {
        app.stop();
        Settings.setVersion(version);
        Settings.setClearCacheOnUpdate(false);
        Settings.setClearDatabaseOnUpdate(false);
    }

    @Test
    public void aNewAppVersionClearsTheCacheAndTheDatabaseAsConfigured() throws Exception {
        app.launch();
        // firstRun is false after the first start, so the starts that follow are not first runs.
        assertFalse(Utils.getSharedPref(app.activity).getBoolean("firstRun", true));
        // A file in the cache directory shows whether the cache gets cleared.
        File cached = new File(app.activity.getCacheDir(), "old.png");
        assertTrue(cached.createNewFile());
        app.controller.pause().stop().destroy();

        // The same version again: nothing is cleared and nothing downloaded.
        Settings.setClearCacheOnUpdate(true);
        Settings.setClearDatabaseOnUpdate(true);
        app.launch();
        assertTrue(cached.exists());
        // Still one session request, so a start with the same version downloads nothing.
        assertEquals(1, app.backend.requestCount("session"));
        app.controller.pause().stop().destroy();

        // The new version clears the cache file and the database. The data sets are then
        // downloaded again and the three sessions are stored anew.
        Settings.setVersion("9.9");
        app.launch();
        assertFalse(cached.exists());
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("session") == 2));
        assertTrue(AppRun.waitFor(() -> new DatabaseHandler(app.activity).readSessions().size() == 3));
    }

    @Test
    public void missingEventDataIsDownloadedAgainOnTheNextStart() {
        app.launch();
        app.controller.pause().stop().destroy();
        // Deletes every row of the EventsData table while no activity runs, so the next start
        // finds the event data missing.
        new DatabaseHandler(app.activity).instantiateDbHelper(app.activity).getWritableDatabase().delete("EventsData", null, null);

        app.launch();
        // A second event request shows that the missing set was fetched again.
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("event") == 2));
        assertTrue(AppRun.waitFor(() -> new DatabaseHandler(app.activity).readEventsData().getJson() != null));
    }
}
