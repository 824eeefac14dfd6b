/*
 * Keeps the event app's content in a local SQLite database through Android's SQLiteDatabase API,
 * with sets of insert, read, update and row-conversion methods for the app's content types. Two
 * kinds of tables appear: entity tables whose columns mirror the JSON model fields (Building,
 * Event, Session and so on), and *Data tables that hold an id and one json text column for a whole
 * downloaded collection. Most write and read paths open a handle from DatabaseHelper, run one
 * statement or query, turn each cursor row into a model through a createNew method that looks
 * columns up via the shared DatabaseCache, then close the cursor and handle. A second, shared
 * handle in the db field is opened in the constructor and is reopened or closed by the
 * cursor-returning, existence-check and executeQuery methods, so a caller holding a cursor from
 * getCursorToObjectList or getBuildingsData must close both the cursor and that handle. Switches
 * in Settings decide which optional Event columns are written and read.
 */
package edu.elnotor.framework.eventapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.Buildings;
import edu.elnotor.framework.eventapp.models.Configuration;
import edu.elnotor.framework.eventapp.models.DataObject;
import edu.elnotor.framework.eventapp.models.Events;
import edu.elnotor.framework.eventapp.models.Exhibitors;
import edu.elnotor.framework.eventapp.models.Feedbacks;
import edu.elnotor.framework.eventapp.models.Maps;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.MoreItems;
import edu.elnotor.framework.eventapp.models.NavDrawerItem;
import edu.elnotor.framework.eventapp.models.NetworkImageViewZoom;
import edu.elnotor.framework.eventapp.models.NewsItems;
import edu.elnotor.framework.eventapp.models.PresenterComparable;
import edu.elnotor.framework.eventapp.models.Presenters;
import edu.elnotor.framework.eventapp.models.Resources;
import edu.elnotor.framework.eventapp.models.Rooms;
import edu.elnotor.framework.eventapp.models.Schedule;
import edu.elnotor.framework.eventapp.models.SponsorLevels;
import edu.elnotor.framework.eventapp.models.Sponsors;
import edu.elnotor.framework.eventapp.models.SupportItems;
import edu.elnotor.framework.eventapp.models.TimeAndDate;
import edu.elnotor.framework.eventapp.models.TouchImageView;
import edu.elnotor.framework.eventapp.models.jsonmodels.Building;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.models.jsonmodels.Exhibitor;
import edu.elnotor.framework.eventapp.models.jsonmodels.Feedback;
import edu.elnotor.framework.eventapp.models.jsonmodels.Map;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenu;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenuItem;
import edu.elnotor.framework.eventapp.models.jsonmodels.News;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.models.jsonmodels.Resource;
import edu.elnotor.framework.eventapp.models.jsonmodels.Room;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.models.jsonmodels.Sponsor;
import edu.elnotor.framework.eventapp.models.jsonmodels.SponsorLevel;
import edu.elnotor.framework.eventapp.models.jsonmodels.Support;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Handler class is the main communicator to the database (SQLite).
 * This class allows for read and write actions to the database.
 */
public class DatabaseHandler {

    // log debug tag
    private final String TAG = getClass().getSimpleName();

    /**
     * Copied from Settings once, when the class is initialized; gates the DEBUG-level log lines
     * such as the constructor trace and the exception notes in insertSponsor and
     * readConfigurationData.
     */
    private static final boolean DEBUG = Settings.debug;

    /**
     * Also read once at class initialization; gates the entry trace that most insert, read and
     * check methods write through Local.log.
     */
    private static final boolean VERBOSE = Settings.verbose;

    /**
     * Kept so initDbHelper can build the helper from it; the Context overloads of the read methods
     * take their own context and do not use this field.
     */
    private Context context;

    // dbHelper object for use in all functions
    private DatabaseHelper dbHelper;

    // Variable for sqLite database to open
    private SQLiteDatabase db;

    /**
     * Column-index helper shared by every createNew method and both coordinate checks; each
     * converter calls clear after finishing one row, so whatever it held for that cursor is
     * dropped before the next conversion.
     */
    private DatabaseCache cache;

    /**
     * @param context
     */
    public DatabaseHandler(Context context) {
        if (DEBUG) Local.log(TAG, "DatabaseHandler(Context context)");
        this.context = context;
        // The order matters: the helper must exist before initReadableDatabase asks it for the
        // shared handle, and the cache must exist before any row conversion runs.
        initDbHelper();
        initDbCache();
        initReadableDatabase(dbHelper);
    }

    private void initDbHelper() {
        // Builds a helper only when none exists, so a second call keeps the current helper and
        // anything it has open.
        if (dbHelper == null) initDbHelper(context);
    }

    private void initDbHelper(Context context) {
        // This helper and the ones from instantiateDbHelper all use the same database name and
        // version from Settings, so they open the same database file.
        dbHelper = new DatabaseHelper(context,
                Settings.databaseName,
                Settings.databaseVersion);
    }

    private void initDbCache() {
        // Each handler gets its own cache; two handlers never share column-lookup state.
        cache = new DatabaseCache();
    }


    private void initReadableDatabase(DatabaseHelper dbHelper) {
        // Sets the shared handle that later methods test with isOpen and reopen through this same
        // method once it has been closed.
        db = dbHelper.getReadableDatabase();
    }


    /**
     * Creates a new database helper for the given context
     *
     * @param context
     */
    public DatabaseHelper instantiateDbHelper(Context context) {
        if (DEBUG) Local.log(TAG, "instantiateDbHelper(Context context)");

        // A new helper on each call rather than the field; the Context overloads of the read
        // methods pass it on so the query runs through a helper built for the caller's context,
        // and that helper is not stored.
        return new DatabaseHelper(context,
                Settings.databaseName,
                Settings.databaseVersion);
    }

    /**
     * Initialize the database. This will only create the database... not write data to them.
     * This also closes the connection to the database.
     */
    public void initializeDatabase() {
        if (DEBUG) Local.log(TAG, "initializeDatabase(Context context)");

        // Only the side effects of opening a writable handle are wanted here; the returned handle
        // is discarded and the helper is closed straight away, so nothing stays open.
        dbHelper.getWritableDatabase();
        dbHelper.close();
    }

    public void reinitializeDatabase() {
        if (DEBUG) Local.log(TAG, "initializeDatabase(Context context)");

        // Runs the helper's onCreate directly on the shared handle opened in the constructor, so
        // that handle must still be open; the helper is then opened writable and closed, as in
        // initializeDatabase.
        dbHelper.onCreate(db);

        dbHelper.getWritableDatabase();
        dbHelper.close();
    }



    /**
     * Inserts a single value with an "_Id" key into the given table
     *
     * @param tableName
     * @param keyName
     * @param id
     * @param value     value
     *
     * @return
     */
    public int insert(String tableName, String keyName, int id, String value) {

        // Opens its own writable handle and closes it before returning, independent of the shared
        // db field.
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues keyValue = new ContentValues();

        keyValue.put("_Id", id);
        keyValue.put(keyName, value);

        // SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected; the cast
        // keeps the low 32 bits, so -1 stays -1 and a row id of 42 stays 42.
        long result = database.insert(tableName, null, keyValue);

        database.close();

        return (int) result;
    }


    /**
     * Reads a column value of the row with the given id (last match, or "" if none)
     *
     * @param tableName
     * @param keyName
     * @param id
     */
    public String readFirst(String tableName, String keyName, int id) {

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // The id is concatenated into the SQL text, so an id of 7 gives WHERE id=7; keyName and
        // tableName are inserted as given, without quoting.
        String selectQuery = "SELECT " + keyName
                + " FROM " + tableName
                + " WHERE id=" + String.valueOf(id);

        Cursor cursor = database.rawQuery(selectQuery, null);

        String valueReturned = "";

        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                valueReturned = cursor.getString(cursor.getColumnIndex(keyName));
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Cursor and handle are both closed before returning, so only the copied string outlives
        // the call.
        database.close();

        return valueReturned;
    }


    /**
     * Updates a single column of the row with the given id
     *
     * @param tableName
     * @param keyName
     * @param id
     * @param value     item
     */
    public void update(String tableName, String keyName, int id, String value) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues keyValue = new ContentValues();

        // Only keyName is set, so the row's other columns keep their values.
        keyValue.put(keyName, value);

        // If no row has this id the statement changes nothing and raises no error; the
        // affected-row count from update is discarded.
        database.update(tableName, keyValue, "id= ?",
                new String[]{String.valueOf(id)});

        database.close();
    }

    /**
     * Deletes the row with the given id
     *
     * @param tableName
     * @param id
     */
    public void delete(String tableName, int id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Removes every row whose id column equals the argument; with no match nothing happens and
        // no error is raised.
        database.delete(tableName, "id= ?",
                new String[]{String.valueOf(id)});

        database.close();
    }

    /**
     * Remove/drop all tables from the database if they exist
     */
    public void dropAll() {

        // remove all tables
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        // table names
        List<String> tables = new ArrayList<String>();
        // Names are collected into a list and the cursor closed before any DROP runs, so the
        // schema catalogue is not changed while it is still being read.
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();

        // drop each table
        for (String tableName : tables) {
            String dropQuery = "DROP TABLE IF EXISTS " + tableName;
            // Runs on the shared handle without opening it, so that handle must be open when
            // dropAll is called; IF EXISTS turns a drop of an already missing table into a no-op.
            db.execSQL(dropQuery);
        }
    }


    /**
     * Maps one Building onto a row of the Building table and returns the new row id, or -1 when
     * SQLite rejects the insert, for instance on a constraint violation.
     */
    public int insertBuilding(Building obj) {
        if (VERBOSE) Local.log(TAG, "insertBuilding(Building building)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("floors",obj.getFloors());
        values.put("description", obj.getDescription());
        // Latitude, longitude and order are left out when null, so those columns take the table's
        // default; createNewBuilding later treats a coordinate that reads as 0 as missing.
        if (obj.getLatitude() != null) values.put("latitude", obj.getLatitude());
        if (obj.getLongitude() != null) values.put("longitude", obj.getLongitude());
        // The column is named order, an SQL keyword, so the key is backtick-quoted to be accepted
        // as an identifier in the generated INSERT; the readers fetch it back under the plain name
        // order.
        if (obj.getOrder() != null) values.put("`order`", obj.getOrder());
        values.put("added", obj.getAdded());

        long result = database.insert("Building", null, values);

        database.close();

        return (int) result;
    }

    public void insertBuildings(ArrayList<Building> obj) {
        if (VERBOSE) Local.log(TAG, "insertBuildings(ArrayList<Building> items)");

        // Items are inserted one at a time, each through its own handle; a -1 result for one item
        // is discarded and the remaining items are still inserted.
        for (Building item : obj) {
            insertBuilding(item);
        }
    }


    /**
     * Stores a whole buildings collection as a single id-plus-json row in BuildingsData;
     * readBuildingsData returns the last row of that table, so repeated inserts change what is
     * read back.
     */
    public int insertBuildingsData(DataObject obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("BuildingsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Writes one Settings row holding the config version and one endpoint URL per content type;
     * readConfig reads back only the first row, and updateConfig changes only the row with rowid
     * 1.
     */
    public int insertConfig(Config obj) {
        if (VERBOSE) Local.log(TAG, "insertConfig(Config config)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Version", obj.getVersion());
        values.put("Building", obj.getBuildingUrl());
        values.put("Event", obj.getEventUrl());
        values.put("Login", obj.getLoginUrl());
        values.put("Map", obj.getMapUrl());
        values.put("Presenter", obj.getPresenterUrl());
        values.put("Room", obj.getRoomUrl());
        values.put("Session", obj.getSessionUrl());
        values.put("Sponsor", obj.getSponsorUrl());
        values.put("News", obj.getNewsUrl());
        values.put("SponsorLevel", obj.getSponsorLevelUrl());
        values.put("Support", obj.getSupportUrl());
        values.put("Exhibitor", obj.getExhibitorUrl());
        values.put("More", obj.getMoreUrl());
        values.put("Menu", obj.getMenuUrl());
        values.put("Resources", obj.getResourceUrl());
        values.put("SessionFeedback", obj.getSessionFeedbackUrl());
        values.put("SessionResponse", obj.getSessionResponseUrl());
        values.put("SessionAttend", obj.getSessionAttendUrl());
        values.put("SessionUnAttend", obj.getSessionUnAttendUrl());
        values.put("SessionGetAttend", obj.getSessionGetAttendUrl());

        long result = database.insert("Settings", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Same id-plus-json shape as the other *Data inserts, aimed at ConfigurationData, which
     * readConfigurationData reads back from its first row.
     */
    public int insertConfigurationData(DataObject obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("ConfigurationData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Writes one Event row and returns its row id or -1; the three Settings switches below decide
     * whether login, loginUrl and introUrl are stored, and with a switch off that column keeps its
     * default.
     */
    public int insertEvent(Event obj) {
        if (VERBOSE) Local.log(TAG, "insertEvent(Event event)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("subtitle",obj.getSubTitle());
        values.put("location", obj.getLocation());
        values.put("details", obj.getDetails());
        values.put("description", obj.getDescription());
        values.put("startDate", obj.getStartDate());
        values.put("endDate", obj.getEndDate());
        values.put("welcomeImage", obj.getWelcomeImage());
        values.put("sponsors", obj.getSponsorsTitle());
        values.put("registrationUrl", obj.getRegistrationUrl());
        if (Settings.hasLogin()) {
            values.put("login", obj.getLogin());
        }
        if (Settings.hasExternalLoginUrl()) {
            values.put("loginUrl", obj.getLoginUrl());
        }
        if (Settings.hasIntro()){
            values.put("introUrl", obj.getIntroUrl());
        }
        values.put("added", obj.getAdded());

        long result = database.insert("Event", null, values);

        database.close();

        // The raw long result is logged before the int cast, so the log shows the exact value
        // SQLite returned.
        if (VERBOSE) Local.log(TAG, "insertEvent(Event event) \u2013 result: " + result);

        return (int) result;
    }

    /**
     * Inserts in list order with no logging and no result collection; a failed insert does not
     * stop the loop.
     */
    public void insertEvents(ArrayList<Event> obj) {
        for (Event item : obj) {
            insertEvent(item);
        }
    }

    /**
     * Stores the events collection as json; readEventsData converts only the first row it reads
     * back.
     */
    public int insertEventsData(DataObject obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("EventsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * All eight columns are always set, so a null from a getter is stored as SQL NULL instead of
     * being left to a column default.
     */
    public int insertExhibitor(Exhibitor obj) {
        if (VERBOSE) Local.log(TAG, "insertExhibitor(Exhibitor exhibitor)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("company", obj.getCompany());
        values.put("Room",obj.getRoom());
        values.put("description", obj.getDescription());
        values.put("contact", obj.getContact());
        values.put("email", obj.getEmail());
        values.put("phone", obj.getPhone());
        values.put("added", obj.getAdded());

        long result = database.insert("Exhibitor", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts in list order; replaceExhibitors uses the same insert but empties the table first.
     */
    public void insertExhibitors(ArrayList<Exhibitor> obj) {
        for (Exhibitor item : obj) {
            insertExhibitor(item);
        }
    }

    /**
     * Same id-plus-json shape as the other *Data inserts; readExhibitorsData reads back the first
     * row of ExhibitorsData.
     */
    public int insertExhibitorsData(DataObject obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("ExhibitorsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Stores one feedback question with its answer and integer rating; unlike
     * insertSessionFeedback, no sessionId is written, so these rows carry no session link.
     */
    public int insertFeedback(Feedback obj) {
        if (VERBOSE) Local.log(TAG, "insertFeedback(Feedback feedback)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("question", obj.getQuestion());
        values.put("questionType", obj.getQuestionType());
        values.put("mandatory",obj.getMandatory());
        values.put("`order`", obj.getOrder());
        values.put("answer", obj.getAnswer());
        values.put("rating", obj.getRating());
        values.put("added", obj.getAdded());

        long result = database.insert("Feedback", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Inserts each question through insertFeedback; the returned row ids are dropped.
     */
    public void insertFeedbacks(ArrayList<Feedback> obj) {
        if (VERBOSE) Local.log(TAG, "insertFeedbacks(ArrayList<Feedback> items)");

        for (Feedback item : obj) {
            insertFeedback(item);
        }
    }

    /**
     * Writes the feedback form json to FeedbacksData; readFeedbacksData converts the first row of
     * that table.
     */
    public int insertFeedbacksData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertFeedbacksData(DataObject feedbacks)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("FeedbacksData", null, values);

        database.close();

        return (int) result;
    }




    /**
     * Follows the insertBuilding pattern: null latitude, longitude or order are left out of the
     * row, and createNewMap later treats a zero coordinate as missing.
     */
    public int insertMap(Map obj) {
        if (VERBOSE) Local.log(TAG, "insertMap(Map map)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("subtitle",obj.getSubTitle());
        values.put("mapImageUrl", obj.getMapImageUrl());
        if (obj.getLatitude() != null) values.put("latitude", obj.getLatitude());
        if (obj.getLongitude() != null) values.put("longitude", obj.getLongitude());
        if (obj.getOrder() != null) values.put("`order`", obj.getOrder());
        values.put("added", obj.getAdded());

        long result = database.insert("Map", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each map through insertMap in list order; each call opens and closes its own handle.
     */
    public void insertMaps(ArrayList<Map> obj) {
        if (VERBOSE) Local.log(TAG, "insertMaps(ArrayList<Map> items)");

        for (Map item : obj) {
            insertMap(item);
        }
    }

    /**
     * Writes the maps collection json; readMapsData converts only the first MapsData row.
     */
    public int insertMapsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertMapsData(DataObject maps)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("MapsData", null, values);

        database.close();

        return (int) result;
    }

    /**
     * The target table is MenuItemData, the same table that readMoreMenuItemsData reads and
     * updateMenusData rewrites.
     */
    public int insertMenusData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertMenuItemData(DataObject menuItem)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("MenuItemData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Every column is written, order included, so a null getter result is stored as SQL NULL
     * rather than left to a default.
     */
    public int insertMoreItem(More obj) {
        if (VERBOSE) Local.log(TAG, "insertMoreItem(More more)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("moreType",obj.getMoreType());
        values.put("imageUrl", obj.getImageUrl());
        values.put("webModuleUrl", obj.getWebModuleUrl());
        values.put("textarea",obj.getTextArea());
        values.put("menuId",obj.getMenuId());
        values.put("`order`", obj.getOrder());
        values.put("added", obj.getAdded());

        long result = database.insert("More", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts without checking for existing ids; updateMoreItems is the path that upserts by id.
     */
    public void insertMoreItems(ArrayList<More> obj) {
        if (VERBOSE) Local.log(TAG, "insertMoreItems(ArrayList<More> items)");

        for (More item : obj) {
            insertMoreItem(item);
        }
    }

    /**
     * Writes the More collection json to MoreItemsData, read back from its first row by
     * readMoreItemsData.
     */
    public int insertMoreItemsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertMoreItemsData(DataObject moreItems)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("MoreItemsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Each menu goes through insertMoreMenu, which also inserts that menu's items; the menus
     * themselves are not checked for existing ids, only their items are.
     */
    public void insertMenus(List<MoreMenu> objects) {
        if (VERBOSE) Local.log(TAG, "insertMenus(ArrayList<MoreMenu> objects)");

        for (MoreMenu item : objects) {
            insertMoreMenu(item);
        }
    }

    /**
     * Returns the menu row's id; the items inserted afterwards do not affect the returned value.
     */
    public int insertMoreMenu(MoreMenu obj) {
        if (VERBOSE) Local.log(TAG, "insertMoreMenu(MoreMenu moreMenu)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("menuType", obj.getMenuType());

        values.put("added", obj.getAdded());

        long result = database.insert("MoreMenu", null, values);

        database.close();

        // The menu row is written and its handle closed before the items are processed, since each
        // item check and insert opens and closes handles of its own.
        insertMoreMenuItems(obj.getMenuItems());

        return (int) result;
    }


    public void insertMoreMenuItems(List<MoreMenuItem> obj) {
        if (VERBOSE) Local.log(TAG, "insertMoreMenuItems(List<MoreMenuItem> items)");

        for (MoreMenuItem item : obj) {
            // Items whose id already has a row in MoreMenuItem are skipped rather than updated, so
            // running the insert again for the same menu leaves existing item rows as they are.
            if (!moreMenuItemExists(item)) {
                insertMoreMenuItem(item);
            }
        }
    }

    /**
     * Writes all ten item columns; menu holds the owning menu's name, which
     * readMoreMenuItems(String) matches when createNewMoreMenu loads a menu's items.
     */
    public int insertMoreMenuItem(MoreMenuItem obj) {
        if (VERBOSE) Local.log(TAG, "insertMoreMenuItem(MoreMenuItem moreMenuItem)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("imageUrl",obj.getImageUrl());
        values.put("function", obj.getFunction());
        values.put("webModuleUrl", obj.getWebModuleUrl());
        values.put("textarea",obj.getTextArea());
        values.put("menu",obj.getMenu());
        values.put("submenuName",obj.getSubMenuName());
        values.put("`order`", obj.getOrder());
        values.put("added", obj.getAdded());

        long result = database.insert("MoreMenuItem", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Same id-plus-json shape; readNavDrawerItemData keeps the last row of NavDrawerItemData
     * rather than the first.
     */
    public int insertNavDrawerItemData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertNavDrawerItemData(DataObject item)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("NavDrawerItemData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Takes the view object itself rather than a DataObject but stores the same id-plus-json pair.
     */
    public int insertNetworkImageViewZoomData(NetworkImageViewZoom obj) {
        if (VERBOSE) Local.log(TAG, "insertNetworkImageViewZoomData(NetworkImageViewZoom item)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("NetworkImageViewZoomData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * datetime is stored beside the separate date and time columns; readNews sorts on it, while
     * updateNews does not rewrite it.
     */
    public int insertNews(News obj) {
        if (VERBOSE) Local.log(TAG, "insertNews(News news)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("imageUrl",obj.getImageUrl());
        values.put("message", obj.getMessage());
        values.put("date", obj.getDate());
        values.put("time", obj.getNewsTime());
        values.put("datetime", obj.getDateTime());
        values.put("notification", obj.getNotification());
        values.put("added", obj.getAdded());

        long result = database.insert("News", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts in list order without existence checks; updateNewsItems is the path that decides
     * between insert and update.
     */
    public void insertNewsItems(ArrayList<News> obj) {
        if (VERBOSE) Local.log(TAG, "insertNewsItems(ArrayList<News> items)");

        for (News item : obj) {
            insertNews(item);
        }
    }

    /**
     * Writes the news collection json; readNewsItemsData converts only the first NewsItemsData
     * row.
     */
    public int insertNewsItemsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertNewsItemsData(DataObject newsItems)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("NewsItemsData", null, values);

        database.close();

        return (int) result;
    }




    /**
     * email, phone and keynote are omitted when null, so those columns keep their defaults;
     * sessions is stored as the single string from getSessionsStr.
     */
    public int insertPresenter(Presenter obj) {
        if (VERBOSE) Local.log(TAG, "insertPresenter(Presenter presenter)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("lastName", obj.getLastName());
        values.put("firstName",obj.getFirstName());
        values.put("middleName", obj.getMiddleName());
        values.put("title", obj.getTitle());
        values.put("company", obj.getCompany());
        values.put("bio", obj.getBio());
        values.put("imageUrl", obj.getImageUrl());
        values.put("webUrl",obj.getWebUrl());
        if (obj.getEmail() != null) values.put("email", obj.getEmail());
        if (obj.getPhone() != null) values.put("phone", obj.getPhone());
        if (obj.getKeynote() != null) values.put("keynote", obj.getKeynote());
        values.put("added", obj.getAdded());
        values.put("sessions", obj.getSessionsStr());

        long result = database.insert("Presenter", null, values);

        database.close();

        return (int) result;
    }

    public void insertPresenters(ArrayList<Presenter> obj) {
        if (VERBOSE) Local.log(TAG, "insertPresenters(ArrayList<Presenter> items)");

        // Logs the list size through android.util.Log under DEBUG, in addition to the VERBOSE
        // trace above it.
        if (DatabaseHandler.DEBUG) Log.d("DatabaseHandler", "# of presenters: " + obj.size());

        for (Presenter item : obj) {
            insertPresenter(item);
        }
    }

    /**
     * Writes the presenters collection json to PresentersData, read back from the first row by
     * readPresentersData.
     */
    public int insertPresentersData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertPresentersData(DataObject presenters)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("PresentersData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Same id-plus-json shape, stored in PresenterComparableData.
     */
    public int insertPresenterComparableData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertPresenterComparableData(DataObject item)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("PresenterComparableData", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Writes the five resource columns; a null getter result is stored as SQL NULL.
     */
    public int insertResource(Resource obj) {
        if (VERBOSE) Local.log(TAG, "insertResource(Resource resource)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("resourceType",obj.getResourceType());
        values.put("fileUrl", obj.getFileUrl());
        values.put("added", obj.getAdded());

        long result = database.insert("Resource", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each resource in list order through its own handle.
     */
    public void insertResources(ArrayList<Resource> obj) {
        if (VERBOSE) Local.log(TAG, "insertResources(ArrayList<Resource> items)");

        for (Resource item : obj) {
            insertResource(item);
        }
    }

    /**
     * Writes the resources json to ResourcesData, read back from the first row by
     * readResourcesData.
     */
    public int insertResourcesData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertResourcesData(DataObject resources)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("ResourcesData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Room rows carry no added column, unlike most entity tables here; the Building column holds
     * the room's building value as given.
     */
    public int insertRoom(Room obj) {
        if (VERBOSE) Local.log(TAG, "insertRoom(Room room)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("Building",obj.getBuilding());
        values.put("floor", obj.getFloor());

        long result = database.insert("Room", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Inserts each room in list order; failures are not reported back to the caller.
     */
    public void insertRooms(ArrayList<Room> obj) {
        if (VERBOSE) Local.log(TAG, "insertRooms(ArrayList<Room> items)");

        for (Room item : obj) {
            insertRoom(item);
        }
    }

    /**
     * Writes the rooms json to RoomsData, read back from its first row by readRoomsData.
     */
    public int insertRoomsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertRoomsData(DataObject rooms)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("RoomsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Schedule exists only in this json form in this class; readScheduleData converts the first
     * ScheduleData row.
     */
    public int insertScheduleData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertScheduleData(DataObject schedule)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("ScheduleData", null, values);

        database.close();

        return (int) result;
    }



    /**
     * Dates and times are written from their string getters; the endDate column is filled from
     * getEndTime and read back by createNewSession from endDate.
     */
    public int insertSession(Session obj) {
        if (VERBOSE) Local.log(TAG, "insertSession(Session session)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("Room",obj.getRoomStr());
        values.put("description", obj.getDescription());
        values.put("startDate", obj.getStartDateStr());
        values.put("startTime", obj.getStartTime());
        values.put("endDate", obj.getEndTime());
        values.put("timeAndDate", obj.getTimeAndDateStr());
        values.put("sessionDate", obj.getSessionDate());
        values.put("sessionTrack", obj.getSessionTrack());
        values.put("added", obj.getAdded());
        values.put("presenters", obj.getPresentersStr());
        values.put("resources", obj.getResourcesStr());
        // The four optional fields are written only when non-empty, so an empty string leaves the
        // column at its default; createNewSession falls back to empty strings when reading them
        // fails.
        if (obj.getAllowAttend().length() > 0) {
            values.put("allowAttend", obj.getAllowAttend());
        }
        if (obj.getAllowFeedback().length() > 0) {
            values.put("allowFeedback", obj.getAllowFeedback());
        }
        if (obj.getWebTag().length() > 0) {
            values.put("webTag", obj.getWebTag());
        }
        if (obj.getWebUrl().length() > 0) {
            values.put("webUrl", obj.getWebUrl());
        }

        long result = database.insert("Session", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Inserts each session in list order; replaceSessions uses the same insert after clearing the
     * table.
     */
    public void insertSessions(ArrayList<Session> obj) {
        if (VERBOSE) Local.log(TAG, "insertSessions(ArrayList<Session> items)");

        for (Session item : obj) {
            insertSession(item);
        }
    }


    /**
     * Same columns as insertFeedback plus sessionId, which readSessionFeedbacks and hasFeedback
     * use to tell which sessions already have feedback.
     */
    public int insertSessionFeedback(Feedback obj) {
        if (VERBOSE) Local.log(TAG, "insertSessionFeedback(Feedback obj)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("sessionId", obj.getSessionId());

        values.put("question", obj.getQuestion());
        values.put("questionType", obj.getQuestionType());
        values.put("mandatory",obj.getMandatory());
        values.put("`order`", obj.getOrder());
        values.put("answer", obj.getAnswer());
        values.put("rating", obj.getRating());
        values.put("added", obj.getAdded());

        long result = database.insert("SessionFeedback", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each item through insertSessionFeedback; duplicate session ids are not filtered.
     */
    public void insertSessionFeedbacks(ArrayList<Feedback> obj) {
        if (VERBOSE) Local.log(TAG, "insertSessionFeedbacks(ArrayList<Feedback> items)");

        for (Feedback item : obj) {
            insertSessionFeedback(item);
        }
    }

    /**
     * Writes the session feedback form json to SessionFeedbacksData, read back from the first row.
     */
    public int insertSessionFeedbacksData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertSessionFeedbacksData(DataObject feedbacks)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("SessionFeedbacksData", null, values);

        database.close();

        return (int) result;
    }


    public int insertSponsor(Sponsor obj) {
        if (VERBOSE) Local.log(TAG, "insertSponsor(Sponsor sponsor)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("level",obj.getLevel());
        // If getOrder throws, the order column is just left out and the sponsor is still inserted;
        // the exception message is logged only when DEBUG is on.
        try {
            values.put("`order`",obj.getOrder());
        } catch (Exception e) {
            if (DatabaseHandler.DEBUG) Local.log(TAG, "insertSponsor(Sponsor sponsor)  - Exception: " + e.getMessage());
        }
        values.put("SponsorLevel",obj.getSponsorLevel());
        values.put("description", obj.getDescription());
        values.put("logoUrl", obj.getLogoUrl());
        values.put("webUrl", obj.getWebUrl());
        values.put("added", obj.getAdded());

        long result = database.insert("Sponsor", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each sponsor in list order through its own handle.
     */
    public void insertSponsors(ArrayList<Sponsor> obj) {
        if (VERBOSE) Local.log(TAG, "insertSponsors(ArrayList<Sponsor> items)");

        for (Sponsor item : obj) {
            insertSponsor(item);
        }
    }

    /**
     * Writes the sponsors json to SponsorsData, read back from its first row by readSponsorsData.
     */
    public int insertSponsorsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertSponsorsData(DataObject sponsors)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("SponsorsData", null, values);

        database.close();

        return (int) result;
    }



    /**
     * Writes the level name, its order and the added value for one sponsor level.
     */
    public int insertSponsorLevel(SponsorLevel obj) {
        if (VERBOSE) Local.log(TAG, "insertSponsorLevel(SponsorLevel sponsorLevel)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("level", obj.getLevel());
        values.put("`order`",obj.getOrder());
        values.put("added", obj.getAdded());

        long result = database.insert("SponsorLevel", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each level in list order; results are not collected.
     */
    public void insertSponsorLevels(ArrayList<SponsorLevel> obj) {
        if (VERBOSE) Local.log(TAG, "insertSponsorLevels(ArrayList<SponsorLevel> items)");

        for (SponsorLevel item : obj) {
            insertSponsorLevel(item);
        }
    }

     /**
      * Writes the sponsor levels json to SponsorLevelsData, read back from its first row.
      */
     public int insertSponsorLevelsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertSponsorLevelsData(DataObject levels)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("SponsorLevelsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Only id, description and added are stored for a support entry.
     */
    public int insertSupport(Support obj) {
        if (VERBOSE) Local.log(TAG, "insertSupport(Support support)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("description", obj.getDescription());
        values.put("added", obj.getAdded());

        long result = database.insert("Support", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each support entry in list order.
     */
    public void insertSupportItems(ArrayList<Support> obj) {
        if (VERBOSE) Local.log(TAG, "insertSupportItems(ArrayList<Support> items)");

        for (Support item : obj) {
            insertSupport(item);
        }
    }

     /**
      * Writes the support json to SupportItemsData, read back from its first row by
      * readSupportItemsData.
      */
     public int insertSupportItemsData(DataObject obj) {
        if (VERBOSE) Local.log(TAG, "insertSupportItemsData(DataObject items)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("SupportItemsData", null, values);

        database.close();

        return (int) result;
    }


    /**
     * One time-slot row with weekday, date and start and end times, keyed by id; readTimeAndDate
     * fetches it back by that id.
     */
    public int insertTimeAndDate(TimeAndDate obj) {
        if (VERBOSE) Local.log(TAG, "insertTimeAndDate(TimeAndDate timeAndDate)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("weekDay", obj.getWeekDay());
        values.put("date",obj.getDate());
        values.put("startTime", obj.getStartTime());
        values.put("endTime", obj.getEndTime());

        long result = database.insert("TimeAndDate", null, values);

        database.close();

        return (int) result;
    }

    /**
     * Inserts each slot through insertTimeAndDate; a rejected row is skipped silently.
     */
    public void insertTimeAndDateItems(ArrayList<TimeAndDate> obj) {
        if (VERBOSE) Local.log(TAG, "insertTimeAndDateItems(ArrayList<TimeAndDate> items)");

        for (TimeAndDate item : obj) {
            insertTimeAndDate(item);
        }
    }


    /**
     * Stores the view's id and json in the TouchImageView table, which readTouchImageView turns
     * back into views.
     */
    public int insertTouchImageView(TouchImageView obj) {
        if (VERBOSE) Local.log(TAG, "insertTouchImageView(TouchImageView touchImgView)");

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("json",obj.getJson());

        long result = database.insert("TouchImageView", null, values);

        database.close();

        return (int) result;
    }


    /**
     * Returns an open cursor on the shared handle, so the caller must close the cursor and then
     * the handle, as readMoreMenuWhere does.
     */
    public Cursor getCursorToObjectList(String tableName, ArrayList<String> columnNames) {
        if (VERBOSE) Local.log(TAG, "getCursorToObjectList(String tableName,\n" +
                "                                  ArrayList<String> columns)");

        // Closing first and reopening through the helper gives the shared field a readable handle
        // even when another method left it open or closed it.
        if (db.isOpen()) {
            db.close();
        }

        db = dbHelper.getReadableDatabase();

        StringBuilder sb = new StringBuilder();

        sb.append("SELECT ");

        // Joins the names with commas, so [id, name, menuType] for MoreMenu becomes SELECT
        // id,name,menuType FROM MoreMenu.
        for (int i=0; i<columnNames.size(); ++i) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(columnNames.get(i));
        }

        sb.append(" FROM ").append(tableName);

        return db.rawQuery(sb.toString(), null);
    }


    /**
     * Delegates to the private overload with this handler's helper; that overload closes its
     * handle when done.
     */
    public ArrayList<Building> readBuildings() {
        if (VERBOSE) Local.log(TAG, "readBuildings()");

        return readBuildings(dbHelper);
    }


    /**
     * Reads through a helper built for the given context rather than the field; the helper is not
     * kept.
     */
    public ArrayList<Building> readBuildings(Context context) {
        if (VERBOSE) Local.log(TAG, "readBuildings(Context context)");

        return readBuildings(instantiateDbHelper(context));
    }


    /**
     * Converts every Building row in table order; an empty table yields an empty list, never null.
     */
    private ArrayList<Building> readBuildings(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readBuildings(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Building> buildings = new ArrayList<Building>();

        String selectQuery = "SELECT * FROM Building";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                buildings.add(createNewBuilding(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return buildings;
    }

    /**
     * Reopens the shared handle and returns an open cursor over BuildingsData; readBuildingsData
     * closes both the cursor and the handle afterwards.
     */
    public Cursor getBuildingsData() {
        if (VERBOSE) Local.log(TAG, "getBuildingsData()");

        if (db.isOpen()) {
            db.close();
        }

        db = dbHelper.getReadableDatabase();

        return db.rawQuery("SELECT * FROM BuildingsData", null);
    }


    public Buildings readBuildingsData() {
        if (VERBOSE) Local.log(TAG, "readBuildingsData()");

        // Starts from an empty Buildings, so an empty table still returns a non-null object.
        Buildings buildings = new Buildings();

        Cursor cursor = getBuildingsData();

        // looping through all rows, keeping the last one
        if (cursor.moveToFirst()) {
            do {
                buildings = createNewBuildings(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();

        return buildings;
    }


    public Config readConfig() {
        if (VERBOSE) Local.log(TAG, "readConfig()");

        // Uses this handler's helper; the private overload opens and closes its own handle from
        // it.
        return readConfig(dbHelper);
    }


    public Config readConfig(Context context) {
        if (VERBOSE) Local.log(TAG, "readConfig(Context context)");

        // Same read through a helper built for the given context.
        return readConfig(instantiateDbHelper(context));
    }


    private Config readConfig(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readConfig(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // An empty Settings table returns this default-constructed Config instead of null.
        Config config = new Config();

        String selectQuery = "SELECT * FROM Settings";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            config = createNewConfig(cursor);
        }

        cursor.close();

        database.close();

        return config;
    }


    /**
     * Returns every Settings row in table order; hasConfig relies on this list being empty exactly
     * when the table has no rows.
     */
    public ArrayList<Config> readConfigs() {
        if (VERBOSE) Local.log(TAG, "readConfigs()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Config> configurations = new ArrayList<Config>();

        String selectQuery = "SELECT * FROM Settings";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                configurations.add(createNewConfig(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return configurations;
    }


    public Configuration readConfigurationData() {
        if (VERBOSE) Local.log(TAG, "readConfigurationData()");

        // Uses this handler's helper; see the DatabaseHelper overload for the null and error
        // handling.
        return readConfigurationData(dbHelper);
    }


    public Configuration readConfigurationData(Context context) {
        if (VERBOSE) Local.log(TAG, "readConfigurationData(Context context)");

        // Same read through a helper built for the given context.
        return readConfigurationData(instantiateDbHelper(context));
    }

    public Configuration readConfigurationData(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readConfigurationData(DatabaseHelper dbHelper)");

        SQLiteDatabase database = null;

        // A null helper skips the query and returns an empty Configuration, the same result as an
        // empty table.
        if (dbHelper != null) {
            database = dbHelper.getReadableDatabase();
        }

        Configuration config = new Configuration();

        if (database != null) {
            Cursor cursor;

            // Any exception from the query or conversion, such as a missing ConfigurationData
            // table, is logged under DEBUG and swallowed; the default Configuration is returned
            // and the handle is still closed.
            try {
                cursor = database.rawQuery("SELECT * FROM ConfigurationData", null);

                // reading the first row
                if (cursor.moveToFirst()) {
                    config = createNewConfiguration(cursor);
                }

                cursor.close();
            }
            catch(Exception e) {
                if (DEBUG) Local.log(TAG, "readConfigurationData(DatabaseHelper dbHelper) -- " +
                            "there was a problem with the cursor...");
            }

            database.close();
        }

        return config;
    }


    public ArrayList<Event> readEvents() {
        if (VERBOSE) Local.log(TAG, "readEvents()");

        // Uses this handler's helper for the read.
        return readEvents(dbHelper);
    }


    public ArrayList<Event> readEvents(Context context) {
        if (VERBOSE) Local.log(TAG, "readEvents(Context context)");

        // Same read through a helper built for the given context.
        return readEvents(instantiateDbHelper(context));
    }


    /**
     * Converts every Event row in table order; hasEvents treats an empty result as no events.
     */
    public ArrayList<Event> readEvents(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readEvents(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Event> events = new ArrayList<Event>();

        String selectQuery = "SELECT * FROM Event";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                events.add(createNewEvent(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return events;
    }


    /**
     * Only the first EventsData row is converted; readBuildingsData and readNavDrawerItemData are
     * the data readers that keep the last row instead.
     */
    public Events readEventsData() {
        if (VERBOSE) Local.log(TAG, "readEventsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Events events = new Events();

        String selectQuery = "SELECT * FROM EventsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            events = createNewEvents(cursor);
        }

        cursor.close();

        database.close();

        return events;
    }


    public ArrayList<Exhibitor> readExhibitors() {
        if (VERBOSE) Local.log(TAG, "readExhibitors()");

        // Uses this handler's helper for the read.
        return readExhibitors(dbHelper);
    }


    public ArrayList<Exhibitor> readExhibitors(Context context) {
        if (VERBOSE) Local.log(TAG, "readExhibitors(Context context)");

        // Same read through a helper built for the given context.
        return readExhibitors(instantiateDbHelper(context));
    }


    /**
     * Converts every Exhibitor row in table order into a list that is empty, not null, for an
     * empty table.
     */
    public ArrayList<Exhibitor> readExhibitors(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readExhibitors(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();

        String selectQuery = "SELECT * FROM Exhibitor";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                exhibitors.add(createNewExhibitor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return exhibitors;
    }


    /**
     * Returns a default Exhibitors when ExhibitorsData is empty, otherwise its first row.
     */
    public Exhibitors readExhibitorsData() {
        if (VERBOSE) Local.log(TAG, "readExhibitorsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Exhibitors exhibitors = new Exhibitors();

        String selectQuery = "SELECT * FROM ExhibitorsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            exhibitors = createNewExhibitors(cursor);
        }

        cursor.close();

        database.close();

        return exhibitors;
    }


    public ArrayList<Feedback> readFeedbacks() {
        if (VERBOSE) Local.log(TAG, "readFeedbacks()");

        // Uses this handler's helper for the read.
        return readFeedbacks(dbHelper);
    }


    public ArrayList<Feedback> readFeedbacks(Context context) {
        if (VERBOSE) Local.log(TAG, "readFeedbacks(Context context)");

        // Same read through a helper built for the given context.
        return readFeedbacks(instantiateDbHelper(context));
    }


    /**
     * Reads the Feedback table, not SessionFeedback, so rows here carry no session link.
     */
    public ArrayList<Feedback> readFeedbacks(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readFeedbacks(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Feedback> feedbacks = new ArrayList<Feedback>();

        String selectQuery = "SELECT * FROM Feedback";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                feedbacks.add(createNewFeedback(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return feedbacks;
    }


    /**
     * Returns a default Feedbacks when FeedbacksData is empty, otherwise its first row.
     */
    public Feedbacks readFeedbacksData() {
        if (VERBOSE) Local.log(TAG, "readFeedbacksData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Feedbacks feedbacks = new Feedbacks();

        String selectQuery = "SELECT * FROM FeedbacksData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            feedbacks = createNewFeedbacks(cursor);
        }

        cursor.close();

        database.close();

        return feedbacks;
    }


    public ArrayList<Map> readMaps() {
        if (VERBOSE) Local.log(TAG, "readMaps()");

        // Uses this handler's helper for the read.
        return readMaps(dbHelper);
    }


    public ArrayList<Map> readMaps(Context context) {
        if (VERBOSE) Local.log(TAG, "readMaps(Context context)");

        // Same read through a helper built for the given context.
        return readMaps(instantiateDbHelper(context));
    }


    /**
     * Rows come back in table order; readMapsByOrderCol returns the same maps sorted by order.
     */
    public ArrayList<Map> readMaps(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readMaps(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Map> maps = new ArrayList<Map>();

        String selectQuery = "SELECT * FROM Map";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                maps.add(createNewMap(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return maps;
    }


    /**
     * Same as readMaps but ordered by the order column ascending; rows with a NULL order come
     * first, since SQLite sorts NULL below every other value.
     */
    public ArrayList<Map> readMapsByOrderCol() {
        if (VERBOSE) Local.log(TAG, "readMapsByOrderCol()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Map> map = new ArrayList<Map>();

        String selectQuery = "SELECT * FROM Map ORDER BY `order` ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                map.add(createNewMap(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return map;
    }



    /**
     * Returns a default Maps when MapsData is empty, otherwise its first row.
     */
    public Maps readMapsData() {
        if (VERBOSE) Local.log(TAG, "readMapsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Maps maps = new Maps();

        String selectQuery = "SELECT * FROM MapsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            maps = createNewMaps(cursor);
        }

        cursor.close();

        database.close();

        return maps;
    }


    /**
     * Reads the MenuItemData table that insertMenusData fills and converts its first row.
     */
    public MenuItem readMoreMenuItemsData() {
        if (VERBOSE) Local.log(TAG, "readMoreMenuItemsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        MenuItem menuItems = new MenuItem();

        String selectQuery = "SELECT * FROM MenuItemData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            menuItems = createNewMenusItem(cursor);
        }

        cursor.close();

        database.close();

        return menuItems;
    }


    /**
     * Has no helper overload; it always reads through this handler's helper.
     */
    public ArrayList<More> readMores() {
        if (VERBOSE) Local.log(TAG, "readMores()");


        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<More> moreItems = new ArrayList<More>();

        String selectQuery = "SELECT * FROM More";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                moreItems.add(createNewMore(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return moreItems;
    }


    /**
     * Returns a default MoreItems when MoreItemsData is empty, otherwise its first row.
     */
    public MoreItems readMoreItemsData() {
        if (VERBOSE) Local.log(TAG, "readMoreItemsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        MoreItems moreItems = new MoreItems();

        String selectQuery = "SELECT * FROM MoreItemsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            moreItems = createNewMoreItems(cursor);
        }

        cursor.close();

        database.close();

        return moreItems;
    }


    /**
     * Each converted menu triggers a nested readMoreMenuItems query inside createNewMoreMenu, so
     * one call runs the outer query plus one query per menu.
     */
    public ArrayList<MoreMenu> readMoreMenus() {
        if (VERBOSE) Local.log(TAG, "readMoreMenus()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<MoreMenu> menus = new ArrayList<MoreMenu>();

        String selectQuery = "SELECT * FROM MoreMenu";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                menus.add(createNewMoreMenu(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return menus;
    }


    public ArrayList<MoreMenu> readMoreMenuWhere(String id) {
        if (VERBOSE) Local.log(TAG, "readMoreMenuWhere(String id)");

        ArrayList<MoreMenu> menus = new ArrayList<MoreMenu>();

        // Reads only the columns MoreMenu.getColumns lists, through the shared handle that
        // getCursorToObjectList reopens.
        Cursor cursor = getCursorToObjectList("MoreMenu", MoreMenu.getColumns());

        // looping through all rows and adding matching ones to list
        if (cursor.moveToFirst()) {
            do {
                // Matching is done here rather than in SQL: the argument is trimmed and compared
                // ignoring case, so " ab " matches a row whose id is AB.
                if (id.trim().equalsIgnoreCase(
                        cursor.getString(cursor.getColumnIndex("id")))) {
                    menus.add(createNewMoreMenu(cursor));
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Closes the shared handle that getCursorToObjectList opened for this read.
        db.close();

        return menus;
    }


    /**
     * Returns every menu item regardless of menu, in table order.
     */
    public ArrayList<MoreMenuItem> readMoreMenuItems() {
        if (VERBOSE) Local.log(TAG, "readMoreMenuItems()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<MoreMenuItem> menuItems = new ArrayList<MoreMenuItem>();

        String selectQuery = "SELECT * FROM MoreMenuItem";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                menuItems.add(createNewMoreMenuItem(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return menuItems;
    }


    public ArrayList<MoreMenuItem> readMoreMenuItems(String menuName) {
        if (VERBOSE) Local.log(TAG, "readMoreMenuItems(String menuName)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<MoreMenuItem> menuItems = new ArrayList<MoreMenuItem>();

        String selectQuery = "SELECT * FROM MoreMenuItem WHERE menu=?";

        // menuName is bound as a parameter; String.valueOf turns a null name into the text null,
        // so a null name matches only rows whose menu column holds that literal text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(menuName)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                menuItems.add(createNewMoreMenuItem(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return menuItems;
    }


    /**
     * Starts from a default NavDrawerItem, so an empty table still returns a non-null object.
     */
    public NavDrawerItem readNavDrawerItemData() {
        if (VERBOSE) Local.log(TAG, "readNavDrawerItemData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        NavDrawerItem item = new NavDrawerItem();

        String selectQuery = "SELECT * FROM NavDrawerItemData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows, keeping the last one
        if (cursor.moveToFirst()) {
            do {
                item = createNewNavDrawerItem(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return item;
    }


    public NetworkImageViewZoom readNetImgViewZoomData(Context context) {
        if (VERBOSE) Local.log(TAG, "readNetImgViewZoomData(Context context)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // The default view is built with the given context so an empty table still yields an
        // object; the same context is passed to the row conversion.
        NetworkImageViewZoom items = new NetworkImageViewZoom(context);

        String selectQuery = "SELECT * FROM NetworkImageViewZoomData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            items = createNewNetworkImageViewZoom(cursor, context);
        }

        cursor.close();

        database.close();

        return items;
    }


    public ArrayList<News> readNews() {
        if (VERBOSE) Local.log(TAG, "readNews()");

        // Uses this handler's helper; updateNewsItems calls this to find stored items that should
        // be removed.
        return readNews(dbHelper);
    }


    public ArrayList<News> readNews(Context context) {
        if (VERBOSE) Local.log(TAG, "readNews(Context context)");

        // Same read through a helper built for the given context.
        return readNews(instantiateDbHelper(context));
    }


    /**
     * Obtain news items sorted by date-time (newest to oldest)
     *
     * @param dbHelper
     *
     * @return
     */
    public ArrayList<News> readNews(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readNews(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<News> news = new ArrayList<News>();

        String selectQuery = "SELECT * FROM News ORDER BY `datetime` desc";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                news.add(createNewNews(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return news;
    }


    /**
     * Returns a default News when no row has this id, never null; newsItemIsDifferent then
     * compares the incoming item with that default.
     */
    public News readNewsItem(DatabaseHelper dbHelper, int id) {
        if (VERBOSE) Local.log(TAG, "readNewsItem(DatabaseHelper dbHelper, int id)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        News newsItem = new News();

        // The int id is concatenated into the SQL, so 12 gives WHERE id=12.
        String selectQuery = "SELECT * FROM News WHERE id=" + id;

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows, keeping the last one
        if (cursor.moveToFirst()) {
            do {
                newsItem = createNewNews(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return newsItem;
    }



    /**
     * Returns a default NewsItems when NewsItemsData is empty, otherwise its first row.
     */
    public NewsItems readNewsItemsData() {
        if (VERBOSE) Local.log(TAG, "readNewsItemsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        NewsItems newsItems = new NewsItems();

        String selectQuery = "SELECT * FROM NewsItemsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            newsItems = createNewNewsItems(cursor);
        }

        cursor.close();

        database.close();

        return newsItems;
    }


    public ArrayList<Presenter> readPresenters() {
        if (VERBOSE) Local.log(TAG, "readPresenters()");

        // Uses this handler's helper for the read.
        return readPresenters(dbHelper);
    }


    public ArrayList<Presenter> readPresenters(Context context) {
        if (VERBOSE) Local.log(TAG, "readPresenters(Context context)");

        // Same read through a helper built for the given context.
        return readPresenters(instantiateDbHelper(context));
    }


    /**
     * Converts every Presenter row in table order, closing the handle it opened.
     */
    public ArrayList<Presenter> readPresenters(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readPresenters(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Presenter> presenters = new ArrayList<Presenter>();

        String selectQuery = "SELECT * FROM Presenter";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                presenters.add(createNewPresenter(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return presenters;
    }


    /**
     * Uses the caller's handle and leaves it open; only the cursor is closed, so the caller keeps
     * ownership of the handle.
     */
    public ArrayList<Presenter> readPresenters(SQLiteDatabase db) {
        if (VERBOSE) Local.log(TAG, "readPresenters(SQLiteDatabase db)");

        ArrayList<Presenter> presenters = new ArrayList<Presenter>();

        String selectQuery = "SELECT * FROM Presenter";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                presenters.add(createNewPresenter(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return presenters;
    }



    /**
     * Returns a default Presenters when PresentersData is empty, otherwise its first row.
     */
    public Presenters readPresentersData() {
        if (VERBOSE) Local.log(TAG, "readPresentersData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Presenters presenters = new Presenters();

        String selectQuery = "SELECT * FROM PresentersData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            presenters = createNewPresenters(cursor);
        }

        cursor.close();

        database.close();

        return presenters;
    }


    /**
     * Returns a default PresenterComparable when its table is empty, otherwise the first row.
     */
    public PresenterComparable readPresenterComparableData() {
        if (VERBOSE) Local.log(TAG, "readPresenterComparableData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        PresenterComparable presenters = new PresenterComparable();

        String selectQuery = "SELECT * FROM PresenterComparableData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            presenters = createNewPresenterComparable(cursor);
        }

        cursor.close();

        database.close();

        return presenters;
    }


    public ArrayList<Resource> readResources() {
        if (VERBOSE) Local.log(TAG, "readResources()");

        // Uses this handler's helper for the read.
        return readResources(dbHelper);
    }


    public ArrayList<Resource> readResources(Context context) {
        if (VERBOSE) Local.log(TAG, "readResources(Context context)");

        // Same read through a helper built for the given context.
        return readResources(instantiateDbHelper(context));
    }


    /**
     * Converts every Resource row in table order, closing the handle it opened.
     */
    public ArrayList<Resource> readResources(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readResources(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Resource> resources = new ArrayList<Resource>();

        String selectQuery = "SELECT * FROM Resource";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                resources.add(createNewResource(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return resources;
    }


    /**
     * Like the presenters variant, runs on the caller's handle and leaves it open; only the cursor
     * is closed.
     */
    public ArrayList<Resource> readResources(SQLiteDatabase db) {
        if (VERBOSE) Local.log(TAG, "readResources(DatabaseHelper dbHelper)");

        ArrayList<Resource> resources = new ArrayList<Resource>();

        String selectQuery = "SELECT * FROM Resource";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                resources.add(createNewResource(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return resources;
    }



    /**
     * Returns a default Resources when ResourcesData is empty, otherwise its first row.
     */
    public Resources readResourcesData() {
        if (VERBOSE) Local.log(TAG, "readResourcesData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Resources resources = new Resources();

        String selectQuery = "SELECT * FROM ResourcesData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            resources = createNewResources(cursor);
        }

        cursor.close();

        database.close();

        return resources;
    }


    public ArrayList<Room> readRooms() {
        if (VERBOSE) Local.log(TAG, "readRooms()");

        ArrayList<Room> rooms = new ArrayList<Room>();

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // Selects exactly the four columns createNewRoom reads, while the other Room readers use
        // SELECT *.
        String selectQuery = "SELECT id,name,Building,floor FROM Room";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                rooms.add(createNewRoom(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return rooms;
    }


    public ArrayList<Room> readRooms(Context context) {
        if (VERBOSE) Local.log(TAG, "readRooms(Context context)");

        // Delegates to the DatabaseHelper overload with a helper built for the given context.
        return readRooms(instantiateDbHelper(context));
    }


    /**
     * Same conversion as readRooms() but through the given helper, closing the handle it opens.
     */
    public ArrayList<Room> readRooms(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readRooms(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Room> rooms = new ArrayList<Room>();

        String selectQuery = "SELECT * FROM Room";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                rooms.add(createNewRoom(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return rooms;
    }


    /**
     * Runs on the caller's handle and leaves it open; only the cursor is closed here.
     */
    public ArrayList<Room> readRooms(SQLiteDatabase db) {
        if (VERBOSE) Local.log(TAG, "readRooms(DatabaseHelper dbHelper)");

        ArrayList<Room> rooms = new ArrayList<Room>();

        String selectQuery = "SELECT * FROM Room";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                rooms.add(createNewRoom(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return rooms;
    }



    /**
     * Returns a default Rooms when RoomsData is empty, otherwise its first row.
     */
    public Rooms readRoomsData() {
        if (VERBOSE) Local.log(TAG, "readRoomsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Rooms rooms = new Rooms();

        String selectQuery = "SELECT * FROM RoomsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            rooms = createNewRooms(cursor);
        }

        cursor.close();

        database.close();

        return rooms;
    }


    public Schedule readScheduleData() {
        if (VERBOSE) Local.log(TAG, "readScheduleData()");

        // Uses this handler's helper for the read.
        return readScheduleData(dbHelper);
    }


    public Schedule readScheduleData(Context context) {
        if (VERBOSE) Local.log(TAG, "readScheduleData(Context context)");

        // Same read through a helper built for the given context.
        return readScheduleData(instantiateDbHelper(context));
    }


    /**
     * Returns a default Schedule when ScheduleData is empty, otherwise its first row.
     */
    public Schedule readScheduleData(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readScheduleData(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Schedule schedule = new Schedule();

        String selectQuery = "SELECT * FROM ScheduleData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            schedule = createNewSchedule(cursor);
        }

        cursor.close();

        database.close();

        return schedule;
    }


    public Session readSession(int sessionId) {
        if (VERBOSE) Local.log(TAG, "readSession(int sessionId)");

        // Looks the session up through this handler's helper.
        return readSession(dbHelper, sessionId);
    }


    public Session readSession(DatabaseHelper dbHelper, int sessionId) {
        if (VERBOSE) Local.log(TAG, "readSession(DatabaseHelper dbHelper, int sessionId)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // Stays null when no row has this id, so callers must handle a null Session, unlike
        // readNewsItem which returns a default object.
        Session session = null;

        String selectQuery = "SELECT * FROM Session WHERE id=" + sessionId;

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows, keeping the last one
        if (cursor.moveToFirst()) {
            do {
                session = createNewSession(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return session;
    }


    public ArrayList<Session> readSessions() {
        if (VERBOSE) Local.log(TAG, "readSessions()");

        // Uses this handler's helper for the read.
        return readSessions(dbHelper);
    }


    public ArrayList<Session> readSessions(Context context) {
        if (VERBOSE) Local.log(TAG, "readSessions(Context context)");

        // Same read through a helper built for the given context.
        return readSessions(instantiateDbHelper(context));
    }


    /**
     * Converts every Session row in table order; the list is empty, not null, for an empty table.
     */
    public ArrayList<Session> readSessions(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readSessions(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Session> sessions = new ArrayList<Session>();

        String selectQuery = "SELECT * FROM Session";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                sessions.add(createNewSession(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return sessions;
    }



    /**
     * Runs on the caller's handle and leaves it open; only the cursor is closed.
     */
    public ArrayList<Session> readSessions(SQLiteDatabase db) {
        if (VERBOSE) Local.log(TAG, "readSessions(DatabaseHelper dbHelper)");

        ArrayList<Session> sessions = new ArrayList<Session>();

        String selectQuery = "SELECT * FROM Session";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                sessions.add(createNewSession(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return sessions;
    }


    /**
     * Returns the sessionId of every SessionFeedback row, duplicates included, in table order; an
     * empty table gives an empty list.
     */
    public ArrayList<Integer> readSessionFeedbacks() {
        if (VERBOSE) Local.log(TAG, "readSessionFeedbacks()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Integer> sessionIds = new ArrayList<Integer>();

        String selectQuery = "SELECT sessionId FROM SessionFeedback";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                sessionIds.add(cursor.getInt(cursor.getColumnIndex("sessionId")));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return sessionIds;
    }


    /**
     * Reads the first SessionFeedbacksData row into a Feedbacks object, the same type
     * readFeedbacksData builds from FeedbacksData.
     */
    public Feedbacks readSessionFeedbacksData() {
        if (VERBOSE) Local.log(TAG, "readSessionFeedbacksData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Feedbacks sessionFeedbacks = new Feedbacks();

        String selectQuery = "SELECT * FROM SessionFeedbacksData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            sessionFeedbacks = createNewSessionFeedbacks(cursor);
        }

        cursor.close();

        database.close();

        return sessionFeedbacks;
    }


    public ArrayList<Sponsor> readSponsors() {
        if (VERBOSE) Local.log(TAG, "readSponsors()");

        // Uses this handler's helper; rows come back in table order, not sorted.
        return readSponsors(dbHelper);
    }


    public ArrayList<Sponsor> readSponsors(Context context) {
        if (VERBOSE) Local.log(TAG, "readSponsors(Context context)");

        // Same read through a helper built for the given context.
        return readSponsors(instantiateDbHelper(context));
    }


    /**
     * Converts every Sponsor row; createNewSponsor sets an empty order when the order column
     * cannot be read.
     */
    public ArrayList<Sponsor> readSponsors(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readSponsors(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();

        String selectQuery = "SELECT * FROM Sponsor";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                sponsors.add(createNewSponsor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return sponsors;
    }


    public ArrayList<Sponsor> readSponsorsSortedByOrderId() {
        if (VERBOSE) Local.log(TAG, "readSponsorsSortedByOrderId()");

        // Uses this handler's helper for the sorted read.
        return readSponsorsSortedByOrderId(dbHelper);
    }


    public ArrayList<Sponsor> readSponsorsSortedByOrderId(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readSponsorsSortedByOrderId(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();

        // Sorted by the order column ascending, so sponsors with a NULL order come first.
        String selectQuery = "SELECT * FROM Sponsor ORDER BY `order` ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                sponsors.add(createNewSponsor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return sponsors;
    }


    /**
     * Returns a default Sponsors when SponsorsData is empty, otherwise its first row.
     */
    public Sponsors readSponsorsData() {
        if (VERBOSE) Local.log(TAG, "readSponsorsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Sponsors sponsors = new Sponsors();

        String selectQuery = "SELECT * FROM SponsorsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            sponsors = createNewSponsors(cursor);
        }

        cursor.close();

        database.close();

        return sponsors;
    }


    public ArrayList<SponsorLevel> readSponsorLevels() {
        if (VERBOSE) Local.log(TAG, "readSponsorLevels()");

        // Uses this handler's helper for the read.
        return readSponsorLevels(dbHelper);
    }


    public ArrayList<SponsorLevel> readSponsorLevels(Context context) {
        if (VERBOSE) Local.log(TAG, "readSponsorLevels(Context context)");

        // Same read through a helper built for the given context.
        return readSponsorLevels(instantiateDbHelper(context));
    }


    /**
     * Converts every SponsorLevel row in table order; no sorting by order is applied.
     */
    public ArrayList<SponsorLevel> readSponsorLevels(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readSponsorLevels(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<SponsorLevel> sponsorlevels = new ArrayList<SponsorLevel>();

        String selectQuery = "SELECT * FROM SponsorLevel";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                sponsorlevels.add(createNewSponsorLevel(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return sponsorlevels;
    }


    /**
     * Returns a default SponsorLevels when SponsorLevelsData is empty, otherwise its first row.
     */
    public SponsorLevels readSponsorLevelsData() {
        if (VERBOSE) Local.log(TAG, "readSponsorLevelsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        SponsorLevels sponsorlevels = new SponsorLevels();

        String selectQuery = "SELECT * FROM SponsorLevelsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            sponsorlevels = createNewSponsorLevels(cursor);
        }

        cursor.close();

        database.close();

        return sponsorlevels;
    }


    public ArrayList<Support> readSupport() {
        if (VERBOSE) Local.log(TAG, "readSupport()");

        // Uses this handler's helper for the read.
        return readSupport(dbHelper);
    }


    public ArrayList<Support> readSupport(Context context) {
        if (VERBOSE) Local.log(TAG, "readSupport(Context context)");

        // Same read through a helper built for the given context.
        return readSupport(instantiateDbHelper(context));
    }


    /**
     * Converts every Support row in table order into a list that is empty for an empty table.
     */
    public ArrayList<Support> readSupport(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "readSupport(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<Support> support = new ArrayList<Support>();

        String selectQuery = "SELECT * FROM Support";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                support.add(createNewSupport(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return support;
    }


    /**
     * Returns a default SupportItems when SupportItemsData is empty, otherwise its first row.
     */
    public SupportItems readSupportItemsData() {
        if (VERBOSE) Local.log(TAG, "readSupportItemsData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        SupportItems support = new SupportItems();

        String selectQuery = "SELECT * FROM SupportItemsData";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // reading the first row
        if (cursor.moveToFirst()) {
            support = createNewSupportItems(cursor);
        }

        cursor.close();

        database.close();

        return support;
    }


    /**
     * Returns every time slot in table order; hasTimeAndDate only checks whether this table has
     * any row.
     */
    public ArrayList<TimeAndDate> readTimeAndDates() {
        if (VERBOSE) Local.log(TAG, "readTimeAndDates()");

        ArrayList<TimeAndDate> timeAndDate = new ArrayList<TimeAndDate>();

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM TimeAndDate";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                timeAndDate.add(createNewTimeAndDate(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return timeAndDate;
    }



    public TimeAndDate readTimeAndDate(String id) {
        if (VERBOSE) Local.log(TAG, "readTimeAndDate(String id)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM TimeAndDate WHERE id = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { id });

        // Null when no row matches; the id is bound as a parameter, so it is compared exactly as
        // the caller passes it.
        TimeAndDate timeAndDate = null;

        // reading the first row
        if (cursor.moveToFirst()) {
            timeAndDate = createNewTimeAndDate(cursor);
        }

        cursor.close();

        database.close();

        return timeAndDate;
    }


    /**
     * Each row becomes a new view built with the given context, so the context must be able to
     * host views.
     */
    public ArrayList<TouchImageView> readTouchImageView(Context context) {
        if (VERBOSE) Local.log(TAG, "readTouchImageView(Context context)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<TouchImageView> touchImgViews = new ArrayList<TouchImageView>();

        String selectQuery = "SELECT * FROM TouchImageView";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                touchImgViews.add(createNewTouchImageView(cursor, context));
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return touchImgViews;
    }


    /**
     * Rewrites every column of the row whose id equals obj.getId(), except that null latitude,
     * longitude or order are left out and keep their stored values; with no matching row nothing
     * is written and no row is added.
     */
    public void updateBuilding(Building obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("description", obj.getDescription());
        values.put("floors", obj.getFloors());
        if (obj.getLatitude() != null) values.put("latitude", obj.getLatitude());
        if (obj.getLongitude() != null) values.put("longitude", obj.getLongitude());
        if (obj.getOrder() != null) values.put("`order`",obj.getOrder());
        values.put("added", obj.getAdded());

        database.update("Building", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    /**
     * Updates in list order with no fallback insert, so buildings missing from the table stay
     * missing.
     */
    public void updateBuildings(ArrayList<Building> items) {
        for (Building item : items) {
            updateBuilding(item);
        }
    }


    public void updateConfig(Config obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Version", obj.getVersion());
        values.put("Building", obj.getBuildingUrl());
        values.put("Event", obj.getEventUrl());
        values.put("Map", obj.getMapUrl());
        values.put("Presenter", obj.getPresenterUrl());
        values.put("Room", obj.getRoomUrl());
        values.put("Session", obj.getSessionUrl());
        values.put("Sponsor", obj.getSponsorUrl());
        values.put("News", obj.getNewsUrl());
        values.put("SponsorLevel", obj.getSponsorLevelUrl());
        values.put("Support", obj.getSupportUrl());
        values.put("Exhibitor", obj.getExhibitorUrl());
        values.put("More", obj.getMoreUrl());
        values.put("Menu", obj.getMenuUrl());
        values.put("Resources", obj.getResourceUrl());
        values.put("SessionFeedback", obj.getSessionFeedbackUrl());
        values.put("SessionResponse", obj.getSessionResponseUrl());
        values.put("SessionAttend", obj.getSessionAttendUrl());
        values.put("SessionUnAttend", obj.getSessionUnAttendUrl());
        values.put("SessionGetAttend", obj.getSessionGetAttendUrl());
        // Login is overwritten only with a non-empty URL, so an update whose login URL is null or
        // empty keeps the stored one; every other column is always replaced.
        if ((obj.getLoginUrl() != null) && (obj.getLoginUrl().length() > 0)) {
            values.put("Login", obj.getLoginUrl());
        }

        // Targets only the row with rowid 1; other Settings rows are untouched, and if no row has
        // rowid 1 nothing changes.
        database.update("Settings", values, "rowid= ?",
                new String[] { "1" });

        database.close();
    }


    /**
     * Returns the number of rows changed, 0 when no Event has this id; registrationUrl is written
     * only when Settings includes the registration heading, the same switch createNewEvent checks
     * before reading it.
     */
    public int updateEvent(Event obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("subtitle",obj.getSubTitle());
        values.put("startDate", obj.getStartDate());
        values.put("endDate", obj.getEndDate());
        values.put("welcomeImage", obj.getWelcomeImage());
        values.put("location", obj.getLocation());
        values.put("description", obj.getDescription());
        values.put("details", obj.getDetails());
        values.put("sponsors", obj.getSponsorsTitle());
        if (Settings.doesIncludeEventRegistrationHeading()) {
            values.put("registrationUrl", obj.getRegistrationUrl());
        }
        if (Settings.hasLogin()) values.put("login", obj.getLogin());
        if (Settings.hasExternalLoginUrl()) values.put("loginUrl", obj.getLoginUrl());
        if (Settings.hasIntro()) values.put("introUrl", obj.getIntroUrl());
        values.put("added", obj.getAdded());

        int result = database.update("Event", values, "id= ?",
                new String[] { obj.getId() });

        database.close();

        return result;
    }

    /**
     * Update-only; events not yet stored are not inserted and the per-item counts are discarded.
     */
    public void updateEvents(ArrayList<Event> items) {
        for (Event item : items) {
            updateEvent(item);
        }
    }


    /**
     * Returns the affected-row count, which updateExhibitors compares with 1.
     */
    public int updateExhibitor(Exhibitor obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("company", obj.getCompany());
        values.put("Room",obj.getRoom());
        values.put("description", obj.getDescription());
        values.put("contact", obj.getContact());
        values.put("email", obj.getEmail());
        values.put("phone", obj.getPhone());
        values.put("added", obj.getAdded());

        int result = database.update("Exhibitor", values, "id= ?",
                new String[] { obj.getId() });

        database.close();

        return result;
    }

    public void updateExhibitors(ArrayList<Exhibitor> items) {
        for (Exhibitor item : items) {
            // The first item whose update does not touch exactly one row makes the whole table be
            // emptied and refilled from the list, and the loop stops because every item has then
            // been inserted. With A, B and C where only C is new, A and B are updated, then C's
            // count of 0 deletes all rows and inserts A, B and C.
            if (updateExhibitor(item) != 1) {
                replaceExhibitors(items);
                break;
            }
        }
    }

    /**
     * Deletes every Exhibitor row first, so rows absent from items are gone afterwards; inserts
     * then run one by one through their own handles.
     */
    public void replaceExhibitors(ArrayList<Exhibitor> items) {
        removeAllExhibitors();
        for (Exhibitor item : items) {
            insertExhibitor(item);
        }
    }


    public void removeAllExhibitors() {
        final String DELETE_QUERY =
                "delete from Exhibitor";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes all rows with one unconditional statement through a writable handle obtained
        // here.
        db.execSQL(DELETE_QUERY);
    }


    /**
     * Rewrites the Feedback row with this id; with no such row nothing is stored.
     */
    public void updateFeedback(Feedback obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("question", obj.getQuestion());
        values.put("questionType", obj.getQuestionType());
        values.put("mandatory",obj.getMandatory());
        values.put("`order`", obj.getOrder());
        values.put("answer", obj.getAnswer());
        values.put("rating", obj.getRating());
        values.put("added", obj.getAdded());

        database.update("Feedback", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }


    /**
     * Update-only; questions not yet stored are not added.
     */
    public void updateFeedbacks(ArrayList<Feedback> items) {
        for (Feedback item : items) {
            updateFeedback(item);
        }
    }


    /**
     * Only id, title, subtitle, image URL and added are written; stored coordinates and order are
     * not changed by this update.
     */
    public void updateMap(Map obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("subtitle",obj.getSubTitle());
        values.put("mapImageUrl", obj.getMapImageUrl());
        values.put("added", obj.getAdded());

        database.update("Map", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    /**
     * Update-only, in list order, with no fallback insert.
     */
    public void updateMaps(ArrayList<Map> items) {
        for (Map item : items) {
            updateMap(item);
        }
    }


    /**
     * Rewrites every More column for the row with this id.
     */
    public void updateMore(More obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("moreType",obj.getMoreType());
        values.put("imageUrl", obj.getImageUrl());
        values.put("webModuleUrl", obj.getWebModuleUrl());
        values.put("textarea",obj.getTextArea());
        values.put("menuId",obj.getMenuId());
        values.put("`order`", obj.getOrder());
        values.put("added", obj.getAdded());

        database.update("More", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    public void updateMoreItems(ArrayList<More> items) {
        // delete any that are not present in list
        ArrayList<More> moreItems = readMores();
        // Stored rows whose More object is not contained in the incoming list, judged by More's
        // equals through ArrayList.contains, are deleted first.
        for (More item : moreItems) {
            if (!items.contains(item)) {
                deleteMoreItemRow(item);
            }
        }

        for (More item : items) {
            // Upsert by id: an existing row is updated, otherwise the item is inserted.
            if (moreItemExists(item)) {
                updateMore(item);
            }
            else {
                insertMoreItem(item);
            }
            // Runs for every item after the branch above, so a newly inserted row is also updated
            // with the same values straight away.
            updateMore(item);
        }
    }



    /**
     * Writes the menu row, then syncs its items before the handle is closed.
     */
    public void updateMoreMenu(MoreMenu obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("menuType", obj.getMenuType());
        values.put("added", obj.getAdded());

        database.update("MoreMenu", values, "id= ?",
                new String[] { obj.getId() });

        // updateMoreMenuItems updates items that already exist by id and inserts the rest, but
        // deletes none; removal of items happens in updateMenus.
        updateMoreMenuItems(obj.getMenuItems());

        database.close();
    }

    public void updateMenus(List<MoreMenu> items) {
        // delete any that are not present in list

        ArrayList<MoreMenu> moreMenus = readMoreMenus();
        // First pass prunes stored menus: a stored menu not contained in items loses its existing
        // MoreMenuItem rows and then its own row.
        for (MoreMenu menu : moreMenus) {
            if (!items.contains(menu)) {
                for (MoreMenuItem item : menu.getMenuItems()) {
                    if (moreMenuItemExists(item)) {
                        deleteMoreMenuItemRow(item);
                    }
                }
                deleteMoreMenuRow(menu);
            }
            else {
                // For a menu that stays, each item row stored under the menu's name is deleted
                // when menu.getMenuItems() does not contain it; that list is the one
                // createNewMoreMenu loaded for this stored menu.
                List<MoreMenuItem> menuItems = readMoreMenuItems(menu.getName());
                for (MoreMenuItem item : menuItems) {
                    if (!menu.getMenuItems().contains(item)) {
                        deleteMoreMenuItemRow(item);
                    }
                }
            }
        }

        // Second pass upserts each incoming menu by id; both updateMoreMenu and insertMoreMenu
        // carry the menu's items along.
        for (MoreMenu item : items) {
            if (moreMenuExists(item)) {
                updateMoreMenu(item);
            }
            else {
                insertMoreMenu(item);
            }
        }
    }


    /**
     * Rewrites all ten item columns for the row with this id, including the menu name that links
     * it to its menu.
     */
    public void updateMoreMenuItem(MoreMenuItem obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("imageUrl", obj.getImageUrl());
        values.put("function", obj.getFunction());
        values.put("webModuleUrl", obj.getWebModuleUrl());
        values.put("textarea",obj.getTextArea());
        values.put("menu",obj.getMenu());
        values.put("submenuName",obj.getSubMenuName());
        values.put("`order`", obj.getOrder());
        values.put("added", obj.getAdded());

        database.update("MoreMenuItem", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    /**
     * Upserts each item by id; stored items missing from the list are left in the table.
     */
    public void updateMoreMenuItems(List<MoreMenuItem> items) {
        for (MoreMenuItem item : items) {
            if (moreMenuItemExists(item)) {
                updateMoreMenuItem(item);
            }
            else {
                insertMoreMenuItem(item);
            }
        }
    }


    /**
     * datetime is not part of this update, so readNews keeps sorting the item by the value written
     * at insert time.
     */
    public void updateNews(News obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("imageUrl",obj.getImageUrl());
        values.put("message", obj.getMessage());
        values.put("date", obj.getDate());
        values.put("time", obj.getNewsTime());
        values.put("notification", obj.getNotification());
        values.put("added", obj.getAdded());

        database.update("News", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    public void updateNewsItems(ArrayList<News> items) {
        // delete any that are not present in list
        ArrayList<News> newsItems = readNews();
        // A stored item counts as present only when News's equals finds it in the list; the others
        // are deleted before the upsert pass.
        for (News item : newsItems) {
            if (!items.contains(item)) {
                deleteNewsRow(item);
            }
        }

        for (News item : items) {
            // Upsert by id through newsItemExists, which closes the shared handle after each
            // check.
            if (newsItemExists(item)) {
                updateNews(item);
            }
            else {
                insertNews(item);
            }
        }
    }


    /**
     * Same null rules as insertPresenter, so a null email, phone or keynote leaves the stored
     * value in place; returns the affected-row count.
     */
    public int updatePresenter(Presenter obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("lastName", obj.getLastName());
        values.put("firstName",obj.getFirstName());
        values.put("middleName", obj.getMiddleName());
        values.put("title", obj.getTitle());
        values.put("company", obj.getCompany());
        values.put("bio", obj.getBio());
        values.put("imageUrl", obj.getImageUrl());
        if (obj.getEmail() != null) values.put("email", obj.getEmail());
        if (obj.getPhone() != null) values.put("phone", obj.getPhone());
        values.put("webUrl",obj.getWebUrl());
        if (obj.getKeynote() != null) values.put("keynote", obj.getKeynote());
        values.put("added", obj.getAdded());
        values.put("sessions", obj.getSessionsStr());

        int result = database.update("Presenter", values, "id= ?",
                new String[] { obj.getId() });

        database.close();

        return result;
    }


    public void updatePresenters(ArrayList<Presenter> items) {
        for (Presenter item : items) {
            // Same fallback as updateExhibitors: the first item that does not update exactly one
            // row triggers a full delete and reinsert of the list, then the loop stops.
            if (updatePresenter(item) != 1) {
                replacePresenters(items);
                break;
            }
        }
    }

    /**
     * Empties the Presenter table, then inserts every item, so the table ends up holding exactly
     * the list apart from rejected inserts.
     */
    public void replacePresenters(ArrayList<Presenter> items) {
        removeAllPresenters();
        for (Presenter item : items) {
            insertPresenter(item);
        }
    }


    public void removeAllPresenters() {
        final String DELETE_QUERY =
                "delete from Presenter";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes all presenter rows with one unconditional statement.
        db.execSQL(DELETE_QUERY);
    }


    /**
     * Rewrites the resource row with this id; with no such row nothing is stored.
     */
    public void updateResource(Resource obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("resourceType",obj.getResourceType());
        values.put("fileUrl", obj.getFileUrl());
        values.put("added", obj.getAdded());

        database.update("Resource", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    /**
     * Update-only, in list order.
     */
    public void updateResources(ArrayList<Resource> items) {
        for (Resource item : items) {
            updateResource(item);
        }
    }


    /**
     * Rewrites name, building and floor for the room with this id.
     */
    public void updateRoom(Room obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("Building",obj.getBuilding());
        values.put("floor", obj.getFloor());

        database.update("Room", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    /**
     * Update-only; new rooms are not inserted here.
     */
    public void updateRooms(ArrayList<Room> items) {
        for (Room item : items) {
            updateRoom(item);
        }
    }


    /**
     * Among the optional fields only allowAttend is written, and only when non-empty;
     * allowFeedback, webTag and webUrl keep their stored values.
     */
    public void updateSession(Session obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("Room",obj.getRoomStr());
        values.put("description", obj.getDescription());
        values.put("startDate", obj.getStartDateStr());
        values.put("startTime", obj.getStartTime());
        values.put("endDate", obj.getEndTime());
        values.put("timeAndDate", obj.getTimeAndDateStr());
        values.put("sessionTrack", obj.getSessionTrack());
        values.put("sessionDate", obj.getSessionDate());
        values.put("added", obj.getAdded());
        values.put("presenters", obj.getPresentersStr());
        values.put("resources", obj.getResourcesStr());
        if (obj.getAllowAttend().length() > 0){
            values.put("allowAttend", obj.getAllowAttend());
        }

        database.update("Session", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }



    /**
     * Update-only; sessions not yet stored are not added, unlike replaceSessions.
     */
    public void updateSessions(ArrayList<Session> items) {
        for (Session item : items) {
            updateSession(item);
        }
    }


    /**
     * Clears the Session table and inserts every item, so the table ends up holding exactly the
     * list apart from rejected inserts.
     */
    public void replaceSessions(ArrayList<Session> items) {
        removeAllSessions();
        for (Session item : items) {
            insertSession(item);
        }
    }


    public void removeAllSessions() {
        final String DELETE_QUERY =
                "delete from Session";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes all session rows with one unconditional statement.
        db.execSQL(DELETE_QUERY);
    }


    public void replaceSession(Session obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("title", obj.getTitle());
        values.put("Room",obj.getRoomStr());
        values.put("description", obj.getDescription());
        values.put("startDate", obj.getStartDateStr());
        values.put("startTime", obj.getStartTime());
        values.put("endDate", obj.getEndTime());
        values.put("timeAndDate", obj.getTimeAndDateStr());
        values.put("sessionTrack", obj.getSessionTrack());
        values.put("sessionDate", obj.getSessionDate());
        values.put("added", obj.getAdded());
        values.put("presenters", obj.getPresentersStr());
        values.put("resources", obj.getResourcesStr());
        if (obj.getAllowAttend().length() > 0){
            values.put("allowAttend", obj.getAllowAttend());
        }

        // SQLiteDatabase.replace runs INSERT OR REPLACE: a row that conflicts on a unique key is
        // deleted and this one inserted, otherwise the row is simply added; because the old row is
        // deleted, columns not set here, such as webUrl, return to their defaults.
        database.replace("Session", null, values);

        database.close();
    }


    /**
     * sessionId is not in the update, so the feedback keeps the session link it was inserted with.
     */
    public void updateSessionFeedback(Feedback obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("question", obj.getQuestion());
        values.put("questionType", obj.getQuestionType());
        values.put("mandatory",obj.getMandatory());
        values.put("`order`", obj.getOrder());
        values.put("answer", obj.getAnswer());
        values.put("rating", obj.getRating());
        values.put("added", obj.getAdded());

        database.update("SessionFeedback", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }

    /**
     * Update-only, in list order.
     */
    public void updateSessionFeedbacks(ArrayList<Feedback> items) {
        for (Feedback item : items) {
            updateSessionFeedback(item);
        }
    }


    /**
     * order is not updated here, so the stored sponsor order survives; insertSponsor is the only
     * method that writes it.
     */
    public void updateSponsor(Sponsor obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("name", obj.getName());
        values.put("level",obj.getLevel());
        values.put("SponsorLevel",obj.getSponsorLevel());
        values.put("description", obj.getDescription());
        values.put("logoUrl", obj.getLogoUrl());
        values.put("webUrl", obj.getWebUrl());
        values.put("added", obj.getAdded());

        database.update("Sponsor", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }


    /**
     * Update-only; new sponsors are not inserted.
     */
    public void updateSponsors(ArrayList<Sponsor> items) {
        for (Sponsor item : items) {
            updateSponsor(item);
        }
    }


    /**
     * Rewrites level, order and added for the level with this id.
     */
    public void updateSponsorLevel(SponsorLevel obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("level", obj.getLevel());
        values.put("`order`",obj.getOrder());
        values.put("added", obj.getAdded());

        database.update("SponsorLevel", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }


    /**
     * Update-only, in list order.
     */
    public void updateSponsorLevels(ArrayList<SponsorLevel> items) {
        for (SponsorLevel item : items) {
            updateSponsorLevel(item);
        }
    }


    /**
     * Rewrites description and added for the entry with this id.
     */
    public void updateSupport(Support obj) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("description", obj.getDescription());
        values.put("added", obj.getAdded());

        database.update("Support", values, "id= ?",
                new String[] { obj.getId() });

        database.close();
    }


    /**
     * Update-only, in list order.
     */
    public void updateSupportItems(ArrayList<Support> items) {
        for (Support item : items) {
            updateSupport(item);
        }
    }


    public void updateTimeAndDate(TimeAndDate obj) {
        ContentValues values = new ContentValues();

        values.put("id", obj.getId());
        values.put("weekDay", obj.getWeekDay());
        values.put("date",obj.getDate());
        values.put("startTime", obj.getStartTime());
        values.put("endTime", obj.getEndTime());

        // Writes through the shared db handle rather than opening one, so that handle must be open
        // and writable when this is called; it is left open afterwards.
        db.update("TimeAndDate", values, "id= ?",
                new String[] { obj.getId() });
    }


    public void updateData(String tableName, String dataName, String id, String newData) {
        // Single-column update shared by every *Data update below: updateData("MapsData", "json",
        // "1", text) rewrites only the json of the MapsData row whose id is 1.
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(dataName, newData);

        database.update(tableName, values, "id= ?",
                new String[] { id });

        database.close();
    }


    public void updateData(String tableName, String dataName, DataObject obj) {
        // Takes the id and json from the DataObject and passes them to the four-argument form.
        updateData(tableName, dataName, obj.getId(), obj.getJson());
    }


    public void updateBuildingsData(DataObject obj) {
        // With no BuildingsData row for this id nothing is stored, so the row must first come from
        // insertBuildingsData; the same holds for the *Data updates that follow.
        updateData("BuildingsData",
                    "json", obj.getId(), obj.getJson());
    }


    public void updateConfigurationData(DataObject obj) {
        // Rewrites the json of the ConfigurationData row with this id.
        updateData("ConfigurationData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateEventsData(DataObject obj) {
        // Rewrites the json of the EventsData row with this id.
        updateData("EventsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateExhibitorsData(DataObject obj) {
        updateData("ExhibitorsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateFeedbacksData(DataObject obj) {
        updateData("FeedbacksData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateMapsData(DataObject obj) {
        updateData("MapsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateMenusData(DataObject obj) {
        // Targets MenuItemData, the same table insertMenusData fills.
        updateData("MenuItemData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateMoreItemsData(DataObject obj) {
        updateData("MoreItemsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateNavDrawerItemData(DataObject obj) {
        updateData("NavDrawerItemData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateNetworkImageViewZoomData(NetworkImageViewZoom obj) {
        // getId goes through String.valueOf, so a non-string id is matched by its text form.
        updateData("NetworkImageViewZoomData",
                "json", String.valueOf(obj.getId()), obj.getJson());
    }


    public void updateNewsItemsData(DataObject obj) {
        updateData("NewsItemsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updatePresenterComparableData(DataObject obj) {
        updateData("PresenterComparableData",
                "json", obj.getId(), obj.getJson());
    }


    public void updatePresentersData(DataObject obj) {
        updateData("PresentersData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateResourcesData(DataObject obj) {
        updateData("ResourcesData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateRoomsData(DataObject obj) {
        updateData("RoomsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateScheduleData(DataObject obj) {
        // Rewrites the json of the ScheduleData row with this id.
        updateData("ScheduleData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateSessionFeedbacksData(DataObject obj) {
        updateData("SessionFeedbacksData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateSponsorLevelsData(DataObject obj) {
        updateData("SponsorLevelsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateSponsorsData(DataObject obj) {
        updateData("SponsorsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateSupportItemsData(DataObject obj) {
        updateData("SupportItemsData",
                "json", obj.getId(), obj.getJson());
    }


    public void updateTouchImageView(TouchImageView obj) {
        // Like the NetworkImageViewZoom update, the id is matched by its text form.
        updateData("TouchImageView",
                "json", String.valueOf(obj.getId()), obj.getJson());
    }



    public Building createNewBuilding(Cursor cursor) {
        Building object;

        // Coordinates count as present only when both latitude and longitude read as non-zero; a
        // building at latitude 12.5 and longitude 0 therefore takes the five-argument constructor,
        // without coordinates or order.
        if (buildingCoordinatesExist(cursor)) {
            object = new Building(
                    cursor.getString(
                            cache.getColumnIndex(cursor, "id")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "name")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "floors")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "description")),
                    cursor.getDouble(
                            cache.getColumnIndex(cursor, "latitude")),
                    cursor.getDouble(
                            cache.getColumnIndex(cursor, "longitude")),
                    cursor.getInt(
                            cache.getColumnIndex(cursor, "order")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "added"))
            );
        }
        else {
            object = new Building(
                    cursor.getString(
                            cache.getColumnIndex(cursor, "id")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "name")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "floors")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "description")),
                    cursor.getString(
                            cache.getColumnIndex(cursor, "added")));
        }

        // Whatever the cache gathered for this cursor is dropped before the next conversion, which
        // may run on another cursor.
        cache.clear();

        return object;
    }


    /**
     * Converts the row the cursor is on; the caller must have positioned it first, as
     * readBuildingsData does with moveToFirst.
     */
    public Buildings createNewBuildings(Cursor cursor) {
        Buildings object = new Buildings(cursor.getString(cache.getColumnIndex(cursor, "id")),
                                     cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    public Config createNewConfig(Cursor cursor) {
        // The thirteen core URLs are read unconditionally; the later columns are each read in
        // their own try, so a failed read, such as a column the table lacks, sets just that URL to
        // the empty string.
        Config object = new Config(cursor.getString(cache.getColumnIndex(cursor, "Version")),
                             cursor.getString(cache.getColumnIndex(cursor, "Building")),
                             cursor.getString(cache.getColumnIndex(cursor, "Event")),
                             cursor.getString(cache.getColumnIndex(cursor, "Map")),
                             cursor.getString(cache.getColumnIndex(cursor, "Presenter")),
                             cursor.getString(cache.getColumnIndex(cursor, "Room")),
                             cursor.getString(cache.getColumnIndex(cursor, "Session")),
                             cursor.getString(cache.getColumnIndex(cursor, "Sponsor")),
                             cursor.getString(cache.getColumnIndex(cursor, "News")),
                             cursor.getString(cache.getColumnIndex(cursor, "SponsorLevel")),
                             cursor.getString(cache.getColumnIndex(cursor, "Support")),
                             cursor.getString(cache.getColumnIndex(cursor, "Exhibitor")),
                             cursor.getString(cache.getColumnIndex(cursor, "More")));
        try {
            object.setMenuUrl(cursor.getString(cache.getColumnIndex(cursor, "Menu")));
        } catch (Exception e) {
            object.setMenuUrl("");
        }
        try {
            object.setResourceUrl(cursor.getString(cache.getColumnIndex(cursor, "Resources")));
        } catch (Exception e) {
            object.setResourceUrl("");
        }
        try {
            object.setSessionFeedbackUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "SessionFeedback")));
        } catch (Exception e) {
            object.setSessionFeedbackUrl("");
        }
        try {
            object.setSessionResponseUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "SessionResponse")));
        } catch (Exception e) {
            object.setSessionResponseUrl("");
        }
        try {
            object.setLoginUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "Login")));
        } catch (Exception e) {
            object.setLoginUrl("");
        }
        try {
            object.setSessionAttendUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "SessionAttend")));
        } catch (Exception e) {
            object.setSessionAttendUrl("");
        }
        try {
            object.setSessionUnAttendUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "SessionUnAttend")));
        } catch (Exception e) {
            object.setSessionUnAttendUrl("");
        }
        try {
            object.setSessionGetAttendUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "SessionGetAttend")));
        } catch (Exception e) {
            object.setSessionGetAttendUrl("");
        }
        cache.clear();

        return object;
    }


    public Configuration createNewConfiguration(Cursor cursor) {
        // Converts the current ConfigurationData row into an id-plus-json Configuration.
        Configuration object = new Configuration(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    public Event createNewEvent(Cursor cursor) {
        Event object = new Event(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "title")),
                cursor.getString(cache.getColumnIndex(cursor, "subtitle")),
                cursor.getString(cache.getColumnIndex(cursor, "startDate")),
                cursor.getString(cache.getColumnIndex(cursor, "endDate")),
                cursor.getString(cache.getColumnIndex(cursor, "welcomeImage")),
                cursor.getString(cache.getColumnIndex(cursor, "location")),
                cursor.getString(cache.getColumnIndex(cursor, "description")),
                cursor.getString(cache.getColumnIndex(cursor, "details")),
                cursor.getString(cache.getColumnIndex(cursor, "sponsors")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        // The optional columns are read only under the same Settings switches that control writing
        // them; with a switch off the Event keeps what its constructor set.
        if (Settings.doesIncludeEventRegistrationHeading()) {
            object.setRegistrationUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "registrationUrl")));
        }
        if (Settings.hasLogin()) {
            object.setLogin(cursor.getString(
                    cache.getColumnIndex(cursor, "login")));
        }
        if (Settings.hasExternalLoginUrl()) {
            object.setLoginUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "loginUrl")));
        }
        if (Settings.hasIntro()){
            object.setIntroUrl(cursor.getString(
                    cache.getColumnIndex(cursor, "introUrl")));
        }
        cache.clear();
        return object;
    }


    /**
     * Converts the current EventsData row into an Events holder.
     */
    public Events createNewEvents(Cursor cursor) {
        Events object = new Events(cursor.getString(cache.getColumnIndex(cursor, "id")),
                                     cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Column order in the constructor follows the insert: id, company, Room, description, contact,
     * email, phone, added.
     */
    public Exhibitor createNewExhibitor(Cursor cursor) {
        Exhibitor object = new Exhibitor(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "company")),
                cursor.getString(cache.getColumnIndex(cursor, "Room")),
                cursor.getString(cache.getColumnIndex(cursor, "description")),
                cursor.getString(cache.getColumnIndex(cursor, "contact")),
                cursor.getString(cache.getColumnIndex(cursor, "email")),
                cursor.getString(cache.getColumnIndex(cursor, "phone")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    public Exhibitors createNewExhibitors(Cursor cursor) {
        Exhibitors object = new Exhibitors(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * rating is read as an int; the other fields, mandatory and order included, are read as
     * strings.
     */
    public Feedback createNewFeedback(Cursor cursor) {
        Feedback object = new Feedback(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "question")),
                cursor.getString(cache.getColumnIndex(cursor, "questionType")),
                cursor.getString(cache.getColumnIndex(cursor, "mandatory")),
                cursor.getString(cache.getColumnIndex(cursor, "order")),
                cursor.getString(cache.getColumnIndex(cursor, "answer")),
                cursor.getInt(cache.getColumnIndex(cursor, "rating")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    public Feedbacks createNewFeedbacks(Cursor cursor) {
        Feedbacks object = new Feedbacks(cursor.getString(cache.getColumnIndex(cursor, "id")),
                                     cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Builds an empty Feedbacks holder with the given id and an empty JSON object, without
     * touching the database.
     */
    public Feedbacks createNewFeedbacks(String id) {
        return new Feedbacks(id, "{}");
    }


    public Map createNewMap(Cursor cursor) {
        Map object;

        // Same rule as for buildings: both coordinates must read as non-zero, otherwise the Map is
        // built without coordinates and order.
        if (mapCoordinatesExist(cursor)) {
            object = new Map(
                    cursor.getString(cache.getColumnIndex(cursor, "id")),
                    cursor.getString(cache.getColumnIndex(cursor, "title")),
                    cursor.getString(cache.getColumnIndex(cursor, "subtitle")),
                    cursor.getString(cache.getColumnIndex(cursor, "mapImageUrl")),
                    cursor.getDouble(cache.getColumnIndex(cursor, "latitude")),
                    cursor.getDouble(cache.getColumnIndex(cursor, "longitude")),
                    cursor.getInt(cache.getColumnIndex(cursor, "order")),
                    cursor.getString(cache.getColumnIndex(cursor, "added"))
            );
        }
        else {
            object = new Map(
                    cursor.getString(cache.getColumnIndex(cursor, "id")),
                    cursor.getString(cache.getColumnIndex(cursor, "title")),
                    cursor.getString(cache.getColumnIndex(cursor, "subtitle")),
                    cursor.getString(cache.getColumnIndex(cursor, "mapImageUrl")),
                    cursor.getString(cache.getColumnIndex(cursor, "added"))
            );
        }

        cache.clear();
        return object;
    }


    /**
     * Converts the current MapsData row into a Maps holder.
     */
    public Maps createNewMaps(Cursor cursor) {
        Maps object = new Maps(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Converts the current MenuItemData row into a MenuItem holder.
     */
    public MenuItem createNewMenusItem(Cursor cursor) {
        MenuItem object = new MenuItem(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Reads all nine More columns, order as a string.
     */
    public More createNewMore(Cursor cursor) {
        More object = new More(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "title")),
                cursor.getString(cache.getColumnIndex(cursor, "moreType")),
                cursor.getString(cache.getColumnIndex(cursor, "imageUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "webModuleUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "textarea")),
                cursor.getString(cache.getColumnIndex(cursor, "menuId")),
                cursor.getString(cache.getColumnIndex(cursor, "order")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current MoreItemsData row into a MoreItems holder.
     */
    public MoreItems createNewMoreItems(Cursor cursor) {
        MoreItems object =
                new MoreItems(cursor.getString(cache.getColumnIndex(cursor, "id")),
                                  cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();

        return object;
    }


    public MoreMenu createNewMoreMenu(Cursor cursor) {
        MoreMenu object = new MoreMenu(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "name")),
                cursor.getString(cache.getColumnIndex(cursor, "menuType")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );

        // The cache is cleared before the nested read below, whose conversions use the same cache
        // on MoreMenuItem cursors.
        cache.clear();

        // Loads the menu's items by matching the MoreMenuItem menu column against this menu's
        // name, through a separate handle that readMoreMenuItems opens and closes.
        object.setMenuItems(readMoreMenuItems(object.getName()));

        return object;
    }


    public MoreMenuItem createNewMoreMenuItem(Cursor cursor) {
        // Reads all ten item columns as strings, including order and the owning menu's name.
        MoreMenuItem object = new MoreMenuItem(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "title")),
                cursor.getString(cache.getColumnIndex(cursor, "imageUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "function")),
                cursor.getString(cache.getColumnIndex(cursor, "webModuleUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "textarea")),
                cursor.getString(cache.getColumnIndex(cursor, "menu")),
                cursor.getString(cache.getColumnIndex(cursor, "submenuName")),
                cursor.getString(cache.getColumnIndex(cursor, "order")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current NavDrawerItemData row into a NavDrawerItem holder.
     */
    public NavDrawerItem createNewNavDrawerItem(Cursor cursor) {
        NavDrawerItem object = new NavDrawerItem(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * The context is passed first because the resulting object is a view built from the row's id
     * and json.
     */
    public NetworkImageViewZoom createNewNetworkImageViewZoom(Cursor cursor, Context context) {
        NetworkImageViewZoom object = new NetworkImageViewZoom(context,
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * datetime is not read back; the News is built from date and time plus the other stored
     * fields.
     */
    public News createNewNews(Cursor cursor) {
        News object = new News(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "title")),
                cursor.getString(cache.getColumnIndex(cursor, "imageUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "message")),
                cursor.getString(cache.getColumnIndex(cursor, "date")),
                cursor.getString(cache.getColumnIndex(cursor, "time")),
                cursor.getString(cache.getColumnIndex(cursor, "notification")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current NewsItemsData row into a NewsItems holder.
     */
    public NewsItems createNewNewsItems(Cursor cursor) {
        NewsItems object = new NewsItems(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json"))
        );
        cache.clear();
        return object;
    }


    public Presenter createNewPresenter(Cursor cursor) {
        // The constructor takes first, middle and last name, then company and title, an order that
        // differs from the column order used when inserting.
        Presenter object = new Presenter(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "firstName")),
                cursor.getString(cache.getColumnIndex(cursor, "middleName")),
                cursor.getString(cache.getColumnIndex(cursor, "lastName")),
                cursor.getString(cache.getColumnIndex(cursor, "company")),
                cursor.getString(cache.getColumnIndex(cursor, "title")),
                cursor.getString(cache.getColumnIndex(cursor, "imageUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "bio")),
                cursor.getString(cache.getColumnIndex(cursor, "webUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "email")),
                cursor.getString(cache.getColumnIndex(cursor, "phone")),
                cursor.getString(cache.getColumnIndex(cursor, "added")),
                cursor.getString(cache.getColumnIndex(cursor, "sessions"))
        );
        try {
            object.setKeynote(cursor.getString(cache.getColumnIndex(cursor, "keynote")));
        }
        catch (Exception e) {
            // the keynote column may be missing; leave the keynote unset
        }
        cache.clear();
        return object;
    }


    /**
     * Converts the current PresentersData row into a Presenters holder.
     */
    public Presenters createNewPresenters(Cursor cursor) {
        Presenters object = new Presenters(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Converts the current PresenterComparableData row into a PresenterComparable holder.
     */
    public PresenterComparable createNewPresenterComparable(Cursor cursor) {
        PresenterComparable object = new PresenterComparable(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Reads the five resource columns as strings.
     */
    public Resource createNewResource(Cursor cursor) {
        Resource object = new Resource(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "name")),
                cursor.getString(cache.getColumnIndex(cursor, "resourceType")),
                cursor.getString(cache.getColumnIndex(cursor, "fileUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current ResourcesData row into a Resources holder.
     */
    public Resources createNewResources(Cursor cursor) {
        Resources object = new Resources(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Reads exactly the four columns that readRooms() selects.
     */
    public Room createNewRoom(Cursor cursor) {
        Room object = new Room(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "name")),
                cursor.getString(cache.getColumnIndex(cursor, "Building")),
                cursor.getString(cache.getColumnIndex(cursor, "floor"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current RoomsData row into a Rooms holder.
     */
    private Rooms createNewRooms(Cursor cursor) {
        Rooms object = new Rooms(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Converts the current ScheduleData row into a Schedule holder.
     */
    public Schedule createNewSchedule(Cursor cursor) {
        Schedule object = new Schedule(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    public Session createNewSession(Cursor cursor) {
        Session object = new Session(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "title")),
                cursor.getString(cache.getColumnIndex(cursor, "Room")),
                cursor.getString(cache.getColumnIndex(cursor, "description")),
                cursor.getString(cache.getColumnIndex(cursor, "startDate")),
                cursor.getString(cache.getColumnIndex(cursor, "startTime")),
                cursor.getString(cache.getColumnIndex(cursor, "endDate")),
                cursor.getString(cache.getColumnIndex(cursor, "timeAndDate")),
                cursor.getString(cache.getColumnIndex(cursor, "sessionTrack")),
                cursor.getString(cache.getColumnIndex(cursor, "sessionDate")),
                cursor.getString(cache.getColumnIndex(cursor, "added")),
                cursor.getString(cache.getColumnIndex(cursor, "presenters")),
                cursor.getString(cache.getColumnIndex(cursor, "resources"))
        );
        // Each optional column is read in its own try, so one failing read falls back to the empty
        // string without losing the others.
        try {
            object.setAllowAttend(cursor.getString(cache.getColumnIndex(cursor, "allowAttend")));
        } catch (Exception e) {
            object.setAllowAttend("");
        }
        try {
            object.setAllowFeedback(cursor.getString(cache.getColumnIndex(cursor, "allowFeedback")));
        } catch (Exception e) {
            object.setAllowFeedback("");
        }
        // webUrl must be read before webTag, because the webTag fallback below looks at getWebUrl.
        try {
            object.setWebUrl(cursor.getString(cache.getColumnIndex(cursor, "webUrl")));
        } catch (Exception e) {
            object.setWebUrl("");
        }
        try {
            object.setWebTag(cursor.getString(cache.getColumnIndex(cursor, "webTag")));
        } catch (Exception e) {
            // When webTag cannot be read, a session with no webUrl gets an empty tag and one with
            // a webUrl gets Settings' default label, so a session with a link but no stored tag
            // still has a label.
            if (object.getWebUrl().isEmpty()) {
                object.setWebTag("");
            }
            else {
                object.setWebTag(Settings.getWebTagDefaultLabel());
            }
        }

        cache.clear();
        return object;
    }


    /**
     * Same shape as createNewFeedbacks, used for the SessionFeedbacksData table.
     */
    public Feedbacks createNewSessionFeedbacks(Cursor cursor) {
        Feedbacks object = new Feedbacks(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    public Sponsor createNewSponsor(Cursor cursor) {
        Sponsor object = new Sponsor(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "name")),
                cursor.getString(cache.getColumnIndex(cursor, "description")),
                cursor.getString(cache.getColumnIndex(cursor, "logoUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "level")),
                cursor.getString(cache.getColumnIndex(cursor, "SponsorLevel")),
                cursor.getString(cache.getColumnIndex(cursor, "webUrl")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        // A failed read of order gives an empty order rather than aborting the conversion.
        try {
            object.setOrder(cursor.getString(cache.getColumnIndex(cursor, "order")));
        } catch (Exception e) {
            object.setOrder("");
        }
        cache.clear();
        return object;
    }


    public Sponsors createNewSponsors(Cursor cursor) {
        Sponsors object = new Sponsors(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Reads the level name, order and added value as strings.
     */
    public SponsorLevel createNewSponsorLevel(Cursor cursor) {
        SponsorLevel object = new SponsorLevel(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "level")),
                cursor.getString(cache.getColumnIndex(cursor, "order")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current SponsorLevelsData row into a SponsorLevels holder.
     */
    public SponsorLevels createNewSponsorLevels(Cursor cursor) {
        SponsorLevels object = new SponsorLevels(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Reads the three support columns as strings.
     */
    public Support createNewSupport(Cursor cursor) {
        Support object = new Support(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "description")),
                cursor.getString(cache.getColumnIndex(cursor, "added"))
        );
        cache.clear();
        return object;
    }


    /**
     * Converts the current SupportItemsData row into a SupportItems holder.
     */
    public SupportItems createNewSupportItems(Cursor cursor) {
        SupportItems object = new SupportItems(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    /**
     * Reads the five time-slot columns as strings.
     */
    public TimeAndDate createNewTimeAndDate(Cursor cursor) {
        TimeAndDate object = new TimeAndDate(
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "weekDay")),
                cursor.getString(cache.getColumnIndex(cursor, "date")),
                cursor.getString(cache.getColumnIndex(cursor, "startTime")),
                cursor.getString(cache.getColumnIndex(cursor, "endTime"))
        );
        cache.clear();
        return object;
    }


    /**
     * The context is passed first because the result is a view built from the row's id and json.
     */
    public TouchImageView createNewTouchImageView(Cursor cursor, Context context) {
        TouchImageView object = new TouchImageView(context,
                cursor.getString(cache.getColumnIndex(cursor, "id")),
                cursor.getString(cache.getColumnIndex(cursor, "json")));
        cache.clear();
        return object;
    }


    // database specific for rows

    public void deleteMoreItemRow(More obj) {
        // Deletes by id with a bound argument through executeQuery, which leaves the shared handle
        // open or closed as it found it.
        if (VERBOSE) Local.log(TAG, "deleteMoreItemRow(More item)");

        String DELETE_QUERY =
                "DELETE FROM More WHERE id=?";

        executeQuery(DELETE_QUERY, new Object[] { obj.getId() });
    }


    public void deleteMoreMenuRow(MoreMenu obj) {
        // Removes only the menu row; updateMenus deletes the menu's item rows before calling this.
        if (VERBOSE) Local.log(TAG, "deleteMoreMenuRow(MoreMenu item)");

        String DELETE_QUERY =
                "DELETE FROM MoreMenu WHERE id=?";

        executeQuery(DELETE_QUERY, new Object[] { obj.getId() });
    }


    public void deleteMoreMenuItemRow(MoreMenuItem obj) {
        // Removes one item row by id; the owning menu row is not touched.
        if (VERBOSE) Local.log(TAG, "deleteMoreMenuItemRow(MoreMenuItem item)");

        String DELETE_QUERY =
                "DELETE FROM MoreMenuItem WHERE id=?";

        executeQuery(DELETE_QUERY, new Object[] { obj.getId() });
    }


    public void deleteNewsRow(News obj) {
        // Removes one news row by id, as updateNewsItems does for items missing from the incoming
        // list.
        if (VERBOSE) Local.log(TAG, "deleteNewsRow(News item)");

        String DELETE_QUERY =
                "DELETE FROM News WHERE id=?";

        executeQuery(DELETE_QUERY, new Object[] { obj.getId() });
    }


    private void executeQuery(String query, Object[] bindArgs) {
        // When the shared handle is closed it is opened just for this statement and closed again;
        // when already open it is used and left open for the caller.
        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
            db.execSQL(query, bindArgs);
            db.close();
        } else {
            db.execSQL(query, bindArgs);
        }
    }


    public void executeQuery(String query) {
        // Same open-state rule as the bound-argument version, for a statement with no parameters.
        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
            db.execSQL(query);
            db.close();
        } else {
            db.execSQL(query);
        }
    }



    // database specific for determining boolean conditions

    public boolean hasConfig() {
        // readConfig gives an empty Config for an empty table, so the rows are counted instead.
        if (VERBOSE) Local.log(TAG, "hasConfig()");

        return !readConfigs().isEmpty();
    }


    public boolean hasEvents() {
        if (VERBOSE) Local.log(TAG, "hasEvents()");

        ArrayList<Event> events = readEvents();
        // readEvents returns a list even for an empty table, so the size test decides: true means
        // at least one Event row.
        return (events != null && events.size() > 0);
    }


    public boolean hasFeedback(int sessionId) {
        if (VERBOSE) Local.log(TAG, "hasFeedback(int sessionId)");

        // The first read checks that any session feedback exists; a second read then looks for
        // this id, with the int boxed to Integer for contains. For sessionId 5 and stored ids [3,
        // 5] it returns true.
        if (feedbacksExist()) {
            ArrayList<Integer> sessions = readSessionFeedbacks();
            return sessions.contains(sessionId);
        }
        else {
            return false;
        }
    }


    public boolean hasFeedbackFormData() {
        if (VERBOSE) Local.log(TAG, "hasFeedbackFormData()");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        boolean found = false;

        String selectQuery = "SELECT * FROM SessionFeedback";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // found is set on the first row and the walk goes on; the result is true exactly when
        // SessionFeedback has at least one row.
        if (cursor.moveToFirst()) {
            do {
                found = true;
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        return found;
    }


    public boolean hasTimeAndDate() {
        if (VERBOSE) Local.log(TAG, "hasTimeAndDate()");

        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
        }

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM TimeAndDate";

        int count = 0;

        Cursor cursor = database.rawQuery(selectQuery, null);

        // Counting stops once the count passes 1, so a table of 500 rows is walked only twice; any
        // count above 0 returns true.
        if (cursor.moveToFirst()) {
            do {
                count++;

                if (count > 1) {
                    break;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        database.close();

        if (count > 0) {
            return true;
        }
        else {
            return false;
        }
    }


    public boolean feedbacksExist() {
        if (VERBOSE) Local.log(TAG, "feedbacksExist()");

        // True when SessionFeedback has at least one row, found by reading all their session ids.
        ArrayList<Integer> sessionFeedbacks = readSessionFeedbacks();
        return sessionFeedbacks.size() > 0;
    }


    public boolean buildingCoordinatesExist(Cursor cursor) {
        // Takes a cursor already on a row; false for a null cursor and when either coordinate is
        // exactly 0, so a place on the equator or the prime meridian counts as having no
        // coordinates.
        return cursor != null &&
                cursor.getDouble(cache.getColumnIndex(cursor, "latitude")) != 0 &&
                cursor.getDouble(cache.getColumnIndex(cursor, "longitude")) != 0;
    }


    public boolean mapCoordinatesExist() {
        // Returns true when the Map table has at least one row; the selected latitude and
        // longitude values are not inspected.
        boolean close = false;

        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
            // close records whether this method opened the shared handle, so it closes only a
            // handle it opened and leaves a caller's open handle alone.
            close = true;
        }

        String selectQuery = "SELECT latitude,longitude FROM Map";

        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        if (close) db.close();

        return exists;
    }


    public boolean mapCoordinatesExist(Cursor cursor) {
        // Same rule as buildingCoordinatesExist, applied to the current Map row.
        return  cursor != null &&
                cursor.getDouble(cache.getColumnIndex(cursor, "latitude")) != 0 &&
                cursor.getDouble(cache.getColumnIndex(cursor, "longitude")) != 0;
    }


    public boolean moreItemExists(More obj) {
        // Opens the shared handle if needed and closes it afterwards in every case, even when it
        // had been open before the call.
        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
        }

        String selectQuery = "SELECT id FROM More WHERE id=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { obj.getId() });

        boolean exists = cursor.moveToFirst();

        cursor.close();

        db.close();

        return exists;
    }


    public boolean moreMenuExists(MoreMenu obj) {
        // Same pattern as moreItemExists for MoreMenu: true when a row has this id, and the shared
        // handle is closed afterwards.
        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
        }

        String selectQuery = "SELECT id FROM MoreMenu WHERE id=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { obj.getId() });

        boolean exists = cursor.moveToFirst();

        cursor.close();

        db.close();

        return exists;
    }


    public boolean moreMenuItemExists(MoreMenuItem obj) {
        // Same pattern for MoreMenuItem; insertMoreMenuItems and updateMoreMenuItems rely on it to
        // pick insert or update.
        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
        }

        String selectQuery = "SELECT id FROM MoreMenuItem WHERE id=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { obj.getId() });

        boolean exists = cursor.moveToFirst();

        cursor.close();

        db.close();

        return exists;
    }


    public boolean newsItemExists(News obj) {
        // Same pattern for News, used by updateNewsItems to pick update or insert.
        if (!db.isOpen()) {
            initReadableDatabase(dbHelper);
        }

        String selectQuery = "SELECT id FROM News WHERE id=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { obj.getId() });

        boolean exists = cursor.moveToFirst();

        cursor.close();

        db.close();

        return exists;
    }


    public boolean newsItemIsDifferent(News item) {
        // The id is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException;
        // with no stored row the item is compared against a default News.
        News readItem = readNewsItem(dbHelper, Integer.valueOf(item.getId()));

        return item.compareTo(readItem) != 0;
    }


    public boolean isEmpty() {
        // With no helper the database counts as empty; otherwise empty means sqlite_master lists
        // no tables.
        if (dbHelper == null) {
            return true;
        }
        else {
            return isEmpty(dbHelper);
        }
    }


    private boolean isEmpty(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "isEmpty(DatabaseHelper dbHelper)");

        return size(dbHelper) < 1;
    }


    public int size() {
        // Returns -1 without a helper, otherwise the number of tables listed in sqlite_master, not
        // a row count.
        if (dbHelper == null) {
            return -1;
        }
        else {
            return size(dbHelper);
        }
    }


    private int size(DatabaseHelper dbHelper) {
        if (VERBOSE) Local.log(TAG, "size(DatabaseHelper dbHelper)");

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        int tableCount = 0;

        if (c.moveToFirst()) {
            // Walks the cursor until isAfterLast, so a database with three tables returns 3.
            while ( !c.isAfterLast() ) {
                tableCount++;
                c.moveToNext();
            }
        }
        c.close();

        return tableCount;
    }


    public void close() {
        // Closes only the shared handle from the constructor; the helper and the handles opened
        // inside individual methods are not touched.
        db.close();
    }

}
