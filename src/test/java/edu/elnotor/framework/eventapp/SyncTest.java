/*
 * Tests how the app downloads the backend's data sets and stores them, over the two transports
 * that Settings.setUseNetworkLibrary switches between. Each test gets a new AppRun from the
 * @Before method. @After stops it and turns the network library back on, so the next test starts
 * on that transport. Between launches, the tests change the backend: its version, a removed data
 * set, or a stopped server. They then check the database, the shared preferences, the backend's
 * request counts or the latest dialog.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
    }

    @After
    public void stop() {
        app.stop();
        Settings.setUseNetworkLibrary(true);
    }

    /**
     * Reads every stored data set through a new DatabaseHandler and checks the counts given by the
     * backend's data file. It also checks that version "1" is saved in both the config table and
     * the dataVersionNumber preference.
     */
    private void assertEverythingStored() {
        DatabaseHandler db = new DatabaseHandler(app.activity);
        assertEquals("1", db.readConfig().getVersion());
        assertEquals("Regional Project Management Symposium", db.readEvents().get(0).getTitle());
        assertEquals(3, db.readSessions().size());
        assertEquals(3, db.readPresenters().size());
        assertEquals(2, db.readNews().size());
        assertEquals(2, db.readSponsors().size());
        assertEquals(2, db.readExhibitors().size());
        assertEquals(5, db.readMores().size());
        assertEquals(2, db.readResources().size());
        assertEquals(3, db.readFeedbacks().size());
        assertEquals("1", Utils.getSharedPref(app.activity).getString("dataVersionNumber", null));
    }

    @Test
    public void volleySyncStoresTheDataAndFetchesAgainOnlyForANewVersion() throws Exception {
        app.launch();
        assertEverythingStored();
        // One session request so far, because the start-up sync fetched each data set once.
        assertEquals(1, app.backend.requestCount("session"));

        // The first resume after start-up only arms the refresh; the next one asks for the config.
        app.controller.pause().resume();
        app.controller.pause().resume();
        // waitFor polls because the config request finishes asynchronously. A count of 2 means the
        // start-up request plus the request from this resume.
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("config") == 2));
        AppRun.settle();
        // The version has not changed, so the config answer does not lead to a second download of
        // the sessions.
        assertEquals(1, app.backend.requestCount("session"));

        // A new version on the backend makes the next config check fetch the data sets again. The
        // stored config then holds "2".
        app.backend.setVersion("2");
        app.controller.pause().resume();
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("session") == 2));
        assertTrue(AppRun.waitFor(() -> "2".equals(new DatabaseHandler(app.activity).readConfig().getVersion())));
    }

    @Test
    public void theSynchronousTransportStoresTheSameData() {
        Settings.setUseNetworkLibrary(false);
        app.launch();
        assertEverythingStored();
    }

    @Test
    public void aDataSetThatFailsKeepsItsStoredCopyAndItsVersionIsDownloadedAgain() throws Exception {
        app.launch();
        // Ends this run, so that each pass of the loop below launches a new activity.
        app.controller.pause().stop().destroy();
        app.backend.setVersion("2");
        // Version 2 makes the next start download again, but now the exhibitor data set fails.
        app.backend.remove("exhibitor");
        // The network library's transport, then the plain one, each on a new start.
        for (boolean networkLibrary : new boolean[] {true, false}) {
            Settings.setUseNetworkLibrary(networkLibrary);
            // The baseline is taken on each pass, because the first pass already adds one session
            // request.
            int sessions = app.backend.requestCount("session");
            app.launch();
            // Each launch fetches both session and support once more. The check assumes that
            // support has been requested exactly as often as session so far.
            assertTrue(AppRun.waitFor(() -> app.backend.requestCount("session") == sessions + 1 && app.backend.requestCount("support") == sessions + 1));
            AppRun.settle();
            // The two exhibitors from the first sync stay, with their raw JSON.
            assertEquals(2, new DatabaseHandler(app.activity).readExhibitors().size());
            assertNotNull(new DatabaseHandler(app.activity).readExhibitorsData().getJson());
            // The saved version is cleared, and the second pass shows that the next start
            // downloads the data again.
            assertNull(Utils.getSharedPref(app.activity).getString("dataVersionNumber", null));
            app.controller.pause().stop().destroy();
        }
    }

    @Test
    public void aConfigurationWithoutAVersionIsAFailedSyncOnBothTransports() throws Exception {
        // setVersion(null) serves a configuration with no version. On each transport, the app
        // still builds its five menu items and shows the check-internet dialog.
        app.backend.setVersion(null);
        for (boolean networkLibrary : new boolean[] {true, false}) {
            Settings.setUseNetworkLibrary(networkLibrary);
            app.launch();
            assertEquals(5, app.activity.getMenuLabels().size());
            assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(app.activity.getString(R.string.CHECK_INTERNET_CONNECTION)));
            app.controller.pause().stop().destroy();
        }
    }

    @Test
    public void aBackendThatIsDownGivesTheNetworkErrorAndTheAppStillStarts() {
        // With the server stopped, every request fails. getLatestDialog gives null when no dialog
        // was shown, hence the non-null check.
        app.backend.stop();
        app.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(app.activity.getString(R.string.CHECK_INTERNET_CONNECTION)));
        assertEquals(5, app.activity.getMenuLabels().size());
    }
}
