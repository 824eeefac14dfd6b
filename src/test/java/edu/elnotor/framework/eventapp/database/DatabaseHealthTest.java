/*
 * Checks the codes DatabaseHealth.status gives for one store in three states. It gives 0 right
 * after initializeDatabase with no data, 1 once a config row and events data are stored, and -2
 * after dropAll. Each check builds a new DatabaseHealth on the same application context, so each
 * one reads the store as it is at that moment.
 */
package edu.elnotor.framework.eventapp.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import edu.elnotor.framework.eventapp.models.Events;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHealthTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statusTellsAHealthyStoreFromAnEmptyAndABrokenOne() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.initializeDatabase();
        assertEquals(0, new DatabaseHealth(context).status());

        db.insertConfig(new Config("1", "b", "e", "m", "p", "r", "s", "sp", "n", "sl", "su", "ex", "mo"));
        db.insertEventsData(new Events("{\"event\":{}}"));
        assertEquals(1, new DatabaseHealth(context).status());

        // Dropped tables: the store is broken.
        new DatabaseHandler(context).dropAll();
        assertEquals(-2, new DatabaseHealth(context).status());
    }
}
