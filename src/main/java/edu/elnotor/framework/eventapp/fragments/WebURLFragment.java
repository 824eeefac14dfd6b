/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, picking the URL by which factory
 * created the fragment: a menu item, a resource file wrapped in the PDF embed viewer, a More
 * entry, or a plain URL. Each factory sets one flag from its boolean argument, and onCreateView
 * checks the flags in the order menu, resource, more, url. A missing menu item or More entry is
 * replaced by the first stored one with a non-empty web module URL. Page callbacks drive the
 * refresh spinner and isLoadFinished, which the host reads through loadFinished alongside
 * canGoBack, goBack and stopLoading.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenu;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Resource;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This Fragment displays a WebView with the provided url.
 *
 */

public class WebURLFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    private static boolean DEBUG = Settings.debug;

    /**
     * Set to false in onPageStarted and to true in onPageFinished; returned by loadFinished.
     */
    boolean isLoadFinished = false;
    /**
     * Source flags; if several were true, the first in the order menu, resource, more, url wins.
     */
    boolean isMenu = false;
    boolean isResource = false;
    boolean isMore = false;
    boolean isUrl = false;

    private MainAppActivity activity;
    private MoreMenuItem menuItem;
    private Resource resource;
    /**
     * Only read when isUrl is set.
     */
    private String url = "";
    private More more;

    public WebView webView;

    private SwipeRefreshLayout swipeLayout;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static WebURLFragment newInstance(MoreMenuItem item, boolean isMenu) {

        WebURLFragment fragment = new WebURLFragment();
        fragment.isMenu = isMenu;
        fragment.menuItem = item;

        return fragment;
    }

    public static WebURLFragment newInstance(Resource item, boolean isResource) {

        WebURLFragment fragment = new WebURLFragment();
        fragment.isResource = isResource;
        fragment.resource = item;

        return fragment;
    }

    public static WebURLFragment newInstance(More item, boolean isMore) {

        WebURLFragment fragment = new WebURLFragment();
        fragment.more = item;
        fragment.isMore = isMore;

        return fragment;
    }

    public static WebURLFragment newInstance(String url, boolean isUrl) {

        WebURLFragment fragment = new WebURLFragment();
        fragment.url = url;
        fragment.isUrl = isUrl;

        return fragment;
    }

    /**
     * The host must be a MainAppActivity; any other activity makes this cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainAppActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (DEBUG) Local.log(TAG, "onCreateView(...)");

        setupFirebaseAnalytics();
        logEvent();

        View view = inflater.inflate(R.layout.sponsors_webview_dialog, container, false);

        swipeLayout = view.findViewById(R.id.swipeToRefreshLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // reload also triggers onPageStarted, which sets the spinner again, and
                // onPageFinished or progress of at least 90 clears it.
                swipeLayout.setRefreshing(true);
                webView.reload();
            }
        });

        // Keeps this instance and its fields across configuration changes while the view is
        // rebuilt.
        setRetainInstance(true);

        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        // With saved state the WebView restores its own pages and history, and none of the source
        // branches load anything.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            DatabaseHandler dbHandler = new DatabaseHandler(getContext());

            if (isMenu) {
                if (menuItem == null && savedInstanceState != null)
                    menuItem = (MoreMenuItem) savedInstanceState.get(getActivity().getResources().getString(R.string.TAG_MOREMENU));

                if (menuItem == null) {
                    ArrayList<MoreMenu> menus = dbHandler.readMoreMenus();
                    // Only the first menu's items are searched; an empty menu list yields null and
                    // the search is skipped.
                    List<MoreMenuItem> menuItems = menus.isEmpty() ? null : menus.get(0).getMenuItems();
                    if (menuItems != null) {
                        for (MoreMenuItem data : menuItems) {
                            if (data.getWebModuleUrl().length() > 0) {
                                menuItem = data;
                                break;
                            }
                        }
                    }

                    if (menuItem == null) {
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.CHECK_INTERNET_CONNECTION), Toast.LENGTH_SHORT).show();
                    }
                }

                if (menuItem != null) {
                    String url = menuItem.getWebModuleUrl();
                    webView.loadUrl(url);
                }


            } else if (isResource) {

                if (resource == null && savedInstanceState != null)
                    resource = (Resource) savedInstanceState.get(getActivity().getResources().getString(R.string.tag_resources));

                if (resource != null) {
                    // The embed prefix, the image base URL and the file path are joined as is,
                    // with no separator added.
                    String embeddedUrl = Settings.getPdfEmbedUrl() + Settings.imageBaseUrl + resource.getFileUrl();
                    System.out.println(TAG + " – PDF URL: " + embeddedUrl);
                    // The load is queued on the WebView and runs 500 ms later instead of
                    // immediately.
                    webView.postDelayed(() -> webView.loadUrl(embeddedUrl), 500);
                }

                if (DEBUG) Local.log(TAG, "Resource url :" + Settings.imageBaseUrl + resource.getFileUrl());


            } else if (isMore) {
                if (more == null && savedInstanceState != null)
                    more = (More) savedInstanceState.get(getActivity().getResources().getString(R.string.TAG_MOREITEMS));

                if (savedInstanceState != null) {
                    webView.restoreState(savedInstanceState);
                }

                if (more == null) {
                    ArrayList<More> listMore = dbHandler.readMores();
                    if (listMore != null) {
                        for (More data : listMore) {
                            if (data.getWebModuleUrl().length() > 0) {
                                more = data;
                                break;
                            }
                        }
                    }

                    if (more == null) {
                        Utils.toastNetworkConnectionError(getActivity());
                    }
                }

                if (more != null) {
                    String url = more.getWebModuleUrl();
                    webView.loadUrl(url);
                }


            } else if (isUrl) {
                webView.loadUrl(url);
            }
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
                        if (DEBUG) Local.log(TAG, "Dialog not attached to window manager exception");
                    }

                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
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
                isLoadFinished = false;
                swipeLayout.setRefreshing(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeLayout.setRefreshing(false);
                super.onPageFinished(view, url);
                // Clears the back/forward list after each finished page, which limits what
                // canGoBack and the back key can return to.
                view.clearHistory();
                isLoadFinished = true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a back-key release with history is consumed, and it goes back through the
                // handler; every other key event, including the back-key press, stops loading and
                // is passed on by returning false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                } else {
                    webView.stopLoading();
                }
                return false;
            }
        });

        return view;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * goBack runs on that thread when message 1 arrives.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                webView.goBack();
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView state goes into the same bundle that onCreateView and onViewStateRestored
        // restore from.
        webView.saveState(outState);

        if (webView != null) {
            webView.saveState(outState);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the WebView again once the view hierarchy state is back, guarded against a
        // missing view.
        if (savedInstanceState != null && webView != null) {
            webView.restoreState(savedInstanceState);
        }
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
    }


    @Override
    public void onDetach() {
        super.onDetach();
        ((MainAppActivity) getActivity()).getSupportActionBar().show();
        this.activity = null;
    }

    /**
     * canGoBack, goBack and stopLoading use webView, which is only assigned in onCreateView, so
     * they must be called after the view exists.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean loadFinished() {
        return isLoadFinished;
    }

    public void goBack() {
        webView.goBack();
    }

    public void stopLoading() {
        webView.stopLoading();
        // Besides stopping the load, clearView also clears the displayed content.
        webView.clearView();
    }

    /**
     * The analytics instance is only created when logging is enabled and an activity is attached.
     */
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
