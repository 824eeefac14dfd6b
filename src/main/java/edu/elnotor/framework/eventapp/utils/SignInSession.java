/*
 * Reads the login URL from the stored config and the saved first name, last name, email and pmi
 * from shared preferences, then posts them as a login request whose result goes to the given
 * AsyncResponse.
 */
package edu.elnotor.framework.eventapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;

/**
 * Signs the user in again with the profile details stored in the shared preferences.
 */
public class SignInSession {
    /**
     * Copied once when the class loads, so later changes to Settings.debug are not seen here.
     */
    public static boolean debug = Settings.debug;

    /**
     * Sign-In User with the login URL from the stored config.
     */
    public static void signIn(Context context, AsyncResponse asyncResponse) {
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        Config config = dbHandler.readConfig();
        SharedPreferences sp = Utils.getSharedPref(context);
        String loginUrl = config.getLoginUrl();
        // Any missing preference is sent as an empty string.
        String firstName = sp.getString("firstname", "");
        String lastName = sp.getString("lastname", "");
        String email = sp.getString("email", "");
        String pmi = sp.getString("pmi", "");

        // A null or empty login URL sends nothing and shows the login error instead.
        if (loginUrl != null && loginUrl.length() > 0) {

            DataSender dataSender = new DataSender(Settings.baseUrl, loginUrl, Settings.authToken,
                    LoginHelper.getLoginParameters(Settings.authToken, firstName, lastName, email, pmi),
                    HttpService.Post.LOGIN, asyncResponse);
            if (Settings.isUseNetworkLibrary()) {
                dataSender.executeAsync();
            } else
                dataSender.execute();
        } else {
            Utils.showLoginError(context);
        }
        // Runs on both branches, so the handler is closed even when no request is sent.
        dbHandler.close();
    }
}
