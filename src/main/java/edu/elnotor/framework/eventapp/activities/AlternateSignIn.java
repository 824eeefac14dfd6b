/*
 * Shows the login URL of the first stored event in a JavaScript-enabled WebView. onCreate fills
 * the header, wires a back control that finishes the activity and reads the URL from the database;
 * onStart then loads it, so the page loads again each time the activity restarts.
 */
package edu.elnotor.framework.eventapp.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;

import java.util.ArrayList;

public class AlternateSignIn extends AppCompatActivity {

    /**
     * Empty until grabUrl runs in onCreate, which always precedes onStart, where the URL is
     * loaded.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternate_sign_in);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means the page reloads whenever the activity
        // becomes visible again.
        loadUrl();
    }

    private void init() {
       setHeaderTitle();
       setBackButtonText();
       setupBackButtonListener();
       grabUrl();
    }

    private void grabUrl() {
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        ArrayList<Event> events = dbHandler.readEvents();
        // Takes the first event only; an empty list makes get(0) throw IndexOutOfBoundsException,
        // so at least one stored event is required.
        Event event = events.get(0);
        setUrl(event.getLoginUrl());
        dbHandler.close();
    }

    private void setHeaderTitle() {
        TextView textView = findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText("");
        }
    }

    private void setBackButtonText() {
        TextView textView = findViewById(R.id.tv_header);
        if (textView != null) {
            textView.setText("Back");
        }
    }

    private void setupBackButtonListener() {
        View view = findViewById(R.id.rl_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeActivity();
                }
            });
        }
    }

    private void loadUrl() {
        WebView webView = findViewById(R.id.alternate_signin_webview);
        // JavaScript is enabled before loadUrl so the page can run its scripts from the first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getUrl());
    }

    private void closeActivity() {
        finish();
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getUrl() {
        return url;
    }
}
