/*
 * A Robolectric test that replaces FirebaseAnalytics with a shadow recording each screen and event
 * call as a string, then opens the News tab and a news row through AppRun and checks that both
 * calls arrived. The Config names the shadow and instruments the Firebase analytics package, which
 * Robolectric needs before it can shadow a library class.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.RecordedAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsTest {

    /** Records what reaches FirebaseAnalytics's API; offline, the library itself keeps nothing to read back. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordedAnalytics {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // An event is recorded as its name plus the bundle's category value, so the tapped
            // news title appears as the category.
            calls.add("event " + name + " " + params.getString("category"));
        }

        @Implementation
        public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
            calls.add("screen " + screenName);
        }
    }

    @Test
    public void screensAndTapsReachFirebaseAnalytics() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        app.tapNav("News");
        AppRun.tapRow(app.activity.findViewById(R.id.lvNews), "Welcome to the Symposium");
        app.stop();
        // The list is static and never cleared, so the checks use contains rather than comparing
        // whole lists.
        List<String> calls = RecordedAnalytics.calls;
        assertTrue(calls.toString(), calls.contains("screen NewsFragment"));
        assertTrue(calls.toString(), calls.contains("event Open_News Welcome to the Symposium"));
    }
}
