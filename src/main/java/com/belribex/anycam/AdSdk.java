package com.belribex.anycam;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Initializes the ad SDK and hands out the ad builders.
 */
public class AdSdk {

    /**
     * Context *
     */
    private static Context appContext;
    /**
     * Singleton instance.
     */
    private static volatile AdSdk instance = null;

    /**
     * Initializes the ads SDK once per process with the app id.
     */
    private AdSdk(Context context, String appId) {
        appContext = context;
        MobileAds.initialize(context, appId);
    }

    /**
     * Returns the singleton instance.
     */
    private static AdSdk getOrCreate(Context context, String appId) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance.
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null) {
                    // Only the first call builds the SDK, so only its appId reaches
                    // MobileAds.initialize; later appIds are ignored.
                    instance = new AdSdk(context, appId);
                }
            }
        }
        // Each call replaces the stored context, so the builders below use whichever context was
        // passed last.
        appContext = context;
        return instance;
    }

    /**
     * Gets the sole properly initialized singleton instance of the {@code AdSdk} class.
     *
     * @return Singleton instance of this class
     */
    public static AdSdk getInstance(Context context, String appId) {
        return getOrCreate(context, appId);
    }

    /**
     * Returns a new {@link AdRequestBuilder} instance.
     *
     * @return {@link AdRequestBuilder}
     */
    public static AdRequestBuilder newAdRequestBuilder() {
        // This builder takes no context, so it works before getInstance.
        return new AdRequestBuilder();
    }

    /**
     * Returns a new {@link AdLoaderBuilder} instance.
     *
     * @return {@link AdLoaderBuilder}
     */
    public static AdLoaderBuilder newAdLoaderBuilder() {
        // Uses the last context given to getInstance; null if getInstance has never been called.
        return new AdLoaderBuilder(appContext);
    }

    /**
     * Returns a new {@link NativeAdLoaderBuilder} instance.
     *
     * @return {@link NativeAdLoaderBuilder}
     */
    public static NativeAdLoaderBuilder newNativeAdLoaderBuilder() {
        // Like the loader builder, this takes the last stored context, which is null before any
        // getInstance.
        return new NativeAdLoaderBuilder(appContext);
    }

    /**
     * Returns a new {@link AdViewBuilder} instance.
     *
     * @return {@link AdViewBuilder}
     */
    public static AdViewBuilder newAdViewBuilder() {
        return new AdViewBuilder(appContext);
    }

}
