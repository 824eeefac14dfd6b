package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import edu.elnotor.framework.eventapp.utils.Constants;

/**
 * A news item. News_Date is "yyyy-MM-dd" and News_Time "h:mm a" or "H:mm".
 */
public class News implements JsonModel, Comparable<News> {

    public String id;
    public String title;
    public String imageUrl;
    public String message;
    public String date;
    public String time;
    public String notification;
    public String added;

    public News() {
    }

    public News(String id, String title, String imageUrl, String message, String date, String time, String notification, String added) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.message = message;
        this.date = date;
        this.time = time;
        this.notification = notification;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getNotification() {
        return notification;
    }

    public String getAdded() {
        return added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * The date and time as "yyyy-MM-dd HH:mm", which sorts as text in time order; the raw values
     * joined when they do not parse.
     */
    public String getDateTime() {
        Date when = when();
        return when == null ? date + " " + time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(when);
    }

    /**
     * The time for display, as "h:mm a, EEEE, MMMM dd, yyyy" (the form the News table stores); the
     * stored time as it is when it does not parse.
     */
    public String getNewsTime() {
        Date when = when();
        return when == null ? time : new SimpleDateFormat(Constants.HMMA_EEEE_MMMMDDYYYY, Locale.US).format(when);
    }

    private Date when() {
        String[][] tries = {{"yyyy-MM-dd h:mm a", date + " " + time}, {"yyyy-MM-dd H:mm", date + " " + time},
                {Constants.HMMA_EEEE_MMMMDDYYYY, time}};
        for (String[] attempt : tries) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(attempt[0], Locale.US);
                format.setLenient(false);
                return format.parse(attempt[1]);
            } catch (ParseException | RuntimeException e) {
                // Try the next form.
            }
        }
        return null;
    }

    /**
     * Newest first.
     */
    @Override
    public int compareTo(News another) {
        return String.valueOf(another.getDateTime()).compareTo(String.valueOf(getDateTime()));
    }
}
