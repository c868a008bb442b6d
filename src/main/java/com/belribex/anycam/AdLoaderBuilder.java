/*
 * Holds a unit id and a listener for an interstitial ad; build() creates a new InterstitialAd with
 * the stored context and applies both values.
 */
package com.belribex.anycam;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds an InterstitialAd *
 */
public final class AdLoaderBuilder {

    private Context context;

    /**
     * 广告ADD Id *
     */
    public String adUnitId;


    /**
     * Admob 广告回调 *
     */
    public AdListener adListener;

    public AdLoaderBuilder(Context context) {
        this.context = context;
    }

    /**
     * Creates
     *
     * @return the newly created InterstitialAd
     */
    public final InterstitialAd build() {
        final InterstitialAd interstitialAd = new InterstitialAd(this.context);
        // Both fields are read at build time, so set them before calling build(); each call
        // returns a separate ad object.
        interstitialAd.setAdUnitId(this.adUnitId);
        interstitialAd.setAdListener(this.adListener);
        return interstitialAd;
    }
}
