/*
 * Builds and rebuilds the app's local SQLite schema through Android's SQLiteOpenHelper. onCreate
 * first runs CREATE TABLE statements written inline, then runs the CREATE_TABLE strings held by
 * the Contract classes. onUpgrade ignores both version numbers: it drops a fixed list of table
 * names and calls onCreate again, so any upgrade discards every stored row in those tables. The
 * three-argument onUpgrade drops one more table named by the caller and then runs that same full
 * rebuild. The version given to the constructor decides which of onCreate and onUpgrade
 * SQLiteOpenHelper calls when the database is opened.
 */
package edu.elnotor.framework.eventapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * queryDb is passed through as the schema version. SQLiteOpenHelper calls onCreate when the
     * file does not exist yet and onUpgrade when the stored version is lower than this one. It
     * rejects a version below 1. The null argument selects the default cursor factory.
     */
    public DatabaseHelper(Context context,String databaseName,int queryDb) {
        super(context, databaseName , null, queryDb);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The inline tables have no primary keys or constraints, so nothing stops rows with the
        // same id from being inserted twice. `order` is quoted with backticks because ORDER is an
        // SQL keyword and would otherwise fail to parse as a column name.
        String buildingTable = "CREATE TABLE Building(id TEXT,name TEXT,description TEXT," +
                "floors TEXT,latitude REAL,longitude REAL,`order` INTEGER,added TEXT)";
        sqLiteDatabase.execSQL(buildingTable);

        // Settings holds one TEXT column per listed name, with no id column, so callers must
        // decide for themselves how many rows it keeps.
        String settingTable = "CREATE TABLE Settings(Version TEXT,Building TEXT,Event TEXT,Login TEXT,Map TEXT,Presenter TEXT,Room TEXT" +
                ",Session TEXT,Sponsor TEXT,News TEXT,SponsorLevel TEXT,Support TEXT,Exhibitor TEXT,More TEXT,Menu TEXT,Resources TEXT,SessionFeedback TEXT,SessionResponse TEXT" +
                ",SessionAttend TEXT,SessionUnAttend TEXT,SessionGetAttend TEXT)";
        sqLiteDatabase.execSQL(settingTable);

        String eventTable = "CREATE TABLE Event(id TEXT,title TEXT,subtitle TEXT,startDate TEXT," +
                "endDate TEXT,welcomeImage TEXT,location TEXT,description TEXT," +
                "details TEXT,sponsors TEXT,registrationUrl TEXT,login TEXT,loginUrl TEXT,introUrl TEXT,added TEXT)";
        sqLiteDatabase.execSQL(eventTable);

        String exhibitorTable = "CREATE TABLE Exhibitor(id TEXT,company TEXT,Room TEXT,description TEXT," +
                "contact TEXT,email TEXT,phone TEXT,added TEXT)";
        sqLiteDatabase.execSQL(exhibitorTable);

        // Feedback keys sessionId as INTEGER, while the other ids are TEXT. Values compared
        // against it must match that affinity or a comparison with a text id will not find the
        // row.
        String feedbackTable = "CREATE TABLE Feedback(id TEXT,sessionId INTEGER,question TEXT," +
                "questionType TEXT,mandatory TEXT,`order` TEXT,answer TEXT,rating INTEGER" +
                ",added TEXT)";
        sqLiteDatabase.execSQL(feedbackTable);

        String mapTable = "CREATE TABLE Map(id TEXT,title TEXT,subtitle TEXT,mapImageUrl TEXT" +
                ",latitude TEXT,longitude TEXT,`order` TEXT,added TEXT)";
        sqLiteDatabase.execSQL(mapTable);

        String moreTable = "CREATE TABLE More(id TEXT,title TEXT,moreType TEXT" +
                ",imageUrl TEXT,webModuleUrl TEXT,textarea TEXT,menuId TEXT,`order` TEXT,added TEXT)";
        sqLiteDatabase.execSQL(moreTable);

        String moreMenuTable = "CREATE TABLE MoreMenu(id TEXT,name TEXT,menuType TEXT,added TEXT)";
        sqLiteDatabase.execSQL(moreMenuTable);

        String MoreMenuItemTable = "CREATE TABLE MoreMenuItem(id TEXT,title TEXT,imageUrl TEXT" +
                ",function TEXT,webModuleUrl TEXT,textarea TEXT,menu TEXT,submenuName TEXT,`order` TEXT,added TEXT)";
        sqLiteDatabase.execSQL(MoreMenuItemTable);

        // SQLite has no date type. A column declared DATETIME gets NUMERIC affinity, so text that
        // does not look like a number is stored unchanged as text.
        String newsTable = "CREATE TABLE News(id TEXT,title TEXT,imageUrl TEXT,message TEXT" +
                ",date TEXT,time TEXT,datetime DATETIME,notification TEXT,added TEXT)";
        sqLiteDatabase.execSQL(newsTable);

        String presenterTable = "CREATE TABLE Presenter(id TEXT,lastName TEXT,firstName TEXT,middleName TEXT" +
                ",title TEXT,company TEXT,bio TEXT,imageUrl TEXT,email TEXT,phone TEXT,webUrl TEXT" +
                ",keynote TEXT,added TEXT,sessions TEXT)";
        sqLiteDatabase.execSQL(presenterTable);

        String resourceTable = "CREATE TABLE Resource(id TEXT,name TEXT,resourceType TEXT" +
                ",fileUrl TEXT,added TEXT)";
        sqLiteDatabase.execSQL(resourceTable);

        String roomTable = "CREATE TABLE Room(id TEXT,name TEXT,Building TEXT,floor TEXT)";
        sqLiteDatabase.execSQL(roomTable);

        String sessionTable = "CREATE TABLE Session(id TEXT,title TEXT,Room TEXT" +
                ",presenters TEXT,description TEXT,startDate TEXT,startTime TEXT,endDate TEXT" +
                ",timeAndDate TEXT,sessionTrack TEXT,sessionDate TEXT,resources TEXT,allowAttend TEXT" +
                ",allowFeedback TEXT,webTag TEXT,webUrl TEXT,added TEXT)";
        sqLiteDatabase.execSQL(sessionTable);

        // SessionFeedback repeats the Feedback column list exactly. A change to one table does not
        // carry over to the other.
        String sessionFeedbackTable = "CREATE TABLE SessionFeedback(id TEXT,sessionId INTEGER" +
                ",question TEXT,questionType TEXT,mandatory TEXT,`order` TEXT,answer TEXT" +
                ",rating INTEGER,added TEXT)";
        sqLiteDatabase.execSQL(sessionFeedbackTable);

        String sponsorTable = "CREATE TABLE Sponsor(id TEXT,name TEXT,level TEXT,`order` TEXT,SponsorLevel TEXT" +
                ",description TEXT,logoUrl TEXT,webUrl TEXT,added TEXT)";
        sqLiteDatabase.execSQL(sponsorTable);

        String sponsorLevelTable = "CREATE TABLE SponsorLevel(id TEXT,level TEXT" +
                ",`order` TEXT,added TEXT)";
        sqLiteDatabase.execSQL(sponsorLevelTable);

        String supportTable = "CREATE TABLE Support(id TEXT,description TEXT,added TEXT)";
        sqLiteDatabase.execSQL(supportTable);

        // These statements come from the Contract classes rather than from literals here. Their
        // table names must also appear in the drop list in onUpgrade, or a rebuild can meet a
        // table that still exists.
        sqLiteDatabase.execSQL(Contract.BuildingsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.ConfigurationData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.EventsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.ExhibitorsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.FeedbacksData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.MapsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.MenuItemData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.MoreItemsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.NavDrawerItemData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.NetworkImageViewZoomData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.NewsItemsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.PresenterComparableData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.PresentersData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.ResourcesData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.RoomsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.ScheduleData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.SessionFeedbacksData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.SponsorLevelsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.SponsorsData.CREATE_TABLE);
        sqLiteDatabase.execSQL(Contract.SupportItemsData.CREATE_TABLE);

        // TimeAndDate is created inline between the Contract tables. None of the inline tables
        // declare foreign keys, so their place in this sequence does not matter to SQLite.
        String timeandDateTable = "CREATE TABLE TimeAndDate(id TEXT,weekDay TEXT,date TEXT,startTime TEXT," +
                "endTime TEXT,startDate TEXT,endDate TEXT)";
        sqLiteDatabase.execSQL(timeandDateTable);

        sqLiteDatabase.execSQL(Contract.TouchImageView.CREATE_TABLE);

    }

    /**
     * Neither oldVersion nor newVersion is read, so every version step takes this same
     * drop-and-recreate path with no data migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The inline CREATE TABLE statements above have no IF NOT EXISTS, so each of their names
        // must be dropped here before onCreate runs again. IF EXISTS lets a name that was never
        // created pass without error.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Building");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Settings");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Event");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Exhibitor");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Feedback");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Map");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS More");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MoreMenu");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MoreMenuItem");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS News");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Presenter");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Resource");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Room");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Session");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SessionFeedback");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Sponsor");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SponsorLevel");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Support");

        // These literal names stand for the tables created from Contract. They must be kept in
        // step by hand with the names inside each Contract CREATE_TABLE string.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS BuildingsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ConfigurationData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS EventsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ExhibitorsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS FeedbacksData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MapsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MenuItemData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MoreItemsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS NavDrawerItemData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS NetworkImageViewZoomData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS NewsItemsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PresenterComparableData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PresentersData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ResourcesData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS RoomsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ScheduleData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SessionFeedbacksData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SponsorLevelsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SponsorsData");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SupportItemsData");

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TimeAndDate");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TouchImageView");

        // The schema is recreated empty. Data must be downloaded or inserted again afterwards.
        onCreate(sqLiteDatabase);
    }

    /**
     * DB_TABLE is spliced straight into the SQL text, so it must be a bare table name. The rebuild
     * drops every other table too, since onCreate creates them all.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, String DB_TABLE, int oldVersion, int newVersion) {
        // If DB_TABLE is already on the fixed list, the second drop does nothing, because that
        // list uses IF EXISTS.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }
}
