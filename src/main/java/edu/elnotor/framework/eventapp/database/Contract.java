/*
 * Defines, as string constants, the SQLite table and column names and the CREATE TABLE statements
 * for the app's local database, plus fragments for building SELECT, DELETE and DROP statements.
 * Each nested class stands for one table, and its TABLE_NAME and column constants serve both its
 * schema string and queries against it, so a renamed constant changes both at once. There are two
 * schema styles: typed tables that give each field its own column, and the *Data tables that all
 * share the two-column id/json layout built by Data.createTable. Every CREATE_TABLE is built by
 * plain string concatenation, so the spacing comes from the pieces themselves, such as the leading
 * space in each Type constant. The database name and version come from Settings.
 */
package edu.elnotor.framework.eventapp.database;

import android.content.Context;

import edu.elnotor.framework.eventapp.utils.Settings;

/**
 * Suppresses the compiler's unused warnings for every member of this class, its nested classes
 * included.
 */
@SuppressWarnings("unused")
public class Contract {
    /**
     * Both values are read from Settings, so the database file name and schema version are changed
     * there rather than here.
     */
    public static final int DATABASE_VERSION = Settings.databaseVersion;
    public static final String DATABASE_NAME = Settings.databaseName;

    /**
     * Takes a Context but does nothing with it. Every member is static, so no instance is needed
     * to use any of them.
     */
    public Contract(Context ctx) {

    }

    /**
     * Single-column table keyed by _Id. Its CREATE_TABLE folds to CREATE TABLE Base(_Id INTEGER).
     */
    public static class Base {
        public static final String TABLE_NAME = "Base";
        public static final String COL_ID = "_Id";
        /**
         * Wildcard column list, reused by Query.SELECT_ALL_FROM.
         */
        public static final String ALL = "*";
        /**
         * Every piece is a compile-time constant, so the whole concatenation is folded at compile
         * time. The cross-references between Base, Query and Type therefore carry no
         * class-initialization order risk.
         */
        public static final String CREATE_TABLE = Query.CREATE_TABLE + TABLE_NAME + Query.OPENING_PARENTHESIS +
                COL_ID + Type.INTEGER
                + Query.CLOSING_PARENTHESIS;
    }

    /**
     * Reusable SQL fragments that carry their own surrounding spaces. SELECT ends with one; FROM,
     * WHERE and ORDER BY start and end with one; ASC and DESC start with one. Callers join them
     * with + and add no spaces of their own.
     */
    public static class Query {
        // WHERE id= ?
        public static final String EQUALS = "=";
        /**
         * Yields id= ?, a selection with one ? placeholder to be bound by a selection argument. It
         * matches columns named id, not the _Id of Base.
         */
        public static final String ID_EQUALS_UNKNOWN = "id" + EQUALS + " ?";
        // SELECT ...
        public static final String SELECT = "SELECT ";
        public static final String FROM = " FROM ";
        public static final String WHERE = " WHERE ";
        /**
         * Ends with a space and is followed directly by the table name and an opening parenthesis,
         * as in the Base and Building schemas.
         */
        public static final String CREATE_TABLE = "CREATE TABLE ";
        public static final String ORDER_BY = " ORDER BY ";
        public static final String ASCENDING = " ASC";
        public static final String DESCENDING = " DESC";
        public static final String OPENING_PARENTHESIS = "(";
        public static final String CLOSING_PARENTHESIS = ")";
        /**
         * Folds to SELECT * FROM and is ready for a table name: SELECT_ALL_FROM + Event.TABLE_NAME
         * gives SELECT * FROM Event.
         */
        public static final String SELECT_ALL_FROM = SELECT + Base.ALL + FROM;
        /**
         * The caller appends the table name. IF EXISTS keeps the statement from failing when the
         * table is absent.
         */
        public static final String DROP_TABLE_IF_EXITS = "DROP TABLE IF EXISTS ";
        /**
         * The caller appends the table name. With no WHERE added, the statement removes every row
         * of that table.
         */
        public static final String DELETE_FROM = "DELETE FROM ";
        public static final String COMMA = ",";

        /**
         * Builds a query for one row by numeric id and inserts tableName and column verbatim, so
         * both must be valid SQL text; column may be a list such as name,title or *. The id is an
         * int, so it is written as a bare number. Example: getSelectQuery(Session.TABLE_NAME,
         * Base.ALL, 7) returns SELECT * FROM Session WHERE id=7.
         */
        public static String getSelectQuery(String tableName, String column, int id) {
            return SELECT + column + FROM + tableName + WHERE + "id" + EQUALS +
                    String.valueOf(id);
        }
    }

    /**
     * Holds _Id, the same name as Base.COL_ID.
     */
    public static class Column {
        public static final String _ID = "_Id";
    }

    /**
     * Column types for schema concatenation. Each starts with a space so that name + type gives,
     * for example, name TEXT. Without that space the two words would fuse into a single column
     * name.
     */
    public static class Type {
        public static final String INTEGER = " INTEGER";
        public static final String TEXT = " TEXT";
        public static final String REAL = " REAL";
        public static final String DATETIME = " DATETIME";
    }

    /**
     * Typed table for buildings. Unlike Map, its latitude and longitude are REAL and its order
     * column is INTEGER.
     */
    public static class Building {
        public static final String TABLE_NAME = "Building";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String FLOORS = "floors";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        /**
         * order is an SQL keyword, so the column is declared and sorted using this backtick-quoted
         * form.
         */
        public static final String ORDER_ = "`order`";
        /**
         * Bare form of the same column name, for places where the name is not parsed as SQL, such
         * as matching a result column name, which does not include the backticks.
         */
        public static final String ORDER = "order";
        public static final String ADDED = "added";
        /**
         * The concatenation sets the table's column order: id, name, description, floors,
         * latitude, longitude, order, added. Only the backtick form ORDER_ may appear in this
         * statement.
         */
        public static final String CREATE_TABLE = Query.CREATE_TABLE + TABLE_NAME + Query.OPENING_PARENTHESIS +
                ID + Type.TEXT + Query.COMMA +
                NAME + Type.TEXT + Query.COMMA +
                DESCRIPTION + Type.TEXT + Query.COMMA +
                FLOORS + Type.TEXT + Query.COMMA +
                LATITUDE + Type.REAL + Query.COMMA +
                LONGITUDE + Type.REAL + Query.COMMA +
                ORDER_ + Type.INTEGER + Query.COMMA +
                ADDED + Type.TEXT
                + Query.CLOSING_PARENTHESIS;
    }

    /**
     * Describes a table named Settings in which every column is TEXT. The column names are the
     * strings held by the *_URL constants and VERSION, such as Version, Building and Event.
     */
    public static class Config {
        public static final String TABLE_NAME = "Settings";
        public static final String VERSION = "Version";
        public static final String BUILDING_URL = "Building";
        public static final String EVENT_URL = "Event";
        public static final String LOGIN_URL = "Login";
        public static final String MAP_URL = "Map";
        public static final String PRESENTER_URL = "Presenter";
        public static final String ROOM_URL = "Room";
        public static final String SESSION_URL = "Session";
        public static final String SPONSOR_URL = "Sponsor";
        public static final String NEWS_URL = "News";
        public static final String SPONSORLEVEL_URL = "SponsorLevel";
        public static final String SUPPORT_URL = "Support";
        public static final String EXHIBITOR_URL = "Exhibitor";
        public static final String MORE_URL = "More";
        public static final String MORE_MENU_URL = "Menu";
        public static final String SESSIONFEEDBACK_URL = "SessionFeedback";
        public static final String SESSIONRESPONSE_URL = "SessionResponse";
        public static final String SESSIONATTEND_URL = "SessionAttend";
        public static final String SESSIONUNATTEND_URL = "SessionUnAttend";
        public static final String SESSIONGETATTEND_URL = "SessionGetAttend";
        public static final String RESOURCES_URL = "Resources";
        /**
         * Written with a literal CREATE TABLE, parentheses and type words rather than the Query
         * and Type constants, giving CREATE TABLE Settings(Version TEXT,Building TEXT,...).
         * Resources is placed after Menu here, so the column order differs from the declaration
         * order.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                VERSION + " TEXT,"
                + BUILDING_URL + " TEXT,"
                + EVENT_URL + " TEXT,"
                + LOGIN_URL + " TEXT,"
                + MAP_URL + " TEXT,"
                + PRESENTER_URL + " TEXT,"
                + ROOM_URL + " TEXT,"
                + SESSION_URL + " TEXT,"
                + SPONSOR_URL + " TEXT,"
                + NEWS_URL + " TEXT,"
                + SPONSORLEVEL_URL + " TEXT,"
                + SUPPORT_URL + " TEXT,"
                + EXHIBITOR_URL + " TEXT,"
                + MORE_URL + " TEXT,"
                + MORE_MENU_URL + " TEXT,"
                + RESOURCES_URL + " TEXT,"
                + SESSIONFEEDBACK_URL + " TEXT,"
                + SESSIONRESPONSE_URL + " TEXT,"
                + SESSIONATTEND_URL + " TEXT,"
                + SESSIONUNATTEND_URL + " TEXT,"
                + SESSIONGETATTEND_URL + " TEXT"
                + ")";
    }

    /**
     * Typed table for event records. Every column, the dates included, is TEXT.
     */
    public static class Event {
        public static final String TABLE_NAME = "Event";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String START_DATE = "startDate";
        public static final String END_DATE = "endDate";
        public static final String WELCOME_IMAGE = "welcomeImage";
        public static final String LOCATION = "location";
        public static final String DESCRIPTION = "description";
        public static final String DETAILS = "details";
        public static final String SPONSORS_TITLE = "sponsors";
        public static final String REGISTRATION_URL = "registrationUrl";
        public static final String LOGIN = "login";
        public static final String LOGIN_URL = "loginUrl";
        public static final String INTRO_URL = "introUrl";
        public static final String ADDED = "added";
        /**
         * Fifteen TEXT columns in declaration order. Each type string ends with a comma except the
         * last, which is followed only by the closing parenthesis.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + TITLE + " TEXT,"
                + SUBTITLE + " TEXT,"
                + START_DATE + " TEXT,"
                + END_DATE + " TEXT,"
                + WELCOME_IMAGE + " TEXT,"
                + LOCATION + " TEXT,"
                + DESCRIPTION + " TEXT,"
                + DETAILS + " TEXT,"
                + SPONSORS_TITLE + " TEXT,"
                + REGISTRATION_URL + " TEXT,"
                + LOGIN + " TEXT,"
                + LOGIN_URL + " TEXT,"
                + INTRO_URL + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Typed table whose Room column is spelled like the Room table name. It is an ordinary TEXT
     * column with no foreign key declared.
     */
    public static class Exhibitor {
        public static final String TABLE_NAME = "Exhibitor";
        public static final String ID = "id";
        public static final String COMPANY = "company";
        public static final String ROOM = "Room";
        public static final String DESCRIPTION = "description";
        public static final String CONTACT = "contact";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String ADDED = "added";
        /**
         * Eight TEXT columns: id, company, Room, description, contact, email, phone, added.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + COMPANY + " TEXT,"
                + ROOM + " TEXT,"
                + DESCRIPTION + " TEXT,"
                + CONTACT + " TEXT,"
                + EMAIL + " TEXT,"
                + PHONE + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Same columns and types as SessionFeedback, under the table name Feedback.
     */
    public static class Feedback {
        public static final String TABLE_NAME = "Feedback";
        public static final String ID = "id";
        public static final String SESSION_ID = "sessionId";
        public static final String QUESTION = "question";
        public static final String QUESTION_TYPE = "questionType";
        public static final String MANDATORY = "mandatory";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String ANSWER = "answer";
        public static final String RATING = "rating";
        public static final String ADDED = "added";
        /**
         * Mixes literal type words with Type and Query constants; either way, each column gets a
         * space before its type and a comma after it. sessionId and rating are INTEGER and the
         * rest are TEXT, `order` included.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + SESSION_ID + " INTEGER,"
                + QUESTION + Type.TEXT + Query.COMMA +
                QUESTION_TYPE + Type.TEXT + Query.COMMA +
                MANDATORY + Type.TEXT + Query.COMMA +
                ORDER_ + Type.TEXT + Query.COMMA +
                ANSWER + Type.TEXT + Query.COMMA +
                RATING + Type.INTEGER + Query.COMMA +
                ADDED + Type.TEXT
                + ")";
    }

    /**
     * Typed table for map entries, with three ready-made queries. Here latitude, longitude and
     * order are TEXT.
     */
    public static class Map {
        public static final String TABLE_NAME = "Map";
        /**
         * Sorts by the backtick-quoted order column. Because the query selects *, result columns
         * come in the table's column order.
         */
        public static final String SELECT_ALL_BY_ASC_ORDER = "SELECT * FROM " + TABLE_NAME + " ORDER BY `order` ASC";
        public static final String SELECT_ALL = "SELECT * FROM " + TABLE_NAME;
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String MAP_IMAGE_URL = "mapImageUrl";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String ADDED = "added";
        /**
         * Returns only latitude and longitude, so in a cursor they sit at index 0 and index 1.
         */
        public static final String SELECT_COORDINATES = "SELECT latitude,longitude FROM " + TABLE_NAME;
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + TITLE + " TEXT,"
                + SUBTITLE + " TEXT,"
                + MAP_IMAGE_URL + " TEXT,"
                + LATITUDE + " TEXT,"
                + LONGITUDE + " TEXT,"
                + ORDER_ + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Typed table of items, each carrying a menuId stored as TEXT.
     */
    public static class More {
        public static final String TABLE_NAME = "More";
        /**
         * Needs a table name appended after its trailing space; for example, SELECT_ID_FROM +
         * TABLE_NAME gives SELECT id FROM More.
         */
        public static final String SELECT_ID_FROM = "SELECT id FROM ";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String MORE_TYPE = "moreType";
        public static final String IMAGE_URL = "imageUrl";
        public static final String WEB_MODULE_URL = "webModuleUrl";
        public static final String TEXTAREA = "textarea";
        public static final String MENU_ID = "menuId";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + TITLE + " TEXT,"
                + MORE_TYPE + " TEXT,"
                + IMAGE_URL + " TEXT,"
                + WEB_MODULE_URL + " TEXT,"
                + TEXTAREA + " TEXT,"
                + MENU_ID + " TEXT,"
                + ORDER_ + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Four-column table of id, name, menuType and added, all TEXT.
     */
    public static class MoreMenu {
        public static final String TABLE_NAME = "MoreMenu";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String MENU_TYPE = "menuType";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + NAME + " TEXT,"
                + MENU_TYPE + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Typed table of news entries. It keeps date and time in separate TEXT columns, plus a
     * combined datetime column that the ordering fragment sorts on.
     */
    public static class News {
        public static final String TABLE_NAME = "News";
        public static final String SELECT_ID_FROM = "SELECT id FROM ";
        /**
         * Starts with ORDER with no leading space, so the text before it must end in a space. For
         * example, SELECT_ID_FROM + TABLE_NAME + a space + this gives SELECT id FROM News ORDER BY
         * `datetime` desc.
         */
        public static final String ORDER_BY_DATE_AND_TIME_DESC = "ORDER BY `datetime` desc";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String IMAGE_URL = "imageUrl";
        public static final String MESSAGE = "message";
        public static final String DATE = "date";
        public static final String TIME = "time";
        public static final String DATETIME = "datetime";
        public static final String NOTIFICATION = "notification";
        public static final String ADDED = "added";
        /**
         * The datetime column is declared DATETIME, which SQLite maps to NUMERIC affinity. Every
         * other column is TEXT.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + TITLE + " TEXT,"
                + IMAGE_URL + " TEXT,"
                + MESSAGE + " TEXT,"
                + DATE + " TEXT,"
                + TIME + " TEXT,"
                + DATETIME + " DATETIME,"
                + NOTIFICATION + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Typed table for presenters. sessions is a single TEXT column, so whatever it holds is stored
     * as one string.
     */
    public static class Presenter {
        public static final String TABLE_NAME = "Presenter";
        public static final String ID = "id";
        public static final String LAST_NAME = "lastName";
        public static final String FIRST_NAME = "firstName";
        public static final String MIDDLE_NAME = "middleName";
        public static final String TITLE = "title";
        public static final String COMPANY = "company";
        public static final String BIO = "bio";
        public static final String IMAGE_URL = "imageUrl";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String WEB_URL = "webUrl";
        public static final String KEYNOTE = "keynote";
        public static final String ADDED = "added";
        public static final String SESSIONS = "sessions";
        /**
         * Fourteen TEXT columns built from the Query and Type constants, ending with sessions.
         */
        public static final String CREATE_TABLE = Query.CREATE_TABLE + TABLE_NAME + Query.OPENING_PARENTHESIS +
                ID + Type.TEXT + Query.COMMA +
                LAST_NAME + Type.TEXT + Query.COMMA +
                FIRST_NAME + Type.TEXT + Query.COMMA +
                MIDDLE_NAME + Type.TEXT + Query.COMMA +
                TITLE + Type.TEXT + Query.COMMA +
                COMPANY + Type.TEXT + Query.COMMA +
                BIO + Type.TEXT + Query.COMMA +
                IMAGE_URL + Type.TEXT + Query.COMMA +
                EMAIL + Type.TEXT + Query.COMMA +
                PHONE + Type.TEXT + Query.COMMA +
                WEB_URL + Type.TEXT + Query.COMMA +
                KEYNOTE + Type.TEXT + Query.COMMA +
                ADDED + Type.TEXT + Query.COMMA +
                SESSIONS + Type.TEXT
                + Query.CLOSING_PARENTHESIS;
    }

    /**
     * Five-column TEXT table: id, name, resourceType, fileUrl, added.
     */
    public static class Resource {
        public static final String TABLE_NAME = "Resource";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String RESOURCE_TYPE = "resourceType";
        public static final String FILE_URL = "fileUrl";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + NAME + " TEXT,"
                + RESOURCE_TYPE + " TEXT,"
                + FILE_URL + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Typed table of rooms. The Building column is spelled like the Building table name but is a
     * plain TEXT column.
     */
    public static class Room {
        public static final String TABLE_NAME = "Room";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String BUILDING = "Building";
        public static final String FLOOR = "floor";
        /**
         * Names its four columns in table order, so cursor indexes 0 to 3 are id, name, Building
         * and floor. A column added to CREATE_TABLE will not appear in this query's results unless
         * it is listed here too.
         */
        public static final String READ_QUERY = "SELECT id,name,Building,floor FROM Room";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + NAME + " TEXT,"
                + BUILDING + " TEXT,"
                + FLOOR + " TEXT"
                + ")";
    }

    /**
     * Typed table for sessions, with all seventeen columns TEXT.
     */
    public static class Session {
        public static final String TABLE_NAME = "Session";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String ROOM = "Room";
        public static final String PRESENTERS = "presenters";
        public static final String DESCRIPTION = "description";
        public static final String START_DATE = "startDate";
        /**
         * Holds the column name endDate, the same string as Event.END_DATE and
         * TimeAndDate.END_DATE.
         */
        public static final String END_TIME = "endDate";
        public static final String TIME_AND_DATE = "timeAndDate";
        public static final String SESSION_TRACK = "sessionTrack";
        public static final String SESSION_DATE = "sessionDate";
        public static final String RESOURCES = "resources";
        public static final String START_TIME = "startTime";
        public static final String ALLOW_ATTEND = "allowAttend";
        public static final String ALLOW_FEEDBACK = "allowFeedback";
        public static final String WEB_TAG = "webTag";
        public static final String WEB_URL = "webUrl";
        public static final String ADDED = "added";

        /**
         * Ends at id= with no value, so the caller appends the id: SELECT_ALL_WHERE_ID_EQUALS + 12
         * gives SELECT * FROM Session WHERE id=12.
         */
        public static final String SELECT_ALL_WHERE_ID_EQUALS = "SELECT * FROM " + TABLE_NAME + " WHERE id=";

        /**
         * startTime is created right after startDate, so the table's column order differs from the
         * order of the constants above. Positional reads of SELECT * must follow this statement,
         * not the declarations.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + TITLE + " TEXT,"
                + ROOM + " TEXT,"
                + PRESENTERS + " TEXT,"
                + DESCRIPTION + " TEXT,"
                + START_DATE + " TEXT,"
                + START_TIME + " TEXT,"
                + END_TIME + " TEXT,"
                + TIME_AND_DATE + " TEXT,"
                + SESSION_TRACK + " TEXT,"
                + SESSION_DATE + " TEXT,"
                + RESOURCES + " TEXT,"
                + ALLOW_ATTEND + " TEXT,"
                + ALLOW_FEEDBACK + " TEXT,"
                + WEB_TAG + " TEXT,"
                + WEB_URL + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Same layout as Feedback: sessionId and rating are INTEGER and the rest are TEXT.
     */
    public static class SessionFeedback {
        public static final String TABLE_NAME = "SessionFeedback";
        public static final String ID = "id";
        public static final String SESSION_ID = "sessionId";
        public static final String QUESTION = "question";
        public static final String QUESTION_TYPE = "questionType";
        public static final String MANDATORY = "mandatory";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String ANSWER = "answer";
        public static final String RATING = "rating";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + SESSION_ID + " INTEGER,"
                + QUESTION + Type.TEXT + Query.COMMA +
                QUESTION_TYPE + Type.TEXT + Query.COMMA +
                MANDATORY + Type.TEXT + Query.COMMA +
                ORDER_ + Type.TEXT + Query.COMMA +
                ANSWER + Type.TEXT + Query.COMMA +
                RATING + Type.INTEGER + Query.COMMA +
                ADDED + Type.TEXT
                + ")";
    }

    /**
     * Typed table with both a level column and a SponsorLevel column, the latter spelled like the
     * SponsorLevel table name.
     */
    public static class Sponsor {
        public static final String TABLE_NAME = "Sponsor";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String LEVEL = "level";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String SPONSOR_LEVEL = "SponsorLevel";
        public static final String DESCRIPTION = "description";
        public static final String LOGO_URL = "logoUrl";
        public static final String WEB_URL = "webUrl";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = Query.CREATE_TABLE + TABLE_NAME + Query.OPENING_PARENTHESIS +
                ID + Type.TEXT + Query.COMMA +
                NAME + Type.TEXT + Query.COMMA +
                LEVEL + Type.TEXT + Query.COMMA +
                ORDER_ + Type.TEXT + Query.COMMA +
                SPONSOR_LEVEL + Type.TEXT + Query.COMMA +
                DESCRIPTION + Type.TEXT + Query.COMMA +
                LOGO_URL + Type.TEXT + Query.COMMA +
                WEB_URL + Type.TEXT + Query.COMMA +
                ADDED + Type.TEXT
                + Query.CLOSING_PARENTHESIS;
    }

    /**
     * Four TEXT columns: id, level, `order`, added.
     */
    public static class SponsorLevel {
        public static final String TABLE_NAME = "SponsorLevel";
        public static final String ID = "id";
        public static final String LEVEL = "level";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + LEVEL + " TEXT,"
                + ORDER_ + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Smallest typed table: id, description and added, all TEXT.
     */
    public static class Support {
        public static final String TABLE_NAME = "Support";
        public static final String ID = "id";
        public static final String DESCRIPTION = "description";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + DESCRIPTION + " TEXT,"
                + ADDED + " TEXT"
                + ")";
    }

    /**
     * Ten TEXT columns in declaration order, from id to added, with order backtick-quoted.
     */
    public static class MoreMenuItem {
        public static final String TABLE_NAME = "MoreMenuItem";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String IMAGE_URL = "imageUrl";
        public static final String FUNCTION = "function";
        public static final String WEB_MODULE_URL = "webModuleUrl";
        public static final String TEXTAREA = "textarea";
        public static final String MENU = "menu";
        public static final String SUBMENU_NAME = "submenuName";
        public static final String ORDER_ = "`order`";
        public static final String ORDER = "order";
        public static final String ADDED = "added";
        public static final String CREATE_TABLE = Query.CREATE_TABLE + TABLE_NAME + Query.OPENING_PARENTHESIS +
                ID + Type.TEXT + Query.COMMA +
                TITLE + Type.TEXT + Query.COMMA +
                IMAGE_URL + Type.TEXT + Query.COMMA +
                FUNCTION + Type.TEXT + Query.COMMA +
                WEB_MODULE_URL + Type.TEXT + Query.COMMA +
                TEXTAREA + Type.TEXT + Query.COMMA +
                MENU + Type.TEXT + Query.COMMA +
                SUBMENU_NAME + Type.TEXT + Query.COMMA +
                ORDER_ + Type.TEXT + Query.COMMA +
                ADDED + Type.TEXT
                + Query.CLOSING_PARENTHESIS;
    }

    /**
     * Each *Data class from here on describes a table with one id and one json column, both TEXT.
     * Their ID and COL_MAIN hold the same names as Data's.
     */
    public static class BuildingsData {
        public static final String TABLE_NAME = "BuildingsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        /**
         * Calls Data.createTable, which is not a constant expression, so this field is computed
         * when BuildingsData is initialized rather than at compile time. It yields CREATE TABLE
         * BuildingsData(id TEXT,json TEXT).
         */
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class ConfigurationData {
        public static final String TABLE_NAME = "ConfigurationData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class EventsData {
        public static final String TABLE_NAME = "EventsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class ExhibitorsData {
        public static final String TABLE_NAME = "ExhibitorsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class FeedbacksData {
        public static final String TABLE_NAME = "FeedbacksData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class MapsData {
        public static final String TABLE_NAME = "MapsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class MenuItemData {
        public static final String TABLE_NAME = "MenuItemData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class MoreItemsData {
        public static final String TABLE_NAME = "MoreItemsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class NavDrawerItemData {
        public static final String TABLE_NAME = "NavDrawerItemData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class NetworkImageViewZoomData {
        public static final String TABLE_NAME = "NetworkImageViewZoomData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class NewsItemsData {
        public static final String TABLE_NAME = "NewsItemsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class PresenterComparableData {
        public static final String TABLE_NAME = "PresenterComparableData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class PresentersData {
        public static final String TABLE_NAME = "PresentersData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class ResourcesData {
        public static final String TABLE_NAME = "ResourcesData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class RoomsData {
        public static final String TABLE_NAME = "RoomsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class ScheduleData {
        public static final String TABLE_NAME = "ScheduleData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class SessionFeedbacksData {
        public static final String TABLE_NAME = "SessionFeedbacksData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class SponsorLevelsData {
        public static final String TABLE_NAME = "SponsorLevelsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class SponsorsData {
        public static final String TABLE_NAME = "SponsorsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    public static class SupportItemsData {
        public static final String TABLE_NAME = "SupportItemsData";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    /**
     * Typed table of seven TEXT columns: id, weekDay, date, start and end times, and start and end
     * dates.
     */
    public static class TimeAndDate {
        public static final String TABLE_NAME = "TimeAndDate";
        public static final String ID = "id";
        public static final String WEEK_DAY = "weekDay";
        public static final String DATE = "date";
        public static final String START_TIME = "startTime";
        public static final String END_TIME = "endTime";
        public static final String START_DATE = "startDate";
        public static final String END_DATE = "endDate";
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " TEXT,"
                + WEEK_DAY + " TEXT,"
                + DATE + " TEXT,"
                + START_TIME + " TEXT,"
                + END_TIME + " TEXT,"
                + START_DATE + " TEXT,"
                + END_DATE + " TEXT"
                + ")";
    }

    /**
     * Uses the same id/json layout as the *Data tables.
     */
    public static class TouchImageView {
        public static final String TABLE_NAME = "TouchImageView";
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        public static final String CREATE_TABLE = Data.createTable(TABLE_NAME);
    }

    /**
     * Shared two-column layout used by all twenty *Data classes and by TouchImageView.
     */
    public static class Data {
        public static final String ID = "id";
        public static final String COL_MAIN = "json";
        /**
         * Column list with its parentheses, appended directly after the table name: (id TEXT,json
         * TEXT).
         */
        public static final String SCHEMA = "(" + ID + " TEXT,"
                + COL_MAIN + " TEXT)";

        /**
         * Prepends CREATE TABLE and the given name to SCHEMA. The name goes in unquoted, so it
         * must be a valid identifier. createTable("MapsData") gives CREATE TABLE MapsData(id
         * TEXT,json TEXT).
         */
        public static String createTable(String tableName) {
            return "CREATE TABLE " + tableName + SCHEMA;
        }

        /**
         * Same two TEXT columns under names the caller chooses. The one-argument form always uses
         * Data's id and json and ignores a nested class's own ID and COL_MAIN, so a table with
         * other column names needs this form. Example: createTable("Notes", "key", "body") gives
         * CREATE TABLE Notes(key TEXT,body TEXT).
         */
        public static String createTable(String tableName,
                                         String colId, String colMain) {
            return "CREATE TABLE " + tableName +
                    "(" + colId + " TEXT," +
                    colMain + " TEXT)";
        }
    }
}
