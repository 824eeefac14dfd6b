/*
 * Configures the framework's base activity through one anonymous EventAppSettings that is passed
 * to the superclass constructor, so it exists before onCreate. The overridden setup() fills in the
 * server URLs, the bottom and More menus, and the feature flags; when setup() runs is up to
 * EventAppSettings. onCreate lets the superclass finish first and only then calls init().
 */
package edu.elnotor.framework.eventapp;

import android.os.Bundle;

import edu.elnotor.framework.eventapp.utils.EventAppSettings;

/**
 * The shortest client of the framework, and the app's launcher. Its backend is set by the system
 * properties eventapp.server (the server's root, default http://localhost:8080/) and
 * eventapp.authToken.
 */
public class SampleEventActivity extends EventAppActivity {

    public SampleEventActivity() {
        super(new EventAppSettings() {
            @Override
            public void setup() {
                String server = System.getProperty("eventapp.server", "http://localhost:8080/");
                // The API path is formed by plain string concatenation with the root, so the root
                // is expected to end with a slash.
                setBaseUrl(server + "api/");
                // Images resolve against the server root itself, not against the api path.
                setImageBaseUrl(server);
                setConfigUrl("config");
                setAuthToken(System.getProperty("eventapp.authToken", "stand-in-token"));
                setResultIntentClass(SampleEventActivity.class);

                // Bottom navigation items are added in call order, so this sequence is the order
                // they are added in.
                addItemToBottomNavMenu(welcome);
                addItemToBottomNavMenu(schedule);
                addItemToBottomNavMenu(presenters);
                addItemToBottomNavMenu(news);
                addItemToBottomNavMenu(more);

                // Each More item is followed at once by its icon, so the nth icon added belongs
                // with the nth item; an item added without its icon would misalign every later
                // pair.
                addItemToMoreMenu(maps);
                addItemToMoreMenuResIdList(R.drawable.ic_map);
                addItemToMoreMenu(keynote);
                addItemToMoreMenuResIdList(R.drawable.ic_key_large);
                addItemToMoreMenu(exhibitor);
                addItemToMoreMenuResIdList(R.drawable.ic_event);
                addItemToMoreMenu(support);
                addItemToMoreMenuResIdList(R.drawable.ic_support);
                addItemToMoreMenu(signIn);
                addItemToMoreMenuResIdList(R.drawable.ic_key_large);
                addItemToMoreMenu(appSettings);
                addItemToMoreMenuResIdList(R.drawable.ic_more);
                addItemToMoreMenu(about);
                addItemToMoreMenuResIdList(R.drawable.ic_about);

                // Every optional feature is switched on for this sample.
                setLoginFeature(true);
                setExternalLoginFeature(true);
                setIntroFeature(true);
                setAttendanceFeature(true);
                setFeedbackFeature(true);
                setEventReminders(true);
                setSignInOnWelcomeScreen(true);
                setSignInOnSessionScreen(true);
                setIncludeEventRegistrationHeading(true);
                // Here the remote image wins: the local About image does not override it, and
                // remote images override local ones.
                setLocalAboutImageOverridesRemote(false);
                setRemoteImageOverridesLocal(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass's onCreate must finish before init() starts the app.
        super.onCreate(savedInstanceState);
        init();
    }
}
