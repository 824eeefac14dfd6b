package edu.elnotor.framework.eventapp.http;

import java.util.Map;

/**
 * Specifies the Http GET and POST types supported by the application.
 */
public interface HttpService {
    /**
     * Http GET types supported by the application.
     */
    enum Get {
        /**
         * Get has no constants, so no GET request type can be chosen.
         */
        ;
    }

    /**
     * Http POST types supported by the application.
     */
    enum Post {
        /**
         * Each name string equals its constant's identifier, so toString() and name() return the
         * same text.
         */
        ATTEND("ATTEND"),
        FEEDBACK("FEEDBACK"),
        LOGIN("LOGIN"),
        SESSIONS("SESSIONS"),
        TEST("TEST"),
        UNATTEND("UNATTEND");

        String name = "";

        Post(String name) {
            this.name = name;
        }

        @Override
        public String toString(){
            // Returns the name given to the constructor, for use wherever the type is sent or
            // compared as text.
            return name;
        }
    }

    /** Set the POST type */
    public abstract void setType(Post type);

    /** Set data/parameters to be sent */
    public abstract void setData(Map<String, String> data);

    /** Set the callback that receives the result */
    public abstract void setDelegate(AsyncResponse delegate);

    /** Carry out HTTP data processing */
    public abstract void execute();
}
