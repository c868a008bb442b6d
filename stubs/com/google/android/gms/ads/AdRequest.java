/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here (no ad network): only the
 * members the app calls.
 */
package com.google.android.gms.ads;

/** One ad request; it carries no targeting here. */
public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
