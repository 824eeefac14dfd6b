/*
 * Checks the presenter list's sort tabs, search box and keynote filter, and the presenter detail
 * list with its links to sessions. names reads the presenter name from each row of the recycler
 * view in order, so every assertion compares the whole list, order included. tap clicks a view by
 * id and then settles the main looper, so any re-sort, filter or fragment switch has happened
 * before the next read.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import edu.elnotor.framework.eventapp.fragments.DetailPresenterFragment;
import edu.elnotor.framework.eventapp.fragments.DetailSessionFragment;
import edu.elnotor.framework.eventapp.fragments.PresenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterScreensTest {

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

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : AppRun.recyclerRows(app.activity.findViewById(R.id.recycler_view))) {
            names.add(((TextView) row.findViewById(R.id.tv_name_presenter)).getText().toString());
        }
        return names;
    }

    private void tap(int id) {
        app.activity.findViewById(id).performClick();
        AppRun.settle();
    }

    @Test
    public void thePresenterTabsSortTheSearchFiltersAndARowOpensTheDetails() {
        app.tapNav("Presenters");
        assertTrue(app.top() instanceof PresenterFragment);
        // The default order is by last name (Alvarez, Li, Okafor); the first name tab gives Ben,
        // Chen, Maria.
        assertEquals(List.of("Maria Alvarez", "Chen Li", "Ben J Okafor"), names());
        tap(R.id.tv_first_name_presenters);
        assertEquals(List.of("Ben J Okafor", "Chen Li", "Maria Alvarez"), names());
        tap(R.id.tv_company_presenters);
        assertEquals(List.of("Chen Li", "Ben J Okafor", "Maria Alvarez"), names());

        // Returns to the last name sort before searching.
        tap(R.id.tv_last_name_presenters);
        tap(R.id.search_presenters);
        ((TextView) app.activity.findViewById(R.id.search_presenters)).setText("oka");
        AppRun.settle();
        // The lowercase "oka" matches Okafor, so the filter ignores case.
        assertEquals(List.of("Ben J Okafor"), names());
        tap(R.id.tv_cancel_presenters);
        // Cancel clears the search and restores all three presenters.
        assertEquals(3, names().size());

        AppRun.recyclerRows(app.activity.findViewById(R.id.recycler_view)).get(0).performClick();
        AppRun.settle();
        assertTrue(app.top() instanceof DetailPresenterFragment);
    }

    @Test
    public void keynoteShowsOnlyTheKeynotePresenters() {
        app.tapMore("Keynote");
        assertEquals(List.of("Maria Alvarez"), names());

        // Recreated, as on a rotation, then refreshed: the list still reads the database.
        app.recreate();
        ((PresenterFragment) app.top()).refreshData();
        // The filter must survive both the rebuild and a refresh, leaving only Maria Alvarez.
        assertEquals(List.of("Maria Alvarez"), names());
    }

    @Test
    public void aPresentersDetailsShowTheirContactsAndSessions() {
        app.tapNav("Presenters");
        // Row 1 in the default last-name order is Chen Li.
        AppRun.recyclerRows(app.activity.findViewById(R.id.recycler_view)).get(1).performClick();
        AppRun.settle();
        ListView detail = app.activity.findViewById(R.id.lvDetail);
        List<String> rows = AppRun.rows(detail);
        // The title and company share one row, separated by a newline, so they are matched as one
        // string.
        assertTrue(rows.toString(), rows.containsAll(List.of("Chen Li", "Data Scientist\nAdatum Analytics", "Chen builds estimation models.",
                "555-0103", "Agile Risk Management", "Estimating with Data")));
        AppRun.tapRow(detail, "Estimating with Data");
        assertTrue(app.top() instanceof DetailSessionFragment);
    }
}
