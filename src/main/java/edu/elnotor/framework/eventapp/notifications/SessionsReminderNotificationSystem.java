/*
 * Builds and posts a session reminder in a single step, inside the constructor. A PendingIntent
 * keyed by the notification id opens resultIntentClass, and the reminder line shows the start
 * time. The notification id serves as the PendingIntent's request code and as the notification's
 * own id, so one session's reminders stay separate from another's.
 */
package edu.elnotor.framework.eventapp.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.utils.Constants;

/**
 * Posts a session reminder on the schedule-reminder channel; tapping it opens resultIntentClass.
 */
public class SessionsReminderNotificationSystem {

    /**
     * Creating an instance is what posts the notification; the object holds no state afterwards.
     */
    public SessionsReminderNotificationSystem(Context context, Class<?> resultIntentClass, String name, String description,
                                              String startTime, int notificationId) {
        Intent result = new Intent(context, resultIntentClass);
        // NEW_TASK is needed because the activity may start from outside an activity. CLEAR_TOP
        // reuses an instance of the target already in the task and closes the activities above it.
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using notificationId as the request code gives each reminder its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes one that already has the same code, and FLAG_IMMUTABLE
        // keeps the intent from being changed by whoever fires it.
        PendingIntent open = PendingIntent.getActivity(context, notificationId, result,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From Android 8 on, the notification shows only if the Constants.CHANNEL_ID channel
        // exists, which Utils.createNotificationChannelOnFirstStart creates.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_schedule)
                .setContentTitle(name)
                .setContentText(context.getString(R.string.reminder_text, startTime))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.reminder_text, startTime) + "\n" + description))
                .setContentIntent(open)
                .setAutoCancel(true);
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
