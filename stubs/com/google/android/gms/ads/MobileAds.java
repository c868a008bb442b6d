/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: there is no ad network to set
 * up, so initialize has nothing to do. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
