package edu.elnotor.framework.eventapp.utils;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.logging.Local;

public class ToolbarManager {

    /**
     * Sets the toolbar title and updates the Sign In button visibility.
     */
    public static void setTitle(Context context, String currentFragment) {

        // Any failure, including a context that is not an AppCompatActivity, is swallowed and
        // logged only in debug builds.
        try {
            AppCompatActivity appCompatActivity = ((AppCompatActivity) context);
            Toolbar toolbar = appCompatActivity.findViewById(R.id.toolbar);
            if (toolbar != null) {

                TextView toolbarTv = toolbar.findViewById(R.id.toolbar_title);

                if (toolbarTv != null) {
                    toolbarTv.setText(currentFragment);
                }

                // When neither feature is enabled, the Sign In button's visibility is left
                // unchanged.
                if (Settings.hasAttendance() || Settings.hasAlternateSignInFeature()) {
                    manageSignInButton(context, currentFragment);
                }

            }
        } catch (Exception e) {
            if (Settings.debug)
                Local.log("ToolbarManager", "Failed to set title.");
        }
    }


    /**
     * Method to handle Sign In button visibility @ Schedule and Welcome screens when Login is allowed
     *
     * @param currentFragment title of the current fragment
     */
    public static void manageSignInButton(Context context, String currentFragment) {
        if (Settings.debug)
            Local.log("ToolbarManager", "manageSignInButton(...)");
        // The button shows only when a login feature is enabled and the user is on the schedule or
        // welcome screen with that screen's flag set. Every other case hides it with GONE.
        if ((Settings.hasLogin() || Settings.hasAlternateSignInFeature()) &&
                ((currentFragment.equals(Settings.schedule) && Settings.isSignInOnSessionScreen) ||
                        (currentFragment.equals(Settings.welcome) && Settings.isSignInOnWelcomeScreen))) {

            ((AppCompatActivity) context).findViewById(R.id.tv_sign_in).setVisibility(View.VISIBLE);

        } else {
            ((AppCompatActivity) context).findViewById(R.id.tv_sign_in).setVisibility(View.GONE);
        }

    }

    /**
     * Method to handle the sign in button state, When user do login and/or logout.
     */
    public static void manageSignInButtonState(Context context) {
        AppCompatActivity appCompatActivity = ((AppCompatActivity) context);
        Toolbar toolbar = appCompatActivity.findViewById(R.id.toolbar);

        if (toolbar != null) {
            TextView tvSignIn = toolbar.findViewById(R.id.tv_sign_in);
            // The flag is read from the default shared preferences. An absent key counts as signed
            // out.
            if (isSignedIn(context, "user_logged_in")) {
                tvSignIn.setText(context.getResources().getString(R.string.sign_out));

            } else {
                tvSignIn.setText(context.getResources().getString(R.string.sign_in));
            }
        }
    }

    /**
     * Method to handle the sign in button state, When user do login and/or logout.
     */
    public static void manageSignInButtonState(Activity activity, int resSignIn, int resSignOut) {
        // Takes resource IDs, so callers choose the labels. The other overload always uses the
        // sign_in and sign_out strings.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        if (toolbar != null) {
            TextView tvSignIn = toolbar.findViewById(R.id.tv_sign_in);
            if (isSignedIn(activity, "user_logged_in")) {
                tvSignIn.setText(resSignOut);

            } else {
                tvSignIn.setText(resSignIn);
            }
        }
    }

    /**
     * Helper Method to check the User SignIn state, Used @ manageSignInButtonState()
     */
    private static boolean isSignedIn(Context context, String pref) {
        // Returns false when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(pref, false);
    }

    /**
     * Show or Hide Action-Bar on activity/fragment
     *
     * @param show true to show the Action-Bar, false to hide it
     */
    public static void showActionBar(Context context, boolean show) {
        if (show) {
            ToolbarManager.show(context);
        } else {
            ToolbarManager.hide(context);
        }
    }

    /**
     * Method to handle Action-Bar states on Switching between different fragments.
     */
    public static void manageActionBar(Context context, String fragment) {
        if (Settings.debug)
            Local.log("ToolbarManager", "manageActionBar(...)");

        // The match ignores case. This only hides the bar; other fragments keep whatever state the
        // bar already has.
        if (fragment.equalsIgnoreCase(Settings.signIn)
                || fragment.equalsIgnoreCase(Settings.feedback)
        ) {
            ToolbarManager.hide(context);
        }
    }


    /**
     * Set Title (Page Heading) to Action-bar
     */
    public static void setHeading(Context context, String middleHeading) {

        if (Settings.debug)
            Local.log("ToolbarManager", "setHeading(...)");

        Toolbar toolbar = getToolbar(context);
        if (toolbar != null) {

            TextView headingTitle = toolbar.findViewById(R.id.toolbar_title);
            if (headingTitle != null) {
                headingTitle.setText(middleHeading);
            }
        }
    }

    /**
     * Obtain Toolbar by type casting context to MainAppActivity.
     */
    private static Toolbar getToolbar(Context context) {

        if (context != null) {
            // The context must be a MainAppActivity, or the cast throws ClassCastException. Null
            // yields null, so callers skip the update.
            return ((MainAppActivity) context).getToolbar();
        } else {
            return null;
        }
    }

    /**
     * Obtain Support Action Bar from Context after casting
     */
    private static ActionBar getSupportActionbar(Context context) {
        if (context != null) {
            return ((MainAppActivity) context).getSupportActionBar();
        } else {
            return null;
        }
    }

    /**
     * Helper method to show Support Action Bar instance.
     */
    public static void show(Context context) {
        // The action bar is looked up twice. A null context or a null support action bar makes
        // this do nothing.
        if (getSupportActionbar(context) != null) {
            getSupportActionbar(context).show();
        }
    }

    /**
     * Helper method to hide Support Action Bar instance.
     */
    public static void hide(Context context) {
        if (getSupportActionbar(context) != null) {
            getSupportActionbar(context).hide();
        }
    }

}
