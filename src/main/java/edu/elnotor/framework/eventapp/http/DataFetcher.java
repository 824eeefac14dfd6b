/*
 * Downloads the event app's data sets from a server and stores them in a local database through
 * DatabaseHandler, using one of two paths. The blocking path runs in doInBackground through the
 * four-argument getAll. It fetches the configuration and then each data set in turn with HttpConn.
 * The async path starts when executeAsync is called with the tag "CONFIG". onResponseReceived
 * stores the configuration and, when its version differs from the one saved in shared preferences
 * under "dataVersionNumber", getAll(String, Config, String) sends one request per data set. The
 * databaseHandler field and the pendingRequests counter are shared across callbacks, and the last
 * answer of a batch closes the handler and calls delegate.processFinish.
 */
package edu.elnotor.framework.eventapp.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.models.Buildings;
import edu.elnotor.framework.eventapp.models.Configuration;
import edu.elnotor.framework.eventapp.models.DataObject;
import edu.elnotor.framework.eventapp.models.Events;
import edu.elnotor.framework.eventapp.models.Exhibitors;
import edu.elnotor.framework.eventapp.models.Feedbacks;
import edu.elnotor.framework.eventapp.models.Maps;
import edu.elnotor.framework.eventapp.models.MoreItems;
import edu.elnotor.framework.eventapp.models.MenuItem;
import edu.elnotor.framework.eventapp.models.NetworkImageViewZoom;
import edu.elnotor.framework.eventapp.models.NewsItems;
import edu.elnotor.framework.eventapp.models.Presenters;
import edu.elnotor.framework.eventapp.models.Resources;
import edu.elnotor.framework.eventapp.models.Rooms;
import edu.elnotor.framework.eventapp.models.Schedule;
import edu.elnotor.framework.eventapp.models.SponsorLevels;
import edu.elnotor.framework.eventapp.models.Sponsors;
import edu.elnotor.framework.eventapp.models.SupportItems;
import edu.elnotor.framework.eventapp.models.jsonmodels.Building;
import edu.elnotor.framework.eventapp.models.jsonmodels.Config;
import edu.elnotor.framework.eventapp.models.jsonmodels.Event;
import edu.elnotor.framework.eventapp.models.jsonmodels.Exhibitor;
import edu.elnotor.framework.eventapp.models.jsonmodels.Feedback;
import edu.elnotor.framework.eventapp.models.jsonmodels.More;
import edu.elnotor.framework.eventapp.models.jsonmodels.MoreMenu;
import edu.elnotor.framework.eventapp.models.jsonmodels.News;
import edu.elnotor.framework.eventapp.models.jsonmodels.Presenter;
import edu.elnotor.framework.eventapp.models.jsonmodels.Resource;
import edu.elnotor.framework.eventapp.models.jsonmodels.Room;
import edu.elnotor.framework.eventapp.models.jsonmodels.Session;
import edu.elnotor.framework.eventapp.models.jsonmodels.Sponsor;
import edu.elnotor.framework.eventapp.models.jsonmodels.SponsorLevel;
import edu.elnotor.framework.eventapp.models.jsonmodels.Support;
import edu.elnotor.framework.eventapp.parsers.ModelParser;
import edu.elnotor.framework.eventapp.utils.ProgressDialog;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;
import edu.elnotor.framework.eventapp.utils.VersionControl;
import edu.elnotor.framework.networklib.NetworkClient;
import edu.elnotor.framework.networklib.NetworkClientListener;
import edu.elnotor.framework.networklib.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * doInBackground ignores its String arguments and reads the URLs and token from fields set by a
 * constructor. Its Boolean result reaches onPostExecute, which passes it to the delegate.
 */
public class DataFetcher extends AsyncTask<String, Void, Boolean>
        implements HttpService, NetworkClientListener
{
    /**
     * getClass() is evaluated per instance, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * DEBUG and VERBOSE are copied from Settings once, when the class is loaded, so later changes
     * to Settings.debug or Settings.verbose are not seen here.
     */
    private static boolean DEBUG = Settings.debug;
    private static boolean VERBOSE = Settings.verbose;
    /**
     * The handleXData methods return these values: DATA_CHANGED when they wrote rows and DATA_SAME
     * when they left the database as it was.
     */
    private static final boolean DATA_CHANGED = true;
    private static final boolean DATA_SAME = false;
    /**
     * printDataMessage appends the data type name to these prefixes, so "buildings" gives "Local
     * data does not exist for: buildings".
     */
    private static String DATA_DOES_NOT_EXIST = "Local data does not exist for: ";
    private static String DATA_IS_DIFF_THAN_REMOTE = "Local data does not match remote for: ";
    /**
     * Created on the first showProgressDialog call and reused after that. The fetch paths go
     * through Utils.setProgressMessage and Utils.dismissProgressDialog instead of this field.
     */
    private ProgressDialog progressDialog;
    /** Requests sent whose answer has not come yet. */
    private int pendingRequests = 0;
    /** Set when a download of the blocking path returned nothing. */
    private boolean downloadFailed;
    private Context context;
    /**
     * The async path's handler. It is opened when the CONFIG answer arrives and set back to null
     * when that path ends. The end-of-batch checks treat null as meaning no batch is open, so they
     * never close it twice.
     */
    private DatabaseHandler databaseHandler;
    /**
     * These three are set only by the constructors. The no-argument constructor leaves them null.
     */
    private String baseUrl = null;
    private String configUrl = null;
    private String authToken = null;
    /**
     * Must be set before onPostExecute runs or an async batch ends, because both call
     * processFinish on it directly.
     */
    public AsyncResponse delegate = null;

    /**
     * Takes no delegate, so setDelegate must be called first; execute() does nothing while
     * delegate is null.
     */
    public DataFetcher(Context context, String baseUrl, String configUrl, String authToken) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.configUrl = configUrl;
        this.authToken = authToken;
    }

    /**
     * Same as the four-argument constructor, but also sets the delegate, so execute() can start at
     * once.
     */
    public DataFetcher(Context context, String baseUrl, String configUrl, String authToken, AsyncResponse asyncResponse) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.configUrl = configUrl;
        this.authToken = authToken;
        this.delegate = asyncResponse;
    }

    /**
     * Leaves every field at its default. Of the fields here, only delegate can be set afterwards,
     * through setDelegate or directly.
     */
    public DataFetcher() {

    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // The blocking path hands the token to HttpConn already joined as "authtoken=<token>". The
        // async path instead puts the bare token into the form parameter named "authtoken" in
        // makeRequest.
        boolean result = getAll(context, baseUrl, configUrl, "authtoken=" + authToken);
        if (DEBUG) Local.log(TAG,"doInBackground(...) -- result (of getAll(...)): " + result);
        return result;
    }

    /**
     *
     * @param result whether the data was fetched successfully
     */
    @Override
    protected void onPostExecute(Boolean result) {
        // AsyncTask runs onPostExecute on the main thread, so the dialog is dismissed and the
        // delegate told the result there.
        Utils.dismissProgressDialog(context);
        delegate.processFinish(result);
    }

    /**
     * Replaces any delegate given to the constructor. The batch-end code reads the field when it
     * runs, so the latest delegate set receives the result.
     */
    @Override
    public void setDelegate(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * Executes this task on an None-UI thread.
     */
    @Override
    @Deprecated
    public void execute() {
        // A null delegate makes this return without starting the task. An AsyncTask instance can
        // be executed once only, so a second call on the same instance fails inside AsyncTask.
        if(delegate != null)
            super.execute();
    }

    public void executeAsync(String tag) {
        // Sends one request for configUrl and routes the answer to onResponseReceived under the
        // given tag. Only the tag "CONFIG" runs the version check that can start the full data
        // batch.
        this.makeRequest(baseUrl, configUrl, authToken, tag,null);
    }

    /**
     * Cancels the pending request with the provided tag.
     */
    public void cancel(String tag) {
        // The tag is matched against the REQ_TAG that makeRequest stored for each request, such as
        // "BUILDINGS" or "CONFIG".
        NetworkManager.INSTANCE.cancelPendingRequest(tag);
    }

    /**
     * Cancels the all the pending requests.
     */
    public void cancelAll() {
        // Reaches every request known to NetworkManager.INSTANCE, including those sent by other
        // DataFetcher instances.
        NetworkManager.INSTANCE.cancelAllRequests();
    }

    /**
     * Displays the custom progress dialog
     * @param context the native activity
     */
    public void showProgressDialog(Context context) {
        // The dialog is built with the context of the first call. Later calls reuse it even if
        // they pass a different context.
        if(this.progressDialog == null)
            this.progressDialog = new ProgressDialog(context);
        this.progressDialog.show();
    }

    /**
     * Dismisses the custom progress dialog
     */
    public void dismissProgressDialog() {
        // Does nothing when showProgressDialog was never called.
        if(this.progressDialog != null)
            this.progressDialog.dismiss();
    }

    /**
     * Use this method when a request returns unsuccessful.
     * KEEP IN MIND after this is called the instance of DataFetcher is no
     * longer usable. If attempted to do anything NPEs will be thrown.
     * @param requestTag the tag for the request
     * @param errorMessage the error received from the server
     * @param record additional information about the request
     */
    @Override
    public void onErrorReceived(final String requestTag, String errorMessage, Map<NetworkClient.ReqProperties, ?> record) {
        // The request tag picks the failure handling: a failed configuration ends the run at once,
        // while a failed data set only clears the saved version.
        switch (requestTag) {
            // The handler was never opened for a failed CONFIG request, so telling the delegate is
            // all that is needed. The batch-end check below skips CONFIG.
            case "CONFIG":
                if(delegate != null)
                    delegate.processFinish(false);
                break;
            default:
                // The request tag is used as the log tag, so failures can be filtered by data set
                // name.
                Log.e(requestTag, "Error " + errorMessage);
                // The data set was not stored, so the next run downloads the version again.
                Utils.getEditor(context).remove("dataVersionNumber").commit();
        }

        // The last answer of a data batch, whichever request it belongs to, finishes the batch:
        // the shared handler is closed and the delegate is told the run failed.
        if(--pendingRequests == 0 && databaseHandler != null && !requestTag.equals("CONFIG")) {
            // Each request must get exactly one of the two callbacks, since both decrement the
            // counter. A request that gets neither would keep the count above zero and the batch
            // would never close.
            databaseHandler.close();
            databaseHandler = null;
            Utils.dismissProgressDialog(context);
            // Reached only when the final answer of the batch is an error. The result reflects
            // that last answer alone: an earlier failure followed by a successful last answer ends
            // in onResponseReceived with true, though the saved version is already removed.
            delegate.processFinish(false);
        }
    }

    /**
     * Used when a request returns successful.
     * KEEP IN MIND after this is called the instance of DataFetcher is no
     * longer usable. If attempted to do anything NPEs will be thrown.
     * @param requestTag the tag for the request
     * @param response the data received from the server
     * @param record additional information about the request
     */
    @Override
    public void onResponseReceived(String requestTag, String response, Map<NetworkClient.ReqProperties, ? extends Object> record) {
        // The request tag picks the data set model and handle method. Every data-set branch writes
        // through the databaseHandler field opened by the CONFIG answer.
        switch (requestTag) {
            case "BUILDINGS":
                // Data-set answers arrive only after a CONFIG answer with a new version started
                // the batch, so databaseHandler is open when they are handled.
                this.handleBuildingsData(databaseHandler, new Buildings(response));
                break;
            case "CONFIG":
                // A new handler is opened for each CONFIG answer. Every branch below either closes
                // it or leaves it open for the data batch that follows.
                this.databaseHandler = new DatabaseHandler(context);

                // The raw response is wrapped so handleConfigData can compare it with the stored
                // configuration JSON before writing.
                Configuration configuration = new Configuration(response);

                handleConfigData(databaseHandler, configuration);
                // The configuration is read back from the database rather than parsed from the
                // response. It is the stored one whether or not this response changed it.
                Config config = databaseHandler.readConfig();
                // Null on a first run, or after a failed download removed it, so any version the
                // server sends counts as new.
                String savedVersion = Utils.getSharedPref(context)
                        .getString("dataVersionNumber", null);

                // A configuration without a version cannot be compared, so it is handled as a
                // failed CONFIG request.
                if(config.getVersion() == null) {
                    // No data batch follows, so the handler is closed here.
                    this.databaseHandler.close();
                    this.databaseHandler = null;
                    Utils.dismissProgressDialog(context);
                    // onErrorReceived tells the delegate false and brings pendingRequests from 1
                    // to 0. Returning here skips the decrement after the switch, which would
                    // otherwise take the count below zero.
                    this.onErrorReceived(requestTag, response, record);
                    return;
                }

                // The comparison is exact string equality: saved "3" against server "4" starts the
                // downloads, while "4" against "4" finishes at once with true.
                if (!config.getVersion().equals(savedVersion)) {
                    // The new version is committed before any data request is sent. A data
                    // request that fails removes it again, so the next run downloads again.
                    Utils.getEditor(context).putString("dataVersionNumber", config.getVersion()).commit();
                    VersionControl.updateVersionAsNeeded(context, Settings.version);
                    // pendingRequests is 1 here, counting the CONFIG request. getAll adds 16,
                    // giving 17, and the decrement after the switch leaves 16, so the sixteenth
                    // data answer brings it to 0 and ends the batch.
                    this.getAll(baseUrl, config, authToken);
                } else {
                    // The versions match, so no data request is sent. The handler is closed and
                    // the delegate told true here, because the batch-end check below never fires
                    // for CONFIG.
                    this.databaseHandler.close();
                    this.databaseHandler = null;
                    Utils.dismissProgressDialog(context);
                    delegate.processFinish(true);
                }
                break;
            case "EVENTS":
                this.handleEventsData(databaseHandler, new Events(response));
                break;
            case "EXHIBITORS":
                this.handleExhibitorsData(databaseHandler, new Exhibitors(response));
                break;
            case "FEEDBACK":
                this.handleFeedbacksData(databaseHandler, new Feedbacks(response));
                break;
            case "MAPS":
                this.handleMapsData(databaseHandler, new Maps(response));
                break;
            case "MORE_ITEMS":
                this.handleMoreItemsData(databaseHandler, new MoreItems(response));
                break;
            case "MORE_MENU":
                this.handleMoreMenusData(databaseHandler, new MenuItem(response));
                break;
            case "NEWS":
                this.handleNewsItemsData(databaseHandler, new NewsItems(response));
                break;
            case "PRESENTER":
                this.handlePresentersData(databaseHandler, new Presenters(response));
                break;
            case "RESOURCE":
                this.handleResourcesData(databaseHandler, new Resources(response));
                break;
            case "ROOMS":
                this.handleRoomsData(databaseHandler, new Rooms(response));
                break;
            case "SCHEDULE":
                this.handleScheduleData(databaseHandler, new Schedule(response));
                break;
            case "SESSION_FEEDBACK":
                this.handleSessionFeedbacksData(databaseHandler, new Feedbacks(response));
                break;
            case "SPONSOR":
                this.handleSponsorsData(databaseHandler, new Sponsors(response));
                break;
            case "SPONSOR_LEVEL":
                this.handleSponsorLevelsData(databaseHandler, new SponsorLevels(response));
                break;
            case "SUPPORT":
                this.handleSupportItemsData(databaseHandler, new SupportItems(response));
                break;
            default:
                // An unknown tag is only logged, but it still counts down pendingRequests below
                // and can end a batch.
                Log.e("Unknown Data", response);
                break;
        }

        // Same end-of-batch rule as in onErrorReceived. The last answer of the batch closes the
        // handler and reports success.
        if(--pendingRequests == 0 && databaseHandler != null && !requestTag.equals("CONFIG")) {
            // The databaseHandler check keeps a late answer from closing a handler that an earlier
            // batch end already released.
            databaseHandler.close();
            databaseHandler = null;
            Utils.dismissProgressDialog(context);
            // True is sent even if earlier answers in the batch went to onErrorReceived. Each of
            // those removed the saved version, so the next run downloads everything again.
            delegate.processFinish(true);
        }
    }

    /**
     * Fetch all the data needed to run the full applications functionality.
     * @param baseUrl the base url for the api
     * @param configuration all the data urls
     * @param authToken the authentication token for this application
     * @return always true
     */
    public boolean getAll(String baseUrl, Config configuration, String authToken) {
        // Each makeRequest call raises pendingRequests before handing the request to
        // NetworkClient. The sixteen calls below fix the count that onResponseReceived and
        // onErrorReceived count down.
        Utils.setProgressMessage(context, "Downloading buildings data...");
        this.makeRequest(baseUrl, configuration.getBuildingUrl(), authToken, "BUILDINGS",null);

        Utils.setProgressMessage(context, "Downloading event information...");
        this.makeRequest(baseUrl, configuration.getEventUrl(), authToken, "EVENTS",null);

        this.makeRequest(baseUrl, configuration.getExhibitorUrl(), authToken, "EXHIBITORS",null);
        // The session feedback URL is requested twice, under "FEEDBACK" and "SESSION_FEEDBACK".
        // The two answers go to the feedbacks tables and the session feedback tables.
        this.makeRequest(baseUrl, configuration.getSessionFeedbackUrl(), authToken, "FEEDBACK",null);

        Utils.setProgressMessage(context, "Downloading map data...");
        this.makeRequest(baseUrl, configuration.getMapUrl(), authToken, "MAPS",null);

        Utils.setProgressMessage(context, "Downloading menu items...");
        this.makeRequest(baseUrl, configuration.getMoreUrl(), authToken, "MORE_ITEMS",null);

        Utils.setProgressMessage(context, "Downloading additional menu items...");
        this.makeRequest(baseUrl, configuration.getMenuUrl(), authToken, "MORE_MENU",null);

        Utils.setProgressMessage(context, "Downloading news...");
        this.makeRequest(baseUrl, configuration.getNewsUrl(), authToken, "NEWS",null);

        Utils.setProgressMessage(context, "Downloading presenter data...");
        this.makeRequest(baseUrl, configuration.getPresenterUrl(), authToken, "PRESENTER",null);

        Utils.setProgressMessage(context, "Downloading resource data...");
        this.makeRequest(baseUrl, configuration.getResourceUrl(), authToken, "RESOURCE",null);

        Utils.setProgressMessage(context, "Downloading room information...");
        this.makeRequest(baseUrl, configuration.getRoomUrl(), authToken, "ROOMS",null);

        Utils.setProgressMessage(context, "Downloading sessions data...");
        this.makeRequest(baseUrl, configuration.getSessionUrl(), authToken, "SCHEDULE",null);

        Utils.setProgressMessage(context, "Downloading sponsors data...");
        this.makeRequest(baseUrl, configuration.getSponsorUrl(), authToken, "SPONSOR",null);
        this.makeRequest(baseUrl, configuration.getSponsorLevelUrl(), authToken, "SPONSOR_LEVEL",null);
        this.makeRequest(baseUrl, configuration.getSessionFeedbackUrl(), authToken, "SESSION_FEEDBACK",null);

        Utils.setProgressMessage(context, "Downloading support information...");
        // The body is a marker only; the batch ends with its last answer, whichever that is.
        Map<String,String> postData = new HashMap<>();
        // Only this last request carries a body, which makeRequest sends as BODY_PARAM next to the
        // usual authtoken form parameter.
        postData.put("Config", "Completed");
        this.makeRequest(baseUrl, configuration.getSupportUrl(), authToken, "SUPPORT",postData);
        // The value says only that the requests were sent. Success or failure comes later through
        // the delegate.
        return true;
    }

    /**
     * Fetch the data necessary for the applications full functionality.
     * @param context the calling activity
     * @param baseUrl the base url for the server
     * @param configUrl the project's configuration url
     * @param authToken the authentication token needed by the server
     * @return false if unable to retrieve a valid configuration
     */
    @Deprecated
    public boolean getAll(Context context, String baseUrl, String configUrl, String authToken) {
        // This local handler hides the field, so the blocking path never touches the handler the
        // async path uses.
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        // Get configuration data.
        Configuration configuration = getConfigData(
                baseUrl,
                configUrl,
                authToken);
        // Accepts a null configuration and writes nothing in that case. The null check just below
        // then decides the result.
        this.handleConfigData(databaseHandler, configuration);
        // A missing configuration, meaning getJson returned null, or one without a version returns
        // false.
        if(configuration != null) {
            // Read from the database, so it holds the stored configuration even when the
            // downloaded one equalled it and nothing was written.
            Config config = databaseHandler.readConfig();
            String savedVersion = Utils.getSharedPref(context)
                    .getString("dataVersionNumber", null);

            // A configuration without a version is a failed request, as in the async path.
            if(config.getVersion() == null) {
                databaseHandler.close();
                return false;
            }

            // As in the async path, a saved version equal to the server's skips every download
            // below, and the method returns true without fetching data.
            if(!config.getVersion().equals(savedVersion)) {
                // As in the async path, the version is saved before any data set is downloaded,
                // and removed again below when one of them returned nothing.
                Utils.getEditor(context).putString("dataVersionNumber", config.getVersion()).commit();
                // Clears a flag left from an earlier run. From here on, getJson sets it whenever a
                // download returns null.
                downloadFailed = false;
                VersionControl.updateVersionAsNeeded(context, Settings.version);

                // Each getXData call blocks until its download ends, and the matching handle
                // method writes the result before the next download starts. A null download
                // reaches the handle method and writes nothing.
                Utils.setProgressMessage(context, "Downloading buildings data...");
                this.handleBuildingsData(
                        databaseHandler,
                        getBuildingsData(
                                baseUrl,
                                config.getBuildingUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading event information...");
                this.handleEventsData(
                        databaseHandler,
                        getEventsData(
                                baseUrl,
                                config.getEventUrl(),
                                authToken));


                // Exhibitors and feedbacks set no progress message, so the event message stays on
                // screen while they download.
                this.handleExhibitorsData(
                        databaseHandler,
                        getExhibitorsData(
                                baseUrl,
                                config.getExhibitorUrl(),
                                authToken));


                this.handleFeedbacksData(
                        databaseHandler,
                        getFeedbacksData(
                                baseUrl,
                                config.getSessionFeedbackUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading map data...");
                this.handleMapsData(
                        databaseHandler,
                        getMapsData(
                                baseUrl,
                                config.getMapUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading menu items...");
                this.handleMoreItemsData(
                        databaseHandler,
                        getMoreData(
                                baseUrl,
                                config.getMoreUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading additional menu items...");
                this.handleMoreMenusData(
                        databaseHandler,
                        getMoreMenuData(
                                baseUrl,
                                config.getMenuUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading news...");
                this.handleNewsItemsData(
                        databaseHandler,
                        getNewsData(
                                baseUrl,
                                config.getNewsUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading presenter data...");
                this.handlePresentersData(
                        databaseHandler,
                        getPresentersData(
                                baseUrl,
                                config.getPresenterUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading resource data...");
                this.handleResourcesData(
                        databaseHandler,
                        getResourcesData(
                                baseUrl,
                                config.getResourceUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading room information...");
                this.handleRoomsData(
                        databaseHandler,
                        getRoomsData(
                                baseUrl,
                                config.getRoomUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading sessions data...");
                this.handleScheduleData(
                        databaseHandler,
                        getSessionsData(
                                baseUrl,
                                config.getSessionUrl(),
                                authToken));

                Utils.setProgressMessage(context, "Downloading sponsors data...");
                this.handleSponsorsData(
                        databaseHandler,
                        getSponsorsData(
                                baseUrl,
                                config.getSponsorUrl(),
                                authToken));
                this.handleSponsorLevelsData(
                        databaseHandler,
                        getSponsorLevelsData(
                                baseUrl,
                                config.getSponsorLevelUrl(),
                                authToken));
                // The same session feedback URL is fetched again here but wrapped by
                // getSessionFeedbackData, which builds its Feedbacks through the two-argument
                // constructor.
                this.handleSessionFeedbacksData(
                        databaseHandler,
                        getSessionFeedbackData(
                                baseUrl,
                                config.getSessionFeedbackUrl(),
                                authToken));


                Utils.setProgressMessage(context, "Downloading support information...");
                this.handleSupportItemsData(
                        databaseHandler,
                        getSupportData(
                                baseUrl,
                                config.getSupportUrl(),
                                authToken));

                // One null download among the sixteen removes the saved version. The data sets
                // that did download stay stored, and the next run fetches them all again.
                if(downloadFailed) {
                    Utils.getEditor(context).remove("dataVersionNumber").commit();
                }


            }

            // Reached whenever a configuration with a version arrived, so true is returned also
            // when downloadFailed is set.
            databaseHandler.close();

            // If the above code runs without exception then everything
            // fetched just fine
            return true;
        }

        // Reached only when getConfigData returned null, meaning the configuration download itself
        // returned nothing.
        databaseHandler.close();
        if(DEBUG)
            Local.log(TAG, "getAll(...) -- configuration == null");
        return false;
    }

    /**
     * Reads the progressDialog field directly, so showProgressDialog must have run first.
     */
    private void setProgressMessage(Context context, String message) {
        this.progressDialog.setProgressMessage(message);
    }

    /**
     * Each handleXData method follows the same rule. A download that returned nothing changes
     * nothing. With no stored JSON, it inserts the raw JSON
     * and the parsed rows. When the stored JSON differs from the new string, it updates both. When
     * the two strings are equal, it writes nothing. The comparison is exact string equality, so
     * any change in formatting or key order counts as a change and rewrites the tables.
     */
    private boolean handleBuildingsData(DatabaseHandler db, DataObject json) {
        // readBuildingsData is called again in the else-if test, so the stored JSON is read twice
        // on the change path.
        if(json != null && json.getJson() != null) {
            // A null json argument or download, or stored JSON equal to the new JSON, leaves the
            // database untouched and returns DATA_SAME.
            if(db.readBuildingsData().getJson() == null) {
                if(VERBOSE) {
                    printDataDoesNotExist("buildings");
                }
                db.insertBuildingsData(json);
                // The raw JSON and the parsed rows come from the same string, so the stored JSON
                // always matches the rows it produced.
                db.insertBuildings(getBuildings(json));
                return DATA_CHANGED;
            } else if(!db.readBuildingsData().getJson().equals(json.getJson())) {
                // Data has changed
                if(VERBOSE) {
                    printDataIsDifferentFromRemote("buildings");
                }
                db.updateBuildingsData(json);
                db.updateBuildings(getBuildings(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same rule as handleBuildingsData, with no verbose logging. The async path always passes a
     * Configuration, but the blocking path may pass null, and null writes nothing.
     */
    private boolean handleConfigData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readConfigurationData().getJson() == null) {
                db.insertConfigurationData(json);
                db.insertConfig(getConfig(json));
                return DATA_CHANGED;
            } else if (!db.readConfigurationData().getJson().equals(json.getJson())) {
                db.updateConfigurationData(json);
                db.updateConfig(getConfig(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Public, unlike most handle methods. It logs the incoming object through Local.log on every
     * call, with no DEBUG or VERBOSE check.
     */
    public boolean handleEventsData(DatabaseHandler db, DataObject json) {
        // Logs the DataObject itself, so the output is whatever its toString gives.
        Local.log(TAG,"handleEventsData(...) -- obj: " + json);
        if(json != null && json.getJson() != null) {
            if(db.readEventsData().getJson() == null) {
                if(VERBOSE) {
                    printDataDoesNotExist("events");
                }
                db.insertEventsData(json);
                db.insertEvents(getEvents(json));
                return DATA_CHANGED;
            } else if(!db.readEventsData().getJson().equals(json.getJson())) {
                // Data has changed
                if(VERBOSE) {
                    printDataIsDifferentFromRemote("events");
                }
                db.updateEventsData(json);
                db.updateEvents(getEvents(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Differs from the other handle methods in its second test: an equal JSON string still
     * rewrites the rows when the exhibitors table is empty. Stored JSON equal to the download with
     * zero exhibitor rows leads to updateExhibitors restoring the rows.
     */
    private boolean handleExhibitorsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if(db.readExhibitorsData().getJson() == null) {
                if(VERBOSE) {
                    printDataDoesNotExist("exhibitors");
                }
                db.insertExhibitorsData(json);
                db.insertExhibitors(getExhibitors(json));
                return DATA_CHANGED;
            }
            // The database returns 0 on no records
            else if(!db.readExhibitorsData().getJson().equals(json.getJson())
                    || db.readExhibitors().size() == 0) {
                // Data is different from what we expect
                db.updateExhibitorsData(json);
                // The parsed list is written with update rather than insert even when the table
                // was empty, so the handler's update must also add missing rows for that case to
                // refill the table.
                db.updateExhibitors(getExhibitors(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule, with no logging. It fills the general feedback tables from the
     * session feedback URL.
     */
    private boolean handleFeedbacksData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if(db.readFeedbacksData().getJson() == null) {
                db.insertFeedbacksData(json);
                db.insertFeedbacks(getFeedbacks(json));
                return DATA_CHANGED;
            } else if(!db.readFeedbacksData().getJson()
                    .equals(json.getJson())) {
                // Data is different from what we expect
                db.updateFeedbacksData(json);
                db.updateFeedbacks(getFeedbacks(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule for maps, with no logging.
     */
    private boolean handleMapsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if(db.readMapsData().getJson() == null) {
                db.insertMapsData(json);
                db.insertMaps(getMaps(json));
                return DATA_CHANGED;
            } else if(!db.readMapsData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateMapsData(json);
                db.updateMaps(getMaps(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same rule for the additional menu items, parsed with parseMoreItems.
     */
    private boolean handleMoreItemsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if(db.readMoreItemsData().getJson() == null) {
                db.insertMoreItemsData(json);
                db.insertMoreItems(getMoreItems(json));
                return DATA_CHANGED;
            } else if(!db.readMoreItemsData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateMoreItemsData(json);
                db.updateMoreItems(getMoreItems(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Uses the MoreMenuItems reader for the comparison but the Menus insert and update methods for
     * writing.
     */
    private boolean handleMoreMenusData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if(db.readMoreMenuItemsData().getJson() == null) {
                db.insertMenusData(json);
                db.insertMenus(getMoreMenus(json));
                return DATA_CHANGED;
            } else if(!db.readMoreMenuItemsData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateMenusData(json);
                db.updateMenus(getMoreMenus(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Stores only the raw JSON. Unlike the other handle methods, it writes no parsed rows.
     */
    private boolean handleNavDrawerItemData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if(db.readNavDrawerItemData().getJson() == null) {
                db.insertNavDrawerItemData(json);
                return DATA_CHANGED;
            } else if(!db.readNavDrawerItemData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateNavDrawerItemData(json);
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Checks json and context for null but not json.getJson(). The stored data is read through a
     * context-taking reader.
     */
    private boolean handleNetworkImageViewZoomData(DatabaseHandler db,
                                                   NetworkImageViewZoom json,
                                                   Context context) {
        // The context is needed by readNetImgViewZoomData, so a null context returns DATA_SAME
        // without reading the database.
        if(json != null && context != null) {
            if(db.readNetImgViewZoomData(context).getJson() == null) {
                db.insertNetworkImageViewZoomData(json);
                return DATA_CHANGED;
            } else if(!db.readNetImgViewZoomData(context).getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateNetworkImageViewZoomData(json);
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule for news, with no logging.
     */
    private boolean handleNewsItemsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readNewsItemsData().getJson() == null) {
                db.insertNewsItemsData(json);
                db.insertNewsItems(getNewsItems(json));
                return DATA_CHANGED;
            } else if (!db.readNewsItemsData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateNewsItemsData(json);
                db.updateNewsItems(getNewsItems(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same as handleBuildingsData, logging under "presenters" when VERBOSE is on.
     */
    private boolean handlePresentersData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readPresentersData().getJson() == null) {
                if (VERBOSE) {
                    this.printDataDoesNotExist("presenters");
                }
                db.insertPresentersData(json);
                db.insertPresenters(getPresenters(json));
                return DATA_CHANGED;
            } else if (!db.readPresentersData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                if (VERBOSE) {
                    printDataIsDifferentFromRemote("presenters");
                }
                db.updatePresentersData(json);
                db.updatePresenters(getPresenters(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule for resources.
     */
    private boolean handleResourcesData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readResourcesData().getJson() == null) {
                db.insertResourcesData(json);
                db.insertResources(getResources(json));
                return DATA_CHANGED;
            } else if (!db.readResourcesData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateResourcesData(json);
                db.updateResources(getResources(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule for rooms.
     */
    private boolean handleRoomsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readRoomsData().getJson() == null) {
                db.insertRoomsData(json);
                db.insertRooms(getRooms(json));
                return DATA_CHANGED;
            } else if (!db.readRoomsData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateRoomsData(json);
                db.updateRooms(getRooms(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Public, unlike most handle methods. On change it calls replaceSessions rather than an update
     * method.
     */
    public boolean handleScheduleData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readScheduleData().getJson() == null) {
                db.insertScheduleData(json);
                db.insertSessions(getSessions(json));
                return DATA_CHANGED;
            } else if (!db.readScheduleData().getJson().equals(json.getJson())) {
                // Data is different from what we expect
                db.updateScheduleData(json);
                // Session rows are written with replaceSessions, the only handle method here whose
                // change path does not call an update method.
                db.replaceSessions(getSessions(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Parsed with parseSessionFeedback, unlike handleFeedbacksData, which uses parseFeedbacks on
     * data from the same URL.
     */
    private boolean handleSessionFeedbacksData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readSessionFeedbacksData().getJson() == null) {
                db.insertSessionFeedbacksData(json);
                db.insertSessionFeedbacks(getSessionFeedbacks(json));
                return DATA_CHANGED;
            } else if (!db.readSessionFeedbacksData().getJson().equals(json.getJson())) {
                db.updateSessionFeedbacksData(json);
                db.updateSessionFeedbacks(getSessionFeedbacks(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule for sponsor levels.
     */
    private boolean handleSponsorLevelsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readSponsorLevelsData().getJson() == null) {
                db.insertSponsorLevelsData(json);
                db.insertSponsorLevels(getSponsorLevels(json));
                return DATA_CHANGED;
            } else if (!db.readSponsorLevelsData().getJson().equals(json.getJson())) {
                db.updateSponsorLevelsData(json);
                db.updateSponsorLevels(getSponsorLevels(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Same rule for sponsors, and the only handle method that logs a missing download.
     */
    private boolean handleSponsorsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readSponsorsData().getJson() == null) {
                db.insertSponsorsData(json);
                db.insertSponsors(getSponsors(json));
                return DATA_CHANGED;
            } else if (!db.readSponsorsData().getJson().equals(json.getJson())) {
                db.updateSponsorsData(json);
                db.updateSponsors(getSponsors(json));
                return DATA_CHANGED;
            }
        } else if (DEBUG) Log.d("ModelParser", "handleSponsorsData(...) - else, obj == null");
        return DATA_SAME;
    }

    /**
     * Same compare-then-write rule for support items.
     */
    private boolean handleSupportItemsData(DatabaseHandler db, DataObject json) {
        if(json != null && json.getJson() != null) {
            if (db.readSupportItemsData().getJson() == null) {
                db.insertSupportItemsData(json);
                db.insertSupportItems(getSupportItems(json));
                return DATA_CHANGED;
            } else if (!db.readSupportItemsData().getJson().equals(json.getJson())) {
                db.updateSupportItemsData(json);
                db.updateSupportItems(getSupportItems(json));
                return DATA_CHANGED;
            }
        }
        return DATA_SAME;
    }

    /**
     * Makes the request using the passed in parameters returning raw JSON string.
     * @param baseUrl the base url for this application
     * @param targetUrl the URL for the desired data
     * @param authToken the server required authentication token
     * @return the raw JSON data or null
     */
    @Deprecated
    private String getJson(String baseUrl, String targetUrl, String authToken) {
        // A new HttpConn is created per call. The call blocks until the download ends, which is
        // why the blocking path runs on doInBackground's worker thread.
        String json = new HttpConn().getData(baseUrl, targetUrl, authToken);
        // A null here marks the whole blocking run. getAll checks downloadFailed after the last
        // download and removes the saved version if it is set.
        if(json == null) {
            downloadFailed = true;
        }
        return json;
    }

    /**
     * Adds all the headers as well as the proper body to the request.
     * @param baseUrl the base url placed before the target url.
     * @param targetUrl the remainder of the url
     * @param authToken the token needed to give you permission to request
     *                  the data from the server
     */
    private void makeRequest(String baseUrl, String targetUrl, String authToken, String reqTag, Map<String,String> postData) {
        // Every request is sent as a form POST with the token as the "authtoken" parameter, and
        // the tag lets the callbacks tell the answers apart.
        Map<NetworkClient.ReqProperties, Object> requestProperties = new HashMap<>();
        // No separator is added, so baseUrl must end with "/" or targetUrl start with one. "api"
        // and "rooms" would give "apirooms".
        requestProperties.put(NetworkClient.ReqProperties.URL, baseUrl + targetUrl);
        requestProperties.put(NetworkClient.ReqProperties.METHOD, "POST");
        requestProperties.put(NetworkClient.ReqProperties.REQ_TAG, reqTag);

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        requestProperties.put(NetworkClient.ReqProperties.REQUEST_HEADERS, headers);

        Map<String, Object> params = new HashMap<>();
        // The bare token goes here. The blocking path instead joins "authtoken=" to the token
        // itself.
        params.put("authtoken", authToken);

        requestProperties.put(NetworkClient.ReqProperties.POST_PARAM, params);
        requestProperties.put(NetworkClient.ReqProperties.TYPE, "FORM");
        // BODY_PARAM is set only when postData is non-null.
        if(postData != null)
            requestProperties.put(NetworkClient.ReqProperties.BODY_PARAM, postData);

        // The count rises before the request is handed to NetworkClient, so an answer delivered
        // before makeRequest returns still finds itself counted.
        pendingRequests++;
        // This instance is the listener, so every answer comes back to onResponseReceived or
        // onErrorReceived with the tag stored above.
        NetworkClient.Companion.makeRequest(requestProperties, this);
    }

    /**
     * Each getX parser builds a new ModelParser and calls json.getJson(), so json must not be
     * null. The handle methods call these only after checking json.
     */
    public ArrayList<Building> getBuildings(DataObject json) {
        return new ModelParser().parseBuildings(json.getJson());
    }

    public Config getConfig(DataObject json) {
        return new ModelParser().parseConfig(json.getJson());
    }

    public ArrayList<Event> getEvents(DataObject json) {
        return new ModelParser().parseEvents(json.getJson());
    }

    public ArrayList<Exhibitor> getExhibitors(DataObject json) {
        return new ModelParser().parseExhibitors(json.getJson());
    }

    public ArrayList<Feedback> getFeedbacks(DataObject json) {
        return new ModelParser().parseFeedbacks(json.getJson());
    }

    public ArrayList<edu.elnotor.framework.eventapp.models.jsonmodels.Map> getMaps(DataObject json) {
        return new ModelParser().parseMaps(json.getJson());
    }

    public ArrayList<More> getMoreItems(DataObject json) {
        return new ModelParser().parseMoreItems(json.getJson());
    }

    public ArrayList<MoreMenu> getMoreMenus(DataObject json) {
        return new ModelParser().parseMoreMenuItems(json.getJson());
    }

    public ArrayList<News> getNewsItems(DataObject json) {
        return new ModelParser().parseNews(json.getJson());
    }

    public ArrayList<Presenter> getPresenters(DataObject json) {
        return new ModelParser().parsePresenters(json.getJson());
    }

    public ArrayList<Resource> getResources(DataObject json) {
        return new ModelParser().parseResources(json.getJson());
    }

    public ArrayList<Room> getRooms(DataObject json) {
        return new ModelParser().parseRooms(json.getJson());
    }

    public ArrayList<Session> getSessions(DataObject json) {
        return new ModelParser().parseSessions(json.getJson());
    }

    public ArrayList<Feedback> getSessionFeedbacks(DataObject json) {
        return new ModelParser().parseSessionFeedback(json.getJson());
    }

    public ArrayList<Sponsor> getSponsors(DataObject json) {
        return new ModelParser().parseSponsors(json.getJson());
    }

    public ArrayList<SponsorLevel> getSponsorLevels(DataObject json) {
        return new ModelParser().parseSponsorLevel(json.getJson());
    }

    public ArrayList<Support> getSupportItems(DataObject json) {
        return new ModelParser().parseSupport(json.getJson());
    }

    /**
     * A null download is still wrapped. The handle methods skip the object when its getJson() is
     * null.
     */
    public Buildings getBuildingsData(String baseUrl, String configUrl, String authToken) {
        return new Buildings(
                getJson(
                        baseUrl,
                        configUrl,
                        authToken));
    }

    /**
     * Returns null rather than wrapping a failed download, and the four-argument getAll uses that
     * null as its signal to return false.
     */
    @Deprecated
    public Configuration getConfigData(String baseUrl, String configUrl, String authToken) {
        String json = getJson(baseUrl, configUrl, authToken);
        if(json != null)
            return new Configuration(json);
        return null;
    }

    /**
     * Like the other getXData wrappers, it passes a null download into the model, and
     * downloadFailed records the failure.
     */
    @Deprecated
    public Events getEventsData(String baseUrl, String configUrl, String authToken) {
        return new Events(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Exhibitors getExhibitorsData(String baseUrl, String configUrl, String authToken) {
        return new Exhibitors(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Feedbacks getFeedbacksData(String baseUrl, String configUrl, String authToken) {
        return new Feedbacks(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Maps getMapsData(String baseUrl, String configUrl, String authToken) {
        return new Maps(getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public MoreItems getMoreData(String baseUrl, String configUrl, String authToken) {
        return new MoreItems(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public MenuItem getMoreMenuData(String baseUrl, String configUrl, String authToken) {
        return new MenuItem(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public NewsItems getNewsData(String baseUrl, String configUrl, String authToken) {
        return new NewsItems(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Presenters getPresentersData(String baseUrl, String configUrl, String authToken) {
        return new Presenters(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Resources getResourcesData(String baseUrl, String configUrl, String authToken) {
        return new Resources(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Rooms getRoomsData(String baseUrl, String configUrl, String authToken) {
        return new Rooms(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Schedule getSessionsData(String baseUrl, String configUrl, String authToken) {
        return new Schedule(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Feedbacks getSessionFeedbackData(String baseUrl, String configUrl, String authToken) {
        // Uses the two-argument Feedbacks constructor, unlike getFeedbacksData, which fetches the
        // same URL with the one-argument one.
        return new Feedbacks(
                "1",
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public Sponsors getSponsorsData(String baseUrl, String configUrl, String authToken) {
        return new Sponsors(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public SponsorLevels getSponsorLevelsData(String baseUrl, String configUrl, String authToken) {
        return new SponsorLevels(
                getJson(baseUrl, configUrl, authToken));
    }

    @Deprecated
    public SupportItems getSupportData(String baseUrl, String configUrl, String authToken) {
        return new SupportItems(
                getJson(baseUrl, configUrl, authToken));
    }

    /**
     * The callers log only when VERBOSE is on. This method and printDataIsDifferentFromRemote do
     * not check it themselves.
     */
    private void printDataDoesNotExist(String dataType) {
        this.printDataMessage(DATA_DOES_NOT_EXIST, dataType);
    }

    private void printDataIsDifferentFromRemote(String dataType) {
        this.printDataMessage(DATA_IS_DIFF_THAN_REMOTE, dataType);
    }

    /**
     * Logs through Local under TAG, joining the prefix constant and the data type name with no
     * separator.
     */
    private void printDataMessage(String mainMessage, String dataType) {
        Local.log(TAG, mainMessage + dataType);
    }

    // Used for HttpService, don't use
    @Override
    public void setData(Map<String, String> data) { }
    /**
     * The body is empty, so the type passed has no effect. makeRequest always sends a form POST.
     */
    @Override
    public void setType(Post type) { }
}
