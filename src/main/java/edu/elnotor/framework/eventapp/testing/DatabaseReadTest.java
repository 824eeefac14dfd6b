/*
 * Wraps DatabaseHandler read calls so a test can fetch each stored table, either as a list of JSON
 * model objects or as the aggregate model built by the handler's Data methods. Every public method
 * checks the context held since construction with Objects.requireNonNull and passes it to a
 * private overload of the same name. That overload opens a new DatabaseHandler for that single
 * read and returns its result directly. No state besides the context is shared, so the reads can
 * be called in any order.
 */
package edu.elnotor.framework.eventapp.testing;

import android.content.Context;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.Buildings;
import edu.elnotor.framework.eventapp.models.Configuration;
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

import java.util.ArrayList;
import java.util.Objects;

public class DatabaseReadTest {
    /**
     * Checked for null on each public read rather than in the constructor, so a null context only
     * fails, with NullPointerException, when a read is made.
     */
    private Context context;

    public DatabaseReadTest(Context context) {
        this.context = context;
        init();
    }

    /**
     * Empty; the constructor calls it after storing the context, so it runs once per instance.
     */
    private void init() {
    }

    /**
     * Returns the buildings as a list of JSON model objects from readBuildings.
     */
    public ArrayList<Building> readBuildingTest() {
        return readBuildingTest(Objects.requireNonNull(context));
    }
    private ArrayList<Building> readBuildingTest(Context context) {
        return new DatabaseHandler(context).readBuildings();
    }

    /**
     * Aggregate counterpart of readBuildingTest, returning the Buildings model that
     * readBuildingsData builds instead of a list.
     */
    public Buildings readBuildingsTest() {
        return readBuildingsTest(Objects.requireNonNull(context));
    }
    private Buildings readBuildingsTest(Context context) {
        return new DatabaseHandler(context).readBuildingsData();
    }

    /**
     * Returns the stored configuration rows as Config objects via readConfigs.
     */
    public ArrayList<Config> readConfigTest() {
        return readConfigTest(Objects.requireNonNull(context));
    }
    private ArrayList<Config> readConfigTest(Context context) {
        return new DatabaseHandler(context).readConfigs();
    }

    /**
     * Returns the single Configuration model from readConfigurationData rather than a list.
     */
    public Configuration readConfigurationTest() {
        return readConfigurationTest(Objects.requireNonNull(context));
    }
    private Configuration readConfigurationTest(Context context) {
        return new DatabaseHandler(context).readConfigurationData();
    }

    /**
     * Returns the events as a list of Event objects read by readEvents.
     */
    public ArrayList<Event> readEventTest() {
        return readEventTest(Objects.requireNonNull(context));
    }
    private ArrayList<Event> readEventTest(Context context) {
        return new DatabaseHandler(context).readEvents();
    }

    /**
     * Returns the Events aggregate built by readEventsData.
     */
    public Events readEventsTest() {
        return readEventsTest(Objects.requireNonNull(context));
    }
    private Events readEventsTest(Context context) {
        return new DatabaseHandler(context).readEventsData();
    }

    /**
     * Returns the exhibitors as a list of Exhibitor objects from readExhibitors.
     */
    public ArrayList<Exhibitor> readExhibitorTest() {
        return readExhibitorTest(Objects.requireNonNull(context));
    }
    private ArrayList<Exhibitor> readExhibitorTest(Context context) {
        return new DatabaseHandler(context).readExhibitors();
    }

    /**
     * Returns the Exhibitors aggregate from readExhibitorsData.
     */
    public Exhibitors readExhibitorsTest() {
        return readExhibitorsTest(Objects.requireNonNull(context));
    }
    private Exhibitors readExhibitorsTest(Context context) {
        return new DatabaseHandler(context).readExhibitorsData();
    }

    /**
     * Returns the feedback rows as Feedback objects from readFeedbacks.
     */
    public ArrayList<Feedback> readFeedbackTest() {
        return readFeedbackTest(Objects.requireNonNull(context));
    }
    private ArrayList<Feedback> readFeedbackTest(Context context) {
        return new DatabaseHandler(context).readFeedbacks();
    }

    /**
     * Returns the Feedbacks aggregate from readFeedbacksData; readSessionFeedbacksTest yields the
     * same type from a different handler method.
     */
    public Feedbacks readFeedbacksTest() {
        return readFeedbacksTest(Objects.requireNonNull(context));
    }
    private Feedbacks readFeedbacksTest(Context context) {
        return new DatabaseHandler(context).readFeedbacksData();
    }

    /**
     * Returns the maps as Map model objects, the project's own JSON Map type imported here rather
     * than java.util.Map.
     */
    public ArrayList<Map> readMapTest() {
        return readMapTest(Objects.requireNonNull(context));
    }
    private ArrayList<Map> readMapTest(Context context) {
        return new DatabaseHandler(context).readMaps();
    }

    /**
     * Returns the Maps aggregate from readMapsData.
     */
    public Maps readMapsTest() {
        return readMapsTest(Objects.requireNonNull(context));
    }
    private Maps readMapsTest(Context context) {
        return new DatabaseHandler(context).readMapsData();
    }

    /**
     * Returns a MenuItem, produced by the handler's readMoreMenuItemsData, so the method name and
     * the handler call differ.
     */
    public MenuItem readMenuItemTest() {
        return readMenuItemTest(Objects.requireNonNull(context));
    }
    private MenuItem readMenuItemTest(Context context) {
        return new DatabaseHandler(context).readMoreMenuItemsData();
    }

    /**
     * Returns the More entries as a list from readMores.
     */
    public ArrayList<More> readMoreTest() {
        return readMoreTest(Objects.requireNonNull(context));
    }
    private ArrayList<More> readMoreTest(Context context) {
        return new DatabaseHandler(context).readMores();
    }

    /**
     * Returns the MoreItems aggregate from readMoreItemsData.
     */
    public MoreItems readMoreItemsTest() {
        return readMoreItemsTest(Objects.requireNonNull(context));
    }
    private MoreItems readMoreItemsTest(Context context) {
        return new DatabaseHandler(context).readMoreItemsData();
    }

    /**
     * Returns the MoreMenu entries as a list via readMoreMenus.
     */
    public ArrayList<MoreMenu> readMoreMenuTest() {
        return readMoreMenuTest(Objects.requireNonNull(context));
    }
    private ArrayList<MoreMenu> readMoreMenuTest(Context context) {
        return new DatabaseHandler(context).readMoreMenus();
    }

    /**
     * Returns the individual MoreMenuItem rows as a list, unlike readMenuItemTest, which returns
     * one MenuItem.
     */
    public ArrayList<MoreMenuItem> readMoreMenuItemTest() {
        return readMoreMenuItemTest(Objects.requireNonNull(context));
    }
    private ArrayList<MoreMenuItem> readMoreMenuItemTest(Context context) {
        return new DatabaseHandler(context).readMoreMenuItems();
    }

    /**
     * Returns one NavDrawerItem from readNavDrawerItemData; there is no list form.
     */
    public NavDrawerItem readNavDrawerItemTest() {
        return readNavDrawerItemTest(Objects.requireNonNull(context));
    }
    private NavDrawerItem readNavDrawerItemTest(Context context) {
        return new DatabaseHandler(context).readNavDrawerItemData();
    }

    /**
     * Returns one NetworkImageViewZoom; unlike most reads, its private overload also hands the
     * context to the handler method itself.
     */
    public NetworkImageViewZoom readNetImgViewZoomTest() {
        return readNetImgViewZoomTest(Objects.requireNonNull(context));
    }
    /**
     * The same context serves as both the handler's constructor argument and the read's argument.
     */
    private NetworkImageViewZoom readNetImgViewZoomTest(Context con) {
        return new DatabaseHandler(con).readNetImgViewZoomData(con);
    }

    /**
     * Returns the news entries as News objects from readNews.
     */
    public ArrayList<News> readNewsTest() {
        return readNewsTest(Objects.requireNonNull(context));
    }
    private ArrayList<News> readNewsTest(Context context) {
        return new DatabaseHandler(context).readNews();
    }

    /**
     * Returns the NewsItems aggregate from readNewsItemsData.
     */
    public NewsItems readNewsItemsTest() {
        return readNewsItemsTest(Objects.requireNonNull(context));
    }
    private NewsItems readNewsItemsTest(Context context) {
        return new DatabaseHandler(context).readNewsItemsData();
    }

    /**
     * Returns the presenters as a list of Presenter objects from readPresenters.
     */
    public ArrayList<Presenter> readPresenterTest() {
        return readPresenterTest(Objects.requireNonNull(context));
    }
    private ArrayList<Presenter> readPresenterTest(Context context) {
        return new DatabaseHandler(context).readPresenters();
    }


    /**
     * Returns the Presenters aggregate from readPresentersData.
     */
    public Presenters readPresentersTest() {
        return readPresentersTest(Objects.requireNonNull(context));
    }
    private Presenters readPresentersTest(Context context) {
        return new DatabaseHandler(context).readPresentersData();
    }

    /**
     * Returns the PresenterComparable model built by readPresenterComparableData, a single object
     * rather than a list.
     */
    public PresenterComparable readPresenterComparableTest() {
        return readPresenterComparableTest(Objects.requireNonNull(context));
    }
    private PresenterComparable readPresenterComparableTest(Context context) {
        return new DatabaseHandler(context).readPresenterComparableData();
    }


    /**
     * Returns the resources as Resource objects from readResources.
     */
    public ArrayList<Resource> readResourceTest() {
        return readResourceTest(Objects.requireNonNull(context));
    }
    private ArrayList<Resource> readResourceTest(Context context) {
        return new DatabaseHandler(context).readResources();
    }

    /**
     * Returns the Resources aggregate from readResourcesData.
     */
    public Resources readResourcesTest() {
        return readResourcesTest(Objects.requireNonNull(context));
    }
    private Resources readResourcesTest(Context context) {
        return new DatabaseHandler(context).readResourcesData();
    }

    /**
     * Returns the rooms as a list of Room objects from readRooms.
     */
    public ArrayList<Room> readRoomTest() {
        return readRoomTest(Objects.requireNonNull(context));
    }
    private ArrayList<Room> readRoomTest(Context context) {
        return new DatabaseHandler(context).readRooms();
    }

    /**
     * Returns the Rooms aggregate from readRoomsData.
     */
    public Rooms readRoomsTest() {
        return readRoomsTest(Objects.requireNonNull(context));
    }
    private Rooms readRoomsTest(Context context) {
        return new DatabaseHandler(context).readRoomsData();
    }

    /**
     * Returns the Schedule model from readScheduleData; there is no list form for schedule.
     */
    public Schedule readScheduleTest() {
        return readScheduleTest(Objects.requireNonNull(context));
    }
    private Schedule readScheduleTest(Context context) {
        return new DatabaseHandler(context).readScheduleData();
    }

    /**
     * Returns the sessions as a list of Session objects; readSessionFeedbacksTest covers the
     * feedback data linked to sessions.
     */
    public ArrayList<Session> readSessionTest() {
        return readSessionTest(Objects.requireNonNull(context));
    }
    private ArrayList<Session> readSessionTest(Context context) {
        return new DatabaseHandler(context).readSessions();
    }

    /**
     * Returns a Feedbacks object built by readSessionFeedbacksData, the same type as
     * readFeedbacksTest but from a separate handler read.
     */
    public Feedbacks readSessionFeedbacksTest() {
        return readSessionFeedbacksTest(Objects.requireNonNull(context));
    }
    private Feedbacks readSessionFeedbacksTest(Context context) {
        return new DatabaseHandler(context).readSessionFeedbacksData();
    }

    /**
     * Returns the sponsors as a list of Sponsor objects from readSponsors.
     */
    public ArrayList<Sponsor> readSponsorTest() {
        return readSponsorTest(Objects.requireNonNull(context));
    }
    private ArrayList<Sponsor> readSponsorTest(Context context) {
        return new DatabaseHandler(context).readSponsors();
    }

    /**
     * Returns the Sponsors aggregate from readSponsorsData.
     */
    public Sponsors readSponsorsTest() {
        return readSponsorsTest(Objects.requireNonNull(context));
    }
    private Sponsors readSponsorsTest(Context context) {
        return new DatabaseHandler(context).readSponsorsData();
    }

    /**
     * Delegates to the private overload declared further down, after the sponsor-levels pair;
     * overload resolution does not depend on declaration order.
     */
    public ArrayList<SponsorLevel> readSponsorLevelTest() {
        return readSponsorLevelTest(Objects.requireNonNull(context));
    }

    /**
     * Returns the SponsorLevels aggregate from readSponsorLevelsData.
     */
    public SponsorLevels readSponsorLevelsTest() {
        return readSponsorLevelsTest(Objects.requireNonNull(context));
    }
    private SponsorLevels readSponsorLevelsTest(Context context) {
        return new DatabaseHandler(context).readSponsorLevelsData();
    }

    /**
     * Opens a new handler and returns the raw sponsor level list from readSponsorLevels.
     */
    private ArrayList<SponsorLevel> readSponsorLevelTest(Context context) {
        return new DatabaseHandler(context).readSponsorLevels();
    }

    /**
     * Returns the support entries as a list of Support objects from readSupport.
     */
    public ArrayList<Support> readSupportTest() {
        return readSupportTest(Objects.requireNonNull(context));
    }
    private ArrayList<Support> readSupportTest(Context context) {
        return new DatabaseHandler(context).readSupport();
    }

    /**
     * Returns the SupportItems aggregate from readSupportItemsData.
     */
    public SupportItems readSupportItemsTest() {
        return readSupportItemsTest(Objects.requireNonNull(context));
    }
    private SupportItems readSupportItemsTest(Context context) {
        return new DatabaseHandler(context).readSupportItemsData();
    }

    /**
     * Returns the TimeAndDate list from readTimeAndDates; there is no aggregate form.
     */
    public ArrayList<TimeAndDate> readTimeAndDateTest() {
        return readTimeAndDateTest(Objects.requireNonNull(context));
    }
    private ArrayList<TimeAndDate> readTimeAndDateTest(Context context) {
        return new DatabaseHandler(context).readTimeAndDates();
    }

    /**
     * Returns a list of TouchImageView objects; like the zoom view read, it passes the context to
     * the handler method as well.
     */
    public ArrayList<TouchImageView> readTouchImageViewTest() {
        return readTouchImageViewTest(Objects.requireNonNull(context));
    }
    private ArrayList<TouchImageView> readTouchImageViewTest(Context context) {
        return new DatabaseHandler(context).readTouchImageView(context);
    }
}
