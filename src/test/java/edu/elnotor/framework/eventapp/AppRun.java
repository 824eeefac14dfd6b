package edu.elnotor.framework.eventapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

import edu.elnotor.framework.eventapp.utils.Settings;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a free loopback port and the app's launcher activity against it,
 * as the program starts: launcher, EventApplication, MainAppActivity.init.
 */
public class AppRun {

    public final BackendServer backend;
    public ActivityController<SampleEventActivity> controller;
    public SampleEventActivity activity;

    public AppRun() throws Exception {
        backend = new BackendServer(0);
        System.setProperty("eventapp.server", backend.getImageBaseUrl());
        // The host's part: Android creates the manifest's providers before the app runs.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test is a new process for the app: its singletons start over, as the preferences do.
        java.lang.reflect.Field attended = edu.elnotor.framework.eventapp.models.SessionGetAttendedItem.class.getDeclaredField("sInstance");
        attended.setAccessible(true);
        attended.set(null, null);
    }

    /** Launches the app and waits until its first sync has built the user interface. */
    public SampleEventActivity launch() {
        controller = Robolectric.buildActivity(SampleEventActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.getMenuLabels() != null);
        return activity;
    }

    public void stop() {
        backend.stop();
    }

    /** The system recreates the activity, as on a rotation; retained fragments stay. */
    public void recreate() {
        controller.recreate();
        activity = controller.get();
        settle();
    }

    /** The process dies in the background; the activity comes back from its saved state, parcelled. */
    public void restore() {
        android.os.Bundle state = new android.os.Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        controller = Robolectric.buildActivity(SampleEventActivity.class).setup(android.os.Bundle.CREATOR.createFromParcel(parcel));
        activity = controller.get();
        waitFor(() -> activity.getMenuLabels() != null);
    }

    /** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets queued work on the main looper run out. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Taps the bottom-navigation item with the label, as a user does. */
    public void tapNav(String label) {
        com.google.android.material.bottomnavigation.BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        ViewGroup items = (ViewGroup) nav.getChildAt(0);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if (label.contentEquals(nav.getMenu().getItem(i).getTitle())) {
                items.getChildAt(i).performClick();
            }
        }
        settle();
    }

    /**
     * Taps the row of a list that shows the text, where a user would: on the text itself or the
     * nearest view around it that takes taps, else on the row as a list item. Returns the row tapped.
     */
    public static View tapRow(android.widget.AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            View shown = find(row, text);
            if (shown != null) {
                for (View view = shown; view != null; view = view == row ? null : (View) view.getParent()) {
                    if (view.hasOnClickListeners()) {
                        view.performClick();
                        settle();
                        return row;
                    }
                }
                list.performItemClick(row, i, i);
                settle();
                return row;
            }
        }
        throw new AssertionError("No row shows " + text + " in " + rows(list));
    }

    /** The visible text view under the view that shows the text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a list's rows as its adapter draws them, row after row. */
    public static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
        }
        return rows;
    }

    /** The texts of a recycler's rows, bound as the recycler binds them. */
    @SuppressWarnings("unchecked")
    public static List<View> recyclerRows(androidx.recyclerview.widget.RecyclerView list) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The latest activity started since the previous call (Robolectric hands them out newest first). */
    public static android.content.Intent lastStarted() {
        org.robolectric.shadows.ShadowApplication shadow = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        android.content.Intent latest = shadow.getNextStartedActivity();
        while (shadow.getNextStartedActivity() != null) {
            // Older starts are dropped.
        }
        return latest;
    }

    /** The newest start of the activity since the previous call; the other starts are dropped. */
    public static android.content.Intent started(Class<?> activity) {
        org.robolectric.shadows.ShadowApplication shadow = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        android.content.Intent found = null;
        for (android.content.Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            if (found == null && activity.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Taps a More screen row. */
    public void tapMore(String title) {
        tapNav(Settings.more);
        tapRow(activity.findViewById(R.id.lvMore), title);
    }

    public String toolbarTitle() {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The label of the checked bottom-navigation item. */
    public String selectedNav() {
        android.view.Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i).getTitle().toString();
            }
        }
        return null;
    }

    /** The texts of an expandable list's rows as its adapter draws them: each group, then its children. */
    public static List<String> rows(android.widget.ExpandableListView list) {
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            rows.addAll(texts(adapter.getGroupView(group, true, null, list)));
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                rows.addAll(texts(adapter.getChildView(group, child, false, null, list)));
            }
        }
        return rows;
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
