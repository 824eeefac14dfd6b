/*
 * Runs insert-then-read checks against the app's local database, one public method per stored
 * record type, each returning a text report. Each test builds a DatabaseHandler from the stored
 * Context, writes one hand-built record through a private inject method, reads it back through
 * DatabaseReadTest, and compares fields with TestHelper.checkForMismatch. Two shapes recur. Some
 * records come back as a list and every element is checked field by field. Others are id-plus-json
 * records read as a single object that is checked for null first. The per-field results are
 * concatenated and handed to TestHelper.report under a fixed label.
 */
package edu.elnotor.framework.eventapp.testing;

import android.content.Context;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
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

import java.util.List;
import java.util.Objects;

/**
 * Carries no per-test state between calls besides its two collaborators and the Context, and each
 * test writes its own record immediately before reading, so no test needs another to have run
 * first. The list-based tests check every element the reader returns, not only the one just
 * inserted. Any other rows in the same table must therefore carry the same values, or their
 * differences also end up in the report.
 */
public class DatabaseInsertTest {

    /**
     * Reader used by every test for the read-back half. It is built once in init from the same
     * Context that each test's own DatabaseHandler is built from. The comparisons only mean
     * something if what the handler writes is what this reader sees.
     */
    private DatabaseReadTest databaseReadTest;
    /**
     * Shared comparison and formatting helper. checkForMismatch is called with a field label, the
     * expected value and the value read back, and it is used with string, double and int values.
     * Its result is appended to the report, and report wraps the finished body under a test title.
     */
    private TestHelper testHelper;

    /**
     * Titles handed to TestHelper.report, one per test method, so each report can be told apart
     * when several are shown together. Renaming one changes only the heading of its report, not
     * what is checked.
     */
    private final static String INSERT_BUILDING_TEST = "Test: Insert Building";
    private final static String INSERT_BUILDINGS_TEST = "Test: Insert Building Data";
    private final static String INSERT_CONFIG_TEST = "Test: Insert Config";
    private final static String INSERT_CONFIGURATION_TEST = "Test: Insert Configuration Data";
    private final static String INSERT_EVENT_TEST = "Test: Insert Event";
    private final static String INSERT_EVENTS_TEST = "Test: Insert Events Data";
    private final static String INSERT_EXHIBITOR_TEST = "Test: Insert Exhibitor";
    private final static String INSERT_EXHIBITORS_TEST = "Test: Insert Exhibitors Data";
    private final static String INSERT_FEEDBACK_TEST = "Test: Insert Feedback";
    private final static String INSERT_FEEDBACKS_TEST = "Test: Insert Feedbacks Data";
    private final static String INSERT_MAP_TEST = "Test: Insert Map";
    private final static String INSERT_MAPS_TEST = "Test: Insert Maps Data";
    private final static String INSERT_MENU_ITEM_TEST = "Test: Insert Menu Item Data";
    private final static String INSERT_MORE_TEST = "Test: Insert Menu";
    private final static String INSERT_MORE_ITEMS_TEST = "Test: Insert More Items Data";
    private final static String INSERT_MORE_MENU_TEST = "Test: Insert More Menu";
    private final static String INSERT_MORE_MENU_ITEM_TEST = "Test: Insert More Menu Item";
    private final static String INSERT_NAV_DRAWER_ITEM_TEST = "Test: Insert Nav Drawer Item Data";
    private final static String INSERT_NET_IMG_VIEW_ZOOM_TEST = "Test: Insert Network Image View Zoom";
    private final static String INSERT_NEWS_TEST = "Test: Insert News";
    private final static String INSERT_NEWS_ITEMS_TEST = "Test: Insert News Items";
    private final static String INSERT_PRESENTER_TEST = "Test: Insert Presenter";
    private final static String INSERT_PRESENTERS_TEST = "Test: Insert Presenters Data";
    private final static String INSERT_PRESENTER_COMPARABLE_TEST = "Test: Insert Presenter Comparable";
    private final static String INSERT_RESOURCE_TEST = "Test: Insert Resource";
    private final static String INSERT_RESOURCES_TEST = "Test: Insert Resources Data";
    private final static String INSERT_ROOM_TEST = "Test: Insert Room";
    private final static String INSERT_ROOMS_TEST = "Test: Insert Rooms Data";
    private final static String INSERT_SCHEDULE_TEST = "Test: Insert Schedule Data";
    private final static String INSERT_SESSION_TEST = "Test: Insert Session";
    private final static String INSERT_SPONSOR_TEST = "Test: Insert Sponsor";
    private final static String INSERT_SPONSORS_TEST = "Test: Insert Sponsors Data";
    private final static String INSERT_SPONSOR_LEVEL_TEST = "Test: Insert Sponsor Level";
    private final static String INSERT_SPONSOR_LEVELS_TEST = "Test: Insert Sponsor Levels Data";
    private final static String INSERT_SUPPORT_TEST = "Test: Insert Support";
    private final static String INSERT_SUPPORT_ITEMS_TEST = "Test: Insert Support Items Data";
    private final static String INSERT_TIME_AND_DATE_TEST = "Test: Insert Time And Date Data";
    private final static String INSERT_TOUCH_IMG_VIEW_TEST = "Test: Insert Touch Image View Data";

    /**
     * Kept so the public no-argument tests can be called without passing a Context again. Each
     * public test checks it for null before use; the constructor itself performs no such check.
     */
    private Context context;

    /**
     * Stores the Context first and then builds the helper and reader, so both exist before any
     * test method can be called. The same Context reaches DatabaseReadTest here and each per-test
     * DatabaseHandler later.
     */
    public DatabaseInsertTest(Context context) {
        this.context = context;
        init(context);
    }

    /**
     * Creates a fresh TestHelper and DatabaseReadTest whenever it runs. It is called only from the
     * constructor, so one instance keeps the same pair for its whole life.
     */
    private void init(Context context) {
        testHelper = new TestHelper();
        databaseReadTest = new DatabaseReadTest(context);
    }

    /**
     * Public entry points share this shape. Objects.requireNonNull throws NullPointerException if
     * the stored Context is null, so a bad setup fails here rather than deep inside the database
     * code. Otherwise the call goes to the private overload, whose report string is returned
     * unchanged.
     */
    public String testBuildingInsertion() {
        Objects.requireNonNull(context);
        return testBuildingInsertion(context);
    }

    /**
     * The DatabaseHandler built here is used only for the write; the read goes through
     * databaseReadTest. The method makes one insert and one read, then returns the formatted
     * report.
     */
    private String testBuildingInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        // The insert has to come before the read. Reversed, the comparison would run against
        // whatever the table held before, or against nothing at all.
        injectBuildingValues(db);
        List<Building> buildings = databaseReadTest.readBuildingTest();
        // Every building returned is compared. An empty list appends nothing and leaves the report
        // body empty, and a null list would throw NullPointerException in the for-each.
        for (Building building : buildings) {
            report.append(testHelper.checkForMismatch("id", "1234", building.getId()));
            report.append(testHelper.checkForMismatch("name", "building_name", building.getName()));
            report.append(testHelper.checkForMismatch("floors", "building_floors", building.getFloors()));
            report.append(testHelper.checkForMismatch("description", "building_description", building.getDescription()));
            // Latitude and longitude come back boxed, so doubleValue unwraps them for the double
            // overload of checkForMismatch, and a null coordinate would throw here. Expected
            // 32.984755 and -96.747849 are the same literals injectBuildingValues writes.
            report.append(testHelper.checkForMismatch("latitude", 32.984755, building.getLatitude().doubleValue()));
            report.append(testHelper.checkForMismatch("longitude", -96.747849, building.getLongitude().doubleValue()));
            // Order is unboxed with intValue and compared with 0, the value given to setOrder in
            // injectBuildingValues; a null order would throw like the coordinates.
            report.append(testHelper.checkForMismatch("order", 0, building.getOrder().intValue()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", building.getAdded()));
        }
        // Wraps the collected per-field text under the building label. The label is passed even
        // when the body is empty, for example when the read returned no rows.
        return testHelper.report(INSERT_BUILDING_TEST, report.toString());
    }

    /**
     * Public wrapper for the id-plus-json building record test. Like the other wrappers, it
     * rejects a null Context before any database work starts.
     */
    public String testBuildingsDataInsertion() {
        Objects.requireNonNull(context);
        return testBuildingsDataInsertion(context);
    }

    /**
     * Id-plus-json test: the stored record is only an id and a string. Here they are "1234" and
     * "Buildings", both set in injectBuildingsDataValues and both expected below.
     */
    private String testBuildingsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectBuildingsDataValues(db);
        Buildings buildings = databaseReadTest.readBuildingsTest();
        // A null read skips both checks and leaves the report body empty instead of throwing. The
        // same guard appears in each single-object test in this class.
        if (buildings != null) {
            report.append(testHelper.checkForMismatch("id", "1234", buildings.getId()));
            report.append(testHelper.checkForMismatch("json", "Buildings", buildings.getJson()));
        }
        return testHelper.report(INSERT_BUILDINGS_TEST, report.toString());
    }

    public String testConfigInsertion() {
        Objects.requireNonNull(context);
        return testConfigInsertion(context);
    }

    /**
     * Compares the url fields of every Config row with the strings set in injectConfigValues. Each
     * url field holds a short label such as "Building" or "Session" rather than a real address, so
     * these checks exercise storage only.
     */
    private String testConfigInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectConfigValues(db);
        List<Config> configs = databaseReadTest.readConfigTest();
        for (Config config : configs) {
            // In the config checks the field label, the expected value and the injected value are
            // the same string. This keeps a mismatch line readable without looking up the inject
            // method.
            report.append(testHelper.checkForMismatch("Version", "Version", config.getVersion()));
            report.append(testHelper.checkForMismatch("Building", "Building", config.getBuildingUrl()));
            report.append(testHelper.checkForMismatch("Event", "Event", config.getEventUrl()));
            report.append(testHelper.checkForMismatch("Map", "Map", config.getMapUrl()));
            report.append(testHelper.checkForMismatch("Presenter", "Presenter", config.getPresenterUrl()));
            report.append(testHelper.checkForMismatch("Room", "Room", config.getRoomUrl()));
            report.append(testHelper.checkForMismatch("Session", "Session", config.getSessionUrl()));
            report.append(testHelper.checkForMismatch("Sponsor", "Sponsor", config.getSponsorUrl()));
            report.append(testHelper.checkForMismatch("News", "News", config.getNewsUrl()));
            report.append(testHelper.checkForMismatch("SponsorLevel", "SponsorLevel", config.getSponsorLevelUrl()));
            report.append(testHelper.checkForMismatch("Support", "Support", config.getSupportUrl()));
            report.append(testHelper.checkForMismatch("Exhibitor", "Exhibitor", config.getExhibitorUrl()));
            report.append(testHelper.checkForMismatch("More", "More", config.getMoreUrl()));
            report.append(testHelper.checkForMismatch("Resources", "Resources", config.getResourceUrl()));
            report.append(testHelper.checkForMismatch("SessionFeedback", "SessionFeedback", config.getSessionFeedbackUrl()));
            report.append(testHelper.checkForMismatch("SessionResponse", "SessionResponse", config.getSessionResponseUrl()));
        }
        return testHelper.report(INSERT_CONFIG_TEST, report.toString());
    }

    public String testConfigurationDataInsertion() {
        Objects.requireNonNull(context);
        return testConfigurationDataInsertion(context);
    }

    /**
     * The reader returns a DataObject. Only its id and json are compared, with "1234" and
     * "Configuration" from injectConfigurationDataValues.
     */
    private String testConfigurationDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectConfigurationDataValues(db);
        DataObject configuration = databaseReadTest.readConfigurationTest();
        if (configuration != null) {
            report.append(testHelper.checkForMismatch("id", "1234", configuration.getId()));
            report.append(testHelper.checkForMismatch("json", "Configuration", configuration.getJson()));
        }
        return testHelper.report(INSERT_CONFIGURATION_TEST, report.toString());
    }

    public String testEventInsertion() {
        Objects.requireNonNull(context);
        return testEventInsertion(context);
    }

    /**
     * Field-by-field event check over every row returned. The title, subtitle, location, details,
     * description and welcomeImage expectations are the same plain words that injectEventValues
     * writes into those fields.
     */
    private String testEventInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectEventValues(db);
        List<Event> events = databaseReadTest.readEventTest();
        for (Event event : events) {
            // Id is a string on this model, so "1234" is compared as text; the same id literal is
            // used across every record type in this class.
            report.append(testHelper.checkForMismatch("id", "1234", event.getId()));
            report.append(testHelper.checkForMismatch("title", "title", event.getTitle()));
            report.append(testHelper.checkForMismatch("subtitle", "subtitle", event.getSubTitle()));
            report.append(testHelper.checkForMismatch("location", "location", event.getLocation()));
            report.append(testHelper.checkForMismatch("details", "details", event.getDetails()));
            report.append(testHelper.checkForMismatch("description", "description", event.getDescription()));
            report.append(testHelper.checkForMismatch("startDate", "Mar 23, 2018", event.getStartDate()));
            report.append(testHelper.checkForMismatch("endDate", "Mar 24, 2018", event.getEndDate()));
            report.append(testHelper.checkForMismatch("welcomeImage", "welcomeImage", event.getWelcomeImage()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", event.getAdded()));
        }
        return testHelper.report(INSERT_EVENT_TEST, report.toString());
    }

    public String testEventsDataInsertion() {
        Objects.requireNonNull(context);
        return testEventsDataInsertion(context);
    }

    /**
     * Id-plus-json events record: id "1234" and json "Events" are written by
     * injectEventsDataValues and read back as a single DataObject.
     */
    private String testEventsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectEventsDataValues(db);
        DataObject events = databaseReadTest.readEventsTest();
        if (events != null) {
            report.append(testHelper.checkForMismatch("id", "1234", events.getId()));
            report.append(testHelper.checkForMismatch("json", "Events", events.getJson()));
        }
        return testHelper.report(INSERT_EVENTS_TEST, report.toString());
    }

    public String testExhibitorInsertion() {
        Objects.requireNonNull(context);
        return testExhibitorInsertion(context);
    }

    /**
     * Exhibitor check over every row returned. The email and phone expectations are the fixed
     * sample values from injectExhibitorValues, so editing either literal there needs the matching
     * edit here.
     */
    private String testExhibitorInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectExhibitorValues(db);
        List<Exhibitor> exhibitors = databaseReadTest.readExhibitorTest();
        for (Exhibitor exhibitor : exhibitors) {
            report.append(testHelper.checkForMismatch("id", "1234", exhibitor.getId()));
            report.append(testHelper.checkForMismatch("company", "exhibitor_company", exhibitor.getCompany()));
            report.append(testHelper.checkForMismatch("Room", "exhibitor_room", exhibitor.getRoom()));
            report.append(testHelper.checkForMismatch("description", "exhibitor_description", exhibitor.getDescription()));
            report.append(testHelper.checkForMismatch("contact", "exhibitor_contact", exhibitor.getContact()));
            report.append(testHelper.checkForMismatch("email", "exhibitor_email@example.org", exhibitor.getEmail()));
            report.append(testHelper.checkForMismatch("phone", "222-222-2222", exhibitor.getPhone()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", exhibitor.getAdded()));
        }
        return testHelper.report(INSERT_EXHIBITOR_TEST, report.toString());
    }

    public String testExhibitorsDataInsertion() {
        Objects.requireNonNull(context);
        return testExhibitorsDataInsertion(context);
    }

    /**
     * Exhibitors record check; a null read produces a report with an empty body, the same as the
     * other single-object tests.
     */
    private String testExhibitorsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectExhibitorsDataValues(db);
        DataObject exhibitors = databaseReadTest.readExhibitorsTest();
        if (exhibitors != null) {
            report.append(testHelper.checkForMismatch("id", "1234", exhibitors.getId()));
            report.append(testHelper.checkForMismatch("json", "Exhibitors", exhibitors.getJson()));
        }
        return testHelper.report(INSERT_EXHIBITORS_TEST, report.toString());
    }

    public String testFeedbackInsertion() {
        Objects.requireNonNull(context);
        return testFeedbackInsertion(context);
    }

    /**
     * Rating is the only int compared here and uses the int overload of checkForMismatch with 5.
     * Order is compared as the string "1", matching how injectFeedbackValues stores it.
     */
    private String testFeedbackInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectFeedbackValues(db);
        List<Feedback> feedbacks = databaseReadTest.readFeedbackTest();
        for (Feedback feedback : feedbacks) {
            report.append(testHelper.checkForMismatch("id", "1234", feedback.getId()));
            report.append(testHelper.checkForMismatch("question", "A question...?", feedback.getQuestion()));
            report.append(testHelper.checkForMismatch("questionType", "QuestionType", feedback.getQuestion_Type()));
            report.append(testHelper.checkForMismatch("mandatory", "Not mandatory", feedback.getMandatory()));
            report.append(testHelper.checkForMismatch("order", "1", feedback.getOrder()));
            report.append(testHelper.checkForMismatch("answer", "Answer", feedback.getAnswer()));
            report.append(testHelper.checkForMismatch("rating", 5, feedback.getRating()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", feedback.getAdded()));
        }
        return testHelper.report(INSERT_FEEDBACK_TEST, report.toString());
    }

    public String testFeedbacksDataInsertion() {
        Objects.requireNonNull(context);
        return testFeedbacksDataInsertion(context);
    }

    /**
     * Feedbacks record check, expecting id "1234" and json "Feedbacks" from
     * injectFeedbacksDataValues.
     */
    private String testFeedbacksDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectFeedbacksDataValues(db);
        DataObject feedbacks = databaseReadTest.readFeedbacksTest();
        if (feedbacks != null) {
            report.append(testHelper.checkForMismatch("id", "1234", feedbacks.getId()));
            report.append(testHelper.checkForMismatch("json", "Feedbacks", feedbacks.getJson()));
        }
        return testHelper.report(INSERT_FEEDBACKS_TEST, report.toString());
    }

    public String testMapInsertion() {
        Objects.requireNonNull(context);
        return testMapInsertion(context);
    }

    /**
     * Compares id, title, subtitle, image url and added date for every map row. The latitude,
     * longitude and map order that injectMapValues also writes are not among these checks.
     */
    private String testMapInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMapValues(db);
        List<Map> maps = databaseReadTest.readMapTest();
        for (Map map : maps) {
            report.append(testHelper.checkForMismatch("id", "1234", map.getId()));
            report.append(testHelper.checkForMismatch("title", "map_title", map.getTitle()));
            report.append(testHelper.checkForMismatch("subtitle", "subtitle", map.getSubTitle()));
            report.append(testHelper.checkForMismatch("mapImageUrl", "mapImageUrl", map.getMapImageUrl()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", map.getAdded()));
        }
        return testHelper.report(INSERT_MAP_TEST, report.toString());
    }

    public String testMapsDataInsertion() {
        Objects.requireNonNull(context);
        return testMapsDataInsertion(context);
    }

    /**
     * Maps record check: one DataObject with id "1234" and json "Maps".
     */
    private String testMapsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMapsDataValues(db);
        DataObject maps = databaseReadTest.readMapsTest();
        if (maps != null) {
            report.append(testHelper.checkForMismatch("id", "1234", maps.getId()));
            report.append(testHelper.checkForMismatch("json", "Maps", maps.getJson()));
        }
        return testHelper.report(INSERT_MAPS_TEST, report.toString());
    }

    public String testMenuItemDataInsertion() {
        Objects.requireNonNull(context);
        return testMenuItemDataInsertion(context);
    }

    /**
     * Pairs a MenuItem written through insertMenusData with a DataObject read through
     * readMenuItemTest. The expected json "MenuItem" matches injectMenuItemDataValues.
     */
    private String testMenuItemDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMenuItemDataValues(db);
        DataObject menuItem = databaseReadTest.readMenuItemTest();
        if (menuItem != null) {
            report.append(testHelper.checkForMismatch("id", "1234", menuItem.getId()));
            report.append(testHelper.checkForMismatch("json", "MenuItem", menuItem.getJson()));
        }
        return testHelper.report(INSERT_MENU_ITEM_TEST, report.toString());
    }

    public String testMoreInsertion() {
        Objects.requireNonNull(context);
        return testMoreInsertion(context);
    }

    /**
     * Compares every field injectMoreValues sets, nine in all. Order is the string "1" on this
     * model, so the string overload is used rather than the int one.
     */
    private String testMoreInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMoreValues(db);
        List<More> moreList = databaseReadTest.readMoreTest();
        for (More more : moreList) {
            report.append(testHelper.checkForMismatch("id", "1234", more.getId()));
            report.append(testHelper.checkForMismatch("title", "title", more.getTitle()));
            report.append(testHelper.checkForMismatch("moreType", "moreType", more.getMoreType()));
            report.append(testHelper.checkForMismatch("imageUrl", "imageUrl", more.getImageUrl()));
            report.append(testHelper.checkForMismatch("webModuleUrl", "webModuleUrl", more.getWebModuleUrl()));
            report.append(testHelper.checkForMismatch("textarea", "textarea", more.getTextArea()));
            report.append(testHelper.checkForMismatch("menuId", "menuId", more.getMenuId()));
            report.append(testHelper.checkForMismatch("order", "1", more.getOrder()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", more.getAdded()));
        }
        return testHelper.report(INSERT_MORE_TEST, report.toString());
    }

    public String testMoreItemsDataInsertion() {
        Objects.requireNonNull(context);
        return testMoreItemsDataInsertion(context);
    }

    /**
     * MoreItems record check, with json "MoreItems" and id "1234".
     */
    private String testMoreItemsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMoreItemsDataValues(db);
        DataObject moreItems = databaseReadTest.readMoreItemsTest();
        if (moreItems != null) {
            report.append(testHelper.checkForMismatch("id", "1234", moreItems.getId()));
            report.append(testHelper.checkForMismatch("json", "MoreItems", moreItems.getJson()));
        }
        return testHelper.report(INSERT_MORE_ITEMS_TEST, report.toString());
    }

    public String testMoreMenuInsertion() {
        Objects.requireNonNull(context);
        return testMoreMenuInsertion(context);
    }

    /**
     * Compares all four fields injectMoreMenuValues sets: id, name, menuType and added.
     */
    private String testMoreMenuInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMoreMenuValues(db);
        List<MoreMenu> moreMenuList = databaseReadTest.readMoreMenuTest();
        for (MoreMenu moreMenu : moreMenuList) {
            report.append(testHelper.checkForMismatch("id", "1234", moreMenu.getId()));
            report.append(testHelper.checkForMismatch("name", "name", moreMenu.getName()));
            report.append(testHelper.checkForMismatch("menuType", "menuType", moreMenu.getMenuType()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", moreMenu.getAdded()));
        }
        return testHelper.report(INSERT_MORE_MENU_TEST, report.toString());
    }

    public String testMoreMenuItemInsertion() {
        Objects.requireNonNull(context);
        return testMoreMenuItemInsertion(context);
    }

    /**
     * Compares each of the ten fields injectMoreMenuItemValues sets against the literal written
     * there, so the expected values and the inject method move together.
     */
    private String testMoreMenuItemInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectMoreMenuItemValues(db);
        List<MoreMenuItem> moreMenuItemList = databaseReadTest.readMoreMenuItemTest();
        for (MoreMenuItem moreMenuItem : moreMenuItemList) {
            report.append(testHelper.checkForMismatch("id", "1234", moreMenuItem.getId()));
            report.append(testHelper.checkForMismatch("title", "title", moreMenuItem.getTitle()));
            report.append(testHelper.checkForMismatch("imageUrl", "imageUrl", moreMenuItem.getImageUrl()));
            report.append(testHelper.checkForMismatch("function", "function", moreMenuItem.getFunction()));
            report.append(testHelper.checkForMismatch("webModuleUrl", "webModuleUrl", moreMenuItem.getWebModuleUrl()));
            report.append(testHelper.checkForMismatch("textarea", "textarea", moreMenuItem.getTextArea()));
            report.append(testHelper.checkForMismatch("menu", "menu", moreMenuItem.getMenu()));
            report.append(testHelper.checkForMismatch("submenuName", "submenuName", moreMenuItem.getSubMenuName()));
            report.append(testHelper.checkForMismatch("order", "1'", moreMenuItem.getOrder()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", moreMenuItem.getAdded()));
        }
        return testHelper.report(INSERT_MORE_MENU_ITEM_TEST, report.toString());
    }

    public String testNavDrawerItemDataInsertion() {
        Objects.requireNonNull(context);
        return testNavDrawerItemDataInsertion(context);
    }

    /**
     * NavDrawerItem record check: id "1234" and json "NavDrawerItem", read back as a single
     * object.
     */
    private String testNavDrawerItemDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectNavDrawerItemDataValues(db);
        DataObject navDrawerItem = databaseReadTest.readNavDrawerItemTest();
        if (navDrawerItem != null) {
            report.append(testHelper.checkForMismatch("id", "1234", navDrawerItem.getId()));
            report.append(testHelper.checkForMismatch("json", "NavDrawerItem", navDrawerItem.getJson()));
        }
        return testHelper.report(INSERT_NAV_DRAWER_ITEM_TEST, report.toString());
    }

    public String testNetworkImageViewZoomDataInsertion() {
        Objects.requireNonNull(context);
        return testNetworkImageViewZoomDataInsertion(context);
    }

    /**
     * The record here is a view type built from a Context, so the Context is passed to the inject
     * step as well as to the handler. Its id is an int: injectNetworkImageViewZoomDataValues
     * stores 1234, and String.valueOf(1234) gives "1234" for the string comparison.
     */
    private String testNetworkImageViewZoomDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectNetworkImageViewZoomDataValues(db, context);
        NetworkImageViewZoom netImgViewZoom = databaseReadTest.readNetImgViewZoomTest();
        if (netImgViewZoom != null) {
            report.append(testHelper.checkForMismatch("id", "1234", String.valueOf(netImgViewZoom.getId())));
            report.append(testHelper.checkForMismatch("json", "NetworkImageViewZoom", netImgViewZoom.getJson()));
        }
        return testHelper.report(INSERT_NET_IMG_VIEW_ZOOM_TEST, report.toString());
    }

    public String testNewsInsertion() {
        Objects.requireNonNull(context);
        return testNewsInsertion(context);
    }

    /**
     * Checks every News row returned by readNewsTest against the values set in injectNewsValues,
     * including the time field read through getNewsTime.
     */
    private String testNewsInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectNewsValues(db);
        List<News> newsList = databaseReadTest.readNewsTest();
        for (News news : newsList) {
            report.append(testHelper.checkForMismatch("id", "1234", news.getId()));
            report.append(testHelper.checkForMismatch("title", "title", news.getTitle()));
            report.append(testHelper.checkForMismatch("message", "message", news.getMessage()));
            report.append(testHelper.checkForMismatch("date", "2018-03-23", news.getDate()));
            report.append(testHelper.checkForMismatch("time", "11:00 AM, Friday, March 23, 2018", news.getNewsTime()));
            report.append(testHelper.checkForMismatch("imageUrl", "imageUrl", news.getImageUrl()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", news.getAdded()));
        }
        return testHelper.report(INSERT_NEWS_TEST, report.toString());
    }

    public String testNewsItemsDataInsertion() {
        Objects.requireNonNull(context);
        return testNewsItemsDataInsertion(context);
    }

    /**
     * NewsItems record check, expecting json "NewsItems".
     */
    private String testNewsItemsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectNewsItemsDataValues(db);
        DataObject newsItems = databaseReadTest.readNewsItemsTest();
        if (newsItems != null) {
            report.append(testHelper.checkForMismatch("id", "1234", newsItems.getId()));
            report.append(testHelper.checkForMismatch("json", "NewsItems", newsItems.getJson()));
        }
        return testHelper.report(INSERT_NEWS_ITEMS_TEST, report.toString());
    }

    public String testPresenterInsertion() {
        Objects.requireNonNull(context);
        return testPresenterInsertion(context);
    }

    /**
     * Compares twelve scalar fields of every presenter row, from id through added. The sessions
     * string that injectPresenterValues also writes is not compared here.
     */
    private String testPresenterInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectPresenterValues(db);
        List<Presenter> presenters = databaseReadTest.readPresenterTest();
        for (Presenter presenter : presenters) {
            report.append(testHelper.checkForMismatch("id", "1234", presenter.getId()));
            report.append(testHelper.checkForMismatch("lastName", "lastName", presenter.getLastName()));
            report.append(testHelper.checkForMismatch("firstName", "firstName", presenter.getFirstName()));
            report.append(testHelper.checkForMismatch("middleName", "middleName", presenter.getMiddleName()));
            report.append(testHelper.checkForMismatch("title", "title", presenter.getTitle()));
            report.append(testHelper.checkForMismatch("company", "company", presenter.getCompany()));
            report.append(testHelper.checkForMismatch("bio", "bio", presenter.getBio()));
            report.append(testHelper.checkForMismatch("email", "email", presenter.getEmail()));
            report.append(testHelper.checkForMismatch("phone", "phone", presenter.getPhone()));
            report.append(testHelper.checkForMismatch("imageUrl", "imageUrl", presenter.getImageUrl()));
            report.append(testHelper.checkForMismatch("webUrl", "webUrl", presenter.getWebUrl()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", presenter.getAdded()));
        }
        return testHelper.report(INSERT_PRESENTER_TEST, report.toString());
    }

    public String testPresentersDataInsertion() {
        Objects.requireNonNull(context);
        return testPresentersDataInsertion(context);
    }

    /**
     * Presenters record check, expecting json "Presenters" and id "1234".
     */
    private String testPresentersDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectPresentersDataValues(db);
        DataObject presenters = databaseReadTest.readPresentersTest();
        if (presenters != null) {
            report.append(testHelper.checkForMismatch("id", "1234", presenters.getId()));
            report.append(testHelper.checkForMismatch("json", "Presenters", presenters.getJson()));
        }
        return testHelper.report(INSERT_PRESENTERS_TEST, report.toString());
    }

    public String testPresenterComparableDataInsertion() {
        Objects.requireNonNull(context);
        return testPresenterComparableDataInsertion(context);
    }

    /**
     * PresenterComparable record check, written through insertPresenterComparableData and read as
     * a DataObject.
     */
    private String testPresenterComparableDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectPresenterComparableDataValues(db);
        DataObject presenterComparable = databaseReadTest.readPresenterComparableTest();
        if (presenterComparable != null) {
            report.append(testHelper.checkForMismatch("id", "1234", presenterComparable.getId()));
            report.append(testHelper.checkForMismatch("json", "PresenterComparable", presenterComparable.getJson()));
        }
        return testHelper.report(INSERT_PRESENTER_COMPARABLE_TEST, report.toString());
    }

    public String testResourceInsertion() {
        Objects.requireNonNull(context);
        return testResourceInsertion(context);
    }

    /**
     * Resource check over every row; the four fields compared after the id are the four
     * injectResourceValues sets.
     */
    private String testResourceInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectResourceValues(db);
        List<Resource> resources = databaseReadTest.readResourceTest();
        for (Resource resource : resources) {
            report.append(testHelper.checkForMismatch("id", "1234", resource.getId()));
            report.append(testHelper.checkForMismatch("name", "name", resource.getName()));
            report.append(testHelper.checkForMismatch("resourceType", "resourceType", resource.getResourceType()));
            report.append(testHelper.checkForMismatch("fileUrl", "fileUrl", resource.getFileUrl()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", resource.getAdded()));
        }
        return testHelper.report(INSERT_RESOURCE_TEST, report.toString());
    }

    public String testResourcesDataInsertion() {
        Objects.requireNonNull(context);
        return testResourcesDataInsertion(context);
    }

    /**
     * Resources record check, expecting json "Resources".
     */
    private String testResourcesDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectResourcesDataValues(db);
        DataObject resourcesData = databaseReadTest.readResourcesTest();
        if (resourcesData != null) {
            report.append(testHelper.checkForMismatch("id", "1234", resourcesData.getId()));
            report.append(testHelper.checkForMismatch("json", "Resources", resourcesData.getJson()));
        }
        return testHelper.report(INSERT_RESOURCES_TEST, report.toString());
    }

    public String testRoomInsertion() {
        Objects.requireNonNull(context);
        return testRoomInsertion(context);
    }

    /**
     * Room has no added date in the values written, so the checks stop at floor, matching the four
     * setters in injectRoomValues.
     */
    private String testRoomInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectRoomValues(db);
        List<Room> rooms = databaseReadTest.readRoomTest();
        for (Room room : rooms) {
            report.append(testHelper.checkForMismatch("id", "1234", room.getId()));
            report.append(testHelper.checkForMismatch("name", "name", room.getName()));
            report.append(testHelper.checkForMismatch("Building", "Building", room.getBuilding()));
            report.append(testHelper.checkForMismatch("floor", "floor", room.getFloor()));
        }
        return testHelper.report(INSERT_ROOM_TEST, report.toString());
    }

    public String testRoomsDataInsertion() {
        Objects.requireNonNull(context);
        return testRoomsDataInsertion(context);
    }

    /**
     * Rooms record check: id "1234", json "Rooms".
     */
    private String testRoomsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectRoomsDataValues(db);
        DataObject rooms = databaseReadTest.readRoomsTest();
        if (rooms != null) {
            report.append(testHelper.checkForMismatch("id", "1234", rooms.getId()));
            report.append(testHelper.checkForMismatch("json", "Rooms", rooms.getJson()));
        }
        return testHelper.report(INSERT_ROOMS_TEST, report.toString());
    }

    public String testScheduleDataInsertion() {
        Objects.requireNonNull(context);
        return testScheduleDataInsertion(context);
    }

    /**
     * Schedule record check: a Schedule is written through insertScheduleData and read back as a
     * DataObject expecting json "Schedule".
     */
    private String testScheduleDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectScheduleDataValues(db);
        DataObject scheduleData = databaseReadTest.readScheduleTest();
        if (scheduleData != null) {
            report.append(testHelper.checkForMismatch("id", "1234", scheduleData.getId()));
            report.append(testHelper.checkForMismatch("json", "Schedule", scheduleData.getJson()));
        }
        return testHelper.report(INSERT_SCHEDULE_TEST, report.toString());
    }

    public String testSessionInsertion() {
        Objects.requireNonNull(context);
        return testSessionInsertion(context);
    }

    /**
     * Room, start date and time-and-date are compared through their Str accessors, the same ones
     * injectSessionValues uses to write them. The attend and feedback flags, web tag and web url
     * that it also writes are not among these checks.
     */
    private String testSessionInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSessionValues(db);
        List<Session> sessions = databaseReadTest.readSessionTest();
        for (Session session : sessions) {
            report.append(testHelper.checkForMismatch("id", "1234", session.getId()));
            report.append(testHelper.checkForMismatch("title", "title", session.getTitle()));
            report.append(testHelper.checkForMismatch("Room", "Room", session.getRoomStr()));
            report.append(testHelper.checkForMismatch("description", "description", session.getDescription()));
            report.append(testHelper.checkForMismatch("startDate", "2018-03-23", session.getStartDateStr()));
            report.append(testHelper.checkForMismatch("startTime", "11:00", session.getStartTime()));
            report.append(testHelper.checkForMismatch("endDate", "12:00", session.getEndTime()));
            report.append(testHelper.checkForMismatch("timeAndDate", "timeAndDate", session.getTimeAndDateStr()));
            report.append(testHelper.checkForMismatch("sessionDate", "2018-03-23", session.getSessionDate()));
            report.append(testHelper.checkForMismatch("sessionTrack", "sessionTrack", session.getSessionTrack()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", session.getAdded()));
            report.append(testHelper.checkForMismatch("presenters", "presenters", session.getPresentersStr()));
            report.append(testHelper.checkForMismatch("resources", "resources", session.getResourcesStr()));
        }
        return testHelper.report(INSERT_SESSION_TEST, report.toString());
    }

    public String testSponsorInsertion() {
        Objects.requireNonNull(context);
        return testSponsorInsertion(context);
    }

    /**
     * Level and SponsorLevel are separate string fields on Sponsor and are compared separately,
     * against "level" and "SponsorLevel".
     */
    private String testSponsorInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSponsorValues(db);
        List<Sponsor> sponsors = databaseReadTest.readSponsorTest();
        for (Sponsor sponsor : sponsors) {
            report.append(testHelper.checkForMismatch("id", "1234", sponsor.getId()));
            report.append(testHelper.checkForMismatch("name", "name", sponsor.getName()));
            report.append(testHelper.checkForMismatch("level", "level", sponsor.getLevel()));
            report.append(testHelper.checkForMismatch("SponsorLevel", "SponsorLevel", sponsor.getSponsorLevel()));
            report.append(testHelper.checkForMismatch("description", "description", sponsor.getDescription()));
            report.append(testHelper.checkForMismatch("logoUrl", "logoUrl", sponsor.getLogoUrl()));
            report.append(testHelper.checkForMismatch("webUrl", "webUrl", sponsor.getWebUrl()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", sponsor.getAdded()));
        }
        return testHelper.report(INSERT_SPONSOR_TEST, report.toString());
    }

    public String testSponsorsDataInsertion() {
        Objects.requireNonNull(context);
        return testSponsorsDataInsertion(context);
    }

    /**
     * Sponsors record check, expecting json "Sponsors".
     */
    private String testSponsorsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSponsorsDataValues(db);
        DataObject sponsorsData = databaseReadTest.readSponsorsTest();
        if (sponsorsData != null) {
            report.append(testHelper.checkForMismatch("id", "1234", sponsorsData.getId()));
            report.append(testHelper.checkForMismatch("json", "Sponsors", sponsorsData.getJson()));
        }
        return testHelper.report(INSERT_SPONSORS_TEST, report.toString());
    }

    public String testSponsorLevelInsertion() {
        Objects.requireNonNull(context);
        return testSponsorLevelInsertion(context);
    }

    /**
     * Sponsor level order is a string here, compared against "1" as written by
     * injectSponsorLevelValues.
     */
    private String testSponsorLevelInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSponsorLevelValues(db);
        List<SponsorLevel> sponsorLevelList = databaseReadTest.readSponsorLevelTest();
        for (SponsorLevel sponsorLevel : sponsorLevelList) {
            report.append(testHelper.checkForMismatch("id", "1234", sponsorLevel.getId()));
            report.append(testHelper.checkForMismatch("level", "level", sponsorLevel.getLevel()));
            report.append(testHelper.checkForMismatch("order", "1", sponsorLevel.getOrder()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", sponsorLevel.getAdded()));
        }
        return testHelper.report(INSERT_SPONSOR_LEVEL_TEST, report.toString());
    }

    public String testSponsorLevelsDataInsertion() {
        Objects.requireNonNull(context);
        return testSponsorLevelsDataInsertion(context);
    }

    /**
     * SponsorLevels record check, expecting json "SponsorLevels".
     */
    private String testSponsorLevelsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSponsorLevelsDataValues(db);
        DataObject sponsorLevelsData = databaseReadTest.readSponsorLevelsTest();
        if (sponsorLevelsData != null) {
            report.append(testHelper.checkForMismatch("id", "1234", sponsorLevelsData.getId()));
            report.append(testHelper.checkForMismatch("json", "SponsorLevels", sponsorLevelsData.getJson()));
        }
        return testHelper.report(INSERT_SPONSOR_LEVELS_TEST, report.toString());
    }

    public String testSupportInsertion() {
        Objects.requireNonNull(context);
        return testSupportInsertion(context);
    }

    /**
     * Support carries only id, description and added in the values written, and all three are
     * checked for every row.
     */
    private String testSupportInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSupportValues(db);
        List<Support> support = databaseReadTest.readSupportTest();
        for (Support supportObj : support) {
            report.append(testHelper.checkForMismatch("id", "1234", supportObj.getId()));
            report.append(testHelper.checkForMismatch("description", "description", supportObj.getDescription()));
            report.append(testHelper.checkForMismatch("added", "2018-03-22", supportObj.getAdded()));
        }
        return testHelper.report(INSERT_SUPPORT_TEST, report.toString());
    }

    public String testSupportItemsDataInsertion() {
        Objects.requireNonNull(context);
        return testSupportItemsDataInsertion(context);
    }

    /**
     * SupportItems record check, expecting json "SupportItems".
     */
    private String testSupportItemsDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectSupportItemsDataValues(db);
        DataObject supportItems = databaseReadTest.readSupportItemsTest();
        if (supportItems != null) {
            report.append(testHelper.checkForMismatch("id", "1234", supportItems.getId()));
            report.append(testHelper.checkForMismatch("json", "SupportItems", supportItems.getJson()));
        }
        return testHelper.report(INSERT_SUPPORT_ITEMS_TEST, report.toString());
    }

    public String testTimeAndDateDataInsertion() {
        Objects.requireNonNull(context);
        return testTimeAndDateDataInsertion(context);
    }

    /**
     * The date field holds the plain string "TimeAndDate", so this test parses no dates; every
     * TimeAndDate row is compared as text.
     */
    private String testTimeAndDateDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectTimeAndDateValues(db);
        List<TimeAndDate> timeAndDate = databaseReadTest.readTimeAndDateTest();
        for (TimeAndDate timeAndDateObj : timeAndDate) {
            report.append(testHelper.checkForMismatch("id", "1234", timeAndDateObj.getId()));
            report.append(testHelper.checkForMismatch("date", "TimeAndDate", timeAndDateObj.getDate()));
        }
        return testHelper.report(INSERT_TIME_AND_DATE_TEST, report.toString());
    }

    public String testTouchImageViewDataInsertion() {
        Objects.requireNonNull(context);
        return testTouchImageViewDataInsertion(context);
    }

    /**
     * Same Context-built view approach as the zoom test, but read back as a list, so every
     * TouchImageView row is checked. The int id 1234 is turned into "1234" with String.valueOf
     * before the comparison.
     */
    private String testTouchImageViewDataInsertion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        StringBuilder report = new StringBuilder();
        injectTouchImageViewValues(db, context);
        List<TouchImageView> touchImageViews = databaseReadTest.readTouchImageViewTest();
        for (TouchImageView touchImageView : touchImageViews) {
            report.append(testHelper.checkForMismatch("id", "1234", String.valueOf(touchImageView.getId())));
            report.append(testHelper.checkForMismatch("json", "TouchImageView", touchImageView.getJson()));
        }
        return testHelper.report(INSERT_TOUCH_IMG_VIEW_TEST, report.toString());
    }

    /**
     * The fixed values here double as the expectations hard-coded in testBuildingInsertion.
     * Changing a literal on one side without the other breaks that field's comparison.
     */
    private void injectBuildingValues(DatabaseHandler db) {
        Building building = new Building();
        building.setId("1234");
        building.setName("building_name");
        building.setFloors("building_floors");
        building.setDescription("building_description");
        building.setLatitude(32.984755);
        building.setLongitude(-96.747849);
        building.setOrder(0);
        building.setAdded("2018-03-22");
        db.insertBuilding(building);
    }

    /**
     * Id-plus-json records take only an id and a string. The string here is a short type name, not
     * a JSON document, and the test compares it as plain text.
     */
    private void injectBuildingsDataValues(DatabaseHandler db) {
        Buildings buildings = new Buildings();
        buildings.setId("1234");
        buildings.setJson("Buildings");
        db.insertBuildingsData(buildings);
    }

    /**
     * Every url field gets a short label. menuUrl is set to "Menu", but testConfigInsertion has no
     * check for it.
     */
    private void injectConfigValues(DatabaseHandler db) {
        Config config = new Config();
        config.setVersion("Version");
        config.setBuildingUrl("Building");
        config.setEventUrl("Event");
        config.setMapUrl("Map");
        config.setPresenterUrl("Presenter");
        config.setRoomUrl("Room");
        config.setSessionUrl("Session");
        config.setSponsorUrl("Sponsor");
        config.setNewsUrl("News");
        config.setSponsorLevelUrl("SponsorLevel");
        config.setSupportUrl("Support");
        config.setExhibitorUrl("Exhibitor");
        config.setMoreUrl("More");
        config.setMenuUrl("Menu");
        config.setResourceUrl("Resources");
        config.setSessionFeedbackUrl("SessionFeedback");
        config.setSessionResponseUrl("SessionResponse");
        db.insertConfig(config);
    }

    private void injectConfigurationDataValues(DatabaseHandler db) {
        Configuration configuration = new Configuration();
        configuration.setId("1234");
        configuration.setJson("Configuration");
        db.insertConfigurationData(configuration);
    }

    /**
     * Ten fields are written here, and testEventInsertion has one check for each.
     */
    private void injectEventValues(DatabaseHandler db) {
        Event event = new Event();
        event.setId("1234");
        event.setTitle("title");
        event.setSubTitle("subtitle");
        event.setLocation("location");
        event.setDetails("details");
        event.setDescription("description");
        event.setStartDate("2018-03-23");
        event.setEndDate("2018-03-24");
        event.setWelcomeImage("welcomeImage");
        event.setAdded("2018-03-22");
        db.insertEvent(event);
    }

    private void injectEventsDataValues(DatabaseHandler db) {
        Events events = new Events();
        events.setId("1234");
        events.setJson("Events");
        db.insertEventsData(events);
    }

    /**
     * Sample exhibitor values; the email uses the example.org domain and the phone a fixed
     * placeholder number, both repeated verbatim in the test.
     */
    private void injectExhibitorValues(DatabaseHandler db) {
        Exhibitor exhibitor = new Exhibitor();
        exhibitor.setId("1234");
        exhibitor.setCompany("exhibitor_company");
        exhibitor.setRoom("exhibitor_room");
        exhibitor.setDescription("exhibitor_description");
        exhibitor.setContact("exhibitor_contact");
        exhibitor.setEmail("exhibitor_email@example.org");
        exhibitor.setPhone("222-222-2222");
        exhibitor.setAdded("2018-03-22");
        db.insertExhibitor(exhibitor);
    }

    private void injectExhibitorsDataValues(DatabaseHandler db) {
        Exhibitors exhibitors = new Exhibitors();
        exhibitors.setId("1234");
        exhibitors.setJson("Exhibitors");
        db.insertExhibitorsData(exhibitors);
    }

    /**
     * setRating takes the int 5, the only non-string value among the feedback fields. Order stays
     * the string "1", and the test compares both in those forms.
     */
    private void injectFeedbackValues(DatabaseHandler db) {
        Feedback feedback = new Feedback();
        feedback.setId("1234");
        feedback.setQuestion("A question...?");
        feedback.setQuestionType("QuestionType");
        feedback.setMandatory("Not mandatory");
        feedback.setOrder("1");
        feedback.setAnswer("Answer");
        feedback.setRating(5);
        feedback.setAdded("2018-03-22");
        db.insertFeedback(feedback);
    }

    private void injectFeedbacksDataValues(DatabaseHandler db) {
        Feedbacks feedbacks = new Feedbacks();
        feedbacks.setId("1234");
        feedbacks.setJson("Feedbacks");
        db.insertFeedbacksData(feedbacks);
    }

    /**
     * Besides the text fields, coordinates 32.984764 and -96.74786 and map order 1 are stored with
     * the record.
     */
    private void injectMapValues(DatabaseHandler db) {
        Map map = new Map();
        map.setId("1234");
        map.setTitle("map_title");
        map.setSubTitle("subtitle");
        map.setMapImageUrl("mapImageUrl");
        map.setMapLatitude(32.984764);
        map.setMapLongitude(-96.74786);
        map.setMapOrder(1);
        map.setAdded("2018-03-22");
        db.insertMap(map);
    }

    private void injectMapsDataValues(DatabaseHandler db) {
        Maps maps = new Maps();
        maps.setId("1234");
        maps.setJson("Maps");
        db.insertMapsData(maps);
    }

    /**
     * Goes through insertMenusData; the read side for this record is readMenuItemTest, which
     * returns it as a DataObject.
     */
    private void injectMenuItemDataValues(DatabaseHandler db) {
        MenuItem menuItem = new MenuItem();
        menuItem.setId("1234");
        menuItem.setJson("MenuItem");
        db.insertMenusData(menuItem);
    }

    /**
     * Every field set here is compared by testMoreInsertion, so adding a setter without a matching
     * check leaves that field untested.
     */
    private void injectMoreValues(DatabaseHandler db) {
        More more = new More();
        more.setId("1234");
        more.setTitle("title");
        more.setMoreType("moreType");
        more.setImageUrl("imageUrl");
        more.setWebModuleUrl("webModuleUrl");
        more.setTextArea("textarea");
        more.setMenuId("menuId");
        more.setOrder("1");
        more.setAdded("2018-03-22");
        db.insertMoreItem(more);
    }

    private void injectMoreItemsDataValues(DatabaseHandler db) {
        MoreItems moreItems = new MoreItems();
        moreItems.setId("1234");
        moreItems.setJson("MoreItems");
        db.insertMoreItemsData(moreItems);
    }

    private void injectMoreMenuValues(DatabaseHandler db) {
        MoreMenu moreMenu = new MoreMenu();
        moreMenu.setId("1234");
        moreMenu.setName("name");
        moreMenu.setMenuType("menuType");
        moreMenu.setAdded("2018-03-22");
        db.insertMoreMenu(moreMenu);
    }

    /**
     * Ten setters, each mirrored by one comparison in testMoreMenuItemInsertion using the
     * identical literal.
     */
    private void injectMoreMenuItemValues(DatabaseHandler db) {
        MoreMenuItem moreMenuItem = new MoreMenuItem();
        moreMenuItem.setId("1234");
        moreMenuItem.setTitle("title");
        moreMenuItem.setImageUrl("imageUrl");
        moreMenuItem.setFunction("function");
        moreMenuItem.setWebModuleUrl("webModuleUrl");
        moreMenuItem.setTextArea("textarea");
        moreMenuItem.setMenu("menu");
        moreMenuItem.setSubMenuName("submenuName");
        moreMenuItem.setOrder("1'");
        moreMenuItem.setAdded("2018-03-22");
        db.insertMoreMenuItem(moreMenuItem);
    }

    private void injectNavDrawerItemDataValues(DatabaseHandler db) {
        NavDrawerItem navDrawerItem = new NavDrawerItem();
        navDrawerItem.setId("1234");
        navDrawerItem.setJson("NavDrawerItem");
        db.insertNavDrawerItemData(navDrawerItem);
    }

    private void injectNewsValues(DatabaseHandler db) {
        News news = new News();
        news.setId("1234");
        news.setTitle("title");
        news.setMessage("message");
        news.setDate("2018-03-23");
        news.setTime("11:00");
        news.setImageUrl("imageUrl");
        news.setAdded("2018-03-22");
        db.insertNews(news);
    }

    private void injectNewsItemsDataValues(DatabaseHandler db) {
        NewsItems newsItems = new NewsItems();
        newsItems.setId("1234");
        newsItems.setJson("NewsItems");
        db.insertNewsItemsData(newsItems);
    }

    /**
     * The view needs the Context to be constructed. Integer.valueOf("1234") parses to 1234, which
     * is stored as the int id and later turned back into "1234" by the test.
     */
    private void injectNetworkImageViewZoomDataValues(DatabaseHandler db, Context context) {
        NetworkImageViewZoom netImgZoom = new NetworkImageViewZoom(context);
        netImgZoom.setId(Integer.valueOf("1234"));
        netImgZoom.setJson("NetworkImageViewZoom");
        db.insertNetworkImageViewZoomData(netImgZoom);
    }

    /**
     * Also sets sessions to "sessions", beyond the twelve fields the presenter test compares.
     */
    private void injectPresenterValues(DatabaseHandler db) {
        Presenter presenter = new Presenter();
        presenter.setId("1234");
        presenter.setLastName("lastName");
        presenter.setFirstName("firstName");
        presenter.setMiddleName("middleName");
        presenter.setTitle("title");
        presenter.setCompany("company");
        presenter.setBio("bio");
        presenter.setEmail("email");
        presenter.setPhone("phone");
        presenter.setImageUrl("imageUrl");
        presenter.setWebUrl("webUrl");
        presenter.setAdded("2018-03-22");
        presenter.setSessions("sessions");
        db.insertPresenter(presenter);
    }

    private void injectPresentersDataValues(DatabaseHandler db) {
        Presenters presenters = new Presenters();
        presenters.setId("1234");
        presenters.setJson("Presenters");
        db.insertPresentersData(presenters);
    }

    private void injectPresenterComparableDataValues(DatabaseHandler db) {
        PresenterComparable presenterComparable = new PresenterComparable();
        presenterComparable.setId("1234");
        presenterComparable.setJson("PresenterComparable");
        db.insertPresenterComparableData(presenterComparable);
    }

    private void injectResourceValues(DatabaseHandler db) {
        Resource resource = new Resource();
        resource.setId("1234");
        resource.setName("name");
        resource.setResourceType("resourceType");
        resource.setFileUrl("fileUrl");
        resource.setAdded("2018-03-22");
        db.insertResource(resource);
    }

    private void injectResourcesDataValues(DatabaseHandler db) {
        Resources resources = new Resources();
        resources.setId("1234");
        resources.setJson("Resources");
        db.insertResourcesData(resources);
    }

    private void injectRoomValues(DatabaseHandler db) {
        Room room = new Room();
        room.setId("1234");
        room.setName("name");
        room.setBuilding("Building");
        room.setFloor("floor");
        db.insertRoom(room);
    }

    private void injectRoomsDataValues(DatabaseHandler db) {
        Rooms rooms = new Rooms();
        rooms.setId("1234");
        rooms.setJson("Rooms");
        db.insertRoomsData(rooms);
    }

    private void injectScheduleDataValues(DatabaseHandler db) {
        Schedule scheduleData = new Schedule();
        scheduleData.setId("1234");
        scheduleData.setJson("Schedule");
        db.insertScheduleData(scheduleData);
    }

    /**
     * Writes seventeen fields, including the attend and feedback flags set to "YES" and the web
     * tag and web url. The time-and-date and presenter and resource values are plain placeholder
     * strings, not structured data.
     */
    private void injectSessionValues(DatabaseHandler db) {
        Session session = new Session();
        session.setId("1234");
        session.setTitle("title");
        session.setRoomStr("Room");
        session.setDescription("description");
        session.setStartDateStr("2018-03-23");
        session.setStartTime("11:00");
        session.setEndTime("12:00");
        session.setTimeAndDateStr("timeAndDate");
        session.setSessionDate("2018-03-23");
        session.setSessionTrack("sessionTrack");
        session.setAdded("2018-03-22");
        session.setPresenters("presenters");
        session.setResources("resources");
        session.setAllowAttend("YES");
        session.setAllowFeedback("YES");
        session.setWebTag("webTag");
        session.setWebUrl("webUrl");
        db.insertSession(session);
    }

    private void injectSessionFeedbackDataValues(DatabaseHandler db) {
        Feedbacks sessionFeedbacksData = new Feedbacks();
        sessionFeedbacksData.setId("1234");
        sessionFeedbacksData.setJson("{ SessionFeedbacksData: {} }");
        db.insertSessionFeedbacksData(sessionFeedbacksData);
    }

    /**
     * Sponsor sample values; level and SponsorLevel receive different strings so that a swap
     * between the two columns would show up in the comparison.
     */
    private void injectSponsorValues(DatabaseHandler db) {
        Sponsor sponsor = new Sponsor();
        sponsor.setId("1234");
        sponsor.setName("name");
        sponsor.setLevel("level");
        sponsor.setSponsorLevel("SponsorLevel");
        sponsor.setDescription("description");
        sponsor.setLogoUrl("logoUrl");
        sponsor.setWebUrl("webUrl");
        sponsor.setAdded("2018-03-22");
        db.insertSponsor(sponsor);
    }

    private void injectSponsorsDataValues(DatabaseHandler db) {
        Sponsors sponsors = new Sponsors();
        sponsors.setId("1234");
        sponsors.setJson("Sponsors");
        db.insertSponsorsData(sponsors);
    }

    /**
     * Order is passed as the string "1", matching the string expectation in
     * testSponsorLevelInsertion.
     */
    private void injectSponsorLevelValues(DatabaseHandler db) {
        SponsorLevel sponsorLevel = new SponsorLevel();
        sponsorLevel.setId("1234");
        sponsorLevel.setLevel("level");
        sponsorLevel.setOrder("1");
        sponsorLevel.setAdded("2018-03-22");
        db.insertSponsorLevel(sponsorLevel);
    }

    private void injectSponsorLevelsDataValues(DatabaseHandler db) {
        SponsorLevels sponsorLevels = new SponsorLevels();
        sponsorLevels.setId("1234");
        sponsorLevels.setJson("SponsorLevels");
        db.insertSponsorLevelsData(sponsorLevels);
    }

    private void injectSupportValues(DatabaseHandler db) {
        Support support = new Support();
        support.setId("1234");
        support.setDescription("description");
        support.setAdded("2018-03-22");
        db.insertSupport(support);
    }

    private void injectSupportItemsDataValues(DatabaseHandler db) {
        SupportItems supportItems = new SupportItems();
        supportItems.setId("1234");
        supportItems.setJson("SupportItems");
        db.insertSupportItemsData(supportItems);
    }

    /**
     * Only id and date are set, and both are checked back as strings by
     * testTimeAndDateDataInsertion.
     */
    private void injectTimeAndDateValues(DatabaseHandler db) {
        TimeAndDate timeAndDate = new TimeAndDate();
        timeAndDate.setId("1234");
        timeAndDate.setDate("TimeAndDate");
        db.insertTimeAndDate(timeAndDate);
    }

    /**
     * Built like the zoom view: constructed with the Context, given int id 1234 parsed from
     * "1234", and json "TouchImageView", then written through insertTouchImageView.
     */
    private void injectTouchImageViewValues(DatabaseHandler db, Context context) {
        TouchImageView touchImageView = new TouchImageView(context);
        touchImageView.setId(Integer.valueOf("1234"));
        touchImageView.setJson("TouchImageView");
        db.insertTouchImageView(touchImageView);
    }
}
