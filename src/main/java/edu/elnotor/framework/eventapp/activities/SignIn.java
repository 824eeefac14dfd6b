/*
 * Collects the user's first name, last name, email and PMI, validates them while they are typed,
 * and posts them to the login URL stored in the config. onCreate wires things in a fixed order
 * (colors and listeners, then views, watchers and saved values) so that the checks run by the
 * watchers find their labels, colors and login listener ready. Each text change runs
 * checkFieldContents, which marks labels red or black, sets the shared okay flag and decides
 * whether the login label reacts to taps. A successful reply stores the user id and fields in
 * shared preferences, refreshes the schedule and toolbar, and shows a dialog whose OK button
 * closes the activity.
 */
package edu.elnotor.framework.eventapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.fragments.SessionFragment;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.models.SessionGetAttendedItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.parsers.ResponseParser;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.LoginHelper;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.Map;

/**
 * The Sign In activity allows the user to manually
 * enter information about themselves.
 */
public class SignIn extends Activity {
    private final String TAG = getClass().getSimpleName();
    private static final boolean DEBUG = Settings.debug;

    private final String authtoken = Settings.authToken;
    /**
     * Result of the latest checkFieldContents run: it is reset to true at the start of each run
     * and cleared by showRequired or showInvalidEmailAddress when a check fails.
     */
    boolean okay = true;

    // Local
    private String baseUrl = Settings.baseUrl;
    /**
     * loginid receives the user id parsed from the login response; the four fields below hold the
     * values copied from the edit texts at submit time, so the callback stores what was sent even
     * if the fields change before the reply arrives.
     */
    private String loginid = "";
    private String email = "";
    private String firstname = "";
    private String lastname = "";
    private String pmi = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One watcher per edit text; each knows its Field and the label that shows that field's state.
     */
    private CustomTextWatcher tw_firstName;
    private CustomTextWatcher tw_lastName;
    private CustomTextWatcher tw_email;
    private CustomTextWatcher tw_pmi;

    private EditText et_firstName;
    private EditText et_lastName;
    private EditText et_pmi;
    private EditText et_email;

    private TextView tv_firstName;
    private TextView tv_lastName;
    private TextView tv_email;
    private TextView tv_pmi;
    private TextView tv_login;

    private RelativeLayout rl_back;

    private View.OnClickListener backClickListener;
    private View.OnClickListener loginListener;

    private AsyncHttpClient client;
    /**
     * Login endpoint, read from the stored config in onCreate and read again on every submit.
     */
    private String logInUrl = "";

    /**
     * Loaded in initObjects; after a successful login it fetches the attended-session data.
     */
    private SessionGetAttendedItem sessionGetAttendedItem;

    /**
     * Creates a SignIn and loads its attended-session helper from the given context; the views and
     * listeners set up in onCreate are not created here.
     */
    public static SignIn newInstance(Context context) {
        SignIn signIn = new SignIn();
        signIn.initObjects(context);
        return signIn;
    }


// ========================================================================= //
// #
// #                          *** Lifecycle ***
// #
// ========================================================================= //
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setupFirebaseAnalytics();
        setContentView(R.layout.login_fragment);
        // Colors must be loaded before setLoginEnabled and the label checks use them.
        initColors();
        initObjects(this);
        // Both listeners are built before setComponentTextWatchers attaches them to the back area
        // and the login label.
        setupBackClickListener(this);
        setupLoginListener(this);
        initUiComponents();
        // Starts with the login label grey and without a click listener.
        setLoginEnabled(false);
        initTextWatchers();
        setComponentTextWatchers();
        // Restoring saved values after the watchers are attached makes each setText run the field
        // checks, so the labels reflect the stored data.
        setComponentValues();
        initAsyncHttpClient();
        // Reads the login URL through the main activity's context.
        getLoginUrl(getMainActivity());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Logs the screen to analytics on every resume, when Firebase logging is on.
        logEvent();
    }


// ========================================================================= //
// #
// #                          *** Sign In ***
// #
// ========================================================================= //

    /**
     * Sign In. Sets status to signed in and
     * updates ui accordingly.
     */

    private void signIn(){
        // Saves the signed-in state first, then switches the toolbar button, refreshes the
        // schedule and returns to the previous fragment.
        handleData(Utils.getEditor(getActivity()), "isAttended", "user_logged_in");
        handleUiComponents(getActivity(), R.string.sign_in, R.string.sign_out);
    }

    private void handleData(SharedPreferences.Editor editor,
                            String attendedKey,
                            String isLoggedInKey) {
        // Stores the signed-in flag through Utils with the editor it was given.
        Utils.saveSignInState(editor, true);
    }

    private void handleUiComponents(Activity activity, int signInStringId, int signOutStringId) {
        ToolbarManager.manageSignInButtonState(activity, signInStringId, signOutStringId);
        handleSessionFragment(getActivity());
        goToPreviousFragment(getActivity());
    }

    private void handleSessionFragment(Activity activity) {
        // Looks up the schedule fragment by Settings.schedule, re-initializes it with the activity
        // and reloads which sessions are marked attended.
        SessionFragment sessionFragment = (SessionFragment) FragManager.getFragment(activity, Settings.schedule);
        sessionFragment.init(activity);
        sessionFragment.refreshAttendedSessions();
    }

    private void goToPreviousFragment(Activity activity){
        FragManager.goToPreviousFragment(activity);
    }

    private void closeActivity(){
        finish();
    }

    private Activity getActivity() {
        // The context comes from MainAppActivity rather than from this activity, so the toolbar
        // and fragment updates act on the main screen.
        return (Activity) MainAppActivity.getAppContext();
    }


// ========================================================================= //
// #
// #                          *** Initialization ***
// #
// ========================================================================= //

    private void initObjects(Context context) {
        sessionGetAttendedItem = SessionGetAttendedItem.getInstance(context);
    }

    private void initUiComponents() {
        et_firstName = findViewById(R.id.etFirstName);
        et_lastName = findViewById(R.id.etLastName);
        et_email = findViewById(R.id.etEmail);
        et_pmi = findViewById(R.id.etPMI);

        tv_firstName = findViewById(R.id.tvFirstName);
        tv_lastName = findViewById(R.id.tvLastName);
        tv_email = findViewById(R.id.tv_email);
        tv_pmi = findViewById(R.id.tvPMI);
        tv_login = findViewById(R.id.tvLogin);
        rl_back = findViewById(R.id.rl_back);
    }

    private void initTextWatchers() {
        tw_firstName = new CustomTextWatcher(Field.FIRSTNAME, tv_firstName);
        tw_lastName = new CustomTextWatcher(Field.LASTNAME, tv_lastName);
        tw_email = new CustomTextWatcher(Field.EMAIL, tv_email);
        tw_pmi = new CustomTextWatcher(Field.PMI, tv_pmi);
    }

    private void setComponentTextWatchers() {
        et_firstName.addTextChangedListener(tw_firstName);
        et_lastName.addTextChangedListener(tw_lastName);
        et_email.addTextChangedListener(tw_email);
        et_pmi.addTextChangedListener(tw_pmi);
        rl_back.setOnClickListener(backClickListener);
        tv_login.setOnClickListener(loginListener);
    }

    private void setComponentValues() {
        Map<String, ?> pref = Utils.getAllPrefEntries(this);
        // Counts how many of the four saved values exist; only when all four are present is login
        // forced on, whatever the field checks decided. For example, saved first name, last name
        // and email but no PMI give count 3, so the state left by the last watcher call stands.
        int count = 0;
        if(pref.get("firstname") != null) {
            et_firstName.setText((String)pref.get("firstname"));
            count++;
        }
        if(pref.get("lastname") != null) {
            et_lastName.setText((String)pref.get("lastname"));
            count++;
        }
        if(pref.get("email") != null) {
            et_email.setText((String)pref.get("email"));
            count++;
        }
        if(pref.get("pmi") != null) {
            et_pmi.setText((String)pref.get("pmi"));
            count++;
        }
        if (count == 4) {
            setLoginEnabled(true);
        }
    }

    private void initAsyncHttpClient() {
        client = new AsyncHttpClient();
    }

    private void getLoginUrl(Context context) {
        // Read the stored config to get the login url.
        DatabaseHandler db = new DatabaseHandler(context);
        Config config = db.readConfig();
        // The handler is closed right after the read; only the URL string is kept.
        db.close();
        logInUrl = config.getLoginUrl();
    }

    private void setupBackClickListener(final Context context) {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Tapping the back area just finishes the activity without saving anything.
                closeActivity();
            }
        };
    }

    private void setupLoginListener(final Context context) {
        loginListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The captured context is this activity, so the dialogs and preferences used during
            // login are bound to it.
            login(context, v);
            }
        };
    }

    /**
     * Login. Creates a login request.
     * Updates ui accordingly and checks
     * fields of ui components.
     */

    private void login(final Context context, final View view) {

        // Disabled at once so repeated taps cannot send a second request; every error path below
        // turns it back on, either through showSignInError or directly.
        tv_login.setEnabled(false);

        // Passing PMI runs the full fall-through check of email, last name and first name.
        boolean isOk = checkFieldContents(et_pmi.getText().toString(), Field.PMI);

        if (isOk){
            // Read the stored config to get the login url.
            DatabaseHandler db = new DatabaseHandler(context);
            Config config = db.readConfig();

            // The URL is read again here, so a config that changed since onCreate is used.
            logInUrl = config.getLoginUrl();

            firstname = et_firstName.getText().toString();
            lastname = et_lastName.getText().toString();
            email = et_email.getText().toString();
            pmi = et_pmi.getText().toString();

            // Hides the keyboard before the request starts.
            InputMethodManager imm = (InputMethodManager)MainAppActivity.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // With no login URL configured, no request is sent and the error is shown instead.
            if(logInUrl != null && logInUrl.length() > 0) {
                DataSender dataSender =
                        new DataSender(Settings.baseUrl,
                                config.getLoginUrl(),
                                Settings.authToken,
                                LoginHelper.getLoginParameters(Settings.authToken, firstname, lastname, email, pmi),
                                HttpService.Post.LOGIN, new AsyncResponse() {
                            @Override
                            public void processFinish(boolean result) {
                                // A request that failed on its way reports here.
                                if (!result) showSignInError(context);
                            }

                            @Override
                            public void processFinish(String status) {

                            }

                            @Override
                            public void processFinish(String result, String status) {
                                // Receives the response body and a status: the status "failed" or
                                // an empty body both end in the sign-in error.
                                if (status.equals("failed")) {
                                    showSignInError(context);
                                } else if (result.length() > 0) {
                                    try {
                                        // Any exception thrown from the parse through to the alert
                                        // is caught below and shown as a sign-in error.
                                        loginid = ResponseParser.getUserId(result);
                                        SharedPreferences.Editor editor = Utils.getEditor(context);
                                        editor.putString("userid", loginid);
                                        editor.putString("firstname", firstname);
                                        editor.putString("lastname", lastname);
                                        editor.putString("email", email);
                                        editor.putString("pmi", pmi);
                                        editor.putBoolean("user_logged_in", true);
                                        // commit writes synchronously and returns only after the
                                        // values are saved.
                                        editor.commit();
                                        sessionGetAttendedItem.getFieldData(context);
                                        SessionFragment sessionFragment = (SessionFragment) FragManager.getFragment(getMainActivity(), Settings.schedule);
                                        // The schedule fragment may not exist yet, so it is
                                        // refreshed only when found.
                                        if (sessionFragment != null) sessionFragment.refreshAttendedSessions();
                                        ToolbarManager.manageSignInButtonState(getMainActivity());
                                        showSignInAlert(context);
                                    } catch (Exception ex) {
                                        showSignInError(context);
                                        ex.printStackTrace();
                                    }
                                } else {
                                    showSignInError(context);
                                    if (SignIn.DEBUG) {
                                        Utils.reportEvent(context, "Result Size == 0", "Sign-In");
                                        Log.d(getClass().getSimpleName(), "statusCode POST : " + 0);
                                    }
                                }
                            }
                        });
                // A settings flag chooses which of DataSender's two execution methods sends the
                // request.
                if (Settings.isUseNetworkLibrary()) {
                    dataSender.executeAsync();
                } else {
                    dataSender.execute();
                }
            } else {
                tv_login.setEnabled(true);
                showSignInError(context);
            }
            // Closed once the request is handed off; the callback does not use this handler.
            db.close();
        } else {
            // Validation failed: the labels already show what is wrong, so only the login label is
            // re-enabled.
            tv_login.setEnabled(true);
        }
    }

    /**
     * Check the passed in contents of the edit text table cell of the gui
     * passed in. Updates "okay" class variable accordingly and gives the user
     * feedback on the gui layer
     */

    public boolean checkFieldContents(String content, Field field){
        // Each check below can only clear okay, so it ends false if any checked field fails.
        okay = true;
        // Cases fall through so that every field after the given one is checked too.
        switch (field){
            // PMI has no case body of its own and falls into the email check, so a change in the
            // PMI field rechecks email, last name and first name; a change in the last-name field
            // checks last and first name only.
            case PMI:
            case EMAIL:
                // An empty email is flagged REQUIRED; a non-empty one then gets the format check,
                // whose label text replaces the REQUIRED one.
                showRequired(tv_email, isEmpty(et_email.getText().toString().trim()));
                // The email format is checked only when the email is non-empty.
                if(!isEmpty(et_email.getText().toString().trim())) showInvalidEmailAddress(!isValidEmailAddress(et_email.getText().toString().trim()));
            case LASTNAME:
                showRequired(tv_lastName, isEmpty(et_lastName.getText().toString().trim()));
            case FIRSTNAME:
                showRequired(tv_firstName, isEmpty(et_firstName.getText().toString().trim()));
                // Every case falls through to this line, so the login label's state always follows
                // the latest check.
                setLoginEnabled(okay);
                break;
            default:
                break;
        }
        return okay;
    }

    /**
     * Returns true if the string is empty.
     */

    private boolean isEmpty(String content){
        // Callers trim first, so a field holding only spaces counts as empty.
        return content.length() <= 0;
    }


    private void showSignInError(Context context){
        // Shows the shared login error and re-enables the login label so the user can try again.
        Utils.showLoginError(context);
        tv_login.setEnabled(true);
    }

    /**
     * If required is true, the label is marked red and
     * flagged as REQUIRED; otherwise the flag is removed.
     */

    private void showRequired(TextView tv, Boolean required){

        String content = tv.getText().toString();

        if (required){
            tv.setTextColor(red);
            if (!content.contains("(REQUIRED)")){
                // For a label "Last Name:" this yields "Last Name (REQUIRED):"; the label text
                // needs a colon to cut at.
                content = content.substring(0, content.indexOf(":"));
                content += " (REQUIRED):";
                tv.setText(content);
            }
            okay = false;
        } else {
            tv.setTextColor(black);
            if (content.contains("(REQUIRED)")){
                // Keeps the text before "(" and appends a colon, which drops the flag.
                content = content.substring(0, content.indexOf("("));
                content += ":";
                tv.setText(content);
            }
        }
    }

    private void showInvalidEmailAddress(Boolean invalidEmail){
        // Sets the whole email label text, replacing any REQUIRED flag; an invalid address also
        // clears okay.
        if (invalidEmail){
            tv_email.setTextColor(red);
            tv_email.setText("Email Address (INVALID EMAIL):");
            okay = false;
        } else {
            tv_email.setTextColor(black);
            tv_email.setText("Email Address: ");
        }
    }

//========================================================================= //

    /**
     * The login button will be blue
     * and have functionality if True.
     * Else it will be grey.
     */

    private void setLoginEnabled(Boolean isEnabled){
        if (isEnabled){
            tv_login.setTextColor(blue);
            tv_login.setOnClickListener(loginListener);
        } else {
            tv_login.setTextColor(grey);
            // Removing the listener is what stops taps; the grey color only shows the state.
            tv_login.setOnClickListener(null);
        }
    }

    /**
     * Compares the passed object to
     * the regex of an email with
     * pattern matching
     */

    public boolean isValidEmailAddress(String email) {
        return email == null ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Resolved from resources in initColors, which onCreate runs before any label or button is
     * styled.
     */
    int red;
    int blue;
    int black;
    int grey;

    private void initColors(){
        red = getResources().getColor(R.color.red);
        black = getResources().getColor(R.color.black);
        grey = getResources().getColor(R.color.dark_grey);
        // The enabled color of the login label comes from R.color.cancel.
        blue = getResources().getColor(R.color.cancel);
    }

    /**
     * The order of cases in checkFieldContents decides which fields a change rechecks, not the
     * order of these constants.
     */
    private enum Field {
        FIRSTNAME,
        LASTNAME,
        EMAIL,
        PMI
    }

    /**
     * This Class is a TextWatcher which
     * watches(reads) the changes of the
     * text in an text-field
     */

    private class CustomTextWatcher implements TextWatcher {

        Field field;
        TextView tv;

        /**
         * Let's create a link between this TW, its respective TV and the field
         * it is associated with (email, pmi, firstname, lastname).
         */

        public CustomTextWatcher(Field field, TextView tv){
            this.field = field;
            this.tv = tv;
        }

        /**
         * When the text changes, check is the
         * tablecell of the gui layer is valid
         */

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including the setText calls in setComponentValues, reruns the checks for
            // this watcher's field and the fields it falls through to.
            String content = s.toString().trim();
            checkFieldContents(content, field);
        }
    }

    private void showSignInAlert(Context context){
        // Shown after a successful login; the dialog cannot be cancelled, so its OK button is the
        // only way on.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getMainActivity().getResources().getString(R.string.sign_in));
        builder.setMessage("Sign In was successful");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String event = "Successful Sign-In";
                final String category = "Sign-In Alert";
                Utils.reportEvent(context, event, category);
                // Reloads the attended-session helper with the dialog's context.
                initObjects(context);
                // Tells the main activity which fragment to restart, depending on whether sign-in
                // is set to start from the session screen or the welcome screen.
                if (Settings.isSignInOnSessionScreen()) {
                    ((MainAppActivity) getMainActivity()).setRestartScheduleFragment();
                } else if (Settings.isSignInOnWelcomeScreen()) {
                    ((MainAppActivity) getMainActivity()).setRestartWelcomeFragment();
                }
                closeActivity();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @SuppressWarnings("static-access")
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of the back key is reported; returning false leaves the key to
                // the dialog, which does not close on it because it is not cancelable.
                if (event.KEYCODE_BACK == keyCode && event.getAction() == event.ACTION_UP) {
                    final String back = "Back Key Pressed";
                    final String category = "Sign-In Alert";
                    Utils.reportEvent(context, back, category);
                }
                return false;
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private Activity getMainActivity() {
        return (Activity) MainAppActivity.getAppContext();
    }

    private void setupFirebaseAnalytics() {
        // The analytics instance is bound to the main activity's context and is created only when
        // that context exists.
        if(getActivity() != null) mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    private void logEvent() {
        if(Settings.firebaseLogging) {
            if (getActivity() != null) {
                Analytics.logEvent(this, "Signed In", TAG);
            }
        }
    }

//========================================================================= //

}
