/*
 * Robolectric tests that walk the app's information screens: News, Map & Directions, Exhibitor,
 * sponsors on the welcome list, Support, About and Settings. Each test gets a fresh AppRun with
 * its backend and launched app, and the backend is stopped afterwards. HostWebView replaces
 * Robolectric's WebView shadow, so web pages restore from empty state and pass key events to their
 * key listener. Screens are reached by tapping navigation and rows as a user would, then checked
 * through the top fragment, the texts their adapters draw, started intents and stored preferences.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.fragments.AboutFragment;
import edu.elnotor.framework.eventapp.fragments.DetailExhibitorFragment;
import edu.elnotor.framework.eventapp.fragments.DetailMapFragment;
import edu.elnotor.framework.eventapp.fragments.DetailNewsFragment;
import edu.elnotor.framework.eventapp.fragments.DetailSponsorFragment;
import edu.elnotor.framework.eventapp.fragments.ExhibitorFragment;
import edu.elnotor.framework.eventapp.fragments.MapFragment;
import edu.elnotor.framework.eventapp.fragments.NewsFragment;
import edu.elnotor.framework.eventapp.fragments.SettingsFragment;
import edu.elnotor.framework.eventapp.fragments.SupportFragment;
import edu.elnotor.framework.eventapp.fragments.WelcomeFragment;
import edu.elnotor.framework.eventapp.models.TouchImageView;
import edu.elnotor.framework.eventapp.models.jsonmodels.Map;
import edu.elnotor.framework.eventapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class InfoScreensTest {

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
    public void newsIsNewestFirstAndTheUnreadMarkGoesOnceRead() {
        app.tapNav("News");
        // top is the newest fragment in the manager, which is the screen the tab has just shown.
        assertTrue(app.top() instanceof NewsFragment);
        ListView list = app.activity.findViewById(R.id.lvNews);
        // rows flattens each row's texts into one list, so index 3 is a text position counted
        // across rows, not the fourth row.
        List<String> rows = AppRun.rows(list);
        assertEquals("Room change for Agile Risk Management", rows.get(0));
        assertEquals("5:00 PM, Wednesday, April 14, 2027", rows.get(3));
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 is drawn fresh from the adapter. Its unread mark starts visible, and once the item
        // is opened a redrawn row must show it INVISIBLE, so the read state is kept in the data
        // behind the list.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivNewNews).getVisibility());

        AppRun.tapRow(list, "Room change for Agile Risk Management");
        assertTrue(app.top() instanceof DetailNewsFragment);
        assertTrue(AppRun.texts(app.top().getView()).contains("The session moves to Room 204."));
        first = list.getAdapter().getView(0, null, list);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ivNewNews).getVisibility());
    }

    @Test
    public void mapsGiveDirectionsAndAZoomableFloorPlan() {
        app.tapMore("Map & Directions");
        assertTrue(app.top() instanceof MapFragment);
        RecyclerView maps = app.activity.findViewById(R.id.maps_recyclerview);
        // recyclerRows creates and binds one holder per item outside layout, so the click
        // listeners come from the adapter's binding.
        List<View> rows = AppRun.recyclerRows(maps);
        // Drains earlier activity starts so that the directions intent is the only new one.
        AppRun.lastStarted();
        rows.get(0).performClick();
        Intent directions = AppRun.lastStarted();
        // The first map entry opens directions, and the started intent's data carries its
        // coordinates.
        assertTrue(String.valueOf(directions), directions.getData().toString().contains("32.9857,-96.7502"));

        rows.get(1).performClick();
        AppRun.settle();
        assertTrue(app.top() instanceof DetailMapFragment);
        RelativeLayout layout = app.top().getView().findViewById(R.id.map_detail_relative_layout);
        TouchImageView plan = (TouchImageView) layout.getChildAt(0);
        // The floor plan is waited for before zooming; a zoom of 2 at point 10,10 must then report
        // a current zoom of 2 within 0.001.
        assertTrue(AppRun.waitFor(() -> plan.getDrawable() != null));
        plan.zoom(2f, 10, 10);
        assertEquals(2f, plan.getCurrentZoom(), 0.001);

        // The process dies in the background: the floor plan comes back.
        app.restore();
        // After restore rebuilds the activity from parcelled state, the map detail fragment is
        // back on top and its image loads into the new view.
        assertTrue(app.top() instanceof DetailMapFragment);
        RelativeLayout restored = app.top().getView().findViewById(R.id.map_detail_relative_layout);
        assertTrue(AppRun.waitFor(() -> ((TouchImageView) restored.getChildAt(0)).getDrawable() != null));
    }

    @Test
    public void aRefreshWithNoMapsLeftShowsNoRows() {
        app.tapMore("Map & Directions");
        // Every map row is deleted straight from the database before refreshData, so the adapter
        // must end with zero items instead of keeping the old list.
        DatabaseHandler db = new DatabaseHandler(app.activity);
        for (Map map : db.readMapsByOrderCol()) {
            db.delete("Map", Integer.parseInt(map.getId()));
        }
        ((MapFragment) app.top()).refreshData();
        RecyclerView maps = app.activity.findViewById(R.id.maps_recyclerview);
        assertEquals(0, maps.getAdapter().getItemCount());
    }

    @Test
    public void exhibitorsListAndOpenTheirDetails() {
        app.tapMore("Exhibitor");
        assertTrue(app.top() instanceof ExhibitorFragment);
        ListView list = app.activity.findViewById(R.id.lvDetail);
        // Each exhibitor adds two texts, its name and then its place, in list order.
        assertEquals(List.of("Litware Books", "Room 204", "Woodgrove Tools", "Ballroom A"), AppRun.rows(list));
        AppRun.tapRow(list, "Woodgrove Tools");
        assertTrue(app.top() instanceof DetailExhibitorFragment);
        // The tapped exhibitor's detail screen shows its contact person's name.
        assertTrue(AppRun.texts(app.top().getView()).toString().contains("Ana Silva"));
    }

    @Test
    public void aSponsorShowsItsDescriptionOrItsPageWhoseHistoryBackWalks() {
        ExpandableListView welcome = app.activity.findViewById(R.id.event_listview);
        // The sponsors group is the last group. Its child 1 has a description and child 3 a web
        // page, and getChildView builds a row whose click opens that sponsor.
        int sponsors = welcome.getExpandableListAdapter().getGroupCount() - 1;
        welcome.getExpandableListAdapter().getChildView(sponsors, 1, false, null, welcome).performClick();
        AppRun.settle();
        assertTrue(app.top() instanceof DetailSponsorFragment);
        // A sponsor with a description shows it as text, and back returns to the welcome list.
        assertTrue(AppRun.texts(app.top().getView()).contains("Fabrikam builds planning software."));
        app.activity.onBackPressed();
        AppRun.settle();

        welcome.getExpandableListAdapter().getChildView(sponsors, 3, false, null, welcome).performClick();
        AppRun.settle();
        WebView page = app.top().getView().findViewById(R.id.webview);
        // The page is served from the backend's base URL.
        assertEquals(app.backend.getBaseUrl() + "pages/tailspin", page.getUrl());
        // The user follows a link on the page: the engine's history grows by one.
        shadowOf(page).pushEntryToHistory(page.getUrl());
        // Pushing the current URL and then a new one acts as a followed link, so the history has a
        // page to go back to; the back press must step the page back instead of leaving the
        // fragment.
        shadowOf(page).pushEntryToHistory(app.backend.getBaseUrl() + "pages/tailspin-about");
        app.activity.onBackPressed();
        AppRun.settle();
        assertTrue(app.top() instanceof DetailSponsorFragment);
        assertEquals(app.backend.getBaseUrl() + "pages/tailspin", page.getUrl());
        // The back key on the page, pressed once (down, then up), steps back one page.
        shadowOf(page).pushEntryToHistory(app.backend.getBaseUrl() + "pages/tailspin-about");
        // With two pages pushed, one key press sent as a down and an up must go back exactly one
        // page; HostWebView delivers both events to the view's key listener.
        shadowOf(page).pushEntryToHistory(app.backend.getBaseUrl() + "pages/tailspin-team");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(app.backend.getBaseUrl() + "pages/tailspin-about", page.getUrl());
        // Two goBack calls walk the history back to its start, so the next back press leaves the
        // sponsor screen for the welcome list.
        page.goBack();
        page.goBack();
        app.activity.onBackPressed();
        AppRun.settle();
        assertTrue(app.top() instanceof WelcomeFragment);
    }

    @Test
    public void supportAboutAndSettingsShowTheirContent() {
        app.tapMore("Support");
        assertTrue(app.top() instanceof SupportFragment);
        WebView support = app.top().getView().findViewById(R.id.support_webview);
        // The support page is loaded as data with a base URL, so the shadow's last such load holds
        // the contact text.
        assertTrue(shadowOf(support).getLastLoadDataWithBaseURL().data.contains("Phone: 555-0199"));

        app.tapMore("About");
        assertTrue(app.top() instanceof AboutFragment);
        View about = app.top().getView();
        // The logo must be set at once, while the event banner arrives later and is waited for.
        assertNotNull(((ImageView) about.findViewById(R.id.about_utd_logo_imageview)).getDrawable());
        assertTrue(AppRun.waitFor(() -> ((ImageView) about.findViewById(R.id.about_event_banner_imageview)).getDrawable() != null));
        assertEquals("Version 2.2", ((TextView) about.findViewById(R.id.about_version_textview)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.copyright_notice_textview)).getText().toString().startsWith("\u00a9 2018"));

        app.tapMore("Settings");
        assertTrue(app.top() instanceof SettingsFragment);
        CompoundButton reminders = app.top().getView().findViewById(R.id.swReminderDialog);
        // The reminder switch starts checked. One click must store false under
        // displayEventReminderDialog, which is read with a default of true so that a missing key
        // fails the check.
        assertTrue(reminders.isChecked());
        reminders.performClick();
        assertTrue(!Utils.getSharedPref(app.activity).getBoolean("displayEventReminderDialog", true));
    }
}
