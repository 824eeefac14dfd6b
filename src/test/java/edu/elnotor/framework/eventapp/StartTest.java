/*
 * Checks the app's first start from end to end. AppRun launches the launcher activity against the
 * local backend. The test then reads three things: the activity the launcher started, the bottom
 * navigation menu, and the rows that the event list shows on the top fragment. The test builds one
 * AppRun itself, and the @After method stops it.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ExpandableListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import edu.elnotor.framework.eventapp.activities.SplashActivity;
import edu.elnotor.framework.eventapp.fragments.WelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRun app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theAppStartsWithSplashSyncsAndShowsTheEventOnWelcome() throws Exception {
        app = new AppRun();
        SampleEventActivity activity = app.launch();

        // The launcher starts the splash screen. Robolectric records that start instead of running
        // it, so getNextStartedActivity gives back its intent.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        // There are five items: index 0 is Welcome, and index 4, the last one, is More.
        assertEquals(5, menu.size());
        assertEquals("Welcome", menu.getItem(0).getTitle());
        assertEquals("More", menu.getItem(4).getTitle());

        assertTrue(app.top() instanceof WelcomeFragment);
        ExpandableListView list = activity.findViewById(R.id.event_listview);
        // rows gives the texts that the list shows, and the first of them is the event title.
        List<String> texts = AppRun.rows(list);
        assertEquals("Regional Project Management Symposium", texts.get(0));
        // containsAll ignores position, so this only checks that the headers and sponsor rows are
        // present. The whole list is the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("Registration", "Event Description", "Event Details", "Our Sponsors",
                "Gold", "Fabrikam", "Silver", "Tailspin Toys")));
    }
}
