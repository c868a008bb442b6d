/*
 * Plain holder of an ad unit id and three listener references, with no behaviour.
 */
package com.belribex.anycam;

import com.google.android.gms.ads.AdListener;

public final class AdRequestBuilder {

    /**
     * 广告ADD Id *
     */
    public String adUnitId;

    public AdEventListener adEventListener;

    /**
     * Admob广告回调 *
     */
    public AdListener adListener;

    public AdLoadListener adLoadListener;

}
