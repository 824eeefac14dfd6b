/*
 * Drives the launched event app through the More list, the local guide submenu, the bottom
 * navigation bar and the back key, checking which fragment ends up on top, what it shows and how
 * the toolbar title and bar selection follow it. Each test builds and launches a fresh AppRun in
 * start and stops it in stop, so no screen or back stack state carries from one test to the next.
 * Expected page URLs are built from the test backend's base URL. The certificate test hands an
 * untrusted error straight to each page's WebViewClient and checks that the handler is cancelled.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ListView;

import edu.elnotor.framework.eventapp.fragments.AboutFragment;
import edu.elnotor.framework.eventapp.fragments.MoreFragment;
import edu.elnotor.framework.eventapp.fragments.MoreMenuFragment;
import edu.elnotor.framework.eventapp.fragments.NewsFragment;
import edu.elnotor.framework.eventapp.fragments.SessionFragment;
import edu.elnotor.framework.eventapp.fragments.TextAreaFragment;
import edu.elnotor.framework.eventapp.fragments.TextAreaFragmentMore;
import edu.elnotor.framework.eventapp.fragments.WebURLFragment;
import edu.elnotor.framework.eventapp.fragments.WebURLFragmentMore;
import edu.elnotor.framework.eventapp.fragments.WelcomeFragment;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.Settings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * HostWebView is registered as a shadow for every test here because several of the screens under
 * test hold a WebView whose URL is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class MoreAndNavigationTest {

    /**
     * Owns the activity, its controller and the backend for one test; it is replaced before each
     * test.
     */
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
    public void moreListsTheLocalAndRemoteItemsAndEachOpensItsScreen() {
        // assertEquals on a list fixes the order as well, so a reordered, duplicated or missing
        // menu entry fails this check.
        app.tapNav("More");
        assertTrue(app.top() instanceof MoreFragment);
        assertEquals(List.of("Map & Directions", "Keynote", "Exhibitor", "Support", "Sign In", "Settings", "Code of Conduct", "Venue Website",
                "Local Guide", "Accessibility", "Campus Tour", "About"), AppRun.rows((ListView) app.activity.findViewById(R.id.lvMore)));

        app.tapMore("Code of Conduct");
        assertTrue(app.top() instanceof TextAreaFragmentMore);
        assertTrue(AppRun.texts(app.top().getView()).contains("Be kind and respectful."));

        app.tapMore("Venue Website");
        assertTrue(app.top() instanceof WebURLFragmentMore);
        WebView venue = app.top().getView().findViewById(R.id.webview);
        // The page's URL is only set once the load has been issued, so the test waits for it
        // instead of comparing at once, which could read null.
        AppRun.waitFor(() -> venue.getUrl() != null);
        assertEquals(app.backend.getBaseUrl() + "pages/venue", venue.getUrl());

        app.tapMore("Local Guide");
        assertTrue(app.top() instanceof MoreMenuFragment);
        AppRun.tapRow(app.activity.findViewById(R.id.lvMoreMenu), "Restaurants");
        assertTrue(app.top() instanceof TextAreaFragment);
        assertTrue(AppRun.texts(app.top().getView()).contains("Three cafes are on campus."));
        // Back pops the TextAreaFragment, and settle runs the main looper so the submenu list is
        // showing again before the next row is looked up.
        app.activity.onBackPressed();
        AppRun.settle();
        AppRun.tapRow(app.activity.findViewById(R.id.lvMoreMenu), "Parking");
        assertTrue(app.top() instanceof WebURLFragment);
        WebView parking = app.top().getView().findViewById(R.id.webview);
        AppRun.waitFor(() -> parking.getUrl() != null);
        assertEquals(app.backend.getBaseUrl() + "pages/parking", parking.getUrl());
    }

    @Test
    public void screensComeBackAsTheyWereWhenTheAppIsRecreated() {
        app.tapNav("More");
        app.recreate();
        ListView more = app.activity.findViewById(R.id.lvMore);
        // After recreation the adapter must inflate rows with the new activity as context; a row
        // tied to the destroyed activity fails the assertSame.
        assertSame(app.activity, more.getAdapter().getView(0, null, more).getContext());

        app.tapMore("Accessibility");
        // After restore, the same fragment type and the same text must reappear.
        app.restore();
        assertTrue(app.top() instanceof TextAreaFragmentMore);
        assertTrue(AppRun.texts(app.top().getView()).contains("Every room has step-free access."));

        app.tapMore("Campus Tour");
        app.restore();
        WebView tour = app.top().getView().findViewById(R.id.webview);
        // Instead of polling, the main looper is advanced by one second of fake time so a posted
        // page load has run before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.backend.getBaseUrl() + "pages/tour", tour.getUrl());

        app.tapMore("Local Guide");
        AppRun.tapRow(app.activity.findViewById(R.id.lvMoreMenu), "Parking");
        app.recreate();
        // JavaScript must still be enabled on the WebView that recreation builds, so the settings
        // have to be applied each time the view is created, not only on the first visit.
        assertTrue(((WebURLFragment) app.top()).webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aPageWhoseCertificateCannotBeVerifiedIsNotLoaded() {
        app.tapMore("Venue Website");
        assertRefusesTheCertificate(((WebURLFragmentMore) app.top()).webView);
        app.tapMore("Local Guide");
        AppRun.tapRow(app.activity.findViewById(R.id.lvMoreMenu), "Parking");
        assertRefusesTheCertificate(((WebURLFragment) app.top()).webView);
    }

    /**
     * Records every proceed or cancel call in answers, so the final equality proves the client
     * called cancel exactly once and never proceed.
     */
    private void assertRefusesTheCertificate(WebView page) {
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The error carries no certificate and the page's current URL; SSL_UNTRUSTED is the error
        // kind the screens are expected to refuse.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, page.getUrl()));
        AppRun.settle();
        // button1 is the dialog's positive button; even after it is pressed, the handler must get
        // cancel, so the page is not loaded.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppRun.settle();
        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void theTitleAndSelectionFollowTheScreenAndBackPopsThenGoesHome() {
        // Traces Welcome, then Schedule, then News, and then back twice, so News pops to Schedule
        // and Schedule pops to Welcome, with the title and the bar selection restored at each
        // step.
        assertEquals("Welcome", app.toolbarTitle());
        assertEquals("Welcome", app.selectedNav());
        app.tapNav("Schedule");
        assertEquals("Schedule", app.toolbarTitle());
        assertEquals("Schedule", app.selectedNav());
        app.tapNav("News");
        assertTrue(app.top() instanceof NewsFragment);
        assertEquals("News", app.toolbarTitle());

        app.activity.onBackPressed();
        AppRun.settle();
        assertTrue(app.top() instanceof SessionFragment);
        assertEquals("Schedule", app.toolbarTitle());
        assertEquals("Schedule", app.selectedNav());
        app.activity.onBackPressed();
        AppRun.settle();
        assertTrue(app.top() instanceof WelcomeFragment);
        assertEquals("Welcome", app.selectedNav());

        // The result is discarded here; only the intent read after the final back is checked.
        AppRun.lastStarted();
        app.activity.onBackPressed();
        AppRun.settle();
        Intent home = AppRun.lastStarted();
        // With only Welcome left, back must start the home screen instead of popping to an empty
        // container.
        assertTrue(String.valueOf(home), home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aNavigationTapOnAScreenWithoutItsOwnFactoryShowsIt() {
        // Calls the fragment manager directly with two Settings entries, without a tap: about must
        // open AboutFragment, while prizes falls back to a generic TextAreaFragment.
        FragManager.checkAndAddToFragment(app.activity, Settings.about);
        assertTrue(AppRun.waitFor(() -> app.top() instanceof AboutFragment));
        FragManager.checkAndAddToFragment(app.activity, Settings.prizes);
        assertTrue(AppRun.waitFor(() -> app.top() instanceof TextAreaFragment));
    }

    @Test
    public void eachScreenCoversTheOneUnderItAndTheBarLabelsEveryItem() {
        app.tapNav("Schedule");
        assertOpaque();
        AppRun.tapRow(app.activity.findViewById(R.id.lvSchedule), "Opening Keynote: Leading Change");
        assertOpaque();
        app.tapMore("About");
        assertOpaque();

        BottomNavigationView nav = app.activity.findViewById(R.id.bottom_navigation);
        assertEquals(List.of("Welcome", "Schedule", "Presenters", "News", "More"), AppRun.texts(nav));
        assertEquals("More", app.selectedNav());
        // The checked item's label must be drawn in tab_color.
        int checked = ((android.widget.TextView) AppRun.find(nav, "More")).getCurrentTextColor();
        assertEquals(app.activity.getResources().getColor(R.color.tab_color), checked);
    }

    /**
     * A fragment root with no background, or one that is not fully opaque, lets the screen beneath
     * it show through; the failure message names that fragment.
     */
    private void assertOpaque() {
        android.graphics.drawable.Drawable background = app.top().getView().getBackground();
        assertTrue(app.top() + " lets the screen under it show", background != null && background.getOpacity() == PixelFormat.OPAQUE);
    }
}
