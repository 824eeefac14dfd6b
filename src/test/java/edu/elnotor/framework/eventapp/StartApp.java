package edu.elnotor.framework.eventapp;

import android.view.Menu;
import android.widget.ExpandableListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the backend stand-in and the app's launcher activity in its host, Robolectric,
 * lets the first sync finish and prints what the first screen shows. Run it with
 * mvn -B -ntp -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        SampleEventActivity activity = app.launch();
        System.out.println("Backend stand-in: " + app.backend.getBaseUrl());
        System.out.println("Screen: " + app.top().getTag());
        for (String row : AppRun.rows((ExpandableListView) activity.findViewById(R.id.event_listview))) {
            System.out.println("  " + row);
        }
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        StringBuilder labels = new StringBuilder("Bottom navigation:");
        for (int i = 0; i < menu.size(); i++) {
            labels.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println(labels);
        app.stop();
    }
}
