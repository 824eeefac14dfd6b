/*
 * Fills a list with exhibitor rows showing each company name and room, and opens an exhibitor's
 * detail screen when its row is tapped. The list given to the constructor is also handed to
 * ArrayAdapter, so the count and the items shown come from the same list.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.DetailExhibitorFragment;
import edu.elnotor.framework.eventapp.models.jsonmodels.Exhibitor;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorAdapter extends ArrayAdapter<Exhibitor> {
    private final String TAG = this.getClass().getSimpleName();
    private List<Exhibitor> exhibitorList = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    public ExhibitorAdapter(Context context, List<Exhibitor> exhibitors) {
        super(context, R.layout.exhibitor_lv, exhibitors);
        this.context = context;
        this.exhibitorList = exhibitors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.exhibitor_lv, parent, false);

        TextView titleTv = view.findViewById(R.id.tvTitleExhibitors),
            locationTv = view.findViewById(R.id.tvLocationExhibitors);
        final Exhibitor e = exhibitorList.get(position);
        titleTv.setText(e.getCompany());
        // An empty room hides the location text with GONE so the row keeps no space for it.
        if (!e.getRoom().isEmpty()) {
            locationTv.setText(e.getRoom());
        } else {
            locationTv.setVisibility(View.GONE);
        }
        // The context must be a MainAppActivity, since the click casts it to reach its fragment
        // manager. The detail fragment is added over the current content of R.id.frame rather than
        // replacing it, and the back-stack entry makes Back remove it again.
        view.setOnClickListener((v) -> {
            Utils.hideKeyboard(view);
            Utils.reportEvent(context, "Open Exhibitor", e.getCompany());
            ((MainAppActivity)context).getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, DetailExhibitorFragment.newInstance(e),
                context.getResources().getString(R.string.KEY_EXHIBITOR_DETAIL))
                .addToBackStack(context.getResources().getString(R.string.KEY_EXHIBITOR_DETAIL))
                .commit();
        });
        return view;
    }
}
