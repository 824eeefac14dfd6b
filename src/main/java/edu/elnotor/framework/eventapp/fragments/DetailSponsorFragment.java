package edu.elnotor.framework.eventapp.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Sponsor;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.FragManager;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.List;

/**
 * Simple fragment to display the selected sponsor & it's information.
 */
public class DetailSponsorFragment extends Fragment implements BasicFragment {
    private final String TAG = this.getClass().getSimpleName();
    private static boolean DEBUG = Settings.debug;

    // Component that layouts the sponsor's content
    private WebView webView;
    private boolean isLoadFinished;
    // Shown while the page loads
    private ProgressDialog dialog;

    // The Sponsor to show when fragment created
    private Sponsor sponsor = new Sponsor();

    // Firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Builds one of two layouts. A sponsor without a web URL gets a plain description view, and
     * webView stays null. A sponsor with a URL gets a refreshable WebView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupFirebaseAnalytics();
        logEvent();

        // Restore the sponsor from the saved state
        if (savedInstanceState != null) {
            // This key must match the one used in onSaveInstanceState, or the restored sponsor
            // comes back null.
            String parcel = getActivity().getResources().getString(R.string.PARCELABLE_SPONSOR);
            sponsor = savedInstanceState.getParcelable(parcel);
        }

        // An empty URL takes the description-only branch. Every later method checks webView for
        // null because of this branch.
        if (sponsor.getWebUrl().length() == 0) {
            // Does not have webUrl - only description
            View view = inflater.inflate(R.layout.sponsor_description, container, false);
            TextView textView = view.findViewById(R.id.description_textview);
            textView.setText(sponsor.getDescription());
            return view;
        } else {
            // Has webUrl
            View view = inflater.inflate(R.layout.sponsors_webview_dialog, container, false);
            final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeToRefreshLayout);

            // Set up webView to show the sponsor link
            webView = view.findViewById(R.id.webview);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
            webView.getSettings().setDisplayZoomControls(false);

            // Only enable webView if it is the first created fragment
            if (savedInstanceState == null) {
                if (webView.getUrl() == null || webView.getUrl().length() == 0) {
                    webView.loadUrl(sponsor.getWebUrl());
                }

                dialog = new ProgressDialog(getActivity());
                dialog.setTitle("Loading");
                dialog.setMessage("Please wait");
                dialog.setCancelable(false);
                webView.setWebChromeClient(new WebChromeClient(){
                    public void onProgressChanged(WebView view, int progress) {
                        isLoadFinished = progress == 100;
                        try {
                            // The dialog shows below 90% progress and closes at 90% or more, so it
                            // clears before the page reports 100. The isShowing checks stop
                            // repeated progress callbacks from showing or dismissing twice.
                            if(progress < 90 && !dialog.isShowing()){
                                dialog.show();
                            }

                            if (progress >= 90 && dialog.isShowing()) {
                                dialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }catch (Exception e){
                            if(DEBUG){
                                Local.log(TAG, "Dialog not attached to window manager exception");
                            }
                        }
                    }
                });

                // Setup ability to go back/forward through viewing visited webpages when the mobile device back/forward button is pressed (when the webView has focus)
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Back steps through WebView history first and leaves the fragment only
                        // when there is none.
                        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                FragManager.goToPreviousFragment(getContext());
                            }
                        }
                        // Only the back key is consumed; other keys reach the page.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }

            // Set the refresh listener and start delayed refresh of the screen
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // The spinner is cleared after 3000 ms whether or not the reload has finished.
                new Handler().postDelayed(() -> {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
                webView.reload();
            });

            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.stopLoading();
        }
        // The load has stopped, so its dialog goes too.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the history saved into the bundle by webView.saveState. This is non-null only
        // for sponsors with a URL.
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keep the sponsor so it can be restored in onCreateView
        if (sponsor != null) {
            outState.putParcelable(getResources().getString(R.string.PARCELABLE_SPONSOR), sponsor);
        }

        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void refreshData() {
        // No functionality needed
    }

    /**
     * Creates a new instance of this class.
     * @param sponsor The Sponsor to show in the fragment
     * @return the constructed object of type DetailSponsorFragment
     */
    public static DetailSponsorFragment newInstance(Sponsor sponsor) {
        DetailSponsorFragment detailSponsorFragment = new DetailSponsorFragment();
        // The sponsor is set directly rather than through arguments, so it survives recreation
        // only via onSaveInstanceState.
        detailSponsorFragment.sponsor = sponsor;
        return detailSponsorFragment;
    }

    @Override
    public Fragment newInstance() {
        // No functionality needed
        return null;
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItems) {
        // No functionality needed
        return null;
    }

    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }

        return false;
    }

    public boolean canGoForward() {
        if (webView != null) {
            return webView.canGoForward();
        }

        return false;
    }

    public boolean loadFinished() {
        return isLoadFinished;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /*
     * Firebase Setup
     */
    private void setupFirebaseAnalytics() {
        // Get an instance of Firebase analytics
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    // Log the event to Firebase
    private void logEvent() {
        // mFirebaseAnalytics is set only under the same condition in setupFirebaseAnalytics, so
        // that method must run first.
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
