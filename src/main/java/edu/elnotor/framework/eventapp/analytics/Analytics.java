/*
 * Reports app usage to Firebase Analytics as screen views, single-value events, list sizes,
 * headings and device user properties. Every method goes through one static FirebaseAnalytics
 * instance, so initFirebaseAnalytics must run before any of them; only logEvent checks whether
 * that has happened.
 */
package edu.elnotor.framework.eventapp.analytics;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** This class contains the methods used for analytics in EventApp.
 *  Events, parameters and device properties are reported to Firebase Analytics.
 */
public class Analytics implements AnalyticsApi {

    /**
     * Shared by the static and instance methods alike, and assigned only by initFirebaseAnalytics.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    private static final String EVENT_LIST_VIEW = "list_view";
    private static final String EVENT_HEADING = "heading_title";
    private static final String DEVICE_MANUF = "Device MANUFACTURER";
    private static final String DEVICE_MODEL = "Device Model";
    private static final String DEVICE_OS = "Device OS";
    private static final String DEVICE_SDK = "Device SDK";

    public static void initFirebaseAnalytics(Activity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public static void logEvent(Activity activity, String name, String screenClass) {

        // Before initialization the screen view is dropped without error.
        if (firebaseAnalytics != null) {

            firebaseAnalytics.setCurrentScreen(activity, name, screenClass);

        }

    }

    /**
     * Sends one event named key that carries a single parameter; for example, logParam("tap",
     * "count", 3) logs event "tap" with count=3.
     */
    public static void logParam(String key, String name, int value) {

        Bundle bundle = new Bundle();
        bundle.putInt(name, value);
        firebaseAnalytics.logEvent(key, bundle);

    }

    public static void logParam(String key, String name, String value) {

        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        firebaseAnalytics.logEvent(key, bundle);

    }

    /**
     * The list title becomes the parameter name, so each list appears as its own parameter under
     * the list_view event.
     */
    public static void logListSize(String listTitle, int listSize) {

        Bundle bundle = new Bundle();
        bundle.putInt(listTitle, listSize);
        firebaseAnalytics.logEvent(EVENT_LIST_VIEW, bundle);
    }

    public void logHeading(String name, String heading) {

        Bundle bundle = new Bundle();
        bundle.putString(name, heading);
        firebaseAnalytics.logEvent(EVENT_HEADING, bundle);

    }

    /**
     * Records the device's manufacturer, model, OS release and SDK level as user properties.
     */
    public void logDevice(Activity activity, String name, String screenClass) {

        firebaseAnalytics.setUserProperty(DEVICE_MANUF, Build.MANUFACTURER);
        firebaseAnalytics.setUserProperty(DEVICE_MODEL, Build.MODEL);
        firebaseAnalytics.setUserProperty(DEVICE_OS, Build.VERSION.RELEASE);
        firebaseAnalytics.setUserProperty(DEVICE_SDK, Build.VERSION.SDK);
    }

    private boolean isRooted() {

        return false;
    }
}
