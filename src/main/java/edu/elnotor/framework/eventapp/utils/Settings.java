/*
 * Holds the app's configuration as public static fields that any code can read or write, either
 * directly or through plain getter and setter pairs. Most accessors only read or assign a field.
 * The exceptions are the menu helpers and the logo setter. The more menu titles and their icon ids
 * are parallel lists that fall back to three defaults when empty. getMenuMap caches a
 * title-to-parent lookup built from those lists, and resetMenuItems clears the lists and drops the
 * cache so the next calls rebuild them. The title setters such as setAbout rename an entry in
 * navMenuItems in place before the matching field changes.
 */
package edu.elnotor.framework.eventapp.utils;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;

import java.util.ArrayList;
import java.util.HashMap;

// TODO: this class should be totally refactored. There may be a better way to store/get settings.
public class Settings {

    /**
     * Every field here is public and static, so one value is shared process-wide and can be
     * changed from anywhere; the accessors further down perform no validation.
     */
    public static boolean debug = false;
    public static boolean verbose = false;
    public static boolean clearCacheOnUpdate = false;
    public static boolean clearDatabaseOnUpdate = false;

    /**
     * Both logging flags default to true, while push notifications and event reminders default to
     * false until their setters are called.
     */
    public static boolean firebaseLogging = true;
    public static boolean crashlyticsLogging = true;
    public static boolean firebasePushNotifcations = false;
    /**
     * Written by subscribeToMessagingChannel and read back by getSubscribedMessagingChannel; it
     * starts empty.
     */
    public static String firebaseMessagingChannel = "";
    /**
     * Stays null until setResultIntentClass is called, and nothing here supplies a default.
     */
    public static Class<?> resultIntentClass;
    public static boolean eventReminders = false;

    /**
     * The splash width and height factors start at 1.0f and the delay at 3000; no setter checks
     * the range or sign of what it is given.
     */
    public static boolean fitSplashToScreen = true;
    public static float splashWidthPercentage = 1.0f;
    public static float splashHeightPercentage = 1.0f;
    public static int splashDelay = 3000;
    public static String splashBackgroundColor = "";

    /**
     * The include flags default to on for description, detail and sponsors and off for
     * registration; every expand flag defaults to off.
     */
    public static boolean includeEventDescriptionHeading = true;
    public static boolean includeEventDetailHeading = true;
    public static boolean includeEventRegistrationHeading = false;
    public static boolean includeEventSponsorsHeading = true;

    public static boolean expandEventDescriptionHeading = false;
    public static boolean expandEventDetailHeading = false;
    public static boolean expandEventRegistrationHeading = false;
    public static boolean expandEventSponsorHeading = false;

    public static boolean sponsorListHasCategoryTitles = true;
    public static boolean sortSponsorsByOrderId = false;

    /**
     * Default heading and message texts, each replaceable at runtime; the news subscription
     * messages have no accessors and are set through the fields.
     */
    public static String eventDescriptionHeading = "Event Description";
    public static String eventDetailHeading = "Event Details";
    public static String eventRegistrationHeading = "Registration";
    public static String eventSponsorsHeading = "Sponsors";
    public static String progressDialogMessage = "Downloading data...";
    public static String newsSubscriptionErrorMessage = "Could not subscribe to news channel.";
    public static String newsSubscriptionMessage = "Subscribed to news channel.";

    /**
     * All three feature flags start off and are reported by hasLogin, hasExternalLoginUrl and
     * hasIntro.
     */
    public static boolean loginFeature = false;
    public static boolean externalLoginFeature = false;
    public static boolean introFeature = false;

    /**
     * The only final string among these fields, a fixed text rather than a login state, with no
     * setter.
     */
    public static final String isLoggedIn = "isLoggedIn";
    /**
     * The URL fields start empty and hold whatever their setters receive, unchecked.
     */
    public static String baseUrl = "";
    public static String imageBaseUrl = "";

    public static String configUrl = "";
    public static String introUrl = "";


    /**
     * Empty until setAuthToken is called; getAuthData then reads it at call time.
     */
    public static String authToken = "";
    /**
     * Replaceable response and key names, each with its own getter and setter pair further down.
     */
    public static String attendResponse = "attend";
    public static String defaultResponse = "response";
    public static String loginResponse = "user";
    public static  String sessionsResponse = "sessions";
    public static String unattendResponse = "unattend";
    public static String responseKeyId = "ID";
    public static String responseKeyStatus = "Status";
    public static String sessionsKeySessionId = "SessionID";
    public static String unattendSuccessValue = "OK";
    public static String attendableValue = "YES";

    /**
     * Alternate sign-in settings, all off or empty by default and changed only through their
     * setters.
     */
    public static String alternateSignInUrl = "";
    public static boolean isSignInOnWelcomeScreen = false;
    public static boolean isSignInOnSessionScreen = false;
    public static boolean hasAlternateSignInFeature = false;

    ///////////////////////////////////////////////////////////
    //////////// -- Theme variables start here -- ////////////
    /////////////////////////////////////////////////////////

    public static int splashResourceId = R.drawable.splash;
    public static int utdLogoResourceId = R.drawable.utd3;
    /**
     * Zero means unset for both ids: setLogoResourceId copies the logo into the banner only while
     * the banner is still zero.
     */
    public static int logoResourceId = 0;
    public static int aboutBannerResourceId = 0;

    /* TODO: Both presenter image sizes should be set dynamically by the theme class and made configurable (both the value
     * and if its dynamic/static, also possibly have other options besides just lateral size of the square like a circle,
     * etc...) but for now the user can set it at the app level.
     */
    public static int presenterListImageLateralSize = 50;
    /**
     * Both presenter image sizes default to 50 and are plain ints with no bound.
     */
    public static int presenterDetailImageLateralSize = 50;

    //region ----------- DEFAULT MENU ITEM NAMES -------------

    // TODO: ideally the top nav menu strings and bottom nav menu strings should be set
    // by the theme, but for now the user is the one to set it at the app level.

    public static String about = "About";
    /**
     * These titles are mutable, but navMenuItems copies their values once at class load, so later
     * direct field writes do not reach that list; only the setAbout-style setters update both.
     */
    public static String attendance = "Attendance";
    public static String detail = "Detail";
    public static String direction = "Directions";
    public static String feedback = "Feedback";
    public static String exhibitor = "Exhibitor";
    public static String floorPlans = "Floor Plans";
    public static String keynote = "Keynote";
    public static String map = "Map";
    public static String maps = "Maps";
    public static String mapAndDirections = "Map & Directions";
    public static String mapDetails = "Map Details";
    public static String more = "More";
    public static String moreMenuFragment = "MoreMenuFragment";
    public static String news = "News";
    public static String presenterDetails = "Presenter Details";
    public static String presenters = "Presenters";
    public static String prizes = "Prizes";
    public static String registration = "Registration";
    public static String schedule = "Schedule";
    public static String search = "Search";
    public static String session = "Session";
    public static String sessionDetails = "Session Details";
    public static String sessionFeedback = "Session Feedback";
    public static String signIn = "Sign In";
    public static String appSettings = "Settings";
    public static String sponsors = "Sponsors";
    public static String support = "Support";
    public static String survey = "Survey";
    public static String textAreaFragmentMore = "TextAreaFragmentMore";
    public static String webURLFragmentMore = "WebURLFragmentMore";
    public static String webTagDefaultLabel = "Web Link";
    public static String welcome = "Welcome";
    /**
     * Kept separate from welcome, so setDefaultFragment never touches the nav list and renames
     * never touch this value.
     */
    public static String defaultFragment = "Welcome";



    /**
     * The final modifier fixes only the reference; the contents stay mutable through
     * updateNavMenuItems. The double-brace initializer reads the title fields above, which works
     * because static fields initialize in textual order. Moving this declaration above those
     * fields would make it add nulls.
     */
    public static final ArrayList<String> navMenuItems = new ArrayList<String>() {{
        add(about);
        add(keynote);
        add(maps);
        add(more);
        add(news);
        add(presenters);
        add(prizes);
        add(registration);
        add(schedule);
        add(support);
        add(survey);
        add(welcome);
        add(feedback);
        add(sessionFeedback);
        add(detail);
        add(sessionDetails);
        add(presenterDetails);
        add(exhibitor);
        add(sponsors);
        add(mapAndDirections);
        add(mapDetails);
        add(webURLFragmentMore);
        add(textAreaFragmentMore);
        add(signIn);
        add(moreMenuFragment);
        add(appSettings);
    }};

    /**
     * Pairs index by index with moreMenuItems; getResIdIndexOfMenuItem relies on both lists having
     * the same order and length.
     */
    public static ArrayList<Integer> moreMenuResIdList = new ArrayList<>();
    /**
     * Filled only by addItemToBottomNavMenu and emptied only by resetMenuItems; unlike the more
     * menu, it has no default contents.
     */
    public static ArrayList<String> bottomNavMenuItems = new ArrayList<>();
    public static ArrayList<String> moreMenuItems = new ArrayList<>();
    /**
     * Only appended to by setMoreMenuItemsRemote and cleared by resetMenuItems; getMenuMap does
     * not read it.
     */
    public static ArrayList<String> moreMenuItemsRemote = new ArrayList<>();
    /**
     * Filled with two default headings on the first getMapMenuHeadings call; resetMenuItems does
     * not clear it.
     */
    public static ArrayList<String> mapMenuHeadings = new ArrayList<>();
    /**
     * Null until getMenuMap builds it; resetMenuItems drops it, so the next call builds it anew.
     */
    public static HashMap<String, String> fragmentMenuMap;

    //endregion ---------- DEFAULT MENU ITEM NAMES END HERE --------------

    public static boolean isDebug() {
        // Reads the shared debug flag, which defaults to false.
        return debug;
    }

    public static void setDebug(boolean debug) {
        Settings.debug = debug;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void setVerbose(boolean verbose) {
        Settings.verbose = verbose;
    }

    public static boolean isClearCacheOnUpdate() {
        return clearCacheOnUpdate;
    }

    public static void setClearCacheOnUpdate(boolean clearCacheOnUpdate) {
        Settings.clearCacheOnUpdate = clearCacheOnUpdate;
    }

    public static boolean isClearDatabaseOnUpdate() {
        return clearDatabaseOnUpdate;
    }

    /**
     * Only stores the flag; nothing here clears a database.
     */
    public static void setClearDatabaseOnUpdate(boolean dropDatabase) {
        Settings.clearDatabaseOnUpdate = dropDatabase;
    }

    public static boolean isFirebaseLogging() {
        return firebaseLogging;
    }

    public static void setFirebaseLogging(boolean firebaseLogging) {
        Settings.firebaseLogging = firebaseLogging;
    }

    public static boolean isCrashlyticsLogging() {
        return crashlyticsLogging;
    }

    public static void setCrashlyticsLogging(boolean crashlyticsLogging) {
        Settings.crashlyticsLogging = crashlyticsLogging;
    }

    /**
     * Setter only; the value is read through the public field.
     */
    public static void setEventReminders(boolean value) { eventReminders = value; }

    public static void setFirebasePushNotifications(boolean pushNotifications) {
        // The field name is spelled as declared, so any direct field access must use that
        // spelling.
        firebasePushNotifcations = pushNotifications;
    }

    /**
     * Returns the same field that setFirebasePushNotifications writes, false by default.
     */
    public static boolean isFirebasePushNotificationOn() {return firebasePushNotifcations;}

    public static void setResultIntentClass(Class<?> resultIntentClass) {
        Settings.resultIntentClass = resultIntentClass;
    }

    public static Class<?> getResultIntentClass() {
        return resultIntentClass;
    }

    /**
     * Only records the channel string in a field; no subscription call is made here.
     */
    public static void subscribeToMessagingChannel(String channelString) {
        firebaseMessagingChannel = channelString;
    }

    public static String getSubscribedMessagingChannel() {
        return firebaseMessagingChannel;
    }

    public static boolean isFitSplashToScreen() {
        return fitSplashToScreen;
    }

    public static void setFitSplashToScreen(boolean fitSplashToScreen) {
        Settings.fitSplashToScreen = fitSplashToScreen;
    }

    public static int getSplashDelay() {
        return splashDelay;
    }

    public static void setSplashDelay(int splashDelay) {
        Settings.splashDelay = splashDelay;
    }

    public static String getSplashBackgroundColor() {
        return splashBackgroundColor;
    }

    public static void setSplashBackgroundColor(String splashBackgroundColor) {
        Settings.splashBackgroundColor = splashBackgroundColor;
    }

    public static float getSplashWidthPercentage() {
        return splashWidthPercentage;
    }

    public static void setSplashWidthPercentage(float splashWidthPercentage) {
        Settings.splashWidthPercentage = splashWidthPercentage;
    }

    public static float getSplashHeightPercentage() {
        return splashHeightPercentage;
    }

    public static void setSplashHeightPercentage(float splashHeightPercentage) {
        Settings.splashHeightPercentage = splashHeightPercentage;
    }

    public static boolean isIncludeEventDescriptionHeading() {
        return includeEventDescriptionHeading;
    }

    public static void setIncludeEventDescriptionHeading(boolean includeEventDescriptionHeading) {
        Settings.includeEventDescriptionHeading = includeEventDescriptionHeading;
    }

    public static boolean isIncludeEventDetailHeading() {
        return includeEventDetailHeading;
    }

    public static void setIncludeEventDetailHeading(boolean includeEventDetailHeading) {
        Settings.includeEventDetailHeading = includeEventDetailHeading;
    }

    public static boolean isIncludeEventSponsorsHeading() {
        return includeEventSponsorsHeading;
    }

    public static void setIncludeEventRegistrationHeading(boolean includeEventRegistrationHeading) {
        Settings.includeEventRegistrationHeading = includeEventRegistrationHeading;
    }

    /**
     * Returns the registration include flag; its setter sits just above under a different naming
     * pattern.
     */
    public static boolean doesIncludeEventRegistrationHeading() {
        return includeEventRegistrationHeading;
    }

    public static void setIncludeEventSponsorsHeading(boolean includeEventSponsorsHeading) {
        Settings.includeEventSponsorsHeading = includeEventSponsorsHeading;
    }

    public static boolean isExpandEventDescriptionHeading() {
        return expandEventDescriptionHeading;
    }

    public static void setExpandEventDescriptionHeading(boolean expandEventDescriptionHeading) {
        Settings.expandEventDescriptionHeading = expandEventDescriptionHeading;
    }

    /**
     * The detail and sponsor expand flags have setters but no getters here, so readers use the
     * fields directly.
     */
    public static void setExpandEventDetailHeading(boolean expandEventDetailHeading) {
        Settings.expandEventDetailHeading = expandEventDetailHeading;
    }

    public static void setExpandEventSponsorHeading(boolean expandEventSponsorHeading) {
        Settings.expandEventSponsorHeading = expandEventSponsorHeading;
    }

    public static String getEventDescriptionHeading() {
        return eventDescriptionHeading;
    }

    public static void setEventDescriptionHeading(String eventDescriptionHeading) {
        Settings.eventDescriptionHeading = eventDescriptionHeading;
    }

    public static String getEventDetailHeading() {
        return eventDetailHeading;
    }

    public static void setEventDetailHeading(String eventDetailHeading) {
        Settings.eventDetailHeading = eventDetailHeading;
    }

    public static String getEventSponsorsHeading() {
        return eventSponsorsHeading;
    }

    /**
     * Read-only accessor; eventRegistrationHeading has no setter, so changes go through the field.
     */
    public static String getEventRegistrationHeading() { return eventRegistrationHeading; }

    public static void setEventSponsorsHeading(String eventSponsorsHeading) {
        Settings.eventSponsorsHeading = eventSponsorsHeading;
    }

    public static boolean isSponsorListHasCategoryTitles() {
        return sponsorListHasCategoryTitles;
    }

    public static void setSponsorListHasCategoryTitles(boolean sponsorListHasCategoryTitles) {
        Settings.sponsorListHasCategoryTitles = sponsorListHasCategoryTitles;
    }

    /**
     * Returns sortSponsorsByOrderId, which setSortSponsorByOrderId writes; it defaults to false.
     */
    public static boolean isSortedSponsorByOrderid() {
        return sortSponsorsByOrderId;
    }

    public static void setSortSponsorByOrderId(boolean sortSponsorsByOrderId) {
        Settings.sortSponsorsByOrderId = sortSponsorsByOrderId;
    }

    public static String getProgressDialogMessage() {
        return progressDialogMessage;
    }

    public static void setProgressDialogMessage(String progressDialogMessage) {
        Settings.progressDialogMessage = progressDialogMessage;
    }

    public static void setLoginFeature(boolean loginFeature) {
        Settings.loginFeature = loginFeature;
    }

    public static void setExternalLoginFeature(boolean externalLoginFeature) {
        Settings.externalLoginFeature = externalLoginFeature;
    }

    public static void setIntroFeature(boolean introFeature) {
        Settings.introFeature = introFeature;
    }

    /**
     * Each has-method returns the flag written by the matching set...Feature method above.
     */
    public static boolean hasLogin() {
        return loginFeature;
    }

    public static boolean hasExternalLoginUrl() {
        return externalLoginFeature;
    }

    public static boolean hasIntro() {
        return introFeature;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        Settings.baseUrl = baseUrl;
    }

    public static String getConfigUrl() {
        return configUrl;
    }

    public static void setConfigUrl(String configUrl) {
        Settings.configUrl = configUrl;
    }

    public static String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public static void setImageBaseUrl(String imageBaseUrl) {
        Settings.imageBaseUrl = imageBaseUrl;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        Settings.authToken = authToken;
    }

    /**
     * Builds a query-style pair from the token at call time; with the default empty token, the
     * result is "authtoken=" with no value.
     */
    public static String getAuthData() {
        return "authtoken=" + authToken;
    }


    public static String getAttendResponse() {
        return attendResponse;
    }

    public static void setAttendResponse(String attendResponse) {
        Settings.attendResponse = attendResponse;
    }

    public static String getDefaultResponse() {
        return defaultResponse;
    }

    public static void setDefaultResponse(String defaultResponse) {
        Settings.defaultResponse = defaultResponse;
    }

    public static String getLoginResponse() {
        return loginResponse;
    }

    public static void setLoginResponse(String loginResponse) {
        Settings.loginResponse = loginResponse;
    }

    public static String getSessionsResponse() {
        return sessionsResponse;
    }

    public static void setSessionsResponse(String sessionsResponse) {
        Settings.sessionsResponse = sessionsResponse;
    }

    public static String getUnattendResponse() {
        return unattendResponse;
    }

    public static void setUnattendResponse(String unattendResponse) {
        Settings.unattendResponse = unattendResponse;
    }

    public static String getResponseKeyId() {
        return responseKeyId;
    }

    public static void setResponseKeyId(String responseKeyId) {
        Settings.responseKeyId = responseKeyId;
    }

    public static String getResponseKeyStatus() {
        return responseKeyStatus;
    }

    public static void setResponseKeyStatus(String responseKeyStatus) {
        Settings.responseKeyStatus = responseKeyStatus;
    }

    public static String getSessionsKeySessionId() {
        return sessionsKeySessionId;
    }

    public static void setSessionsKeySessionId(String sessionsKeySessionId) {
        Settings.sessionsKeySessionId = sessionsKeySessionId;
    }

    public static String getUnattendSuccessValue() {
        return unattendSuccessValue;
    }

    public static void setUnattendSuccessValue(String unattendSuccessValue) {
        Settings.unattendSuccessValue = unattendSuccessValue;
    }

    public static String getAttendableValue() {
        return attendableValue;
    }

    public static void setAttendableValue(String attendableValue) {
        Settings.attendableValue = attendableValue;
    }

    /**
     * Defaults of 1 and "DATABASE.db"; the setters apply no check, so callers that read these must
     * set them before they are read.
     */
    public static int databaseVersion = 1;
    public static String databaseName = "DATABASE.db";

    public static int getDatabaseVersion() {
        return databaseVersion;
    }
    public static void setDatabaseVersion(int databaseVersion) {
        Settings.databaseVersion = databaseVersion;
    }

    public static String getDatabaseName() {
        return databaseName;
    }
    public static void setDatabaseName(String databaseName) {
        Settings.databaseName = databaseName;
    }

    public static void setIntroUrl(String introUrl) {
        Settings.introUrl = introUrl;
    }

    public static String getIntroUrl() {
        return introUrl;
    }

    public static void setAlternateSignInUrl(String alternateSignInUrl) {
        Settings.alternateSignInUrl = alternateSignInUrl;
    }

    public static String getAlternateSignInUrl() {
        return alternateSignInUrl;
    }

    /**
     * The three sign-in flags use one-line accessors, each defaulting to false.
     */
    public static void setSignInOnWelcomeScreen(boolean value) { isSignInOnWelcomeScreen = value; }

    public static boolean isSignInOnWelcomeScreen() { return isSignInOnWelcomeScreen; }

    public static void setSignInOnSessionScreen(boolean value) { isSignInOnSessionScreen = value; }

    public static boolean isSignInOnSessionScreen() { return isSignInOnSessionScreen; }

    public static void setHasAlternateSignInFeature(boolean value) { hasAlternateSignInFeature = value; }

    public static boolean hasAlternateSignInFeature() { return hasAlternateSignInFeature; }

    /**
     * Defaults to the splash drawable and can be replaced with any int; no check is made that it
     * is a valid resource.
     */
    public static void setSplashResourceId(int splashResourceId) {
        Settings.splashResourceId = splashResourceId;
    }

    public static int getSplashResourceId() {
        return splashResourceId;
    }

    public static void setUtdLogoResourceId(int utdLogoResourceId) {
        Settings.utdLogoResourceId = utdLogoResourceId;
    }

    public static int getUtdLogoResourceId() {
        return utdLogoResourceId;
    }

    public static void setLogoResourceId(int logoResourceId) {
        // Banner and logo start linked. Example: with the banner at 0, setLogoResourceId(5) sets
        // both to 5; a later setLogoResourceId(7) leaves the banner at 5, because it is no longer
        // 0.
        Settings.logoResourceId = logoResourceId;
        // The logo doubles as the about banner unless a banner was set explicitly
        if (Settings.aboutBannerResourceId == 0) {
            Settings.setAboutBannerResourceId(logoResourceId);
        }
    }

    public static int getLogoResourceId() {
        return logoResourceId;
    }
    
    /**
     * Setting a nonzero banner first keeps later logo changes from overwriting it, since the logo
     * setter checks for 0.
     */
    public static void setAboutBannerResourceId(int aboutBannerResourceId) {
        Settings.aboutBannerResourceId = aboutBannerResourceId;
    }

    public static int getAboutBannerResourceId() {
        return aboutBannerResourceId;
    }

    /**
     * Both presenter sizes are plain ints returned unchanged; the default is 50 for each.
     */
    public static int getPresenterListImageLateralSize() {
        return presenterListImageLateralSize;
    }

    public static void setPresenterListImageLateralSize(
            int presenterListImageLateralSize) {
        Settings.presenterListImageLateralSize = presenterListImageLateralSize;
    }

    public static int getPresenterDetailImageLateralSize() {
        return presenterDetailImageLateralSize;
    }

    public static void setPresenterDetailImageLateralSize(int presenterDetailImageLateralSize) {
        Settings.presenterDetailImageLateralSize = presenterDetailImageLateralSize;
    }

    // TODO: ideally these setters shouldn't be here and accessible by the user when calling from menu fragment.
    // Instead, these items should be set by the theme.
    public static void setAbout(String title) {
        // The nav list is updated first because updateNavMenuItems looks up the old title held in
        // about; reversing the two lines would search for the new title and fail. Example:
        // setAbout("Info") replaces "About" at index 0 of navMenuItems, then about becomes "Info".
        updateNavMenuItems(about, title);
        about = title;
    }

    public static void setDefaultFragment(String defaultFragment) {
        Settings.defaultFragment = defaultFragment;
    }

    public static void setPrizes(String title) {
        // Same order as setAbout: the old prizes title locates the entry before the field takes
        // the new value.
        updateNavMenuItems(prizes, title);
        prizes = title;
    }

    public static void setRegistration(String title) {
        // Renames the registration entry in navMenuItems, then stores the new title.
        updateNavMenuItems(registration, title);
        registration = title;
    }

    public static void setSurvey(String title) {
        // Renames the survey entry in navMenuItems, then stores the new title.
        updateNavMenuItems(survey, title);
        survey = title;
    }

    /**
     * Appends without a duplicate check, so adding a title twice lists it twice.
     */
    public static void addItemToBottomNavMenu(String item) {
        Settings.bottomNavMenuItems.add(item);
    }

    /**
     * Once any item is added, getMoreMenuItems no longer supplies its three defaults; matching
     * icon ids must be added in the same order.
     */
    public static void addItemToMoreMenu(String item) {
        Settings.moreMenuItems.add(item);
    }

    /**
     * Appending here turns off the default icon ids in getMoreMenuResIdList, so this list must
     * line up with moreMenuItems by index.
     */
    public static void addItemToMoreMenuResIdList(int resourceId) {
        Settings.moreMenuResIdList.add(resourceId);
    }


    public static void setMoreMenuItemsRemote(ArrayList<More> moreMenuListRemote) {
        // Appends each title without clearing first, so a second call adds the titles again until
        // resetMenuItems clears the list; a null list throws a NullPointerException in the
        // for-each.
        for(More m : moreMenuListRemote) {
            moreMenuItemsRemote.add(m.getTitle());
        }
    }

    public static void updateNavMenuItems(String currentName, String newName) {
        // indexOf returns -1 when currentName is absent, and set(-1, ...) then throws
        // IndexOutOfBoundsException. With duplicate titles, only the first match is replaced.
        navMenuItems.set(navMenuItems.indexOf(currentName), newName);
    }

    public static ArrayList<String> getMapMenuHeadings() {
        // Fills the list once with the current direction and floorPlans titles; later calls return
        // the same list, which resetMenuItems leaves alone.
        if(mapMenuHeadings.size() == 0) {
            mapMenuHeadings.add(direction);
            mapMenuHeadings.add(floorPlans);
        }
        return mapMenuHeadings;
    }

    public static ArrayList<String> getBottomNavMenuItems() {
        // Returns the live list itself, empty unless items were added; no default is supplied.
        return bottomNavMenuItems;
    }

    public static ArrayList<String> getMoreMenuItems() {
        // Falls back to the default more menu items when none were configured
        if(moreMenuItems.size() == 0) {
            // The defaults use the field values at the time of the first call. Example: after
            // setAbout("Info"), a fresh call yields Maps, Support and Info; a rename made after
            // the list is filled does not change it.
            moreMenuItems.clear();
            moreMenuItems.add(maps);
            moreMenuItems.add(support);
            moreMenuItems.add(about);

        }
        // Callers receive the live list, so changes they make to it affect every later reader.
        return moreMenuItems;
    }


    public static void resetMenuItems() {
        // The four menu lists are emptied, so the next getMoreMenuItems and getMoreMenuResIdList
        // calls fall back to their defaults.
        moreMenuItems.clear();
        Settings.bottomNavMenuItems.clear();
        Settings.moreMenuResIdList.clear();
        moreMenuItemsRemote.clear();
        // Dropping the cached map forces getMenuMap to rebuild from the current lists on its next
        // call.
        if(fragmentMenuMap != null) {
            fragmentMenuMap = null;
        }
    }


    public static ArrayList<Integer> getMoreMenuResIdList() {

        // moreMenuResIdList must always be added in the order corresponding to how
        // moreMenuItems is arranged, since both are looked up by the same index.

        if(moreMenuResIdList.size() == 0) {
            // Example of the defaults in fresh state: ic_map, ic_support and ic_about line up with
            // Maps, Support and About at indexes 0, 1 and 2.
            moreMenuResIdList.clear();
            moreMenuResIdList.add(R.drawable.ic_map);
            moreMenuResIdList.add(R.drawable.ic_support);
            moreMenuResIdList.add(R.drawable.ic_about);
        }
        return moreMenuResIdList;
    }

    public static int getResIdIndexOfMenuItem(String title) {
        // Returns a drawable id, not an index: the title's position in the more menu selects the
        // id at the same position. Example with defaults: "Support" is at index 1, giving
        // R.drawable.ic_support. An unknown title gives -1 and get throws.
        return (int) getMoreMenuResIdList().get(getMoreMenuItems().indexOf(title));
    }
    /**
     * Builds the map once and caches it until resetMenuItems nulls it; keys use the titles as they
     * stand at build time, so later renames do not reach a built map.
     */
    public static HashMap<String, String> getMenuMap() {
        if(fragmentMenuMap == null) {
            fragmentMenuMap = new HashMap<>();
            fragmentMenuMap.clear();
            // Bottom nav titles map to themselves, meaning they are their own parent screen.
            for(String m : bottomNavMenuItems) {
                fragmentMenuMap.put(m, m);
            }

            // Reads the field, not getMoreMenuItems, so the three defaults are absent here unless
            // that getter ran first. Later puts overwrite earlier ones, so a title in both lists
            // maps to more.
            for(String m : moreMenuItems) {
                fragmentMenuMap.put(m, Settings.more);
            }

            // These fixed entries are written last and override any mapping above. Example: bottom
            // nav ["Welcome","Schedule"] with the default more menu gives Welcome→Welcome,
            // Schedule→Schedule, Maps→More, Support→More, About→More, Map & Directions→More and
            // Sponsors→Welcome.
            fragmentMenuMap.put(Settings.maps, Settings.more);
            fragmentMenuMap.put(Settings.mapAndDirections, Settings.more);
            fragmentMenuMap.put(Settings.about, Settings.more);

            // TODO: sponsors is a special case
            fragmentMenuMap.put(Settings.sponsors, Settings.welcome);

        }

        return fragmentMenuMap;
    }

    // region --------- HELPER METHODS ------------------------------------------
    public static boolean actions = false;
    /**
     * Feedback defaults to on and attendance to off, so hasActions is true until feedback is
     * turned off.
     */
    public static boolean actionButtonsPlacedInHeader = false;
    public static boolean feedbackFeature = true;
    public static boolean attendanceFeature = false;

    /**
     * Stores the flag only; hasActions does not read this field.
     */
    public static void setActions(boolean actions) {
        Settings.actions = actions;
    }

    public static boolean hasActions() {
        // Derived from the two feature flags. Example: feedback true and attendance false give
        // true; both false give false.
        return hasFeedback() || hasAttendance();
    }

    public static void setAttendanceFeature(boolean attendanceFeature) {
        Settings.attendanceFeature = attendanceFeature;
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public static void setActionButtonsInSessionDetailHeader(Boolean placeActionButtonsInHeader) {
        actionButtonsPlacedInHeader = placeActionButtonsInHeader;
    }

    public static boolean areActionButtonsPlacedInHeader() {
        return actionButtonsPlacedInHeader;
    }

    public static boolean hasAttendance() {
        return attendanceFeature;
    }

    public static void setFeedbackFeature(boolean feedbackFeature) {
        Settings.feedbackFeature = feedbackFeature;
    }

    /**
     * Defaults to true and is exposed only through this getter and setter pair.
     */
    public static boolean useNetworkLibrary = true;

    public static boolean isUseNetworkLibrary() {
        return useNetworkLibrary;
    }
    public static void setUseNetworkLibrary(boolean useNetworkLibrary) {
        Settings.useNetworkLibrary = useNetworkLibrary;
    }

    public static boolean hasFeedback() {
        return feedbackFeature;
    }

    /**
     * The version and year strings are read at call time by getVersionLine and getCopyrightLine.
     */
    public static String version = "2.2";
    public static String year = "2018";

    public static void setVersion(String versionValue) {
        version = versionValue;
    }

    public static String getVersionLine() {
        // With the default, this returns "Version 2.2".
        return "Version " + version;
    }

    public static void setYear(String yearValue) {
        year = yearValue;
    }

    public static String getCopyrightLine() {
        return "\u00a9 " + year + ", The University of Texas at Dallas";
    }

    /**
     * Two independent flags with opposite defaults; nothing here keeps them consistent with each
     * other.
     */
    public static boolean localAboutImageOverridesRemote = true;
    public static boolean remoteImageOverridesLocal = false;

    public static void setLocalAboutImageOverridesRemote(boolean value) {
        localAboutImageOverridesRemote = value;
    }

    public static boolean getLocalAboutImageOverridesRemote() {
        return localAboutImageOverridesRemote;
    }

    public static void setRemoteImageOverridesLocal(boolean value) {
        remoteImageOverridesLocal = value;
    }

    public static boolean getRemoteImageOverridesLocal() {
        return remoteImageOverridesLocal;
    }

    /**
     * The default label is "Web Link", replaceable by the setter below.
     */
    public static String getWebTagDefaultLabel() {
        return webTagDefaultLabel;
    }

    public static void setWebTagDefaultLabel(String webTagDefaultLabel) {
        Settings.webTagDefaultLabel = webTagDefaultLabel;
    }

    /**
     * A final prefix that ends in an empty query parameter, so callers append a value to it;
     * getPdfEmbedUrl returns it unchanged.
     */
    public static final String PDF_EMBED_URL = "https://docs.google.com/gview?embedded=true&url=";

    public static String getPdfEmbedUrl() {return  PDF_EMBED_URL;}


    //endregion --------- HELPER METHODS END HERE ----------------------------------

}
