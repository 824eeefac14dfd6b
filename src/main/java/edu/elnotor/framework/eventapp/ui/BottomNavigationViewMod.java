/*
 * Supplies a bottom-navigation selection listener and two view adjustments for the main activity's
 * navigation bar. The listener hides the keyboard and updates the toolbar's sign-in button for the
 * chosen title. It then hands a Settings fragment name to FragManager, chosen by where the item's
 * title sits in the caller's menu list. disableShiftMode and disableLabelTruncation both act on
 * the menu container, which they take to be the view's first child.
 */
package edu.elnotor.framework.eventapp.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BottomNavigationViewMod {

    /**
     * navMenuItems must list titles in the fixed order the switch expects, whatever the list's
     * length: position 0 loads Settings.about, 8 loads Settings.schedule and 11 loads
     * Settings.welcome.
     */
    public static BottomNavigationView.OnNavigationItemSelectedListener getListener(Context context, ArrayList<String> navMenuItems) {
        return item -> {
            // The context must be a MainAppActivity, since getNavView casts it.
            Utils.hideKeyboard(getNavView(context));
            ToolbarManager.manageSignInButton(context, item.getTitle().toString());

            // A title missing from navMenuItems gives -1 and falls to default, so no fragment is
            // loaded, yet the item is still checked and the selection accepted.
            switch (navMenuItems.indexOf(item.getTitle().toString())) {
                case 0:
                    checkAndAddToFragment(context, Settings.about);
                    break;
                case 1:
                    checkAndAddToFragment(context, Settings.keynote);
                    break;
                case 2:
                    checkAndAddToFragment(context, Settings.maps);
                    break;
                case 3:
                    checkAndAddToFragment(context, Settings.more);
                    break;
                case 4:
                    checkAndAddToFragment(context, Settings.news);
                    break;
                case 5:
                    checkAndAddToFragment(context, Settings.presenters);
                    break;
                case 6:
                    checkAndAddToFragment(context, Settings.prizes);
                    break;
                case 7:
                    checkAndAddToFragment(context, Settings.registration);
                    break;
                case 8:
                    checkAndAddToFragment(context, Settings.schedule);
                    break;
                case 9:
                    checkAndAddToFragment(context, Settings.support);
                    break;
                case 10:
                    checkAndAddToFragment(context, Settings.survey);
                    break;
                case 11:
                    checkAndAddToFragment(context, Settings.welcome);
                    break;
                default:
                    break;
            }

            item.setChecked(true);

            // Returning true tells the view to show the item as selected.
            return true;
        };
    }

    private static void checkAndAddToFragment(Context context, String fragment) {
        FragManager.checkAndAddToFragment(context, fragment);
    }

    private static BottomNavigationView getNavView(Context context) {
        return ((MainAppActivity) context).getNavView();
    }

    /**
     * Helper Methods
     */

    public static void disableShiftMode(BottomNavigationView view) {
        // The cast takes child 0 to be the BottomNavigationMenuView that holds one
        // BottomNavigationItemView per menu item.
        BottomNavigationMenuView menuContainer = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // Reads the private field by name through reflection. If the library has no field of
            // that name, NoSuchFieldException skips the rest of the try block, including the label
            // loop below.
            Field shiftingMode = menuContainer.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuContainer, false);
            // Restores the field's accessibility flag once the value is written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuContainer.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuContainer.getChildAt(i);
                itemView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                // Re-applies each item's current checked state, taken from its menu data, after
                // the label mode change.
                itemView.setChecked(itemView.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // Failures are logged only when Settings.debug is true; otherwise they pass silently.
            if (DEBUG) Local.log("BottomNavigationViewMod", "ERROR: NO SUCH FIELD (Unable to get shift mode field)");
        } catch (IllegalAccessException e) {
            if (DEBUG) Local.log("BottomNavigationViewMod", "ERROR: ILLEGAL ACCESS (Unable to change value of shift mode)");
        }
    }

    /**
     * This only resizes each item's icon to a square of 32 density-independent pixels; the labels
     * are not touched.
     */
    public static void disableLabelTruncation(Context context, BottomNavigationView bottomNavigationView) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BottomNavigationMenuView menuContainer = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View icon = menuContainer.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
            // applyDimension converts dp to pixels for the screen density, then the cast drops any
            // fraction: at density 2.0, 32 dp gives 64 px, and at 1.5 it gives 48.
            iconLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
            iconLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
            icon.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * Copied once when the class is initialised, so later changes to Settings.debug are not seen
     * here.
     */
    private static final boolean DEBUG = Settings.debug;

}
