/*
 * Holds app-wide settings: help and share URLs, the latest app version string, an appCheck flag,
 * and nested groups for ad switches, new-sticker and new-template ids, an interstitial pro switch
 * and a gift icon with its link. The Gson SerializedName import maps the one field whose JSON key
 * is a Java keyword, and every other field takes its key from its own name. Everything is plain
 * storage reached by getters and setters, with no logic between them.
 */
package com.belribex.anycam.entity;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {


    private String helpUrl;
    private String shareUrl;
    private String latestAppVer;
    /**
     * appCheck is a primitive, so an unset value reads as false and never as null.
     */
    private boolean appCheck;
    private AdSwitch adSwitch;
    private StickerNew stickerNew;
    private TemplateNew templateNew;
    /**
     * The JSON key for this group comes from the field name interstitialProSwitch, not from the
     * type name ProSwitch.
     */
    private ProSwitch interstitialProSwitch;
    private GiftBean gift;


    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLatestAppVer() {
        return latestAppVer;
    }

    public void setLatestAppVer(String latestAppVer) {
        this.latestAppVer = latestAppVer;
    }

    public boolean isAppCheck() {
        return appCheck;
    }

    public void setAppCheck(boolean appCheck) {
        this.appCheck = appCheck;
    }

    public AdSwitch getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(AdSwitch adSwitch) {
        this.adSwitch = adSwitch;
    }

    public StickerNew getStickerNew() {
        return stickerNew;
    }

    public void setStickerNew(StickerNew stickerNew) {
        this.stickerNew = stickerNew;
    }

    public TemplateNew getTemplateNew() {
        return templateNew;
    }

    public void setTemplateNew(TemplateNew templateNew) {
        this.templateNew = templateNew;
    }

    public ProSwitch getInterstitialProSwitch() {
        return interstitialProSwitch;
    }

    public void setInterstitialProSwitch(ProSwitch interstitialProSwitch) {
        this.interstitialProSwitch = interstitialProSwitch;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    /**
     * GiftBean is a static nested class and needs no ConfigInfo instance. ProSwitch, TemplateNew,
     * StickerNew and AdSwitch are inner classes, so code outside must build them with info.new
     * syntax.
     */
    public static class GiftBean {

        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The Java field cannot be called switch because that word is reserved, hence the annotation
     * on it. The explicit false initializers equal the default a boolean field gets anyway, so
     * both flags read false when never set, whether or not a constructor ran.
     */
    public class ProSwitch {

        // mapped from the JSON key "switch"
        @SerializedName(value = "switch")
        private boolean proSwitch = false;
        private boolean beforeSave = false;
        private String url;

        public boolean isProSwitch() {
            return proSwitch;
        }

        public void setProSwitch(boolean proSwitch) {
            this.proSwitch = proSwitch;
        }

        public boolean isBeforeSave() {
            return beforeSave;
        }

        public void setBeforeSave(boolean beforeSave) {
            this.beforeSave = beforeSave;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * TemplateNew and StickerNew both hold a single String id but are separate types, so one
     * cannot be passed where the other is expected.
     */
    public class TemplateNew {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public class StickerNew {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * AdSwitch keeps each placement as a String rather than a boolean, so callers must interpret
     * the text themselves. It uses the same six placement names as the AdConfig class in
     * AdConfigResult.
     */
    public class AdSwitch {

        private String launch;
        private String quitApp;
        private String quitPicEdit;
        private String banner;
        private String interstitial;
        private String setting;

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }

        public String getQuitApp() {
            return quitApp;
        }

        public void setQuitApp(String quitApp) {
            this.quitApp = quitApp;
        }

        public String getQuitPicEdit() {
            return quitPicEdit;
        }

        public void setQuitPicEdit(String quitPicEdit) {
            this.quitPicEdit = quitPicEdit;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getSetting() {
            return setting;
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }
    }
}
