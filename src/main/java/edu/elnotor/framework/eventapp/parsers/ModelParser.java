/*
 * Converts JSON text from the app's feeds into model objects. Each public parse method takes the
 * raw string and returns an empty result for null input or for text that fails validation;
 * otherwise it walks the parsed tree with one JsonParser cursor. Most list feeds hand the cursor
 * to a private helper. The helper resets the cursor, steps to element i of a named top-level list,
 * builds one object and repeats until the parser throws, so the first missing element or missing
 * required key ends the list. Optional keys are read in their own try blocks with a fallback
 * value. Config, event, support and session feedback read a single dictionary or element instead
 * of looping.
 */
package edu.elnotor.framework.eventapp.parsers;

import android.util.Log;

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

import jsonparser.JsonParser;
import jsonparser.JsonParserImpl;

public class ModelParser
{
    /**
     * Copied from Settings.debug once, when this class is initialised. Later changes to
     * Settings.debug are not seen here. It gates only the Log.d calls in parseMaps and in the
     * sponsor helper.
     */
    private static final boolean DEBUG = Settings.debug;

    /**
     * Returns the elements of the top-level "building" list. Null input and text that fails
     * validation both give an empty list, never null, so callers can iterate the result without a
     * check.
     */
    public ArrayList<Building> parseBuildings(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Building>();

        ArrayList<Building> buildings = new ArrayList<Building>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        // A null result from validate is the only case that goes on to parse. Any other value
        // skips parsing, and the empty list created above is returned unchanged. The same check
        // guards every parse method in this class.
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            buildings = this.iterateThruBuildingsList(jsonParser);

        return buildings;
    }

    /**
     * Builds a Config from the "config" dictionary. The thirteen keys passed to the constructor
     * are all required: if any one is absent, the constructor call is never reached, config stays
     * null and a default Config is returned. The eight keys read afterwards are optional.
     */
    public Config parseConfig(String jsonStr)
    {
        if (jsonStr == null)
            return new Config();

        Config config = null;
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
        {
            try
            {
                jsonParser.gotoDict("config");
                config = new Config(jsonParser.getString("Version"),
                        jsonParser.getString("Building_URL"),
                        jsonParser.getString("Event_URL"),
                        jsonParser.getString("Map_URL"),
                        jsonParser.getString("Presenter_URL"),
                        jsonParser.getString("Room_URL"),
                        jsonParser.getString("Session_URL"),
                        jsonParser.getString("Sponsor_URL"),
                        jsonParser.getString("News_URL"),
                        jsonParser.getString("SponsorLevel_URL"),
                        jsonParser.getString("Support_URL"),
                        jsonParser.getString("Exhibitor_URL"),
                        jsonParser.getString("More_URL"));
            }
            catch (Exception e)
            {
                // The trace is printed and control falls through with config still null, so the
                // optional block below is skipped and the default Config is used.
                e.printStackTrace();
            }

            if (config != null)
            {
                // Each optional URL is read on its own, so one missing key blanks only that URL to
                // "" instead of discarding the whole config. The cursor is still inside "config"
                // from the gotoDict call above.
                try { config.setMenuUrl(jsonParser.getString("Menu_URL")); } catch (Exception e) { config.setMenuUrl(""); }
                try { config.setResourceUrl(jsonParser.getString("Resource_URL")); } catch (Exception e) { config.setResourceUrl(""); }
                try { config.setSessionFeedbackUrl(jsonParser.getString("SessionFeedback_URL")); } catch (Exception e) { config.setSessionFeedbackUrl(""); }
                try { config.setSessionResponseUrl(jsonParser.getString("SessionResponse_URL")); } catch (Exception e) { config.setSessionResponseUrl(""); }
                try { config.setLoginUrl(jsonParser.getString("Login_URL")); } catch (Exception e) { config.setLoginUrl(""); }
                try { config.setSessionAttendUrl(jsonParser.getString("SessionAttend_URL")); } catch (Exception e) { config.setSessionAttendUrl(""); }
                try { config.setSessionUnAttendUrl(jsonParser.getString("SessionUnattend_URL")); } catch (Exception e) { config.setSessionUnAttendUrl(""); }
                try { config.setSessionGetAttendUrl(jsonParser.getString("SessionGetAttended_URL")); } catch (Exception e) { config.setSessionGetAttendUrl(""); }
            }
        }

        // Reached for invalid JSON, for a missing "config" dictionary and for a missing required
        // key, so callers always receive a non-null Config.
        if (config == null)
            config = new Config();

        return config;
    }

    /**
     * Returns a list holding zero or one Event, built from the "event" dictionary. The sponsors
     * title is first passed as the literal "Sponsors" and replaced below when the feed supplies
     * Sponsors_Title.
     */
    public ArrayList<Event> parseEvents(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Event>();

        ArrayList<Event> events = new ArrayList<Event>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
        {
            try
            {
                jsonParser.gotoDict("event");
                Event event = new Event(jsonParser.getString("ID"),
                        jsonParser.getString("Title"),
                        jsonParser.getString("SubTitle"),
                        jsonParser.getString("Start_Date"),
                        jsonParser.getString("End_Date"),
                        jsonParser.getString("Welcome_Image"),
                        jsonParser.getString("Location"),
                        jsonParser.getString("Description"),
                        jsonParser.getString("Details"),
                        "Sponsors",
                        jsonParser.getString("Added"));

                // A missing Sponsors_Title keeps the heading at "Sponsors".
                try { event.setSponsorsTitle(jsonParser.getString("Sponsors_Title")); } catch (Exception e) { event.setSponsorsTitle("Sponsors"); }
                // Registration_URL has no try of its own. When the registration heading is enabled
                // and the key is absent, the exception reaches the outer catch before the add, and
                // the method returns an empty list.
                if (Settings.doesIncludeEventRegistrationHeading())
                    event.setRegistrationUrl(jsonParser.getString("Registration_URL"));
                // Login, Login_URL and Intro_URL are read only when the matching Settings flag is
                // on. A missing key skips the setter, leaving whatever the Event constructor set.
                if (Settings.hasLogin())
                    try { event.setLogin(jsonParser.getString("Login")); } catch (Exception e) { }
                if (Settings.hasExternalLoginUrl())
                    try { event.setLoginUrl(jsonParser.getString("Login_URL")); } catch (Exception e) { }
                if (Settings.hasIntro())
                    try { event.setIntroUrl(jsonParser.getString("Intro_URL")); } catch (Exception e) { }

                // Reached only after every required read, and every enabled read that lacks its
                // own try, has succeeded.
                events.add(event);
            }
            catch (Exception e) { }
        }

        return events;
    }

    /**
     * Returns exhibitors from the "exhibitor" list; empty for null or invalid input.
     */
    public ArrayList<Exhibitor> parseExhibitors(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Exhibitor>();

        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            exhibitors = this.iterateThruExhibitorsList(jsonParser);

        return exhibitors;
    }

    /**
     * Returns question definitions from the "sessionfeedback" list; the answer and rating fields
     * are not read here.
     */
    public ArrayList<Feedback> parseFeedbacks(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Feedback>();

        ArrayList<Feedback> feedbacks = new ArrayList<Feedback>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            feedbacks = this.iterateThruFeedbacksList(jsonParser);

        return feedbacks;
    }

    /**
     * Returns maps from the "map" list, with or without coordinates depending on the element.
     */
    public ArrayList<Map> parseMaps(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Map>();

        ArrayList<Map> maps = new ArrayList<Map>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
        {
            // The raw text is logged only after validation succeeds, and only when DEBUG is on.
            if (DEBUG) Log.d("parseMaps", "JSON: " + jsonStr);

            maps = this.iterateThruMapsList(jsonParser);
        }

        return maps;
    }

    /**
     * The "more" helper derives each item's type when the feed gives none.
     */
    public ArrayList<More> parseMoreItems(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<More>();

        ArrayList<More> mores = new ArrayList<More>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            mores = this.iterateThruMoreList(jsonParser);

        return mores;
    }

    /**
     * Returns menus from the "menu" list; each menu carries its own nested MenuItems list.
     */
    public ArrayList<MoreMenu> parseMoreMenuItems(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<MoreMenu>();

        ArrayList<MoreMenu> moreMenus = new ArrayList<MoreMenu>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            moreMenus = this.iterateThruMoreMenusList(jsonParser);

        return moreMenus;
    }

    /**
     * Returns news items from the "news" list; all eight keys are required for an item to be kept.
     */
    public ArrayList<News> parseNews(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<News>();

        ArrayList<News> news = new ArrayList<News>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            news = this.iterateThruNewsList(jsonParser);

        return news;
    }

    /**
     * Returns presenters from the "presenter" list, each with the string IDs from its Sessions
     * list.
     */
    public ArrayList<Presenter> parsePresenters(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Presenter>();

        ArrayList<Presenter> presenters = new ArrayList<Presenter>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            presenters = this.iterateThruPresentersList(jsonParser);

        return presenters;
    }

    /**
     * Reads the "resource" list inline rather than through a helper.
     */
    public ArrayList<Resource> parseResources(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Resource>();

        ArrayList<Resource> resources = new ArrayList<Resource>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
        {
            try
            {
                // Every element of "resource" is read until the list ends. An empty list or a
                // missing key gives an empty result.
                for (int i = 0; ; i++) {
                    // The cursor goes back to the root before each element, because the navigation
                    // below leaves it inside element i. Every loop in this class starts its
                    // iteration the same way.
                    jsonParser.reset();
                    jsonParser.gotoList("resource").gotoDict(i);
                    resources.add(new Resource(jsonParser.getString("ID"),
                            jsonParser.getString("Name"),
                            jsonParser.getString("Resource_Type"),
                            jsonParser.getString("File_URL"),
                            jsonParser.getString("Added")));
                }
            }
            catch (Exception e) { }
        }

        return resources;
    }

    /**
     * Returns rooms from the "room" list.
     */
    public ArrayList<Room> parseRooms(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Room>();

        ArrayList<Room> rooms = new ArrayList<Room>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            rooms = this.iterateThruRoomsList(jsonParser);

        return rooms;
    }

    /**
     * Returns sessions from the "session" list, each with its presenter and resource ID lists.
     */
    public ArrayList<Session> parseSessions(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Session>();

        ArrayList<Session> sessions = new ArrayList<Session>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            sessions = this.iterateThruSessionsList(jsonParser);

        return sessions;
    }

    /**
     * Reads only element 0 of the "feedback" list, so the result holds zero or one Feedback.
     * Rating is read with getInt. If the list is empty, or Rating or any other key is missing or
     * rejected, the list stays empty. This differs from parseFeedbacks, which loops over
     * "sessionfeedback" with five fields.
     */
    public ArrayList<Feedback> parseSessionFeedback(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Feedback>();

        ArrayList<Feedback> feedbacks = new ArrayList<Feedback>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
        {
            try
            {
                jsonParser.gotoList("feedback").gotoDict(0);
                feedbacks.add(new Feedback(jsonParser.getString("ID"),
                        jsonParser.getString("Question"),
                        jsonParser.getString("Question_Type"),
                        jsonParser.getString("Mandatory"),
                        jsonParser.getString("Order"),
                        jsonParser.getString("Answer"),
                        jsonParser.getInt("Rating"),
                        jsonParser.getString("Added")));
            }
            catch (Exception e) { }
        }

        return feedbacks;
    }

    /**
     * Returns sponsors from the "sponsor" list; Order is optional.
     */
    public ArrayList<Sponsor> parseSponsors(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Sponsor>();

        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            sponsors = this.iterateThruSponsorsList(jsonParser);

        return sponsors;
    }

    /**
     * Returns levels from the "sponsorLevel" list; note the camel-case key.
     */
    public ArrayList<SponsorLevel> parseSponsorLevel(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<SponsorLevel>();

        ArrayList<SponsorLevel> sponsorLevels = new ArrayList<SponsorLevel>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
            sponsorLevels = this.iterateThruSponsorLevelsList(jsonParser);

        return sponsorLevels;
    }

    /**
     * Reads the single "support" dictionary into a list of zero or one Support.
     */
    public ArrayList<Support> parseSupport(String jsonStr)
    {
        if (jsonStr == null)
            return new ArrayList<Support>();

        ArrayList<Support> support = new ArrayList<Support>();
        JsonParser jsonParser = new JsonParserImpl(jsonStr);
        String error = jsonParser.validate(jsonStr);

        if (error == null)
        {
            try
            {
                jsonParser.gotoDict("support");
                support.add(new Support(jsonParser.getString("ID"),
                        jsonParser.getString("Description"),
                        jsonParser.getString("Added")));
            }
            catch (Exception e) { }
        }

        return support;
    }

    // region HELPER METHODS....

    private ArrayList<Building> iterateThruBuildingsList(JsonParser jsonParser)
    {
        // Collects elements 0, 1, 2 and so on of "building" until navigation or a required read
        // throws; the outer catch is the normal exit. Elements read before the failure are kept.
        // For example, if element 2 lacks Name, the result holds elements 0 and 1 only, even when
        // elements 3 and later are complete.
        ArrayList<Building> buildings = new ArrayList<Building>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("building").gotoDict(i);
                boolean hasLatLong = false;

                // A probe: hasLatLong becomes true only if both Latitude and Longitude read as
                // doubles. The values read here are discarded; they only decide which constructor
                // is used.
                try
                {
                    jsonParser.getDouble("Latitude");
                    jsonParser.getDouble("Longitude");
                    hasLatLong = true;
                }
                catch (Exception e) { }

                // The coordinate branch converts Latitude and Longitude with Double.valueOf and
                // Order with Integer.valueOf. Order text such as "2.5" makes Integer.valueOf throw
                // NumberFormatException, which ends the whole list at this element. Without
                // coordinates, Order is never read.
                Building building = hasLatLong ? new Building(jsonParser.getString("ID"),
                                                           jsonParser.getString("Name"),
                                                           jsonParser.getString("Floors"),
                                                           jsonParser.getString("Description"),
                                                           Double.valueOf(jsonParser.getString("Latitude")).doubleValue(),
                                                           Double.valueOf(jsonParser.getString("Longitude")).doubleValue(),
                                                           Integer.valueOf(jsonParser.getString("Order")).intValue(),
                                                           jsonParser.getString("Added"))
                                            : new Building(jsonParser.getString("ID"),
                                                           jsonParser.getString("Name"),
                                                           jsonParser.getString("Floors"),
                                                           jsonParser.getString("Description"),
                                                           jsonParser.getString("Added"));
                buildings.add(building);
                // i advances only after a successful add, so it always names the next JSON element
                // to read.
                i++;
            }
        }
        catch (Exception e) { }

        return buildings;
    }

    private ArrayList<Feedback> iterateThruFeedbacksList(JsonParser jsonParser)
    {
        // Builds each Feedback with the five-argument constructor from "sessionfeedback". There is
        // no Added, Answer or Rating here, unlike parseSessionFeedback.
        ArrayList<Feedback> feedbacks = new ArrayList<Feedback>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("sessionfeedback").gotoDict(i);
                Feedback feedback = new Feedback(jsonParser.getString("ID"),
                        jsonParser.getString("Question"),
                        jsonParser.getString("Question_Type"),
                        jsonParser.getString("Mandatory"),
                        jsonParser.getString("Order"));

                feedbacks.add(feedback);
                i++;
            }
        }
        catch (Exception e) { }

        return feedbacks;
    }

    private ArrayList<Exhibitor> iterateThruExhibitorsList(JsonParser jsonParser)
    {
        // All eight exhibitor keys are required. A missing Phone on element 4, for example, ends
        // the list with elements 0 to 3.
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("exhibitor").gotoDict(i);
                Exhibitor exhibitor = new Exhibitor(jsonParser.getString("ID"),
                        jsonParser.getString("Company"),
                        jsonParser.getString("Room"),
                        jsonParser.getString("Description"),
                        jsonParser.getString("Contact"),
                        jsonParser.getString("Email"),
                        jsonParser.getString("Phone"),
                        jsonParser.getString("Added"));

                exhibitors.add(exhibitor);
                i++;
            }
        }
        catch (Exception e) { }

        return exhibitors;
    }

    private ArrayList<Map> iterateThruMapsList(JsonParser jsonParser)
    {
        ArrayList<Map> maps = new ArrayList<Map>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("map").gotoDict(i);
                boolean hasLatLong = false;

                try
                {
                    jsonParser.getDouble("Latitude");
                    jsonParser.getDouble("Longitude");
                    hasLatLong = true;
                }
                catch (Exception e) { }

                // Uses the same probe as buildings, but here the coordinate branch reads Latitude
                // and Longitude with getDouble and Order with getInt directly. An Order that
                // getInt rejects therefore ends the list at this map.
                Map map = hasLatLong ? new Map(jsonParser.getString("ID"),
                                            jsonParser.getString("Title"),
                                            jsonParser.getString("SubTitle"),
                                            jsonParser.getString("Map_Image_URL"),
                                            jsonParser.getDouble("Latitude").doubleValue(),
                                            jsonParser.getDouble("Longitude").doubleValue(),
                                            jsonParser.getInt("Order"),
                                            jsonParser.getString("Added"))
                                             : new Map(jsonParser.getString("ID"),
                                            jsonParser.getString("Title"),
                                            jsonParser.getString("SubTitle"),
                                            jsonParser.getString("Map_Image_URL"),
                                            jsonParser.getString("Added"));
                maps.add(map);
                i++;
            }
        }
        catch (Exception e) { }

        return maps;
    }

    private ArrayList<More> iterateThruMoreList(JsonParser jsonParser)
    {
        ArrayList<More> mores = new ArrayList<More>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("more").gotoDict(i);
                // WebModule_URL and TextArea are required, and webUrl is read before the type so
                // that the fallback below can inspect it.
                String webUrl = jsonParser.getString("WebModule_URL");
                String textArea = jsonParser.getString("TextArea");
                String moreType = null;

                // Without an explicit type, a non-empty web URL means a web item
                try { moreType = jsonParser.getString("MoreType"); } catch (Exception e) { moreType = (webUrl.length() != 0) ? "Web" : "Text"; }

                String menuId = "";

                // MenuID is optional and stays "" when absent.
                try { menuId = jsonParser.getString("MenuID"); } catch (Exception e) { }

                // Title, Image_URL, Order and Added are required for a More item to be kept.
                More more = new More(jsonParser.getString("ID"),
                        jsonParser.getString("Title"),
                        moreType,
                        jsonParser.getString("Image_URL"),
                        webUrl,
                        textArea,
                        menuId,
                        jsonParser.getString("Order"),
                        jsonParser.getString("Added"));

                mores.add(more);
                i++;
            }
        }
        catch (Exception e) { }

        return mores;
    }

    private ArrayList<MoreMenu> iterateThruMoreMenusList(JsonParser jsonParser)
    {
        ArrayList<MoreMenu> moreMenus = new ArrayList<MoreMenu>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("menu").gotoDict(i);
                // The menu's name is stored before the nested read, and passed on so that every
                // item records which menu it belongs to.
                MoreMenu moreMenu = new MoreMenu(jsonParser.getString("ID"),
                        jsonParser.getString("Name"),
                        jsonParser.getString("MenuType"),
                        jsonParser.getString("Added"));

                // The nested helper resets and moves the shared cursor itself, so the position set
                // by gotoDict(i) above is lost. The next iteration begins with reset for that
                // reason. The helper catches its own exceptions, so a menu without MenuItems gets
                // an empty list and the outer loop continues.
                moreMenu.setMenuItems(this.iterateThruMoreMenuItemList(jsonParser, i, moreMenu.getName()));
                moreMenus.add(moreMenu);
                i++;
            }
        }
        catch (Exception e) { }

        return moreMenus;
    }

    private ArrayList<MoreMenuItem> iterateThruMoreMenuItemList(JsonParser jsonParser, int i, String menuName)
    {
        // Rebuilds the whole path menu[i].MenuItems[j] from the root for each item, because the
        // cursor is shared. The nine constructor keys are required and end the item list at the
        // first gap; Added is optional and defaults to "".
        ArrayList<MoreMenuItem> moreMenuItems = new ArrayList<MoreMenuItem>();

        try
        {
            int j = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("menu").gotoDict(i).gotoList("MenuItems").gotoDict(j);
                MoreMenuItem moreMenuItem = new MoreMenuItem(jsonParser.getString("ID"),
                        jsonParser.getString("Title"),
                        jsonParser.getString("Image_URL"),
                        jsonParser.getString("Function"),
                        jsonParser.getString("WebModule_URL"),
                        jsonParser.getString("TextArea"),
                        menuName,
                        jsonParser.getString("SubMenuName"),
                        jsonParser.getString("Order"));

                try { moreMenuItem.setAdded(jsonParser.getString("Added")); } catch (Exception e) { moreMenuItem.setAdded(""); }
                moreMenuItems.add(moreMenuItem);
                j++;
            }
        }
        catch (Exception e) { }

        return moreMenuItems;
    }

    private ArrayList<News> iterateThruNewsList(JsonParser jsonParser)
    {
        ArrayList<News> news = new ArrayList<News>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("news").gotoDict(i);
                News news_item = new News(jsonParser.getString("ID"),
                                             jsonParser.getString("Title"),
                                             jsonParser.getString("Image_URL"),
                                             jsonParser.getString("Message"),
                                             jsonParser.getString("News_Date"),
                                             jsonParser.getString("News_Time"),
                                             jsonParser.getString("Notification"),
                                             jsonParser.getString("Added"));
                news.add(news_item);
                i++;
            }
        }
        catch (Exception e) { }

        return news;
    }

    private ArrayList<Presenter> iterateThruPresentersList(JsonParser jsonParser)
    {
        ArrayList<Presenter> presenters = new ArrayList<Presenter>();
        ArrayList<String> sessions = new ArrayList<String>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                // If presenter i has no Sessions list, this throws to the outer catch and ends the
                // presenter list there. When i is past the last presenter, this is also where the
                // loop normally ends.
                jsonParser.gotoList("presenter").gotoDict(i).gotoList("Sessions");
                // Reads from the cursor left on the Sessions list. A new list comes back each
                // time, so presenters never share a session list.
                sessions = this.iterateThruJsonList(jsonParser);
                // The cursor is still on the Sessions list, so it must return to the root and then
                // to presenter i before the presenter's own keys can be read.
                jsonParser.reset();
                jsonParser.gotoList("presenter").gotoDict(i);
                Presenter presenter = new Presenter(jsonParser.getString("ID"),
                        jsonParser.getString("First_Name"),
                        jsonParser.getString("Middle_Name"),
                        jsonParser.getString("Last_Name"),
                        jsonParser.getString("Company"),
                        jsonParser.getString("Title"),
                        jsonParser.getString("Image_URL"),
                        jsonParser.getString("BIO"),
                        jsonParser.getString("Web_URL"),
                        jsonParser.getString("Added"),
                        sessions);

                // Phone, Email and Keynote are optional and fall back to "" one by one.
                try { presenter.setPhone(jsonParser.getString("Phone")); } catch (Exception e) { presenter.setPhone(""); }
                try { presenter.setEmail(jsonParser.getString("Email")); } catch (Exception e) { presenter.setEmail(""); }
                try { presenter.setKeynote(jsonParser.getString("Keynote")); } catch (Exception e) { presenter.setKeynote(""); }
                presenters.add(presenter);
                i++;
            }
        }
        catch (Exception e) { }

        return presenters;
    }

    private ArrayList<Session> iterateThruSessionsList(JsonParser jsonParser)
    {
        ArrayList<Session> sessions = new ArrayList<Session>();
        ArrayList<String> presenters = new ArrayList<String>();
        ArrayList<String> resources = new ArrayList<String>();

        try
        {
            int i = 0;

            while (true)
            {
                // Presenters and Resources each have their own try. A session missing either list
                // still gets read, with an empty list. Because a fresh list is assigned in each
                // catch, IDs from the previous session never carry over.
                try
                {
                    jsonParser.reset();
                    jsonParser.gotoList("session").gotoDict(i).gotoList("Presenters");
                    presenters = this.iterateThruJsonList(jsonParser);
                }
                catch(Exception e) { presenters = new ArrayList<String>(); }

                // Resets after the first block, which may have left the cursor on the Presenters
                // list or partway along the path.
                jsonParser.reset();

                try
                {
                    jsonParser.gotoList("session").gotoDict(i).gotoList("Resources");
                    resources = this.iterateThruJsonList(jsonParser);
                }
                catch(Exception e) { resources = new ArrayList<String>(); }

                jsonParser.reset();
                // When i is past the last session, both list reads above fail silently, and the
                // loop ends here or at the first required key below. A missing required key on an
                // existing session likewise ends the list at that session.
                jsonParser.gotoList("session").gotoDict(i);

                Session session = new Session(jsonParser.getString("ID"),
                        jsonParser.getString("Title"),
                        jsonParser.getString("Description"),
                        jsonParser.getString("Session_Date"),
                        jsonParser.getString("Start_Time"),
                        jsonParser.getString("End_Time"),
                        jsonParser.getString("Session_Track"),
                        jsonParser.getString("Room"),
                        jsonParser.getString("Added"),
                        presenters,
                        resources);

                // AllowAttend, AllowFeedback, Web_Tag and Web_URL are optional and fall back to ""
                // independently.
                try { session.setAllowAttend(jsonParser.getString("AllowAttend")); } catch (Exception e) { session.setAllowAttend(""); }
                try { session.setAllowFeedback(jsonParser.getString("AllowFeedback")); } catch (Exception e) { session.setAllowFeedback(""); }
                try { session.setWebTag(jsonParser.getString("Web_Tag")); } catch (Exception e) { session.setWebTag(""); }
                try { session.setWebUrl(jsonParser.getString("Web_URL")); } catch (Exception e) { session.setWebUrl(""); }
                sessions.add(session);
                i++;
            }
        }
        catch (Exception e) { }

        return sessions;
    }

    private ArrayList<Room> iterateThruRoomsList(JsonParser jsonParser)
    {
        ArrayList<Room> rooms = new ArrayList<Room>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("room").gotoDict(i);
                // Room reads only four required keys; there is no Added field.
                Room room = new Room(jsonParser.getString("ID"),
                        jsonParser.getString("Name"),
                        jsonParser.getString("Building"),
                        jsonParser.getString("Floor"));

                rooms.add(room);
                i++;
            }
        }
        catch (Exception e) { }

        return rooms;
    }

    private ArrayList<Sponsor> iterateThruSponsorsList(JsonParser jsonParser)
    {
        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("sponsor").gotoDict(i);
                Sponsor sponsor = new Sponsor(jsonParser.getString("ID"),
                        jsonParser.getString("Name"),
                        jsonParser.getString("Description"),
                        jsonParser.getString("Logo_URL"),
                        jsonParser.getString("Level"),
                        jsonParser.getString("Web_URL"),
                        jsonParser.getString("Added"));

                // A missing Order does not end the list. It is logged in debug mode and set to "".
                try { sponsor.setOrder(jsonParser.getString("Order")); } catch (Exception e) { if (DEBUG) Log.d("ModelParser", "iterateThruSponsorsList(...) .setOrder()... – exception: " + e.getMessage()); sponsor.setOrder(""); }
                sponsors.add(sponsor);
                i++;
            }
        }
        catch (Exception e) { if (DEBUG) Log.d("ModelParser", "iterateThruSponsorsList(...) – exception: "  + e.getMessage()); }

        return sponsors;
    }

    private ArrayList<SponsorLevel> iterateThruSponsorLevelsList(JsonParser jsonParser)
    {
        ArrayList<SponsorLevel> sponsorLevels = new ArrayList<SponsorLevel>();

        try
        {
            int i = 0;

            while (true)
            {
                jsonParser.reset();
                jsonParser.gotoList("sponsorLevel").gotoDict(i);
                // All four keys are required; a missing Order ends the list at that level.
                SponsorLevel sponsorLevel = new SponsorLevel(jsonParser.getString("ID"),
                        jsonParser.getString("Level"),
                        jsonParser.getString("Order"),
                        jsonParser.getString("Added"));

                sponsorLevels.add(sponsorLevel);
                i++;
            }
        }
        catch (Exception e) { }

        return sponsorLevels;
    }

    private ArrayList<String> iterateThruJsonList(JsonParser jsonParser)
    {
        // Reads string elements 0, 1 and so on from the list the cursor already points at, without
        // resetting. The caller must navigate to the list first and reset afterwards. For a list
        // of "12" and "15", the result is both strings, and the loop stops when index 2 throws.
        ArrayList<String> stringList = new ArrayList<String>();

        try
        {
            int i = 0;

            while (true)
            {
                // getString(i) is called before the add as well as for the stored value. If it
                // throws, nothing is added for index i, and the catch below returns the strings
                // gathered so far.
                jsonParser.getString(i);
                stringList.add(jsonParser.getString(i));
                i++;
            }
        }
        catch (Exception e) { }

        return stringList;
    }

    // endregion
}
