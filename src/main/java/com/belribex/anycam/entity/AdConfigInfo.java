package com.belribex.anycam.entity;

/**
 * The server's settings for one ad slot: the app id, the slot's position type, the statistics
 * event ids by ad type, and the parameter names (extra) of the ad id and the signature.
 */
public class AdConfigInfo {
    private String appId;
    private String posType;
    private String[] eventId;
    private String[] extra;

    public String getAppId() {
        return appId;
    }

    public String getPosType() {
        return posType;
    }

    /**
     * The getters return the arrays themselves, not copies, so changes to them show in this
     * object.
     */
    public String[] getEventId() {
        return eventId;
    }

    public String[] getExtra() {
        return extra;
    }
}
