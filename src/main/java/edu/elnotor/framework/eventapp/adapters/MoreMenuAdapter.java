/*
 * Builds one row per MoreMenuItem, showing its title and, when the item has an image path, an
 * image that Picasso loads from Settings.imageBaseUrl followed by that path. Tapping a row adds a
 * fragment to R.id.frame of the hosting MainAppActivity and pushes it on the back stack under the
 * item's title. Items with an empty web module URL open a TextAreaFragment; all others open a
 * WebURLFragment. getCount and getView both read menuItemList, so a list passed to setMenuItemList
 * is what appears once the list is redrawn.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.TextAreaFragment;
import edu.elnotor.framework.eventapp.fragments.WebURLFragment;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenuItem;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.List;

/**
 * <p>
 * Links the more menu items list with the view layout for each menu row.
 * </p>
 */
public class MoreMenuAdapter extends ArrayAdapter<MoreMenuItem> {

    /**
     * Uses the runtime simple class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private List<MoreMenuItem> menuItemList;
    private SharedPreferences sharedPrefs;

    public MoreMenuAdapter(Context context, List<MoreMenuItem> menuItemList) {
        super(context, R.layout.moremenu_lv, menuItemList);
        this.context = context;
        this.menuItemList = menuItemList;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    }



    @Override
    public int getCount() {
        // Counts menuItemList rather than the list handed to super, so a list set through
        // setMenuItemList also sets the row count.
        return menuItemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MoreMenuItem menuItem = menuItemList.get(position);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is ignored, so every call inflates a new row; attachToRoot is false because
        // the list view attaches the row itself.
        View view = inflater.inflate(R.layout.moremenu_lv, parent, false);

        //Get each component from the layout row (R.layout.moremenu_lv.xml)
        TextView tvTitle = view.findViewById(R.id.more_menu_item_title);
        ImageView ivLogo = view.findViewById(R.id.item_image);

// set the image
        if (menuItem.getImageUrl().length() > 0) {
            Picasso.get().load(Settings.imageBaseUrl + menuItem.getImageUrl())
                    .into(ivLogo);
        }
        tvTitle.setText(menuItem.getTitle());

        // Open the item's text area or web module when tapped
        view.setOnClickListener(v -> {
            Utils.hideKeyboard(v);
            Utils.reportEvent(context, "Open MoreMenu Item", menuItem.getTitle());
            // Context must be a MainAppActivity or the cast throws on tap; the fragment tag is the
            // title followed by the TAG_MOREMENU string.
            if (menuItem.getWebModuleUrl().length() == 0) {
                Local.log(TAG, menuItem.getTextArea());
                ((MainAppActivity)context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame, TextAreaFragment.newInstance(menuItem, true),
                                menuItem.getTitle() + context.getResources().getString(R.string.TAG_MOREMENU))
                        .addToBackStack(menuItem.getTitle()).commit();
            }
            else if (menuItem.getWebModuleUrl().length() > 0) {
                Local.log(TAG, menuItem.getWebModuleUrl());
                ((MainAppActivity)context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame, WebURLFragment.newInstance(menuItem, true),
                                menuItem.getTitle() + context.getResources().getString(R.string.TAG_MOREMENU))
                        .addToBackStack(menuItem.getTitle()).commit();
            }
        });

        return view;
    }

    public void setMenuItemList(List<MoreMenuItem> menuList) {
        // Does not notify observers, so the caller must trigger a redraw to show the new list.
        this.menuItemList = menuList;
    }
}
