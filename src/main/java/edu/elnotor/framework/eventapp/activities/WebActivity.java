/*
 * Shows the web page belonging to a session in a JavaScript-enabled WebView under a Back header.
 * onCreate reads the session id from the intent extras and looks up that session's web URL in the
 * database; onStart loads the URL the first time and finishes the activity on any later start.
 * Without extras the URL stays empty and the session id stays -1.
 */
package edu.elnotor.framework.eventapp.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;

public class WebActivity extends AppCompatActivity {

    private View view;
    private boolean hasLoadedUrl = false;
    private int sessionId = -1;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header views are optional in the layout, so each lookup in init is null-checked.
        view = getLayoutInflater().inflate(R.layout.activity_web, (ViewGroup) null, false);
        setContentView(view);
        // init runs after setContentView because its header lookups need the inflated layout.
        init(getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!hasLoadedUrl) {
            loadUrl();
        } else {
            finish();
        }
    }

    private void init(Bundle bundle) {
        setHeaderTitle();
        setBackButtonText();
        setupBackButtonListener();
        if (bundle != null) {
            getSessionId(bundle);
            grabUrl();
        }
    }

    private void getSessionId(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is missing, so extras without it read session 0.
        sessionId = bundle.getInt("sessionid");
    }

    private void grabUrl() {
        DatabaseHandler handler = new DatabaseHandler(this);
        // The handler is closed only after the read returns; the session's web URL becomes the
        // page to load.
        setUrl(handler.readSession(sessionId).getWebUrl());
        handler.close();
    }

    private void setHeaderTitle() {
        TextView titleTv = findViewById(R.id.tv_title);
        if (titleTv != null) {
            titleTv.setText("");
        }
    }

    private void setBackButtonText() {
        TextView backTv = findViewById(R.id.tv_header);
        if (backTv != null) {
            backTv.setText("Back");
        }
    }

    private void setupBackButtonListener() {
        // Tapping the back area finishes the activity directly.
        View backButton = findViewById(R.id.rl_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeActivity();
                }
            });
        }
    }

    private void loadUrl() {
        WebView webView = view.findViewById(R.id.web_activity_webview);
        // The WebView is looked up through the inflated root view, and JavaScript is switched on
        // before the load so the page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getUrl());
        // A restart after the page was shown closes the activity instead of loading again.
        hasLoadedUrl = true;
    }

    private void closeActivity() {
        finish();
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getUrl() {
        return this.url;
    }
}
