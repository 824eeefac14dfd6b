/*
 * Shows HTML text, with clickable links, taken from either a MoreMenuItem or a More record. Each
 * static factory sets one source field and its flag. onCreateView then resolves that source in
 * order: the passed object, then the saved-state bundle, then the first matching database row,
 * showing a network-error toast if none is found. onResume sets the action bar title from the same
 * source. Analytics setup must run before logEvent in onCreateView.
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

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenuItem;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TextAreaFragment extends Fragment implements BasicFragment {

    private static boolean DEBUG = Settings.debug;
    private final String TAG = getClass().getSimpleName();
    MainAppActivity activity;
    private FirebaseAnalytics mFirebaseAnalytics;
    More more;
    boolean isMore = false;
    MoreMenuItem menuItem;
    boolean isMoreMenuItem = false;

    /**
     * Sets only the menu-item source. If both flags stay false, neither branch in onCreateView
     * runs and the text view stays empty.
     */
    public static TextAreaFragment newInstance(MoreMenuItem menuItem, boolean isMoreMenuItem) {
        TextAreaFragment fragment = new TextAreaFragment();
        fragment.menuItem = menuItem;
        fragment.isMoreMenuItem = isMoreMenuItem;
        return fragment;
    }

    /**
     * Sets only the More source. isMoreMenuItem stays false, so onCreateView takes the isMore
     * branch when isMore is true.
     */
    public static TextAreaFragment newInstance(More more, boolean isMore) {
        TextAreaFragment fragment = new TextAreaFragment();
        fragment.more = more;
        fragment.isMore = isMore;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity is not a MainAppActivity.
        this.activity = (MainAppActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before logEvent, which uses the mFirebaseAnalytics field assigned here under
        // the same condition.
        setupFirebaseAnalytics();
        logEvent();
        DatabaseHandler db = new DatabaseHandler(getContext());

        View view = inflater.inflate(R.layout.textarea_fragment, container, false);
        TextView textView = view.findViewById(R.id.tvTextArea);

        if (isMoreMenuItem) {
            // The bundle is read only when no item was passed in, looking under the key held in
            // the TAG_MOREMENU string resource.
            if (menuItem == null && savedInstanceState != null)
                menuItem = (MoreMenuItem) savedInstanceState.get(getActivity().getResources().getString(R.string.TAG_MOREMENU));
            if (menuItem == null) {
                // The loop overwrites menuItem on every match, so the last item with an empty web
                // module URL wins. For example, [A(url ""), B(url "x"), C(url "")] gives C.
                List<MoreMenuItem> list = db.readMoreMenuItems();
                if (list != null)
                    for (MoreMenuItem m : list)
                        if (m.getWebModuleUrl().length() == 0)
                            menuItem = m;

                // When this toast shows, no text is set, but the movement method below is still
                // applied.
                if (menuItem == null)
                    Utils.toastNetworkConnectionError(getActivity());
            }
            if (menuItem != null)
                textView.setText(Html.fromHtml(menuItem.getTextArea()));

        } else if (isMore) {
            if (more == null && savedInstanceState != null)
                more = (More) savedInstanceState.get(getActivity().getResources().getString(R.string.TAG_MOREITEMS));
            if (more == null) {
                // Same fallback as the menu-item branch: the last More with an empty web module
                // URL is chosen.
                ArrayList<More> list = db.readMores();
                if (list != null)
                    for (More m : list)
                        if (m.getWebModuleUrl().length() == 0)
                            more = m;

                if (more == null)
                    Utils.toastNetworkConnectionError(getActivity());
            }
            if (more != null)
                textView.setText(Html.fromHtml(more.getTextArea()));
        }

        // Without LinkMovementMethod, links in the HTML would render but not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public Fragment newInstance() {
        return null;
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItemList) {
        return null;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        FragResume.execute(getView(), getActivity(), TAG, TAG);

        // The flag order matches onCreateView, so the title comes from the same object as the
        // text.
        if (isMoreMenuItem) {
            if (menuItem != null)
                ((MainAppActivity) getActivity()).
                        getSupportActionBar().setTitle(menuItem.getTitle());
        } else if (isMore) {
            if (more != null)
                ((MainAppActivity) getActivity()).
                        getSupportActionBar().setTitle(more.getTitle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Callback: Detach from Activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference held since onAttach.
        activity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void setupFirebaseAnalytics() {
        if (Settings.firebaseLogging && getActivity() != null)
            mFirebaseAnalytics =FirebaseAnalytics.getInstance(getActivity());
    }

    private void logEvent() {
        // This uses the same guard as setupFirebaseAnalytics, so mFirebaseAnalytics has been
        // assigned whenever this line runs.
        if (Settings.firebaseLogging && getActivity() != null)
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
    }
}
