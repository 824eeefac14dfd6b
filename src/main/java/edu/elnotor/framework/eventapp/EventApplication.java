/*
 * Application subclass that keeps itself in a static field, initializes the shared NetworkManager
 * with the application context and flips the running flag at startup. It also offers a static
 * helper that subscribes the device to a Firebase Messaging topic when asked to, logging the
 * outcome only in debug mode.
 */
package edu.elnotor.framework.eventapp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.networklib.NetworkManager;

public class EventApplication extends Application {

    private static final String TAG = "EventApplication";

    /**
     * Copied from Settings.debug once when the class loads, so later changes to Settings.debug are
     * not seen here.
     */
    public static boolean debug = Settings.debug;

    public static boolean isAppRunning = false;

    private static EventApplication mInstance;

    /**
     * Returns null until onCreate has run, since mInstance is only assigned there.
     */
    public static Context getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() is non-null for everything run later in onCreate.
        mInstance = this;

        NetworkManager.INSTANCE.initialize(getApplicationContext());

        init();
    }

    private void init() {
        // Flip the app running flag
        setIsAppRunning();
    }

    private void setupStetho() {
    }

    private void setIsAppRunning() {
        // Negates instead of setting true, so the flag is true after one call and would return to
        // false after a second.
        isAppRunning = !isAppRunning;
    }

    public static void setFirebasePushNotification(boolean firebasePushNotification, String firebaseMessagingChannel,
                                                   final String newsSubscriptionMessage, final String newsSubscriptionErrorMessage) {
        if (debug) {
            Log.d(TAG, "firebasePushNotifications is set to: " + firebasePushNotification);
        }

        if (firebasePushNotification) {
            try {
                // subscribeToTopic is asynchronous: the listener gets the result later, and the
                // catch only covers exceptions thrown while starting the request, not inside
                // onComplete.
                FirebaseMessaging.getInstance().subscribeToTopic(firebaseMessagingChannel)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (debug) {
                                    String message = task.isSuccessful() ? newsSubscriptionMessage : newsSubscriptionErrorMessage;
                                    Log.d(TAG, message);
                                }
                            }
                        });
            } catch (Exception e) {
                // Failed to subscribe to the messaging topic
                if (debug) {
                    Log.d(TAG, "Could not subscribe FirebaseMessaging instance to topic. \u2013 Received the following exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
