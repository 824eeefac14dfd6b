package edu.elnotor.framework.eventapp.logging;

import android.util.Log;

import edu.elnotor.framework.eventapp.utils.Settings;

/**
 * This class centralizes the Android logging method calls and several functions.
 */
public class Local {
    /**
     * Initialize boolean variables from the Settings class.
     */
    private static Boolean debug = Settings.debug;
    /**
     * Both flags are copied once, when the class loads. Later changes to Settings do not reach
     * this class.
     */
    private static Boolean verbose = Settings.verbose;

    /**
     * A method for generating debug log messages.
     */
    public static void log(String TAG, String str) {
        // Nothing is logged unless debug was true at class load.
        if(debug) Log.d(TAG, str);
    }

    /**
     * A method for generating error log messages.
     */
    public static void err(String TAG, String str) {
        if(debug) Log.e(TAG, str);
    }

    /**
     * Method that prints a long string of text to the console.
     */
    public static void printLongStringToConsole(String subHeading, String payload) {
        if(debug) {
            System.out.println(subHeading + ": ");
            // split the payload string into chunks, since some long strings get truncated
            final int MAX_ANDROID_STR_LEN = 4000;
            // payload must not be null when debug is on.
            int strLen = payload.length();
            if(strLen < MAX_ANDROID_STR_LEN) {
                // A payload under 4000 characters is printed with print, not println, so no
                // newline follows it.
                System.out.print(payload);
            } else {
                // Example: 9000 characters gives 9000/4000+1 = 3 chunks, 0–4000, 4000–8000 and
                // 8000–9000. At an exact multiple such as 8000, the last chunk is substring(8000,
                // 8000), an empty line.
                int numCycles =  strLen / MAX_ANDROID_STR_LEN + 1; // add + 1 to ensure you have covered the end of the payload.
                int offset = 0;
                int endIndex = 0;
                for(int i = 0; i < numCycles; i++)  {
                    offset = i * MAX_ANDROID_STR_LEN;
                    endIndex = offset + MAX_ANDROID_STR_LEN;
                    if(endIndex >= strLen) { // handle case where the chunk end has exceeded the string length
                        endIndex = strLen;
                    }
                    System.out.println(payload.substring(offset, endIndex));
                }
            }
        }
    }
}
