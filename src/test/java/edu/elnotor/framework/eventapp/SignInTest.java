/*
 * Exercises sign-in through two forms: the SignIn activity opened from the toolbar label and the
 * Sign In screen in the More list. It also covers the sign-in that SignInService repeats on start,
 * and signing out. The tests check the field labels, that an invalid form sends no login request
 * (counted by the backend), and that a good sign-in stores the user id, switches the toolbar label
 * to Sign Out and fetches the attended sessions. A failed request must show the login error and
 * enable the button again. setUseNetworkLibrary is a global setting, so the failure test puts it
 * back to true in a finally block.
 */
package edu.elnotor.framework.eventapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import edu.elnotor.framework.eventapp.activities.SignIn;
import edu.elnotor.framework.eventapp.activities.SignOut;
import edu.elnotor.framework.eventapp.services.SignInService;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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

    /**
     * The toolbar label reads Sign In or Sign Out depending on the signed-in state.
     */
    private String signInLabel() {
        return ((TextView) app.activity.findViewById(R.id.tv_sign_in)).getText().toString();
    }

    /** Taps the toolbar's Sign In and fills the form that opens. */
    private SignIn openSignIn() {
        // Tapping the label starts an activity; its intent is then built into a real SignIn
        // activity.
        app.activity.findViewById(R.id.tv_sign_in).performClick();
        Intent intent = AppRun.lastStarted();
        assertEquals(SignIn.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignIn.class, intent).setup().get();
    }

    private static void type(SignIn form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String label(SignIn form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void anInvalidFormIsFlaggedAsTypedAndNothingIsPosted() {
        SignIn form = openSignIn();
        type(form, R.id.etFirstName, "Ana");
        // Typing a name and clearing it flags the field as required at once, before any submit.
        type(form, R.id.etFirstName, "");
        assertEquals("First Name (REQUIRED):", label(form, R.id.tvFirstName));
        // The address has no @, so it is flagged as invalid while it is typed.
        type(form, R.id.etEmail, "ana-at-example");
        assertEquals("Email Address (INVALID EMAIL):", label(form, R.id.tv_email));
        form.findViewById(R.id.tvLogin).performClick();
        AppRun.settle();
        // With errors on the form, the tap must not post a login.
        assertEquals(0, app.backend.requestCount("login"));

        // The names typed after the e-mail turn Sign In on again; with no PMI, the tap still checks the e-mail.
        type(form, R.id.etFirstName, "Ana");
        type(form, R.id.etLastName, "Silva");
        form.findViewById(R.id.tvLogin).performClick();
        AppRun.settle();
        assertEquals("Email Address (INVALID EMAIL):", label(form, R.id.tv_email));
        // The e-mail is still flagged and no login has been posted.
        assertEquals(0, app.backend.requestCount("login"));
    }

    @Test
    public void signingInStoresTheUserAndMarksTheirAttendedSessions() throws Exception {
        // The user attended a session from another device before.
        String id = new org.json.JSONObject(app.backend.post("login", "email=ana@example.org&firstname=Ana&lastname=Silva"))
                .getJSONArray("user").getJSONObject(0).getString("ID");
        app.backend.post("attend", "userid=" + id + "&sessionid=102&pmi=");

        assertEquals("Sign In", signInLabel());
        SignIn form = openSignIn();
        type(form, R.id.etFirstName, "Ana");
        type(form, R.id.etLastName, "Silva");
        type(form, R.id.etEmail, "ana@example.org");
        type(form, R.id.etPMI, "12345");
        // Once a first name is present, the REQUIRED marker is gone from its label.
        assertEquals("First Name:", label(form, R.id.tvFirstName));
        form.findViewById(R.id.tvLogin).performClick();

        // The attended request is the last network step of sign-in; the test waits for it and then
        // settles so the UI updates have run.
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("attended") == 1));
        AppRun.settle();
        assertEquals(id, Utils.getSharedPref(app.activity).getString("userid", null));
        assertEquals("Sign Out", signInLabel());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sign In was successful"));

        app.tapNav("Schedule");
        List<String> rows = AppRun.rows((ListView) app.activity.findViewById(R.id.lvSchedule));
        // The attended session's track row gets the "· Attending" suffix, while the keynote's
        // Leadership row stays plain.
        assertTrue(rows.toString(), rows.contains("Methods \u00b7 Attending"));
        assertTrue(rows.toString(), rows.contains("Leadership"));
    }

    @Test
    public void theSignInScreenSignsInAndFetchesTheAttendedSessions() {
        app.tapMore("Sign In");
        android.view.View screen = app.top().getView();
        ((EditText) screen.findViewById(R.id.etEmail)).setText("ben-at-example");
        ((EditText) screen.findViewById(R.id.etFirstName)).setText("Ben");
        ((EditText) screen.findViewById(R.id.etLastName)).setText("Okafor");
        screen.findViewById(R.id.tvLogin).performClick();
        AppRun.settle();
        // The invalid e-mail blocks the More screen's form in the same way.
        assertEquals(0, app.backend.requestCount("login"));
        ((EditText) screen.findViewById(R.id.etEmail)).setText("ben@example.org");
        ((EditText) screen.findViewById(R.id.etPMI)).setText("77");
        screen.findViewById(R.id.tvLogin).performClick();
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("attended") == 1));
        // Sign-in shows both in Utils.isSignedIn and in the toolbar label.
        assertTrue(Utils.isSignedIn(app.activity));
        assertEquals("Sign Out", signInLabel());
    }

    @Test
    public void aSignInThatCannotReachTheServerShowsTheErrorAndCanBeTriedAgain() {
        SignIn form = openSignIn();
        type(form, R.id.etFirstName, "Ana");
        type(form, R.id.etLastName, "Silva");
        type(form, R.id.etEmail, "ana@example.org");
        // Both forms are filled before the backend stops; the SignIn activity stays built while
        // the More screen opens.
        app.tapMore("Sign In");
        android.view.View screen = app.top().getView();
        ((EditText) screen.findViewById(R.id.etEmail)).setText("ben@example.org");
        ((EditText) screen.findViewById(R.id.etFirstName)).setText("Ben");
        ((EditText) screen.findViewById(R.id.etLastName)).setText("Okafor");
        // Stopping the backend makes every later request fail.
        app.backend.stop();
        try {
            // Both transports: the network library's, then the plain one.
            for (boolean networkLibrary : new boolean[] {true, false}) {
                // Each transport is tried on the More screen's form, and then the network library
                // is used for the SignIn activity's form.
                Settings.setUseNetworkLibrary(networkLibrary);
                assertFailsAndCanBeTriedAgain(screen.findViewById(R.id.tvLogin));
            }
            Settings.setUseNetworkLibrary(true);
            assertFailsAndCanBeTriedAgain(form.findViewById(R.id.tvLogin));
        } finally {
            Settings.setUseNetworkLibrary(true);
        }
    }

    private void assertFailsAndCanBeTriedAgain(android.view.View login) {
        // Counting the shown dialogs first lets the check confirm exactly one new dialog per
        // attempt.
        int dialogs = ShadowDialog.getShownDialogs().size();
        login.performClick();
        // The button turning enabled again marks the end of the failed request.
        assertTrue(AppRun.waitFor(login::isEnabled));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.activity.getString(R.string.login_error)));
    }

    @Test
    public void aSignedInUserIsSignedInAgainOnStartAndSignOutClearsTheirAttendance() throws Exception {
        // Stores the preferences a signed-in user leaves behind; creating SignInService alone must
        // sign in again, which shows as one attended request.
        Utils.getEditor(app.activity).putBoolean("user_logged_in", true).putString("firstname", "Ben")
                .putString("lastname", "Okafor").putString("email", "ben@example.org").putString("pmi", "").commit();
        Robolectric.buildService(SignInService.class).create();
        assertTrue(AppRun.waitFor(() -> app.backend.requestCount("attended") == 1));
        assertEquals("Sign Out", signInLabel());

        // Because the default given to getBoolean below is true, sign out must store false for
        // isAttended101; simply removing the key would fail the check.
        Utils.getEditor(app.activity).putBoolean("isAttended101", true).commit();
        app.activity.findViewById(R.id.tv_sign_in).performClick();
        Intent intent = AppRun.lastStarted();
        assertEquals(SignOut.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(SignOut.class, intent).setup();
        // The sign out activity's setup alone must clear the signed-in state and the attendance
        // flag, and turn the label back to Sign In.
        assertFalse(Utils.isSignedIn(app.activity));
        assertFalse(Utils.getSharedPref(app.activity).getBoolean("isAttended101", true));
        assertEquals("Sign In", signInLabel());
    }
}
