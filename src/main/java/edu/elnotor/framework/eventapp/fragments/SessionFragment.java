/*
 * Shows the schedule: every session, sorted, in a list whose rows are built by bindRow.
 * onCreateView creates the adapter over a shared list and then loads the sessions. While the
 * database is still open, the load fetches each session's time and date, sorts the list and
 * notifies the adapter. onResume reports the screen and, when enabled, sets up the toolbar sign-in
 * button. refreshData reloads the sessions. refreshAttendedSessions only redraws, because each row
 * reads its attended flag from shared preferences when it is bound.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.TimeAndDate;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The schedule: every session by day and time, with its track and time, a favourite star and,
 * with attendance on, a mark on the sessions the user attends. A row opens the session's details.
 */
public class SessionFragment extends Fragment implements BasicFragment {

    private final String TAG = getClass().getSimpleName();
    private final List<Session> sessions = new ArrayList<>();
    private ArrayAdapter<Session> adapter;
    /**
     * These defaults are copied from Settings when the fragment is constructed; newInstance reads
     * them again explicitly.
     */
    private boolean attendance = Settings.attendanceFeature;
    private boolean hasSignInButton = Settings.isSignInOnSessionScreen;

    @Override
    public Fragment newInstance() {
        SessionFragment fragment = new SessionFragment();
        // The current flags are read at creation time, so later changes to Settings do not reach a
        // fragment already made.
        fragment.setAttendance(Settings.attendanceFeature);
        fragment.setHasSignInButton(Settings.isSignInOnSessionScreen);
        return fragment;
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return newInstance();
    }

    public void setAttendance(boolean attendance) {
        this.attendance = attendance;
    }

    public void setHasSignInButton(boolean hasSignInButton) {
        this.hasSignInButton = hasSignInButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.session_fragment, container, false);
        // A fresh row is inflated for every position, with convertView ignored, and bindRow fills
        // it.
        adapter = new ArrayAdapter<Session>(getActivity(), R.layout.session_row, sessions) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                return bindRow(getItem(position), LayoutInflater.from(getContext()).inflate(R.layout.session_row, parent, false));
            }
        };
        ((ListView) view.findViewById(R.id.lvSchedule)).setAdapter(adapter);
        // This must follow the adapter's creation, because loadSessions calls notifyDataSetChanged
        // on it.
        loadSessions();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
        // Runs on every resume so the sign-in button shows the current signed-in state.
        init(getActivity());
    }

    /**
     * Shows the toolbar's sign-in button, in its signed-in or signed-out state, when the schedule
     * has one.
     */
    public void init(Activity activity) {
        // A detached fragment has no activity, and without the flag no button is shown.
        if (activity != null && hasSignInButton) {
            ToolbarManager.manageSignInButton(activity, Settings.schedule);
            ToolbarManager.manageSignInButtonState(activity);
        }
    }

    @Override
    public void refreshData() {
        // Reloading is skipped until the view exists, since loadSessions needs the adapter.
        if (adapter != null) {
            loadSessions();
        }
    }

    /**
     * The context is not used; this is the same as refreshData.
     */
    public void refresh(Context context) {
        refreshData();
    }

    /**
     * Redraws the attended marks from the stored attendance.
     */
    public void refreshAttendedSessions() {
        if (adapter != null) {
            // No reload is needed: bindRow reads each session's attended flag from shared
            // preferences as the row is drawn again.
            adapter.notifyDataSetChanged();
        }
    }

    private void loadSessions() {
        DatabaseHandler db = new DatabaseHandler(getActivity());
        sessions.clear();
        sessions.addAll(db.readSessions());
        for (Session session : sessions) {
            // Each session's time and date are requested while the database is open. bindRow later
            // calls getTimeAndDate with null and no database.
            session.getTimeAndDate(db);
        }
        db.close();
        // Sessions are sorted by Session's own natural ordering before the list is redrawn.
        Collections.sort(sessions);
        adapter.notifyDataSetChanged();
    }

    private View bindRow(Session session, View row) {
        TimeAndDate when = session.getTimeAndDate(null);
        ((TextView) row.findViewById(R.id.tvScheduleTitle)).setText(session.getTitle());
        String track = session.getSessionTrack();
        // The flag is stored under ATTENDED_KEY followed by the session id and defaults to false.
        // With attendance off, no mark is shown even when a flag is set.
        if (attendance && Utils.getSharedPref(getActivity()).getBoolean(Constants.ATTENDED_KEY + session.getId(), false)) {
            // The attending text is appended to the track after a middle dot.
            track += " \u00b7 " + getString(R.string.attending);
        }
        ((TextView) row.findViewById(R.id.tvScheduleTrack)).setText(track);
        ((TextView) row.findViewById(R.id.tvScheduleTime)).setText(when.getWeekDay() + ", " + when.getDateInSlashFormat() + " "
                + when.getStartTime() + "-" + when.getEndTime() + "; " + session.getRoomStr());
        // The star is wired with the session's details so the favourite setting carries them.
        Utils.setupFavStar(getActivity(), session.getId(), session.getTitle(), session.getDescription(), session.getStartTime(),
                session.getSessionDate(), (ImageView) row.findViewById(R.id.ivStarScheduleList));
        row.setOnClickListener(v -> {
            // The click is reported before the detail screen opens.
            Utils.reportEvent(getActivity(), "Open Session", session.getTitle());
            // The detail fragment is added over the schedule and pushed on the back stack, so Back
            // returns to the list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, DetailSessionFragment.newInstance(session), Settings.sessionDetails)
                    .addToBackStack(Settings.sessionDetails).commit();
        });
        return row;
    }
}
