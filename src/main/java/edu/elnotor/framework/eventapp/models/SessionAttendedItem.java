package edu.elnotor.framework.eventapp.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import edu.elnotor.framework.eventapp.adapters.PresenterListAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.HashMap;

/**
 * This class defines the Session item attended object.
 */
public class SessionAttendedItem {
    /**
     * Class name for debugging and logging
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Initialize debugging
     */
    private static final boolean DEBUG = Settings.debug;
    /**
     * Sessionattended URL
     */
    String sessionattendedUrl = "";
    /**
     * Context of the caller
     */
    private Context context;

    /**
     * Method for attending a session for users who are logged-in.
     */
    public void attendSession(final HashMap<String, String> postData,
                              Context context, View view, SharedPreferences.Editor editor,final Session session) {

        // Save the context.
        this.setContext(context);
        // Check if user is logged in.
        if (!this.isLoggedIn()) {
            // When not logged in, only the login alert shows and no request is sent.
            PresenterListAdapter.showLoginAlert(context);
        } // User is logged in.
        else {
            // Get URL for attend/unattend.
            String strUrl = this.getURL(context);
            // A final copy of the context, so the callback can use it after this method returns.
            final Context lastContext = context;
            // Send data.
            DataSender sender = new DataSender(Settings.baseUrl, strUrl, Settings.authToken, postData, HttpService.Post.ATTEND,
                    new AsyncResponse() {
                        @Override
                        public void processFinish(boolean updateSuccess) {

                            // Update model (if the attend is successful).
                            if (updateSuccess){
                                // On success the attended-sessions data is reloaded without a view
                                // update, and then only this session's button is updated. Any
                                // failure shows the attend error alert. The Throwable is not used.
                                processEvents(lastContext);
                                // Update view.
                                Utils.manageAttendanceButton(view, session.getId());
                            }
                            else
                                processError(lastContext, new Throwable());
                        }

                        // The ATTEND request reports through the boolean callback only, so the
                        // other two are left empty.
                        @Override
                        public void processFinish(String features){}

                        @Override
                        public void processFinish(String output, String type) {}
                    });

            // Settings.isUseNetworkLibrary() picks between the async path and execute(). The same
            // callback runs either way.
            if(Settings.isUseNetworkLibrary()) {
                sender.executeAsync();
            }else {
                sender.execute();
            }
        }
    }

    /**
     * Sets the context.
     */
    private void setContext(Context context){
        this.context = context;
    }

    /**
     * Returns the context.
     */
    private Context getContext() {
        return this.context;
    }

    /**
     * Refreshes the attended sessions data.
     */
    private void processEvents(Context context) {
        // Passing false with null view and session reloads the data without touching any view.
        SessionGetAttendedItem.getInstance(context).getFieldData(context,false,null, null);
        return;
    }
    /**
     * Refreshes the attended sessions data and updates the given view for the session.
     */
    private void processEvents(Context context, View view, Session session){
        SessionGetAttendedItem.getInstance(context).getFieldData(context,true,view, session);
        return;
    }

    /**
     * Method to process and present errors to the user.
     */
    private void processError(Context context, Throwable error) {
        // Alert user to an access problem.
        Utils.showAttendError(context);}

    /**
     * Method to return the attended sessions' URL data.
     */
    public String getURL(Context context) {
        // Get data from database.
        DatabaseHandler db = new DatabaseHandler(context);
        // The URL is read from the stored config on every call, so config changes apply to the
        // next attend.
        this.sessionattendedUrl = db.readConfig().getSessionAttendUrl();
		db.close();

        // Report URL to user.
        if (DEBUG)
            Local.log(TAG,"session attended DATA url : " + this.sessionattendedUrl);

        return this.sessionattendedUrl;
    }

    /**
     * Returns true if user is logged in. Returns False otherwise.
     */
    private boolean isLoggedIn(){
        // setContext must have run first; attendSession does this before checking. A missing key
        // counts as logged out.
        SharedPreferences loginPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return loginPreferences.getBoolean("user_logged_in", false);
    }
}
