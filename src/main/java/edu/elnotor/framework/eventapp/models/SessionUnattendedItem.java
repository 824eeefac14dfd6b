/*
 * Asks the server to mark a session as no longer attended by the logged-in user. unattendSession
 * first checks the "user_logged_in" preference and shows a login alert when it is false. Otherwise
 * it posts the given params to the unattend URL read from the database config. On a true result it
 * has the shared SessionGetAttendedItem refetch the attended sessions and updates the attendance
 * button; on false it shows an error.
 */
package edu.elnotor.framework.eventapp.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.PresenterListAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.HashMap;

/**
 * Unattend a Session.
 */

public class SessionUnattendedItem {

    private Context context;
    private String sessionUnattendedUrl = "";

    private final String TAG = getClass().getSimpleName();
    private static final boolean DEBUG = Settings.debug;

    /**
     * Keeps the context for the login check and the error message, which are used later, including
     * inside the network callback.
     */
    public SessionUnattendedItem(Context context) {
        setContext(context);
    }

    public void getFieldData() {

    }

    /**
     * Mark a Session as unattended.
     * @param params
     * @param button
     * @param editor
     * @param session
     */
    public void unattendSession(HashMap<String, String> params, final View button,
                                final SharedPreferences.Editor editor, final Session session) {
        if ( !isLoggedIn() ) {
            PresenterListAdapter.showLoginAlert(context);
        } else {
            DataSender dataSender = new DataSender(Settings.baseUrl,
                    getURL(context), Settings.authToken, params,
                    HttpService.Post.UNATTEND, new AsyncResponse() {
                @Override
                public void processFinish(String result, String callResult) {
                }

                // Only the boolean callback carries the outcome here; the two string variants are
                // left empty.
                @Override
                public void processFinish(boolean result) {
                    if (result) {
                        // Refreshes the attended list with button handling off, then updates the
                        // button from the session id, so session must be non-null.
                        processEvents(context);
                        Utils.manageAttendanceButton(button, session.getId());
                    } else {
                        processError(context, new Throwable());
                    }
                }

                @Override
                public void processFinish(String result) {
                }
            });
            // Transport is chosen by the same setting that SessionGetAttendedItem uses.
            if ( Settings.isUseNetworkLibrary() ) {
                dataSender.executeAsync();
            } else {
                dataSender.execute();
            }
        }
    }

    private Context getContext() {
        return context;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Delegates to the singleton, so the refreshed ids land in the list and preference flags that
     * SessionGetAttendedItem shares across callers.
     */
    private void processEvents(Context context) {
        SessionGetAttendedItem sessionGetAttendedItem = SessionGetAttendedItem.getInstance(context);
        sessionGetAttendedItem.getFieldData(context);
    }

    /**
     * Refreshes the list of all Sessions attended by user.
     * Also toggles the attendance button depending upon whether the Session is attended or not.
     * @param context
     * @param button
     * @param session
     */
    private void processEvents(Context context, final View button, final Session session) {
        // Same refresh, but passes the button and session so that the attended-list callback
        // updates the button after a successful fetch.
        SessionGetAttendedItem sessionGetAttendedItem = SessionGetAttendedItem.getInstance(context);
        sessionGetAttendedItem.getFieldData(context, true, button, session);
    }

    private void processError(Context context, Throwable throwable) {
        // The failure text is looked up through the stored context, while the error display uses
        // the context passed in.
        if(DEBUG)Log.d(TAG, "processError(): " + getContext().getResources().getString(R.string.unattened_session_failed));
        Utils.showUnAttendError(context);
    }

    /**
     * Looks the URL up from the stored config on each call and closes the database afterwards.
     */
    public String getURL(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        sessionUnattendedUrl = db.readConfig().getSessionUnAttendUrl();
        db.close();
        return sessionUnattendedUrl;
    }

    private boolean isLoggedIn() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing flag counts as logged out.
        return sharedPrefs.getBoolean("user_logged_in", false);
    }
}
