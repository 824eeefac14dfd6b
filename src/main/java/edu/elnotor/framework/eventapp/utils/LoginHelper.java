/*
 * Builds request parameter maps under key names taken from Constants. The login map holds the auth
 * token, first and last name, email and pmi, and the attendance map holds the auth token and user
 * id. Each call returns a new HashMap, which also accepts null values.
 */
package edu.elnotor.framework.eventapp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameters for login and attendance requests
 */

public class LoginHelper {
    public static Map<String, String> getLoginParameters(String authToken, String firstname, String lastname, String email, String pmi) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.HTTP_PARAM_AUTHTOKEN, authToken);
        params.put(Constants.LOGIN_FIRST_NAME, firstname);
        params.put(Constants.LOGIN_LAST_NAME, lastname);
        params.put(Constants.LOGIN_EMAIL, email);
        params.put(Constants.LOGIN_PMI, pmi);

        return params;
    }

    public static Map<String, String> getAttendanceParam(String authToken, String userid) {
        Map<String, String> param = new HashMap<>();
        param.put(Constants.HTTP_PARAM_AUTHTOKEN, authToken);
        param.put(Constants.USER_ID_STR, userid);

        return param;
    }
}
