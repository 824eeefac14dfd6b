package edu.elnotor.framework.eventapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;

public class AboutFragment extends Fragment {

    /**
     * The value of Settings.debug is copied once, when the class loads. Changing Settings.debug
     * later does not affect logging here.
     */
    private static boolean DEBUG = Settings.debug;
    private final String TAG = getClass().getSimpleName();

    private FirebaseAnalytics mFirebaseAnalytics;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no host activity, no view is built and the fragment shows nothing.
        if (getActivity() == null)
            return null;

        // setupFirebaseAnalytics must run before logEvent, which uses mFirebaseAnalytics under the
        // same condition.
        setupFirebaseAnalytics();
        logEvent();

        View rootView = inflater.inflate(R.layout.about_fragment, container, false);

        setupAboutFragment(rootView, getActivity());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    private void setupAboutFragment(View rootView, Context ctx){
        setUtdLogo(rootView);
        setEventAboutBanner(rootView, ctx);
        setupVersionTextView(rootView);
        setupCopyrightTextView(rootView);
    }

    private void setUtdLogo(View rootView){
        ImageView utdImg = rootView.findViewById(R.id.about_utd_logo_imageview);
        utdImg.setImageResource(Settings.getUtdLogoResourceId());
    }

    private void setEventAboutBanner(View rootView, Context ctx){
        // When no event is stored, the banner ImageView is left as the layout defines it.
        if (getEvent(ctx) != null) {
            ImageView eventBanner = rootView.findViewById(R.id.about_event_banner_imageview);

            String remoteAboutImg = getImagePath(ctx);

            // A null result means the remote image is not allowed, so the local banner resource is
            // loaded instead.
            if (remoteAboutImg != null) {
                Picasso.get().load(remoteAboutImg).into(eventBanner);
            } else {
                Picasso.get().load(getLocalAboutImageSource()).into(eventBanner);
            }
        }
    }

    private String getImagePath(Context ctx) {
        String remoteLogoPath = null;

        Event event = getEvent(ctx);

        if (event != null) {
            remoteLogoPath = Settings.getImageBaseUrl() + event.getWelcomeImage();
        }

        // Remote wins only when all three conditions hold. For example, if
        // getLocalAboutImageSource's flag says local overrides remote, the method returns null and
        // the caller falls back to the drawable even when a remote path exists.
        if(!Settings.getLocalAboutImageOverridesRemote()
                && remoteLogoPath != null && Settings.getRemoteImageOverridesLocal()){
            return remoteLogoPath;
        }else{
            return null;
        }
    }

    private int getLocalAboutImageSource(){
        return Settings.getAboutBannerResourceId();
    }

    private void setupVersionTextView(View rootView){
        TextView versionTextView = rootView.findViewById(R.id.about_version_textview);
        versionTextView.setText(Settings.getVersionLine());
    }

    private void setupCopyrightTextView(View rootView){
        TextView copyrightTextView = rootView.findViewById(R.id.copyright_notice_textview);
        copyrightTextView.setText(Settings.getCopyrightLine());
    }

    /**
     * readEvents().get(0) throws on an empty list. The catch turns that into a null event, logged
     * only in debug.
     */
    private Event getEvent(Context ctx){
        DatabaseHandler databaseHandler = new DatabaseHandler(ctx);
        Event event = null;

        try {
            event = databaseHandler.readEvents().get(0);
        }
        catch(Exception e) {
            if(DEBUG) Local.log(TAG, "getEvent(Context context) \u2013 Exception occurred: " + e.getMessage());
        }

        // The handler is closed after both the success and the caught-exception paths, because the
        // catch does not rethrow.
        databaseHandler.close();

        return event;
    }
    /**
     * mFirebaseAnalytics stays null when Firebase logging is off. logEvent checks the same flag
     * before using it.
     */
    private void setupFirebaseAnalytics(){

        if(Settings.firebaseLogging && getActivity() != null){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    private void logEvent(){

        if(Settings.firebaseLogging && getActivity() != null){
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }

}
