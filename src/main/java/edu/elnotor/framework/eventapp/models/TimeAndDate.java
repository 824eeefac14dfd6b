/*
 * Holds when a session takes place as display strings: week day, long date, and start and end
 * times. The three-argument constructor derives the week day and long date from a "yyyy-MM-dd"
 * date, and the getters turn the stored strings back into Dates or into a slash date. Every parse
 * goes through one helper that returns null instead of throwing, and each caller picks a fallback
 * for null: an empty week day, or the unparsed date text.
 */
package edu.elnotor.framework.eventapp.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import edu.elnotor.framework.eventapp.utils.Constants;

/**
 * When a session takes place: its week day, its date as "MMMM dd, yyyy" and its start and end times as "h:mm a".
 */
public class TimeAndDate {

    /**
     * Fields are public and set directly or through the constructors; nothing checks that they
     * match.
     */
    public String id;
    public String weekDay;
    public String date;
    public String startTime;
    public String endTime;

    public TimeAndDate() {
    }

    public TimeAndDate(String id, String weekDay, String date, String startTime, String endTime) {
        this.id = id;
        this.weekDay = weekDay;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Built from a session's date ("yyyy-MM-dd") and times; the id stays unset.
     */
    public TimeAndDate(String sessionDate, String startTime, String endTime) {
        // The week day and long date both come from the same raw date, each parsed separately.
        this.weekDay = weekDay(sessionDate);
        this.date = longDate(sessionDate);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * A new formatter is made on each call, so no formatter is shared between threads. Bad text
     * and runtime failures, such as null text, both return null.
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    private static String weekDay(String sessionDate) {
        Date day = parse(Constants.YYYY_MM_DD, sessionDate);
        // An unparsable date gives an empty week day, not an error.
        return day == null ? "" : new SimpleDateFormat("EEEE", Locale.US).format(day);
    }

    private static String longDate(String sessionDate) {
        Date day = parse(Constants.YYYY_MM_DD, sessionDate);
        // If the date cannot be parsed, the raw text is kept as the date.
        return day == null ? sessionDate : new SimpleDateFormat(Constants.MMMM_DD_YYYY, Locale.US).format(day);
    }

    public Date getStartDate() {
        // The long date and start time are joined with a space and parsed with the combined
        // pattern; the result is null if either part does not match.
        return parse(Constants.MMMM_DD_YYYY_H_MM_A, date + " " + startTime);
    }

    public Date getEndDate() {
        // The end Date is built the same way, from the same date and the end time.
        return parse(Constants.MMMM_DD_YYYY_H_MM_A, date + " " + endTime);
    }

    public String getDateInSlashFormat() {
        Date day = parse(Constants.MMMM_DD_YYYY, date);
        // If the stored date is not in the long format, it is returned unchanged.
        return day == null ? date : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day);
    }
}
