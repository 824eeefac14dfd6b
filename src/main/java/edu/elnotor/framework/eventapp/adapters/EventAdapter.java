/*
 * Backs an expandable list with an Event and a list of heading strings. Group 0 shows the event
 * title and has no children, and group n shows headings[n-1]. Children are rebuilt on every call
 * by comparing the heading with the heading strings in Settings, so counts and views follow the
 * current event and, for sponsors, a fresh database read. A heading that matches none of those
 * strings is treated as the sponsors group. setEvent only swaps the field; the owner must call
 * notifyDataSetChanged to redraw.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.fragments.DetailSponsorFragment;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.models.jsonmodels.Sponsor;
import edu.elnotor.framework.eventapp.models.jsonmodels.SponsorLevel;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Welcome screen's list: a leading group with the event's title, then one group per heading
 * (registration, description, details, sponsors). The sponsors group lists the sponsors by level,
 * under their level's name when Settings.sponsorListHasCategoryTitles; a sponsor opens its
 * DetailSponsorFragment.
 */
public class EventAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> headings;
    private Event event;

    public EventAdapter(Context context, List<String> headings, Event event) {
        this.context = context;
        this.headings = headings;
        this.event = event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    @Override
    public int getGroupCount() {
        // One extra group for the title row: three headings give four groups.
        return headings.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The rows are rebuilt here, so for the sponsors group every count and every getChild
        // opens and reads the database.
        return getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Without an event the title group shows an empty string instead of failing.
        return groupPosition == 0 ? (event == null ? "" : event.getTitle()) : headings.get(groupPosition - 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    /**
     * The rows under a group: texts, and Sponsors in the sponsors group.
     */
    private List<Object> getChildren(int groupPosition) {
        List<Object> children = new ArrayList<>();
        // The title group has no rows, and with no event no group has any.
        if (groupPosition == 0 || event == null) {
            return children;
        }
        String heading = headings.get(groupPosition - 1);
        // Headings are matched by exact string equality in this order; any heading that matches
        // none of the first three falls through to the sponsors branch.
        if (heading.equals(Settings.eventRegistrationHeading)) {
            children.add(event.getRegistrationUrl());
        } else if (heading.equals(Settings.eventDescriptionHeading)) {
            // The HTML description is turned into plain text and trimmed before it is shown.
            children.add(Html.fromHtml(event.getDescription()).toString().trim());
        } else if (heading.equals(Settings.eventDetailHeading)) {
            // One row of three lines: date, location, then the details with HTML removed.
            children.add(event.getEventDate() + "\n" + event.getLocation() + "\n" + Html.fromHtml(event.getDetails()).toString().trim());
        } else {
            addSponsors(children);
        }
        return children;
    }

    private void addSponsors(List<Object> children) {
        DatabaseHandler db = new DatabaseHandler(context);
        // The sponsor order inside each level comes from this read: by order id when the setting
        // is on, otherwise as readSponsors returns them.
        List<Sponsor> sponsors = Settings.sortSponsorsByOrderId ? db.readSponsorsSortedByOrderId() : db.readSponsors();
        // Sponsors are grouped by walking the levels in turn. A sponsor whose level matches no
        // level, ignoring case, never appears. A level title is added once, and only when at least
        // one sponsor matches. For example, levels Gold and Silver with sponsors A (gold), B
        // (Silver) and C (GOLD) give Gold, A, C, Silver, B when titles are on.
        for (SponsorLevel level : db.readSponsorLevels()) {
            boolean titled = false;
            for (Sponsor sponsor : sponsors) {
                if (level.getLevel().equalsIgnoreCase(sponsor.getLevel())) {
                    if (Settings.sponsorListHasCategoryTitles && !titled) {
                        children.add(level.getLevel());
                        titled = true;
                    }
                    children.add(sponsor);
                }
            }
        }
        // Each call opens its own handler, so each call closes it again.
        db.close();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is never reused; a fresh view is inflated for every group.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.event_group, parent, false);
        view.setText(String.valueOf(getGroup(groupPosition)));
        if (groupPosition == 0) {
            // Only the event title row is enlarged.
            view.setTextSize(20);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.event_child, parent, false);
        Object child = getChild(groupPosition, childPosition);
        // Only Sponsor rows are clickable; level titles and text rows are plain strings.
        if (child instanceof Sponsor) {
            Sponsor sponsor = (Sponsor) child;
            view.setText(sponsor.getName());
            view.setOnClickListener(v -> {
                // The click is reported before the detail fragment is pushed. The cast needs the
                // adapter's context to be a FragmentActivity.
                Utils.reportEvent(context, "Open Sponsor", sponsor.getName());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame, DetailSponsorFragment.newInstance(sponsor), Settings.sponsors)
                        .addToBackStack(Settings.sponsors).commit();
            });
        } else {
            view.setText(String.valueOf(child));
            // Non-sponsor rows are drawn in dark grey, which sets them apart from the clickable
            // sponsor names.
            view.setTextColor(context.getResources().getColor(R.color.dark_grey));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
