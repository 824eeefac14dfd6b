/*
 * Runs DatabaseTest's self-test over a newly initialized database and counts its report. Each
 * ":\n\t" separator counts as a check, and each "All tests passed." counts as a pass. split gives
 * one more piece than there are separators, hence the minus one. Thirty-eight checks with as many
 * passes is the expected outcome.
 */
package edu.elnotor.framework.eventapp.testing;

import static org.junit.Assert.assertEquals;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTestTest {

    @Test
    public void theSelfTestRunsEveryCheckAndReportsEachOutcome() {
        new DatabaseHandler(RuntimeEnvironment.getApplication()).initializeDatabase();
        String report = new DatabaseTest().testEntireDatabase(RuntimeEnvironment.getApplication());
        int checks = report.split(":\n\t").length - 1;
        int passed = report.split("All tests passed.").length - 1;
        assertEquals(report, 38, checks);
        assertEquals(report, checks, passed);
    }
}
