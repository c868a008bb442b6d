/*
 * Re-exports resource ids from the app's generated R class under nested holders, so code in this
 * package refers to AppResources instead of R. Each field is a static final copy of the matching R
 * value, grouped by resource type: strings, layouts, styles, styleable attributes, view ids,
 * colors, integers and drawables. AdDialog reads its theme, layout, view ids, strings, color,
 * radius and backgrounds through these holders.
 */
package com.belribex.anycam;

import com.cameras.postercam.R;

final public class AppResources {

    /**
     * String ids; AdDialog uses btn_exit_tit in mode 2 and txt_loading in mode 3 to relabel the
     * discard button.
     */
    public static final class StringRes {
        public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
        public static final int btn_apply_filter = R.string.btn_apply_filter;
        public static final int btn_discard_tit = R.string.btn_discard_tit;
        public static final int btn_install_tit = R.string.btn_install_tit;
        public static final int txt_cancel_tit = R.string.txt_cancel_tit;
        public static final int s1 = R.string.s1;
        public static final int s2 = R.string.s2;
        public static final int s3 = R.string.s3;
        public static final int s4 = R.string.s4;
        public static final int s5 = R.string.s5;
        public static final int s6 = R.string.s6;
        public static final int s7 = R.string.s7;

        public static final int btn_exit_tit = R.string.btn_exit_tit;
        public static final int txt_loading = R.string.txt_loading;
    }
    /**
     * dialog_ad is the content view AdDialog sets in onCreate; every view id it looks up must
     * exist in that layout, or findViewById returns null and the following calls on that view
     * fail.
     */
    public static final class Layout {
        public static final int dialog_ad = R.layout.dialog_ad;
        public static final int layout_ad = R.layout.layout_ad;
        public static final int layout_welcome_ad = R.layout.layout_welcome_ad;
    }
    /**
     * DialogTheme is the theme AdDialog passes to the Dialog constructor.
     */
    public static final class Style {
        public static final int dialogStyle = R.style.dialogStyle;
    public static final int DialogTheme = R.style.DialogTheme;
    public static final int Theme_IAPTheme = R.style.Theme_IAPTheme;
}
    /**
     * Each int[] lists the attributes of one styleable group, and each Group_attr int is an index
     * into that group's array when reading a TypedArray from obtainStyledAttributes, so an index
     * is only meaningful together with its own group's array.
     */
    public static final class Styleable {
        public static final int[] AdLayout = R.styleable.AdLayout;
        public static final int[] AdsAttrs = R.styleable.AdsAttrs;
        public static final int[] ProportionImageView = R.styleable.ProportionImageView;
        public static final int[] RFrameLayout = R.styleable.RFrameLayout;
        public static final int AdLayout_btnTextColor = R.styleable.AdLayout_btnTextColor;
        public static final int AdLayout_imageBackground = R.styleable.AdLayout_imageBackground;
        public static final int AdLayout_imageHeightWeight = R.styleable.AdLayout_imageHeightWeight;
        public static final int AdLayout_imageSrc = R.styleable.AdLayout_imageSrc;
        public static final int AdLayout_imageWidthWeight = R.styleable.AdLayout_imageWidthWeight;
        public static final int AdLayout_insideBtnTextColor = R.styleable.AdLayout_insideBtnTextColor;
        public static final int AdLayout_isInside = R.styleable.AdLayout_isInside;
        public static final int AdLayout_isWelcome = R.styleable.AdLayout_isWelcome;
        public static final int AdsAttrs_adSize = R.styleable.AdsAttrs_adSize;
        public static final int AdsAttrs_adSizes = R.styleable.AdsAttrs_adSizes;
        public static final int AdsAttrs_adUnitId = R.styleable.AdsAttrs_adUnitId;
        public static final int ProportionImageView_heightWeight = R.styleable.ProportionImageView_heightWeight;
        /**
         * ProportionImageView_roundRadius indexes the ProportionImageView group; AdDialog sets the
         * same view's radius in code instead, through setRoundRadius.
         */
        public static final int ProportionImageView_roundRadius = R.styleable.ProportionImageView_roundRadius;
        public static final int ProportionImageView_widthWeight = R.styleable.ProportionImageView_widthWeight;
        public static final int RFrameLayout_paintColor = R.styleable.RFrameLayout_paintColor;
        public static final int RFrameLayout_roundAsCircle = R.styleable.RFrameLayout_roundAsCircle;
        public static final int RFrameLayout_roundBottomLeft = R.styleable.RFrameLayout_roundBottomLeft;
        public static final int RFrameLayout_roundBottomRight = R.styleable.RFrameLayout_roundBottomRight;
        public static final int RFrameLayout_roundCornerRadius = R.styleable.RFrameLayout_roundCornerRadius;
        public static final int RFrameLayout_roundTopLeft = R.styleable.RFrameLayout_roundTopLeft;
        public static final int RFrameLayout_roundTopRight = R.styleable.RFrameLayout_roundTopRight;
    }

    /**
     * AdDialog.onClick uses btn_discard and igv_cancel as switch case labels, which Java accepts
     * only while these fields are compile-time constants, so they must stay static final and be
     * initialized from constant R fields.
     */
    public static final class Id {

        /**
         * AdDialog casts view_ad_place_holder to NativeAppInstallAdView and iv_ad to
         * ProportionImageView, so the layout elements with these ids must be of those types or the
         * casts throw.
         */
        public static final int view_ad_place_holder = R.id.view_ad_place_holder;
        public static final int txt_tit = R.id.txt_tit;
        public static final int btn_discard = R.id.btn_discard;
        public static final int btn_install = R.id.btn_install;
        public static final int ll_install = R.id.ll_install;
        public static final int txt_introduce = R.id.txt_introduce;
        public static final int igv_logo = R.id.igv_logo;
        public static final int igv_cancel = R.id.igv_cancel;
        public static final int div_line = R.id.div_line;
        public static final int btn_install_inside = R.id.btn_install_inside;

        public static final int iv_ad = R.id.iv_ad;
        public static final int iv_ad_label = R.id.iv_ad_label;
        public static final int none = R.id.none;
        public static final int normal = R.id.normal;
        public static final int tv_desc = R.id.tv_desc;
        public static final int ll_ad = R.id.ll_ad;
        public static final int center = R.id.center;
        public static final int fl_ad = R.id.fl_ad;

        public static final int text = R.id.text;
        public static final int radio = R.id.radio;
        public static final int text2 = R.id.text2;
        public static final int wrap_content = R.id.wrap_content;
        public static final int auto = R.id.auto;
    }
    /**
     * dialog_filter_discard_text colors the discard button's text in AdDialog mode 3, read with
     * Resources.getColor.
     */
    public static final class Color2 {
        public static final int dialog_btn_end = R.color.dialog_btn_end;
        public static final int dialog_btn_start = R.color.dialog_btn_start;
        public static final int welcome_dialog_bg = R.color.welcome_dialog_bg;
        public static final int welcome_dialog_line = R.color.welcome_dialog_line;
        public static final int dialog_line = R.color.dialog_line;
        public static final int layout_ad_bg = R.color.layout_ad_bg;
        public static final int dialog_btn_text_color = R.color.dialog_btn_text_color;
        public static final int dialog_filter_discard_text = R.color.dialog_filter_discard_text;
    }
    /**
     * dialog_image_radius is read with getInteger and given to setRoundRadius in modes 2 and 3, so
     * the resource must be an integer resource.
     */
    public static final class IntegerRes {
        public static final int google_play_services_version =
                R.integer.google_play_services_version;

        public static final int dialog_close_btn_stroke = R.integer.dialog_close_btn_stroke;
        public static final int dialog_image_radius = R.integer.dialog_image_radius;
    }

    /**
     * dialog_ad_bg is the ad image background in modes 2 and 3; dialog_btn_bg restyles the discard
     * button in mode 3.
     */
    public static final class Drawable2 {
        public static final int dialog_bg_bottom = R.drawable.dialog_bg_bottom;

        public static final int dialog_ad_bg = R.drawable.dialog_ad_bg;
        public static final int dialog_btn_bg = R.drawable.dialog_btn_bg;
        public static final int dialog_btn_bg_unenable = R.drawable.dialog_btn_bg_unenable;
        public static final int dialog_btn_bg_welcome = R.drawable.dialog_btn_bg_welcome;
        public static final int dialog_back_icon = R.drawable.dialog_back_icon;
        public static final int dialog_btn_cancle_bg = R.drawable.dialog_btn_cancle_bg;
        public static final int dialog_btn_igv_bg = R.drawable.dialog_btn_igv_bg;
        public static final int label_ad = R.drawable.label_ad;
    }
}
