/*
 * Shows a feedback form for one session and posts each filled answer to the server. On creation
 * the session is loaded from the id in the intent extras, and the activity finishes at once if
 * none is found. Stored questions become table rows of star, text or slider type, and feedSequence
 * records each row's type by position. Tapping send walks the rows, builds a Feedback for each
 * non-empty answer and posts each through its own DataSender. Each successful post writes the
 * session id locally, and a success notice appears once every post in the batch has succeeded.
 */
package edu.elnotor.framework.eventapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.models.jsonmodels.Feedback;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackActivity2 extends AppCompatActivity {
    /**
     * Per-class simple name, used both as the log tag and as the analytics screen name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private int width;

    /**
     * Both flags are copied from Settings once when the class loads.
     */
    public static boolean debug = Settings.debug;
    public static boolean verbose = Settings.verbose;
    /**
     * Set when any row yields an answer during a send tap, and cleared after the batch is
     * dispatched.
     */
    private boolean isFeedbackGiven = false;

    private TableLayout tableLayout;
    /**
     * Row type by position: the send listener reads feedSequence[j] to know which views child j of
     * tableLayout holds, so the two must stay in the same order.
     */
    private String[] feedSequence;
    private String sessionResponseUrl = "";
    private String userid = "";

    /**
     * Reused by readFeedbackFromDatabase, which clears and refills it on every call.
     */
    private List<Feedback> feedbacks = new ArrayList<>();

    private TextView sessionTitle;
    private TextView ratePresenter;
    private TextView cancelTextView;

    private TextView sendTextView;
    /**
     * Reads the int extra "sessionid" (Bundle.getInt gives 0 when it is absent) and loads that
     * session.
     */
    public void setSession(Bundle pack){
        if(verbose)
            Local.log("setSession(...)","getting session");
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        int sessionId = pack.getInt("sessionid");
        if(verbose)
            Local.log("setSession(...)","sessionId: "+sessionId);
        // session takes whatever readSession returns, and init finishes the activity when that is
        // null.
        session = dbHandler.readSession(sessionId);
        if(session != null) {
            if (debug) Local.log(TAG, "session: " + session.getId());
        }
    }

    private LinearLayoutCompat.LayoutParams layoutParams;

    private Session session;

    private View.OnClickListener backClickListener;
    private View.OnClickListener sendClickListener;

    /**
     * Answers gathered on the latest send tap; its size is the number of posts a batch must
     * confirm.
     */
    private ArrayList<Feedback> feedbackItems;
    /**
     * Counts successful posts in the current batch and is compared with feedbackItems.size() to
     * decide when to show the success notice.
     */
    private int numFeedbackSent;
    private SharedPreferences sharedPrefs;
    private Handler feedbackUpdatedHandler;
    private FeedbackUpdater feedbackUpdater;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics must be set up before logEvent, which uses mFirebaseAnalytics under the same
        // Settings.firebaseLogging flag.
        setupFirebaseAnalytics();
        logEvent();
        setContentView(R.layout.feedback_fragment_v2);
        // Passes the window's root view and the intent extras; all views are then looked up from
        // that root.
        init(getWindow().getDecorView().getRootView(),getIntent().getExtras());
    }

    /**
     * Builds a non-cancelable dialog on MainAppActivity.context rather than on this activity; its
     * OK button calls onBackPressed on that context, which must be a FragmentActivity for the cast
     * to succeed.
     */
    private class FeedbackUpdater implements Runnable {
        @Override
        public void run() {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainAppActivity.context);
            dialogBuilder.setTitle(R.string.FeedbackTitle);

            dialogBuilder.setMessage(R.string.FeedbackAlertMsg).setCancelable(false)
                    .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            ((FragmentActivity) MainAppActivity.context).onBackPressed();
                        }
                    });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }


    }


    private void init(View root, Bundle pack){
        // The session comes first: without one, the activity finishes and returns before any view
        // is touched.
        setSession(pack);
        if(session==null){
            if(Settings.debug)
                Local.log(TAG,"init(View view) - session is null; closing activity");
            this.finish();
            return;
        }
        setupViewComponents(root);
        // Listeners are built before setComponentProperties, which attaches the backClickListener
        // and sendClickListener fields; in the reverse order, null listeners would be attached.
        setupClickListeners(this);
        setComponentProperties(session);
        // setupViewComponents must have run first, since this fills the tableLayout found there.
        setupFeedbackItems(root);
        setupFeedbackUpdater();
        // Preferences are only read later, when send is tapped.
        setupSharedPreferences(root.getContext());
    }

    /**
     * Adds one row per stored question of type star, text or number, ignoring case; any other type
     * adds no row and leaves the last feedSequence slots null. For questions star, text, number,
     * the table gets children 0 to 2 and feedSequence becomes [star, text, number].
     */
    private void setupFeedbackItems(View view) {
        feedbackItems = new ArrayList<>();
        List<Feedback> feedbacks = readFeedbackFromDatabase();

        layoutParams = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
        );
        // The table is set to fill its parent in both directions.
        tableLayout.setLayoutParams(layoutParams);

        if (feedbacks != null) {
            feedSequence = new String[feedbacks.size()];
            int itemNumber = 0;
            int textViewId;
            for (Feedback feedback : feedbacks) {
                if (feedback.getQuestionType().equalsIgnoreCase("star")) {
                    //Table Row
                    TableRow tableRow = new TableRow(this);
                    // With a non-null root, View.inflate attaches the layout to tableRow and
                    // returns tableRow, so row and tableRow are the same view.
                    View row = View.inflate(this, R.layout.feedback_star_row, tableRow);
                    //Text View
                    TextView presenterView = tableRow.findViewById(R.id.rate_presenter);
                    presenterView.setText(feedback.getQuestion());
                    //Add view
                    tableLayout.addView(row);
                    //save position
                    feedSequence[itemNumber++] = "star";
                } else if (feedback.getQuestionType().equalsIgnoreCase("text")) {
                    //Table Row
                    TableRow tableRow = new TableRow(this);
                    View row = View.inflate(this, R.layout.feedback_text_row, tableRow);
                    //Text View
                    TextView additionalCommentView = row.findViewById(R.id.additional_comment);
                    additionalCommentView.setText(feedback.getQuestion());
                    //Add view
                    tableLayout.addView(row);
                    //Save Position
                    feedSequence[itemNumber++] = "text";
                } else if (feedback.getQuestionType().equalsIgnoreCase("number")) {
                    //Table Row
                    TableRow tableRow = new TableRow(this);
                    View row = View.inflate(this, R.layout.feedback_slider_row, tableRow);

                    textViewId = R.id.slider_description;
                    setTextInTextView(row, textViewId, feedback.getQuestion());

                    int seekBarId = R.id.seek_bar;
                    int progressTextViewId = R.id.seek_progress_textview;
                    setSeekBarListener(row, seekBarId, progressTextViewId);

                    tableLayout.addView(row);
                    //Save Position
                    feedSequence[itemNumber++] = "number";
                }
            }
        }
    }

    private void setTextInTextView(View view, int textViewId, String text) {
        TextView textView = view.findViewById(textViewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void setSeekBarListener(View view, int seekBarId, int progressTextViewId) {
        SeekBar seekBar = view.findViewById(seekBarId);
        final TextView textView = view.findViewById(progressTextViewId);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    if (debug) Local.log(TAG, "SeekBar Progress: " + progress);
                    if (textView != null) {
                        // Shows progress plus one, so progress 0 reads 1 and progress 4 reads 5;
                        // the send listener parses this label back as the answer.
                        textView.setText(String.valueOf(progress + 1));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            if (debug) Local.log(TAG, "setSeekBarListener(...) - seekBar is null");
        }
    }

    private void setComponentProperties(Session session) {
        sessionTitle.setText(session.getTitle());
        // Clearing the transformation method drops any text transform, such as all-caps, so the
        // send label shows exactly as written.
        sendTextView.setTransformationMethod(null);

        // Activate cancelTextView and deactivate sendTextView
        cancelTextView.setActivated(true);
        // Send starts inactive, and each send tap sets it back to inactive.
        sendTextView.setActivated(false);

        // Set Click Listeners
        cancelTextView.setOnClickListener(backClickListener);
        sendTextView.setOnClickListener(sendClickListener);
    }

    private void setupViewComponents(View view) {
        tableLayout = view.findViewById(R.id.feedback_table);
        sessionTitle = view.findViewById(R.id.session_title);
        ratePresenter = view.findViewById(R.id.rate_presenter);
        cancelTextView = view.findViewById(R.id.tv_cancel);
        sendTextView = view.findViewById(R.id.bt_send);
    }

    private void setupFeedbackUpdater() {
        // The handler is bound to the main looper, so a FeedbackUpdater posted to it would run on
        // the UI thread.
        feedbackUpdatedHandler = new Handler(Looper.getMainLooper());
        feedbackUpdater = new FeedbackUpdater();
    }

    private void setupSharedPreferences(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void setupClickListeners(Context context) {
        setupBackClickListener();
        setupSendClickListener(context);
    }

    private void setupBackClickListener() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(v);
                finish();
            }
        };
    }

    private void setupSendClickListener(final Context context) {
        final Activity activity = this;
        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(view);
                // Cleared so that a repeated tap does not resend answers gathered on the previous
                // tap.
                feedbackItems.clear();
                for(int j = 0; j < tableLayout.getChildCount(); j++){
                    View currentView = tableLayout.getChildAt(j);
                    if(currentView instanceof TableRow){
                        TableRow currentRow = (TableRow) currentView;
                        // feedSequence[j] decides which view ids are read from child j.
                        if(feedSequence[j].equalsIgnoreCase("star")){
                            String category = ((TextView) currentView.findViewById(R.id.rate_presenter)).getText().toString();
                            // getRating returns a float and the cast truncates, so 3.5 stars
                            // becomes 3; a row with no stars (0) is skipped.
                            int rating = (int) ((RatingBar) currentView.findViewById(R.id.rating_bar)).getRating();

                            if(rating>0){
                                // Row j is sent with id j+1 and position j, so the first row gives
                                // id 1 and position 0.
                                feedbackItems.add(new Feedback(Integer.toString(j+1), category, "star", "NO", Integer.toString(j), "", rating));
                                isFeedbackGiven = true;
                            }
                        }
                        else if(feedSequence[j].equalsIgnoreCase("text")){
                            String category = ((TextView) currentView.findViewById(R.id.additional_comment)).getText().toString();
                            String text = ((TextView) currentView.findViewById(R.id.edittext_feedback_body)).getText().toString();

                            // Only a zero-length comment is skipped; whitespace-only text is still
                            // sent.
                            if(!text.isEmpty()){
                                feedbackItems.add(new Feedback(Integer.toString(j+1), category, "text", "NO", Integer.toString(j), text, 0));
                                isFeedbackGiven = true;
                            }
                        }
                        else if(feedSequence[j].equalsIgnoreCase("number")){
                            String question = ((TextView) currentView.findViewById(R.id.slider_description)).getText().toString();
                            // Parses the label written by the seek bar listener; a non-numeric
                            // label would throw NumberFormatException.
                            int answer = Integer.valueOf(((TextView) currentView.findViewById(R.id.seek_progress_textview)).getText().toString());
                            if(answer>0){
                                feedbackItems.add(new Feedback(Integer.toString(j+1), question, "number", "NO", Integer.toString(j), "", answer));
                                isFeedbackGiven = true;
                            }
                        }
                    }
                }
                // Nothing is posted unless at least one row gave an answer; otherwise a
                // mandatory-answer message is shown.
                if(isFeedbackGiven) {
                    // Each batch counts its own confirmed posts.
                    numFeedbackSent = 0;
                    // Empty string when no userid is stored.
                    userid = sharedPrefs.getString("userid", "");
                    Map<String, String> jsonBody;
                    for (Feedback item : feedbackItems) {
                        // With attendance enabled, the post body also carries the user id.
                        if (Settings.hasAttendance())
                            jsonBody = item.getFeedbackPost(session.getId(), userid);
                        else
                            jsonBody = item.getFeedbackPost(session.getId());
                        // One DataSender per answer, so three answers make three separate posts,
                        // each with its own callback.
                        DataSender dataSender = new DataSender(
                                Settings.baseUrl,
                                getPostFeedbackUrl(),
                                Settings.authToken,
                                jsonBody,
                                HttpService.Post.FEEDBACK,
                                new AsyncResponse() {
                                    // Runs once per post. A failed post shows an error and is not
                                    // counted, so the success notice needs every post in the batch
                                    // to succeed. A success with no stored config shows a database
                                    // error instead of recording the session.
                                    @Override
                                    public void processFinish(boolean success) {
                                        DatabaseHandler dbHandler = new DatabaseHandler(context);

                                        if (!success) {
                                            Utils.showFeedbackSubmissionError(context);
                                        } else if (!dbHandler.hasConfig()) {
                                            Utils.showDatabaseError(context);
                                        } else {
                                            int sessionId = item.getSessionId();
                                            WriteSessionIdToDatabase(sessionId);
                                        }

                                        dbHandler.close();
                                    }

                                    @Override
                                    public void processFinish(String statusMessage) {
                                    }

                                    @Override
                                    public void processFinish(String data, String statusMessage) {
                                    }
                                }
                        );
                        // Settings chooses between the network library path and execute(); both
                        // use the same callback.
                        if (Settings.isUseNetworkLibrary()) {
                            dataSender.executeAsync();
                        } else {
                            dataSender.execute();
                        }
                    }
                    // Runs right after dispatch, before any callback arrives; resetting
                    // isFeedbackGiven means the next tap needs fresh answers.
                    sendTextView.setActivated(false);
                    isFeedbackGiven = false;
                }
                else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.MandatoryMessage),Toast.LENGTH_SHORT).show();
                    if(sendTextView.isActivated()){
                        sendTextView.setActivated(false);
                    }
                }
            }

            // Does not read its argument and writes the current session's id. It shows the success
            // notice when the count reaches feedbackItems.size(): with three answers, the third
            // confirmed post triggers it.
            private void WriteSessionIdToDatabase(int position) {
                writeToDatabase(Integer.valueOf(session.getId()));
                numFeedbackSent++;
                if(numFeedbackSent == feedbackItems.size()) {
                    Utils.showFeedbackSubmissionSuccess(activity);
                }
            }

            private void processError(Context context, Throwable t) {
                // Print the error
                t.printStackTrace();

                // Show the user sending data failed
                Toast.makeText(context, getResources().getString(R.string.SubmitFailed), Toast.LENGTH_SHORT).show();
                Utils.showNetworkConnectionError(MainAppActivity.context);
            }
        };
    }

    /**
     * Uses the first stored config; with an empty config table the URL is an empty config's.
     */
    private String getPostFeedbackUrl() {
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        ArrayList<Config> configs = dbHandler.readConfigs();
        Config config = configs.isEmpty() ? new Config() : configs.get(0);
        // The URL is also kept in sessionResponseUrl; this runs once per posted answer and opens
        // the database each time.
        sessionResponseUrl = config.getSessionResponseUrl();
        dbHandler.close();
        return sessionResponseUrl;
    }

    private List<Feedback> readFeedbackFromDatabase(){
        // Cleared first so repeated calls do not duplicate entries.
        feedbacks.clear();
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        ArrayList<Feedback> unsentFeedbacks = dbHandler.readFeedbacks();
        // Copy the items into this activity's own list
        feedbacks.addAll(unsentFeedbacks);
        dbHandler.close();
        return feedbacks;
    }

    private void writeToDatabase(int sessionId) {
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        // Insert exceptions are printed and swallowed, and the handler is closed either way
        // because close follows the catch.
        try {
            Feedback feedback = new Feedback();
            feedback.setSessionId(sessionId);
            dbHandler.insertSessionFeedback(feedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHandler.close();
    }

    @Override
    public void onResume(){
        super.onResume();

        if(Settings.debug)
            Log.d(TAG, "onResume()");

        View view = getWindow().getDecorView().getRootView();
        FragResume.execute(view, this, TAG, TAG);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops the updater reference once the activity is destroyed.
        feedbackUpdater = null;
    }

    private boolean isValid(float data){
        return data != 0;
    }

    private void setupFirebaseAnalytics() {
        if(Settings.firebaseLogging){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
    }

    private void logEvent() {
        if(Settings.firebaseLogging) {
            // Relies on setupFirebaseAnalytics having created mFirebaseAnalytics under the same
            // flag; TAG serves as both the screen name and the class override.
            mFirebaseAnalytics.setCurrentScreen(this, TAG, TAG);
        }
    }
}
