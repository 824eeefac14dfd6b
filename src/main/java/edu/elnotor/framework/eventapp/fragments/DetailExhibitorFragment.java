/*
 * Shows one exhibitor in the shared text detail layout. newInstance stores the Exhibitor in a
 * field, and onCreateView fills the title, subtitle and body from it. onResume hands the view to
 * FragResume together with the class name. The field must be set before onCreateView runs, or
 * reading it throws.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.models.jsonmodels.Exhibitor;
import edu.elnotor.framework.eventapp.ui.FragResume;

/**
 * An exhibitor's company, room, description and contact.
 */
public class DetailExhibitorFragment extends Fragment {

    /**
     * The runtime class's simple name, so a subclass reports its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private Exhibitor exhibitor;

    public static DetailExhibitorFragment newInstance(Exhibitor exhibitor) {
        DetailExhibitorFragment fragment = new DetailExhibitorFragment();
        fragment.exhibitor = exhibitor;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The body stacks the description, a blank line, then the contact, email and phone on
        // separate lines.
        View view = inflater.inflate(R.layout.detail_text_fragment, container, false);
        ((TextView) view.findViewById(R.id.tvDetailTitle)).setText(exhibitor.getCompany());
        ((TextView) view.findViewById(R.id.tvDetailSubtitle)).setText(exhibitor.getRoom());
        ((TextView) view.findViewById(R.id.tvDetailBody)).setText(exhibitor.getDescription() + "\n\n" + exhibitor.getContact()
                + "\n" + exhibitor.getEmail() + "\n" + exhibitor.getPhone());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class name is passed as both tag arguments.
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }
}
