/*
 * Helpers that keep the app's state as flags in the default shared preferences: sign-in,
 * connection, the reminder-dialog option, the notification channel, and per-session favourite and
 * attendance flags. Each write ends in a synchronous commit. The progress-dialog helpers move
 * their work onto MainAppActivity's main thread. Every alert goes through alert, which chooses a
 * dialog or a toast from the type of context. setupFavStar ties a stored favourite flag to a star
 * view and can open the reminder dialog.
 */
package edu.elnotor.framework.eventapp.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.SessionsReminderDialogFragment;

import java.util.Map;

/**
 * Static helpers shared by the screens: the app's preferences (the default shared preferences),
 * the progress dialog, alerts, attendance and favourite state, and analytics events.
 */
public class Utils {

    /**
     * Prefixed to a session id to form its key: id "12" is stored under "favorite12", with the
     * value Constants.FAVORITED or Constants.UNFAVORITED.
     */
    private static final String FAVORITE_KEY = "favorite";

    private Utils() {
    }

    public static SharedPreferences getSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPref(context).edit();
    }

    public static Map<String, ?> getAllPrefEntries(Context context) {
        return getSharedPref(context).getAll();
    }

    public static boolean isSignedIn(Context context) {
        return getSharedPref(context).getBoolean(Constants.IS_LOGGED_IN, false);
    }

    public static void saveSignInState(SharedPreferences.Editor editor, boolean signedIn) {
        // commit writes on the calling thread and also saves any other edits still pending in the
        // editor that was passed in.
        editor.putBoolean(Constants.IS_LOGGED_IN, signedIn).commit();
    }

    public static void setAllAttendKeysToTrue(Map<String, ?> entries, SharedPreferences.Editor editor, String keyPart) {
        setAllAttendKeys(entries, editor, keyPart, true);
    }

    public static void setAllAttendKeysToFalse(Map<String, ?> entries, SharedPreferences.Editor editor, String keyPart) {
        setAllAttendKeys(entries, editor, keyPart, false);
    }

    /**
     * Keys match when they contain keyPart anywhere: with keyPart "abc", both "abc12" and "xabc"
     * are set. A matching key that held another type is overwritten with a boolean. The commit
     * runs once after the loop, even when no key matched.
     */
    private static void setAllAttendKeys(Map<String, ?> entries, SharedPreferences.Editor editor, String keyPart, boolean value) {
        for (String key : entries.keySet()) {
            if (key.contains(keyPart)) {
                editor.putBoolean(key, value);
            }
        }
        editor.commit();
    }

    public static void setConnectionStatus(Context context, boolean connected) {
        getEditor(context).putBoolean(Constants.IS_CONNECTED, connected).commit();
    }

    public static void setEventReminderDisplayOption(Context context, boolean display) {
        getEditor(context).putBoolean(Constants.DISPLAY_REMINDER_DIALOG, display).commit();
    }

    /**
     * May be called from a background thread; the dialog is changed on the main thread.
     */
    public static void setProgressMessage(Context context, String message) {
        // Other contexts, and null, are ignored, so callers that are not MainAppActivity update
        // nothing.
        if (context instanceof MainAppActivity) {
            ((MainAppActivity) context).runOnUiThread(() -> ((MainAppActivity) context).setProgressMessage(message));
        }
    }

    public static void dismissProgressDialog(Context context) {
        if (context instanceof MainAppActivity) {
            ((MainAppActivity) context).runOnUiThread(() -> ((MainAppActivity) context).dismissProgressDialog());
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Logs a user action to Firebase Analytics as an event named after the action, with the
     * category as its parameter.
     */
    public static void reportEvent(Context context, String event, String category) {
        // A missing context or event name logs nothing; a null category is stored as a null
        // parameter.
        if (context == null || event == null) {
            return;
        }
        // Turns every character other than a letter, digit or underscore into an underscore: "Open
        // Map!" becomes "Open_Map_".
        String name = event.replaceAll("[^A-Za-z0-9_]", "_");
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        // Names longer than 40 characters are cut to their first 40, the longest event name
        // Firebase Analytics accepts.
        FirebaseAnalytics.getInstance(context).logEvent(name.length() > 40 ? name.substring(0, 40) : name, bundle);
    }

    public static boolean isTopMostFragment(FragmentManager fragmentManager, String tag) {
        int count = fragmentManager.getBackStackEntryCount();
        // Checks only the name of the top back-stack entry. An empty back stack or a null tag
        // gives false.
        return count > 0 && tag != null && tag.equals(fragmentManager.getBackStackEntryAt(count - 1).getName());
    }

    public static void createNotificationChannelOnFirstStart(Context context) {
        // The stored flag makes this run once per install.
        if (getSharedPref(context).getBoolean(Constants.CHANNEL_CREATED, false)) {
            return;
        }
        // Notification channels exist only from Android 8 on. Older versions skip the creation but
        // still store the flag, so the check is not repeated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID, Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(Constants.CHANNEL_DESCRIPTION);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        getEditor(context).putBoolean(Constants.CHANNEL_CREATED, true).commit();
    }

    /**
     * Shows the session's attend button as attended or not, after the stored "isAttended" flag.
     * The view is the button itself or a row holding it.
     */
    public static void manageAttendanceButton(View view, String sessionId) {
        if (view == null) {
            return;
        }
        // The view is taken as the button when it is a TextView; otherwise the button is looked up
        // by R.id.tv_attended. When neither is found, nothing changes.
        TextView button = view instanceof TextView ? (TextView) view : view.findViewById(R.id.tv_attended);
        if (button == null) {
            return;
        }
        Context context = view.getContext();
        // Reads the key made of Constants.ATTENDED_KEY followed by the session id; a session never
        // stored reads as not attended.
        boolean attended = getSharedPref(context).getBoolean(Constants.ATTENDED_KEY + sessionId, false);
        // The label and color are the opposite of the stored state: an attended session shows the
        // unattended text and color.
        button.setText(attended ? R.string.unattended : R.string.attended);
        button.setTextColor(context.getResources().getColor(attended ? R.color.unattend : R.color.attend));
        // Re-enables the button, which a caller may have disabled while a request was running.
        button.setEnabled(true);
    }

    /**
     * Shows the session's favourite star, and toggles it on a tap. Starring a session offers the
     * reminder dialog while event reminders are on and the user has not turned the dialog off.
     */
    public static void setupFavStar(Context context, String id, String title, String description, String startTime,
                                    String sessionDate, ImageView star) {
        // Shows the stored state before any tap.
        showStar(star, isFavorite(context, id));
        star.setOnClickListener(v -> {
            // Reads the stored flag again on each tap, so a change made elsewhere is seen before
            // it is flipped.
            boolean favorite = !isFavorite(context, id);
            getEditor(context).putString(FAVORITE_KEY + id, favorite ? Constants.FAVORITED : Constants.UNFAVORITED).commit();
            showStar(star, favorite);
            // The dialog is offered only when a session is being starred, never when it is
            // unstarred. It also needs the stored option to be true, which defaults to false, and
            // a FragmentActivity to host it.
            if (favorite && Settings.eventReminders && getSharedPref(context).getBoolean(Constants.DISPLAY_REMINDER_DIALOG, false)
                    && context instanceof FragmentActivity) {
                // The id must be a decimal integer here; any other id throws NumberFormatException
                // inside the click handler, after the new state has been saved.
                SessionsReminderDialogFragment.newInstance(title, description, startTime, sessionDate, Integer.parseInt(id))
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "SessionsReminderDialogFragment");
            }
        });
    }

    private static boolean isFavorite(Context context, String id) {
        // A missing key counts as not favourite, and only the exact FAVORITED value counts as
        // favourite.
        return Constants.FAVORITED.equals(getSharedPref(context).getString(FAVORITE_KEY + id, Constants.UNFAVORITED));
    }

    private static void showStar(ImageView star, boolean favorite) {
        star.setImageResource(favorite ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        // The selected state lets state-based drawables and accessibility services follow the
        // favourite state.
        star.setSelected(favorite);
    }

    public static void toastNetworkConnectionError(Context context) {
        Toast.makeText(context, R.string.CHECK_INTERNET_CONNECTION, Toast.LENGTH_LONG).show();
    }

    public static void showLoginError(Context context) {
        alert(context, R.string.sign_in, R.string.login_error);
    }

    public static void showNetworkConnectionError(Context context) {
        alert(context, R.string.network_error_title, R.string.CHECK_INTERNET_CONNECTION);
    }

    public static void showDatabaseError(Context context) {
        alert(context, R.string.database_error_title, R.string.database_error);
    }

    public static void showAttendError(Context context) {
        alert(context, R.string.attend_title, R.string.attend_error);
    }

    public static void showUnAttendError(Context context) {
        alert(context, R.string.attend_title, R.string.unattened_session_failed);
    }

    public static void showFeedbackSubmissionSuccess(Context context) {
        alert(context, R.string.FeedbackTitle, R.string.FeedbackAlertMsg);
    }

    public static void showFeedbackSubmissionError(Context context) {
        alert(context, R.string.FeedbackTitle, R.string.SubmitFailed);
    }

    public static void alertCantMarkAttendPriorToSession(Context context) {
        alert(context, R.string.attend_title, R.string.attend_too_early);
    }

    public static void alertMustSignInToAttend(Context context) {
        alert(context, R.string.attend_title, R.string.attend_sign_in);
    }

    public static void alertMustMarkAttended(Context context) {
        alert(context, R.string.FeedbackTitle, R.string.feedback_attend_first);
    }

    /**
     * A dialog over an activity; a toast from any other context, such as a service.
     */
    private static void alert(Context context, int title, int message) {
        if (context instanceof Activity) {
            // A finishing activity shows nothing, so the dialog does not open over a screen that
            // is closing.
            if (!((Activity) context).isFinishing()) {
                new PopUpDialog(context.getString(title), context.getString(message), context).show();
            }
        } else if (context != null) {
            // The toast shows only the message, without the title. A null context shows nothing.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
