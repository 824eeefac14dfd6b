/*
 * Fills the More menu list from a list of menu items, each row showing an icon and a label and
 * switching to the item's fragment when tapped. The adapter keeps its own item list and passes
 * none to ArrayAdapter, so getCount and every row read from menuItems, which setMenuItems can
 * replace.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.utils.FragManager;

import java.util.List;

public class MoreAdapter extends ArrayAdapter<MenuItem> {

    private LayoutInflater inflater;
    private List<MenuItem> menuItems;

    public MoreAdapter(List<MenuItem> menuItems, Context context) {
        super(context, R.layout.more_item);
        this.menuItems = menuItems;
        init(context);
    }

    private void init(Context context) {
        setupInflater(context);
    }

    private void setupInflater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.menuItems.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        view = inflater.inflate(R.layout.more_item, null);

        setImageView(position, view);
        setTextView(position, view);
        setOnClickListener(position, view, container.getContext());

        return view;
    }

    private void setImageView(int position, View view) {
        ImageView iconIv = view.findViewById(R.id.ivMore);
        // A drawable icon wins over an icon URL; the URL is loaded by Picasso and fitted to the
        // view's size, and with neither the layout's default image stays.
        if (this.menuItems.get(position).getIcon() != null) {
            iconIv.setImageDrawable(this.menuItems.get(position).getIcon());
        } else if (this.menuItems.get(position).getIconUrl() != null) {
            Picasso.get().load(this.menuItems.get(position).getIconUrl()).fit().into(iconIv);
        }
    }

    private void setTextView(int position, View view) {
        TextView moreTv = view.findViewById(R.id.tvMore);
        moreTv.setText(this.menuItems.get(position).getText());
    }

    private void setOnClickListener(final int position, View view, final Context context) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read at click time, so a list swapped in by setMenuItems is used
                // even for rows already on screen.
                FragManager.setFragmentStatically(context, menuItems.get(position).getFragment(), menuItems.get(position).getFragmentTag());
            }
        });
    }

    public void setMenuItems(List<MenuItem> items) {
        // Nothing is notified here; the list redraws only once notifyDataSetChanged is called.
        this.menuItems = items;
    }
}
