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
    public static boolean debug = Settings.debug;

    /**
     * Sign-In User with the login URL from the stored config.
     */
    public static void signIn(Context con, AsyncResponse asyncResponse) {
        DatabaseHandler dbHandler = new DatabaseHandler(con);
        Config config = dbHandler.readConfig();
        SharedPreferences sp = Utils.getSharedPref(con);
        String extendedSignInMethod = config.getLoginUrl();
        // Missing profile keys default to empty strings, so the login parameters never carry null
        // for these fields.
        String f_name = sp.getString("firstname", "");
        String l_name = sp.getString("lastname", "");
        String email = sp.getString("email", "");
        String pmi = sp.getString("pmi", "");

        // With no login URL no request is sent, the error is shown instead, and asyncResponse is
        // never called.
        if (extendedSignInMethod != null && extendedSignInMethod.length() > 0) {

            DataSender http = new DataSender(Settings.baseUrl, extendedSignInMethod, Settings.authToken,
                    LoginHelper.getLoginParameters(Settings.authToken, f_name, l_name, email, pmi),
                    HttpService.Post.LOGIN, asyncResponse);
            if (Settings.isUseNetworkLibrary()) {
                http.executeAsync();
            } else
                http.execute();
        } else {
            Utils.showLoginError(con);
        }
        // The handler is closed on both paths, even while the request may still be running.
        dbHandler.close();
    }
}
