package edu.elnotor.framework.eventapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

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

    /** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Lets queued work run out: two idle rounds a quarter second apart. */
    public static void settle() {
        waitFor(() -> false && true);
    }

    public Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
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
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
