/*
 * Collects the unit id, general listener, native options and app-install listener for a native ad
 * and turns them into an AdLoader. build() creates a fresh AdLoader.Builder from the stored
 * context and unit id on each call, adds only the optional parts that are non-null, and returns
 * the built loader. AdDialog.show fills the public fields just before calling it.
 */
package com.belribex.anycam;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * NativeAdLoader *
 */
public final class NativeAdLoaderBuilder {

    private Context context;
    /**
     * Replaced on every build() call, so it only reflects the most recent build.
     */
    private AdLoader.Builder loaderBuilder;

    /**
     * 广告ADD Id *
     */
    public String adUnitId;

    /**
     * Admob AdListener 广告回调 *
     */
    public AdListener adListener;

    /**
     * Admob NativeAdOptions 广告选项 *
     */
    public NativeAdOptions adOptions;

    /**
     * Admob 应用安装广告加载回调 *
     */
    public NativeAppInstallAd.OnAppInstallAdLoadedListener nativeAdListener;

    public NativeAdLoaderBuilder(Context context) {
        this.context = context;
    }


    /**
     * Creates
     *
     * @return the newly created AdLoader
     */
    public final AdLoader build() {

        this.loaderBuilder = new AdLoader.Builder(context, this.adUnitId);
        if (this.adListener != null){
            this.loaderBuilder.withAdListener(this.adListener);
        }
        if (this.adOptions != null){
            this.loaderBuilder.withNativeAdOptions(this.adOptions);
        }
        // When nativeAdListener is null, this builder registers no ad format on the loader.
        if (this.nativeAdListener !=null ){
            this.loaderBuilder.forAppInstallAd(this.nativeAdListener);
        }
        return this.loaderBuilder.build();
    }
}
