package edu.elnotor.framework.eventapp.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import edu.elnotor.framework.eventapp.EventApplication;
import edu.elnotor.framework.eventapp.background.SessionsReminderAlarmService;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets the alarm of a session reminder: at the session's start less the offset picked in the
 * reminder dialog, SessionsReminderAlarmService receives the session's details.
 */
public class SessionsReminderAlarmManager {

    /** Minutes before the start, one per row of the reminder dialog (R.array.reminder_times). */
    public static final int[] OFFSET_MINUTES = {15, 30, 60, 1440};

    private long alarmTime;

    public SessionsReminderAlarmManager(int position, Bundle args) {
        Context context = EventApplication.getInstance();
        String date = args.getString(SessionsReminderAlarmService.FAV_SESSION_START_DATE);
        String time = args.getString(SessionsReminderAlarmService.FAV_SESSION_START_TIME);
        Date start;
        try {
            start = new SimpleDateFormat(Constants.YYYY_MM_DD + " " + Constants.H_MM_A, Locale.US).parse(date + " " + time);
        } catch (ParseException | RuntimeException e) {
            Local.log("SessionsReminderAlarmManager", "No reminder: the session's start does not parse: " + date + " " + time);
            return;
        }
        alarmTime = start.getTime() - OFFSET_MINUTES[position] * 60_000L;

        Intent intent = new Intent(context, SessionsReminderAlarmService.class);
        intent.putExtras(args);
        int id = args.getInt(SessionsReminderAlarmService.NOTIFICATION_ID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    /** When the alarm goes off, in milliseconds since the epoch; 0 when none was set. */
    public long getAlarmTime() {
        return alarmTime;
    }
}
