/*
 * Shows maps in one flat list grouped under headings such as directions and floor plans. groupList
 * names the heading of each row, mapList maps a heading to indices into maps, and groupMap,
 * rebuilt by setGroupMap, gives each row its position within its heading. onBindViewHolder
 * combines these to pick the map, show a heading only on a group's first row and attach a click
 * listener by heading type; update recomputes groupMap after the lists change.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.viewholders.MapViewHolder;
import edu.elnotor.framework.eventapp.models.jsonmodels.Map;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.HashMap;
import java.util.List;

public class MapRecyclerAdapter extends RecyclerView.Adapter<MapViewHolder> {

    private Context context;
    private List<String> groupList;
    private List<String> titles;
    private HashMap<String, List<Integer>> mapList;
    private List<Map> maps;
    private HashMap<Integer, Integer> groupMap;

    enum types {DIRECTIONS, FLOOR_PLANS};

    public MapRecyclerAdapter(Context context, List<String> groupList, List<String> titles, HashMap<String, List<Integer>> mapList, List<Map> maps) {
        this.context = context;
        this.groupList = groupList;
        this.titles = titles;
        this.mapList = mapList;
        this.maps = maps;
        setGroupMap(titles);
    }

    @Override
    public MapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_item, parent, false);
        return new MapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MapViewHolder holder, int position) {
        // Example: with groupList [A, A, B] and mapList A -> [4, 7], row 1 has position 1 in A and
        // shows maps.get(7).
        Map m = getMap(position);
        if (isFirstItemInGroup(position)) {
            holder.setHeading(getGroupAt(position));
        } else {
            holder.setHeadingToGone();
        }
        holder.setValues(m);
        // The heading's index in Settings.mapMenuHeadings picks the listener type; any other
        // index, including -1 for an unknown heading, attaches no listener.
        if (getGroupIndex(position) == 0) {
            holder.setItemListener(holder.itemView, m, MapViewHolder.HEADING.DIRECTION);
        } else if (getGroupIndex(position) == 1) {
            holder.setItemListener(holder.itemView, m, MapViewHolder.HEADING.FLOOR_PLAN);
        }
    }

    @Override
    public int getItemCount() {
        // One row per groupList entry, since setGroupMap puts every index of groupList into
        // groupMap.
        return groupMap.size();
    }

    private void setGroupMap() {
        setGroupMap(titles);
    }

    private void setGroupMap(List<String> titles) {
        String currentHeading = "";
        int currentGroupPos = 0;
        if (groupMap == null) {
            groupMap = new HashMap<>();
        }
        groupMap.clear();
        // Rows of one heading must be contiguous: positions count up while the heading repeats and
        // restart at 0 when it changes, so [A, A, B, A] yields 0, 1, 0, 0.
        for (int i = 0; i < groupList.size(); i++) {
            String group = groupList.get(i);
            if (group.equals(currentHeading)) {
                currentGroupPos++;
            } else {
                currentHeading = group;
                currentGroupPos = 0;
            }
            groupMap.put(i,currentGroupPos);
        }
    }

    public List<String> getTitles() {
        return titles;
    }

    public HashMap<String, java.util.List<Integer>> getMapList() {
        return mapList;
    }

    private Map getMap(int position) {
        return maps.get(mapList.get(getGroupAt(position)).get(getPositionWithinGroup(position)));
    }

    private String getGroupAt(int position) {
        return groupList.get(position);
    }

    private int getGroupIndex(int position) {
        return Settings.mapMenuHeadings.indexOf(getGroupAt(position));
    }

    private int getPositionWithinGroup(int position) {
        return groupMap.get(position);
    }

    private boolean isFirstItemInGroup(int position) {
        return getPositionWithinGroup(position) == 0;
    }

    private boolean isLastItemInGroup(int position) {
        return getPositionWithinGroup(position) == mapList.get(getGroupAt(position)).size()-1;
    }

    /**
     * Callers that change the shared lists call this so positions are recomputed before the view
     * redraws.
     */
    public void update() {
        setGroupMap();
        this.notifyDataSetChanged();
    }

    public HashMap<Integer, Integer> getGroupMap() {
        return groupMap;
    }
}
