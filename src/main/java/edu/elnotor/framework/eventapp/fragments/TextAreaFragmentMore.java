/*
 * Shows the HTML text of a More entry in a TextView whose links respond to taps. The entry comes
 * from the factory, else from saved state, else from the first locally stored More with a
 * zero-length web module URL; if none is found a toast asks the user to check the connection.
 * onActivityCreated puts the entry's title in the action bar, and onSaveInstanceState writes the
 * entry under the TAG_MOREMENU key that onCreateView reads back after recreation. When analytics
 * logging is enabled, each view creation records the screen.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * This Fragment displays a text area.
 *
 */

public class TextAreaFragmentMore extends Fragment implements BasicFragment {
    private final String TAG = getClass().getSimpleName();
    private static final boolean DEBUG = Settings.debug;
    AppCompatActivity activity;
    More moreItem;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * The entry is assigned straight to the field rather than to fragment arguments, so after
     * recreation it returns only through the bundle written in onSaveInstanceState.
     */
    public static TextAreaFragmentMore newInstanceStatically(More data) {
        TextAreaFragmentMore fragment = new TextAreaFragmentMore();
        fragment.moreItem = data;
        return fragment;
    }

    /**
     * Returns null, so callers must build this fragment through one of the More-based factories.
     */
    @Override
    public Fragment newInstance() {
        return null;
    }

    public Fragment newInstance(More data) {
        TextAreaFragmentMore fragment = new TextAreaFragmentMore();
        fragment.moreItem = data;
        return fragment;
    }

    @Override
    public Fragment newInstance(List<MenuItem> data) {
        return null;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setupFirebaseAnalytics();
        logEvent();

        View view = inflater.inflate(R.layout.textarea_fragment, container, false);

        // Saved state is consulted only when no entry was injected.
        if (moreItem == null && savedInstanceState != null)
            moreItem = (More) savedInstanceState.get(getActivity().getResources().getString(R.string.TAG_MOREMENU));

        if (moreItem == null) {
            DatabaseHandler dbHandler = new DatabaseHandler(getContext());

            ArrayList<More> listMore = dbHandler.readMores();

            // Text entries are the ones without a web module url
            if (listMore != null) {
                for (int i = 0; i < listMore.size(); i++) {
                    // The first entry whose web module URL has length zero is taken and the loop
                    // stops, so later text entries are ignored.
                    if (listMore.get(i).getWebModuleUrl().length() == 0) {
                        moreItem = listMore.get(i);
                        break;
                    }
                }
            }

            if (moreItem == null) {
                Toast.makeText(getActivity(),
                        getActivity().getResources().getString(R.string.CHECK_INTERNET_CONNECTION), Toast.LENGTH_SHORT).show();
            }
        }

        TextView tvTxtArea = view.findViewById(R.id.tvTextArea);

        if (moreItem != null) {
            // Html.fromHtml turns the stored markup into styled text; with no entry the view keeps
            // the layout's default text.
            tvTxtArea.setText(Html.fromHtml(moreItem.getTextArea()));
        }

        // LinkMovementMethod makes the anchors produced by fromHtml clickable.
        tvTxtArea.setMovementMethod(LinkMovementMethod.getInstance());


        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        FragResume.execute(getView(),
                getActivity(),
                TAG,
                TAG
        );

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The title is only changed when an entry was resolved; otherwise the action bar keeps
        // whatever title it had.
        if (moreItem != null) {
            activity.getSupportActionBar().setTitle(moreItem.getTitle());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // moreItem may be null here, and a null entry is stored as such.
        savedState.putSerializable(getResources().getString(R.string.TAG_MOREMENU), moreItem);
    }

    @Override
    public void refreshData() {

    }

    private void setupFirebaseAnalytics() {
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    private void logEvent() {
        // Uses the same condition as setupFirebaseAnalytics, which onCreateView calls first, so
        // mFirebaseAnalytics is set whenever this branch runs.
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
