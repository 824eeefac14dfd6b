package edu.elnotor.framework.eventapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;

import java.io.File;

/**
 * Keeps the app's version across starts, so a start can tell a first run and a version change
 * from a plain restart. The previous version is kept beside the current one.
 */
public class VersionControl {

    private static final String PREVIOUS_VERSION = "previousVersionNumber";

    private VersionControl() {
    }

    /**
     * True on the first run; marks later runs as not first.
     */
    public static boolean setupFirstRun(Context context, String version) {
        SharedPreferences prefs = Utils.getSharedPref(context);
        boolean firstRun = prefs.getBoolean(Constants.FIRST_RUN, true);
        if (firstRun) {
            prefs.edit().putBoolean(Constants.FIRST_RUN, false).putString(Constants.VERSION, version)
                    .putString(PREVIOUS_VERSION, version).commit();
        }
        return firstRun;
    }

    /**
     * Stores version as the current one, keeping the one it replaces as the previous version.
     */
    public static void updateVersionAsNeeded(Context context, String version) {
        SharedPreferences prefs = Utils.getSharedPref(context);
        String current = prefs.getString(Constants.VERSION, version);
        prefs.edit().putString(PREVIOUS_VERSION, current).putString(Constants.VERSION, version).commit();
    }

    public static boolean isDifferentVersion(Context context) {
        return !isSameVersion(context);
    }

    public static boolean isSameVersion(Context context) {
        SharedPreferences prefs = Utils.getSharedPref(context);
        return String.valueOf(prefs.getString(Constants.VERSION, null)).equals(prefs.getString(PREVIOUS_VERSION, null));
    }

    /**
     * Deletes the files in the app's cache folder.
     */
    public static void clearCachedData(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    /**
     * Drops every table and forgets the data version, so all data is downloaded again.
     */
    public static void clearDatabase(Context context) {
        new DatabaseHandler(context).dropAll();
        Utils.getEditor(context).putString(Constants.DATA_VERSION, "0.0").commit();
    }
}
