package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.adapters.viewholders.PresenterViewHolder;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;

import java.util.HashMap;
import java.util.List;

public class PresenterRecyclerAdapter extends RecyclerView.Adapter<PresenterViewHolder> {

    private HashMap<Integer, Integer> groupMap;
    private Context context;
    private List<Character> groups;
    private HashMap<Character, List<Presenter>> presenterMap;
    private List<Presenter> presenters;
    private boolean showPresenterImages;

    public PresenterRecyclerAdapter(@NonNull Context context, @NonNull List<Character> groups, @NonNull HashMap<Character, List<Presenter>> presenterMap, @NonNull List<Presenter> presenters) {
        this.context = context;
        this.groups = groups;
        this.presenterMap = presenterMap;
        this.presenters = presenters;

        setGroupMap();
        initValues();
    }

    @Override
    public PresenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.presenter_item, parent, false);

        PresenterViewHolder holder = new PresenterViewHolder(item);
        holder.setShowPresenterImages(showPresenterImages);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PresenterViewHolder holder, final int position) {
        Presenter p = getPresenter(position);

        if (isFirstItemInGroup(position)) {
            holder.setHeading(getGroupAt(position));
        } else {
            holder.setHeadingToGone();
        }

        holder.setValues(p);
        holder.setItemListener(holder.itemView, p);
        holder.setLineVisibility(!isLastItemInGroup(position));
    }

    @Override
    public int getItemCount() {
        return groupMap.size();
    }

    private void setGroupMap() {
        setGroupMap(groups);
    }

    private void initValues() {
        showPresenterImages = hasPresenterImages();
    }

    // Maps each position to its index within its group
    private void setGroupMap(@NonNull List<Character> groups) {
        if (groupMap == null) {
            groupMap = new HashMap<>();
        }

        groupMap.clear();

        char previousGroup = '\u0000';

        for (int i = 0, curCount = 0; i < groups.size(); i++) {
            char g = groups.get(i);

            if (g == previousGroup) {
                curCount++;
            } else {
                curCount = 0;
                previousGroup = g;
            }

            groupMap.put(i, curCount);
        }
    }

    public List<Character> getGroups() {
        return groups;
    }

    public HashMap<Character, List<Presenter>> getPresenterMap() {
        return presenterMap;
    }

    public HashMap<Integer, Integer> getGroupMap() {
        return groupMap;
    }

    private Presenter getPresenter(int position) {
        int posWithinGroup = getPositionWithinGroup(position);

        List<Presenter> l = presenterMap.get(getGroupAt(position));

        return l.get(posWithinGroup);
    }

    private char getGroupAt(int position) {
        return groups.get(position);
    }

    private int getPositionWithinGroup(int position) {
        return groupMap.get(position);
    }

    private boolean isFirstItemInGroup(int position) {
        return getPositionWithinGroup(position) == 0;
    }

    private boolean isLastItemInGroup(int position) {
        return getPositionWithinGroup(position) == presenterMap.get(getGroupAt(position)).size() - 1;
    }

    public void update() {
        setGroupMap();
        initValues();
        notifyDataSetChanged();
    }

    public boolean hasPresenterImages() {
        boolean hasImages = false;

        for (int i = 0; i < presenters.size(); i++) {
            if (presenters.get(i).getImageUrl().length() > 0) {
                hasImages = true;
                break;
            }
        }

        return hasImages;
    }
}
