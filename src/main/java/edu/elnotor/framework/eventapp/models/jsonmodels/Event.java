/*
 * Holds one event's descriptive fields as plain strings, filled either through the constructors or
 * through the setters, and returns most of them unchanged. The two date getters reformat the
 * stored strings for display on every call rather than keeping a formatted copy, and getEventDate
 * builds one range string from them. The hasSponsorsTitle flag is derived from sponsorsTitle
 * whenever a value-taking constructor or setSponsorsTitle runs, but setHasSponsorsTitle can still
 * overwrite it on its own.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import edu.elnotor.framework.eventapp.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Event implements JsonModel {
    public String id;
    private String description;
    private String startDate;
    private String details;
    private String welcomeImage;
    private String subTitle;
    private String location;
    private String registrationUrl;
    private String login;
    private String loginUrl;
    private String introUrl;
    private String endDate;
    private String title;
    private String sponsorsTitle;
    /**
     * Stays false after the no-argument constructor; otherwise it is true only when sponsorsTitle
     * was last set to a non-empty string, unless setHasSponsorsTitle overrode it afterwards.
     */
    private boolean hasSponsorsTitle;

    private String added;

    /**
     * Construct a default object with empty fields.
     */
    public Event() {

    }

    /**
     * Construct an object using the following parameters.
     *
     * @param id           The unique identifier of the event.
     * @param title        The title of the event.
     * @param subTitle     The sub title of the event.
     * @param startDate    The start date of the event.
     * @param endDate      The end date of the event.
     * @param welcomeImage The welcome image of the event.
     * @param location     The venue location of the event.
     * @param description  The description of the event.
     * @param details      More details from the organizer about the event.
     */
    public Event(String id, String title, String subTitle,
                 String startDate, String endDate, String welcomeImage,
                 String location, String description, String details, String sponsorsTitle, String added) {
        // Leaves registrationUrl, login, loginUrl and introUrl null; those are only set through
        // their setters.
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.welcomeImage = welcomeImage;
        this.location = location;
        this.description = description;
        this.details = details;
        this.sponsorsTitle = sponsorsTitle;
        this.added = added;
        // A null and an empty sponsorsTitle both give false, so callers can test the flag without
        // checking the title for null.
        if (sponsorsTitle != null) {
            hasSponsorsTitle = sponsorsTitle.length() > 0;
        }
        else {
            hasSponsorsTitle = false;
        }
    }

    /**
     * Same as the shorter constructor except that registrationUrl is also stored; login, loginUrl
     * and introUrl stay null.
     */
    public Event(String id, String title, String subTitle,
                 String startDate, String endDate, String welcomeImage,
                 String location, String description,
                 String details, String sponsorsTitle, String registrationUrl, String added) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.welcomeImage = welcomeImage;
        this.location = location;
        this.description = description;
        this.details = details;
        this.sponsorsTitle = sponsorsTitle;
        this.registrationUrl = registrationUrl;
        this.added = added;
        if (sponsorsTitle != null) {
            hasSponsorsTitle = sponsorsTitle.length() > 0;
        }
        else {
            hasSponsorsTitle = false;
        }
    }

    public String getAdded() {
        return this.added;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null and empty strings are passed back as they are, so a missing start date never reaches
     * the formatter; anything else goes through getFormattedDate on each call.
     */
    public String getStartDate() {
        if (startDate == null || startDate.isEmpty())
           return startDate;
        else
            return getFormattedDate(startDate);
    }

    public String getDetails() {
        return details;
    }

    public String getWelcomeImage() {
        return welcomeImage;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Unlike getStartDate there is no empty check here: an empty string fails to parse and comes
     * back unchanged, and null comes back as null.
     */
    public String getEndDate() {
        return getFormattedDate(endDate);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same id as getId; the field is also public, so it can be changed without going
     * through setId.
     */
    public String getID() {
        return this.id;
    }

    public String getSponsorsTitle() {
        return sponsorsTitle;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public String getLogin() {
        return login;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public boolean hasSponsorsTitle() {
        return hasSponsorsTitle;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setWelcomeImage(String welcomeImage) {
        this.welcomeImage = welcomeImage;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    /**
     * Keeps the flag in step with the new title: a non-empty string sets it true, while null or an
     * empty string sets it false.
     */
    public void setSponsorsTitle(String sponsorsTitle) {
        this.sponsorsTitle = sponsorsTitle;
        if (sponsorsTitle != null) {
            setHasSponsorsTitle((sponsorsTitle.length() > 0) ? true : false);
        }
        else {
            setHasSponsorsTitle(false);
        }
    }

    /**
     * Writes the flag directly without looking at sponsorsTitle, so a later setSponsorsTitle call
     * resets it from the title.
     */
    public void setHasSponsorsTitle(boolean hasSponsorTitle) {
        hasSponsorsTitle = hasSponsorTitle;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * Equal start and end (ignoring case, after formatting) collapse to one date; otherwise both
     * are joined with " - ". A null start date throws inside the try, and the catch then returns
     * an empty date.
     */
    public String getEventDate() {
        try {
            if (getStartDate().equalsIgnoreCase(getEndDate())) {
                return getStartDate();
            } else {
                String eventDate = getStartDate() + " - " + getEndDate();
                return eventDate;
            }
        }
        catch(Exception e) {
            return "";
        }
    }

    /**
     * Parses the stored text with the Constants.YYYY_MM_DD pattern and re-renders it as
     * abbreviated month name, two-digit day, a comma and a four-digit year. Both formatters are
     * created on each call, and the month name follows the default locale.
     */
    private String getFormattedDate(String dateStr) {
        String formattedDate;

        SimpleDateFormat inputDateFormatter = new SimpleDateFormat(Constants.YYYY_MM_DD);
        Date date = null;
        // A null input skips parsing and leaves date null, so null is returned below instead of
        // being passed to parse.
        if (dateStr != null) {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
                // of failing, and text after a matching prefix is ignored.
                date = inputDateFormatter.parse(dateStr);
            } catch (ParseException e) {
                // Unparseable dates are returned unchanged below
            }
        }
        SimpleDateFormat formattedDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        // Only a successful parse produces the new format; a failed parse keeps the caller's
        // original string, so the result is null only when the input was.
        formattedDate = (date != null) ? formattedDateFormat.format(date) : dateStr;

        return  formattedDate;
    }


    @Override
    public String toString() {
        // Prints the raw stored dates, not the formatted ones, and leaves out sponsorsTitle and
        // hasSponsorsTitle.
        return "Event{" +
                "Description='" + description + '\'' +
                ", startDate='" + startDate + '\'' +
                ", details='" + details + '\'' +
                ", welcomeImage='" + welcomeImage + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", id='" + id + '\'' +
                ", location='" + location + '\'' +
                ", endDate='" + endDate + '\'' +
                ", title='" + title + '\'' +
                ", registrationUrl='" + registrationUrl + '\'' +
                ", login='" + login + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", introUrl='" + introUrl + '\'' +
                ", added='" + added + '\'' +
                '}';
    }

}
