/*
 * Holds a configuration result as a string code plus a data wrapper whose one member, AdConfig,
 * keeps six AdConfigInfo slots for named placements and a tjUrl string. The classes only store and
 * return values through getters and setters, and nothing here checks or combines them. Reading a
 * placement means walking getData(), then getAdConfig(), then the placement getter. Any of those
 * three steps returns null when the value was never set.
 */
package com.belribex.anycam.entity;

public class AdConfigResult {

    /**
     * code is a String here, unlike the int code in PinsGlobalConfigResponse, so comparing it with
     * == tests references and not text; equals compares the characters.
     */
    private String code;
    private AdConfigData data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AdConfigData getData() {
        return data;
    }

    public void setData(AdConfigData data) {
        this.data = data;
    }


    /**
     * AdConfigData is a non-static inner class, so every instance is tied to an enclosing
     * AdConfigResult. Code outside the class must build one as result.new AdConfigData().
     */
    public class AdConfigData {

        private AdConfig adConfig;

        public AdConfig getAdConfig() {
            return adConfig;
        }

        public void setAdConfig(AdConfig adConfig) {
            this.adConfig = adConfig;
        }

        /**
         * AdConfig is an inner class of AdConfigData, so creating one directly needs an
         * AdConfigData instance, as in data.new AdConfig(). Its six placement names match the
         * String fields of ConfigInfo.AdSwitch.
         */
        public class AdConfig {

            private AdConfigInfo banner;
            private AdConfigInfo interstitial;
            private AdConfigInfo launch;
            private AdConfigInfo quitApp;
            private AdConfigInfo quitPicEdit;
            private AdConfigInfo setting;
            private String tjUrl;

            public AdConfigInfo getQuitApp() {
                return quitApp;
            }

            public void setQuitApp(AdConfigInfo quitApp) {
                this.quitApp = quitApp;
            }

            public AdConfigInfo getQuitPicEdit() {
                return quitPicEdit;
            }

            public AdConfigInfo getLaunch() {
                return launch;
            }

            public void setLaunch(AdConfigInfo launch) {
                this.launch = launch;
            }

            public void setQuitPicEdit(AdConfigInfo quitPicEdit) {
                this.quitPicEdit = quitPicEdit;
            }

            public String getTjUrl() {
                return tjUrl;
            }

            public void setTjUrl(String tjUrl) {
                this.tjUrl = tjUrl;
            }

            public AdConfigInfo getSetting() {
                return setting;
            }

            public void setSetting(AdConfigInfo setting) {
                this.setting = setting;
            }

            public AdConfigInfo getInterstitial() {
                return interstitial;
            }

            public void setInterstitial(AdConfigInfo interstitial) {
                this.interstitial = interstitial;
            }

            public AdConfigInfo getBanner() {
                return banner;
            }

            public void setBanner(AdConfigInfo banner) {
                this.banner = banner;
            }


        }
    }
}
