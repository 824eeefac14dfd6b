package edu.elnotor.framework.eventapp.http;

import edu.elnotor.framework.eventapp.logging.Local;
import edu.elnotor.framework.eventapp.utils.Settings;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class connects to the server and sends and receives data from the server.
 */
public class HttpConn {
    /**
     * Class name for debugging and logging
     */
    private final String TAG = this.getClass().getName();

    /**
     * Initialize variables related to debugging aids.
     */
    private static boolean DEBUG = Settings.debug;
    private String ERROR_CONNECTION_PROBLEM = "Error: there has been a connection problem.";
    private String ERROR_HTTP_STATUS        = "Error: received HTTP Status: ";
    private String ERROR_400_STATUS         = "Error: HTTP – bad request (400). ";
    private String ERROR_403_STATUS         = "Error: HTTP – forbidden request (403). ";
    private String ERROR_404_STATUS         = "Error: HTTP – not found (404). ";

    /**
     * Variables for the HTTP connection
     */
    private HttpURLConnection conn;
    private BufferedReader reader;
    private String response;
    private BufferedWriter writer;

    /**
     * Method to create a reader to read data.
     */
    public BufferedReader getDataReader(String baseUrl, String targetUrl, String authTokenData) {
        // Any failure while building the URL, connecting, posting or reading is swallowed and
        // logged only when DEBUG is set; the caller then gets null. readContent has already read
        // the connection, so the caller reads the response it kept.
        this.response = null;
        try {
            // baseUrl and targetUrl are joined with no separator, so one of them must carry the
            // slash.
            URL url = new URL(baseUrl + targetUrl);
            this.setConnection(url);
            // The auth token is the whole form-encoded POST body, and it is sent before the
            // response is read.
            this.postData(authTokenData);
            this.readContent();
        } catch (Exception e) {
            if(DEBUG) Local.log(TAG, e.getMessage());
        }
        return this.response == null ? null : new BufferedReader(new StringReader(this.response));
    }

    /**
     * Method to create a writer to write data.
     */
    public BufferedWriter getDataWriter(String baseUrl, String targetUrl, String authTokenData, String jsonReport) {
        // Posts the token, then writes jsonReport through a second output stream. Failures are
        // swallowed as in getDataReader.
        try {
            URL url = new URL(baseUrl + targetUrl);
            this.setConnection(url);
            this.postData(authTokenData);
            this.writeContent(jsonReport);
        } catch (Exception e) {
            if(DEBUG) Local.log(TAG, e.getMessage());
        }
        return this.writer;
    }

    /**
     * Retrieves data from the server.
     */
    public String getData(String baseUrl, String targetUrl, String authTokenData) {
        // Resetting first makes a failed request return null rather than the previous call's
        // response.
        this.response = null;
        try {
            URL url = new URL(baseUrl + targetUrl);
            this.setConnection(url);
            this.postData(authTokenData);
            this.readContent();
        } catch (Exception e) {
            if(DEBUG) Local.log(TAG, e.getMessage());
        }
        return this.response;
    }

    /**
     * Sets up the connection with the server.
     */
    private void setConnection(URL url) throws IOException {
        // Each request opens a fresh connection and overwrites conn, reader and response.
        // Overlapping calls on one instance would share these fields.
        this.conn = (HttpURLConnection) url.openConnection();
        this.conn.setRequestMethod("POST");
        this.conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // This must come before connect(). Output cannot be enabled once connected, and
        // getOutputStream needs it.
        this.conn.setDoOutput(true);
        this.conn.connect();
    }

    /**
     * Posts data to the server
     */
    private void postData(String data) throws IOException {
        // Closing the writer completes the request body. The response is read only after this
        // returns.
        OutputStream os = new BufferedOutputStream(this.conn.getOutputStream());
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(data);
        writer.flush();
        writer.close();
        os.close();
    }

    /**
     * Posts data to the server and returns the response.
     */
    public String postData(String baseUrl, String targetUrl, String dataToPost) {
        // Same flow as getData, but the body is the caller's dataToPost instead of an auth token.
        this.response = null;
        try {
            URL url = new URL(baseUrl + targetUrl);
            this.setConnection(url);
            this.postData(dataToPost);
            this.readContent();
        } catch (Exception e) {
            if(DEBUG) Local.log(TAG, e.getMessage());
        }
        return this.response;
    }

    /**
     * Reads content from the server
     */
    private void readContent() throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream;
        // If there is input stream, use that; otherwise, use error stream.
        if(this.conn.getInputStream() != null) {
            inputStream = this.conn.getInputStream();
        } else {
            inputStream = this.conn.getErrorStream();
        }
        // Buffer size is 8 characters.
        this.reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
        // Read input line by line
        String line = null;
        try {
            while ((line = this.reader.readLine()) != null) {
                // Every line gets "\n" appended, so "\r\n" endings become "\n". A non-empty
                // response always ends with a newline.
                sb.append(line + "\n");
            }
        } finally {
            // Close stream, also when a read fails.
            inputStream.close();
        }
        // An empty body gives "" rather than null.
        this.response=sb.toString();
    }

    /**
     * Writes content to the connection's output stream.
     */
    private void writeContent(String jsonReport) throws IOException {
        StringBuilder sb = new StringBuilder();
        OutputStream outputStream;
        if(this.conn.getOutputStream() != null) {
            outputStream = this.conn.getOutputStream();
            // Write output.
            this.writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"), 8);
            this.writer.write(jsonReport);
            this.writer.flush();
            outputStream.close();
        }
        // After a write, response is always the empty string. getDataWriter returns the writer,
        // not this.
        this.response=sb.toString();
    }
}
