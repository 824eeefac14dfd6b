/*
 * Shows the news items stored in the local database as a sorted list. onAttach loads and sorts
 * newsList from the database, onCreateView builds a list view and a new adapter over that list,
 * and refreshData reloads the list and hands it to the adapter. Both the adapter and the list view
 * are cleared in onDestroyView, so a refresh only has effect while a view exists.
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
import edu.elnotor.framework.eventapp.adapters.NewsAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.News;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NewsFragment. Displays the news list read from the database.
 */
public class NewsFragment extends Fragment implements BasicFragment {
    /* Member variables. */
    private final String TAG = getClass().getSimpleName();
    private ListView lv;
    private NewsAdapter adapter;
    private List<News> newsList = new ArrayList<>();
    /**
     * Not final, but set only once when the class loads, from Settings.debug.
     */
    private static boolean DEBUG = Settings.debug;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * newInstance
     */
    @Override
    public Fragment newInstance() {
        return new NewsFragment();
    }

    /**
     * onAttach
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Runs before onCreateView, so the adapter is built on loaded data; lv is null before the
        // first view and after onDestroyView, so enableListView only acts if a view is present.
        updateNews();
        enableListView();
    }

    /**
     * onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupFirebaseAnalytics();
        logEvent();
        View newsView = inflater.inflate(R.layout.news_fragment, container, false);
        lv = newsView.findViewById(R.id.lvNews);
        // Sorting uses the natural order of News and repeats the sort from updateNews, so the
        // adapter gets ordered rows.
        Collections.sort(newsList);
        adapter = new NewsAdapter(getActivity(), newsList);
        lv.setAdapter(adapter);
        if (newsList == null) {
            lv.setEnabled(false);
        }
        return newsView;
    }

    /**
     * onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    /**
     * onDestroyView
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes refreshData a no-op until the next onCreateView builds a new
        // one.
        this.adapter = null;
        this.lv = null;
    }

    /* Other methods. */

    /**
     * refreshData. Refresh News Fragment.
     */
    @Override
    public void refreshData() {
        if (DEBUG) Local.log(TAG, "refreshFragment()");
        if(adapter != null) {
            updateNews();
            updateAdapterData();
            if (DEBUG) Local.log(TAG, "Adapter refreshed.");
        } else {
            if (DEBUG) Local.log(TAG, "Adapter is null.");
        }
    }

    /**
     * Updates the news list.
     */
    private void updateNews() {
        DatabaseHandler db = new DatabaseHandler(getContext());
        // The list is emptied before the read, so if readNews throws, the error is only logged and
        // the fragment shows an empty list rather than stale items.
        newsList.clear();
        try {
            newsList.addAll(db.readNews());
        } catch (Exception e) {
            if (DEBUG) Local.log(TAG, "News update failed.");
        }
        db.close();
        // Sorting after every reload keeps the order for refreshData too, which does not pass
        // through onCreateView.
        Collections.sort(newsList);
    }

    /**
     * updateAdapterData
     */
    private void updateAdapterData() {
        // The same newsList object is passed in again after being refilled in place, then the
        // adapter is asked to update its rows.
        adapter.setNewsList(newsList);
        adapter.update();
    }

    /**
     * enableListView
     */
    private void enableListView() {
        if(newsList != null && newsList.size() > 0 && lv != null) {
            lv.setEnabled(true);
        }
    }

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

    /**
     * newInstance
     */
    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return null;
    }
}
