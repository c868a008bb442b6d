/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here (no ad network): only the
 * members the app calls.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** One image asset of an ad. */
    public static class Image {
        private final Drawable drawable;

        /**
         * The SDK's Image is abstract; here a test builds one directly from a drawable.
         */
        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
