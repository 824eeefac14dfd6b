/*
 * Checks the schedule list and the session detail screen against the backend's three sessions. In
 * the expected list, each session takes three entries: title, track, and a line with day, date,
 * time range and room. Tapping a schedule row must put DetailSessionFragment on top. Rows of the
 * detail lead on to a web page and to the presenter's details.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import edu.elnotor.framework.eventapp.fragments.DetailPresenterFragment;
import edu.elnotor.framework.eventapp.fragments.DetailSessionFragment;
import edu.elnotor.framework.eventapp.fragments.SessionFragment;
import edu.elnotor.framework.eventapp.fragments.WebURLFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
        app.launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theScheduleListsTheSessionsByDayAndTimeAndARowOpensItsDetails() {
        app.tapNav("Schedule");
        assertTrue(app.top() instanceof SessionFragment);
        List<String> rows = AppRun.rows((ListView) app.activity.findViewById(R.id.lvSchedule));
        // Sessions are ordered by day, then by time: the two Thursday sessions, 9:00 before 10:30,
        // and then the Friday one.
        assertEquals(List.of(
                "Opening Keynote: Leading Change", "Leadership", "Thursday, 04/15/2027 9:00 AM-10:00 AM; Ballroom A",
                "Agile Risk Management", "Methods", "Thursday, 04/15/2027 10:30 AM-11:30 AM; Room 204",
                "Estimating with Data", "Methods", "Friday, 04/16/2027 1:00 PM-2:00 PM; Reading Room"), rows);

        AppRun.tapRow(app.activity.findViewById(R.id.lvSchedule), "Agile Risk Management");
        assertTrue(app.top() instanceof DetailSessionFragment);
    }

    @Test
    public void aSessionsDetailsShowItsPlaceTimePresentersAndResources() {
        app.tapNav("Schedule");
        AppRun.tapRow(app.activity.findViewById(R.id.lvSchedule), "Opening Keynote: Leading Change");
        ListView detail = app.activity.findViewById(R.id.lvDetail);
        List<String> rows = AppRun.rows(detail);
        assertTrue(rows.toString(), rows.contains("Opening Keynote: Leading Change"));
        // The detail uses a longer date layout than the list, with the time range on its own line
        // after a newline.
        assertTrue(rows.toString(), rows.contains("Thursday; April 15, 2027\n9:00 AM - 10:00 AM; Ballroom A; 1; Conference Center"));
        // The track and its description share one row, so the check only needs both in the same
        // row.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Leadership") && r.contains("How leaders steer")));
        assertTrue(rows.toString(), rows.contains("Maria Alvarez"));
        assertTrue(rows.toString(), rows.containsAll(List.of("Keynote Slides", "Keynote Handout")));

        AppRun.tapRow(detail, "Keynote Slides");
        assertTrue(app.top() instanceof WebURLFragment);
        app.activity.onBackPressed();
        AppRun.settle();
        // The detail list is looked up again after back, instead of reusing the earlier reference.
        AppRun.tapRow(app.activity.findViewById(R.id.lvDetail), "Maria Alvarez");
        assertTrue(app.top() instanceof DetailPresenterFragment);
    }
}
