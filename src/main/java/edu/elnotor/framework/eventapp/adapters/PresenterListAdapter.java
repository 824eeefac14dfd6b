/*
 * Builds the rows of a session detail list: a header with title, time, room and description, then
 * one row per presenter, one per resource, and optionally a row of action buttons. The constructor
 * reads every presenter and resource from the local SQLite store and keeps only those whose ids
 * the session lists. getView maps each position to a row type, and the setup methods bind each row
 * and remember its TextViews in fields that the attendance, feedback and web-link handlers later
 * update. Attendance is toggled through shared preferences plus attend and unattend request
 * objects. closeDatabaseObjects releases the database handles.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.database.DatabaseHelper;
import edu.elnotor.framework.eventapp.fragments.DetailPresenterFragment;
import edu.elnotor.framework.eventapp.fragments.WebURLFragment;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.SessionAttendedItem;
import edu.elnotor.framework.eventapp.models.SessionGetAttendedItem;
import edu.elnotor.framework.eventapp.models.SessionUnattendedItem;
import edu.elnotor.framework.eventapp.models.TimeAndDate;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.models.jsonmodels.Resource;
import edu.elnotor.framework.eventapp.models.jsonmodels.Room;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.DateTimeHelper;
import edu.elnotor.framework.eventapp.utils.IntentManager;
import edu.elnotor.framework.eventapp.utils.PopUpDialog;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.ToolbarManager;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This Adapter shows the details of a session together with its presenters and resources
 */

public class PresenterListAdapter extends ArrayAdapter {

    /**
     * For set debug true to log method calls and values in the logs in Settings.java
     */
    private final boolean DEBUG = Settings.debug;
    /**
     * For set verbose true to log method calls and values in the logs in Settings.java
     */
    private final boolean VERBOSE = Settings.verbose;
    /**
     * These are static, so every adapter instance shares them; each holds whichever view a setup
     * method found most recently.
     */
    private static TextView tvHeaderPresenter, tvActions, tvResource, tvWebTag, tvActionBar, tvFeedback, tvResourcesBar;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLocation;
    /**
     * Assigned by setupAttendanceItem and read later by attendableSession, manageAttendanceAction
     * and isOverlappingSession; null until an action row or header has been bound.
     */
    private TextView tvAttended;
    private ImageView ivStar;
    /**
     * Source of presenters, resources, rooms, sessions and feedback state; it also creates the
     * helper that opens sqliteDb.
     */
    private DatabaseHandler db;

    private boolean feedbackFlag = false;
    /**
     * Filtered to the session and sorted; list positions 1 through its size map to index position
     * minus one.
     */
    private List<Presenter> presenters = new ArrayList<Presenter>();
    private List<Resource> resources = new ArrayList<Resource>();
    private DatabaseHelper dbHelper;
    /**
     * Opened once during init and passed to every read call on db.
     */
    private SQLiteDatabase sqliteDb;
    private Context context;
    private LayoutInflater inflater;
    private Session session;

    /**
     * Holds the login flag, user id, pmi value and one attendance boolean per session id.
     */
    private SharedPreferences sharedPrefs;
    /**
     * One editor taken at init and reused for every attendance write.
     */
    private SharedPreferences.Editor editor;
    /**
     * Tri-state: null means not yet checked, true means at least one presenter has an image URL,
     * false means none; updateData resets it to null.
     */
    private Boolean image;
    private String userKey, attendKey, pmiKey;
    /**
     * Base URL that is prefixed to each presenter's relative image path.
     */
    private String image_url;

    /**
     * Constructor
     */
    public PresenterListAdapter(Context context, Session session) {
        // No item list is handed to the superclass; getCount and getView are overridden, so rows
        // come from the filtered lists and not from the array adapter's own items.
        super(context, R.layout.session_detail_presenter_row);

        this.context = context;
        this.session = session;

        image_url = Settings.imageBaseUrl;

        // Runs after session is set, because initData filters presenters and resources by the
        // session's ids.
        init(context);
    }

    private void init(Context context) {
        initInflater(context);
        // Preferences and keys are set up before the database; initData must come last because it
        // needs db and sqliteDb.
        initLoginVariables(context);
        initSharedPreferences(context);
        initDatabaseObjects(context);
        initData();
    }

    private void initData() {
        // The returned lists are ignored; initPresenters and initResources fill the fields in
        // place.
        initPresenters(db.readPresenters(sqliteDb));
        initResources(db.readResources(sqliteDb));
    }

    private void initDatabaseObjects(Context context) {
        // Order matters: the helper is created from db, and sqliteDb is opened from the helper, so
        // each step needs the one before it.
        initDatabase(context);
        initDatabaseHelper(context);

        initSqliteDatabase();
    }

    private void initDatabase(Context context) {
        // Each init step is guarded by a null check, so repeated calls reuse the existing object.
        if (db == null) {
            db = new DatabaseHandler(context);
        }
    }

    private void initDatabaseHelper(Context context) {
        if (dbHelper == null) {
            // If db were null the helper stays null, and initSqliteDatabase then leaves sqliteDb
            // null as well.
            if (db != null) {
                dbHelper = db.instantiateDbHelper(context);
            }
        }
    }

    private void initSqliteDatabase() {
        if (sqliteDb == null) {
            if (dbHelper != null) {
                sqliteDb = dbHelper.getReadableDatabase();
            }
        }
    }

    /**
     * Closes the handler, then the helper, then the database, skipping any that were never
     * created.
     */
    public void closeDatabaseObjects() {
        closeDatabase();
        closeDatabaseHelper();

        closeSqliteDatabase();
    }

    private void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }

    private void closeDatabaseHelper() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    private void closeSqliteDatabase() {
        if (sqliteDb != null) {
            sqliteDb.close();
        }
    }

    private void initSharedPreferences(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Taken once here; attendSession writes through this editor and commits.
        editor = sharedPrefs.edit();
    }

    private void initLoginVariables(Context context) {
        // Attendance is stored under this key followed by the session id, so session 42 uses
        // "isAttended42".
        attendKey = "isAttended";
        userKey = "userid";
        pmiKey = "pmi";
    }

    private void initInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps only the presenters that belong to the current session
     */
    private List<Presenter> initPresenters(List<Presenter> allPresenters) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "initPresenters()");

        // Cleared first so that updateData rebuilds the list rather than appending to the previous
        // session's presenters.
        presenters.clear();

        // Every presenter is compared with every id the session lists, trimmed and ignoring case;
        // a presenter whose id appears twice in the session is added twice.
        for (Presenter p : allPresenters) {
            for (String s : session.getPresenters()) {
                if (s.trim().equalsIgnoreCase(p.getId())) {
                    this.presenters.add(p);
                }
            }
        }

        // Uses Presenter's natural ordering, so Presenter must implement Comparable.
        Collections.sort(this.presenters);

        return this.presenters;
    }

    /**
     * Keeps only the resources that belong to the current session
     */
    private List<Resource> initResources(List<Resource> allResources) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "initResources()");

        // Cleared for the same reason as presenters, so updateData does not append to old
        // resources.
        resources.clear();

        // A null list from readResources leaves resources empty, which yields no resource rows.
        if (allResources != null) {
            for (Resource r : allResources) {
                for (String s : session.getResources()) {
                    if (s.trim().equalsIgnoreCase(r.getId())) {
                        this.resources.add(r);
                    }
                }
            }
        } else {
            if (DEBUG)
                Local.log(getClass().getSimpleName(), "allResources is null");
        }

        return this.resources;
    }

    @Override
    public int getCount() {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "getCount()");

        /*
         * +1 : Details, +1 : row for the action buttons when they are not placed in the header
         */
        int headerCount = Settings.areActionButtonsPlacedInHeader() ? 1 : 2;

        return this.presenters.size() + this.resources.size() + headerCount;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "getView(final int position, View convertView, @NonNull ViewGroup parent)");

        if (DEBUG)
            Local.log(getClass().getSimpleName(), "position: " + position + "\n" +
                    "Presenters: " + this.presenters.size() + "\nResources: " + this.resources.size());

        // Position 0 is always the header row.
        if (position == 0) {
            convertView = setupHeaderRow(convertView, parent);
        }

        /*
         * Set offset in Resources by excluding Headers: Heading, (Attended,Feedback and Web link),
         * either in header or at bottom,"Resources" label and placing the Resource list correctly
         */
        else if (position > this.presenters.size() && position <= this.presenters.size() + this.resources.size()) {
            // The resource rows follow the header and the presenter rows.
            int index = position - this.presenters.size() - 1;
            // Example: with 2 presenters and 1 resource, position 3 maps to resource index 0.
            convertView = setupResourceRow(index, convertView);
        } else if (position == this.presenters.size() + this.resources.size() + 1 && !(Settings.areActionButtonsPlacedInHeader())) {
            convertView = setupActionRow(convertView);
        } else if (position == 1 && this.presenters.size() > 0) {
            // Presenter rows occupy positions 1 through the presenter count, so they never collide
            // with the resource range checked above.
            convertView = setupPresenterRow(position, convertView, parent);
        } else if (position <= this.presenters.size() && this.presenters.size() > 0) {
            convertView = setupPresenterRow(position, convertView, parent);
        } else if (DEBUG) {
            Local.log(getClass().getSimpleName(), "position value not covered: " + position);
        }

        return convertView;
    }

    /**
     * Setup header of session details
     */
    private View setupHeaderRow(View convertView, ViewGroup parent) {
        // The recycled view is not reused here; the header is inflated fresh, because a recycled
        // view may come from a different row type.
        convertView = inflater.inflate(R.layout.session_detail_heading_description, parent, false);

        convertView = setupDetailHeader(convertView, parent);

        // The action buttons go either into this header or into the separate bottom row that
        // getCount adds.
        if (Settings.areActionButtonsPlacedInHeader()) {
            convertView = setupActionButtonsInHeader(convertView, this.session);
        }

        convertView = setupDescription(convertView, parent);
        convertView = setupPresentersList(convertView, parent);
        return convertView;
    }

    /**
     * Setup header
     */
    private View setupDetailHeader(View convertView, ViewGroup parent) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "setupDetailHeader(View view, @NonNull ViewGroup parent)");

        tvTitle = convertView.findViewById(R.id.tvTitleSession);
        tvLocation = convertView.findViewById(R.id.tvLocationSession);
        ivStar = convertView.findViewById(R.id.star);
        Utils.setupFavStar(context, session.getId(), session.getTitle(), session.getDescription(), session.getStartTime(), session.getSessionDate(), ivStar);
        tvTitle.setText(session.getTitle());

        TimeAndDate tad = session.getTimeAndDate(db);
        // The room is looked up among all rooms read from the database.
        Room room = session.getRoom(db.readRooms(sqliteDb));

        // Builds text such as weekday; date, a line break, start - end, then room name, floor and
        // building, each appended only when it is not the placeholder "Blank".
        String time = tad.getWeekDay() + "; " + tad.getDate() + "\n" + tad.getStartTime() + " - " + tad.getEndTime();

        // Room name is compared case-sensitively, while floor and building ignore case.
        if (!room.getName().equals("Blank")) {
            time += "; " + room.getName();
        }

        if (!room.getFloor().equalsIgnoreCase("Blank")) {
            time += "; " + room.getFloor();
        }

        if (!room.getBuilding().equalsIgnoreCase("Blank")) {
            time += "; " + room.getBuilding();
        }

        tvLocation.setText(time);

        return convertView;
    }

    /**
     * Add Action Buttons i.e. Attended,Feedback and Web Tag in Header
     */
    private View setupActionButtonsInHeader(View convertView, Session session) {
        // Shows the header's action layout; manageActionsList hides it again when the session has
        // no actions.
        convertView.findViewById(R.id.action_button_layout).setVisibility(View.VISIBLE);

        manageActionsList(convertView, session);

        return convertView;
    }

    private View setupDescription(View convertView, ViewGroup parent) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "setupDescription(View convertView, @NonNull ViewGroup parent)");

        tvContent = convertView.findViewById(R.id.tvContentSession);

        String track = "";
        // A real track produces "Track: <name>" and a blank line ahead of the description; "Blank"
        // in any case gives no prefix.
        if (!session.getSessionTrack().equalsIgnoreCase("Blank")) {
            track = "Track: " + session.getSessionTrack() + "\n\n";
        }

        tvContent.setText(track + session.getDescription());
        return convertView;
    }

    private View setupPresentersList(View convertView, ViewGroup parent) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "setupPresentersList(View view, @NonNull ViewGroup parent)");

        tvHeaderPresenter = convertView.findViewById(R.id.tvHeaderPresenter);

        // The presenter heading is made visible only when the session has presenters; otherwise it
        // keeps the layout's own visibility.
        if (this.presenters.size() > 0) {
            tvHeaderPresenter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Setup a resource row; clicking it opens the resource file
     */
    private View setupResourceRow(int index, View convertView) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "setupResourceRow(int resIndex, View convertView)");

        // The index comes from getView after subtracting the header and presenter rows.
        final Resource resource = this.resources.get(index);

        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        convertView = inflater.inflate(R.layout.session_resources, null);

        tvResource = convertView.findViewById(R.id.tvResource);
        tvResourcesBar = convertView.findViewById(R.id.tvResourcesBar);

        final String name = this.resources.get(index).getName();
        tvResource.setText(name);

        tvResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resource with an empty file URL does nothing on click; otherwise a
                // WebURLFragment is added over the frame and pushed on the back stack under the
                // resource name.
                if (resource.getFileUrl().length() != 0) {

                    ((MainAppActivity) context).getSupportFragmentManager().beginTransaction()
                            .add(R.id.frame,
                                    WebURLFragment.newInstance(resource, true),
                                    context.getResources().getString(R.string.tag_resources)).addToBackStack(name).commit();

                }
            }
        });
        return convertView;
    }

    /**
     * Setup the row holding the action buttons
     */
    private View setupActionRow(View convertView) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "setupActionRow(View convertView)");

        // The bottom action row, used only when the buttons are not in the header.
        convertView = inflater.inflate(R.layout.session_feedback, null);

        manageActionsList(convertView, session);

        return convertView;
    }

    /**
     * Setup a presenter row
     */
    private View setupPresenterRow(final int position, View convertView, final ViewGroup parent) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "setupPresenterRow(final int position, View convertView, @NonNull ViewGroup parent)");

        // The image check runs lazily on the first presenter row bound and is cached in image.
        if (hasImage() == null) {
            checkForImages();
        }

        /*
         * Check if presenters have image or not
         */
        if (hasImage()) {
            // Every presenter row uses the image layout when any presenter has an image; those
            // without one show the error drawable after the load fails.
            convertView = inflater.inflate(R.layout.session_detail_presenter_row, parent, false);
            ImageView iv_presenter_image = convertView.findViewById(R.id.iv_presenter_image);

            // download and display Image if available
            Picasso.get()
                    .load(image_url + this.presenters.get(position - 1).getImageUrl())
                    .placeholder(R.drawable.ic_presenters)
                    .error(R.drawable.ic_no_pic)
                    .fit()
                    .into(iv_presenter_image);

        } else {
            convertView = inflater.inflate(R.layout.session_detail_presenter_row_2, parent, false);
        }

        // setup name, title, company
        TextView tv_name_presenter = convertView.findViewById(R.id.tv_name_presenter);
        TextView tv_detail_presenter = convertView.findViewById(R.id.tv_detail_presenter);
        // Middle name is inserted only when present, so a missing one does not leave a double
        // space.
        if (this.presenters.get(position - 1).getMiddleName().isEmpty())
            tv_name_presenter.setText(
                    this.presenters.get(position - 1).getFirstName() + " " + this.presenters.get(position - 1).getLastName()
            );
        else
            tv_name_presenter.setText(
                    this.presenters.get(position - 1).getFirstName() + " " + this.presenters.get(position - 1).getMiddleName() + " " + this.presenters.get(position - 1).getLastName()
            );

        // Shows title and company on two lines.
        tv_detail_presenter.setText(
                this.presenters.get(position - 1).getTitle() + "\n" + this.presenters.get(position - 1).getCompany()
        );

        // On presenter row click, open presenter detail fragment
        convertView.setOnClickListener(view -> {
            // hide keyboard
            Utils.hideKeyboard(view);

            Utils.reportEvent(
                    context,
                    "Open Presenter",
                    this.presenters.get(position - 1).getTitle()
            );

            // open detail fragment
            ((MainAppActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame,
                            DetailPresenterFragment.newInstance(this.presenters.get(position - 1)),
                            Settings.presenterDetails
                    ).addToBackStack(Settings.presenterDetails).commit();

            // change toolbar icon
            ToolbarManager.manageSignInButton(getContext(), Settings.presenterDetails);

            // update selected item in bottom navigation
            ((MainAppActivity) getContext()).selectBottomNavItem(Settings.presenters);
        });
        // hide the separator line under the last presenter
        View line = convertView.findViewById(R.id.line);
        // Positions start at 1, so the last presenter sits at the position equal to the list size;
        // its separator line is hidden.
        if (position == presenters.size()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Inflation has already assigned convertView above, so this log fires only if inflate
        // returned null.
        if (convertView == null && DEBUG)
            Local.log(getClass().getSimpleName(), "convertView is null");
        return convertView;
    }

    /**
     * Decides which of the three actions show in the given view and binds each one; the view may
     * be the header or the bottom action row.
     */
    private void manageActionsList(View convertView, Session session) {
        tvActionBar = convertView.findViewById(R.id.tv_action_bar);

        // The id argument plays no part; the result comes from the global actions setting and the
        // session's own feedback and attend flags.
        if (hasActions(session.getId())) {
            if (tvActionBar != null) {
                tvActionBar.setVisibility(View.VISIBLE);
            }

            // Attendance needs both the global setting and a session that allows attending;
            // otherwise its item is hidden.
            if (Settings.hasAttendance() && attendableSession(session)) {
                setupAttendanceItem(convertView, View.VISIBLE);
                manageAttendanceAction(convertView, session);
            } else {
                setupAttendanceItem(convertView, View.GONE);
            }

            if (Settings.hasFeedback()) {
                setupFeedbackItem(convertView, View.VISIBLE);
                // Binding feedback after attendance lets manageFeedbackAction read the attended
                // state that the attendance item reflects.
                manageFeedbackAction(session);
            } else {
                setupFeedbackItem(convertView, View.GONE);
            }

            // The web tag shows only when the session has a web link.
            if (session.hasWebLink()) {
                setupWebTagItem(convertView, View.VISIBLE);
                manageWebTagAction(session);
            } else {
                setupWebTagItem(convertView, View.GONE);
            }
        } else {
            // With no actions the whole button layout is hidden, including in the header.
            convertView.findViewById(R.id.action_button_layout).setVisibility(View.GONE);
        }
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Replaces the session, clears the cached image flag and refilters presenters and resources;
     * it does not call notifyDataSetChanged itself.
     */
    public void updateData(Session session) {
        setSession(session);
        // The new session's presenters are checked for images again.
        setHasImage(null);

        initData();
    }

    private boolean attendableSession(Session session) {
        // Besides returning false, this hides the attendance view that was bound last, which may
        // belong to another row.
        if (!session.isAttendable()) {
            if (tvAttended != null) {
                tvAttended.setVisibility(View.GONE);
            }
            return false;
        }

        return true;
    }

    private void setupAttendanceItem(final View convertView, int visibility) {
        tvAttended = convertView.findViewById(R.id.tv_attended);
        tvAttended.setVisibility(visibility);
        // The listener captures this row's view so the attend request updates the row that was
        // clicked.
        tvAttended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAttendanceProcess(convertView);
            }
        });
    }

    public void manageAttendanceAction(View convertView, Session session) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "manageAttendanceAction(String sessionID) ");
        // The label shows the next possible action: an attended session offers the unattend text
        // and color, an unattended one the attend text and color.
        if (hasAttended(session.getId())) {
            tvAttended.setText(context.getResources().getString(R.string.unattended));
            tvAttended.setEnabled(true);
            tvAttended.setTextColor(context.getResources().getColor(R.color.unattend));
        } else {
            tvAttended.setText(context.getResources().getString(R.string.attended));
            tvAttended.setEnabled(true);
            tvAttended.setTextColor(context.getResources().getColor(R.color.attend));
        }
    }

    private void handleAttendanceProcess(View convertView) {
        // Checks run in order: the time restriction first, then login, and only then is attendance
        // toggled.
        if (itsBeforeSessionStartTime()) {
            showDateTimeRestrictionDialog(context);
        } else if (!sharedPrefs.getBoolean("user_logged_in", false)) {
            showLoginAlert(context);
        } else {
            attendSession(convertView, session);

            // After a toggle the feedback item is shown and re-evaluated, since feedback may
            // depend on attendance.
            if (Settings.hasFeedback()) {
                tvFeedback.setVisibility(View.VISIBLE);
                manageFeedbackAction(session);
            }
        }
    }

    private boolean itsBeforeSessionStartTime() {
        // The current time is formatted and parsed back into a Date; a positive result from
        // compareDateTimeTo is treated as the session not having started yet.
        Date currentDate = new Date(DateTimeHelper.getCurrentDateTime(Constants.MMMM_DD_YYYY_H_MM_A));
        return session.compareDateTimeTo(currentDate) > 0;
    }

    private void setupFeedbackItem(View convertView, int visibility) {
        // Assigned here and used later by handleAttendanceProcess and manageFeedbackAction.
        tvFeedback = convertView.findViewById(R.id.tv_feedback);
        tvFeedback.setVisibility(visibility);
    }

    private void setupWebTagItem(final View convertView, int visibility) {
        tvWebTag = convertView.findViewById(R.id.tv_web_tag);

        // Null-checked because the inflated layout may not contain a web tag view.
        if (tvWebTag != null) {
            tvWebTag.setVisibility(visibility);
        }
    }

    public void manageFeedbackAction(Session session) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "manageFeedbackAction(Session session) ");

        // Order: feedback already given shows disabled grey text; otherwise an available feedback
        // form, attended status, or feedback without login each enable the button; if none apply
        // it is hidden. A non-numeric session id makes Integer.valueOf throw
        // NumberFormatException.
        if (hasFeedback(Integer.valueOf(session.getId()))) {
            tvFeedback.setText(context.getResources().getString(R.string.GivenFeedback));
            tvFeedback.setEnabled(false);
            tvFeedback.setTextColor(context.getResources().getColor(R.color.dark_grey));
        } else if (hasFeedbackForm()) {
            Local.log("PresenterListAdapter", "has feedback form...");
            setupFeedbackAction(session);
        } else {
            if (Settings.hasFeedback() && hasAttended(session.getId())) {
                tvFeedback.setVisibility(View.VISIBLE);
                setupFeedbackAction(session);
            } else if (Settings.hasFeedback() && !Settings.hasLogin()) {
                setupFeedbackAction(session);
            } else {
                /*
                 * If Feedback is not enabled or user not logged in
                 * and Action buttons are not placed in Header
                 */
                if (!Settings.areActionButtonsPlacedInHeader() && !hasActions(session.getId())) {
                    // The action bar label is hidden only when the buttons are at the bottom and
                    // the session has no actions.
                    tvActionBar.setVisibility(View.GONE);
                }
                tvFeedback.setVisibility(View.GONE);
            }
        }
    }

    public void manageWebTagAction(Session session) {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "manageWebTagAction(Session session) ");

        // Hides the tag when the session has no link; otherwise binds text, color and the browser
        // click.
        if (!session.hasWebLink()) {
            tvWebTag.setVisibility(View.GONE);
        } else {
            setupWebTagAction(session);
        }
    }

    private void setupFeedbackAction(final Session session) {
        tvFeedback.setText(context.getResources().getString(R.string.leave_feedback));
        tvFeedback.setEnabled(true);
        tvFeedback.setTextColor(context.getResources().getColor(R.color.feedback));
        tvFeedback.setVisibility(View.VISIBLE);
        // On click: feedback without attendance tracking opens the form directly; with attendance
        // tracking, a session not yet attended shows an alert, and an attended one opens the form.
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Settings.hasFeedback() && !Settings.hasAttendance()) {
                    Local.log("PresenterListAdapter", "Settings.hasFeedback() && !Settings.hasAttendance()");
                    IntentManager.openFeedback(context, Integer.valueOf(session.getId()));
                } else if (Settings.hasAttendance() && !hasAttended(session.getId())) {
                    Local.log("PresenterListAdapter", "Settings.hasAttendance() && !hasAttended(session.getId())");

                    showFeedbackAlert(getContext());
                } else if (hasAttended(session.getId()) || !Settings.hasAttendance()) {
                    Local.log("PresenterListAdapter", "hasAttended(session.getId()) || !Settings.hasAttendance()");
                    IntentManager.openFeedback(context, Integer.valueOf(session.getId()));
                }
            }
        });
    }

    private void setupWebTagAction(Session session) {
        if (session.hasWebLink()) {
            tvWebTag.setText(session.getWebTag());
            tvWebTag.setEnabled(true);
            tvWebTag.setTextColor(context.getResources().getColor(R.color.webTagColor));
            tvWebTag.setVisibility(View.VISIBLE);
            tvWebTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.openBrowser(context, session.getWebUrl());
                }
            });
        }
    }

    public boolean hasActions(String id) {
        // The result is the same for any id, since it depends only on the current session and
        // settings.
        return (Settings.hasActions() && (session.allowFeedback() || session.allowAttend()));
    }

    private boolean hasAttended(String id) {
        // An absent key counts as not attended.
        return sharedPrefs.getBoolean(attendKey + id, false);
    }

    public boolean hasFeedback(int id) {
        // Feedback state is stored per numeric session id in the database.
        return db.hasFeedback(id);
    }

    public boolean hasFeedbackForm() {
        return db.hasFeedbackFormData();
    }

    /**
     * Remembers whether any presenter of the session has an image
     */
    private void checkForImages() {
        if (DEBUG)
            Local.log(getClass().getSimpleName(), "checkForImages() ");
        // Stops at the first presenter with a non-empty image URL.
        for (int i = 0; i < this.presenters.size(); i++) {
            if (this.presenters.get(i).getImageUrl().length() > 0) {
                setHasImage(true);
                break;
            }
        }
        // No image URL found means false, so image is null only before the first check.
        if (hasImage() == null) {
            setHasImage(false);
        }
    }

    public Boolean hasImage() {
        return image;
    }

    private void setHasImage(Boolean image) {
        this.image = image;
    }

    /**
     * Toggles the attendance of the session for the logged in user
     */
    private void attendSession(View convertView, Session session) {
        SessionUnattendedItem sui = new SessionUnattendedItem(context);
        SessionAttendedItem sai = new SessionAttendedItem();

        // Request parameters are user id, session id and pmi; a missing preference is sent as an
        // empty string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(userKey, sharedPrefs.getString(userKey, ""));
        params.put("sessionid", session.getId());
        params.put(pmiKey, sharedPrefs.getString(pmiKey, ""));

        // Toggles: a session not yet attended is attended after login and overlap checks; an
        // attended one is unattended straight away.
        if (!hasAttended(session.getId())) {
            if (!sharedPrefs.getBoolean("user_logged_in", false)) {
                showLoginAlert(context);
                return;
            } else {
                // On overlap nothing is written; isOverlappingSession has already shown the alert
                // and reset the label.
                if (!isOverlappingSession(session)) {
                    // The local flag is committed before the attend request is made.
                    editor.putBoolean(attendKey + session.getId(), true)
                            .commit();
                    sai.attendSession(params, context, convertView, editor, session);
                    // Redraws the rows so the attendance label reflects the new state.
                    notifyDataSetChanged();
                }
            }
        } else {
            editor.putBoolean(attendKey + session.getId(), false)
                    .commit();
            sui.unattendSession(params, convertView, editor, session);
            notifyDataSetChanged();
        }

        // A final commit of any pending edits on the shared editor.
        editor.commit();
    }

    /**
     * Thin static wrappers so the alerts can be shown with just a Context.
     */
    public static void showDateTimeRestrictionDialog(Context context) {
        Utils.alertCantMarkAttendPriorToSession(context);
    }

    public static void showLoginAlert(Context context) {
        Utils.alertMustSignInToAttend(context);
    }

    public static void showFeedbackAlert(Context context) {
        Utils.alertMustMarkAttended(context);
    }

    /**
     * Checks whether the session overlaps in time with an already attended session
     */
    private Boolean isOverlappingSession(Session session) {
        if (VERBOSE)
            Local.log(getClass().getSimpleName(), "isOverlappingSession(Session session)");

        // Ids of sessions already attended, taken from a shared instance.
        SessionGetAttendedItem sai = SessionGetAttendedItem.getInstance(getContext());

        List<String> attendedSessions = sai.getSessionIdList();

        // Every stored session is read and matched against the attended ids to get their times.
        List<Session> sList = db.readSessions(sqliteDb);

        Date currentSesStartDate = session.getTimeAndDate(db).getStartDate();
        Date currentSesEndDate = session.getTimeAndDate(db).getEndDate();

        for (Session s : sList) {
            for (String attendedId : attendedSessions) {
                if (s.getId().equalsIgnoreCase(attendedId)) {
                    Date attendedSesStartDate = s.getTimeAndDate(db).getStartDate();
                    Date attendedSesEndDate = s.getTimeAndDate(db).getEndDate();

                    // Bounds are inclusive: the new session overlaps when its start or its end
                    // falls inside an attended session, or it spans one. For example, an attended
                    // session from 9:00 to 10:00 blocks one from 10:00 to 11:00.
                    if ((currentSesStartDate.compareTo(attendedSesStartDate) >= 0 &&
                            currentSesStartDate.compareTo(attendedSesEndDate) <= 0) ||
                            (currentSesStartDate.compareTo(attendedSesStartDate) <= 0 &&
                            currentSesEndDate.compareTo(attendedSesEndDate) >= 0)) {
                        showOverlappingSessionAlert(s.getTitle());
                        tvAttended.setText(R.string.attended);
                        return true;
                    } else if (currentSesEndDate.compareTo(attendedSesStartDate) >= 0 &&
                            currentSesEndDate.compareTo(attendedSesEndDate) <= 0) {
                        showOverlappingSessionAlert(s.getTitle());
                        // Puts the label back to the attend text, since the session stays
                        // unattended.
                        tvAttended.setText(R.string.attended);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void showOverlappingSessionAlert(String sessionName) {
        String message = "This session overlaps with session:\n" +
                sessionName + ". Please select a different session.";
        // Any exception thrown while building or showing the dialog is caught and ignored, so the
        // alert may not appear.
        try {
            new PopUpDialog("Session Attend", message, context).show();
        } catch (Exception e) {
        }
    }
}
