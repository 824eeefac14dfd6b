/*
 * Models one schedule session: text fields as received, presenter and resource lists that are
 * accepted and emitted as comma-joined strings, and a TimeAndDate that is built lazily.
 * getTimeAndDate creates that TimeAndDate once, either reading it from the DatabaseHandler when
 * one is given or building it from sessionDate, startTime and endTime and storing it back, and
 * later calls return the cached object. compareTo orders sessions by start date, then by end time
 * with later ends first, then by title. Every comparison asks for TimeAndDate with no database, so
 * sorting builds any missing value from the session's own strings without touching a database.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.models.TimeAndDate;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Describes a session model constructer and its details.
 */
public class Session implements JsonModel, Comparable<Session> {

    /**
     * Copied once when the class is initialised, so later changes to Settings.attendableValue are
     * not seen here.
     */
    private static final String attendableValue = Settings.attendableValue;
    private String id;
    private String title;
    private String roomStr;
    private String description;
    private String startDateStr;
    private String startTime;
    private String endTime;
    private String timeAndDateStr;
    private String sessionTrack;
    private String allowAttend;
    private String allowFeedback;
    private String sessionDate;
    private String added;
    /**
     * Both lists start empty, so the join methods return an empty string for a session built with
     * the no-argument constructor.
     */
    private ArrayList<String> presenters = new ArrayList<String>();
    private ArrayList<String> resources = new ArrayList<String>();
    /**
     * Set only through setStartDate; the sort order uses the TimeAndDate start date instead.
     */
    private Date startDate = null;
    private Room room = null;
    /**
     * Cache filled by getTimeAndDate or setTimeAndDate; null means it has not been built yet.
     */
    private TimeAndDate timeAndDate = null;
    private String webTag;
    private String webUrl;

    public Session() {

    }

    public Session(String id, String title, String room, String description, String startDate, String startTime, String endTime, String timeAndDate, String sessionTrack,
                   String sessionDate, String added, String presenters, String resources) {
        this.id = id;
        this.title = title;
        this.roomStr = room;
        this.description = description;
        this.startDateStr = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeAndDateStr = timeAndDate;
        this.sessionTrack = sessionTrack;
        this.sessionDate = sessionDate;
        this.added = added;
        // Both strings must be non-null, since they are split on commas; see getPresentersList.
        this.presenters = getPresentersList(presenters);
        this.resources = getResourcesList(resources);
    }

    public Session(String id, String title, String description,
                   String sessionDate, String startTime, String endTime, String sessionTrack,
                   String room, String added, ArrayList<String> presenters, ArrayList<String> resources) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sessionTrack = sessionTrack;
        this.roomStr = room;
        this.sessionDate = sessionDate;
        this.added = added;
        // Stores the given list references, so later changes made by the caller show up in this
        // session.
        this.presenters = presenters;
        this.resources = resources;
    }

    public TimeAndDate getTimeAndDate(DatabaseHandler db) {
        // Only the first call made while no value is cached uses db; later calls return the cached
        // object whatever db is passed.
        if (timeAndDate == null ) {
           configureSessionDate(db);
        }
        return timeAndDate;
    }

    public void configureSessionDate(DatabaseHandler db) {
        // When the database reports stored times, whatever is read for this id replaces any cached
        // value.
        if (db != null && db.hasTimeAndDate()) {
            this.timeAndDate = db.readTimeAndDate(this.id);
        }
        // Falls back to building from this session's own date and time strings, and stores the
        // result only when a database was given.
        if (timeAndDate == null) {
            this.timeAndDate = new TimeAndDate(sessionDate, startTime, endTime);
            if (db != null)
                db.insertTimeAndDate(this.timeAndDate);
        }
    }

    public Room getRoom(List<Room> roomsList) {
        // Returns the first room whose name matches roomStr ignoring case; with no match, or with
        // a null roomStr, it falls back to the room field, which is null unless setRoom was
        // called.
        for (Room room:roomsList ) {
            if (room.getName().equalsIgnoreCase(roomStr))
                return room;
        }
        return this.room;
    }

    public String getPresentersStr() {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Joins with commas and no spaces, e.g. [A, B] gives "A,B", which getPresentersList splits
        // back into the same two entries.
        for (String item : presenters) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(item);
            i++;
        }
        return sb.toString();
    }

    public String getResourcesStr() {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String item : resources) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(item);
            i++;
        }
        return sb.toString();
    }


    /**
     * String.split drops trailing empty parts and keeps spaces, e.g. "A, B," gives ["A", " B"],
     * and an empty string gives one empty entry.
     */
    private ArrayList<String> getPresentersList(String presentersStr) {
        ArrayList<String> buffer = new ArrayList<String>();
        buffer.addAll(Arrays.asList(presentersStr.split(",")));
        return buffer;
    }

    private ArrayList<String> getResourcesList(String resourcesStr) {
        ArrayList<String> buffer = new ArrayList<String>();
        buffer.addAll(Arrays.asList(resourcesStr.split(",")));
        return buffer;
    }

    public void setPresenters(String presenters) {
        this.presenters = getPresentersList(presenters);
    }

    public void setResources(String resources) {
        this.resources = getResourcesList(resources);
    }


    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSessionTrack() {
        return sessionTrack;
    }

    public void setSessionTrack(String sessionTrack) {
        this.sessionTrack = sessionTrack;
    }

    public String getRoomStr() {
        return roomStr;
    }

    public void setRoomStr(String roomStr) {
        this.roomStr = roomStr;
    }


    /**
     * Compares exactly and case-sensitively with the configured attendable value, whereas
     * allowAttend() tests for the literal "YES"; both give false for null.
     */
    public boolean isAttendable () {
        if (allowAttend != null )
            return (allowAttend.equals(attendableValue));
        else
            return false;
    }

    public String getAllowAttend() {
        return allowAttend;
    }

    public boolean allowAttend() {
        if (allowAttend != null )
            return (allowAttend.equals("YES"));
        else
            return false;
    }

    public boolean allowFeedback() {
        if (allowFeedback != null )
            return (allowFeedback.equals("YES"));
        else
            return false;
    }

    public void setAllowAttend(String allowAttend) {
        this.allowAttend = allowAttend;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getTimeAndDateStr() {
        return timeAndDateStr;
    }

    public void setTimeAndDateStr(String timeAndDateStr) {
        this.timeAndDateStr = timeAndDateStr;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setTimeAndDate(TimeAndDate timeAndDate) {
        this.timeAndDate = timeAndDate;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getAllowFeedback() {
        return allowFeedback;
    }

    public void setAllowFeedback(String allowFeedback) {
        this.allowFeedback = allowFeedback;
    }

    public ArrayList<String> getPresenters() {
        return presenters;
    }

    public void setPresenters(ArrayList<String> presenters) {
        this.presenters = presenters;
    }

    public ArrayList<String> getResources() {
        return resources;
    }

    public void setResources(ArrayList<String> resources) {
        this.resources = resources;
    }


    public String getWebTag() {
        return webTag;
    }

    public void setWebTag(String webTag) {
        this.webTag = webTag;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Both the tag and the URL must be non-null and non-empty.
     */
    public boolean hasWebLink() {
        return ((getWebTag() != null && getWebTag().length() > 0)
                && (getWebUrl() != null && getWebUrl().length() > 0));

    }

     @Override
    public int compareTo(Session another) {
        // Start dates decide first; ties fall to end time and then to a case-sensitive title
        // comparison, e.g. for two sessions on the same date, the one that ends later gets -1 and
        // sorts first.
        int order = compareDateTo(another.getTimeAndDate(null).getStartDate());
        if (order != 0)  {
            return order;
        }
        else {
            order = compareTimeTo(another.getTimeAndDate(null).getEndTime());
            if (order != 0)
                return order;
            else
                return getTitle().compareTo(another.getTitle());
        }
    }



    /**
     * Compares only the TimeAndDate start dates and gives -1, 0 or 1; times of day are not looked
     * at.
     */
    public int compareDateTimeTo(Date startDate2) {
        return compareDateTo(startDate2);
    }


    private int compareDateTo(Date startDate2) {
        // Normalises Date.compareTo to exactly -1, 0 or 1.
        Date startDate1 = getTimeAndDate(null).getStartDate();
        if (startDate1.compareTo(startDate2) > 0)
            return 1;
        else if (startDate1.compareTo(startDate2) == 0)
            return 0;
        else
            return -1;
    }

    // Later end times sort first; unparseable times sort last
    private int compareTimeTo(String endTime2) {
        // Starts at 1, which is kept when this session ends earlier than the other.
        int order = 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.H_MM_A);
        try {
            // Both end times are parsed with the same Constants.H_MM_A pattern and carry no date,
            // so only the time of day is compared.
            Date endTime1 = dateFormat.parse(getTimeAndDate(null).getEndTime());
            Date endDate2 = dateFormat.parse(endTime2);
            if (endTime1.compareTo(endDate2) > 0)
                order = -1;
            else if (endTime1.compareTo(endDate2) == 0)
                order = 0;
        } catch (ParseException e) {
            e.printStackTrace();
            // The side that cannot be read sorts after the other; two such times are equal.
            boolean readable1 = dateFormat.parse(getTimeAndDate(null).getEndTime(), new ParsePosition(0)) != null;
            boolean readable2 = dateFormat.parse(endTime2, new ParsePosition(0)) != null;
            order = readable1 == readable2 ? 0 : readable1 ? -1 : 1;
        }
        return order;
    }

    private int compareStartTimeTo(String startTime2) {
        int order = 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.H_MM_A);
        try {
            Date startTime1 = dateFormat.parse(getTimeAndDate(null).getStartTime());
            Date startDate2 = dateFormat.parse(startTime2);
            if (startTime1.compareTo(startDate2) > 0)
                order = -1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return order;
    }
 }
