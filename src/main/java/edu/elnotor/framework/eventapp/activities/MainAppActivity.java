/*
 * Hosts the event app's fragment container, toolbar and bottom navigation, and runs its startup.
 * init checks the app version and database health, creates the data fetcher, starts the splash
 * screen and shows a progress dialog. The fetcher's first callback then builds the navigation menu
 * and the default fragment. The startup flag splits the activity's life into two phases: while it
 * is true, fetchData and refreshCurrentFragment do nothing, and after the first fetch, resumes
 * refetch data and refresh the visible fragment. The activity stores itself in the static context
 * field, and the static helpers reach it through that field, so setContext must run before any of
 * them.
 */
package edu.elnotor.framework.eventapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import edu.elnotor.framework.eventapp.EventApplication;
import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.database.DatabaseHealth;
import edu.elnotor.framework.eventapp.fragments.DetailSponsorFragment;
import edu.elnotor.framework.eventapp.http.AsyncResponse;
import edu.elnotor.framework.eventapp.http.DataFetcher;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.notifications.NotificationHandlerActivity;
import edu.elnotor.framework.eventapp.notifications.SessionsReminderNotificationSystem;
import edu.elnotor.framework.eventapp.ui.BottomNavigationViewMod;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.EventAppSettings;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.IntentManager;
import edu.elnotor.framework.eventapp.utils.MenuActions;
import edu.elnotor.framework.eventapp.utils.ProgressDialog;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.TlsInstaller;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;
import edu.elnotor.framework.eventapp.utils.VersionControl;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate only handles a deep link; the startup sequence lives in init from MainAppInterface.
 */
public class MainAppActivity extends AppCompatActivity implements MainAppInterface {

    /**
     * True until the first fetch callback has built the user interface; it gates the one-time
     * setupUserInterface call, fetchData and refreshCurrentFragment.
     */
    private boolean startup = true;
    /**
     * Combined with startup in onResume: resumes before the first fetch finishes leave it true,
     * the first resume after that flips it to false without fetching, and every later resume
     * refetches.
     */
    private boolean firstResume = true;
    /**
     * Cleared in onPause and onStop and set again in onResume; onBackPressed checks it to defer
     * navigation while the activity is not in front.
     */
    private boolean isForeground = true;
    /**
     * Set by goToPreviousFragmentOnResume; onResume clears it and replays the back press.
     */
    private boolean previousFragOnResume = false;
    /**
     * Set by setRestartScheduleFragment; the schedule fragment is replaced on resume only if
     * scheduleIsLastFrag was also set, meaning schedule was on top when the restart was requested.
     */
    private boolean restartScheduleFrag = false;
    /**
     * Same pattern as the schedule flags, for the welcome fragment.
     */
    private boolean restartWelcomeFrag = false;
    private boolean scheduleIsLastFrag = false;
    private boolean welcomeIsLastFrag = false;
    /**
     * Overwritten from Settings.debug in init, so log calls made before that line use the value
     * already held by this static field.
     */
    public static boolean debug = false;
    /**
     * Holds this activity once setContext runs; getMainAppActivity and
     * getFragmentManagerStatically cast it back, so it must refer to a MainAppActivity.
     */
    public static Context context;

    private DataFetcher dataFetcher;
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;
    private Toolbar toolbar;
    public BottomNavigationView navView;
    /**
     * Bottom navigation labels in menu order; selectBottomNavItem(String) uses a label's index
     * here as the menu item position.
     */
    private ArrayList<String> menuLabels;
    /**
     * Static, so one dialog is shared across instances; showProgressDialog recreates it when the
     * owner is another activity.
     */
    private static ProgressDialog progressDialog;
    private BottomNavigationView bottomNavigationView;
    private EventAppSettings settings;
    private SessionsReminderNotificationSystem nf;
    private MenuActions menuActions;

    public MainAppActivity() {
        // The framework creates activities through the no-argument constructor, so this default
        // gives an empty settings setup.
        settings = new EventAppSettings() { @Override public void setup() { } };
    }

    /**
     * Runs only when a subclass calls it, resetting the menu items before the subclass settings'
     * setup fills them.
     */
    public MainAppActivity(EventAppSettings settings) {
        this.settings = settings;
        Settings.resetMenuItems();
        settings.setup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(debug) log("onCreate(...)");
        // getData is null unless the launching intent carried a URI.
        openDeepLink(getIntent().getData());
    }

    private void openDeepLink(Uri data) {
        if (data != null)
        {
            String path = data.getPath();
            log("path: " + path);
            if (path != null) {
                // Any non-null path opens the notification handler; the path itself is only logged
                // and not passed on.
                Intent i = new Intent(this, NotificationHandlerActivity.class);
                startActivity(i);
            }
        } else {
            log("deep path: getIntent().getData() returns a null object");
        }
    }

    @Override
    public void init() {
        if(debug) log("init(...)");
        // Logging in this method before this line still uses the previous debug value.
        debug = Settings.debug;
        // Run before manageVersion because database clearing there is skipped on a first run.
        boolean isFirstRun = manageFirstRun(Settings.version);
        manageVersion(Settings.version, Settings.isClearCacheOnUpdate(), Settings.isClearDatabaseOnUpdate(), isFirstRun);
        // TLS, analytics and push setup run before the layout is inflated.
        installTls12(this);
        setFirebaseAnalytics(this);
        setFirebasePushNotifications(Settings.isFirebasePushNotificationOn(), Settings.getSubscribedMessagingChannel(),Settings.newsSubscriptionMessage,Settings.newsSubscriptionErrorMessage);
        setContentView(R.layout.activity_event_app);
        // Must precede checkDataHealth, setupDataFetcher and the static helpers, which all read
        // the static context.
        setContext(this);
        // The database is initialized before its health is checked.
        setupPersistence();
        checkDataHealth(isFirstRun);
        // The listener is only created here; setupUserInterface registers it later, after the
        // first fetch.
        setupBackStackChangedListener();
        setupToolbar();
        // Starts the first fetch; its callback builds the UI.
        setupDataFetcher(Settings.baseUrl, Settings.configUrl,Settings.getAuthToken());
        // A no-op during this call, because startup is still true.
        fetchData(Settings.baseUrl, Settings.configUrl,Settings.getAuthToken());
        displaySplash(this);
        showProgressDialog();
        // Done after the fetch is started; the notification channel is created by Utils only on
        // the first start.
        createScheduleReminderChannel();
        setToDisplayReminderDialog();
    }


    private void createScheduleReminderChannel(){
        Utils.createNotificationChannelOnFirstStart(this);
    }

    private void setToDisplayReminderDialog(){
        SharedPreferences sharedPref = Utils.getSharedPref(this);
        // Defaults to true, so the block runs once per install; afterwards the stored false keeps
        // it from running again.
        boolean reminderDisplayFirstRun = sharedPref.getBoolean("REMINDER_DISPLAY_FIRST_RUN",true);
        if(reminderDisplayFirstRun){
            SharedPreferences.Editor editor = sharedPref.edit();
            // Marks the event reminder dialog to be shown; the same editor then stores the
            // first-run flag and commits.
            editor.putBoolean("displayEventReminderDialog",true).apply();
            editor.putBoolean("REMINDER_DISPLAY_FIRST_RUN",false).commit();
        }
    }

    private boolean manageFirstRun(String version) {
        return VersionControl.setupFirstRun(this, version);
    }

    private void manageVersion(String version, boolean isClearCacheOnUpdate, boolean isClearDatabaseOnUpdate, boolean isFirstRun) {
        if(debug) log("manageVersion()");
        if(debug) log("manageVersion() -- version: " + version);
        if(debug) log("manageVersion() -- clearOldCache: " + isClearCacheOnUpdate);
        if(debug) log("manageVersion() -- clearDatabase: " + isClearDatabaseOnUpdate);
        // The stored version is updated before the comparisons below, which both read it through
        // VersionControl.
        VersionControl.updateVersionAsNeeded(this, version);
        if(isClearCacheOnUpdate) {
            // Cache clearing keys on isDifferentVersion, database clearing below on not
            // isSameVersion; both checks are kept as written.
            if(VersionControl.isDifferentVersion(this)) {
                if (debug) log("manageVersion() -- clearing cache... ");
                VersionControl.clearCachedData(this);
            }
        }
        if(isClearDatabaseOnUpdate) {
            // Skipped on a first run, so a fresh install keeps the database that setupPersistence
            // creates later.
            if(!VersionControl.isSameVersion(this) && !isFirstRun) {
                if (debug) log("manageVersion() -- clearing database... ");
                VersionControl.clearDatabase(this);
            }
        }
    }

    private void checkDataHealth(boolean isFirstRun) {
        // A first run has no earlier data to check.
        if(!isFirstRun) {
            final DatabaseHealth databaseHealth = new DatabaseHealth(context);
            int status = databaseHealth.status();
            Local.log("MainAppActivity", "checkDataHealth() - health status: " + status);
            // Status 0 keeps the database but resets the stored data version to "0.0".
            if(status == 0)
            {
                Local.log("MainAppActivity", "checkDataHealth() - isHealthy: false");
                Local.log("MainAppActivity", "checkDataHealth() - data version (before): " + Utils.getSharedPref(context).getString("dataVersionNumber", "NULL"));
                Utils.getEditor(context).putString("dataVersionNumber", "0.0").commit();
                Local.log("MainAppActivity", "checkDataHealth() - data version (after): " + Utils.getSharedPref(context).getString("dataVersionNumber", "NULL"));
            }
            // Statuses -1 and -2 wipe and rebuild the database; any other status changes nothing.
            if(status == -1 || status == -2)
            {
                reinitializePersistence();
            }
            // Closed on every path after the status is read.
            databaseHealth.close();
        }
    }

    private void installTls12(Context context) {
        TlsInstaller.installTls12(context);
    }

    private void setFirebaseAnalytics(Activity activity) {
        Analytics.initFirebaseAnalytics(activity);
    }

    private void setFirebasePushNotifications(boolean isFirebasePushNotificationOn, String subscribedMessagingChannel, String newsSubscriptionMessage,String newsSubscriptionErrorMessage) {
        EventApplication.setFirebasePushNotification(isFirebasePushNotificationOn, subscribedMessagingChannel,newsSubscriptionMessage,newsSubscriptionErrorMessage);
    }

    /**
     * The splash runs as its own activity on top of this one while the first fetch is under way.
     */
    protected void displaySplash(Context context) {
        if(debug) log("displaySplash(...)");
        Intent i = new Intent(context, SplashActivity.class);
        startActivity(i);
    }

    protected void setContext(Context context) {
        if(debug) log("setContext(...)");
        MainAppActivity.context = context;
    }

    protected void createBottomNavigationMenu(ArrayList<String> bottomNavMenuItems) {
        if(debug) log("createBottomNavigationMenu(...)");
        menuLabels = bottomNavMenuItems;
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        int i = 0;
        for(String item : bottomNavMenuItems) {
            // Adding stops at MAX_BOTTOM_NAV_SIZE, counting both items added here and items
            // already in the menu.
            if(i < Constants.MAX_BOTTOM_NAV_SIZE && menu.size() < Constants.MAX_BOTTOM_NAV_SIZE) {
                // The item is located by its position in Settings.navMenuItems, not in the bottom
                // list; a label missing there gives -1.
                FragManager.setMenuItem(Settings.navMenuItems.indexOf(item), menu);
                i++;
            } else {
                break;
            }
        }
    }

    public void setupMenuActions(List<String> moreMenuItems, List<Integer> moreMenuResIdList) {
        if(debug) log("setupMenuActions(...)");
        menuActions = new MenuActions(context, moreMenuItems, moreMenuResIdList);
    }

    protected void setupToolbar() {
        if(debug) log("setupToolbar()");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null after setSupportActionBar; the title is hidden because
        // setHeading writes a custom toolbar_title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // navView and bottomNavigationView both look up the same bottom_navigation view.
        navView = findViewById(R.id.bottom_navigation);
    }

    private void setupPersistence() {
        if(debug) log("setupPersistence()");
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        databaseHandler.initializeDatabase();
        databaseHandler.close();
    }

    private void reinitializePersistence() {
        if(debug) log("reinitializePersistence()");
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        // The database is cleared through VersionControl first, then rebuilt by the handler.
        VersionControl.clearDatabase(context);
        databaseHandler.reinitializeDatabase();
        databaseHandler.close();
    }

    protected void setupDataFetcher(String baseUrl, String configUrl, String authToken) {
        if(debug) log("setupDataFetcher(...)");
        // The fetcher is built once here; fetchData later replaces it with a new one per refresh.
        if(dataFetcher == null) {
            dataFetcher = new DataFetcher(context, baseUrl, configUrl, authToken, new AsyncResponse() {
                @Override
                public void processFinish(boolean success) {
                    if(debug) log("setupDataFetcher(...):processFinish");
                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                    if(!success) {
                        Utils.showNetworkConnectionError(context);
                        Utils.setConnectionStatus(context, false);
                    } else if(!databaseHandler.hasConfig()) {
                        Utils.showDatabaseError(context);
                    } else {
                        Utils.setConnectionStatus(context, true);
                    }
                    dismissProgressDialog();
                    databaseHandler.close();
                    // On the first callback, success or failure, the UI is built; clearing startup
                    // afterwards enables fetchData and refreshCurrentFragment.
                    if(startup) {
                        setupUserInterface();
                        startup = false;
                    }
                }

                @Override public void processFinish(String output) { }

                @Override public void processFinish(String output, String type) {
                }
            });
        }
        // The settings choose between the network-library request for "CONFIG" and the fetcher's
        // plain execute.
        if(Settings.isUseNetworkLibrary()) {
            dataFetcher.executeAsync("CONFIG");
        } else {
            dataFetcher.execute();
        }
    }

    protected void setupUserInterface() {
        if(debug) log("setupUserInterface()");
        // Menu actions and the bottom menu must exist before the navigation listener and default
        // fragment, since selection reads menuLabels.
        setupMenuActions(Settings.getMoreMenuItems(), Settings.getMoreMenuResIdList());
        createBottomNavigationMenu(Settings.bottomNavMenuItems);
        setupNavigationListener(Settings.navMenuItems);
        setDefaultFragment(Settings.defaultFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Registered only after the default fragment is added.
        fragmentManager.addOnBackStackChangedListener(backStackChangedListener);
    }

    public void setDefaultFragment(String defaultFragment) {
        if(debug) log("setDefaultFragment(...)");
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.SHARED_PREF_NAME, Constants.SHARED_PREF_MODE);
        // A fragment name stored under "defaultFragKey" overrides the argument and is removed, so
        // it applies to one startup.
        String sharedDefaultFragment = sharedPreferences.getString("defaultFragKey", null);
        if(sharedDefaultFragment != null) {
            clearDefaultFragPref();
            defaultFragment = sharedDefaultFragment;
        }
        // A fragment is added only to an empty back stack; otherwise the existing top fragment
        // stays and only its nav item is reselected.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Fragment fragment = FragManager.getFragmentInstance(defaultFragment);
            // The fragment's name is used as both its tag and its back stack entry name, which the
            // FragManager helpers look up by name.
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment, defaultFragment).addToBackStack(defaultFragment).commitAllowingStateLoss();
            setHeading(defaultFragment);
            setSelectedNavMenuItem(defaultFragment);
        } else {
            FragManager.setSelectedNavItem(MainAppActivity.getAppContext(), FragManager.getCurrentFragmentName(MainAppActivity.getAppContext()));
        }
    }

    private void clearDefaultFragPref() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.SHARED_PREF_NAME, Constants.SHARED_PREF_MODE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("defaultFragKey").commit();
    }

    public void setFragment(String fragmentName) {
        if(debug) log("setFragment(...)");
        // The count is never negative, so a fragment is always added on top of the stack.
        if(getSupportFragmentManager().getBackStackEntryCount() >= 0) {
            Fragment fragment = FragManager.getFragmentInstance(fragmentName);
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment, fragmentName).addToBackStack(fragmentName).commitAllowingStateLoss();
            setHeading(fragmentName);
            // The nav item selected is that of Settings.defaultFragment, not fragmentName;
            // changeToNewsFragment sets the default first so the two match.
            setSelectedNavMenuItem(Settings.defaultFragment);
        }
    }

    /**
     * Static counterpart of setFragment, reaching the fragment manager through the static context;
     * here the nav item of fragmentName itself is selected.
     */
    private static void setFragmentStatically(String fragmentName) {
        FragmentManager fragmentManager = MainAppActivity.getFragmentManagerStatically();
        if(fragmentManager != null) {
            Fragment fragment = FragManager.getFragmentInstance(fragmentName);
            fragmentManager.beginTransaction().add(R.id.frame, fragment, fragmentName).addToBackStack(fragmentName).commitAllowingStateLoss();
            setHeadingStatically(fragmentName);
            selectNavMenuItem(fragmentName);
        }
    }

    protected void selectFirstNavMenuItem() {
        if(debug) log("selectFirstNavMenuItem()");
        navView.getMenu().getItem(0).setChecked(true);
    }

    protected void setSelectedNavMenuItem(String defaultFragment) {
        if(debug) log("setSelectedNavMenuItem(String fragmentName)");
        selectBottomNavItem(defaultFragment);
    }

    protected static void selectNavMenuItem(String fragmentName) {
        if(debug) Log.d("MainAppActivity","selectNavMenuItemfragmentName: " + fragmentName);
        // Goes through the static context, so a MainAppActivity must have been stored there.
        MainAppActivity.getMainAppActivity().selectBottomNavItem(fragmentName);
    }

    protected void setupNavigationListener(ArrayList<String> navMenuItems) {
        if(debug) log("setupNavigation(...)");
        // The listener receives the full nav item list and the static context.
        navView.setOnNavigationItemSelectedListener(BottomNavigationViewMod.getListener(MainAppActivity.getAppContext(), navMenuItems));
    }

    public void setToolbarTitle(String title) {
        if(debug) log("setToolbarTitle(...)");
        ToolbarManager.setTitle(this, title);
    }

    private void setToolbarTitle(Context context, String title) {
        if(debug) log("setToolbarTitle(...)");
        ToolbarManager.setTitle(context, title);
    }

    private void setupBackStackChangedListener() {
        if(debug) log("setupBackStackChangedListener()");
        backStackChangedListener = FragManager.getBackStackChangedListener(MainAppActivity.getAppContext());
    }

    public void setHeading(String fragmentName) {
        if(debug) log("setHeading(...)");
        if(toolbar == null) {
            // Lets the heading be set before setupToolbar has run.
            defineToolbar();
        }
        try{
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            textView.setText(fragmentName);
        } catch(Exception e) {
            if(debug) Local.log("MainAppActivity", e.toString());
        }
    }

    public static void setHeadingStatically(String fragmentName) {
        if(debug) Log.d("MainAppActivity", "setHeading(...)");
        Toolbar toolbar = MainAppActivity.getToolbarStatically();
        // Same lazy lookup as setHeading, through the static activity.
        if(toolbar == null) {
            MainAppActivity.defineToolbarStatically();
            toolbar = MainAppActivity.getToolbarStatically();
        }
        try{
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            textView.setText(fragmentName);
        } catch(Exception e) {
            if(debug) Local.log("MainAppActivity", e.toString());
        }
    }

    public static void defineToolbarStatically() {
        try {
            MainAppActivity.getMainAppActivity().defineToolbar();
        } catch (Exception e) {
            if(debug) Log.d("MainAppActivity", "defineToolbarStatically() - an exception has occurred: " + e.getMessage());
        }
    }

    public static Toolbar getToolbarStatically() {
        return MainAppActivity.getMainAppActivity().getToolbar();
    }

    @Override
    public void onBackPressed() {
        if(debug) log("onBackPressed()");
        // When FragManager reports nothing to go back to, the app is sent to the home screen
        // instead.
        if(!FragManager.closeDueToNoFragments(this)) {
            String fragName = FragManager.getCurrentFragmentName(this);
            if(FragManager.getFragment(this, fragName) instanceof DetailSponsorFragment){
                DetailSponsorFragment fragment = (DetailSponsorFragment)FragManager.getFragment(this, fragName);
                if(fragment != null){
                    // A sponsor detail fragment first uses its own back history.
                    if(fragment.canGoBack()) {
                        if(debug) Log.d("MainAppActivity", ".onBackPressed() – Can go back.");
                        fragment.goBack();
                        return;
                    } else if(!fragment.loadFinished()){
                        if(debug) Log.d("MainAppActivity", ".onBackPressed() – Not finished loading.");
                        FragManager.goToPreviousFragment(this);
                        return;
                    }
                    else{
                        if(debug) Log.d("MainAppActivity", ".onBackPressed() – Can't go back.");
                        // This branch does not return, so the checks below still run.
                        FragManager.goToPreviousFragment(this);
                    }
                }
            }
            // Other fragments go back now if in front; otherwise the back press is replayed on the
            // next resume.
            if(!(FragManager.getFragment(this, fragName) instanceof DetailSponsorFragment)){
                if(isForeground) FragManager.goToPreviousFragment(this);
                else goToPreviousFragmentOnResume();
            }
            // Hides the soft keyboard after navigating back.
            if(getCurrentFocus() != null) Utils.hideKeyboard(getCurrentFocus());
        } else {
            exitApp();
        }
    }

    public void onBackPressedSuper() {
        // Lets helpers reach the platform back handling, bypassing the override above.
        super.onBackPressed();
    }

    public void goToPreviousFragmentOnResume() {
        if(debug) log("goToPreviousFragmentOnResume()");
        previousFragOnResume = true;
    }

    public void setRestartScheduleFragment() {
        if(Settings.debug) log("setRestartScheduleFragment()");
        restartScheduleFrag = true;
        // The current fragment is compared by name, so this equals the fragment's tag.
        if (FragManager.getCurrentFragmentName(context).equals(Settings.schedule)) {
            scheduleIsLastFrag = true;
        }
    }

    public void setRestartWelcomeFragment() {
        if(Settings.debug) log("setRestartWelcomeFragment()");
        restartWelcomeFrag = true;
        if (FragManager.getCurrentFragmentName(context).equals(Settings.welcome)) {
            welcomeIsLastFrag = true;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(debug) log("onRestoreInstanceState(...)");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(debug) log("onStart()");
        signInAutomatically();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(debug) log("onResume()");
        isForeground = true;
        if(getSupportActionBar() != null) getSupportActionBar().show();
        // Trace: first resume during startup writes isConnected false; after startup ends, the
        // next resume flips firstResume and later resumes call fetchData.
        if(!firstResume) {
            fetchData(Settings.baseUrl, Settings.configUrl, Settings.getAuthToken());
        } else if(startup){
            try {
                // Marks the app offline until the first fetch reports its status.
                Utils.getEditor(this).putBoolean("isConnected", false).commit();
            } catch(Exception e) { if(debug) Local.log("MainAppActivity", e.toString()); }
        } else {
            firstResume = !firstResume;
        }
        // The else-if chain handles at most one pending action per resume; other flags wait for a
        // later resume.
        if(previousFragOnResume) {
            previousFragOnResume = false;
            onBackPressed();
        } else if (restartScheduleFrag) {
            restartScheduleFrag = false;
            if (scheduleIsLastFrag) {
                scheduleIsLastFrag = false;
                // Pops the stale schedule fragment before a new one is pushed to the top.
                onBackPressed();
                FragManager.addNewScheduleFragToTop(context);
            }
        } else if (restartWelcomeFrag) {
            restartWelcomeFrag = false;
            if (welcomeIsLastFrag) {
                welcomeIsLastFrag = false;
                onBackPressed();
                FragManager.addNewWelcomeFragToTop(context);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(debug) log("onPause()");
        isForeground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(debug) log("onStop()");
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is static, so it is dismissed here along with pending fetches.
        dismissProgressDialog();
        dataFetcher.cancelAll();
        if(debug) log("onDestroy()");
    }

    private void fetchData(String baseUrl, String configUrl, String authToken) {
        // Skipped during startup, when setupDataFetcher's own fetch is still pending.
        if(!startup) {
            showProgressDialog();
            // A new fetcher replaces the old one each time; its callback refreshes the visible
            // fragment instead of building the UI.
            dataFetcher = new DataFetcher(context, baseUrl, configUrl, authToken, new AsyncResponse() {
                @Override
                public void processFinish(boolean success) {
                    if(debug) log("fetchData(...):processFinish");
                    DatabaseHandler databaseHandler = new DatabaseHandler(context);
                    if(!success) {
                        Utils.showNetworkConnectionError(context);
                        Utils.setConnectionStatus(context, false);
                    } else if(!databaseHandler.hasConfig()) {
                        Utils.showDatabaseError(context);
                    } else {
                        Utils.setConnectionStatus(context, true);
                    }
                    databaseHandler.close();
                    dismissProgressDialog();
                    // Runs after the dialog is dismissed; it acts only once startup has ended.
                    refreshCurrentFragment();
                }

                @Override public void processFinish(String output) { }

                @Override public void processFinish(String output, String type) {
                }
            });
            if(Settings.isUseNetworkLibrary()) {
                dataFetcher.executeAsync("CONFIG");
            } else {
                dataFetcher.execute();
            }
        }
    }

    private void refreshCurrentFragment() {
        if(!startup) {
            FragManager.refreshCurrentFragment(this);
        }
    }

    public MenuActions getMenuActions() {
        return menuActions;
    }

    public BottomNavigationView getNavView() { return navView; }

    public void selectBottomNavItem(int item) {
        if(debug) log("selectBottomNavItem(...)");
        // Only positions 1 up to MAX_BOTTOM_NAV_SIZE minus one are selected; anything else prints
        // a stack trace.
        if(item > 0 && item < Constants.MAX_BOTTOM_NAV_SIZE) getNavView().getMenu().getItem(item).setChecked(true);
        else {
            // Throwing and catching at once records the caller's stack trace without breaking the
            // flow.
            try { throw new Exception(); }
            catch(Exception e) { e.printStackTrace(); }
        }
    }

    public void selectBottomNavItem(String item) {
        if(debug) log("selectBottomNavItem(...)");
        // A label not in the bottom menu leaves the selection unchanged and prints a stack trace.
        if(menuLabels.contains(item))
        {
            getNavView().getMenu().getItem(menuLabels.indexOf(item)).setChecked(true);
        }
        else {
            try { throw new Exception();
            } catch(Exception e) { e.printStackTrace(); }
        }
    }

    public void signInAutomatically() {
        IntentManager.signInAutomatically(this);
    }

    /**
     * The dialog is static. It is created with each activity that shows it and reused by that
     * activity.
     */
    public void showProgressDialog() {
        if(debug) log("showProgressDialog()");
        // Reuses the shared dialog only when this activity owns it, since a dialog must be shown
        // on its owning activity's window.
        if(progressDialog == null || progressDialog.getOwnerActivity() != this) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOwnerActivity(this);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if(debug) log("dismissProgressDialog()");
        // Safe to call when no dialog exists or it is already hidden.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressMessage(String message) {
        if(debug) log("setProgressMessage()");
        if(progressDialog != null) {
            progressDialog.setProgressMessage(message);
        }
    }

    public ArrayList<String> getMenuLabels()
    {
        return menuLabels;
    }

    public void defineToolbar() {
        toolbar = findViewById(R.id.toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public static Context getAppContext() {
        return context;
    }
    /**
     * The cast throws ClassCastException if context holds another Context type.
     */
    public static MainAppActivity getMainAppActivity() { return (MainAppActivity)getAppContext(); }
    public static FragmentManager getFragmentManagerStatically() { return ((AppCompatActivity)MainAppActivity.getAppContext()).getSupportFragmentManager(); }

    public void exitApp() {
        if(debug) log("exitApp()");
        // Sends the user to the home screen in a new task; this activity is not finished, so the
        // app just goes to the background.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void log(String message) {
        Local.log("MainAppActivity", message);
    }

    public static Runnable changeToNewsFragment = new Runnable() {
        @Override
        public void run() {
            // The default is switched first so setFragment selects the news nav item; a failure,
            // such as no activity stored, is swallowed.
            Settings.setDefaultFragment(Settings.news);
            try{
                MainAppActivity.getMainAppActivity().setFragment(Settings.defaultFragment);
            }
            catch(Exception e){
                if (debug)
                    Log.d("MainAppActivity", "setFirebasePushNotification(...) - an exception occurred when calling setDefaultFragment(Settings.defaultFragment)");
            }
        }
    };
}
