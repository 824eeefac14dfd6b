package edu.elnotor.framework.eventapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.adapters.MoreAdapter;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MoreFragment. Displays the list of "more" menu items.
 */
public class MoreFragment extends Fragment implements BasicFragment {
    /* Member Variables. */
    static List<MenuItem> moreMenuList = new ArrayList<>();
    private final String TAG = getClass().getSimpleName();
    /**
     * Each instance has its own adapter, built with its activity; it outlives each view.
     */
    MoreAdapter adapter;
    private ListView listView;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Debugging.
     */
    private static final boolean DEBUG = Settings.debug;

    /* Constructors. */

    /**
     * Instantiates this object.
     */
    public MoreFragment() {
    }

    /**
     * Instantiates this object.
     *
     * @param moreMenuList the shared menu list to use
     */
    public MoreFragment(List<MenuItem> moreMenuList) {
        if (DEBUG) Local.log(TAG, "MoreFragment(List<MenuItem> moreMenuList)");
        // Assigns the static field, so every instance now uses the caller's list, and later
        // setMenuItems calls clear and refill that caller's list.
        this.moreMenuList = moreMenuList;
    }

    /**
     * Instantiates this object.
     */
    @Override
    public Fragment newInstance() {
        if (DEBUG) Local.log(TAG, "newInstance()");
        // The static list is non-null unless null was passed to the constructor. Passing it back
        // to newInstance(List) leaves its contents unchanged because setMenuItems copies before
        // clearing.
        if(moreMenuList != null) {
            return newInstance(moreMenuList);
        }
        return new MoreFragment();
    }

    /**
     * Instantiates this object.
     *
     * @param moreMenuList the menu items to show
     */
    @Override
    public Fragment newInstance(List<MenuItem> moreMenuList) {
        if (DEBUG) Local.log(TAG, "newInstance(List<MenuItem> items)");
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setMenuItems(moreMenuList);
        return moreFragment;
    }

    /**
     * newInstanceStatically
     *
     * @param moreMenuList the menu items to show
     */
    public static MoreFragment newInstanceStatically(List<MenuItem> moreMenuList) {
        if (DEBUG) Local.log("MoreFragment", "newInstanceStatically(...)");
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setMenuItems(moreMenuList);
        return moreFragment;
    }

    /**
     * Sets the menu items.
     *
     * @param menuItems the new menu items
     */
    public void setMenuItems(List<MenuItem> menuItems) {
        // Copy first: the given list may be the shared list itself.
        List<MenuItem> newItems = new ArrayList<>(menuItems);
        // The list is cleared and refilled in place, never reassigned, so every holder of the
        // shared list reference sees the new items.
        moreMenuList.clear();
        moreMenuList.addAll(newItems);
    }

    /**
     * Gets the menu items.
     */
    public List<MenuItem> getMenuItems() {
        // Returns the shared list itself, not a copy; changes made through it affect every
        // instance.
        return moreMenuList;
    }

    /* Override BasicFragment methods. */

    /**
     * refreshData. Refresh More Fragment.
     */
    @Override
    public void refreshData() {
        if (DEBUG) Local.log(TAG, "refreshFragment()");
        // The adapter exists only after the first onCreateView; until then a refresh does nothing,
        // not even reloading the list.
        if(adapter != null) {
            updateFragmentData();
            updateAdapterData();
            if (DEBUG) Local.log(TAG, "Adapter refreshed.");
        } else {
            if (DEBUG) Local.log(TAG, "Adapter is null.");
        }
    }

    /**
     * updateFragmentData.
     */
    private void updateFragmentData() {
        // getContext() must be a MainAppActivity. Another activity throws ClassCastException, and
        // a detached fragment's null context throws NullPointerException.
        setMenuItems(getUpdatedMenuActions(getContext(), Settings.getMoreMenuItems(), Settings.getMoreMenuResIdList()));
    }

    /**
     * updateAdapterData
     */
    private void updateAdapterData() {
        adapter.setMenuItems(this.getMenuItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * getUpdatedMenuActions
     */
    protected List<MenuItem> getUpdatedMenuActions(Context context, List<String> menuTitles, List<Integer> menuIconResIds) {
        if (DEBUG) Local.log(TAG, "getUpdatedMenuActions(...)");
        // The context is cast without a check, as in updateFragmentData.
        MainAppActivity mainAppActivity = (MainAppActivity)context;
        mainAppActivity.setupMenuActions(Settings.getMoreMenuItems(), Settings.getMoreMenuResIdList());
        return mainAppActivity.getMenuActions().getMoreItems();
    }

    /**
     * onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) Local.log(TAG, "onCreateView(...)");
        // Must run before logEvent, which uses mFirebaseAnalytics under the same condition.
        setupFirebaseAnalytics();
        logEvent();
        View moreView = inflater.inflate(R.layout.more_fragment, null);
        setupListView(moreView);
        // Passes the static list, which the adapter receives only the first time it is built.
        setupAdapter(moreView.getContext(), moreMenuList);
        setListViewAdapter(adapter);
        return moreView;
    }

    /**
     * onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Settings.debug) { Log.d(TAG, "onResume()"); }
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    /* Private methods. */

    /**
     * Adds menu items to the list.
     *
     * @param menuItems the items to add
     */
    private void addMoreMenuList(List<MenuItem> menuItems) {
        if (DEBUG) Local.log(TAG, "addMoreMenuList(List<MenuItem> menuItems)");
        // Appends without clearing, so items already present are duplicated.
        moreMenuList.addAll(menuItems);
    }

    /**
     * showActionBar.
     */
    private void showActionBar(Context context) {
        // Any failure to show the toolbar is swallowed and is only logged when debugging.
        try {
            ToolbarManager.show(context);
        } catch (Exception e) {
            if (DEBUG) Local.log(TAG, e.toString());
        }
    }

    /**
     * setupListView.
     */
    private void setupListView(View moreView) {
        listView = moreView.findViewById(R.id.lvMore);
    }

    /**
     * setupAdapter
     */
    private void setupAdapter(Context context, List<MenuItem> moreMenuList) {
        // Built once per instance; its later views reuse it, holding the first view's context and
        // the shared list reference.
        if (adapter == null) {
            adapter = new MoreAdapter(moreMenuList, context);
        }
    }

    /**
     * setListViewAdapter
     */
    private void setListViewAdapter(MoreAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * clearList.
     */
    private void clearList() {
        moreMenuList.clear();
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
            // mFirebaseAnalytics is set only by setupFirebaseAnalytics, which must have run first
            // under the same condition.
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
