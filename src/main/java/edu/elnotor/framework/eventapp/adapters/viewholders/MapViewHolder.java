/*
 * Shows a Map item as a RecyclerView row with an optional group heading, and sets the row's click
 * action by heading kind. The constructor looks up the views once; callers then show or hide the
 * heading, set the title and attach the listener. DIRECTION rows pass the item's latitude and
 * longitude to AppCaller, and FLOOR_PLAN rows add a detail fragment into the activity's frame
 * container. Both hide the keyboard and report an event first.
 */
package edu.elnotor.framework.eventapp.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.DetailMapFragment;
import edu.elnotor.framework.eventapp.models.jsonmodels.Map;
import edu.elnotor.framework.eventapp.utils.AppCaller;
import edu.elnotor.framework.eventapp.utils.Utils;

public class MapViewHolder extends RecyclerView.ViewHolder {

    // UI
    TextView headingTitle;
    /**
     * Holders are recycled, so each bind must call setHeading or setHeadingToGone, or the row
     * keeps the previous item's heading state.
     */
    LinearLayoutCompat headingLayout;
    TextView title;

    // Heading constants (DIRECTION, FLOOR_PLAN)
    public enum HEADING {DIRECTION, FLOOR_PLAN}

    public MapViewHolder(View itemView) {
        super(itemView);
        initComponents(itemView);
    }

    // Initialize the UI components
    private void initComponents(View itemView) {
        headingLayout = itemView.findViewById(R.id.map_group_heading);
        headingTitle = itemView.findViewById(R.id.map_heading_title);
        title = itemView.findViewById(R.id.map_item_title);
    }

    // Makes the heading disappear
    public void setHeadingToGone() {
        headingLayout.setVisibility(View.GONE);
    }

    // Makes the heading appear
    public void setHeading(String title) {
        headingLayout.setVisibility(View.VISIBLE);
        headingTitle.setText(title);
    }

    // Sets the values of a Map object to the UI
    public void setValues(Map map) {
        setTitle(map.getTitle());
    }

    // Sets the title
    public void setTitle(String itemTitle) {
        title.setText(itemTitle);
    }

    // Sets up the click listener of the Map item
    public void setItemListener(View view, final Map map, final HEADING heading) {
        // A null heading throws NullPointerException here. setOnClickListener replaces any
        // listener left on a recycled view.
        switch (heading) {
            case DIRECTION:
                view.setOnClickListener(v -> {
                    Utils.hideKeyboard(v);
                    Utils.reportEvent(MainAppActivity.context, "Open direction (Google Maps)", map.getTitle());
                    // Uses the clicked view's context, while the FLOOR_PLAN branch relies on the
                    // static MainAppActivity.context being that activity.
                    AppCaller.openGoogleMapsWithCoordinates(view.getContext(), map.getLatitude(), map.getLongitude());
                });
                break;
            case FLOOR_PLAN:
                view.setOnClickListener(v -> {
                    Utils.hideKeyboard(v);
                    // add() keeps the list fragment underneath. The tag and back-stack name are
                    // the same string, so Back removes only the detail.
                    Utils.reportEvent(MainAppActivity.context, "Open floor plan", map.getTitle());
                    ((MainAppActivity) MainAppActivity.context).getSupportFragmentManager().beginTransaction()
                            .add(R.id.frame, DetailMapFragment.newInstance(map), MainAppActivity.context.getResources().getString(R.string.KEY_MAP_DETAIL))
                            .addToBackStack(MainAppActivity.context.getResources().getString(R.string.KEY_MAP_DETAIL))
                            .commit();
                });
                break;
        }
    }
}
