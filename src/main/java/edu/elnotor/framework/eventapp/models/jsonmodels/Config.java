/*
 * Carries a data version and a set of server address strings as plain public fields with matching
 * getters and setters. The constructor fills the version and the first twelve addresses. The last
 * eight, from menuUrl to sessionGetAttendUrl, stay null unless their setters run or the fields are
 * assigned directly. isEmpty looks only at the version. Unlike the record classes beside it, this
 * class does not implement JsonModel and has no id.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

/**
 * The configuration: the data version and the path of each data set and post on the server.
 */
public class Config {

    /**
     * The only field isEmpty checks: null or "" marks the whole configuration as empty.
     */
    public String version;
    public String buildingUrl;
    public String eventUrl;
    public String mapUrl;
    public String presenterUrl;
    public String roomUrl;
    public String sessionUrl;
    public String sponsorUrl;
    public String newsUrl;
    public String sponsorLevelUrl;
    public String supportUrl;
    public String exhibitorUrl;
    public String moreUrl;
    /**
     * This field and the seven after it are not constructor arguments, so they start null.
     */
    public String menuUrl;
    public String resourceUrl;
    public String sessionFeedbackUrl;
    public String sessionResponseUrl;
    public String loginUrl;
    public String sessionAttendUrl;
    public String sessionUnAttendUrl;
    public String sessionGetAttendUrl;

    public Config() {
    }

    /**
     * Does not take menuUrl, resourceUrl, loginUrl, or the session feedback, response and
     * attendance addresses; those stay null after this call.
     */
    public Config(String version, String buildingUrl, String eventUrl, String mapUrl, String presenterUrl, String roomUrl, String sessionUrl, String sponsorUrl, String newsUrl, String sponsorLevelUrl, String supportUrl, String exhibitorUrl, String moreUrl) {
        this.version = version;
        this.buildingUrl = buildingUrl;
        this.eventUrl = eventUrl;
        this.mapUrl = mapUrl;
        this.presenterUrl = presenterUrl;
        this.roomUrl = roomUrl;
        this.sessionUrl = sessionUrl;
        this.sponsorUrl = sponsorUrl;
        this.newsUrl = newsUrl;
        this.sponsorLevelUrl = sponsorLevelUrl;
        this.supportUrl = supportUrl;
        this.exhibitorUrl = exhibitorUrl;
        this.moreUrl = moreUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getBuildingUrl() {
        return buildingUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getPresenterUrl() {
        return presenterUrl;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public String getSponsorUrl() {
        return sponsorUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getSponsorLevelUrl() {
        return sponsorLevelUrl;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public String getExhibitorUrl() {
        return exhibitorUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    /**
     * Returns null for a Config built by either constructor unless setMenuUrl ran or the field was
     * assigned. The same holds for each getter down to getSessionGetAttendUrl.
     */
    public String getMenuUrl() {
        return menuUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getSessionFeedbackUrl() {
        return sessionFeedbackUrl;
    }

    public String getSessionResponseUrl() {
        return sessionResponseUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getSessionAttendUrl() {
        return sessionAttendUrl;
    }

    public String getSessionUnAttendUrl() {
        return sessionUnAttendUrl;
    }

    public String getSessionGetAttendUrl() {
        return sessionGetAttendUrl;
    }

    /**
     * Writes the field with no checks. Setting null or "" here makes isEmpty return true for the
     * whole object.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setBuildingUrl(String buildingUrl) {
        this.buildingUrl = buildingUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setPresenterUrl(String presenterUrl) {
        this.presenterUrl = presenterUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public void setSessionUrl(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public void setSponsorUrl(String sponsorUrl) {
        this.sponsorUrl = sponsorUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setSponsorLevelUrl(String sponsorLevelUrl) {
        this.sponsorLevelUrl = sponsorLevelUrl;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public void setExhibitorUrl(String exhibitorUrl) {
        this.exhibitorUrl = exhibitorUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    /**
     * With the seven setters after it, fills an address the constructor leaves out; direct
     * assignment to the public field does the same.
     */
    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSessionFeedbackUrl(String sessionFeedbackUrl) {
        this.sessionFeedbackUrl = sessionFeedbackUrl;
    }

    public void setSessionResponseUrl(String sessionResponseUrl) {
        this.sessionResponseUrl = sessionResponseUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setSessionAttendUrl(String sessionAttendUrl) {
        this.sessionAttendUrl = sessionAttendUrl;
    }

    public void setSessionUnAttendUrl(String sessionUnAttendUrl) {
        this.sessionUnAttendUrl = sessionUnAttendUrl;
    }

    public void setSessionGetAttendUrl(String sessionGetAttendUrl) {
        this.sessionGetAttendUrl = sessionGetAttendUrl;
    }

    /**
     * True for a configuration that was never filled: one without a version.
     */
    public boolean isEmpty() {
        // Only the version counts. A Config whose addresses are all set but whose version is ""
        // still reports empty.
        return version == null || version.isEmpty();
    }
}
