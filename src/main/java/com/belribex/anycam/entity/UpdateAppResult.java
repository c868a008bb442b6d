package com.belribex.anycam.entity;

/**
 * The server's update answer: a code and the newest build's data. Every field is text as sent.
 */
public class UpdateAppResult {

    /**
     * code is text; compare it with equals.
     */
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * forceUpdate: "0" optional, "1" the app can't be used without it, "2" optional; size in
     * bytes; md5 of the APK at url.
     */
    public static class Data {
        private String forceUpdate;
        private String version;
        private String size;
        private String md5;
        private String description;
        private String url;

        /**
         * Returned as sent, so "1" must be matched as a string to find a required update.
         */
        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        /**
         * size is text in bytes: "1048576" is 1 MiB, so parse it before any arithmetic.
         */
        public String getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
