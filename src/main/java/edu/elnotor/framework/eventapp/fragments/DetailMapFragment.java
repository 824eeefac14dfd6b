/*
 * Shows one map image full-screen in a zoomable network image view that is built in code and added
 * to the layout. The Map comes from the static newInstance(Map) and is kept in a field rather than
 * in fragment arguments. onSaveInstanceState stores it as Serializable under a string-resource
 * key, and the restore code fills the field again only when it is still null. The BasicFragment
 * factory methods return null and refreshData does nothing, so instances are made through
 * newInstance(Map).
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.NetworkImageViewZoom;
import edu.elnotor.framework.eventapp.models.jsonmodels.Map;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ImageCacheHandler;

import java.util.List;

public class DetailMapFragment extends Fragment implements BasicFragment {

    private final String TAG = getClass().getSimpleName();

    private Map map;
    private NetworkImageViewZoom netImgViewZoom;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The map is set as a field, not as arguments; onSaveInstanceState keeps it for a recreated
     * instance.
     */
    public static DetailMapFragment newInstance(Map map){
        DetailMapFragment fragment = new DetailMapFragment();

        // A fragment recreated by the system through the empty constructor starts with map null.
        // It depends on the saved-state restore below to get its map back.
        fragment.map = map;

        return fragment;
    }

    public DetailMapFragment (){

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        // The Map is stored under the same resource key that both restore paths read.
        savedInstanceState.putSerializable(getResources().getString(R.string.PARCELABLE_MAP), map);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);

        // Only an empty field is filled, so a map already set by newInstance is kept.
        if(savedInstanceState != null && map == null)
            map = (Map) savedInstanceState.getSerializable(getActivity().getResources().getString(R.string.PARCELABLE_MAP));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setupFirebaseAnalytics();
        logEvent();

        View rootView = inflater.inflate(R.layout.map_detail_fragment, container, false);

        // setupLayout assigns netImgViewZoom, so it must run before the image URL is set below.
        setupLayout(rootView);

        // onViewStateRestored runs after onCreateView, so the map has to be restored here as well,
        // before it is read on the next line.
        if(savedInstanceState != null && map == null)
            map = (Map) savedInstanceState.getSerializable(getActivity().getResources().getString(R.string.PARCELABLE_MAP));

        // The map must be set by this point, since its image path is read directly. The path is
        // appended to Settings.imageBaseUrl and loaded through the shared ImageCacheHandler
        // loader.
        netImgViewZoom.setImageUrl(Settings.imageBaseUrl + map.getMapImageUrl(), ImageCacheHandler.getInstance(getContext()).getImageLoader());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    private void setupLayout(View rootView){
        RelativeLayout layout = rootView.findViewById(R.id.map_detail_relative_layout);
        // The zoom view is not in the inflated layout; it is added to the RelativeLayout here,
        // filling it in both directions.
        layout.addView(createNetImgViewZoom(rootView));
    }

    private NetworkImageViewZoom createNetImgViewZoom(View rootView){
        netImgViewZoom = new NetworkImageViewZoom(rootView.getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        netImgViewZoom.setLayoutParams(layoutParams);

        return netImgViewZoom;
    }

    @Override
    public Fragment newInstance() {
        return null;
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        return null;
    }

    @Override
    public void refreshData() {

    }

    private void setupFirebaseAnalytics(){

        if(Settings.firebaseLogging && getActivity() != null){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    /**
     * Reports this screen under its class name. It runs only when setupFirebaseAnalytics has
     * created mFirebaseAnalytics under the same condition.
     */
    private void logEvent(){

        if(Settings.firebaseLogging && getActivity() != null){
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
