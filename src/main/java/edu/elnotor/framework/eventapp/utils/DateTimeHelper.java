/*
 * Formats the current device time as text in a caller's pattern, using the default time zone.
 */
package edu.elnotor.framework.eventapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    private DateTimeHelper() {
    }

    /**
     * Now, in the given SimpleDateFormat pattern.
     */
    public static String getCurrentDateTime(String pattern) {
        // Each call creates its own formatter, so no SimpleDateFormat is shared. Locale.US keeps
        // month names and AM/PM in English on any device.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
