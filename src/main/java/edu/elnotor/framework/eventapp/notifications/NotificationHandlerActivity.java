package edu.elnotor.framework.eventapp.notifications;

import android.app.Activity;
import android.os.Bundle;

import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.Settings;

/**
 * Opened by a deep link or a news notification: brings the News screen up, and closes. While the
 * main screen is still starting, News is stored as the fragment it starts with; once its user
 * interface is up, News is pushed on it.
 */
public class NotificationHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainAppActivity main = (MainAppActivity) MainAppActivity.getAppContext();
        if (main != null && main.getMenuLabels() != null) {
            main.runOnUiThread(MainAppActivity.changeToNewsFragment);
        } else {
            getSharedPreferences(Constants.SHARED_PREF_NAME, Constants.SHARED_PREF_MODE).edit()
                    .putString(Constants.DEFAULT_FRAG_KEY, Settings.news).commit();
        }
        finish();
    }
}
