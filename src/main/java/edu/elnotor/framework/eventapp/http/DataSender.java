/*
 * Posts form data to a server and reports whether the reply confirms the request. There are two
 * paths. execute() runs as an AsyncTask: it posts the encoded parameter string through HttpConn
 * and reports in onPostExecute. executeAsync() hands the data map to NetworkClient and reports in
 * onResponseReceived or onErrorReceived. Both paths need a delegate and a Post type set first, and
 * both judge the reply with validateResponse, which picks a JSON key per type. LOGIN and SESSIONS
 * callers receive the response body with "successful" or "failed"; other types receive a boolean.
 */
package edu.elnotor.framework.eventapp.http;

import android.os.AsyncTask;
import android.util.Log;

import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.networklib.NetworkClient;
import edu.elnotor.framework.networklib.NetworkClientListener;

import java.util.HashMap;
import java.util.Map;

import jsonparser.JsonParser;
import jsonparser.JsonParserImpl;

public class DataSender extends AsyncTask<String, Void, Boolean> implements HttpService, NetworkClientListener {
    private static final boolean DATA_CHANGED = true;
    private static final boolean DATA_SAME    = false;
    private static boolean DEBUG   = Settings.debug;
    private static boolean VERBOSE = Settings.verbose;
    /**
     * makeRequest joins baseUrl and targetUrl by plain concatenation, so any separator must
     * already be part of one of them.
     */
    private String baseUrl     = null;
    private String targetUrl   = null;
    private String authToken   = null;
    /**
     * Encoded form body for the AsyncTask path; stays null when no data was set.
     */
    private String httpParameter   = null;
    /**
     * Holds the last reply so onPostExecute and onResponseReceived can pass it to the delegate.
     */
    private String response    = null;
    private AsyncResponse delegate  = null;
    private Map<String, String> data;
    private Post type;


    /**
     * Leaves data, type and delegate unset; execute and executeAsync refuse to run until setType
     * and setDelegate are called, and without setData no parameters are sent.
     */
    public DataSender(String url, String target, String token) {
        this.baseUrl = url;
        this.targetUrl = target;
        this.authToken = token;
    }


    public DataSender(String baseUrl, String targetUrl, String authToken, Map<String, String> data, Post type, AsyncResponse delegate) {
        this.baseUrl = baseUrl;
        this.targetUrl = targetUrl;
        this.authToken = authToken;
        this.delegate = delegate;
        this.type = type;
        // Called after authToken is stored, so the token is added to the data.
        setData(data);
    }


    @Override
    protected Boolean doInBackground(String ... params) {
        if (VERBOSE) Log.d("DataSender", "doInBackground(...)");

        // Runs off the main thread; params are ignored and the fields set before execute() are
        // used.
        response = postParameters(baseUrl, targetUrl, httpParameter);

        if (DEBUG) Log.d("DataSender", "response: " + response);

        return validateResponse(response);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (VERBOSE) Log.d("DataSender", "onPostExecute(...)");
        if (DEBUG) Log.d("DataSender", "type: " + type);

        // result is the boolean from validateResponse; delegate is non-null because execute() will
        // not start without one.
        if ((type == Post.LOGIN || type == Post.SESSIONS)) {
            if (result) {
                this.delegate.processFinish(this.response, "successful");
            } else {
                this.delegate.processFinish(this.response, "failed");
            }
        } else {
            this.delegate.processFinish(result);
        }
    }

    public void executeAsync() {
        if (VERBOSE) Log.d("DataSender", "execute()");

        // The request tag is the Post type's string form; bodyParam is null, so only the form
        // parameters are sent.
        if (this.delegate != null && this.type != null) {
            makeRequest(baseUrl, targetUrl, data, this.type.toString(), null);
        } else {
            if (DEBUG) {
                Log.d("DataSender", "Could not execute.");
                if (this.delegate == null) {
                    Log.d("DataSender", "delegate == null");
                }

                if (this.type == null) {
                    Log.d("DataSender", "type == null");
                }
            }
        }
    }


    @Override
    @Deprecated
    public void execute() {
        if (VERBOSE) Log.d("DataSender", "execute()");

        if (this.delegate != null && this.type != null) {
            // AsyncTask runs doInBackground on a background thread and onPostExecute on the main
            // thread; an instance can run only once, so a second execute() throws
            // IllegalStateException.
            super.execute();
        } else {
            if (DEBUG) {
                Log.d("DataSender", "Could not execute.");
                if (this.delegate == null) {
                    Log.d("DataSender", "delegate == null");
                }

                if (this.type == null) {
                    Log.d("DataSender", "type == null");
                }
            }
        }
    }


    @Override
    public void setData(Map<String, String> data) {
        if (VERBOSE) Log.d("DataSender", "setData(...)");

        // The caller's map is kept, not copied, and setHttpParameter adds the token to it, so
        // executeAsync later sends the token as well.
        this.data = data;

        if (this.data != null) {
            setHttpParameter(this.data);
        }
    }


    @Override
    public void setType(Post type) {
        if (VERBOSE) Log.d("DataSender", "setType(...)");

        this.type = type;
    }


    @Override
    public void setDelegate(AsyncResponse delegate) {
        if (VERBOSE) Log.d("DataSender", "setDelegate(...)");

        this.delegate = delegate;
    }


    private void setHttpParameter(Map<String, String> data) {
        if (VERBOSE) Log.d("DataSender", "setHttpParameter(...)");

        // Adds the token under the key authtoken, replacing any entry already under that key.
        if (this.authToken != null && data != null) {
            data.put("authtoken", this.authToken);
        }

        this.httpParameter = encodeHashMapToHttpParameter(data);
    }


    private String encodeHashMapToHttpParameter(Map<String, String> data) {
        if (VERBOSE) Log.d("DataSender", "encodeHashMapToHttpParameter(...)");

        StringBuilder parameters = new StringBuilder();
        int count = 0;
        // count lets the loop put '&' between pairs but not after the last one. Example: {a="x y",
        // b="1+1"} gives a=x%20y&b=1%2B1, in the map's iteration order. Keys are not encoded.
        int total = data.keySet().size();
        for (String key : data.keySet()) {
            parameters.append(key);
            parameters.append("=");
            parameters.append(encodeToHttpValue(data.get(key)));
            if (++count != total) {
                parameters.append("&");
            }
        }
        return parameters.toString();
    }


    /**
     * Escapes only seven characters. Example: "50% off & more" becomes 50%25%20off%20%26%20more.
     */
    private String encodeToHttpValue(String unencoded) {
        // "%" first so that the escapes added afterwards are not encoded again
        return unencoded.replace("%", "%25").replace(" ", "%20").replace("?", "%3F").replace("+", "%2B").replace("@", "%40")
                .replace("&", "%26").replace("=", "%3D");
    }


    private String encodeHashMapToJson(Map<String, String> data) {
        int count = 0;
        int total = data.keySet().size();
        StringBuilder json = new StringBuilder("{");
        for (String key : data.keySet()) {
            json.append(key);
            json.append(": ");
            json.append(data.get(key));
            if (++count != total) {
                json.append(",");
            }
        }
        return json.append("}").toString();
    }


    private boolean validateResponse(String response) {
        try {
            // A null type throws here and the catch turns it into false, as does any exception
            // from the JSON helpers; types without a case also give false.
            switch (type) {
                case ATTEND:
                    return hasValue(response, Settings.attendResponse, Settings.responseKeyId);
                case FEEDBACK:
                    // FEEDBACK replies are read under the attend key when attendance is enabled,
                    // otherwise under the default key.
                    if (!Settings.hasAttendance())
                        return hasValue(response, Settings.defaultResponse, Settings.responseKeyId);
                    else
                        return hasValue(response, Settings.attendResponse, Settings.responseKeyId);
                case LOGIN:
                    return hasValue(response, Settings.loginResponse, Settings.responseKeyId);
                case SESSIONS:
                    return hasValue(response, Settings.sessionsResponse, Settings.responseKeyId);
                case TEST:
                    return hasValue(response, Settings.loginResponse, Settings.responseKeyId);
                case UNATTEND:
                    // UNATTEND is judged by a status string rather than a numeric id.
                    return hasSuccessValue(response, Settings.unattendResponse, Settings.responseKeyStatus);

            }
        } catch (Exception ee) {
            return false;
        }
        return false;
    }

    private boolean hasValue(String response, String key, String keyId) {
        JsonParser parser = new JsonParserImpl(response);

        // Proceeds only when validate returns null. gotoList sits outside the try, so an exception
        // there reaches validateResponse, which returns false.
        if (parser.validate(response) == null) {
            parser.gotoList(key).gotoDict(0);

            try {
                // The first entry's id must parse as an integer of zero or more: "12" passes, "-1"
                // fails, and "abc" fails through the caught NumberFormatException.
                int value = Integer.valueOf(parser.getString(keyId));
                if (value >= 0) {
                    return true;
                }
            } catch (Exception ee) {
                if (DEBUG) {
                    Local.log("DataSender", "Unexpected response from server: " + response);
                }
            }
        }

        return false;
    }


    private boolean hasSuccessValue(String response, String key, String keyId) {
        JsonParser parser = new JsonParserImpl(response);

        if (parser.validate(response) == null) {
            parser.gotoList(key).gotoDict(0);

            try {
                String value = parser.getString(keyId);
                // If getString returns null, the NullPointerException from equals is caught and
                // the result is false.
                if (value.equals(Settings.unattendSuccessValue)) {
                    return true;
                }
            } catch (Exception ee) {
                if (DEBUG) {
                    Local.log("DataSender", "Unexpected response from server: " + response);
                }
            }
        }

        return false;
    }


    private String postParameters(String baseUrl, String targetUrl, String parameters) {
        // postData returns the reply directly, so this is called only from doInBackground, off the
        // main thread.
        HttpConn requester = new HttpConn();
        return requester.postData(baseUrl, targetUrl, parameters);
    }

    private void makeRequest(String baseUrl, String targetUrl, Map<String, String> postParam, String reqTag, Map<String, String> bodyParam) {
       Map<NetworkClient.ReqProperties, Object> reqPropertiesMap = new HashMap<>();
       reqPropertiesMap.put(NetworkClient.ReqProperties.URL, baseUrl + targetUrl);
       reqPropertiesMap.put(NetworkClient.ReqProperties.METHOD, "POST");
       reqPropertiesMap.put(NetworkClient.ReqProperties.REQ_TAG, reqTag);

        //Adding headers
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/x-www-form-urlencoded");
        reqPropertiesMap.put(NetworkClient.ReqProperties.REQUEST_HEADERS, headersMap);

       //Adding post params
       reqPropertiesMap.put(NetworkClient.ReqProperties.POST_PARAM, postParam);

       //for form type string content
       reqPropertiesMap.put(NetworkClient.ReqProperties.TYPE, "FORM");

       if (bodyParam != null)
           reqPropertiesMap.put(NetworkClient.ReqProperties.BODY_PARAM, bodyParam);

       // This object is passed as the listener for the reply or the error; the tag comes back with
       // it.
       NetworkClient.Companion.makeRequest(reqPropertiesMap, this);
    }


    @Override
    public void onErrorReceived(String reqTag, String error, Map<NetworkClient.ReqProperties, ?> propertiesMap) {
        Log.e("DataSender", "response error: " + error);
        // Errors report the boolean false to every type, LOGIN and SESSIONS included.
        this.delegate.processFinish(false);
    }


    @Override
    public void onResponseReceived(String tag , String result, Map<NetworkClient.ReqProperties, ?> propertiesMap) {
        Post.valueOf(tag);
        if (VERBOSE) Log.d("DataSender", "doInBackground(...)");

        // Stored so the LOGIN and SESSIONS branches can hand the body to the delegate.
        response = result;

        if (DEBUG) Log.d("DataSender", "response: " + response);
        if (validateResponse(response)) {
            if (VERBOSE) Log.d("DataSender", "onResponseReceived(...)");
            if (DEBUG) Log.d("DataSender", "type: " + type);

            // As in onPostExecute: LOGIN and SESSIONS receive the response body and "successful",
            // every other type the boolean.
            if ((type == Post.LOGIN || type == Post.SESSIONS)) {
                this.delegate.processFinish(this.response, "successful");
            } else {
                this.delegate.processFinish(true);
            }
        } else if (type == Post.LOGIN || type == Post.SESSIONS) {
            this.delegate.processFinish(this.response, "failed");
        } else {
            this.delegate.processFinish(false);
        }


    }
}
