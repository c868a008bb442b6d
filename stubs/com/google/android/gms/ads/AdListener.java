/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here (no ad network): only the
 * members the app calls. See AdLoader for how an ad is delivered.
 */
package com.google.android.gms.ads;

/** Receives the outcome of an ad request; the app overrides what it needs. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
