/*
 * Stars the keynote in the schedule and checks the reminder dialog that opens. Picking its first
 * time schedules an alarm, and delivering that alarm to the receiver posts a notification that
 * opens the app. The check box and the don't show again button write the
 * displayEventReminderDialog preference. start launches the app and opens the schedule, so every
 * test begins on the session list.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import edu.elnotor.framework.eventapp.background.SessionsReminderAlarmService;
import edu.elnotor.framework.eventapp.fragments.SessionsReminderDialogFragment;
import edu.elnotor.framework.eventapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
        app.launch();
        app.tapNav("Schedule");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Stars the schedule's first session (the keynote) and returns the dialog that opens. */
    private SessionsReminderDialogFragment starKeynote() {
        ListView schedule = app.activity.findViewById(R.id.lvSchedule);
        // The row is inflated straight from the adapter instead of being read from the list's
        // children; its star still opens the dialog, which is then found by its tag.
        schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.ivStarScheduleList).performClick();
        AppRun.settle();
        return (SessionsReminderDialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("SessionsReminderDialogFragment");
    }

    @Test
    public void aStarredSessionsReminderFiresAsANotificationThatOpensTheApp() throws Exception {
        SessionsReminderDialogFragment dialog = starKeynote();
        ListView times = dialog.getView().findViewById(R.id.times_list);
        // Clicks the first time option in the dialog.
        times.performItemClick(times.getAdapter().getView(0, null, times), 0, 0);

        AlarmManager alarms = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Parsed in the JVM default time zone; the first option must schedule exactly 15 minutes,
        // or 900,000 ms, before the start, so 9:00 AM gives a trigger at 8:45 AM.
        long start = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US).parse("2027-04-15 9:00 AM").getTime();
        assertEquals(start - 15 * 60_000L, alarm.triggerAtTime);

        // The alarm's saved intent is passed to the receiver by hand, in place of the alarm
        // firing.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new SessionsReminderAlarmService().onReceive(app.activity, fired);
        NotificationManager notifications = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until exactly one notification has been posted.
        assertTrue(AppRun.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Opening Keynote: Leading Change", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SampleEventActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theDialogsCheckBoxAndDontShowAgainStoreTheOption() {
        SessionsReminderDialogFragment dialog = starKeynote();
        dialog.getView().findViewById(R.id.check_box).performClick();
        // Each getBoolean default is the opposite of the expected value, so the check only passes
        // if the key was actually written: the first click stores false and the second stores
        // true.
        assertFalse(Utils.getSharedPref(app.activity).getBoolean("displayEventReminderDialog", true));
        dialog.getView().findViewById(R.id.check_box).performClick();
        assertTrue(Utils.getSharedPref(app.activity).getBoolean("displayEventReminderDialog", false));
        dialog.getView().findViewById(R.id.dont_show_again_button).performClick();
        AppRun.settle();
        // Don't show again must store false and dismiss the dialog.
        assertFalse(Utils.getSharedPref(app.activity).getBoolean("displayEventReminderDialog", true));
        assertFalse(dialog.isAdded());
    }
}
