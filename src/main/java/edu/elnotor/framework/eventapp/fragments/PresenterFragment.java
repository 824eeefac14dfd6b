/*
 * Shows presenters in a list grouped by the first letter of their last name, first name or
 * company, depending on which of three tabs is selected. A search box narrows the list by matching
 * on that same field. Presenters are read from a local SQLite database into presenters. sort
 * rebuilds groupList and names from a given list and then tells the adapter, which was built on
 * these same collections, to update. The selected tab and the search text are static, so they
 * outlive a single view. The database objects are opened on attach and on view creation, and
 * closed in onDestroyView.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.PresenterRecyclerAdapter;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.database.DatabaseHelper;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.PresenterComparable;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PresenterFragment extends Fragment implements BasicFragment {

    // Logging
    private final String TAG = this.getClass().getSimpleName();
    /**
     * These are static final copies of the Settings flags, so they are fixed for the life of the
     * class.
     */
    private static final boolean DEBUG = Settings.debug;
    private static final boolean VERBOSE = Settings.verbose;

    // If true, only keynote presenters are shown
    private boolean isKeynote;

    // Data
    private DatabaseHandler db;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqliteDb;
    /**
     * This list is final and is handed to the adapter, so it is always cleared and refilled in
     * place rather than replaced, keeping the adapter's reference valid.
     */
    private final List<Presenter> presenters = new ArrayList<>();
    /**
     * names maps an initial to the presenters that start with it. groupList holds one initial per
     * grouped presenter, so a letter repeats once for each of its presenters. Both are passed to
     * the adapter by reference and rebuilt in place by sort.
     */
    private HashMap<Character, List<Presenter>> names = new HashMap<>();
    private List<Character> groupList = new ArrayList<>();

    @Override
    public Fragment newInstance() {return new PresenterFragment();}

    /**
     * The keynote flag is written directly onto the new instance's field before it is returned.
     */
    public Fragment newInstance(boolean isKeynote){
        PresenterFragment pf = new PresenterFragment();
        pf.isKeynote = isKeynote;
        return pf;
    }

    private enum Tabs {LAST_NAME, FIRST_NAME, COMPANY}
    /**
     * Being static, the tab is shared by every instance and survives view recreation. It stays
     * null until setupListeners defaults it to LAST_NAME.
     */
    private static Tabs currentTab;
    private TextWatcher textWatcher;
    /**
     * This is static like currentTab, so onResume and refreshData can reapply a search after the
     * view is rebuilt.
     */
    private static String searchText;

    // Views
    private TextView tvLast;
    private TextView tvFirst;
    private TextView tvCompany;
    private AutoCompleteTextView tvSearch;
    private TextView tvCancel;
    /**
     * The adapter is null before the first onCreateView and after onDestroyView. refreshData
     * checks for this, but sort and the listeners assume it is set.
     */
    public PresenterRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    // Firebase Logging
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Returns null instead of building a fragment from menu items.
     */
    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return null;
    }

    @Override
    public void refreshData(){
        if(DEBUG) Local.log(TAG, "refreshFragment()");

        if(adapter != null) {
            updatePresenterData();
            updateFragmentData();
            // An active search filters the refreshed list again.
            if(tvSearch != null && searchText != null && !searchText.trim().equals("")) textWatcher.afterTextChanged(tvSearch.getText());
            adapter.update();
            if(DEBUG) Local.log(TAG, "Adapter refreshed.");
        } else{
            if(DEBUG) Local.log(TAG, "Adapter is null.");
        }
    }

    /**
     * Opens the database objects first, then clears the static search text on every attach, then
     * builds the watcher that setupListeners attaches later.
     */
    private void init(Context context){
        initDatabaseObjects(context);
        initSearchText();
        initWatcher();
    }

    /**
     * Each object is built from the previous one (handler, then helper, then readable database).
     * Each step is skipped when its field is already set, so repeated calls reuse open objects.
     */
    private void initDatabaseObjects(Context context){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "initDatabaseObjects(...)");
        initDatabase(context);
        initDatabaseHelper(context);
        initSqliteDatabase();
    }

    private void initDatabase(Context context){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "initDatabase(...)");
        if(db == null) db = new DatabaseHandler(context);
    }

    private void initDatabaseHelper(Context context){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "initDatabaseHelper(...)");
        if(dbHelper == null){
            if(db != null){
                dbHelper = db.instantiateDbHelper(context);
            }
        }
    }

    private void initSqliteDatabase(){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "initSqliteDatabase()");
        if(sqliteDb == null){
            if(dbHelper != null){
                sqliteDb = dbHelper.getReadableDatabase();
            }
        }
    }

    /**
     * Closes the handler, the helper and the SQLite database in that order, skipping any that are
     * null.
     */
    public void closeDatabaseObjects(){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "closeDatabaseObjects()");
        closeDatabase();
        closeDatabaseHelper();
        closeSqliteDatabase();
        // Closed objects are dropped, so initDatabaseObjects opens new ones.
        db = null;
        dbHelper = null;
        sqliteDb = null;
    }

    private void closeDatabase(){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "closeDatabase()");
        if(db != null) db.close();
    }

    private void closeDatabaseHelper(){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "closeDatabaseHelper()");
        if(dbHelper != null) dbHelper.close();
    }

    private void closeSqliteDatabase(){
        if(VERBOSE) Local.log(getClass().getSimpleName(), "closeSqliteDatabase()");
        if(sqliteDb != null) sqliteDb.close();
    }

    private void initSearchText(){
        searchText = "";
    }

    // Filters the presenters by the search text on the current tab's field
    private void initWatcher(){
        // Only afterTextChanged acts. It filters presenters by the current tab's field and
        // regroups the matches.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                // An empty search first regroups the full list. The loop below then matches every
                // presenter anyway, because contains("") is true, so the result is the whole list
                // grouped again.
                if(searchText.trim().equals(""))
                    sort(currentTab, presenters);


                List<Presenter> temp = new ArrayList<>();
                // The match is a case-insensitive substring test. For example, "an" on LAST_NAME
                // keeps Brandt and Chan but not Lee, giving groups B and C.
                String search = searchText.toLowerCase();

                for(Presenter p : presenters) {
                    switch (currentTab) {
                        case LAST_NAME:
                            if (p.getLastName().toLowerCase().contains(search)) {
                                temp.add(p);
                            }
                            break;
                        case FIRST_NAME:
                            if (p.getFirstName().toLowerCase().contains(search)) {
                                temp.add(p);
                            }
                            break;
                        case COMPANY:
                            if (p.getCompany().toLowerCase().contains(search)) {
                                temp.add(p);
                            }
                            break;
                    }
                }
                // Only names and groupList are rebuilt from the matches. presenters itself is left
                // whole, so clearing the search can restore every presenter.
                sort(currentTab, temp);
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        // getContext is already valid here, so the database opens and presenters load before any
        // view exists. On the first attach the adapter is still null, so no update happens.
        super.onAttach(activity);

        // Initialize database
        init(getContext());

        // Prepare data lists
        updatePresenterData();

        // Refresh adapter
        if(adapter != null) {
            adapter.update();
        }
    }

    // Reads all presenters from the database into presenters (only keynotes if isKeynote)
    private void updatePresenterData(){
        presenters.clear();
        if(!isKeynote){
            try {
                 // When not restricted to keynotes, a read failure is only logged and the list
                 // stays empty.
                 presenters.addAll(db.readPresenters(sqliteDb));
            } catch (Exception e){
                if(DEBUG) Local.log(TAG, "updatePresenterData() -- Could not add presenters.");
            }
        } else{
            List<Presenter> speakers = db.readPresenters(sqliteDb);
            // In keynote mode, the full read is filtered to presenters whose isKeynote is true.
            for(Presenter p : speakers) if(p.isKeynote()) presenters.add(p);
        }
    }

    private void updateFragmentData(){
        sort(currentTab, presenters);
    }

    private void updateRecyclerView(){
        recyclerView.refreshDrawableState();
        adapter.update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setupFirebaseAnalytics must run before logEvent, which uses the analytics instance it
        // sets.
        setupFirebaseAnalytics();
        logEvent();

        // Prepare view
        View view = inflater.inflate(R.layout.presenter_fragment_recycler, container, false);

        // A view created again after onDestroyView reopens the database it closed.
        initDatabaseObjects(getContext());

        // Link components
        setupViewComponents(view, getContext());

        // Sync data to view
        setupSearchBar();
        Collections.sort(groupList);
        // After onDestroyView the adapter is null, so a new one is built on the same groupList,
        // names and presenters that survived in the fragment.
        if(adapter == null) setupAdapter(getContext(), groupList, names, presenters); else adapter.update();
        recyclerView.setAdapter(adapter);

        // Apply listeners
        setupListeners();

        return view;
    }

    private void setupViewComponents(View v, Context context){
        tvLast = v.findViewById(R.id.tv_last_name_presenters);
        tvFirst = v.findViewById(R.id.tv_first_name_presenters);
        tvCompany = v.findViewById(R.id.tv_company_presenters);
        tvSearch = v.findViewById(R.id.search_presenters);
        tvCancel = v.findViewById(R.id.tv_cancel_presenters);

        setupRecyclerView(v, context);
    }

    private void setupRecyclerView(View v, Context context) {
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(context));
    }

    private LinearLayoutManager createLinearLayoutManager(Context context)
    {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        return llm;
    }
    private void setupAdapter(Context context, List<Character> groupList, HashMap<Character, List<Presenter>> names,
                              List<Presenter> presenters) {

        adapter = createNewAdapter(context, groupList, names, presenters);

    }

    private PresenterRecyclerAdapter createNewAdapter(Context context, List<Character> groupList, HashMap<Character, List<Presenter>> names,
                                                      List<Presenter> presenters) {
        return new PresenterRecyclerAdapter(context, groupList, names, presenters);
    }

    private void setupSearchBar(){
        // Listener: shows the cancel button when the search bar is clicked
        tvSearch.setOnClickListener(v -> tvCancel.setVisibility(View.VISIBLE));

        // Sets the keyboard's action label to Settings.search.
        tvSearch.setImeActionLabel(Settings.search, KeyEvent.KEYCODE_ENTER);
        tvSearch.setOnKeyListener((view, keyCode, event) -> {
            // Enter on key down only hides the keyboard and consumes the key. Filtering itself is
            // driven by the text watcher.
            if((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER){
                Utils.hideKeyboard(view); return true;}
            return false;
        });

        // Hide cancel on default
        tvCancel.setVisibility(View.GONE);

        // Set listener: upon press, should cancel search and restore tab results back
        tvCancel.setOnClickListener(v -> {
            tvCancel.setVisibility(View.GONE);
            searchText = "";
            // Clearing the text fires the text watcher, and the next line then regroups the full
            // list by the current tab.
            tvSearch.setText(searchText);
            sort(currentTab, presenters);
            Utils.hideKeyboard(v);
        });
    }

    private void setupListeners(){
        // currentTab is static, so a recreated view keeps the last chosen tab and only the first
        // one defaults to last name.
        if(currentTab == null)
            currentTab = Tabs.LAST_NAME;
        // selectTab groups the data before the watcher is attached below. The first grouping
        // therefore runs once, not through afterTextChanged.
        selectTab(currentTab);
        tvLast.setOnClickListener(v -> {
            // clearSearch empties the box, which fires the watcher under the old tab. selectTab
            // then regroups the full list by the new tab.
            if(currentTab != Tabs.LAST_NAME) { clearSearch(v); selectTab(Tabs.LAST_NAME); }
        });
        tvFirst.setOnClickListener(v -> {
            if(currentTab != Tabs.FIRST_NAME){ clearSearch(v); selectTab(Tabs.FIRST_NAME); }
        });
        tvCompany.setOnClickListener(v -> {
            if(currentTab != Tabs.COMPANY){ clearSearch(v); selectTab(Tabs.COMPANY); }
        });

        tvSearch.addTextChangedListener(textWatcher);
    }

    private void clearSearch(View v){
        // Reset search
        searchText = "";
        tvSearch.setText(searchText);
        tvCancel.setVisibility(View.GONE);

        // Hide keypad
        Utils.hideKeyboard(v);

    }

    // Groups the given presenters by the initial of the selected tab's field
    private void sort(Tabs tab, List<Presenter> presenters){
        // Clear data
        groupList.clear();
        if(names == null) names = new HashMap<>();
        names.clear();

        // Iterate through each presenter
        for(Presenter p : presenters){
            Character initial = '\0';

            // Handle sorting differently depending on tab selected
            switch(tab) {
                case LAST_NAME:
                    // Get first character of last name
                    initial = p.getLastName().toUpperCase().charAt(0);
                    break;
                case FIRST_NAME:
                    // Get first character of first name
                    initial = p.getFirstName().toUpperCase().charAt(0);
                    break;
                case COMPANY:
                    // Get first character of company, or a blank if there is none
                    if(p.getCompany().length() == 0){
                        initial = ' ';
                    } else {
                        initial = p.getCompany().toUpperCase().charAt(0);
                    }
                    break;
                default:
                    initial = p.getLastName().toUpperCase().charAt(0);
            }

            // Only non-blank initials are grouped.
            if (initial != ' ') {
                if (names.keySet().size() != 0) {
                    int j;
                    // Scans the keys for the initial. If the loop ends with j equal to the key
                    // count, no group matched and a new one is made.
                    for (j = 0; j < names.keySet().size(); j++) {
                        // Found matching letter-grouping
                        if (initial.equals(names.keySet().toArray()[j])) {
                            names.get(initial).add(p);
                            // groupList gets an entry on every match too. For example, last names
                            // Baker, Bell and Adams give names {A:[Adams], B:[Baker, Bell]} and
                            // groupList [A, B, B].
                            groupList.add(initial);
                            break;
                        }
                    }
                    // Group wasn't added above, so create new group
                    if (j == names.keySet().size()) {
                        List<Presenter> group = new ArrayList<>();
                        group.add(p);
                        names.put(initial, group);
                        groupList.add(initial);
                    }
                } else {
                    List<Presenter> grouping = new ArrayList<>();
                    grouping.add(p);
                    names.put(initial, grouping);
                    groupList.add(initial);
                }
            }

            // Sort groups
            for (Character letter : names.keySet()) {
                // Each group is ordered by the comparator chosen from currentTab's name. Callers
                // pass currentTab or set it to the tab first, so the comparator matches the
                // grouping field.
                Collections.sort(names.get(letter), PresenterComparable.getComparator(currentTab.name()));
            }
        }
        // Sort list of group
        Collections.sort(groupList);

        // Notify adapter of change
        adapter.update();
    }

    /**
     * Highlights the chosen tab with an orange background and white text, restyles the other two,
     * records the choice in currentTab, then regroups the full list by it. This needs an attached
     * activity for its resources.
     */
    private void selectTab(Tabs select) {
        currentTab = select;
        Resources resources = getActivity().getResources();


        switch(select){
            case LAST_NAME:
                tvLast.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_left_orange));
                tvFirst.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_middle_white));
                tvCompany.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_right_white));
                tvLast.setTextColor(resources.getColor(R.color.white));
                tvFirst.setTextColor(resources.getColor(R.color.tab_color));
                tvCompany.setTextColor(resources.getColor(R.color.tab_color));
                break;
            case FIRST_NAME:
                tvLast.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_left_white));
                tvFirst.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_middle_orange));
                tvCompany.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_right_white));
                tvLast.setTextColor(resources.getColor(R.color.tab_color));
                tvFirst.setTextColor(resources.getColor(R.color.white));
                tvCompany.setTextColor(resources.getColor(R.color.tab_color));
                break;
            case COMPANY:
                tvLast.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_left_white));
                tvFirst.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_middle_white));
                tvCompany.setBackgroundDrawable(resources.getDrawable(R.drawable.tab_right_orange));
                tvLast.setTextColor(resources.getColor(R.color.tab_color));
                tvFirst.setTextColor(resources.getColor(R.color.tab_color));
                tvCompany.setTextColor(resources.getColor(R.color.white));
                break;
            default:
                selectTab(Tabs.LAST_NAME);
                break;
        }
        // Update view
        sort(select, presenters);
    }

    @Override
    public void onResume() {

        super.onResume();
        if(Settings.debug)Log.d(TAG,"onResume()");
        // Apply appropriate colors to view
        FragResume.execute(getView(), getActivity(), TAG, TAG);
        // Keep search text changes
        if(tvSearch != null && searchText != null) {
            // Setting the text fires the attached watcher, which reapplies the saved search to the
            // rebuilt view. The cursor is then moved to the end.
            tvSearch.setText(searchText);
            tvSearch.setSelection(tvSearch.getText().length());
            // The cancel button is shown only when a search is active.
            if(!searchText.equals("")&&(tvCancel!=null)) {
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(DEBUG) Local.log(getClass().getSimpleName(), "Pausing Presenter fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The database closes with the view and is reopened in onCreateView. Views and the adapter
        // are dropped, but presenters, names and groupList are kept.
        closeDatabaseObjects();
        tvLast = null;
        tvFirst = null;
        tvCompany = null;
        tvCancel = null;
        tvSearch = null;
        adapter = null;
        recyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupFirebaseAnalytics(){
        // The analytics instance is created only when Firebase logging is enabled and an activity
        // is attached. logEvent checks the same conditions before using it.
        if(Settings.firebaseLogging) {
            if (getActivity() != null)
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            else return;
        }
    }

    private void logEvent(){
        if(Settings.firebaseLogging) {
            if (getActivity() == null)
                return;
            else
                mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
