/*
 * Stand-in for the store's billing service, which can't be had here. Its catalogue holds the one
 * in-app product that the app sells, "premium"; a purchase answers unpaid (see BillingHelper).
 */
package com.belribex.anycam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    /** Answers 0 with the details of the asked products that the catalogue holds. */
    public void querySkuDetails(String type, List<String> skus, SkuDetailsListener listener) {
        List<SkuDetail> details = new ArrayList<>();
        if ("inapp".equals(type) && skus.contains("premium")) {
            SkuDetail detail = new SkuDetail();
            detail.productId = "premium";
            detail.title = "PosterCam Pro";
            detail.price = "US$2.99";
            details.add(detail);
        }
        listener.onSkuDetailsResult(0, details);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsResult(int responseCode, List<SkuDetail> skuList);
    }

    public static final class SkuDetail {
        public String price;
        public String productId;
        public String title;
    }

    /** A purchase as the store reports it in JSON. */
    public static final class Purchase {
        public final String orderId;
        public final String productId;
        public final long purchaseTime;

        public Purchase(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            orderId = object.getString("orderId");
            productId = object.getString("productId");
            purchaseTime = object.getLong("purchaseTime");
        }
    }
}
