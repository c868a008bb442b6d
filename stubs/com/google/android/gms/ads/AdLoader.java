/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: there is no ad network. A load
 * answers on the main thread: with no ad unit id it fails as an invalid request; otherwise it
 * hands over the next ad that a test's own call gave to deliverNext, and fails with no fill when
 * there is none. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AdLoader {
    private static final Queue<NativeAppInstallAd> FILLS = new ConcurrentLinkedQueue<>();

    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener installAdListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        adListener = builder.adListener;
        installAdListener = builder.installAdListener;
    }

    /** Gives the stand-in one ad to fill the next valid install-ad request with. */
    public static void deliverNext(NativeAppInstallAd ad) {
        FILLS.add(ad);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean valid = adUnitId != null && !adUnitId.isEmpty();
                NativeAppInstallAd ad = valid && installAdListener != null ? FILLS.poll() : null;
                if (ad != null) {
                    installAdListener.onAppInstallAdLoaded(ad);
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(valid ? AdRequest.ERROR_CODE_NO_FILL : AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installAdListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, whereas the SDK's builder applies them to the
         * native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
