/*
 * Builds a feedback form for one session and posts the answers to a server. newInstance stores the
 * session, onCreateView inflates the layout, and init wires the views, the click listeners and one
 * table row per question read from the local database, with feedSequence recording each row's
 * kind. When Send is tapped, the listener reads every row back, builds a Feedback for each
 * answered question and posts each one with its own DataSender. Each confirmed post records the
 * session id in the local database, and the success message appears once the confirmed count
 * reaches the number of answers. Cancel hides the keyboard and pops the back stack.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataSender;
import edu.elnotor.framework.eventapp.http.HttpService;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.models.jsonmodels.Feedback;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    private TableLayout tableLayout;
    private TableLayout.LayoutParams layoutParams;
    private int width;
    private TextView ratePresenter;
    private TextView sessionTitle;
    private TextView cancelTextView;
    private TextView sendTextView;
    private View.OnClickListener backClickListener;
    private View.OnClickListener sendClickListener;
    /**
     * Set to true once the send listener finds at least one answered row, and reset to false after
     * posting so the next tap checks the inputs again.
     */
    private boolean isFeedbackGiven = false;
    private SharedPreferences sharedPrefs;
    private Session session;
    private String sessionResponseUrl = "";
    /**
     * Holds one entry per question row, either "star" or "text", in the order the rows were added,
     * so the send listener knows which widgets to read from each row.
     */
    private String[] feedSequence;
    /**
     * Counts the posts whose callback reported success and found a config. It is compared with
     * feedbackItems.size() to decide when to show the success message.
     */
    private int numFeedbackSent;
    private FeedbackUpdater feedbackUpdater;
    private Handler feedbackUpdatedHandler;
    // Firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the questions read from the database. readFeedbackFromDatabase clears the list before
     * filling it, so building the view again does not duplicate the questions.
     */
    private List<Feedback> feedbacks = new ArrayList<Feedback>();


    /**
     * Holds the answers gathered on a send tap. It is cleared at the start of each tap.
     */
    private ArrayList<Feedback> feedbackItems;
    private String userid = "";

    /**
     * The session must be set before the view is created, because with a null session init leaves
     * the screen instead of building the form.
     */
    public static FeedbackFragment newInstance(Session session) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.session = session;
        return fragment;
    }

    /*
     *
     * Creation and lifecycle
     *
     */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupFirebaseAnalytics must run before logEvent, which uses the instance it creates
        // under the same two conditions.
        setupFirebaseAnalytics();
        logEvent();
        View view = inflater.inflate(R.layout.feedback_fragment_v2, container, false);

        init(view, container);

        return view;
    }

    // Initialization ...
    private void init(View view, ViewGroup container) {
        // Without a session nothing is wired up, and the inflated but empty view is still returned
        // while navigation goes back.
        if (session == null) {
            FragManager.goToPreviousFragment(view.getContext());
        } else {
            // The order of these calls matters. The table must be found before layout params are
            // applied to it, and the listeners must exist before setComponentProperties attaches
            // them, or null listeners would be set. The layout params must also be built before
            // setupFeedbackItems gives them to the text rows.
            setupViewComponents(view);
            setupLayoutParams(view,container);
            setupClickListeners(view.getContext());
            setComponentProperties(session);
            setupFeedbackItems(view);
            setupFeedbackUpdater();
            // The preferences are only read when Send is tapped, so setting them up last is
            // enough.
            setupSharedPreferences(view.getContext());
        }
    }

    // Get and set layout params, get container width
    private void setupLayoutParams(View view, ViewGroup container) {
        // Setting layout params
        layoutParams = new TableLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
        tableLayout.setLayoutParams(layoutParams);
        // This expects a non-null container whose parent is a LinearLayout; otherwise the
        // dereference or the cast throws.
        LinearLayout parentLayout = (LinearLayout) container.getParent();
        width = parentLayout.getWidth();
    }

    // Get view components from XML layout file
    private void setupViewComponents(View view) {
        tableLayout = view.findViewById(R.id.feedback_table);
        sessionTitle = view.findViewById(R.id.session_title);
        ratePresenter = view.findViewById(R.id.rate_presenter);
        cancelTextView = view.findViewById(R.id.tv_cancel);
        sendTextView = view.findViewById(R.id.bt_send);
    }

    // Set the layout appearance
    private void setComponentProperties(Session session) {
        // Set title
        sessionTitle.setText(session.getTitle());
        // Keep the send button's text in its original case
        sendTextView.setTransformationMethod(null);
        // Set the initial activation of the cancel and send textview's
        cancelTextView.setActivated(true);
        // Send starts inactive, and it is set inactive again after every send attempt.
        sendTextView.setActivated(false);
        // Set the click listeners
        cancelTextView.setOnClickListener(backClickListener);
        sendTextView.setOnClickListener(sendClickListener);
    }

    // Create questions from the list of feedback items located in the database
    private void setupFeedbackItems(View view) {
        // Create list to contain feedback data and read data from the database (local storage)
        feedbackItems = new ArrayList<>();
        readFeedbackFromDatabase();

        // Create questions based on the feedback items fetched
        if (feedbacks != null) {
            // The array is sized to the full question count. A question of any other type fills no
            // slot, so the trailing slots stay null.
            feedSequence = new String[feedbacks.size()];
            int i = 0;
            for (Feedback feedback : feedbacks) {
                // The type test ignores case, so "STAR" and "star" both produce a star row. Other
                // types get no row and do not advance i, which keeps feedSequence in step with the
                // rows that were added.
                if (feedback.getQuestionType().equalsIgnoreCase("star")) {
                    TableRow starRow = new TableRow(getActivity());
                    View.inflate(getActivity(), R.layout.feedback_star_row, starRow);
                    TextView starQuestion = starRow.findViewById(R.id.rate_presenter);
                    starQuestion.setText(feedback.getQuestion());
                    tableLayout.addView(starRow);
                    feedSequence[i++] = "star";
                } else if (feedback.getQuestionType().equalsIgnoreCase("text")) {
                    TableRow textRow = new TableRow(getActivity());
                    View textRowView = View.inflate(getActivity(), R.layout.feedback_text_row, textRow);
                    // The shared layout params are set on both the inflated view and its row, so
                    // text rows use the dimensions taken in setupLayoutParams.
                    textRowView.setLayoutParams(layoutParams);
                    TextView tv = textRow.findViewById(R.id.additional_comment);
                    tv.setText(feedback.getQuestion());
                    textRow.setLayoutParams(layoutParams);
                    tableLayout.addView(textRow);
                    feedSequence[i++] = "text";
                }
            }
        }
    }

    // Setup the feedback updater and its caller (a handler for the main thread)
    private void setupFeedbackUpdater() {
        // Anything posted through this handler runs on the main thread, which the AlertDialog
        // shown by FeedbackUpdater needs.
        feedbackUpdatedHandler = new Handler(Looper.getMainLooper());
        feedbackUpdater = new FeedbackUpdater();
    }

    // Setup shared preferences
    private void setupSharedPreferences(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Set up click listener event actions
    private void setupClickListeners(Context context) {
        // Set up click listeners
        setupBackClickListener();
        setupSendClickListener(context);
    }

    // Back / Cancel button click listener
    private void setupBackClickListener() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide keyboard
                Utils.hideKeyboard(view);
                // Go to the previous fragment in the stack
                getFragmentManager().popBackStackImmediate();
            }
        };
    }

    // Send button click listener
    private void setupSendClickListener(final Context context) {
        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(view);
                // The list is cleared so that a second tap rebuilds the answers from the current
                // inputs rather than adding to the earlier ones.
                feedbackItems.clear();
                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    View child = tableLayout.getChildAt(i);
                    if (child instanceof TableRow) {
                        // The child index i also indexes feedSequence, so the table's children and
                        // the feedSequence entries are expected to line up one to one.
                        if (feedSequence[i].equalsIgnoreCase("star")) {
                            String text = ((TextView) child.findViewById(R.id.rate_presenter)).getText().toString();
                            RatingBar ratingBar = child.findViewById(R.id.rating_bar);
                            // The cast truncates the rating: 3.5 becomes 3, and 0.5 becomes 0,
                            // which counts as unanswered.
                            int rating = (int) ratingBar.getRating();
                            if (rating > 0) {
                                // For example, a star row at child index 2 with three stars gives
                                // "3" as the first argument, "2" as the fifth, an empty body and a
                                // rating of 3.
                                feedbackItems.add(new Feedback(Integer.toString(i + 1), text, "star", "NO", Integer.toString(i), "", rating));
                                isFeedbackGiven = true;
                            }
                        } else if (feedSequence[i].equalsIgnoreCase("text")) {
                            String question = ((TextView) child.findViewById(R.id.additional_comment)).getText().toString();
                            String feedBody = ((TextView) child.findViewById(R.id.edittext_feedback_body)).getText().toString();
                            // Only an empty box is skipped; text made only of spaces still counts
                            // as an answer.
                            if (!feedBody.isEmpty()) {
                                feedbackItems.add(new Feedback(Integer.toString(i + 1), question, "text", "NO", Integer.toString(i), feedBody, 0));
                                isFeedbackGiven = true;
                            }
                        }
                    }
                }
                // Check validation (mandatory feedback)
                if (isFeedbackGiven) {
                    // Each batch counts its own confirmed posts.
                    numFeedbackSent = 0;
                    // If no user id is stored, the value defaults to an empty string. It is only
                    // sent when attendance is enabled.
                    userid = sharedPrefs.getString("userid", "");
                    for (final Feedback feedback : feedbackItems) {
                        Map<String, String> feedbackParams;
                        if (Settings.hasAttendance()) {
                            feedbackParams = feedback.getFeedbackPost(session.getId(), userid);
                        } else {
                            feedbackParams = feedback.getFeedbackPost(session.getId());
                        }

                        // Each answer gets its own sender and callback, so the callbacks can
                        // arrive in any order. Only the boolean overload of processFinish does any
                        // work.
                        DataSender sendFeedbackDataSender = new DataSender(Settings.baseUrl, getPostFeedbackUrl(),
                                Settings.authToken, feedbackParams, HttpService.Post.FEEDBACK, new AsyncResponse() {
                            @Override
                            public void processFinish(String output) {}

                            @Override
                            public void processFinish(String output, String imageUrl) {}

                            @Override
                            public void processFinish(boolean output) {
                                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                                // A failed post shows an error and is never counted, so the
                                // success message cannot appear for this batch.
                                if (!output) {
                                    // Display server communication error
                                    Utils.showFeedbackSubmissionError(context);
                                } else if (!databaseHandler.hasConfig()) {
                                    Utils.showDatabaseError(context);
                                } else {
                                    // Write session Id sent to local database
                                    writeSessionIdToDatabase(feedback.getSessionId());
                                }
                                databaseHandler.close();
                            }
                        });

                        // Settings decides whether to post through executeAsync or through
                        // execute.
                        if (Settings.isUseNetworkLibrary()) {
                            sendFeedbackDataSender.executeAsync();
                        } else {
                            sendFeedbackDataSender.execute();
                        }
                    }
                    // When feedback is given give a visual indication (handled in UI main thread)
                    sendTextView.setActivated(false);
                    // Reset boolean to wait for feedback input
                    isFeedbackGiven = false;
                } else {
                    // When no question has been answered, a toast explains that feedback is
                    // mandatory and nothing is posted.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.MandatoryMessage), Toast.LENGTH_SHORT).show();
                    if (sendTextView.isActivated()) {
                        sendTextView.setActivated(false);
                    }
                }
            }

            private void writeSessionIdToDatabase(int sessionId) {
                // This records the fragment's current session id through writeToDatabase, opening
                // a fresh database handler for each confirmed post.
                writeToDatabase(context, Integer.valueOf(session.getId()));
                ++numFeedbackSent;
                // The success message shows only when every answer in this batch has been
                // confirmed. For example, with two answers it appears on the second confirmation.
                if (numFeedbackSent == feedbackItems.size()) {
                    // Display success
                    Utils.showFeedbackSubmissionSuccess(context);
                }
            }

            private void processError(Context context, Throwable error) {
                error.printStackTrace();
                Toast.makeText(context, getActivity().getResources().getString(R.string.SubmitFailed), Toast.LENGTH_SHORT).show();
                Utils.showNetworkConnectionError(MainAppActivity.context);
            }
        };
    }

    private String getPostFeedbackUrl() {
        // A database handler is opened for each call and closed before the URL is returned.
        DatabaseHandler databaseHandler = new DatabaseHandler(getContext());
        // Uses the first config row; with none the URL is an empty config's.
        ArrayList<Config> configs = databaseHandler.readConfigs();
        sessionResponseUrl = (configs.isEmpty() ? new Config() : configs.get(0)).getSessionResponseUrl();
        databaseHandler.close();
        return sessionResponseUrl;
    }

    private List<Feedback> readFeedbackFromDatabase() {
        feedbacks.clear();
        DatabaseHandler databaseHandler = new DatabaseHandler(getContext());
        feedbacks.addAll(databaseHandler.readFeedbacks());
        databaseHandler.close();
        return feedbacks;
    }

    private class FeedbackUpdater implements Runnable {
        @Override
        public void run() {
            // The dialog is built on the static MainAppActivity.context rather than on this
            // fragment's activity. It cannot be cancelled, so only OK closes it, and OK triggers
            // that activity's back press.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainAppActivity.context);
            builder.setTitle(R.string.FeedbackTitle);
            builder.setMessage(R.string.FeedbackAlertMsg).setCancelable(false).setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((FragmentActivity) MainAppActivity.context).onBackPressed();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    // The context is the send listener's, which outlives this fragment's attachment.
    private void writeToDatabase(Context context, int sessionId) {
        // An exception during the insert is printed, and the handler is still closed afterwards.
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        try {
            Feedback dbFeedback = new Feedback();
            dbFeedback.setSessionId(sessionId);
            databaseHandler.insertSessionFeedback(dbFeedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        databaseHandler.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Settings.debug) {
            Log.d(TAG,"onResume()");
        }
        // FragResume receives this fragment's view and activity, with TAG passed for both string
        // arguments.
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Show the action bar again when leaving this screen
        MainAppActivity mainAppActivity = (MainAppActivity) getActivity();
        // This assumes the host is a MainAppActivity that is still attached at onStop; with any
        // other host the cast throws.
        mainAppActivity.getSupportActionBar().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnable reference is dropped when the fragment is destroyed.
        feedbackUpdater = null;
    }

    /*
     *
     * Validate Inputs
     *
     */

    private boolean isValid(float data) {
        return data != 0;
    }

    /*
     *
     * Firebase Setup
     *
     */
    private void setupFirebaseAnalytics() {
        // Get an instance of Firebase analytics
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    // Log the event to Firebase
    private void logEvent() {
        if (Settings.firebaseLogging && getActivity() != null) {
            // With Firebase logging off or no activity attached, nothing is logged, which matches
            // the conditions under which the instance was created.
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
