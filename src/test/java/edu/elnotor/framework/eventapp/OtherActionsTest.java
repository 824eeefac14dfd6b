/*
 * Covers the activities outside the main screen flow: the splash, intro video and alternate
 * sign-in chain, the web activity and browser hand-off for session pages, and a deep link that
 * opens the news while push notifications are on. Unlike the other test classes, start only builds
 * the AppRun and each test calls launch itself, because the deep-link test builds its own activity
 * controller and hands it to app. stop also turns push notifications off again, so a test that
 * enables them does not leak that into the next test.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import edu.elnotor.framework.eventapp.activities.AlternateSignIn;
import edu.elnotor.framework.eventapp.activities.SplashActivity;
import edu.elnotor.framework.eventapp.activities.VideoActivity;
import edu.elnotor.framework.eventapp.activities.WebActivity;
import edu.elnotor.framework.eventapp.fragments.NewsFragment;
import edu.elnotor.framework.eventapp.notifications.NotificationHandlerActivity;
import edu.elnotor.framework.eventapp.utils.IntentManager;
import edu.elnotor.framework.eventapp.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class OtherActionsTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
    }

    @After
    public void stop() {
        app.stop();
        Settings.setFirebasePushNotifications(false);
    }

    @Test
    public void theIntroPlaysWhenTheSplashClosesOnceAndItsEndOpensTheAlternateSignIn() throws Exception {
        app.launch();
        Intent intro = closeSplash();
        assertEquals(VideoActivity.class.getName(), intro.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intro).setup().get();
        Player player = ((PlayerView) video.findViewById(R.id.video_view)).getPlayer();
        // The player must have been given the intro file from the backend's media path.
        assertEquals(Uri.parse(app.backend.getBaseUrl() + "media/intro.mp4"), player.getCurrentMediaItem().playbackProperties.uri);

        // The player reports the end of the video to the activity's listener.
        Field listener = VideoActivity.class.getDeclaredField("playbackStateListener");
        // The listener field is private, so it is reached by reflection; renaming
        // playbackStateListener breaks this test.
        listener.setAccessible(true);
        ((Player.EventListener) listener.get(video)).onPlayerStateChanged(false, Player.STATE_ENDED);
        Intent next = AppRun.lastStarted();
        assertEquals(AlternateSignIn.class.getName(), next.getComponent().getClassName());
        // When the video ends, the activity starts AlternateSignIn and finishes itself.
        assertTrue(video.isFinishing());

        AlternateSignIn signIn = Robolectric.buildActivity(AlternateSignIn.class, next).setup().get();
        WebView page = signIn.findViewById(R.id.alternate_signin_webview);
        assertEquals(app.backend.getBaseUrl() + "pages/login", page.getUrl());
        // rl_back must close the alternate sign-in page.
        signIn.findViewById(R.id.rl_back).performClick();
        assertTrue(signIn.isFinishing());

        // A second launch must not play the intro again: the splash closes without starting
        // anything, so lastStarted returns null.
        app.launch();
        assertNull(closeSplash());
    }

    /** Runs the splash that the launcher started until it closes; returns the activity started then. */
    private static Intent closeSplash() {
        // Builds the splash from the intent the launcher started, then advances the main looper by
        // Settings.splashDelay milliseconds so the delayed close runs before lastStarted is read.
        Robolectric.buildActivity(SplashActivity.class, AppRun.started(SplashActivity.class)).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Settings.splashDelay));
        return AppRun.lastStarted();
    }

    @Test
    public void aSessionsWebPageOpensInTheWebActivityAndItsWebTagInTheBrowser() {
        app.launch();
        // Session 101's web page must load inside WebActivity at the keynote slides address.
        IntentManager.openWebActivity(app.activity, 101);
        Intent web = AppRun.lastStarted();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(app.backend.getBaseUrl() + "pages/keynote-slides", ((WebView) activity.findViewById(R.id.web_activity_webview)).getUrl());

        app.tapNav("Schedule");
        AppRun.tapRow(app.activity.findViewById(R.id.lvSchedule), "Opening Keynote: Leading Change");
        AppRun.tapRow(app.activity.findViewById(R.id.lvDetail), "Slides");
        // The same page, tapped as a row in the session details, goes to an external browser
        // instead, as ACTION_VIEW with the URL as its data.
        Intent browser = AppRun.lastStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.backend.getBaseUrl() + "pages/keynote-slides", browser.getDataString());
    }

    @Test
    public void aDeepLinkOpensTheNewsAndPushSubscriptionFailsQuietly() {
        Settings.setFirebasePushNotifications(true);
        // Subscribing with push turned on must return without throwing; nothing afterwards checks
        // the subscription.
        Settings.subscribeToMessagingChannel("news");
        ActivityController<SampleEventActivity> controller =
                Robolectric.buildActivity(SampleEventActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://event/news")));
        // Only create runs at first, so the NotificationHandlerActivity started by the deep link
        // can be run before the main activity starts and resumes.
        controller.create();
        Robolectric.buildActivity(NotificationHandlerActivity.class, AppRun.started(NotificationHandlerActivity.class)).setup();
        controller.start().resume().visible();
        // Handing the controller and activity to app lets its top and stop work on this activity.
        app.controller = controller;
        app.activity = controller.get();
        // Waits for the menu labels to load, then settles so the transaction that shows the news
        // screen has run.
        assertTrue(AppRun.waitFor(() -> app.activity.getMenuLabels() != null));
        AppRun.settle();
        assertTrue(String.valueOf(app.top()), app.top() instanceof NewsFragment);
    }
}
