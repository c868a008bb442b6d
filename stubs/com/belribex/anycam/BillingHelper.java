/*
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid: every
 * purchase ends with result 1 (cancelled), unless a test's own call to setNextResult gives the
 * next purchase another answer. Nothing else makes a purchase.
 */
package com.belribex.anycam;

import android.app.Activity;

public final class BillingHelper {
    /** The request code of a purchase. */
    public static final int REQUEST_PURCHASE = 2;

    private static int nextResult = 1;
    private static String nextPurchaseData;

    private BillingListener listener;

    /** For tests only: the answer of the next purchase (0 with the purchase's JSON for a sale). */
    public static void setNextResult(int resultCode, String purchaseData) {
        nextResult = resultCode;
        nextPurchaseData = purchaseData;
    }

    public void init(Activity activity, BillingListener listener) {
        this.listener = listener;
    }

    public Object getClient(Activity activity, int type) {
        return new BillingClient();
    }

    /** Asks the store to sell the product; the answer goes to the listener. */
    public void purchase(Activity activity, String productId) {
        int result = nextResult;
        String data = nextPurchaseData;
        nextResult = 1;
        nextPurchaseData = null;
        if (listener != null) {
            listener.onBillingResult(REQUEST_PURCHASE, result, data);
        }
    }

    public void release(Activity activity) {
        listener = null;
    }

    public interface BillingListener {
        void onBillingResult(int requestCode, int resultCode, String purchaseData);
    }
}
