/*
 * Pulls the user id out of a login response from the server: the string must pass JSON validation,
 * then the id key is read from the first dictionary of the login list, and any other outcome
 * returns null.
 */
package edu.elnotor.framework.eventapp.parsers;

import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.utils.Settings;

import jsonparser.JsonParser;
import jsonparser.JsonParserImpl;

public class ResponseParser {

    private static final boolean DEBUG = Settings.debug;

    public static String getUserId(String str) {
        JsonParser jsonParser = new JsonParserImpl(str);
        if (jsonParser.validate(str) == null) { // valid json string?
            jsonParser.gotoList(Settings.loginResponse).gotoDict(0);
            try {
                // A missing or unreadable id key lands in the catch, which only logs when debug is
                // on, so the method falls through to null.
                return jsonParser.getString(Settings.responseKeyId);
            } catch (Exception e) {
                if (DEBUG) Local.log("ResponseParser", "Unexpected response from server: " + str);
            }
        }
        return null;
    }

}
