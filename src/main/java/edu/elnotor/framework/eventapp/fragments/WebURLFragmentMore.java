/*
 * Shows a More entry's web module URL in a WebView, sending URLs that end in .pdf through the
 * embedded PDF viewer. The entry is injected by a factory, else read from saved state under
 * TAG_MOREMENU, else taken from the first stored More with a non-empty web module URL; this
 * fallback opens a DatabaseHandler that onDetach and onDestroy close. The page load is posted 500
 * ms after view creation. Pull-to-refresh is turned off, so the layout only shows a spinner driven
 * by page callbacks and progress. The entry and WebView state are saved for recreation.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
 * This Fragment displays a WebView with the provided url.
 *
 */

public class WebURLFragmentMore extends Fragment implements BasicFragment {
    private final String TAG = getClass().getSimpleName();
    private static final boolean DEBUG = Settings.debug;

    private More moreItem;

    public WebView webView;

    private AppCompatActivity activity;
    private DatabaseHandler db;

    private SwipeRefreshLayout swipeLayout;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Read once, when the instance is created.
     */
    private final String EMBEDDED_PDF_BASE_URL = Settings.getPdfEmbedUrl();
    /**
     * Compared against the lower-cased URL, so upper-case extensions also match.
     */
    private final String PDF_EXTENSION = ".pdf";



    public static WebURLFragmentMore newInstanceStatically(More data) {
        WebURLFragmentMore fragment = new WebURLFragmentMore();
        fragment.moreItem = data;
        return fragment;
    }

    /**
     * Returns a fragment with no entry, which onCreateView then fills from saved state or the
     * database.
     */
    @Override
    public Fragment newInstance() {
        return new WebURLFragmentMore();
    }

    public Fragment newInstance(More data) {
        WebURLFragmentMore fragment = new WebURLFragmentMore();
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

        View view = inflater.inflate(R.layout.sponsors_webview_dialog, container, false);

        swipeLayout = view.findViewById(R.id.swipeToRefreshLayout);
        // Disabling the layout stops the pull gesture, but setRefreshing can still show the
        // spinner from code.
        swipeLayout.setEnabled(false);


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                webView.reload();
            }
        });


        setRetainInstance(true);

        webView = view.findViewById(R.id.webview);

        if (moreItem == null && savedInstanceState != null)
            moreItem = (More) savedInstanceState.get(getActivity().getResources().getString(R.string.TAG_MOREMENU));


        // Restoring state does not skip the load below; a resolved entry is still loaded after 500
        // ms.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }


        if (moreItem == null) {
            // The handler is kept in db so closeDatabase can close it; it is only opened on this
            // fallback path.
            initDatabase(getContext());
            ArrayList<More> listMore = db.readMores();
            if (listMore != null) {
                for (int i = 0; i < listMore.size(); i++) {
                    // The first entry with a non-empty web module URL is taken and the loop stops.
                    if (listMore.get(i).getWebModuleUrl().length() > 0) {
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

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Either dialog button calls handler.cancel(), so a page with an unverified
                // certificate is never shown.
                swipeLayout.setRefreshing(false);
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Certificate could not be verified. The page was not loaded.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                swipeLayout.setRefreshing(true);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                swipeLayout.setRefreshing(false);

                super.onPageFinished(view, url);
            }
        });

        if (moreItem != null) {
            // For example "docs/Guide.PDF" lower-cases to end in ".pdf" and gets the embed prefix,
            // while "docs/page" is returned unchanged.
            final String checkedUrl = checkAndModifyUrlForPdf(moreItem.getWebModuleUrl());
            System.out.println(TAG + " – PDF URL: " + checkedUrl);

            // The Runnable runs on the WebView's queue 500 ms after view creation.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(checkedUrl);
                    // The title is checked right after loadUrl is issued; only a title equal to
                    // the empty string triggers one reload, while a null title does not.
                    if ("".equals(webView.getTitle())) {
                        webView.reload();
                    }
                }
            }, 500);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The spinner is hidden once progress reaches 90, which can happen before
                // onPageFinished; any exception is only logged in debug mode.
                if (newProgress >= 90) {
                    try {
                        swipeLayout.setRefreshing(false);
                    } catch (Exception e) {
                        if (DEBUG) Log.d(TAG, "Dialog not attached to window manager exception");
                    }

                }
            }
        });

        return view;

    }

    // PDF urls are wrapped in the embedded viewer url
    private String checkAndModifyUrlForPdf(String url) {
        // The URL must not be null, since toLowerCase is called on it.
        if (url.toLowerCase().endsWith(PDF_EXTENSION)) {
            url = EMBEDDED_PDF_BASE_URL + url;
        }

        return url;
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
    public void onDestroy() {
        super.onDestroy();
        closeDatabase();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
        // closeDatabase only acts when the fallback path opened a handler.
        closeDatabase();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entry is stored under the key onCreateView reads, and the WebView state goes into
        // the same bundle for onViewStateRestored.
        outState.putSerializable(getResources().getString(R.string.TAG_MOREMENU), moreItem);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void refreshData() {

    }

    private void initDatabase(Context context) {
        // The handler is built from getContext() rather than the context parameter.
        db = new DatabaseHandler(getContext());
    }

    private void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }

    private void setupFirebaseAnalytics() {
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    private void logEvent() {
        // Uses the same condition as setupFirebaseAnalytics, which runs just before this in
        // onCreateView, so mFirebaseAnalytics is set here.
        if (Settings.firebaseLogging && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
        }
    }
}
