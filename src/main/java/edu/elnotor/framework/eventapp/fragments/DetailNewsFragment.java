/*
 * Shows one news item in the shared text detail layout: the title in the heading, the time as the
 * subtitle and the message as the body. newInstance stores the item in a field that onCreateView
 * reads, so it must be set before the view is built. onResume hands the view to FragResume.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.models.jsonmodels.News;
import edu.elnotor.framework.eventapp.ui.FragResume;

/**
 * A news item: its title, time and message.
 */
public class DetailNewsFragment extends Fragment {

    /**
     * The runtime class's simple name is used as the tag for FragResume.
     */
    private final String TAG = getClass().getSimpleName();
    private News news;

    public static DetailNewsFragment newInstance(News news) {
        DetailNewsFragment fragment = new DetailNewsFragment();
        fragment.news = news;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null news item here would throw, so only instances made by newInstance(News) are
        // usable.
        View view = inflater.inflate(R.layout.detail_text_fragment, container, false);
        ((TextView) view.findViewById(R.id.tvDetailTitle)).setText(news.getTitle());
        ((TextView) view.findViewById(R.id.tvDetailSubtitle)).setText(news.getTime());
        ((TextView) view.findViewById(R.id.tvDetailBody)).setText(news.getMessage());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same name is passed for both tag arguments.
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }
}
