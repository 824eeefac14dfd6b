package edu.elnotor.framework.eventapp.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.Support;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.AppCaller;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.List;

/**
 * Contains Support module for the Event App. Uses {@link Support} model to get Support details.
 */
public class SupportFragment extends Fragment implements BasicFragment {
    /**
     * Copied once when the class loads, so a later change to Settings.debug does not affect
     * logging here.
     */
    private static final boolean DEBUG = Settings.debug;
    private final String TAG = getClass().getSimpleName();
    private Support support;
    private TextView textView;
    private WebView webView;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static SupportFragment newInstanceStatically() {
        return new SupportFragment();
    }

    /*
    The method to initialize fragment using newInstance()*/
    @Override
    public SupportFragment newInstance() {
        return new SupportFragment();
    }


    /**
     * Callback: Attach to Activity
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Loads the data before onCreateView, so init always has a Support to render.
        getSupportData();
    }

    /**
     * Callback: Create View
     * Creates a View and sets its content.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before logEvent, which uses the instance created here under the same
        // conditions.
        setupFirebaseAnalytics();
        logEvent();
        View view = inflater.inflate(R.layout.support_fragment_webview, container, false);
        init(view);
        return view;
    }

    /**
     * Initializes the content of the view.
     *
     * @param view the root view
     */
    private void init(View view) {
        setupWebView(view);
        // Never null here: getSupportData assigns either the stored record or a new Support.
        setWebViewContent(support);
    }

    /**
     * Initializes the WebView.
     *
     * @param view the root view
     */
    private void setupWebView(View view) {
        webView = view.findViewById(R.id.support_webview);
    }

    /**
     * Sets the content of the WebView.
     *
     * @param support the Support object
     */
    private void setWebViewContent(Support support) {
        // Loads the HTML string directly, with an empty base URL and an empty history URL.
        webView.loadDataWithBaseURL("", support.getHtml(), "text/html", "UTF-8", "");
    }

    /**
     * The TextView has to be found before its content and movement method are set.
     */
    private void initTextView(View view) {
        setupSupportTextView(view);
        setTextViewContent();
        setTextViewMovementMethod();
    }

    /*
     * Reads the data from the database.
     * */
    private void getSupportData() {
        DatabaseHandler db = new DatabaseHandler(getContext());

        // Only the first stored record is used; a missing or empty list gives a blank Support.
        if (db.readSupport() != null && db.readSupport().size() > 0) {
            support = db.readSupport().get(0);
        } else {
            support = new Support();
        }

        db.close();
    }

    /**
     * Initializes TextView
     *
     * @param view The View from which the instance is obtained
     */
    private void setupSupportTextView(View view) {
        textView = view.findViewById(R.id.tvSupport);
    }

    /**
     * Sets the content of TextView using HTML formatting.
     */
    private void setTextViewContent() {
        // The else belongs to the inner if. When support is null, nothing is set.
        if (support != null)
            if (extractSupportData(support))
                textView.setText(getSpan(support));
            else
                textView.setText((Html.fromHtml(support.getDescription())));
    }


    /**
     * Formats to allow
     * web links
     */

    private void setTextViewMovementMethod() {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads and sets TextView content.
     */
    private void updateSupportTextView() {
        getSupportData();
        setTextViewContent();
    }

    /**
     * Changes the given Support: sets phone and email from matching lines and may replace the
     * description. Returns true if either phone or email is non-empty.
     */
    private boolean extractSupportData(Support support) {
        String supportString = Html.fromHtml(support.getDescription()).toString();
        String[] lines = supportString.split("\n");
        for (String line : lines)
            if (line.length() > 0)
                if (line.contains("Phone:")) {
                    // substring(6) drops six characters, the length of "Phone:" or "Email:", so
                    // "Phone: 123" gives " 123". A later matching line overwrites an earlier one.
                    support.setPhone(line.substring(6));
                } else if (line.contains("Email:")) {
                    support.setEmail(line.substring(6));
                }

        if (support.getPhone().length() > 0 || support.getEmail().length() > 0) {
            // The first line becomes the title only if it is longer than one character.
            if (lines.length > 0 && lines[0].length() > 1)
                support.setDescription(lines[0]);
            return true;
        }
        return false;
    }

    private Spannable getSpan(final Support support) {
        int startIndex = 0;
        int endIndex = support.getDescription().length();
        endIndex++;

        // TextView content
        SpannableStringBuilder span = new SpannableStringBuilder(String.format("%s\n", support.getDescription()));
        // Title style
        span.setSpan(null, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(Constants.H3), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        startIndex = endIndex;
        endIndex += 2;
        // Empty space
        span.insert(startIndex, "\n\n");
        // Style for the empty space
        span.setSpan(null, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = endIndex;
        endIndex += 6;
        // Phone title: "Phone: "
        span.insert(startIndex, String.format("%s %s\n", "Phone:", support.getPhone()));
        // Phone link location
        startIndex = endIndex;
        // The link covers the space, the phone number and the trailing newline, so its length is
        // the phone length plus 2.
        endIndex += support.getPhone().length() + 2;
        // Style/action for phone link
        span.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                AppCaller.dialer(getContext(), support.getPhone());

            }

            // no underline
            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the underline, so the link is shown only by its bold style.
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.BOLD), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = endIndex;
        endIndex += 1;
        // Line break
        span.insert(startIndex, "\n");
        // Style for the line break
        span.setSpan(null, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = endIndex;
        endIndex += 6;
        // Email title: "Email: "
        span.insert(startIndex, String.format("%s %s\n", "Email:", support.getEmail()));
        // Email link location
        startIndex = endIndex;
        // The link range is built the same way as for the phone: the space, the address and the
        // newline.
        endIndex += support.getEmail().length() + 2;
        // Style/action for email link
        span.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                AppCaller.email(getContext(), support.getEmail());

            }

            // no underline
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.BOLD), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        endIndex += 1;
        // Line break
        span.insert(endIndex - 1, "\n");
        // Style for the line break
        span.setSpan(null, endIndex - 1, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    @Override
    public void onResume() {
        super.onResume();

        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }

    /**
     * Callback: Detach from Activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads the support data from the database and refreshes the TextView content, or the
     * WebView's where there is no TextView.
     */
    @Override
    public void refreshData() {
        if (DEBUG) Local.log(TAG, "refreshFragment()");
        // With neither view found, it only logs.
        if (textView != null) {
            updateSupportTextView();
            if (DEBUG) Local.log(TAG, "TextView content refreshed.");
		} else if (webView != null) {
            getSupportData();
            setWebViewContent(support);
		} else {
            if (DEBUG) Local.log(TAG, "TextView is null.");
		}
    }

    @Override
    public Fragment newInstance(List<MenuItem> menuItemList) {
        // This overload gives no fragment; callers receive null.
        return null;
    }

    private void setupFirebaseAnalytics() {
        if (Settings.firebaseLogging && getActivity() != null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    private void logEvent() {
        if (Settings.firebaseLogging && getActivity() != null)
            mFirebaseAnalytics.setCurrentScreen(getActivity(), TAG, TAG);
    }
}
