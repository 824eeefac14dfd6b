/*
 * Holds shared string, character and number constants: punctuation and format pieces, date and
 * time patterns, percent-encoded URL characters, and the keys used for preferences, request
 * parameters, intent extras and the notification channel. Some keys share a value; PMI_KEY,
 * LOGIN_PMI and PMI_STR are all "pmi".
 */
package edu.elnotor.framework.eventapp.utils;

public class Constants {
    // Empty and word-sized strings
    public static final String AT_SIGN = "@";
    public static final String AMPERSAND = "&";
    public static final String BLANK = "Blank";
    public static final String BLANK_STRING = "";
    public static final String CLOSING_BRACE = "}";
    public static final String COLON_SPACE = ": ";
    public static final String COMMA = ",";
    public static final String COMPANY = "COMPANY";
    /**
     * DESCRIPTION already ends with a space, as COLON_SPACE does, so a value can be appended
     * directly after it.
     */
    public static final String DESCRIPTION = "Description: ";
    public static final String DASH = "-";
    public static final String EMAIL = "Email:";
    public static final String EQUALS = "=";
    /**
     * The date patterns here follow SimpleDateFormat letters; EEEE gives the full weekday name, as
     * in Monday.
     */
    public static final String EEEE = "EEEE";
    public static final String FAILED = "failed";
    public static final String FAVORITED = "FAVORITED";
    public static final String FIRST_NAME = "FIRST_NAME";
    /**
     * Templates for String.format: FORMAT_S_S_S with "a", "b", "c" gives "a b c", and FORMAT_SNS
     * puts its two values on separate lines.
     */
    public static final String FORMAT_S_S_S = "%s %s %s";
    public static final String FORMAT_S_S = "%s %s";
    public static final String FORMAT_SNS = "%s\n%s";
    /**
     * h is the 1 to 12 hour and a the AM/PM marker, so 13:05 formats as 1:05 PM.
     */
    public static final String H_MM_A = "h:mm a";
    /**
     * Percent-encoded forms of @, +, ? and space, for building URL text by hand; for example "a+b"
     * becomes "a%2Bb".
     */
    public static final String HTTP_AT_SIGN = "%40";
    public static final String HTTP_PLUS_SIGN = "%2B";
    public static final String HTTP_QUESTION_MARK = "%3F";
    public static final String HTTP_SPACE = "%20";
    public static final String HTTP_PARAM_AUTHTOKEN = "authtoken";
    public static final String IS_CONNECTED = "isConnected";
    /**
     * kk is the 1 to 24 hour, so five minutes past midnight formats as 24:05 rather than 00:05.
     */
    public static final String KK_MM = "kk:mm";
    public static final String KK_MM_SS = "kk:mm:ss";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String MORE_TYPE_MENU = "Menu";
    public static final String MORE_TYPE_TEXT = "Text";
    public static final String MORE_TYPE_WEB = "Web";
    public static final String MMMM_DD_YYYY = "MMMM dd, yyyy";
    public static final String MMMM_DD_YYYY_H_MM_A = "MMMM dd, yyyy h:mm a";
    public static final String HMMA_EEEE_MMMMDDYYYY = "h:mm a, EEEE, MMMM dd, yyyy";
    public static final String NEWLINE = "\n";
    public static final String OK = "OK";
    public static final String OPENING_BRACE = "{";
    public static final String PDF_EXTENSION = ".pdf";
    public static final String PHONE = "Phone:";
    public static final String PLUS_SIGN = "+";
    public static final String QUESTION_MARK = "?";
    /**
     * String form of the SPACE char constant declared further down.
     */
    public static final String SPACE_STR = " ";
    public static final String SPACE_DASH_SPACE = " - ";
    public static final String SUCCESSFUL = "successful";
    public static final String TEXT = "text";
    public static final String UNFAVORITED = "UNFAVORITED";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    // Semicolons
    public static final String SEMICOLON = ";";
    public static final String SEMICOLON_SPACE = "; ";

    // Commas
    public static final String COMMA_SPACE = ", ";

    // Chars
    public static final char SPACE = ' ';

    // Sign-in
    public static final String TRACE = "trace_";
    /**
     * TRACE and VIEWED end in an underscore, so a value appended to them stays visibly separate in
     * the resulting string.
     */
    public static final String VIEWED = "viewed_";

    // False-able strings
    public static final String IS_MANDATORY = "YES";
    /**
     * NOT_KEYNOTE has the same "NO" value as NOT_MANDATORY, so both compare equal to the same
     * text.
     */
    public static final String NOT_MANDATORY = "NO";
    public static final String NOT_KEYNOTE = "NO";

    // User login items
    public static final String LOGIN_ITEMS = "LoginItems";
    public static final String IS_LOGGED_IN = "user_logged_in";
    /**
     * LOGIN_EMAIL through LOGIN_PMI are the parameter names LoginHelper puts into login requests.
     */
    public static final String LOGIN_EMAIL = "email";
    public static final String LOGIN_FIRST_NAME = "firstname";
    public static final String LOGIN_LAST_NAME = "lastname";
    public static final String LOGIN_PMI = "pmi";

    public static final String DISPLAY_REMINDER_DIALOG = "displayEventReminderDialog";
    public static final String FIREBASE_TOKEN = "firebaseToken";

    // Shared Preferences
    public static final String FIRST_RUN = "firstRun";
    public static final String VERSION = "versionNumber";
    public static final String DATA_VERSION = "dataVersionNumber";
    public static final String DEFAULT_FRAG_KEY = "defaultFragKey";
    public static final String HAS_PLAYED_INTRO = "hasPlayedIntro";
    public static final String REMINDER_DISPLAY_FIRST_RUN = "REMINDER_DISPLAY_FIRST_RUN";

    public static final String PMI_KEY = "pmi";
    public static final String USER_KEY = "UserID";
    public static final String ATTENDED_KEY = "isAttended";

    // Request keys
    public static final String SESSIONS = "sessions";
    public static final String SLIDER = "number";
    public static final String STAR = "star";

    /**
     * USER_ID_STR is the attendance parameter name in LoginHelper, and SESSION_ID_STR is the key
     * under which IntentManager passes a session id to the feedback and web screens.
     */
    public static final String SESSION_ID_STR = "sessionid";
    public static final String USER_ID_STR = "userid";
    public static final String PMI_STR = "pmi";

    // Google package(s)
    public static final String GOOGLE_MAPS_PACKAGE_NAME = "com.google.android.apps.maps";

    // Notifications
    public static final String CHANNEL_ID = "SCHEDULE_REMINDERS";
    public static final String CHANNEL_NAME = "Schedule Reminders";
    public static final String CHANNEL_DESCRIPTION = "Channel for all session reminders";
    public static final String CHANNEL_CREATED = "CHANNEL_CREATED";
    public static final String CHANNEL_DEFAULTID = "-1";

    // Cache size
    public static final int CACHE_SIZE = 10;

    // Numbers
    public static final short MAX_BOTTOM_NAV_SIZE = 5;
    public static final float H3 = 1.2f;
    public static final int NO_RATING = 0;
    public static final String SHARED_PREF_NAME = "sharedPref";

    /**
     * 0 is the value of Context.MODE_PRIVATE, so preferences opened with this mode are private to
     * the app.
     */
    public static final int SHARED_PREF_MODE = 0;
}
