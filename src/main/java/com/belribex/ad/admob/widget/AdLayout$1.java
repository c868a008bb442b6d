package com.belribex.ad.admob.widget;

import com.belribex.anycam.AdImageSet;
import com.belribex.anycam.NativeAd;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Binds a loaded native install ad into the views of its AdLayout; holds a strong reference to
 * that layout.
 */
public final class AdLayout$1 implements NativeAd.NativeAdListener {
    final AdLayout adLayout;

    public AdLayout$1(final AdLayout adLayout) {
        this.adLayout = adLayout;
    }

    /**
     * Each view is registered with the ad view first, then filled through the registered
     * reference.
     */
    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {
        NativeAppInstallAdView nativeAdView = this.adLayout.nativeAdView;
        nativeAdView.setHeadlineView(this.adLayout.headlineTextView);
        ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The body view exists only in some layouts, so it is bound only when present.
        if (this.adLayout.descTextView != null) {
            nativeAdView.setBodyView(this.adLayout.descTextView);
            ((TextView)nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        // Uses the inside flag alone, so it must agree with the button the layout made visible.
        nativeAdView.setCallToActionView(this.adLayout.inside ? this.adLayout.installInsideButton : this.adLayout.installButton);
        ((Button)nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAdView.setIconView(this.adLayout.logoImageView);
        ((ImageView)nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        nativeAdView.setImageView(this.adLayout.adImageView);
        final List<AdImageSet.AdImage> images = nativeAd.getImages();
        // Shows just the first image; with none, the image view keeps its previous content.
        if (images != null && images.size() > 0) {
            this.adLayout.adImageView.setImageDrawable(images.get(0).getDrawable());
        }
        // Registered after all asset views are set.
        nativeAdView.setNativeAd(nativeAd);
    }
}
