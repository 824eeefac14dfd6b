/*
 * Shows a sign-in form with first name, last name, email and an ID field, checks it as the user
 * types, and posts it to the configured login URL. Text watchers call checkFieldContents, which
 * marks empty or malformed fields in red on their labels and turns the login button's listener on
 * or off. A tap on login checks the form again, reads the login URL from the stored config and
 * sends the values through DataSender. Its callbacks either restore the button and show an error,
 * or save the returned user id and the form values to shared preferences, refresh dependent
 * screens and show a success dialog. The shared flag okay carries the outcome of the checks
 * between checkFieldContents and its helpers.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.models.SessionGetAttendedItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.parsers.ResponseParser;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.LoginHelper;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

/**
 * Class for handling login.
 */

public class LoginFragment extends Fragment {


    /**
     * DEBUG both prefills the form with sample values and turns on extra logging in the failure
     * path.
     */
    private static final boolean DEBUG = Settings.debug;
    private final String TAG = this.getClass().getSimpleName();
    private final String authtoken = Settings.authToken;
    /**
     * Set to true at the start of each check and cleared by showRequired or
     * showInvalidEmailAddress when a field fails; it is then read back as the check's result.
     */
    boolean okay = true;
    /**
     * These colors are read from MainAppActivity.context when the fragment object is constructed,
     * so that context must already be set by then.
     */
    int red = MainAppActivity.context.getResources().getColor(R.color.red);
    int black = MainAppActivity.context.getResources().getColor(R.color.black);
    int grey = MainAppActivity.context.getResources().getColor(R.color.dark_grey);
    int blue = MainAppActivity.context.getResources().getColor(R.color.cancel);
    /**
     * Set only by newInstance, and used on the successful login path, so the fragment needs to be
     * created through newInstance.
     */
    private SessionGetAttendedItem sessionGetAttendedItem;
    private TextView tv_firstName, tv_lastName, tv_email, tv_pmi;
    private TextView tv_login;
    private EditText et_firstName, et_lastName, et_email, et_pmi;
    private RelativeLayout rl_back;
    private View.OnClickListener backClickListener;
    private View.OnClickListener loginListener;
    private String baseUrl = Settings.baseUrl;
    /**
     * Copies of the form values taken at tap time; the response callback stores these copies, not
     * the live field text.
     */
    private String loginid = "", email = "", firstname = "", lastname = "", pmi = "";
    private String logInUrl = "";
    private AsyncHttpClient client;
    private FirebaseAnalytics mFirebaseAnalytics;


    public static LoginFragment newInstance(Context context) {
        LoginFragment fragment = new LoginFragment();
        fragment.initObjects(context);
        return fragment;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment, null);

        // Analytics must be set up before logEvent, which uses the instance under the same
        // condition.
        setupFirebaseAnalytics();
        logEvent();

        // The listeners are built here, before setComponentValues attaches them; attaching them
        // first would register null listeners.
        setupBackClickListener(rootView.getContext());
        setupLoginListener(rootView.getContext());

        initUiComponents(rootView);
        setComponentValues();
        // This runs after setComponentValues, so it removes the login listener that was just
        // attached. The button stays grey and ignores taps until a text change passes validation.
        setLoginEnabled(false);
        initAsyncHttpClient();
        // Reads the login URL once here; the click handler reads it again, so a config updated in
        // between is used.
        getLoginUrl(getContext());

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending on this client; the client is created in
        // onCreateView, so this relies on the view having been created.
        client.cancelAllRequests(true);
    }


    private void initObjects(final Context context) {
        this.sessionGetAttendedItem = SessionGetAttendedItem.getInstance(context);
    }


    private void initUiComponents(final View rootView) {
        this.et_firstName = rootView.findViewById(R.id.etFirstName);
        this.et_lastName = rootView.findViewById(R.id.etLastName);
        this.et_email = rootView.findViewById(R.id.etEmail);
        this.et_pmi = rootView.findViewById(R.id.etPMI);
        this.tv_firstName = rootView.findViewById(R.id.tvFirstName);
        this.tv_lastName = rootView.findViewById(R.id.tvLastName);
        this.tv_email = rootView.findViewById(R.id.tv_email);
        this.tv_pmi = rootView.findViewById(R.id.tvPMI);


        this.tv_login = rootView.findViewById(R.id.tvLogin);

        this.rl_back = rootView.findViewById(R.id.rl_back);


        // The prefill happens before setComponentValues adds the watchers, so these values are not
        // validated until a field is edited.
        if (DEBUG) {
            this.et_firstName.setText("Alex");
            this.et_lastName.setText("Sample");
            this.et_email.setText("alex.sample@mail.example");
            this.et_pmi.setText("123456789");
        }

    }


    private void setComponentValues() {


        this.et_firstName.addTextChangedListener(tw_firstName);
        this.et_lastName.addTextChangedListener(tw_lastName);
        this.et_email.addTextChangedListener(tw_email);
        this.et_pmi.addTextChangedListener(tw_pmi);

        this.rl_back.setOnClickListener(backClickListener);
        this.tv_login.setOnClickListener(loginListener);
    }


    private void initAsyncHttpClient() {
        this.client = new AsyncHttpClient();
    }

    private void getLoginUrl(final Context context) {

        // The handler is closed right after the read, since only the login URL is needed from the
        // config.
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        Config config = databaseHandler.readConfig();
        databaseHandler.close();

        logInUrl = config.getLoginUrl();
    }



    private void setupBackClickListener(final Context context) {
        // Delegates to the activity's back handling, so the context passed in must be a
        // MainAppActivity.
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                ((MainAppActivity) context).onBackPressed();
            }
        };
    }


    private void setupLoginListener(final Context context) {
        loginListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Disabled first so repeated taps cannot send several requests; every path that
                // ends without a successful sign-in enables it again.
                tv_login.setEnabled(false);

                // Passing PMI makes the check fall through every case, so the whole form is
                // validated and not just the ID field.
                boolean loginIdContentsCorrect = checkFieldContents(et_pmi.getText().toString(), Field.PMI);
                if (loginIdContentsCorrect) { //All fields are filled correctly.

                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                    Config config = databaseHandler.readConfig();

                    logInUrl = config.getLoginUrl();

                    firstname = et_firstName.getText().toString();
                    lastname = et_lastName.getText().toString();
                    email = et_email.getText().toString();
                    pmi = et_pmi.getText().toString();

                    // Hides the soft keyboard of the tapped view's window before the request
                    // starts.
                    InputMethodManager imm = (InputMethodManager)MainAppActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // A missing or empty URL ends here with the error path instead of a request.
                    if (logInUrl!= null && logInUrl.length() > 0) {
                        // The request carries the auth token and the four form values; its results
                        // arrive through three processFinish variants.
                        DataSender ds = new DataSender(Settings.baseUrl, config.getLoginUrl(), Settings.authToken, LoginHelper.getLoginParameters(Settings.authToken, firstname, lastname, email, pmi), HttpService.Post.LOGIN, new AsyncResponse() {
                            public void processFinish(String statusMessage) {
                            }

                            public void processFinish(boolean resultBool) {
                                // A request that failed on its way reports here.
                                if (!resultBool) {
                                    tv_login.setEnabled(true);
                                    Utils.showLoginError(context);
                                }
                            }

                            public void processFinish(String postResult, String uploadResult) {

                                // The uploadResult value "failed" is checked first, before
                                // postResult is read.
                                if (uploadResult.equals("failed")) {
                                    tv_login.setEnabled(true);
                                    Utils.showLoginError(context);
                                    return;
                                }

                                // An empty response body is treated as a failure.
                                if (postResult.length() > 0) {

                                    try {

                                        // If parsing throws, nothing has been saved yet and the
                                        // catch below restores the button.
                                        loginid = ResponseParser.getUserId(postResult);
                                        //Add userid to settings.
                                        SharedPreferences.Editor editor = Utils.getEditor(context);
                                        editor.putString("userid", loginid);
                                        editor.putString("firstname", firstname);
                                        editor.putString("lastname", lastname);
                                        editor.putString("email", email);
                                        editor.putString("pmi", pmi);
                                        editor.putBoolean("user_logged_in", true);
                                        // commit writes the preferences synchronously, so every
                                        // value is stored before the steps below run.
                                        editor.commit();


                                        // Runs after the user id is saved; if any step from here
                                        // on throws, the saved login stays in preferences, because
                                        // the catch does not undo the commit.
                                        sessionGetAttendedItem.getFieldData(context);

                                        // The schedule fragment is refreshed only if FragManager
                                        // still holds it.
                                        SessionFragment sf = (SessionFragment) FragManager.getFragment(context, Settings.schedule);
                                        if (sf != null) sf.refresh(context);

                                        ToolbarManager.manageSignInButtonState(context);
                                        showSignInAlert(context);

                                    } catch (Exception e) {
                                        tv_login.setEnabled(true);
                                        Utils.showLoginError(context);
                                        e.printStackTrace();
                                    }

                                }
                                else {

                                    tv_login.setEnabled(true);
                                    Utils.showLoginError(context);
                                    Utils.reportEvent(context, "Result Size == 0", "Sign-In");
                                    if(DEBUG){
                                        Log.d(getClass().getSimpleName(), "statusCode POST : " + 0);
                                    }
                                }

                            }

                        });

                        // The setting chooses which of DataSender's two send methods runs.
                        if (Settings.isUseNetworkLibrary())
                            ds.executeAsync();
                        else
                            ds.execute();
                    }
                    else {
                        tv_login.setEnabled(true);
                        Utils.showLoginError(context);
                    }


                    // Closes the handler as soon as the request is started; the config values it
                    // produced have already been read.
                    databaseHandler.close();
                } else {
                    // On a failed check the button is enabled again, and the red labels set by the
                    // check show what to fix.
                    tv_login.setEnabled(true);
                }
            }
        };
    }

    /**
     * This resets okay, and every check that fails clears it. The result also decides whether
     * login is enabled. The email format is checked only when the email is not empty, and
     * that label then replaces the REQUIRED label.
     */
    public boolean checkFieldContents(String string, Field field) {
        okay = true;

        // Cases fall through so that every field below the changed one is checked as well.
        switch (field) {
            case PMI:
            case EMAIL:
                // For example, "alex@" is not empty, so REQUIRED is cleared, then the format check
                // fails and the label becomes the INVALID EMAIL text.
                showRequired(tv_email, (isEmpty(et_email.getText().toString().trim())));
                if (!isEmpty(et_email.getText().toString().trim()))
                    showInvalidEmailAddress(!isValidEmailAddress(et_email.getText().toString().trim()));
            case LASTNAME:
                showRequired(tv_lastName, (isEmpty(et_lastName.getText().toString().trim())));
            case FIRSTNAME:
                // setLoginEnabled sees the combined result of every check reached in the
                // fall-through; FIRSTNAME alone checks only the first name.
                showRequired(tv_firstName, (isEmpty(et_firstName.getText().toString().trim())));
                setLoginEnabled(okay);
                break;
            default:
                break;
        }

        return okay;
    }

    /**
     * Callers trim the text first, so whitespace-only input counts as empty.
     */
    private boolean isEmpty(String s) {
        return (s.length() <= 0);
    }


    /**
     * The label must contain a colon: "First Name:" becomes "First Name (REQUIRED):". Clearing
     * keeps the text before "(" and appends ":". The contains checks keep the marker from being
     * added twice.
     */
    private void showRequired(TextView tv, Boolean required) {
        String tvString = tv.getText().toString();
        if (required) {
            tv.setTextColor(red);
            if (!tvString.contains("(REQUIRED)"))
                tv.setText(tvString.substring(0, tvString.indexOf(":")) + " (REQUIRED):");
            okay = false;
        } else {
            tv.setTextColor(black);
            if (tvString.contains("(REQUIRED)"))
                tv.setText(tvString.substring(0, tvString.indexOf("(")) + ":");
        }
    }

    /**
     * Replaces the whole label text rather than editing it, so whatever showRequired wrote on the
     * email label is overwritten.
     */
    private void showInvalidEmailAddress(Boolean invalidEmail) {
        if (invalidEmail) {
            tv_email.setTextColor(red);
            tv_email.setText("Email Address (INVALID EMAIL):");
            okay = false;
        } else {
            tv_email.setTextColor(black);
            tv_email.setText("Email Address: ");
        }
    }

    /**
     * Disabling removes the click listener instead of calling setEnabled, so a grey button ignores
     * taps while still being enabled.
     */
    private void setLoginEnabled(Boolean enabled) {
        if (enabled) {
            tv_login.setTextColor(blue);
            tv_login.setOnClickListener(loginListener);
        } else {
            tv_login.setTextColor(grey);
            tv_login.setOnClickListener(null);
        }
    }




    /**
     * Uses the platform's email pattern; null counts as invalid.
     */
    public boolean isValidEmailAddress(String email) {
        if(email == null) return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shown only after a successful sign-in. The dialog cannot be cancelled, so OK is the only way
     * out, and OK returns to the previous fragment.
     */
    private void showSignInAlert(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getActivity().getResources().getString(R.string.sign_in));
        builder.setMessage("Sign In was successful");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Utils.reportEvent(context, "Successful Sign-In", "Sign-In Alert");
                FragManager.goToPreviousFragment(context);
            }
        });
        // Only records a released back key. Returning false leaves the key unconsumed, though the
        // dialog stays open because it is not cancelable.
        builder.setOnKeyListener((arg0, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                Utils.reportEvent(context, "Back Key Pressed", "Sign-In Alert");
            }
            return false;
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }


    @Override
    public void onStop() {
        // The support action bar is shown again whenever this screen stops.
        super.onStop();
        ((MainAppActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Connects each form field to checkFieldContents; only afterTextChanged does anything, passing
     * the field the watcher was built for.
     */
    private class CustomTextWatcher implements TextWatcher {

        Field field;
        TextView tv;

        public CustomTextWatcher(Field field, TextView tv) {
            this.field = field;
            this.tv = tv;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldContents(s.toString().trim(), field);
        }

    }

    /**
     * Each case in checkFieldContents also checks every field declared before it in this enum.
     */
    private enum Field {
        FIRSTNAME, LASTNAME, EMAIL, PMI
    }

    private void setupFirebaseAnalytics() {
        if(Settings.firebaseLogging && this.getActivity() != null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());
    }

    private void logEvent() {
        // Uses the same condition as setupFirebaseAnalytics, so the instance exists whenever it is
        // used here.
        if(Settings.firebaseLogging && this.getActivity() != null)
            mFirebaseAnalytics.setCurrentScreen(this.getActivity(), TAG, TAG);
    }


    /**
     * Built at construction, when the label fields are not yet assigned; validation reads the
     * labels through the fragment's own fields instead.
     */
    private TextWatcher tw_firstName = new CustomTextWatcher(Field.FIRSTNAME, tv_firstName);
    private TextWatcher tw_lastName = new CustomTextWatcher(Field.LASTNAME, tv_lastName);
    private TextWatcher tw_email = new CustomTextWatcher(Field.EMAIL, tv_email);
    private TextWatcher tw_pmi = new CustomTextWatcher(Field.PMI, tv_pmi);
}
