/*
 * Models a global configuration reply made of an int code, a msg string and a DataBean. The
 * DataBean carries the app version and URLs, an appCheck flag, ad switches, share-view strings,
 * per-placement ad settings and a gift entry. Every nested type is static, so each can be created
 * without an enclosing instance. The top level and most DataBean fields have getters only, so no
 * shown code can change them once the object exists. Ad settings are reached through data, then
 * adConfig, then interstitial or shanping, and any step may be null.
 */
package com.belribex.anycam.entity;

import java.util.List;

public class PinsGlobalConfigResponse {


    /**
     * code is an int, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean appCheck;
        private String latestAppVer;
        private String shareUrl;
        private String helpUrl;
        /**
         * adSwitch here holds booleans, while ConfigInfo.AdSwitch holds strings, so the two types
         * cannot be exchanged.
         */
        private AdSwitchBean adSwitch;
        private ShareViewBean shareView;
        private AdConfigBean adConfig;
        /**
         * gift and appCheck are the only DataBean fields with setters, so they are the only ones
         * shown code can change after construction.
         */
        private GiftBean gift;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLatestAppVer() {
            return latestAppVer;
        }

        public AdConfigBean getAdConfig() {
            return adConfig;
        }

        public String getHelpUrl() {
            return helpUrl;
        }

        public AdSwitchBean getAdSwitch() {
            return adSwitch;
        }

        public ShareViewBean getShareView() {
            return shareView;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public boolean isAppCheck() {
            return appCheck;
        }

        public void setAppCheck(boolean appCheck) {
            this.appCheck = appCheck;
        }

        /**
         * save and setting are plain strings with no default, so unset entries come back null.
         */
        public static class ShareViewBean {

            private String save;
            private String setting;

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getSave() {
                return save;
            }

            public void setSave(String save) {
                this.save = save;
            }
        }

        /**
         * Only two switches exist here, shanping and interstitial, matching the two placement
         * beans in AdConfigBean. Both are primitives that read false when unset.
         */
        public static class AdSwitchBean {

            private boolean shanping;
            private boolean interstitial;

            public boolean isShanping() {
                return shanping;
            }

            public void setShanping(boolean shanping) {
                this.shanping = shanping;
            }

            public boolean isInterstitial() {
                return interstitial;
            }

            public void setInterstitial(boolean interstitial) {
                this.interstitial = interstitial;
            }
        }

        /**
         * tjUrl sits beside the two placement beans, just as the tjUrl field does in
         * AdConfigResult's AdConfig.
         */
        public static class AdConfigBean {

            private String tjUrl;
            private InterstitialBean interstitial;
            private ShanpingBean shanping;

            public String getTjUrl() {
                return tjUrl;
            }

            public void setTjUrl(String tjUrl) {
                this.tjUrl = tjUrl;
            }

            public ShanpingBean getShanping() {
                return shanping;
            }

            public void setShanping(ShanpingBean shanping) {
                this.shanping = shanping;
            }

            public InterstitialBean getInterstitial() {
                return interstitial;
            }

            public void setInterstitial(InterstitialBean interstitial) {
                this.interstitial = interstitial;
            }

            /**
             * InterstitialBean and ShanpingBean have identical fields, an int appId, an int
             * posType, an Integer eventId list and a String extra list, but they are distinct
             * classes. A change to one must be repeated in the other to keep them aligned, and
             * neither can be assigned to the other's type.
             */
            public static class InterstitialBean {

                private int appId;
                private int posType;
                private List<Integer> eventId;
                private List<String> extra;

                public int getAppId() {
                    return appId;
                }

                public void setAppId(int appId) {
                    this.appId = appId;
                }

                public int getPosType() {
                    return posType;
                }

                public void setPosType(int posType) {
                    this.posType = posType;
                }

                /**
                 * The list getters return the stored list itself, not a copy, so edits through
                 * them change this bean.
                 */
                public List<Integer> getEventId() {
                    return eventId;
                }

                public void setEventId(List<Integer> eventId) {
                    this.eventId = eventId;
                }

                public List<String> getExtra() {
                    return extra;
                }

                public void setExtra(List<String> extra) {
                    this.extra = extra;
                }
            }

            public static class ShanpingBean {

                private int appId;
                private int posType;
                private List<Integer> eventId;
                private List<String> extra;

                public int getAppId() {
                    return appId;
                }

                public void setAppId(int appId) {
                    this.appId = appId;
                }

                public int getPosType() {
                    return posType;
                }

                public void setPosType(int posType) {
                    this.posType = posType;
                }

                public List<Integer> getEventId() {
                    return eventId;
                }

                public void setEventId(List<Integer> eventId) {
                    this.eventId = eventId;
                }

                public List<String> getExtra() {
                    return extra;
                }

                public void setExtra(List<String> extra) {
                    this.extra = extra;
                }
            }
        }
        /**
         * This GiftBean has the same icon and url strings as ConfigInfo.GiftBean but is a
         * different class, so values must be copied field by field between the two.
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
    }
}
