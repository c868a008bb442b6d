package com.belribex.anycam.entity;

/**
 * One ad download waiting to be reported: its download id, the ad slot (content type), the ad
 * type and the ad's id.
 */
public class StatisticsInfo {
    private long id;
    private int contentType;
    private int adType;
    private String adId;

    /**
     * Every field is set once here and there are no setters, so an entry never changes after it is
     * made.
     */
    public StatisticsInfo(long id, int contentType, int adType, String adId) {
        this.id = id;
        this.contentType = contentType;
        this.adType = adType;
        this.adId = adId;
    }

    public long getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }
}
