/*
 * Shows a dialog that loads an app-install native ad and binds its headline, body, icon, image and
 * call-to-action into the dialog's own views. The constructor only records context, app id, unit
 * id and mode. onCreate looks up the views, hides the optional ones and then reveals a
 * mode-specific set, and sets the loading flag that later decides which button becomes the
 * call-to-action. show() displays the dialog first, then initializes the SDK and starts a request;
 * its load callback fills the views found in onCreate. Discard and cancel clicks both close the
 * dialog, but only discard reaches clickListener.
 */
package com.belribex.anycam;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.belribex.ad.admob.widget.ProportionImageView;

import java.util.List;

public final class AdDialog extends Dialog implements View.OnClickListener {

    private int mode;
    /**
     * Optional callback run after the dialog is dismissed by the discard button; when null,
     * discard only closes the dialog.
     */
    public View.OnClickListener clickListener;
    /**
     * Context *
     */
    private Context context;
    /**
     * Ad install layout *
     */
    private LinearLayout installLayout;
    /**
     * Admob ad view *
     */
    private NativeAppInstallAdView adView;
    /**
     * Discard button *
     */
    private Button discardButton;
    /**
     * install button *
     */
    private Button installButton;
    /**
     * Call-to-action button used instead of installButton when mode is 3.
     */
    private Button installInsideButton;
    /**
     * icon of APP *
     */
    private ImageView logoView;
    /**
     * Cancel *
     */
    private ImageView cancelView;
    /**
     * Flag of Ad *
     */
    private ImageView adLabelView;
    /**
     * tit of APP *
     */
    private TextView titleView;
    /**
     * description of APP *
     */
    private TextView introduceView;
    /**
     * Image of Ad *
     */
    private ProportionImageView adImageView;
    private View divLineView;
    /**
     * True only for mode 3; the ad callback reads it to choose installInsideButton over
     * installButton as the call-to-action.
     */
    private boolean loading = false;
    /**
     * Handed to the loader builder on every show(); while it is null the loader is built without a
     * general ad listener.
     */
    private AdListener adListener;
    private String appId;
    /**
     * Replaced by a new loader on every show() call.
     */
    private AdLoader adLoader;
    private String adUnitId;

    /**
     * mode selects the layout; any value other than 1 to 3 shows only the base views.
     */
    public AdDialog(Context context, String appId, String adUnitId, int mode) {
        // Views are not touched here; they are looked up in onCreate once the layout is set.
        super(context, AppResources.Style.DialogTheme);
        this.context = context;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.mode = mode;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.Layout.dialog_ad);

        installLayout = (LinearLayout) findViewById(AppResources.Id.ll_install);
        adView = (NativeAppInstallAdView) findViewById(AppResources.Id.view_ad_place_holder);
        cancelView = (ImageView) findViewById(AppResources.Id.igv_cancel);
        cancelView.setOnClickListener(this);

        discardButton = (Button) findViewById(AppResources.Id.btn_discard);
        installButton = (Button) findViewById(AppResources.Id.btn_install);
        installInsideButton = (Button) findViewById(AppResources.Id.btn_install_inside);
        // Neither install button gets a listener here; one of them is registered as the ad's
        // call-to-action in show().
        discardButton.setOnClickListener(this);

        titleView = (TextView) findViewById(AppResources.Id.txt_tit);
        introduceView = (TextView) findViewById(AppResources.Id.txt_introduce);

        logoView = (ImageView) findViewById(AppResources.Id.igv_logo);
        divLineView = findViewById(AppResources.Id.div_line);

        adImageView = (ProportionImageView) findViewById(AppResources.Id.iv_ad);
        adLabelView = (ImageView) findViewById(AppResources.Id.iv_ad_label);

        // 切换UI状态
        installInsideButton.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        adImageView.setVisibility(View.GONE);
        adLabelView.setVisibility(View.GONE);

        // Every mode starts with installInsideButton, installButton, titleView, adImageView and
        // adLabelView hidden just above, and the switch reveals only what that mode needs.
        // adLabelView stays hidden until an ad with an image arrives.
        if (mode == 3) {
            loading = true;
        } else {
            loading = false;
        }

        switch (this.mode) {
            // Mode 1 shows the image, the title and the outer install button.
            case 1:
                adImageView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                installButton.setVisibility(View.VISIBLE);
                break;
            // Mode 2 keeps the title hidden, relabels discard and gives the image a rounded
            // background.
            case 2:
                // 是否退出应用
                discardButton.setText(context.getResources().getString(AppResources.StringRes.btn_exit_tit));
                // bg
                adImageView.setBackgroundResource(AppResources.Drawable2.dialog_ad_bg);
                adImageView.setRoundRadius(context.getResources().getInteger(AppResources.IntegerRes.dialog_image_radius));
                adImageView.setVisibility(View.VISIBLE);
                discardButton.setVisibility(View.VISIBLE);
                installButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 加载滤镜
                discardButton.setClickable(false);
                // Discard was made non-clickable just above, after setOnClickListener had marked
                // it clickable; reversing that order would re-enable touch clicks on it in mode 3.
                discardButton.setText(context.getResources().getString(AppResources.StringRes.txt_loading));

                discardButton.setTextColor(context.getResources().getColor(AppResources.Color2.dialog_filter_discard_text));
                discardButton.setBackgroundResource(AppResources.Drawable2.dialog_btn_bg);
                adImageView.setBackgroundResource(AppResources.Drawable2.dialog_ad_bg);
                adImageView.setRoundRadius(context.getResources().getInteger(AppResources.IntegerRes.dialog_image_radius));

                adImageView.setVisibility(View.VISIBLE);
                // The inner button shown here becomes the call-to-action because loading is true
                // in this mode.
                installInsideButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public final void show() {
        // Showing first triggers onCreate on the first call, so every view field is set before the
        // ad callback can use it.
        super.show();

        //通知SDK初始化
        AdSdk.getInstance(context, this.appId);

        // getInstance just above stores this dialog's context as the SDK's app context, and the
        // new builder is created with that context.
        NativeAdLoaderBuilder nativeAdLoaderBuilder = AdSdk.newNativeAdLoaderBuilder();
        nativeAdLoaderBuilder.adListener = this.adListener;
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        // The raw option values are passed as given; the built options object is attached to the
        // loader below.
        optionsBuilder.setImageOrientation(2);
        optionsBuilder.setAdChoicesPlacement(1);
        nativeAdLoaderBuilder.adOptions = optionsBuilder.build();
        // Google Ad Unit *
        nativeAdLoaderBuilder.adUnitId = this.adUnitId;
        // Runs when an app-install ad arrives: each asset view is registered on adView and filled
        // with the matching ad asset before setNativeAd binds the ad.
        nativeAdLoaderBuilder.nativeAdListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {
                // The headline is set even in modes 2 and 3, where titleView stays hidden.
                adView.setHeadlineView(titleView);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                // Set other ad assets.
                adView.setBodyView(introduceView);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

                adView.setCallToActionView((loading ? installInsideButton : installButton));
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                adView.setIconView(logoView);
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());

                adView.setImageView(adImageView);
                List<NativeAd.Image> images = nativeAd.getImages();
                // With no images the image view keeps its background and the ad label stays
                // hidden.
                if (images != null && images.size() > 0){
                    adImageView.setImageDrawable(images.get(0).getDrawable());
                    adLabelView.setVisibility(View.VISIBLE);
                }
                // Kept last so the ad is bound only after all asset views are registered and
                // filled.
                adView.setNativeAd(nativeAd);

            }
        };
        this.adLoader = nativeAdLoaderBuilder.build();
        // Each show() builds a fresh loader and issues a new request.
        this.adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onClick(View v) {
        // Only discard forwards the click; cancel just dismisses, and any other view falls through
        // to default.
        switch (v.getId()) {
            case AppResources.Id.btn_discard:
                // Dismissed before clickListener runs, so the listener is called with the dialog
                // already closed.
                this.dismiss();
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
                break;
            case AppResources.Id.igv_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
