/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here (no ad network): only the
 * members the app calls. The options are kept; no ad is drawn by the stand-in.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private final int imageOrientation;
    private final int adChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        imageOrientation = builder.imageOrientation;
        adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        private int imageOrientation;
        private int adChoicesPlacement;

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
