/*
 * Lists the event's maps in a RecyclerView, in two groups: maps with direction coordinates and
 * maps with floor plans. Map rows are loaded from the database into maps on attach and on refresh.
 * initMapsList then rebuilds the parallel lists listItemTitles and groupList, and the
 * heading-to-index table mapList, from those rows. The adapter is given these same list objects,
 * so it sees each rebuild after update or notifyDataSetChanged. The adapter lives only as long as
 * the view: it is dropped in onDestroyView and rebuilt in the next onCreateView.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.MapRecyclerAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Map;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment listing the maps with directions and the floor plans.
 */
public class MapFragment extends Fragment implements BasicFragment{


    private static final boolean DEBUG = Settings.debug;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * These lists are shared with the adapter by reference and are cleared and refilled in place
     * rather than replaced.
     */
    private List<String> listItemTitles = new ArrayList<>();
    /**
     * groupList has no initializer; onCreateView creates it before the adapter is built.
     */
    private List<String> groupList;
    private List<Map> maps = new ArrayList<>();
    private HashMap<String, List<Integer>> mapList = new HashMap<>();
    public MapRecyclerAdapter adapter;
    private ListView lvMaps;
    private RecyclerView recyclerView;
    /**
     * Loaded from Settings when first needed; it must hold at least two entries whenever any map
     * exists.
     */
    private List<String> headings;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loads data before the view exists; on the first attach the adapter is still null, so
        // only the load happens.
        getMapData();

        if (adapter != null)
            adapter.update();
    }

    public void updateAdapterData() {

        if (adapter != null)
            adapter.update();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        setupFirebaseAnalytics();
        logEvent();

        View view = inflater.inflate(R.layout.map_fragment, container, false);

            setupRecyclerView(view);
            if (listItemTitles == null)
                listItemTitles = new ArrayList<>();

            if (groupList == null)
                groupList = new ArrayList<>();

            if (maps == null)
                maps = new ArrayList<>();

            if (mapList == null)
                mapList = new HashMap<>();

            // A new adapter is built on the first view creation and after onDestroyView; otherwise
            // the existing one is updated.
            if (adapter == null)
                adapter = new MapRecyclerAdapter(getActivity(), groupList, listItemTitles, mapList, maps);
            else {
                adapter.update();
            }

            recyclerView.setAdapter(adapter);

        // Must run after the adapter is assigned, since initMapsList ends by calling
        // adapter.update().
        initMapsList();

        return view;

    }


    private void setupRecyclerView(final View view) {
        recyclerView = view.findViewById(R.id.maps_recyclerview);
        LinearLayoutManager linearLayoutManager = createLinearLayoutManager();
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private LinearLayoutManager createLinearLayoutManager(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter here makes refreshData do nothing while there is no view.
        adapter = null;
    }


    /**
     * Returns a plain instance with no data; the data arrives when it is attached.
     */
    @Override
    public Fragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void refreshData() {
        if(DEBUG)
            Local.log(TAG, "refreshFragment()");
        // Reloads and regroups only when a view, and so an adapter, exists.
        if (adapter != null) {
            getMapData();
            initMapsList();
            adapter.notifyDataSetChanged();
            if(DEBUG)
                Local.log(TAG, "Adapter refreshed.");
        }
        else {
            if(DEBUG)
                Local.log(TAG, "Adapter is null.");
        }
    }

    public static Fragment newInstanceStatically() {
        return new MapFragment();
    }



    private void initMapsList() {

        // Headings are fetched once and kept; index 0 labels the directions group and index 1 the
        // floor plans group.
        if (this.headings == null || this.headings.size() == 0)
            this.headings = Settings.getMapMenuHeadings();

        // The lists are rebuilt from maps; when maps is empty they stay empty.
        listItemTitles.clear();
        mapList.clear();
        groupList.clear();
        if (maps.size() > 0) {
            List<Integer> ids = new ArrayList<>();
            ids.clear();

            // For maps A with coordinates, B with a floor plan and C with both, the titles become
            // A, C, B, C and the groups h0, h0, h1, h1. mapList then maps h0 to 0, 2 and h1 to 1,
            // 2, so a map with both features appears in each group.
            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).hasCoordinates()) {
                    listItemTitles.add(maps.get(i).getTitle());
                    ids.add(i);
                    groupList.add(headings.get(0));
                }
            }

            // Stores a copy because ids is cleared and reused for the second group.
            mapList.put(this.headings.get(0), new ArrayList<>(ids));

            if (DEBUG)
                Log.d("MapFrag", "Map directions, list size: " + ids.size());


            ids.clear();

            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).hasFloorPlan()) {
                    listItemTitles.add(maps.get(i).getTitle());
                    ids.add(i);
                    groupList.add(headings.get(1));
                }
            }

            mapList.put(this.headings.get(1), new ArrayList<>(ids));

            if (DEBUG)
                Log.d("MapFrag", "Floor plans, list size: " + ids.size());

            ids.clear();

        }

        adapter.update();
    }




    private void getMapData() {
        // Cleared first, so a failed read leaves the list empty rather than holding the previous
        // data.
        maps.clear();
        DatabaseHandler databaseHandler = new DatabaseHandler(getContext());
        try {
            maps.addAll(databaseHandler.readMapsByOrderCol());
        }
        catch (Exception e) {
            if(DEBUG)
                Local.log(TAG, "Loading of map list was unsuccessful.");
        }

        // Reached in both cases, since the exception is caught above.
        databaseHandler.close();
    }

    private void setupFirebaseAnalytics() {
        if(Settings.firebaseLogging && this.getActivity() != null)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());
    }

    private void logEvent() {
        if(Settings.firebaseLogging && this.getActivity() != null)
        mFirebaseAnalytics.setCurrentScreen(this.getActivity(), TAG, TAG);
    }

    /**
     * This variant creates nothing and returns null.
     */
    @Override
    public Fragment newInstance(final List<MenuItem> menuItems) {
        return null;
    }
}
