/*
 * Shows one presenter and the sessions that list the presenter's id, through a SessionListAdapter
 * bound to a list this fragment owns. The sessions are read from the database before the adapter
 * is built, and refreshData reads them again into the same list and then notifies the adapter.
 * Both BasicFragment factories copy the current presenter, so a new instance shows the same
 * person.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.SessionListAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.ui.FragResume;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter's details, drawn by SessionListAdapter: name, photo, title and company, bio and
 * contacts, then the presenter's sessions.
 */
public class DetailPresenterFragment extends Fragment implements BasicFragment {

    private final String TAG = getClass().getSimpleName();
    private Presenter presenter;
    /**
     * This single list is shared with the adapter; it is cleared and refilled in place, so the
     * adapter sees new data without being rebuilt.
     */
    private final List<Session> sessions = new ArrayList<>();
    private SessionListAdapter adapter;

    public static DetailPresenterFragment newInstance(Presenter presenter) {
        DetailPresenterFragment fragment = new DetailPresenterFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    /**
     * Both interface factories ignore any menu items and reuse the stored presenter.
     */
    @Override
    public Fragment newInstance() {
        return newInstance(presenter);
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return newInstance(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_list_fragment, container, false);
        // The sessions must be loaded before the adapter is built from the list.
        loadSessions();
        adapter = new SessionListAdapter(getActivity(), R.layout.session_row, presenter, sessions);
        ((ListView) view.findViewById(R.id.lvDetail)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    @Override
    public void refreshData() {
        // Before onCreateView there is no adapter, so a refresh does nothing.
        if (adapter != null) {
            loadSessions();
            // The presenter is handed to the adapter again, so its header rows redraw along with
            // the reloaded sessions.
            adapter.setPresenter(presenter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The sessions that name this presenter.
     */
    private void loadSessions() {
        DatabaseHandler db = new DatabaseHandler(getActivity());
        // Cleared first so a reload replaces rather than appends.
        sessions.clear();
        for (Session session : db.readSessions()) {
            // A session is kept when its presenter list contains this presenter's id.
            if (session.getPresenters().contains(presenter.getId())) {
                sessions.add(session);
            }
        }
        // The handler is opened per load and closed once the read is done.
        db.close();
    }
}
