/*
 * Runs the shared steps for a fragment coming into view: it clears focus and hides the soft
 * keyboard for the given view, then records a screen event through Analytics when
 * Settings.firebaseLogging is on. Each step can also be called on its own, and a null view is
 * ignored.
 */
package edu.elnotor.framework.eventapp.ui;

import android.app.Activity;
import android.view.View;

import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

public class FragResume {

    public static void execute(View currentView, Activity activity, String fragmentName, String fragmentClass) {
        hideKeyboard(currentView);
        logEvent(activity, fragmentName, fragmentClass);
    }

    public static void hideKeyboard(View currentView) {
        if (currentView != null) {
            currentView.clearFocus();
            Utils.hideKeyboard(currentView);
        }
    }

    public static void clearFocus(View currentView) {
        if (currentView != null)
            currentView.clearFocus();
    }

    public static void logEvent(Activity activity, String screenName, String screenClass) {
        if (Settings.firebaseLogging)
            Analytics.logEvent(activity, screenName, screenClass);
    }

}
