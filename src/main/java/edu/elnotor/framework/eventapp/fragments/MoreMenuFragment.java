/*
 * Shows the more menu as a list whose rows come from the local database. Each attach to an
 * activity reloads the moreMenu list from the database. onCreateView wraps that same list in a new
 * adapter for the new list view. refreshData reloads the list again and pushes it to the adapter.
 * The list view field exists only between onCreateView and onDestroyView, while the adapter stays
 * until the next view replaces it.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.MoreMenuAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenuItem;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * MoreMenuFragment.
 *
 * Displays the more menu items read from the database.
 */
public class MoreMenuFragment extends Fragment implements BasicFragment {
    private final String TAG = getClass().getSimpleName();
    private FirebaseAnalytics mFirebaseAnalytics;
    ListView lv;
    List<MoreMenuItem> moreMenu = new ArrayList<>();
    MoreMenuAdapter adapter;
    /**
     * Read once when the class loads, so later changes to Settings.debug are not seen here.
     */
    private static final boolean DEBUG = Settings.debug;

    /* Constructor. */

    public static MoreMenuFragment newInstanceStatically() {
        return new MoreMenuFragment();
    }

    public static MoreMenuFragment newInstanceStatically(MoreMenuItem menuItem) {
        return new MoreMenuFragment();
    }

    /**
     * @param menuItems the menu list to use
     */
    public static MoreMenuFragment newInstanceStatically(List<MoreMenuItem> menuItems) {
        MoreMenuFragment instance = new MoreMenuFragment();
        // The caller's list is kept as the field itself, so each later database read clears and
        // refills that same list; a null list skips the database reads and leaves the list view
        // disabled in onCreateView.
        instance.moreMenu = menuItems;
        return instance;
    }

    @Override
    public Fragment newInstance() {
        return new MoreMenuFragment();
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return null;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Loading here, before onCreateView runs, fills the list that the adapter will be built
        // on.
        buildMoreMenu();
        enableListViewOnAttach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupFirebaseAnalytics();
        logEvent();
        // Passing false lets the fragment manager add the inflated view to the container itself.
        View moreMenuView = inflater.inflate(R.layout.moremenu_fragment, container, false);
        setupListView(moreMenuView);
        // A fresh adapter is built for every new view and is given the moreMenu field's reference.
        setupAdapter(getActivity(), moreMenu);
        setAdapter();
        enableListView();
        return moreMenuView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the list view is dropped; the adapter stays, so refreshData still reloads data
        // while no view exists.
        this.lv = null;
    }

    /* Other methods. */

    /**
     * refreshData. Refresh MoreMenu Fragment.
     */
    @Override
    public void refreshData() {
        if (DEBUG) Local.log(TAG, "refreshFragment()");
        // The adapter is null until the first onCreateView, so a refresh before that leaves the
        // list untouched.
        if(adapter != null) {
            buildMoreMenu();
            updateAdapterData();
            if (DEBUG) Local.log(TAG, "Adapter refreshed.");
        } else {
            if (DEBUG) Local.log(TAG, "Adapter is null.");
        }
    }

    /**
     *  Setup more menu list.
     */
    private void buildMoreMenu() {
        if(moreMenu != null) {
            DatabaseHandler db = new DatabaseHandler(getContext());
            // Cleared in place rather than replaced, so the list object handed to the adapter
            // stays the same one; for example, three stored rows yield exactly three entries after
            // every call, never accumulating across reloads.
            moreMenu.clear();
            List<MoreMenuItem> list = db.readMoreMenuItems();
            for (int index = 0; index < list.size(); index++) {
                moreMenu.add(list.get(index));
            }
            db.close();
        }
    }

    /**
     * updateAdapterData
     */
    private void updateAdapterData() {
        adapter.setMenuItemList(moreMenu);
        adapter.notifyDataSetChanged();
    }

    /**
     * setupListView.
     */
    private void setupListView(View view) {
        lv = view.findViewById(R.id.lvMoreMenu);
    }

    /**
     * setupAdapter.
     *
     * @param moreMenu the menu items to show
     */
    private void setupAdapter(Activity activity, List<MoreMenuItem> moreMenu) {
        adapter = new MoreMenuAdapter(getActivity(), moreMenu);
    }

    /**
     * setAdapter.
     */
    private void setAdapter() {
        lv.setAdapter(adapter);
    }

    private void enableListView() {
        if(moreMenu == null){
            lv.setEnabled(false);
        }
    }

    /**
     * enableListViewOnAttach
     */
    private void enableListViewOnAttach() {
        if(moreMenu != null && moreMenu.size() > 0 && lv != null) {
            lv.setEnabled(true);
        }
    }

    /**
     * setupFirebaseAnalytics
     */
    private void setupFirebaseAnalytics() {
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    private void logEvent() {
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
