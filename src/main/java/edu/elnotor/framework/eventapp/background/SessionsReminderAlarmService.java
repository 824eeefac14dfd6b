package edu.elnotor.framework.eventapp.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import edu.elnotor.framework.eventapp.notifications.SessionsReminderNotificationSystem;
import edu.elnotor.framework.eventapp.utils.Settings;

public class SessionsReminderAlarmService extends BroadcastReceiver {

    private String sessionName, sessionDescription, sessionStartTime;
    private int notificationId = 0;
    private Context receivedContext;

    public static String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static String FAV_SESSION_DESCRIPTION = "FAVSESSION_DESCRIPTION";
    public static String FAV_SESSION_NAME = "FAVSESSION_NAME";
    public static String FAV_SESSION_START_DATE = "FAVSESSION_STARTDATE";
    public static String FAV_SESSION_START_TIME = "FAVSESSION_STARTTIME";
    private static String TOAST_MESSAGE = "Service Starting";
    private static String HANDLER_THREAD_NAME = "ServiceStartArguments";

    private Looper serviceLooper;
    private ServiceHandler serviceHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The handler must exist before showNotification posts to it. Each broadcast starts its
        // own handler thread, which quits after its notification.
        setupServiceHandler();
        showNotification(context, intent, 0);
    }

    public void setupServiceHandler(){

        HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which otherwise returns null.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
    }

    public void showNotification(Context context, Intent intent, int startId){

        //Extracting Session Attributes From Intent
        sessionName = intent.getStringExtra(FAV_SESSION_NAME);
        sessionDescription = intent.getStringExtra(FAV_SESSION_DESCRIPTION);
        sessionStartTime = intent.getStringExtra(FAV_SESSION_START_TIME);
        // Without this extra the id is 0. Missing string extras leave the fields null.
        notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        receivedContext = context.getApplicationContext();

        // Hand the notification work to the handler thread
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        // The fields above are set before the message is sent, so handleMessage reads this
        // broadcast's values.
        serviceHandler.sendMessage(msg);

    }

    // Handler that receives messages on the handler thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Builds the notification with the context the broadcast was received in, which exists
            // whether or not the app is running.
            new SessionsReminderNotificationSystem(receivedContext, Settings.getResultIntentClass(), sessionName, sessionDescription, sessionStartTime, notificationId);
            // Each broadcast has its own thread, which ends with its one message.
            getLooper().quitSafely();
        }
    }
}
