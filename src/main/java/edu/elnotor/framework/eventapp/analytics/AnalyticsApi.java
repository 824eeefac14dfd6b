package edu.elnotor.framework.eventapp.analytics;

import android.app.Activity;

/**
 * Interface that should be spread to the other classes
 * as needed for analytics.
 */
interface AnalyticsApi {

    //This is for initializing analytics.
    //  Activity is used for the Analytics to work with Android services.
    static void initFirebaseAnalytics(Activity activity) {
    }

    //This is for turning Crashlytics on or off.
    //  Activity is again used for the Analytics to work with Android services.
    static void initFirebaseCrashlytics(Activity activity, boolean isFirebaseCrashlyticOn) {
    }

    //This is for any specifics that should be logged in the Analytics.
    //  Activity is used for the Analytics to work with Android services.
    //  The values logged in this are specifically from the user device
    //  as to what devices are using the app.
    static void logDevice(Activity activity, String name, String screenClass) {
    }

    //This is for any Activities that should be logged in the Analytics.
    //  Name is the name of the Activity.
    //  screenClass is the name of the class (i.e. 'DemoActivity.class').
    static void logEvent(Activity activity, String name, String screenClass) {
    }

    //This is for any Heading values that should be shown in the Analytics.
    //  name is the name of the String heading.
    //  heading is the value for the String.
    //  Headers are generally larger TextView values that title the different screens
    //  in the app.
    static void logHeading(String name, String heading) {
    }

    //This is for any list that should be logged in the Analytics.
    //  listTitle is the name of the list that is being logged.
    //  listSize is the size of the list being logged.
    static void logListSize(String listTitle, int listSize) {
    }

    //This is for any int value that should be logged in the Analytics.
    //  key is the key in the key-value pair.
    //  name is the name of the int variable.
    //  value is the value for the int.
    static void logParam(String key, String name, int value) {
    }

    //This is for any String value that should be logged in the Analytics.
    //  key is the key in the key-value pair.
    //  name is the name of the String variable.
    //  value is the value for the String.
    static void logParam(String key, String name, String value) {
    }
}
