/*
 * Signs the user out as soon as the activity is created and finishes straight away, without
 * setting a layout. signOut logs the analytics event first, then resets the stored attendance
 * flags and the signed-in state in shared preferences, and finally switches the toolbar button and
 * refreshes the schedule fragment so the main screen no longer shows attended sessions.
 */
package edu.elnotor.framework.eventapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.fragments.SessionFragment;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

public class SignOut extends Activity{
    private final String TAG = getClass().getSimpleName();

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFirebaseAnalytics(this);
        signOut();
        closeActivity();
    }

/**
     * Sets all attendance properties of all sessions to false.
     * Updates User Interface accordingly.
     */

    private void signOut(){
        logEvent();
        handleData(Utils.getEditor(getActivity()), "isAttended");
        handleUiComponents(getActivity(), R.string.sign_in, R.string.sign_out);
    }

    private void handleData(SharedPreferences.Editor editor, String attendedKey) {
        // All stored preference entries are handed over with the "isAttended" key so Utils can
        // reset the attendance flags before the signed-in state is cleared.
        Utils.setAllAttendKeysToFalse(Utils.getAllPrefEntries(getActivity()), editor, attendedKey);
        Utils.saveSignInState(editor, false);
    }

    private void handleUiComponents(Activity activity, int signInStringId, int signOutStringId) {
        ToolbarManager.manageSignInButtonState(activity, signInStringId, signOutStringId);
        handleSessionFragment(getActivity());
    }

    private void handleSessionFragment(Activity activity) {
        SessionFragment sessionFragment = (SessionFragment) FragManager.getFragment(activity, Settings.schedule);
        // No schedule has been opened yet: there is nothing to refresh.
        if (sessionFragment == null) return;
        // Attendance markers are refreshed before the fragment's data.
        sessionFragment.refreshAttendedSessions();
        sessionFragment.refreshData();
    }

    private void closeActivity(){
        finish();
    }

    private Activity getActivity() {
        return (Activity) MainAppActivity.getAppContext();
    }

    private void setupFirebaseAnalytics(Context context) {
        if(Settings.firebaseLogging) {
            if (getActivity() != null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
        }
    }

    private void logEvent() {
        if(Settings.firebaseLogging) {
            // mFirebaseAnalytics is set only when logging was on and the main context existed in
            // onCreate, so the event is logged only under both conditions.
            if(mFirebaseAnalytics != null && getActivity() != null) {
                Analytics.logEvent(this, "Signed Out", TAG);
            }
        }
    }

}
