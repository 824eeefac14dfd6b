/*
 * Shows one session through a PresenterListAdapter built from the stored Session when the view is
 * created. refreshData asks the adapter to update from the same session and redraw. onDestroyView
 * closes the adapter's database objects and drops the adapter, so any later refresh is skipped
 * until a new view is made. Both BasicFragment factories reuse the stored session.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.PresenterListAdapter;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.ui.FragResume;

import java.util.List;

/**
 * A session's details, drawn by PresenterListAdapter: its heading, description and actions, its
 * presenters and its resources.
 */
public class DetailSessionFragment extends Fragment implements BasicFragment {

    private final String TAG = getClass().getSimpleName();
    private Session session;
    private PresenterListAdapter adapter;

    public static DetailSessionFragment newInstance(Session session) {
        DetailSessionFragment fragment = new DetailSessionFragment();
        fragment.session = session;
        return fragment;
    }

    @Override
    public Fragment newInstance() {
        return newInstance(session);
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return newInstance(session);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_list_fragment, container, false);
        // The adapter is built from the session alone and manages its own data.
        adapter = new PresenterListAdapter(getActivity(), session);
        ((ListView) view.findViewById(R.id.lvDetail)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's database objects are released with the view; this assumes onCreateView
        // ran, since adapter is not checked for null.
        adapter.closeDatabaseObjects();
        // Clearing the field makes refreshData a no-op until the next view.
        adapter = null;
    }

    @Override
    public void refreshData() {
        // The refresh is skipped when there is no view and hence no adapter.
        if (adapter != null) {
            adapter.updateData(session);
            adapter.notifyDataSetChanged();
        }
    }
}
