/*
 * Wraps an ad payload in a data object that carries single launch, banner and interstitial
 * ApiAdInfo entries, a list of further ApiAdInfo entries and a type string. Values are only stored
 * and returned, with no check or default, so each getter returns null until its setter has run.
 */
package com.belribex.anycam.entity;

import java.util.List;

public class ApiAdResult {

    private ApiAdData data;

    public ApiAdData getData() {
        return data;
    }

    public void setData(ApiAdData data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, ApiAdData keeps a reference to its ApiAdResult, and code
     * outside must construct it as result.new ApiAdData().
     */
    public class ApiAdData {

        private ApiAdInfo banner;
        private ApiAdInfo interstitial;
        private ApiAdInfo launch;
        private List<ApiAdInfo> list;
        private String type;

        public ApiAdInfo getLaunch() {
            return launch;
        }

        public void setLaunch(ApiAdInfo launch) {
            this.launch = launch;
        }

        /**
         * The stored list itself is returned, not a copy, so changes made through it show up in
         * this object.
         */
        public List<ApiAdInfo> getList() {
            return list;
        }

        public void setList(List<ApiAdInfo> list) {
            this.list = list;
        }

        public ApiAdInfo getBanner() {
            return banner;
        }

        public void setBanner(ApiAdInfo banner) {
            this.banner = banner;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ApiAdInfo getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(ApiAdInfo interstitial) {
            this.interstitial = interstitial;
        }

    }
}
