/*
 * Starts the app's activities, the automatic sign-in service, a browser view and the home screen
 * from a given Context. The feedback and web screens receive their session id as an int extra
 * under Constants.SESSION_ID_STR, and they must read it with the same key.
 */
package edu.elnotor.framework.eventapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import edu.elnotor.framework.eventapp.activities.AlternateSignIn;
import edu.elnotor.framework.eventapp.activities.FeedbackActivity2;
import edu.elnotor.framework.eventapp.activities.SignIn;
import edu.elnotor.framework.eventapp.activities.SignOut;
import edu.elnotor.framework.eventapp.activities.VideoActivity;
import edu.elnotor.framework.eventapp.activities.WebActivity;
import edu.elnotor.framework.eventapp.services.SignInService;

/**
 * Responsible for launching specific activities with or without extra data
 */

public class IntentManager {
    public static void intro(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity; the
        // methods that do not set it expect an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void alternateSignIn(Context context){
        Intent intent = new Intent(context, AlternateSignIn.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void signIn(Context context) {
        context.startActivity(new Intent(context, SignIn.class));
    }

    public static void signInAutomatically(Context context) {
        // Starts SignInService with startService instead of startActivity.
        context.startService(new Intent(context, SignInService.class));
    }

    public static void signOut(Context context) {
        context.startActivity(new Intent(context, SignOut.class));
    }

    public static void openFeedback(Context context, int sessionId) {
        Intent intent = new Intent(context, FeedbackActivity2.class);
        intent.putExtra(Constants.SESSION_ID_STR, sessionId);
        context.startActivity(intent);
    }

    public static void openWebActivity(Context context, int sessionId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(Constants.SESSION_ID_STR, sessionId);
        context.startActivity(intent);
    }

    public static void openBrowser(Context context, String webUrl) {
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException;
        // the string is parsed as given, without checks.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
    }

    // Sends the user to the home screen
    public static void exitApp(Context context) {
        // Launches the home screen rather than finishing anything, so the app's activities stay in
        // their task in the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
