/*
 * A LinearLayout that inflates one of two ad layouts (welcome or regular), looks up the child
 * views, and fills them from a Google Mobile Ads native app-install ad. The constructor reads the
 * styled attributes, sizes the ad frame to a 16:9 box spanning the padded screen width, and shows
 * one of the two install buttons. loadAd copies adOptions into the loader builder when it is
 * called, so setImageOrientation must run before loadAd for its options to apply. The loader's
 * success callback binds headline, body, call-to-action, icon and image to the
 * NativeAppInstallAdView and reports to the optional AdLoadListener.
 */
package com.belribex.ad.admob.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.belribex.anycam.AdSdk;
import com.belribex.anycam.AppResources;
import com.belribex.anycam.NativeAdLoaderBuilder;

import java.util.List;

public class AdLayout extends LinearLayout {

    //是否是开屏广告
    private boolean welcomeStyle;

    /**
     * Background and image-source resource ids default to 0 when the attributes are absent.
     */
    private int imageBackgroundRes;
    private int imageSrcRes;
    private int btnTextColorRes;
    private int insideBtnTextColorRes;
    /**
     * Aspect weights passed to the ProportionImageView; they default to 16 and 9.
     */
    private int imageWidthWeight;
    private int imageHeightWeight;

    private ImageView defaultImageView;
    public ProportionImageView adImageView;
    public ImageView logoImageView;
    public TextView headlineTextView;
    public TextView descTextView;
    private LinearLayout installLayout;
    private RFrameLayout adFrame;
    Button installButton, installInsideButton;
    /**
     * Defaults to true; together with the non-welcome style it selects the inside install button.
     */
    boolean inside;

    NativeAppInstallAdView nativeAdView;
    public AdLoader adLoader;

    public Context mContext;

    public AdLayout(Context context) {
        this(context, null);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Every value is copied into fields before typedArray is recycled, since it must not be
        // read afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.AdLayout);

        this.welcomeStyle = typedArray.getBoolean(AppResources.Styleable.AdLayout_isWelcome, false);
        this.inside = typedArray.getBoolean(AppResources.Styleable.AdLayout_isInside, true);
        this.imageBackgroundRes = typedArray.getResourceId(AppResources.Styleable.AdLayout_imageBackground, 0);
        this.imageSrcRes = typedArray.getResourceId(AppResources.Styleable.AdLayout_imageSrc, 0);
        this.btnTextColorRes = typedArray.getResourceId(AppResources.Styleable.AdLayout_btnTextColor, AppResources.Color2.dialog_btn_text_color);
        this.insideBtnTextColorRes = typedArray.getResourceId(AppResources.Styleable.AdLayout_insideBtnTextColor, AppResources.Color2.dialog_btn_text_color);
        this.imageWidthWeight = typedArray.getInt(AppResources.Styleable.AdLayout_imageWidthWeight, 16);
        this.imageHeightWeight = typedArray.getInt(AppResources.Styleable.AdLayout_imageHeightWeight, 9);
        typedArray.recycle();

        if (welcomeStyle) {
            inflate(context, AppResources.Layout.layout_welcome_ad, this);
        } else {
            inflate(context, AppResources.Layout.layout_ad, this);
        }

        // Views looked up by tag may be missing from a layout and are null-checked later; views
        // looked up by id are dereferenced directly, so both layouts must contain them.
        defaultImageView = (ImageView) this.findViewWithTag("iv_default");
        descTextView = (TextView) this.findViewWithTag("tv_desc");

        installLayout = (LinearLayout) this.findViewById(AppResources.Id.ll_install);
        nativeAdView = (NativeAppInstallAdView) this.findViewById(AppResources.Id.view_ad_place_holder);

        adImageView = (ProportionImageView) this.findViewById(AppResources.Id.iv_ad);
        logoImageView = (ImageView) this.findViewById(AppResources.Id.igv_logo);
        headlineTextView = (TextView) this.findViewById(AppResources.Id.txt_introduce);

        adFrame = (RFrameLayout) findViewWithTag("fl_ad");
        installButton = (Button) this.findViewById(AppResources.Id.btn_install);
        installInsideButton = (Button) this.findViewById(AppResources.Id.btn_install_inside);

        if (adFrame != null) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Padding is 25 scaled by xdpi over DENSITY_DEFAULT (160); at an xdpi of 320 that
            // gives 50 px on each side.
            float density = Resources.getSystem().getDisplayMetrics().xdpi;
            int padding = Math.round(25 * (density / DisplayMetrics.DENSITY_DEFAULT));

            int screenWidth = 0;
            // If reading the display width throws, the width falls back to the resources' display
            // metrics.
            try {
                screenWidth = windowManager.getDefaultDisplay().getWidth();
            } catch (Exception e) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                screenWidth = dm.widthPixels;
            }
            // Example: a 1080 px screen with 50 px padding gives width 980 and height 980 * 9 / 16
            // = 551 after integer division.
            int width = screenWidth - padding * 2;
            int height = width * 9 / 16;
            // The frame's existing params object is changed in place, and the new size is picked
            // up at the next layout pass.
            ViewGroup.LayoutParams layoutParams = adFrame.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
        }

        if (defaultImageView != null) {
            defaultImageView.setImageResource(imageSrcRes);
        }
        // Both colors resolve through the context and default to dialog_btn_text_color.
        installButton.setTextColor(mContext.getResources().getColor(btnTextColorRes));
        installInsideButton.setTextColor(mContext.getResources().getColor(insideBtnTextColorRes));

        adImageView.setBackgroundResource(imageBackgroundRes);
        adImageView.setHeightProportion(imageHeightWeight);
        adImageView.setWidthProportion(imageWidthWeight);

        // Both buttons are hidden and then exactly one is shown: the inside button for a
        // non-welcome layout with inside set, otherwise the outer button, which every welcome
        // layout uses.
        installButton.setVisibility(GONE);
        installInsideButton.setVisibility(GONE);

        if (!welcomeStyle && inside) {
            installInsideButton.setVisibility(VISIBLE);
        } else {
            installButton.setVisibility(VISIBLE);
        }

    }

    /**
     * The radius is in dp; ProportionImageView converts it to pixels from the screen density.
     */
    public void setADRadius(int radius) {
        adImageView.setRoundRadius(radius);
    }

    /**
     * Stays null until setImageOrientation runs, and loadAd passes whatever value it holds at call
     * time.
     */
    public NativeAdOptions adOptions;

    public void setImageOrientation(int imageOrientation) {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setImageOrientation(imageOrientation);
        builder.setAdChoicesPlacement(1);
        adOptions = builder.build();
    }

    //加载广告，外部调用
    public final void loadAd(String appId, String unitId, final AdLoadListener listener) {
        // Called only for its effect before a loader builder is requested; its return value is not
        // kept.
        AdSdk.getInstance(mContext, appId);

        NativeAdLoaderBuilder builder = AdSdk.newNativeAdLoaderBuilder();
        // The failure path only notifies the listener, so the views keep whatever they showed
        // before.
        builder.adListener = new AdListener() {
            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        };
        builder.adUnitId = unitId;
        builder.adOptions = adOptions;

        builder.nativeAdListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {
                // The listener is told about the load before the views are bound, so it runs while
                // the old content is still on screen.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Each asset view is registered with nativeAdView first, then read back through
                // the matching getter and cast to set its content.
                nativeAdView.setHeadlineView(headlineTextView);
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

                // The body is bound only when the inflated layout has a tv_desc view.
                if (descTextView != null) {
                    nativeAdView.setBodyView(descTextView);
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                }

                // The button made visible in the constructor: the welcome style always uses the
                // outer one.
                nativeAdView.setCallToActionView(!welcomeStyle && inside ? installInsideButton : installButton);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

                nativeAdView.setIconView(logoImageView);
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

                nativeAdView.setImageView(adImageView);
                // Only the first image is shown; an ad with no images leaves adImageView's
                // previous drawable in place.
                List<NativeAd.Image> list = nativeAd.getImages();
                if (list != null && list.size() > 0) {
                    adImageView.setImageDrawable(list.get(0).getDrawable());
                }

                // setNativeAd comes last, after every asset view has been registered.
                nativeAdView.setNativeAd(nativeAd);
            }
        };

        // The built loader is kept in the public adLoader field, and each loadAd call replaces it.
        adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Receives the load result from the SDK callbacks set in loadAd; loadAd accepts a null
     * listener.
     */
    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailed();
    }
}
