/*
 * Turns string tags into fragments and keeps the bottom navigation bar, toolbar heading and
 * fragment back stack in step. Each tag's position in Settings.navMenuItems picks the fragment
 * class to build and the nav item to highlight. Fragments are added to the R.id.frame container,
 * and the name pushed onto the back stack matches the fragment tag, so the top entry's name serves
 * as the current fragment's tag. A back-stack listener from getBackStackChangedListener re-syncs
 * the nav bar and title after every push or pop. Several helpers post their work to a Handler, so
 * it runs after the current main-thread message.
 */
package edu.elnotor.framework.eventapp.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.AboutFragment;
import edu.elnotor.framework.eventapp.fragments.BasicFragment;
import edu.elnotor.framework.eventapp.fragments.DetailPresenterFragment;
import edu.elnotor.framework.eventapp.fragments.DetailSessionFragment;
import edu.elnotor.framework.eventapp.fragments.ExhibitorFragment;
import edu.elnotor.framework.eventapp.fragments.FeedbackFragment;
import edu.elnotor.framework.eventapp.fragments.LoginFragment;
import edu.elnotor.framework.eventapp.fragments.MapFragment;
import edu.elnotor.framework.eventapp.fragments.MoreFragment;
import edu.elnotor.framework.eventapp.fragments.MoreMenuFragment;
import edu.elnotor.framework.eventapp.fragments.NewsFragment;
import edu.elnotor.framework.eventapp.fragments.PresenterFragment;
import edu.elnotor.framework.eventapp.fragments.SessionFragment;
import edu.elnotor.framework.eventapp.fragments.SettingsFragment;
import edu.elnotor.framework.eventapp.fragments.SupportFragment;
import edu.elnotor.framework.eventapp.fragments.TextAreaFragment;
import edu.elnotor.framework.eventapp.fragments.TextAreaFragmentMore;
import edu.elnotor.framework.eventapp.fragments.WebURLFragmentMore;
import edu.elnotor.framework.eventapp.fragments.WelcomeFragment;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers with no instance state; the Context they take is cast to AppCompatActivity or
 * MainAppActivity wherever it is used here, so callers must pass the hosting activity, not an
 * application context.
 */
public class FragManager {

    /**
     * Looks up the fragment whose tag equals the top back-stack entry's name. If no fragment has
     * that tag, it falls back to findFragmentById with that entry's getId(). Needs at least one
     * back-stack entry, because getCurrentFragmentName reads index count - 1.
     */
    public static Fragment getCurrentFragment(Context context) {
        String fragName = getCurrentFragmentName(context);
        Fragment fragment = getFragment(context, fragName);
        if (fragment == null) {
            int currentFragId = getCurrentFragmentId(context);
            fragment = getFragmentManager(context).findFragmentById(currentFragId);
        }
        return fragment;
    }

    /**
     * Returns null both when the current fragment is of another type and when none is found,
     * because instanceof is false for null.
     */
    public static SessionFragment getCurrentFragIfSchedule(Context context) {
        Fragment fragment = getCurrentFragment(context);
        if (fragment instanceof SessionFragment) {
            return (SessionFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * Builds a new fragment for a tag without adding it anywhere. For example, a tag at position 8
     * of Settings.navMenuItems yields a SessionFragment, and a tag missing from the list (indexOf
     * gives -1) falls through to the default TextAreaFragment.
     */
    public static Fragment getFragmentInstance(String fragTag) {
        Fragment fragment;
        // Positions 12 to 16 and 18 to 20 have no case here and also end up as a TextAreaFragment,
        // so the list order must stay aligned with these case numbers.
        int index = Settings.navMenuItems.indexOf(fragTag);
        switch (index) {
            case 0:
                fragment = new AboutFragment();
                break;
            case 1:
                // The newly constructed PresenterFragment is used only to call newInstance(true);
                // the object that call returns is what gets added. Position 5 builds a plain
                // PresenterFragment instead.
                fragment = new PresenterFragment().newInstance(true);
                break;
            case 2:
                fragment = new MapFragment();
                break;
            case 3:
                fragment = new MoreFragment().newInstance();
                break;
            case 4:
                fragment = new NewsFragment();
                break;
            case 5:
                fragment = new PresenterFragment();
                break;
            // Positions 6 and 7 share the same fragment class; they differ only in the tag they
            // are later added under.
            case 6:
            case 7:
                fragment = new TextAreaFragment();
                break;
            case 8:
                fragment = new SessionFragment();
                break;
            case 9:
                fragment = new SupportFragment();
                break;
            case 10:
                fragment = new FeedbackFragment();
                break;
            case 11:
                fragment = new WelcomeFragment().newInstance();
                break;
            case 17:
                fragment = new ExhibitorFragment();
                break;
            case 21:
                fragment = new WebURLFragmentMore();
                break;
            case 22:
                fragment = new TextAreaFragmentMore();
                break;
            case 23:
                // LoginFragment is built through its static factory with the activity's global
                // context, because this method receives no Context of its own.
                fragment = LoginFragment.newInstance(MainAppActivity.getAppContext());
                break;
            case 24:
                fragment = new MoreMenuFragment();
                break;
            case 25:
                fragment = new SettingsFragment();
                break;
            default:
                fragment = new TextAreaFragment();
                break;
        }

        return fragment;
    }

    /**
     * Shows a fragment under a tag without stacking duplicates. With a back stack of [Welcome,
     * Schedule] and tag "schedule", the case-insensitive match on the top name returns at once. A
     * fragment that is already added is brought back by popping. Any other fragment is added on
     * top.
     */
    public static void setFragment(Context context, Fragment fragment, String tag) {
        FragmentManager fm = ((MainAppActivity) context).getSupportFragmentManager();
        // Retains the fragment object across configuration changes instead of letting it be
        // recreated.
        fragment.setRetainInstance(true);
        // Assumes every entry carries a name, which holds for entries pushed by this class because
        // each add uses addToBackStack(tag).
        if (fm.getBackStackEntryCount() > 0 && fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName().equalsIgnoreCase(tag)) {
            return;
        }
        if (fragment.isAdded()) {
            // Flag 0 pops every entry above the most recent one named tag but keeps that entry, so
            // the matching fragment becomes the top again.
            fm.popBackStackImmediate(tag, 0);
        } else {
            // The back-stack name equals the fragment tag; getCurrentFragmentName and the
            // back-stack listener both depend on this pairing.
            fm.beginTransaction().add(R.id.frame, fragment, tag)
                    .addToBackStack(tag).commit();
        }
    }

    /**
     * Runs the same stacking logic, then shows or hides the action bar through ToolbarManager.
     */
    public static void setFragment(Context context, Fragment fragment, String tag, boolean isActionBarVisible) {
        setFragment(context, fragment, tag);
        ToolbarManager.showActionBar(context, isActionBarVisible);
    }

    /**
     * Pushes the fragment onto the back stack under tag, then passes the tag to setToolbarTitle.
     * commit() is asynchronous, so the fragment is not yet attached when the next line runs.
     */
    private static void addFragment(Context context, Fragment fragment, String tag) {
        if (Settings.debug) {
            Local.log("MainAppActivity", "addFragment(...)");
        }
        getApp(context).getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment, tag).addToBackStack(tag).commit();
        setToolbarTitle(fragment.getContext(), tag);
        if (Settings.debug) {
            Log.d("MainAppActivity.addFrag", "Set title...");
        }
    }

    /**
     * Adds the result of BasicFragment.newInstance(menuItemList) rather than the passed object
     * itself. The passed fragment must therefore be a BasicFragment, or the cast throws
     * ClassCastException.
     */
    private void addFragment(Context context, Fragment fragment, List<MenuItem> menuItemList, String tag) {
        if (Settings.debug) {
            Local.log("MainAppActivity", "addFragment(...)");
        }
        FragmentManager fragmentManager = getApp(context).getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.frame, ((BasicFragment) fragment).newInstance(menuItemList), tag).addToBackStack(tag).commit();
        setToolbarTitle(context, tag);
    }

    /**
     * Swaps the container's content without calling addToBackStack, so Back cannot undo this
     * change and the back-stack entry names stay the same. The heading is then set straight from
     * the tag.
     */
    public static void replaceFragment(Context context, Fragment fragment, String tag) {
        ((MainAppActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment, tag).commit();
        setHeading(context, tag);
    }

    /**
     * Thin wrapper that logs in debug mode and hands the tag to ToolbarManager.setTitle.
     */
    private static void setToolbarTitle(Context context, String fragTag) {
        if (Settings.debug) {
            Local.log(TAG, "setToolbarTitle(...)");
        }
        ToolbarManager.setTitle(context, fragTag);
    }

    /**
     * Goes through MainAppActivity.onBackPressedSuper. The else branch is reached only when the
     * cast yields null, which happens when the context is null; a non-null context of another type
     * throws ClassCastException instead.
     */
    public static void onBackPressed(Context context) {
        MainAppActivity app = getEventApp(context);
        if (app != null) {
            app.onBackPressedSuper();
        } else if (Settings.debug) {
            Local.log(TAG, "onBackPressed(Context context) - context or activity is null");
        }
    }

    /**
     * Log tag used by every Local.log call in this class.
     */
    private static final String TAG = "FragManager";

    /**
     * Updates the sign-in button first and then writes the fragment name into the toolbar heading.
     */
    public static void manageUiComponents(Context context, String fragmentName) {
        manageSignInButton(context, fragmentName);
        setHeading(context, fragmentName);
    }

    /**
     * Pure delegation to ToolbarManager; no state is kept here.
     */
    public static void manageActionBar(Context context, String fragTag) {
        ToolbarManager.manageActionBar(context, fragTag);
    }

    public static void manageSignInButton(Context context, String fragTag) {
        ToolbarManager.manageSignInButton(context, fragTag);
    }

    /**
     * Writes the tag as the heading text. It finds the toolbar first and then its
     * R.id.toolbar_title child. A missing view skips the update silently, and any exception is
     * swallowed, with a log entry only in debug mode.
     */
    public static void setHeading(Context context, String fragTag) {
        try {
            TextView txtView = null;
            Toolbar toolbar = (Toolbar) findViewById(context, R.id.toolbar);
            if (toolbar != null) {
                txtView = toolbar.findViewById(R.id.toolbar_title);
            }
            if (txtView != null) {
                txtView.setText(fragTag);
            }
        } catch (Exception e) {
            if (Settings.debug) {
                Local.log(TAG, "Could not set heading.");
            }
        }
    }

    /**
     * Returns null instead of throwing when the lookup fails, including when the context is not an
     * AppCompatActivity and the cast inside getApp throws.
     */
    public static View findViewById(Context context, int id) {
        View view;
        try {
            view = getApp(context).findViewById(id);
        } catch (Exception e) {
            if (Settings.debug) {
                Local.log(TAG, "findViewById(...) – Could not findViewById");
            }
            view = null;
        }
        return view;
    }

    /**
     * Highlights the bottom-nav tab that matches a fragment tag, and for some tags refreshes the
     * fragment already registered under that tag. Tags that have no tab of their own mark the
     * "more" tab or the welcome tab instead.
     */
    public static void setSelectedMenuItem(Context context, final String fragName) {
        if (Settings.debug) {
            Local.log(TAG, "setSelectedmenuItem(Context context, String fragmentName)");
        }
        MainAppActivity eventApp = (MainAppActivity) context;
        // Looked up only so the refresh cases below can call refreshData on an existing instance.
        // It is null when nothing was added under this tag yet.
        Fragment fragment = eventApp.getSupportFragmentManager().findFragmentByTag(fragName);
        // The "LoginItems" tag never becomes the toolbar title, so the previous title stays
        // visible.
        if (!fragName.equalsIgnoreCase("LoginItems")) {
            eventApp.setToolbarTitle(fragName);
        }
        // Positions in Settings.bottomNavMenuItems are used as indices into navView's menu, so
        // this list must keep the same order as the menu items.
        ArrayList<String> menuItems = Settings.bottomNavMenuItems;
        BottomNavigationView navView = eventApp.getNavView();
        int index = Settings.navMenuItems.indexOf(fragName);
        switch (index) {
            // No contains check here. If fragName is missing from menuItems, indexOf returns -1
            // and getItem throws, so the welcome tag must always be a bottom tab.
            case 11:
                navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                break;
            case 0:
                // setSelectedItemId acts like tapping the item, so any selection listener on
                // navView runs too. The setChecked call that follows then decides which tab ends
                // up highlighted.
                navView.setSelectedItemId(R.id.nav_about);
                // Uses the tag's own tab when it is in the bottom bar; otherwise it falls back to
                // the "more" tab. The same pattern repeats in the cases below.
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 1:
                navView.setSelectedItemId(R.id.nav_keynote);
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 2:
                navView.setSelectedItemId(R.id.nav_map);
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 3:
                // Only an already-added MoreFragment is refreshed; no new one is created when the
                // lookup returns null.
                if (fragment != null) {
                    ((MoreFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            case 4:
                navView.setSelectedItemId(R.id.nav_news);
                if (menuItems.contains(fragName)) {
                    // Checks the position of Settings.news rather than of fragName itself, so the
                    // news tab is marked whenever the tag is in the bottom bar.
                    navView.getMenu().getItem(menuItems.indexOf(Settings.news)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 5:
                if (fragment != null) {
                    ((PresenterFragment) fragment).refreshData();
                }
                // Unlike the patterned cases, there is no contains check, so the presenters tag
                // must be in menuItems or getItem(-1) throws.
                navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                break;
            case 6:
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 7:
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 8:
                if (fragment != null) {
                    ((SessionFragment) fragment).refreshData();
                }
                // Same rule as the presenters case: the schedule tag must be a bottom tab for this
                // line to succeed.
                navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                break;
            case 9:
                navView.setSelectedItemId(R.id.nav_support);
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 10:
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            // Positions 12 and 13 always mark the schedule tab, whether or not their own tag is in
            // the bar.
            case 12:
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 13:
                if (fragment != null) {
                    ((DetailSessionFragment) fragment).refreshData();
                }
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 14:
                // Position 14 maps onto the news tab. Position 4 and position 14 both end on news
                // when the tag is in the bar.
                navView.setSelectedItemId(R.id.nav_news);
                navView.getMenu().getItem(menuItems.indexOf(Settings.news)).setChecked(true);
                break;
            case 15:
                if (fragment != null) {
                    ((DetailSessionFragment) fragment).refreshData();
                }
                // Position 15 refreshes through DetailSessionFragment but, unlike position 13,
                // leaves setSelectedItemId alone and only checks the schedule tab.
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 16:
                if (fragment != null) {
                    ((DetailPresenterFragment) fragment).refreshData();
                }
                // Detail screens for presenters mark the presenters tab, which must therefore
                // exist in menuItems.
                navView.getMenu().getItem(menuItems.indexOf(Settings.presenters)).setChecked(true);
                break;
            case 17:
                navView.setSelectedItemId(R.id.nav_exhibitor);
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 18:
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    // Position 18 falls back to the welcome tab instead of "more".
                    navView.getMenu().getItem(menuItems.indexOf(Settings.welcome)).setChecked(true);
                }
                break;
            case 19:
                navView.setSelectedItemId(R.id.nav_map);
                if (menuItems.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 20:
                // Position 20 fires the map item but then checks the "more" tab, so the highlight
                // ends on "more".
                navView.setSelectedItemId(R.id.nav_map);
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            case 23:
                // Position 23 is the login fragment built by getFragmentInstance; it is shown
                // under the schedule tab.
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 24:
                // Refreshes an existing MoreMenuFragment before selecting the "more" item.
                if (fragment != null) {
                    ((MoreMenuFragment) fragment).refreshData();
                }
                navView.setSelectedItemId(R.id.nav_more);
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            default:
                // Tags that are not in navMenuItems (index -1) are checked against the remote
                // "more" items first, then against "LoginItems". Any other unknown tag falls back
                // to the welcome tab.
                if (Settings.moreMenuItemsRemote.contains(fragName)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                } else if (fragName.equals("LoginItems")) {
                    navView.setSelectedItemId(R.id.nav_schedule);
                    navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.welcome)).setChecked(true);
                }
                break;
        }
    }

    /**
     * Same tab-marking rules as the String overload, but the tag comes from the top back-stack
     * entry. The index is recomputed from that name before the switch, so the mapping depends only
     * on what is currently on top. Needs at least one back-stack entry.
     */
    public static void setSelectedMenuItem(Context context, int index) {
        if (Settings.debug) {
            Local.log(TAG, "setSelectedMenuItem()");
        }
        String currentFragmentName;
        MainAppActivity eventApp = (MainAppActivity) context;
        // Reads the name of the last back-stack entry, which matches the tag of the fragment
        // pushed most recently by this class.
        currentFragmentName = eventApp.getSupportFragmentManager().getBackStackEntryAt(eventApp.getSupportFragmentManager().
                getBackStackEntryCount() - 1).getName();
        Fragment fragment = eventApp.getSupportFragmentManager().findFragmentByTag(currentFragmentName);
        if (!currentFragmentName.equalsIgnoreCase("LoginItems")) {
            eventApp.setToolbarTitle(currentFragmentName);
        }
        ArrayList<String> menuItems = Settings.bottomNavMenuItems;
        // Reaches the nav view through getEventApp, which casts the same context to
        // MainAppActivity again.
        BottomNavigationView navView = getEventApp(context).getNavView();
        index = Settings.navMenuItems.indexOf(currentFragmentName);
        // The cases mirror the String overload: 23 goes to schedule, and 11 requires its own tag
        // in the bar. Unlisted positions use the default branch.
        switch (index) {
            case 23:
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 11:
                navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                break;
            case 0:
                navView.setSelectedItemId(R.id.nav_about);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 1:
                navView.setSelectedItemId(R.id.nav_keynote);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 2:
                navView.setSelectedItemId(R.id.nav_map);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 3:
                if (fragment != null) {
                    ((MoreFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            case 4:
                navView.setSelectedItemId(R.id.nav_news);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.news)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 5:
                if (fragment != null) {
                    ((PresenterFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                break;
            case 6:
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 7:
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 8:
                if (fragment != null) {
                    ((SessionFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                break;
            case 9:
                navView.setSelectedItemId(R.id.nav_support);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 10:
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 12:
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 13:
                if (fragment != null) {
                    ((DetailSessionFragment) fragment).refreshData();
                }
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 14:
                navView.setSelectedItemId(R.id.nav_news);
                navView.getMenu().getItem(menuItems.indexOf(Settings.news)).setChecked(true);
                break;
            case 15:
                if (fragment != null) {
                    ((DetailSessionFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 16:
                if (fragment != null) {
                    ((DetailPresenterFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.presenters)).setChecked(true);
                break;
            case 17:
                navView.setSelectedItemId(R.id.nav_exhibitor);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 18:
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.welcome)).setChecked(true);
                }
                break;
            case 19:
                navView.setSelectedItemId(R.id.nav_map);
                if (menuItems.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(currentFragmentName)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 20:
                navView.setSelectedItemId(R.id.nav_map);
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            default:
                if (Settings.moreMenuItemsRemote.contains(currentFragmentName)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                } else if (currentFragmentName.equals("LoginItems")) {
                    navView.setSelectedItemId(R.id.nav_schedule);
                    navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.welcome)).setChecked(true);
                }
                break;
        }
    }

    /**
     * Builds a schedule fragment and pushes it on top, then marks the schedule tab. The work is
     * posted to a Handler on the calling thread's Looper, so this must run on a thread with a
     * Looper, normally the main thread.
     */
    public static void addNewScheduleFragToTop(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment fragmentInstance = FragManager.getFragmentInstance(Settings.schedule);
                // The cast to SessionFragment happens only when session-screen sign-in is on. It
                // relies on the schedule tag sitting at position 8, where getFragmentInstance
                // builds a SessionFragment.
                if (Settings.isSignInOnSessionScreen) {
                    SessionFragment fragment = (SessionFragment) fragmentInstance;
                    fragment.setAttendance(Settings.attendanceFeature);
                    fragment.setHasSignInButton(Settings.isSignInOnSessionScreen);
                }
                // Adding comes before marking the tab. The back-stack listener may also fire once
                // the commit runs, which sets the nav item a second time.
                FragManager.addFragment(context, fragmentInstance, Settings.schedule);
                FragManager.setSelectedMenuItem(context, Settings.schedule);
            }
        });
    }

    /**
     * Same flow as addNewScheduleFragToTop, but for the welcome tag, which must sit at position 11
     * so that the WelcomeFragment cast holds.
     */
    public static void addNewWelcomeFragToTop(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment fragmentInstance = getFragmentInstance(Settings.welcome);
                if (Settings.isSignInOnWelcomeScreen) {
                    WelcomeFragment fragment = (WelcomeFragment) fragmentInstance;
                    fragment.setAttendance(Settings.attendanceFeature);
                    // Sign-in options are configured on the fragment before it is added, while it
                    // is still unattached.
                    fragment.setAlternateSignIn(Settings.hasAlternateSignInFeature());
                }
                addFragment(context, fragmentInstance, Settings.welcome);
                setSelectedMenuItem(context, Settings.welcome);
            }
        });
    }

    /**
     * Posts the refresh, so it reads whichever fragment is on top when the runnable runs, not when
     * this method is called.
     */
    public static void refreshCurrentFragment(final Context context) {
        if (Settings.debug) {
            Local.log(TAG, "refreshCurrentFragment(Context context)");
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getCurrentFragment(context);
                // Only BasicFragment subclasses expose refreshData here; other fragments are left
                // alone and only logged in debug mode.
                if (fragment != null && fragment instanceof BasicFragment) {
                    ((BasicFragment) fragment).refreshData();
                    if (Settings.debug) {
                        Local.log(TAG, "Fragment refreshed.");
                    }
                } else {
                    if (Settings.debug) {
                        Local.log(TAG, "Fragment is null or not instanceof BasicFragment.");
                    }
                }
            }
        });
    }

    /**
     * Posts two separate runnables; the schedule refresh is queued first, so it runs before the
     * presenters refresh.
     */
    public static void refreshFragments(final Context context) {
        refreshSchedule(context);
        refreshPresenters(context);
    }

    /**
     * Looks up the fragment stored under Settings.sessionDetails and refreshes it, then asks the
     * given view to refresh its drawable state. When nothing is registered under that tag, it
     * always logs, even outside debug mode.
     */
    public static void refreshSessionDetail(final Context context, final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException if the fragment registered under that tag is
                // not a SessionFragment.
                SessionFragment fragment = (SessionFragment) getFragment(context, Settings.sessionDetails);
                if (fragment != null) {
                    fragment.refreshData();
                    view.refreshDrawableState();
                } else {
                    Local.log(TAG, "refreshSessionDetail(Context context)");
                }
            }
        });
    }

    /**
     * Deferred refresh of the schedule fragment, if one is registered under Settings.schedule;
     * otherwise it only writes a log entry.
     */
    public static void refreshSchedule(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SessionFragment fragment = (SessionFragment) getFragment(context, Settings.schedule);
                if (fragment != null) {
                    fragment.refreshData();
                } else {
                    Local.log(TAG, "refreshSchedule(Context context)");
                }
            }
        });
    }

    /**
     * Deferred refresh of the presenters list. The fragment under Settings.presenters must be a
     * PresenterFragment, or the cast throws.
     */
    public static void refreshPresenters(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PresenterFragment fragment = (PresenterFragment) getFragment(context, Settings.presenters);
                if (fragment != null) {
                    fragment.refreshData();
                } else {
                    Local.log(TAG, "refreshPresenters(Context context)");
                }
            }
        });
    }

    /**
     * Replaces the visible content with a fresh SessionFragment. Because replaceFragment skips the
     * back stack, the tab is marked directly by setSelectedNavItem instead of relying on the
     * back-stack listener.
     */
    public static void replaceScheduleFrag(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = new SessionFragment().newInstance();
                FragManager.replaceFragment(context, fragment, Settings.schedule);
                setSelectedNavItem(context, Settings.schedule);
            }
        });
    }

    /**
     * Pushes a fragment for the tag unless that tag is already on top. For example, calling it
     * twice in a row with the news tag adds only one NewsFragment.
     */
    public static void checkAndAddToFragment(Context context, String fragTag) {

        if (Settings.debug) {
            Local.log(TAG, "checkAndAddToFragment(...)");
        }
        // Returns when Utils.isTopMostFragment reports the tag as topmost for this activity's
        // FragmentManager.
        if (isTopMostFragment(context, fragTag)) {
            return;
        }
        Fragment fragment;
        int index = Settings.navMenuItems.indexOf(fragTag);
        switch (index) {
            case 0:
                fragment = new AboutFragment();
                break;
            case 1:
                fragment = new PresenterFragment().newInstance(true);
                break;
            case 2:
                fragment = new MapFragment();
                break;
            case 3:
                // The More screen gets its item list from the activity's MenuActions, which
                // differs from getFragmentInstance, where newInstance() takes no items.
                fragment = new MoreFragment().newInstance(getMenuActions(context).getMoreItems());
                break;
            case 4:
                fragment = new NewsFragment();
                break;
            case 5:
                fragment = new PresenterFragment();
                break;
            case 6:
            case 7:
                fragment = new TextAreaFragment();
                break;
            case 8:
                fragment = new SessionFragment();
                break;
            case 9:
                fragment = new SupportFragment();
                break;
            case 10:
                fragment = new FeedbackFragment();
                break;
            case 11:
                // The welcome fragment is built directly. The sign-in log line is not wrapped in a
                // debug check, so it is always written.
                fragment = new WelcomeFragment();
                Local.log(TAG, "isSignInOnWelcomeScreen: " + Settings.isSignInOnWelcomeScreen());
                if (Settings.isSignInOnWelcomeScreen) {
                    ((WelcomeFragment) fragment).setAttendance(Settings.attendanceFeature);
                    ((WelcomeFragment) fragment).setAlternateSignIn(Settings.hasAlternateSignInFeature());
                }
                break;
            case 17:
                fragment = new ExhibitorFragment();
                break;
            default:
                fragment = new TextAreaFragment();
                break;
        }

        // The More and keynote tags, and a fragment that has no newInstance() of its own (About,
        // Feedback, the text areas), add the object built above as it is. Every other tag goes
        // through instantiateAndAddFragment, which adds a fresh newInstance() of that object
        // instead.
        if (fragTag.equalsIgnoreCase(Settings.more) || fragTag.equalsIgnoreCase(Settings.keynote)
                || !(fragment instanceof BasicFragment) || ((BasicFragment) fragment).newInstance() == null) {
            // On this path the title is set through setToolbarTitle, while
            // instantiateAndAddFragment sets the heading with setHeading.
            addFragment(context, fragment, fragTag);
        } else {
            // For these tags newInstance() is called twice: once in the condition above, only to
            // test for null, and once inside instantiateAndAddFragment for the fragment that is
            // actually added.
            instantiateAndAddFragment(context, fragment, fragTag);
        }
    }

    /**
     * Wraps Utils.isTopMostFragment so callers need only the activity context.
     */
    private static boolean isTopMostFragment(Context context, String fragTag) {
        return Utils.isTopMostFragment(getFragmentManager(context), fragTag);
    }

    /**
     * The object passed in serves only as a factory: its newInstance() result is added under
     * fragTag and pushed onto the back stack, then the heading is set from the tag.
     */
    private static void instantiateAndAddFragment(Context context, Fragment fragment, String fragTag) {
        getFragmentManager(context).beginTransaction().add(R.id.frame, ((BasicFragment) fragment).newInstance(), fragTag).addToBackStack(fragTag).commit();
        setHeading(context, fragTag);
    }

    /**
     * Same duplicate-avoiding push as setFragment, but it gets the FragmentManager through
     * getFragmentManager instead of a direct MainAppActivity cast. The manager can come back null,
     * and the first call on it would then throw.
     */
    public static void setFragmentStatically(Context context, Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager(context);
        fragment.setRetainInstance(true);
        if (fm.getBackStackEntryCount() > 0 && fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName().equalsIgnoreCase(tag)) {
            return;
        }
        if (fragment.isAdded()) {
            fm.popBackStackImmediate(tag, 0);
        } else {
            fm.beginTransaction().add(R.id.frame, fragment, tag)
                    .addToBackStack(tag).commit();
        }
    }

    /**
     * Returns a listener that, after each back-stack change, sets the toolbar title and selects
     * the nav item for the new top entry, refreshing some fragments on the way. When the stack
     * becomes empty it finishes the activity. The caller must register the listener on the same
     * activity's FragmentManager.
     */
    public static FragmentManager.OnBackStackChangedListener getBackStackChangedListener(final Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getBackStackChangedListener(Context context)");
        }
        return new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                Fragment frag;
                if (Settings.debug) {
                    Local.log(TAG, "onBackStackChanged()");
                }

                // The nav view is fetched before the emptiness check, so the cast to
                // MainAppActivity runs even when the activity is about to finish.
                BottomNavigationView navView = getEventApp(context).getNavView();

                // Entries are counted again on each change; when the stack is not empty, the last
                // entry's name is treated as the current tag.
                if (getApp(context).getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    String fragTag = getApp(context).getSupportFragmentManager().
                            getBackStackEntryAt(getApp(context).getSupportFragmentManager()
                                    .getBackStackEntryCount() - 1).getName();
                    frag = getApp(context).getSupportFragmentManager().findFragmentByTag(fragTag);
                    // A null name is skipped here, but a null fragTag still reaches indexOf below,
                    // which gives -1 and leads to the default branch.
                    if (fragTag != null && !fragTag.equalsIgnoreCase("LoginItems")) {
                        getEventApp(context).setToolbarTitle(fragTag);
                    }

                    int index = Settings.navMenuItems.indexOf(fragTag);
                    // Unlike setSelectedNavItem, this switch only calls setSelectedItemId and
                    // never setChecked. The chosen item is therefore the one whose resource id is
                    // named, regardless of label order.
                    switch (index) {
                        case 23:
                            navView.setSelectedItemId(R.id.nav_schedule);
                            break;
                        case 11:
                            // Position 11 selects nav_events. The same target is used for position
                            // 18 and for unknown tags that are not remote "more" items.
                            navView.setSelectedItemId(R.id.nav_events);
                            break;
                        case 0:
                            navView.setSelectedItemId(R.id.nav_about);
                            break;
                        case 1:
                            navView.setSelectedItemId(R.id.nav_keynote);
                            break;
                        case 2:
                            navView.setSelectedItemId(R.id.nav_map);
                            break;
                        case 3:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 4:
                            // News and presenters are refreshed here on every return to them,
                            // before their item is selected.
                            if (frag != null) {
                                ((NewsFragment) frag).refreshData();
                            }
                            navView.setSelectedItemId(R.id.nav_news);
                            break;
                        case 5:
                            if (frag != null) {
                                ((PresenterFragment) frag).refreshData();
                            }
                            navView.setSelectedItemId(R.id.nav_presenters);
                            break;
                        // Positions 6, 7, 9, 10, 19 and 20 have no tab of their own here and
                        // select nav_more.
                        case 20:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 19:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 18:
                            navView.setSelectedItemId(R.id.nav_events);
                            break;
                        case 16:
                            if (frag != null) {
                                ((DetailPresenterFragment) frag).refreshData();
                            }
                            navView.setSelectedItemId(R.id.nav_presenters);
                            break;
                        case 14:
                            navView.setSelectedItemId(R.id.nav_news);
                            break;
                        case 15:
                            if (frag != null) {
                                ((DetailSessionFragment) frag).refreshData();
                            }
                            navView.setSelectedItemId(R.id.nav_schedule);
                            break;
                        case 13:
                            navView.setSelectedItemId(R.id.nav_schedule);
                            break;
                        case 12:
                            navView.setSelectedItemId(R.id.nav_schedule);
                            break;
                        case 9:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 10:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 7:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 6:
                            navView.setSelectedItemId(R.id.nav_more);
                            break;
                        case 8:
                            if (frag != null) {
                                ((SessionFragment) frag).refreshData();
                            }
                            navView.setSelectedItemId(R.id.nav_schedule);
                            break;
                        case 17:
                            navView.setSelectedItemId(R.id.nav_exhibitor);
                            break;
                        default:
                            // Tags not in navMenuItems select nav_more when listed as remote
                            // "more" items, and nav_events otherwise.
                            if (Settings.moreMenuItemsRemote.contains(fragTag)) {
                                navView.setSelectedItemId(R.id.nav_more);
                            } else {
                                navView.setSelectedItemId(R.id.nav_events);
                            }
                            break;
                    }
                } else {
                    // Popping the last entry finishes the activity, so the container is never left
                    // empty on screen.
                    getApp(context).finish();
                }

            }
        };
    }

    /**
     * Returns null only when getApp returns null, which happens only for a null context. Callers
     * dereference the result directly, so a null context throws at the call site.
     */
    private static FragmentManager getFragmentManager(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getFragmentManager(...)");
        }
        AppCompatActivity activity = getApp(context);
        if (activity != null) {
            return activity.getSupportFragmentManager();
        } else {
            if (Settings.debug) {
                Local.log(TAG, "getFragmentManager(Context context) - activity or context is null");
            }
            return null;
        }
    }

    /**
     * MenuActions comes from the activity; the More-screen item list is read from it.
     */
    private static MenuActions getMenuActions(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getMenuActions(...)");
        }
        return getEventApp(context).getMenuActions();
    }

    /**
     * Plain cast with a debug log; a context that is not an AppCompatActivity throws
     * ClassCastException.
     */
    private static AppCompatActivity getApp(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getApp(...)");
        }
        return (AppCompatActivity) context;
    }

    /**
     * Same as getApp, but narrows to MainAppActivity for getNavView, getMenuLabels,
     * setToolbarTitle and onBackPressedSuper.
     */
    private static MainAppActivity getEventApp(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getEventApp(...)");
        }
        return (MainAppActivity) context;
    }

    /**
     * Steps back, then reads the new top entry's name to update the sign-in button and heading and
     * to mark its tab. The stack must still hold an entry after the back step, or
     * getCurrentFragmentName throws.
     */
    public static void goToPreviousFragment(Context context) {
        String fragName;
        if (Settings.debug) {
            Local.log(TAG, "goToPreviousFragment()");
        }
        onBackPressed(context);
        fragName = getCurrentFragmentName(context);
        manageUiComponents(context, fragName);
        setSelectedNavItem(context, fragName);
    }

    /**
     * Highlights the tab for a tag using the activity's menu labels rather than
     * Settings.bottomNavMenuItems, and for some tags refreshes an existing fragment. A label's
     * index in getMenuLabels is used as the menu item's index.
     */
    public static void setSelectedNavItem(Context context, String fragTag) {
        if (Settings.debug) {
            Local.log(TAG, "setSelectedNavItem(...)");
        }
        BottomNavigationView navView = getEventApp(context).getNavView();
        ArrayList<String> menuItems = getEventApp(context).getMenuLabels();
        // Used only by the refresh cases; it is null when nothing is registered under the tag.
        Fragment fragment = getFragment(context, fragTag);
        int index = Settings.navMenuItems.indexOf(fragTag);
        switch (index) {
            case 23:
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            // Position 25 (settings) marks its own tab if present. Otherwise it checks "more" and
            // then also selects nav_more, which acts like a tap on that item.
            case 25:
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                    navView.setSelectedItemId(R.id.nav_more);
                }
                break;
            case 11:
                // Like setSelectedMenuItem, this needs the welcome tag in the labels, or
                // getItem(-1) throws.
                navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                break;
            case 0:
                navView.setSelectedItemId(R.id.nav_about);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 1:
                navView.setSelectedItemId(R.id.nav_keynote);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 2:
                navView.setSelectedItemId(R.id.nav_map);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 3:
                if (fragment != null) {
                    ((MoreFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            case 4:
                navView.setSelectedItemId(R.id.nav_news);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.news)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 5:
                if (fragment != null) {
                    ((PresenterFragment) fragment).refreshData();
                }
                // Presenters and schedule (position 8) must be in the labels, because no contains
                // check guards this getItem call.
                navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                break;
            case 6:
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 7:
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 8:
                if (fragment != null) {
                    ((SessionFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                break;
            case 9:
                navView.setSelectedItemId(R.id.nav_support);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 10:
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 12:
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 13:
                if (fragment != null) {
                    ((DetailSessionFragment) fragment).refreshData();
                }
                // Position 13 refreshes a detail fragment and then marks the schedule tab, which
                // must exist in the labels.
                navView.setSelectedItemId(R.id.nav_schedule);
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 14:
                navView.setSelectedItemId(R.id.nav_news);
                // Only this case checks that the news or "more" label exists before indexing. When
                // neither is present it leaves the checked state untouched instead of throwing.
                if (menuItems.contains(Settings.news)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.news)).setChecked(true);
                } else if (menuItems.contains(Settings.more)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 15:
                if (fragment != null) {
                    ((DetailSessionFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                break;
            case 16:
                if (fragment != null) {
                    ((DetailPresenterFragment) fragment).refreshData();
                }
                navView.getMenu().getItem(menuItems.indexOf(Settings.presenters)).setChecked(true);
                break;
            case 17:
                navView.setSelectedItemId(R.id.nav_exhibitor);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 18:
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    // Position 18 falls back to the welcome tab rather than "more".
                    navView.getMenu().getItem(menuItems.indexOf(Settings.welcome)).setChecked(true);
                }
                break;
            case 19:
                navView.setSelectedItemId(R.id.nav_map);
                if (menuItems.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(fragTag)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                }
                break;
            case 20:
                navView.setSelectedItemId(R.id.nav_map);
                navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                break;
            default:
                // The fallback order is the same as in setSelectedMenuItem: remote "more" items,
                // then "LoginItems" under schedule, then welcome.
                if (Settings.moreMenuItemsRemote.contains(fragTag)) {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.more)).setChecked(true);
                } else if (fragTag.equals("LoginItems")) {
                    navView.setSelectedItemId(R.id.nav_schedule);
                    navView.getMenu().getItem(menuItems.indexOf(Settings.schedule)).setChecked(true);
                } else {
                    navView.getMenu().getItem(menuItems.indexOf(Settings.welcome)).setChecked(true);
                }
                break;
        }
    }

    /**
     * True only with two or more entries. A single entry counts as "no fragments", because popping
     * it would empty the stack and the back-stack listener would finish the activity.
     */
    public static boolean hasFragments(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "hasFragments()");
        }
        return getFragmentManager(context).getBackStackEntryCount() > 1;
    }

    /**
     * True for 0 or 1 back-stack entries, the inverse of hasFragments.
     */
    public static boolean closeDueToNoFragments(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "closeDueToNoFragments()");
        }
        return !hasFragments(context);
    }

    /**
     * Name of the top back-stack entry, which matches the tag used when that fragment was pushed
     * here. With an empty stack, getBackStackEntryAt(-1) throws.
     */
    public static String getCurrentFragmentName(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getCurrentFragmentName()");
        }
        return getFragmentManager(context).getBackStackEntryAt(getFragmentManager(context).getBackStackEntryCount() - 1).getName();
    }

    /**
     * getId() of the top back-stack entry; getCurrentFragment passes this value to
     * findFragmentById when the tag lookup fails.
     */
    public static int getCurrentFragmentId(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getCurrentFragmentId()");
        }
        return getFragmentManager(context).getBackStackEntryAt(getFragmentManager(context).getBackStackEntryCount() - 1).getId();
    }

    /**
     * Name of the entry just below the top. For example, with [Welcome, Schedule, About] the count
     * is 3, index 1 is read, and the result is Schedule. It returns an empty string when fewer
     * than two entries exist.
     */
    public static String getLastFragmentName(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getLastFragmentName()");
        }
        if (getFragStackSize(context) > 1) {
            return getFragmentManager(context).getBackStackEntryAt(getFragmentManager(context).getBackStackEntryCount() - 2).getName();
        }
        return "";
    }

    /**
     * Counts back-stack entries, which is not the same as the number of fragments added.
     * replaceFragment, for example, changes the content without changing this count.
     */
    public static int getFragStackSize(Context context) {
        if (Settings.debug) {
            Local.log(TAG, "getFragStackSize()");
        }
        return getFragmentManager(context).getBackStackEntryCount();
    }

    /**
     * Tag lookup in the activity's FragmentManager; it returns null when nothing is registered
     * under fragTag. The fragment name is logged only when both debug and verbose are on.
     */
    public static Fragment getFragment(Context context, String fragTag) {
        if (Settings.debug) {
            Local.log(TAG, "getFragment(...)");
            if (Settings.verbose) {
                Local.log(TAG, "Fragment name: " + fragTag);
            }
        }
        return getFragmentManager(context).findFragmentByTag(fragTag);
    }

    /**
     * Appends one always-visible, enabled item to the given menu, chosen by the same position
     * numbers as Settings.navMenuItems. IDs outside 0 to 13 add nothing.
     */
    public static void setMenuItem(int menuItemID, Menu menu) {
        switch (menuItemID) {
            case 0:
                // Only the About item takes its icon from Settings; every other case uses a fixed
                // drawable.
                menu.add(Settings.about).setIcon(Settings.getResIdIndexOfMenuItem(Settings.about))
                        .setEnabled(true).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 1:
                menu.add(Settings.keynote).setIcon(R.drawable.ic_key_large).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 2:
                menu.add(Settings.maps).setIcon(R.drawable.ic_map).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 3:
                menu.add(Settings.more).setIcon(R.drawable.ic_more).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 4:
                menu.add(Settings.news).setIcon(R.drawable.ic_news).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 5:
                menu.add(Settings.presenters).setIcon(R.drawable.ic_presenters).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 6:
                menu.add(Settings.prizes).setIcon(R.drawable.ic_close).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 7:
                menu.add(Settings.registration).setIcon(R.drawable.ic_close).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 8:
                menu.add(Settings.schedule).setIcon(R.drawable.ic_schedule).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 9:
                menu.add(Settings.support).setIcon(R.drawable.ic_support).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 10:
                menu.add(Settings.survey).setIcon(R.drawable.ic_close).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 11:
                menu.add(Settings.welcome).setIcon(R.drawable.ic_event).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            // Positions 8, 12 and 13 all add an item titled with Settings.schedule, so calling
            // this for more than one of them puts schedule items with the same title into the
            // menu.
            case 12:
                menu.add(Settings.schedule).setIcon(R.drawable.ic_schedule).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 13:
                menu.add(Settings.schedule).setIcon(R.drawable.ic_schedule).setEnabled(true)
                        .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
        }
    }

    public enum FragType {
        WELCOME, SCHEDULE, PRESENTERS, NEWS, KEYNOTE, MAPS, SUPPORT
    }
}
