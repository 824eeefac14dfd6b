/*
 * Robolectric tests that drive the event app through AppRun to check attending a session and
 * sending feedback. Each test gets a fresh backend and launched activity, and the backend is
 * stopped afterwards. Helpers open a session's detail list from the Schedule tab, move session
 * 101's date into the past, and sign in by posting a login to the backend and writing the returned
 * ID into the app's preferences. Outcomes are read from the backend's recorded requests, the app's
 * local database, and the latest dialog or toast.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import edu.elnotor.framework.eventapp.activities.FeedbackActivity2;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendanceAndFeedbackTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
        app.launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the session's details from the schedule and taps the button that shows the label. */
    private ListView openSession(String title) {
        app.tapNav("Schedule");
        AppRun.tapRow(app.activity.findViewById(R.id.lvSchedule), title);
        return app.activity.findViewById(R.id.lvDetail);
    }

    /**
     * Flattens every visible text in the latest dialog's window into one string, so the same value
     * serves as the assertion message and as the text searched.
     */
    private static String lastDialogText() {
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    /** Time passes: the keynote now lies in the past. */
    private void keynoteHasBegun() {
        android.content.ContentValues values = new android.content.ContentValues();
        // Only the row with id 101, the keynote, changes, and its date is written straight into
        // the app's own database rather than through the backend.
        values.put("sessionDate", "2026-01-15");
        new DatabaseHandler(app.activity).instantiateDbHelper(app.activity).getWritableDatabase()
                .update("Session", values, "id = ?", new String[] {"101"});
    }

    private String signIn() throws Exception {
        // The login reply's user array holds the account, and its first entry's ID is the id the
        // backend keys attendance by, as attendedSessions(user) later shows.
        String id = new JSONObject(app.backend.post("login", "email=ana@example.org&firstname=Ana&lastname=Silva"))
                .getJSONArray("user").getJSONObject(0).getString("ID");
        // commit writes synchronously, so the signed-in state is in place before the next tap
        // reads it.
        Utils.getEditor(app.activity).putString("userid", id).putString("pmi", "12345").putBoolean("user_logged_in", true).commit();
        return id;
    }

    @Test
    public void attendingIsRefusedBeforeTheSessionStartsAndWhenSignedOut() {
        // First refusal: the keynote has not begun and no one is signed in, so the dialog must
        // show the too-early message.
        AppRun.tapRow(openSession("Opening Keynote: Leading Change"), "Attend");
        assertTrue(lastDialogText(), lastDialogText().contains(app.activity.getString(R.string.attend_too_early)));

        // Two back presses and a settle come back from the detail screen before the schedule is
        // opened again.
        app.activity.onBackPressed();
        app.activity.onBackPressed();
        AppRun.settle();
        keynoteHasBegun();
        AppRun.tapRow(openSession("Opening Keynote: Leading Change"), "Attend");
        // With the date moved back, the only refusal left is the missing sign-in.
        assertTrue(lastDialogText(), lastDialogText().contains(app.activity.getString(R.string.attend_sign_in)));
        // Zero attend requests shows that both refusals were decided in the app and never reached
        // the server.
        assertEquals(0, app.backend.requestCount("attend"));
    }

    @Test
    public void anAttendIsRecordedAndShownAndUnattendRemovesIt() throws Exception {
        keynoteHasBegun();
        String user = signIn();
        ListView detail = openSession("Opening Keynote: Leading Change");
        // Attendance is confirmed from the backend's records for this user, then settle lets the
        // reply's screen update run before the list is redrawn.
        AppRun.tapRow(detail, "Attend");
        assertTrue(AppRun.waitFor(() -> app.backend.attendedSessions(user).contains("101")));
        AppRun.settle();
        // AppRun.rows asks the adapter for fresh views, so this checks that the data behind the
        // list now says Unattend.
        assertTrue(AppRun.rows(detail).toString(), AppRun.rows(detail).contains("Unattend"));

        // tapRow returns the view it built and tapped; the last check waits for that same view's
        // label to change back, not only for newly drawn rows.
        View button = AppRun.tapRow(detail, "Unattend");
        assertTrue(AppRun.waitFor(() -> app.backend.attendedSessions(user).isEmpty()));
        AppRun.settle();
        assertTrue(AppRun.rows(detail).toString(), AppRun.rows(detail).contains("Attend"));
        assertTrue(AppRun.texts(button).toString(), AppRun.waitFor(() -> AppRun.texts(button).contains("Attend")));
    }

    @Test
    public void feedbackPostsEachAnswerAndMarksTheSession() throws Exception {
        keynoteHasBegun();
        signIn();
        ListView detail = openSession("Opening Keynote: Leading Change");
        AppRun.tapRow(detail, "Attend");
        // Wait until the attended request reaches the server, then lastStarted drains earlier
        // activity starts so the next call sees only what Leave Feedback starts.
        AppRun.waitFor(() -> app.backend.requestCount("attended") > 0);
        AppRun.lastStarted();
        AppRun.tapRow(detail, "Leave Feedback");
        Intent intent = AppRun.lastStarted();
        assertEquals(FeedbackActivity2.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the feedback activity is built by hand from
        // the recorded intent.
        FeedbackActivity2 form = Robolectric.buildActivity(FeedbackActivity2.class, intent).setup().get();

        TableLayout table = form.findViewById(R.id.feedback_table);
        // One row per question: a rating bar, a free-text box and a seek bar, filled in that order
        // below.
        assertEquals(3, table.getChildCount());
        List<String> texts = AppRun.texts(table);
        assertTrue(texts.toString(), texts.containsAll(List.of("How would you rate this session?", "What did you like most?",
                "How likely are you to recommend it (1-10)?")));

        // A send with nothing answered must stop in the app, giving the mandatory-answer toast and
        // no response request.
        form.findViewById(R.id.bt_send).performClick();
        AppRun.settle();
        assertEquals(form.getString(R.string.MandatoryMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.backend.requestCount("response"));

        ((RatingBar) table.getChildAt(0).findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) table.getChildAt(1).findViewById(R.id.edittext_feedback_body)).setText("The examples");
        ((SeekBar) table.getChildAt(2).findViewById(R.id.seek_bar)).setProgress(8);
        // Three answers must arrive, one per question; the confirmation dialog may come later, so
        // it is waited for before being asserted.
        form.findViewById(R.id.bt_send).performClick();
        assertTrue(AppRun.waitFor(() -> app.backend.feedbackAnswers().length() == 3));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && lastDialogText().contains(form.getString(R.string.FeedbackAlertMsg)));
        assertTrue(lastDialogText(), lastDialogText().contains(form.getString(R.string.FeedbackAlertMsg)));
        // Each answer is flattened to Question=Answer/Rating. The expected strings fix the
        // mapping: 4 stars give Rating 4 with an empty Answer, the text gives Answer with Rating
        // 0, and seek-bar progress 8 arrives as Rating 9. containsAll ignores the order of
        // arrival.
        List<String> answers = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JSONObject answer = app.backend.feedbackAnswers().getJSONObject(i);
            answers.add(answer.getString("Question") + "=" + answer.getString("Answer") + "/" + answer.getInt("Rating"));
        }
        assertTrue(answers.toString(), answers.containsAll(List.of("How would you rate this session?=/4", "What did you like most?=The examples/0",
                "How likely are you to recommend it (1-10)?=/9")));
        // A successful send also marks session 101 in the local database and turns the detail
        // button to Feedback Given.
        assertTrue(new DatabaseHandler(app.activity).hasFeedback(101));
        assertTrue(AppRun.rows(detail).toString(), AppRun.rows(detail).contains("Feedback Given"));

        // With no stored configuration, a send reports that the feedback could not be sent.
        new DatabaseHandler(app.activity).instantiateDbHelper(app.activity).getWritableDatabase().delete("Settings", null, null);
        // The same form is sent again, and the failure dialog is awaited rather than asserted at
        // once.
        form.findViewById(R.id.bt_send).performClick();
        assertTrue(AppRun.waitFor(() -> lastDialogText().contains(form.getString(R.string.SubmitFailed))));
    }

    /** Opens the feedback screen for the second session and rates it five stars. */
    private View rateOnTheFeedbackScreen() throws Exception {
        signIn();
        // Index 1 is the second session read from the database, which later assertions expect to
        // have id 102.
        edu.elnotor.framework.eventapp.models.jsonmodels.Session session = new DatabaseHandler(app.activity).readSessions().get(1);
        // The feedback fragment goes on the back stack like a navigation step, so a back press
        // pops it.
        app.activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, edu.elnotor.framework.eventapp.fragments.FeedbackFragment.newInstance(session), "Feedback")
                .addToBackStack("Feedback").commit();
        AppRun.settle();
        TableLayout table = app.top().getView().findViewById(R.id.feedback_table);
        RatingBar stars = null;
        // Stops at the first question row that has a rating bar; one must exist, else setRating
        // fails on null.
        for (int i = 0; i < table.getChildCount() && stars == null; i++) {
            stars = table.getChildAt(i).findViewById(R.id.rating_bar);
        }
        stars.setRating(5);
        // Returns the top fragment's view so the caller can tap its send button.
        return app.top().getView();
    }

    @Test
    public void leavingTheFeedbackScreenBeforeTheAnswerComesStillRecordsIt() throws Exception {
        // Back is pressed right after sending, and executePendingTransactions pops the fragment at
        // once, so the reply comes with the fragment gone; the database record must still appear.
        rateOnTheFeedbackScreen().findViewById(R.id.bt_send).performClick();
        app.activity.onBackPressed();
        app.activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(AppRun.waitFor(() -> new DatabaseHandler(app.activity).hasFeedback(102)));
    }

    @Test
    public void theFeedbackScreenSendsTheAnswersToo() throws Exception {
        rateOnTheFeedbackScreen().findViewById(R.id.bt_send).performClick();
        // Only the star question was answered, so exactly one answer is expected, and it carries
        // session id 102.
        assertTrue(AppRun.waitFor(() -> app.backend.feedbackAnswers().length() == 1));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && lastDialogText().contains(app.activity.getString(R.string.FeedbackAlertMsg)));
        assertEquals("102", app.backend.feedbackAnswers().getJSONObject(0).getString("SessionID"));
        assertTrue(lastDialogText(), lastDialogText().contains(app.activity.getString(R.string.FeedbackAlertMsg)));
        assertTrue(new DatabaseHandler(app.activity).hasFeedback(102));
    }
}
