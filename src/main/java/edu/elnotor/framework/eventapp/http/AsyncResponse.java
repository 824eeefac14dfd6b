package edu.elnotor.framework.eventapp.http;

/**
 * Receives the outcome of a request made by DataFetcher or DataSender.
 */
public interface AsyncResponse {

    void processFinish(boolean success);

    void processFinish(String output);

    void processFinish(String output, String type);
}
