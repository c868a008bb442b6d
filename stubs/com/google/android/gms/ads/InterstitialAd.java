/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here (no ad network): only the
 * members the app calls. Nothing loads or shows an interstitial here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Unlike the SDK, which throws when the ad unit ID is set a second time, this stub just
     * overwrites it.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
