/*
 * Fetches the sessions the logged-in user has attended and keeps them in two places: an in-memory
 * list of session ids, and one boolean shared-preference entry per session, keyed "isAttended"
 * plus the id. getFieldData posts the stored user id to an endpoint read from the database config.
 * Its async callback either parses the reply, replacing both stores, or falls back to
 * processError. A single shared instance holds the preferences, editor and id list, so other
 * flows, such as unattending, reuse the same state.
 */
package edu.elnotor.framework.eventapp.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.utils.LoginHelper;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonparser.JsonParser;
import jsonparser.JsonParserImpl;

/**
 * Get Sessions attended by a user
 */

public class SessionGetAttendedItem {

    /**
     * Created on the first getInstance call; the preferences handle comes from the context passed
     * that first time, and later contexts are not used for it.
     */
    private static SessionGetAttendedItem sInstance = null;
    private static final boolean DEBUG = Settings.debug;

    Configuration configuration;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPrefs;
    String userid = "";
    /**
     * Live list of attended session ids; processEvents clears and refills it on each successful
     * fetch, and getSessionIdList hands out this same object.
     */
    List<String> sessionIdList = new ArrayList<>();
    String sessionGetAttendedUrl = "";
    private Context context;

    private SessionGetAttendedItem(Context context) {
        init(context);
    }

    private void init(Context context) {
        setupSharedPreferences(context);
    }

    private void setupSharedPreferences(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SessionGetAttendedItem getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SessionGetAttendedItem(context);
        }
        return sInstance;
    }

  public void getFieldData(final Context context) {
      getFieldData(context, false, null, null);
  }

    /**
     * To fetch the JSON info of sessions attended by user.
     * Also show button on Fragment containing course info (if true value is passed).
     * @param context
     * @param shouldShowButton
     * @param button
     * @param session
     */
  public void getFieldData(final Context context, final boolean shouldShowButton,
                           final View button, final Session session) {
      configuration = new Configuration();
      // The user id falls back to an empty string when none was saved; it is sent as the
      // attendance parameter together with the auth token.
      userid = sharedPrefs.getString("userid", "");

      DataSender dataSender = new DataSender(Settings.baseUrl,
              getURL(context), Settings.authToken, LoginHelper.getAttendanceParam(Settings.authToken, userid),
              HttpService.Post.SESSIONS, new AsyncResponse() {


          @Override
          public void processFinish(String result, String callResult) {
              // Any callResult other than the literal "failed" counts as success. When
              // shouldShowButton is true, session must be non-null because its id is read to
              // update the button.
              if (!callResult.equals("failed")) {
                  processEvents(result);
                  if (shouldShowButton) {
                      Utils.manageAttendanceButton(button, session.getId());
                  }
              } else {
                  processError(context, new Throwable());
              }
          }

          @Override
          public void processFinish(boolean result) {

          }

          @Override
          public void processFinish(String result) {

          }
      });
      // The setting picks the transport: executeAsync when the network library is enabled, execute
      // otherwise.
      if (Settings.isUseNetworkLibrary()) {
          dataSender.executeAsync();
      } else {
          dataSender.execute();
      }
  }

    /**
     * Reads the attended-sessions URL from the stored config on every call, keeps it in
     * sessionGetAttendedUrl, and closes the database before returning.
     */
    public String getURL(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        sessionGetAttendedUrl = db.readConfig().getSessionGetAttendUrl();
        db.close();
        return sessionGetAttendedUrl;
    }

    /**
     * Parse the JSON response, to add the sessions attended by user to a List.
     * @param result
     */
    private void processEvents(String result) {
        // The editor must be assigned before clearAttendedSessions runs, because that method
        // removes keys through it.
        editor = sharedPrefs.edit();
        try {
            int i = 0;
            // Old ids and old preference flags are wiped before parsing, so a reply with no
            // entries leaves the user with no attended sessions.
            sessionIdList.clear();
            clearAttendedSessions();
            JsonParser jsonParser = new JsonParserImpl(result);
            // validate returns null when the JSON is accepted; any other result skips parsing and
            // leaves both stores empty.
            if (jsonParser.validate(result) == null) {
                // Reading past the last entry throws, which ends the loop
                try {
                    do {
                        // Each pass restarts from the root and steps to entry i. For example, a
                        // two-entry list reads indexes 0 and 1, stores "isAttended" plus each id
                        // as true, and exits when index 2 throws.
                        jsonParser.reset();
                        jsonParser.gotoList(Settings.sessionsResponse).gotoDict(i++);
                        String sessionID = jsonParser.getString(Settings.sessionsKeySessionId);
                        sessionIdList.add(sessionID);
                        editor.putBoolean("isAttended" + sessionID, true).apply();
                    } while(true);
                } catch (Exception e) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(DEBUG)Log.d(getClass().getSimpleName(), "session attended information :" + sessionIdList);
    }

    /**
     * processError can run before processEvents has ever assigned the editor, so each handle is
     * filled from Utils when it is null.
     */
    private void verifySharedPrefObjects(Context context) {
        if(sharedPrefs == null) {
            sharedPrefs = Utils.getSharedPref(context);
        }
        if(editor == null) {
            editor = Utils.getEditor(context);
        }
    }

    /**
     * Matches any key that contains "isAttended" anywhere, not only as a prefix, and commits each
     * removal synchronously.
     */
    private void clearAttendedSessions() {
        Map<String, ?> keys = sharedPrefs.getAll();

        for (String key : keys.keySet()) {
            if(key.contains("isAttended")) {
                editor.remove(key).commit();
            }
        }
    }

    /**
     * To handle JSON response in case of an error.
     * @param context
     * @param throwable
     */
    private void processError(Context context, Throwable throwable) {
        verifySharedPrefObjects(context);
        HashMap<String, Boolean> listAttendances = new HashMap<>();

        Map<String, ?> keys = sharedPrefs.getAll();

        for (String key : keys.keySet()) {
            if(key.contains("isAttended")) {
                listAttendances.put(key, sharedPrefs.getBoolean(key, false));
            }
        }
        // Only the case of exactly one stored flag changes anything. If that flag is false, the id
        // list is cleared and the key removed; for example, {"isAttended7": false} is dropped. A
        // single true flag is left as is, and zero or several flags just print the stack trace.
        if ( listAttendances.keySet().size() == 1 ) {
            for ( String key : listAttendances.keySet()) {
                if ( !listAttendances.get(key) ) {
                    sessionIdList.clear();
                    try {
                        editor.remove(key).commit();
                    } catch (Exception re) {
                        if(DEBUG) Log.d(getClass().getSimpleName(), re.toString());
                    }
                }
            }
        } else {
            throwable.printStackTrace();
        }

    }

    private Context getContext() {
        return context;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the internal list itself, so callers see later refreshes, and any change they make
     * affects this instance.
     */
    public List<String> getSessionIdList() {
        return sessionIdList;
    }
}
