/*
 * Lists exhibitors through an ExhibitorAdapter bound to a list owned by this fragment.
 * onCreateView builds the adapter and then calls refreshData, which reads every exhibitor from the
 * database, sorts them and notifies the adapter. A later sync can call refreshData again to
 * replace the contents in place. Both factories return a plain new instance.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.ExhibitorAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Exhibitor;
import edu.elnotor.framework.eventapp.ui.FragResume;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The exhibitors by company, each with its room; a row opens the exhibitor's details.
 */
public class ExhibitorFragment extends Fragment implements BasicFragment {

    private final String TAG = getClass().getSimpleName();
    /**
     * Shared with the adapter and refilled in place by refreshData.
     */
    private final List<Exhibitor> exhibitors = new ArrayList<>();
    private ExhibitorAdapter adapter;

    @Override
    public Fragment newInstance() {
        return new ExhibitorFragment();
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return new ExhibitorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_list_fragment, container, false);
        // The adapter must exist before refreshData, which does nothing without it.
        adapter = new ExhibitorAdapter(getActivity(), exhibitors);
        ((ListView) view.findViewById(R.id.lvDetail)).setAdapter(adapter);
        // The first load goes through the same path as later refreshes.
        refreshData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    @Override
    public void refreshData() {
        // Without a view there is no adapter, so nothing is read.
        if (adapter != null) {
            DatabaseHandler db = new DatabaseHandler(getActivity());
            exhibitors.clear();
            exhibitors.addAll(db.readExhibitors());
            db.close();
            // Sorted by Exhibitor's own natural ordering after every read.
            Collections.sort(exhibitors);
            adapter.notifyDataSetChanged();
        }
    }
}
