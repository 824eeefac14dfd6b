/*
 * Shows the main event as an expandable list of headings and sets up the toolbar sign-in label for
 * this screen. onCreateView runs a fixed sequence. It picks the toolbar mode from the attendance
 * and alternate-sign-in flags and opens a DatabaseHandler. It chooses the event: the constructor's
 * event, else the first stored one. It copies the event's sponsor title into Settings, builds the
 * headings, attaches a new EventAdapter, expands the groups that Settings asks for, and closes the
 * database. The adapter and main event are static, so every instance shares them, and refreshData
 * and updateEvents act on whatever the most recently built view left there.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.EventAdapter;
import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.Events;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.IntentManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays main event page information.
 * It determines whether or not a user is signed in
 */
public class WelcomeFragment extends Fragment implements BasicFragment {
    private static final boolean DEBUG = Settings.debug;
    private static final boolean VERBOSE = Settings.verbose;
    private final String         TAG = this.getClass().getSimpleName();
    /**
     * Opened by initDatabase, closed at the end of onCreateView and again in onDestroy;
     * closeDatabase leaves the field set.
     */
    private        DatabaseHandler    db;
    private        ExpandableListView expandableListView;


    /**
     * Static, so each onCreateView replaces them and updateEvents and refreshData see them across
     * all instances; the adapter is null until the first view is built.
     */
    private static EventAdapter adapter;
    private static Events       mainEvent;
    /**
     * Filled by getGroupHeadings; the expand checks and label lookups read this list, so they must
     * run after it is built.
     */
    private        List<String> headings;
    /**
     * Comes from the activity's toolbar, not this fragment's layout; once found it is not looked
     * up again by this instance.
     */
    private        TextView     tvSignIn;
    private        FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Only newInstance() sets these from Settings; fragments built directly by a constructor keep
     * both false, so onCreateView hides the sign-in label.
     */
    private boolean attendance = false;
    private boolean alternateSignIn = false;
    /**
     * Number of headings ahead of the description heading; getGroupHeadings resets it to 0, or to
     * 1 when the registration heading is present.
     */
    private int     listPreSize = 0;
    // The event this instance was created for, if any
    private Events  requestedEvent;

    /**
     * Android needs a public no-argument constructor to recreate a fragment; such an instance has
     * no requested event, so setupMainEvent starts from an empty Events.
     */
    public WelcomeFragment() {
    }

    /**
     * Sets the shared static event, which onCreateView keeps through setupMainEvent.
     */
    public WelcomeFragment(Events event) {
        mainEvent = event;
        requestedEvent = event;
    }


    /**
     * Factory method to create Welcome Fragment
     * @return WelcomeFragment
     */
    @Override
    public Fragment newInstance() {
        // The flags are read from Settings when the fragment is created; onCreateView then checks
        // alternate sign-in first and attendance second.
        final WelcomeFragment eventFragment = new WelcomeFragment();
        eventFragment.setAttendance(Settings.attendanceFeature);
        eventFragment.setAlternateSignIn(Settings.hasAlternateSignInFeature());
        return eventFragment;
    }


    /**
     * Wraps the event but leaves both sign-in flags false, so the toolbar label is hidden for this
     * fragment.
     */
    public Fragment newInstance(Event event) {
        return new WelcomeFragment(new Events(event));
    }

    /**
     * Does nothing until a view has built the adapter. The event passed in replaces the shared
     * static one, in the adapter too.
     */
    public void updateEvents(Events mainEvent) {
        // The parameter shadows the static field, hence the class-qualified names below.
        if (mainEvent != null && WelcomeFragment.adapter != null) {
            WelcomeFragment.mainEvent = mainEvent;
            WelcomeFragment.adapter.setEvent(mainEvent.getEvent());
            WelcomeFragment.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public Fragment newInstance(List<MenuItem> data) {
        // This fragment does not build from menu data; callers always get null.
        return null;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "onCreateView(...)");

        // Analytics are set up and logged before inflation, and only when Firebase logging is on
        // and the fragment is attached.
        setupFirebaseAnalytics();
        logEvent();
        //
        // Prepare UI elements
        //
        final View view = inflater.inflate(R.layout.event, container, false);

        // Alternate sign-in wins when both flags are set; with neither, the shared toolbar label
        // is hidden.
        if (includesAlternateSignIn()) {
            setupAlternateSignIn(view);
        } else if (includesAttendance()) {
            setupSignIn(view);
        } else {
            setSignInToGone();
        }

        //
        // Fill fragment with data
        //
        setupVariables();
        setupExpandableListView(view);
        // The database must be open before setMainEventData, which may read the first stored
        // event; it is closed once the adapter holds its data.
        initDatabase(getContext());
        // Resets the static event to this instance's requested event or a fresh Events, discarding
        // any event set earlier by updateEvents or another instance.
        setupMainEvent();
        setMainEventData();
        // Runs before the headings are built, so a non-empty sponsor title is already in Settings.
        updateEventSettings(mainEvent.getEvent());
        // getGroupHeadings also sets headings and listPreSize, which the expand step inside
        // setupAdapter reads. The event is still null when neither the constructor nor the
        // database supplied one; the heading code checks for null.
        setupAdapter(getGroupHeadings(mainEvent.getEvent()), mainEvent.getEvent());
        closeDatabase();

        return view;
    }


    /**
     * On resume of fragment, hand the view and activity over to FragResume
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.debug) Log.d(TAG, "onResume()");
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDatabase();
    }


    @Override
    public void refreshData() {
        if (DEBUG) Local.log(TAG, "refreshFragment()");
        // Before any view exists the adapter is null and nothing is refreshed.
        if (adapter != null) {
            updateAdapterData();
            adapter.notifyDataSetChanged();
            if (DEBUG) Local.log(TAG, "Adapter refreshed.");
        } else {
            if (DEBUG) Local.log(TAG, "Adapter is null.");
        }
    }


    private void initDatabase(Context context) {
        // Closes a handle left from an earlier view before opening a new one on this context.
        if (db != null) {
            db.close();
            db = null;
        }
        db = new DatabaseHandler(context);
    }


    private void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }


    private void setupVariables() {
        // if any additional headings prepend the list with any
        if (Settings.doesIncludeEventRegistrationHeading()) {
            listPreSize++;
        }
    }


    private void setupExpandableListView(View view) {
        expandableListView = view.findViewById(R.id.event_listview);
    }


    private void setupMainEvent() {
        mainEvent = requestedEvent != null ? requestedEvent : new Events();
    }


    private void setMainEventData() {
        // Only fills an empty event, using the first entry of readEvents(); an event already set
        // is kept, and with no stored events it stays empty.
        if (!mainEvent.hasEvent() && db.hasEvents()) {
            mainEvent.setEvent(db.readEvents().get(0));
        }
    }


    private void updateEventSettings(Event mainEvent) {
        // Only a non-empty sponsor title overwrites the static settings, so an earlier event's
        // title stays in Settings for events that have none.
        if (mainEvent != null && mainEvent.getSponsorsTitle() != null && mainEvent.getSponsorsTitle().length() > 0) {
            Settings.sponsors = mainEvent.getSponsorsTitle();
            Settings.eventSponsorsHeading = Settings.sponsors;
        }
    }


    private void setupAdapter(List<String> headings, Event event) {
        // A new adapter replaces the static one each time a view is created.
        adapter = new EventAdapter(getActivity(), headings, event);
        expandableListView.setAdapter(adapter);
        expandListItemsBasedOnSettings();
    }


    private void updateAdapterData() {
        setMainEventData();
        adapter.setEvent(mainEvent.getEvent());
    }


    private void expandListItemsBasedOnSettings() {
        // The size checks below keep every index inside headings; while headings is null the size
        // is 0 and no label is read.
        int groupSize = getHeadingGroupSize();


        if (Settings.expandEventDescriptionHeading && groupSize > (0 + listPreSize) && isEventDescriptionHeading(0 + listPreSize)) {
                expandableListView.expandGroup(0 + listPreSize + 1);
        }

        if (Settings.expandEventDetailHeading && (groupSize > (1 + listPreSize)) && isEventDetailHeading(1 + listPreSize)) {
            expandableListView.expandGroup(1 + listPreSize + 1);
        }

        if (Settings.expandEventSponsorHeading && groupSize > (2 + listPreSize) && isEventSponsorHeading(2 + listPreSize)) {
            expandableListView.expandGroup(2 + listPreSize + 1);
        }
    }


    private List<String> getGroupHeadings(Event event) {
        // Example: with the registration heading enabled, a registration URL present and the other
        // three headings enabled, the list is [registration, description, detail, sponsors] and
        // listPreSize is 1. Without a URL it has three entries and listPreSize is 0.
        headings = new ArrayList<>();

        // We will add event registration heading if exists
        if (Settings.includeEventRegistrationHeading&& (event != null && event.getRegistrationUrl() != null && event.getRegistrationUrl().length() > 0)) {
            headings.add(Settings.eventRegistrationHeading);
        }
        // The headings actually placed ahead of the description, counted anew for each view.
        listPreSize = headings.size();

        if (Settings.includeEventDescriptionHeading) {
            headings.add(Settings.eventDescriptionHeading);
        }

        if (Settings.includeEventDetailHeading) {
            headings.add(Settings.eventDetailHeading);
        }

        if (Settings.includeEventSponsorsHeading) {
            // The event's own sponsor title takes precedence over the configured heading.
            if (event != null && event.hasSponsorsTitle()) {
                headings.add(event.getSponsorsTitle());
            } else {
                headings.add(Settings.eventSponsorsHeading);
            }
        }
        return headings;
    }


    private boolean isEventDescriptionHeading(int groupPosition) {
        return getGroupHeadingLabel(groupPosition).equals(Settings.getEventDescriptionHeading());
    }


    private boolean isEventDetailHeading(int groupPosition) {
        return getGroupHeadingLabel(groupPosition).equals(Settings.getEventDetailHeading());
    }


    private boolean isEventSponsorHeading(int groupPosition) {
        return getGroupHeadingLabel(groupPosition).equals(Settings.getEventSponsorsHeading());
    }


    private boolean isEventRegistrationHeading(int groupPosition) {
        return getGroupHeadingLabel(groupPosition).equals(Settings.getEventRegistrationHeading());
    }


    private int getHeadingGroupSize() {
        if (headings != null) {
            return headings.size();
        }
        return 0;
    }


    private String getGroupHeadingLabel(int groupPosition) {
        // Returns null before getGroupHeadings has run; callers guard with getHeadingGroupSize
        // first.
        if (headings != null) {
            return headings.get(groupPosition);
        }
        return null;
    }


    private void setupSignIn(final View view) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setupSignIn(View view)");

        // The label belongs to the activity, and this instance sets its text and listener only the
        // first time.
        if (tvSignIn == null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            tvSignIn = toolbar.findViewById(R.id.tv_sign_in);
            tvSignIn.setVisibility(View.VISIBLE);

            // Dynamically change text presented to user
            if (Utils.isSignedIn(view.getContext())) {
                tvSignIn.setText(getActivity().getResources().getString(R.string.sign_out));
            } else {
                tvSignIn.setText(getActivity().getResources().getString(R.string.sign_in));
            }

            setupSignInListener(view);
        }
    }


    private void setupAlternateSignIn(final View view) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setupAlternateSignIn(View view)");

        // Unlike setupSignIn, this leaves the label's text unchanged.
        if (tvSignIn == null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            tvSignIn = toolbar.findViewById(R.id.tv_sign_in);
            tvSignIn.setVisibility(View.VISIBLE);

            setupAlternateSignInListener(view);
        }
    }

    private void setSignInToGone() {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setSignInToGone()");

        // The label lives in the activity's toolbar, so it stays visible unless it is hidden here.
        if (tvSignIn == null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            tvSignIn = toolbar.findViewById(R.id.tv_sign_in);
            tvSignIn.setVisibility(View.GONE);
        }
    }


    private void setupSignInListener(final View view) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setupSignInListener(View view)");

        View.OnClickListener signInListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state at click time decides the action: a signed-in user is signed out,
                // anyone else is sent to sign in.
                if (Utils.isSignedIn(v.getContext())) {
                    IntentManager.signOut(view.getContext());
                } else {
                    IntentManager.signIn(view.getContext());
                }
            }
        };
        tvSignIn.setOnClickListener(signInListener);
    }


    private void setupAlternateSignInListener(final View view) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setupAlternateSignInListener(View view)");

        View.OnClickListener signInListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.alternateSignIn(view.getContext());
            }
        };
        tvSignIn.setOnClickListener(signInListener);
    }


    public void setAttendance(boolean attendance) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setAttendance(boolean attendance)");

        this.attendance = attendance;
    }


    public void setAlternateSignIn(boolean isAlternateLogin) {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "setAlternateSignIn(boolean alternateLogin)");

        this.alternateSignIn = isAlternateLogin;
    }


    public boolean includesAttendance() {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "includesAttendance()");

        return this.attendance;
    }


    public boolean includesAlternateSignIn() {
        if (VERBOSE) Local.log(this.getClass().getSimpleName(), "includesAlternateSignIn()");

        return this.alternateSignIn;
    }

    /**
     * Setup Firebase Analytics attributes
     */
    private void setupFirebaseAnalytics() {
        // Runs only when Firebase logging is on and the fragment is attached; otherwise
        // mFirebaseAnalytics stays null.
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }
    private void logEvent() {
        if (Settings.firebaseLogging && getActivity() != null) {
            // The fragment's class name is passed as both arguments.
            Analytics.logEvent(getActivity(), TAG, TAG);
        }
    }

}
