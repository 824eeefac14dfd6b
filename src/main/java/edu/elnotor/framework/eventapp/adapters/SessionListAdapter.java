package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.squareup.picasso.Picasso;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.database.DatabaseHelper;
import edu.elnotor.framework.eventapp.fragments.DetailSessionFragment;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.TimeAndDate;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.models.jsonmodels.Room;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages the display of information on the presenter details screen.
 */

public class SessionListAdapter extends ArrayAdapter<Session> {

    /**
     * Rows 0 to 2 are fixed presenter rows (name and image, bio and contacts, schedule header);
     * session rows start at position 3.
     */
    private final boolean DEBUG = Settings.debug;
    private List<Session> sessionList = new ArrayList<>();
    private List<Presenter> presenters = new ArrayList<>();

    private Context context;
    private DatabaseHandler db;
    private DatabaseHelper dbHelper;
    private Presenter presenter;
    private SQLiteDatabase sqliteDb;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    private LayoutInflater inflater;
    /**
     * This is a Boolean rather than a boolean so that null can mean "not yet determined".
     */
    private Boolean image;

    /**
     * Instantiates an instance of this class with the provided data
     */
    public SessionListAdapter(Context context, int resId, Presenter presenter, List<Session> sessions) {
        // getCount and the rows both read sessionList, which setSessions may replace.
        super(context, resId, sessions);

        if (DEBUG) Local.log(getClass().getSimpleName(),
                "SessionListAdapter(Context context, int Resource, Presenter presenters, List<Session> sessionList");

        this.context = context;
        this.presenter = presenter;
        this.sessionList = sessions;

        // Init common components
        init(context);
    }

    /**
     * Initializes common components
     */
    private void init(Context context) {
        // The order is required: the editor needs sharedPrefs, dbHelper needs db, and sqliteDb
        // needs dbHelper. Each null check turns a later step into a no-op if an earlier one left
        // its field null.
        initInflater(context);
        initSharedPreferences(context);
        initEditor();
        initDatabase();
        initDatabaseHelper(context);
        initSqliteDatabase();
    }

    /**
     * Initializes inflater {@link #inflater}
     */
    private void initInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Initializes shared preferences {@link #sharedPrefs}
     */
    private void initSharedPreferences(Context context){
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Initializes {@link #editor}
     */
    private void initEditor() {
        editor = sharedPrefs.edit();
    }

    /**
     * Initializes {@link #db}
     */
    private void initDatabase(){
        db = new DatabaseHandler(context);
    }

    /**
     * Closes {@link #db}
     */
    private void closeDatabase(){
        if (db != null) {
            db.close();
        }
    }

    /**
     * Initializes {@link #dbHelper}
     */
    private void initDatabaseHelper(Context context) {
        // An existing helper is reused; one is only created when db exists.
        if (dbHelper == null) {
            if (db != null) {
                dbHelper = db.instantiateDbHelper(context);
            }
        }
    }

    /**
     * Initializes {@link #sqliteDb}
     */
    private void initSqliteDatabase() {
        if (sqliteDb == null) {
            if (dbHelper != null) {
                sqliteDb = dbHelper.getReadableDatabase();
            }
        }
    }

    /**
     * Fills {@link #presenters} with the presenters of the given session
     * @return sorted presenters of the session
     */
    private List<Presenter> initPresenters(Session session, List<Presenter> presenters) {
        // Ids from the session are trimmed and compared ignoring case. A presenter is added once
        // for each matching id, so a repeated id adds it twice. The returned list is the shared
        // field itself, which the next call clears.
        if (DEBUG) Local.log(getClass().getSimpleName(),"initPresenters()");

        this.presenters.clear();

        for (Presenter p : presenters) {
            for (String id : session.getPresenters()) {
                if (id.trim().equalsIgnoreCase(p.getId())) {
                    this.presenters.add(p);
                }
            }
        }

        // This uses Presenter's natural ordering, so Presenter must be Comparable.
        Collections.sort(this.presenters);

        return this.presenters;
    }

    @Override
    public int getCount() {
        if (DEBUG) Local.log(getClass().getSimpleName(),"getCount()");

        // Three fixed rows come before the sessions; with 4 sessions the count is 7.
        return sessionList.size() + 3; // Used to show multiple views
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (DEBUG) Local.log(getClass().getSimpleName(),
                "getView(int position, View convertView, @NonNull ViewGroup parent)");

        // Positions 3 and above map to session index position - 3; for example, position 5 shows
        // sessions.get(2).
        View v = position == 0 ? setupNameRow(convertView, parent)
                : position == 1 ? setupBioRow(convertView, parent)
                : position == 2 ? setupScheduleHeaderRow(convertView, parent)
                : setupSessionRow(position, convertView, parent);

        closeDatabase();

        return v;
    }

    /**
     * Manage the first view to set the name of the presenter as well as their picture
     * if existing, and generic info.
     * @return View of position 0
     */
    private View setupNameRow(View convertView, @NonNull ViewGroup parent) {
        if (DEBUG) Local.log(getClass().getSimpleName(),
                "setupNameRow(View convertView, @NonNull ViewGroup parent)");

        View view;

        // The image check runs only while image is still null; after that the stored result is
        // reused for every later redraw.
        if (image == null) {
            // Check if the presenter has an image
            setHasImage(presenter.getImageUrl().length() > 0);
        }

        if (hasImage()) {
            view = inflater.inflate(R.layout.presenter_detail_name_image, parent, false);

            // Set presenter image
            ImageView imageView = view.findViewById(R.id.presenter_imageview);
            imageView.requestLayout();

            // Width and height are set to the same pixel value, so the image is square. For
            // example, 100 dp at density 2.0 gives 200 px.
            int dp = Settings.getPresenterDetailImageLateralSize();
            int pixels = convertDpToPixels(dp);

            imageView.getLayoutParams().width = pixels;
            imageView.getLayoutParams().height = pixels;

            // fit() scales the image to the bounds set above. The placeholder shows while the
            // image loads, and ic_no_pic shows if it fails.
            Picasso.get()
                    .load(Settings.imageBaseUrl + presenter.getImageUrl())
                    .placeholder(R.drawable.ic_presenters)
                    .error(R.drawable.ic_no_pic)
                    .fit()
                    .into(imageView);
        } else {
            view = inflater.inflate(R.layout.presenter_detail_name_no_image, parent, false);
        }

        // Set presenter name and details
        TextView textViewName = view.findViewById(R.id.tv_name_presenter);
        TextView textViewDetails = view.findViewById(R.id.tv_detail_presenter);


        //if there is no middle name, just use first and last names
        if (presenter.getMiddleName().isEmpty())
            textViewName.setText(String.format("%s %s", presenter.getFirstName(), presenter.getLastName()));
        else
            textViewName.setText(String.format("%s %s %s", presenter.getFirstName(), presenter.getMiddleName(), presenter.getLastName()));


        // Title and company go on separate lines; an empty value leaves its line blank.
        textViewDetails.setText(String.format("%s\n%s", presenter.getTitle(), presenter.getCompany()));

        return view;
    }

    /**
     * @return {@code true} if the selected presenter has a phone
     *         number available; {@code false} otherwise
     */
    private boolean hasPhone() {
        return presenter.getPhone().length() > 0;
    }

    /**
     * @return {@code true} if the selected presenter has an e-mail
     *         available; {@code false} otherwise
     */
    private boolean hasEmail() {
        return presenter.getEmail().length() > 0;
    }

    /**
     * @return {@code true} if the selected presenter has a web URL
     *         available; {@code false} otherwise
     */
    private boolean hasWebUrl() { return presenter.getWebUrl().length() > 0; }

    /**
     * Converts pixels into DP.
     *
     * @param pixels Pixel values to convert.
     *
     * @return {@code 0} if an exception is thrown; otherwise,
     *         returns an int based on the pixel values converted
     *         to dp values.
     */
    private int convertPixelsToDp(int pixels)  {
        int values = 0;

        try {
            // The result is truncated toward zero; 5 px at density 2.0 gives 2 dp. It returns 0 if
            // the density lookup throws.
            values = (int)((float)pixels / Resources.getSystem().getDisplayMetrics().density);
        } catch (Exception e) {
            if (DEBUG) Log.d("SessionListAdapter", "convertPixelsToDp(int pixels) - An exception has occurred: " + e.getMessage());
        }

        return values;
    }

    /**
     * Converts DP values into pixels.
     *
     * @param dp DP values to convert.
     *
     * @return {@code 0} if an exception is thrown; otherwise,
     *         returns an int based on the DP values converted
     *         to pixels.
     */
    private int convertDpToPixels(int dp)  {
        int values = 0;

        try {
            // The result is truncated; 48 dp at density 2.625 gives 126 px. A failure returns 0,
            // which gives a zero-size image.
            values = (int)((float)dp * Resources.getSystem().getDisplayMetrics().density);
        } catch (Exception e) {
            if (DEBUG) Log.d("SessionListAdapter", "convertDpToPixels(int dp) - An exception has occurred: " + e.getMessage());
        }

        return values;
    }

    /**
     * Sets up the presenter's bio and contact information
     * (e-mail, phone and web URL), hiding the ones not available.
     *
     * @return View of position 1
     */
    private View setupBioRow(View convertView, @NonNull ViewGroup parent) {
        if (DEBUG) Local.log(getClass().getSimpleName(),
                "setupBioRow(View convertView, @NonNull ViewGroup parent)");

        View view = inflater.inflate(R.layout.presenter_detail_bio, parent, false);

        TextView tvContent = view.findViewById(R.id.tv_content_presenter);
        tvContent.setText(presenter.getBio());

        // Contact layouts
        LinearLayoutCompat phoneLayout = view.findViewById(R.id.phone_layout);
        LinearLayoutCompat emailLayout = view.findViewById(R.id.email_layout);
        LinearLayoutCompat webLayout = view.findViewById(R.id.web_url_layout);

        if (hasEmail()){
            TextView tvEmail = view.findViewById(R.id.tv_email);
            tvEmail.setText(presenter.getEmail());
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
        }

        if (hasPhone()) {
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            tvPhone.setText(presenter.getPhone());
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        if (hasWebUrl()) {
            TextView tvURL = view.findViewById(R.id.tv_web_url);
            tvURL.setText(presenter.getWebUrl());
            webLayout.setVisibility(View.VISIBLE);
        } else {
            webLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Inflates the header layout of the session list.
     *
     * @return View of position 2
     */
    private View setupScheduleHeaderRow(View convertView, @NonNull ViewGroup parent) {
        if (DEBUG) Local.log(getClass().getSimpleName(),
                "setupScheduleHeaderRow(View convertView, @NonNull ViewGroup parent)");

        return inflater.inflate(R.layout.presenter_detail_schedule_header, parent, false);
    }

    /**
     * Sets up a session row of the list, including its favorite
     * star, title and time, and opens the session details on tap.
     *
     * @return View of the session row
     */
    private View setupSessionRow(final int position, View convertView, @NonNull ViewGroup parent) {
        if (DEBUG) Local.log(getClass().getSimpleName(),
                "setupSessionRow(int position, View convertView, @NonNull ViewGroup parent)");

        // Get the Session from the list
        final Session session = sessionList.get(position - 3);

        //inflate the layout (R.layout.session_row.xml)
        View rowView = inflater.inflate(R.layout.session_row, parent, false);

        //Get each component from the layout row (R.layout.session_row.xml)
        TextView tvTitle = rowView.findViewById(R.id.tvScheduleTitle);
        TextView tvTrack = rowView.findViewById(R.id.tvScheduleTrack);
        TextView tvTime = rowView.findViewById(R.id.tvScheduleTime);
        ImageView ivStar = rowView.findViewById(R.id.ivStarScheduleList);

        Utils.setupFavStar(context, session.getId(), session.getTitle(),
                session.getDescription(), session.getStartTime(), session.getSessionDate(), ivStar);

        tvTitle.setText(session.getTitle());

        //add date, room, and building to the time display
        TimeAndDate timeAndDate = session.getTimeAndDate(db);
        Room room = session.getRoom(db.readRooms(sqliteDb));

        // The weekday is cut to its first three letters, so it must be at least three characters
        // long or substring throws. The text reads "<Day>, <date> <start>-<end>", followed by room
        // and building.
        String displayTimeText = timeAndDate.getWeekDay().substring(0,3)+", "+timeAndDate.getDateInSlashFormat()+" "
                + timeAndDate.getStartTime() + "-" + timeAndDate.getEndTime();

        // A room or building named "Blank" means none, and it is left out of the text.
        if (!(room.getName().equals("Blank"))) {
            displayTimeText += "; " + room.getName();
        }

        if (!(room.getBuilding().equals("Blank"))) {
            displayTimeText += "; " + room.getBuilding();
        }

        tvTime.setText(displayTimeText);

        rowView.setOnClickListener(v -> {
            Utils.hideKeyboard(v);
            Utils.reportEvent(context, "Open Session", session.getTitle());
            ((MainAppActivity)context).getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, DetailSessionFragment.newInstance(session),
                            Settings.sessionDetails)
                    .addToBackStack(Settings.sessionDetails).commit();
            // After the details open, the sign-in button and the bottom navigation are updated so
            // that the schedule tab shows as selected. This cast also requires a MainAppActivity.
            ToolbarManager.manageSignInButton(getContext(), Settings.sessionDetails);
            ((MainAppActivity)getContext()).selectBottomNavItem(Settings.schedule);
        });
        return rowView;
    }

    /**
     * Sets the current presenter
     */
    public void setPresenter(Presenter p) {
        this.presenter = p;
        // The new presenter's image is checked again.
        this.image = null;
    }


    /**
     * Sets the list of sessions
     */
    public void setSessions(List<Session> sessions) {
        this.sessionList = sessions;
    }

    /**
     * Determines if any presenter has a present image.
     */
    private void checkForImages() {
        // If any presenter has an image URL, image becomes true. It becomes false only if it was
        // still null, so an earlier value is never cleared here.
        for (int i = 0; i < presenters.size(); i++) {
            if (presenters.get(i).getImageUrl().length() > 0) {
                setHasImage(true);
                break;
            }
        }

        if (hasImage() == null) {
            setHasImage(false);
        }
    }

    /**
     * Returns if the presenter has a picture.
     *
     * @return {@code true} if the presenter has an image that can be
     *         added; {@code false} if no picture is available;
     *         {@code null} if not yet determined.
     */
    private Boolean hasImage() {
        // Returns null until setHasImage has been called.
        return image;
    }

    /**
     * Sets whether the presenter has an image.
     */
    private void setHasImage(boolean bool) {
        this.image = bool;
    }
}
