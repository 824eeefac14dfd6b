/*
 * Android service that, when created, sets up Firebase Analytics and, if the user is already
 * signed in, runs an automatic sign-in through SignInSession. The asynchronous callback marks the
 * attend flags in preferences as true and saves the signed-in state. It then swaps the toolbar
 * sign-in button text, refreshes the schedule fragment if one exists, and fetches attended items.
 * Binding throws UnsupportedOperationException, so only started use works. All UI and preference
 * work goes through the activity returned by MainAppActivity.getAppContext().
 */
package edu.elnotor.framework.eventapp.services;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.fragments.SessionFragment;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.models.SessionGetAttendedItem;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.SignInSession;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

public class SignInService extends Service {

    private final String TAG = getClass().getSimpleName();
    private IBinder binder;
    /**
     * Static flag, false unless set elsewhere, that gates the debug reports and logs in the
     * sign-in callback and in handleSessionFragment.
     */
    public static boolean debug;
    /**
     * Assigned only when Firebase logging is enabled and an activity is available; logEvent checks
     * it for null before logging.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public SignInService() {}

    @Override
    public void onCreate() {
        // All setup happens here, so the automatic sign-in is attempted once each time the system
        // creates the service.
        init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void init() {
        // Analytics is set up before signIn because signIn first calls logEvent, which skips
        // logging while mFirebaseAnalytics is still null.
        setupFirebaseAnalytics(this);
        if (Utils.isSignedIn(this))
            signIn();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Logs the automatic sign-in event, then starts the asynchronous sign-in; only the
     * three-argument processFinish overload acts on its result, and the other two ignore theirs.
     */
    private void signIn() {
        logEvent();
        SignInSession.signIn(this, new AsyncResponse() {
            @Override
            public void processFinish(String output, String statusCode) {
                // statusCode must be non-null, since equals is called on it; the exact string
                // "failed" shows the login error and nothing is saved.
                if (statusCode.equals("failed")) {
                    Utils.showLoginError(getActivity());
                } else {
                    // An empty body with a status other than "failed" is treated as no result:
                    // nothing is saved and only a debug report and log are made.
                    if (output.length() > 0) {
                        try {
                            SharedPreferences.Editor editor = Utils.getEditor(getActivity());

                            String isAttendKey = "isAttended";
                            // Preferences are written first, then the UI is refreshed, then
                            // attended items are fetched. An exception in any step skips the steps
                            // after it and shows the login error.
                            handleData(editor, isAttendKey);
                            handleUiComponents(getActivity(), R.string.sign_in, R.string.sign_out);
                            SessionGetAttendedItem.getInstance(getActivity()).getFieldData(getActivity());

                        } catch (Exception e) {
                            Utils.showLoginError(getActivity());
                            e.printStackTrace();
                        }
                    } else {
                        if (debug) {
                            Utils.reportEvent(getActivity(), "Result Size == 0", "Sign-In");
                            Log.d(getClass().getSimpleName(), "statusCode POST : " + 0);
                        }
                    }
                }
            }

            @Override
            public void processFinish(boolean output) { }

            @Override
            public void processFinish(String output) { }
        });
    }

    /**
     * Both writes go to the same editor created in the callback: first every stored entry's attend
     * key is set true, then the signed-in state is saved as true.
     */
    private void handleData(SharedPreferences.Editor editor, String isAttendKey) {
        Utils.setAllAttendKeysToTrue(Utils.getAllPrefEntries(getActivity()), editor, isAttendKey);
        Utils.saveSignInState(editor, true);
    }

    /**
     * The toolbar update uses the activity passed in, while the fragment refresh fetches
     * getActivity() again; both resolve to the same application context here.
     */
    private void handleUiComponents(Activity activity, int newSignIn, int newSignOut) {
        ToolbarManager.manageSignInButtonState(activity, newSignIn, newSignOut);
        handleSessionFragment(getActivity());
    }

    /**
     * Looks up the fragment registered under Settings.schedule and refreshes attended sessions
     * before the data; a failed cast or any other exception is swallowed and only logged in debug
     * mode.
     */
    private void handleSessionFragment(Activity activity) {
        try {
            SessionFragment fragment = (SessionFragment) FragManager.getFragment(activity, Settings.schedule);
            if (fragment != null) {
                fragment.refreshAttendedSessions(); // update ui
                fragment.refreshData();
            }
        } catch (Exception e) {
            if (debug)
                Log.e("AutomaticSignIn", "handleSessionFragment – an exception has occurred: " + e.getMessage() + "\n" + e.getCause());
        }
    }

    /**
     * Casts the stored application context to Activity; if it holds some other Context type, every
     * caller gets a ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) MainAppActivity.getAppContext();
    }

    private void setupFirebaseAnalytics(Context context) {
        // The instance is created only when Firebase logging is enabled and an activity exists,
        // for the context passed in.
        if (Settings.firebaseLogging && getActivity() != null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    private void logEvent() {
        // All three conditions must hold, so a disabled setting, skipped setup or missing activity
        // silently drops the event.
        if (Settings.firebaseLogging && mFirebaseAnalytics != null && getActivity() != null) {
            String signedIn = "Signed In (Automatically)";
            Analytics.logEvent(getActivity(), signedIn, TAG);
        }
    }
}
