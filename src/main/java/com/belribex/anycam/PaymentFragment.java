/*
 * Headless fragment that handles in-app purchase of the premium edition. onCreate reads the server
 * settings, starts the billing helper and loads the product details at once: from the store when a
 * billing client exists, otherwise from the server. Purchase outcomes arrive in onBillingResult.
 * It shows failure toasts; on success it refreshes the account, reports the order and raises image
 * quality, then passes the result to the PaymentCallback. Both product-detail reply paths skip UI
 * work or callbacks when isAttached is false.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cameras.postercam.R;
import com.google.gson.Gson;
import com.belribex.anycam.entity.ProEdition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaymentFragment extends PermissionFragment implements
        BillingHelper.BillingListener {
    /**
     * Created in onCreate and released in onDestroy. The fragment registers itself as its
     * listener, so purchase outcomes reach onBillingResult.
     */
    public BillingHelper billingHelper;
    /**
     * Set by the host. Every use is null-checked, so a null callback only loses notifications.
     */
    public PaymentCallback callback;
    private String baseUrl = null;
    private String appId = null;
    private String appSecret = null;

    private ProEdition.ProEditionData proData;
    private BillingClient billingClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These values must be set before queryProEdition, because the server request built there
        // uses the URL, the app id and the secret.
        baseUrl = ServerConfig.getBaseUrl(getActivity());
        appId = getResources().getString(R.string.a8);
        appSecret = getResources().getString(R.string.aa);

        // Google
        {
            billingHelper = new BillingHelper();
            billingHelper.init(getActivity(), this);
            // The client returned here decides where product details come from: non-null queries
            // the store, null falls back to the server.
            billingClient = (BillingClient) billingHelper.getClient(getActivity(), 4);
        }

        // The reply arrives asynchronously, so callback must be assigned before it comes back to
        // receive the product details.
        queryProEdition();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Google
        {
            // Pairs with the init call in onCreate to free the billing helper.
            billingHelper.release(getActivity());
        }
        super.onDestroy();
    }

    @Override
    public void onBillingResult(int requestCode, int resultCode, String purchaseData) {
        // resultCode 3 is treated as failure, 0 as success, and 4 gets its own toast. Any other
        // code only reaches the callback at the end.
        if (resultCode == 3) {
            // 失败时按 requestCode 提示具体原因
            switch (requestCode) {
                case 2:
                    Toast.makeText(getActivity(), R.string.cz, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), R.string.f9, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(getActivity(), R.string.bk, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else if (resultCode == 0) {
            //购买成功
            Activity activity = getActivity();
            // Each activity step is guarded on its own: the token refresh needs only a non-null
            // activity, while setResult also requires that it is not finishing.
            if (activity != null) {
                //刷新帐户状态
                AccountUtil.refreshToken(activity);
            }
            if (activity != null && !activity.isFinishing()) {
                activity.setResult(Activity.RESULT_OK);
            }

            //上报订单信息到服务器
            if (billingClient != null) {
                try {
                    BillingClient.Purchase purchase = new BillingClient.Purchase(purchaseData);
                    // The order is recorded locally through AccountUtil and then posted. The
                    // request is signed with ApiSigner.hashString over appId, the seconds
                    // timestamp and appSecret, concatenated in that order.
                    String url = this.baseUrl + "lolicam/postOrder.php";
                    String ts = currentTimestamp();
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("appId", appId);
                    paramsMap.put("ts", ts);
                    paramsMap.put("sign", ApiSigner.hashString(appId + ts + appSecret));
                    paramsMap.put("orderId", purchase.orderId);
                    paramsMap.put("productId", purchase.productId);
                    paramsMap.put("purchaseTime", purchase.purchaseTime + "");
                    AccountUtil.recordOrder(getActivity(), paramsMap);
                    // Both reply handlers are empty, and any exception while building the purchase
                    // or the request is swallowed, so a failed report does not stop the success
                    // path.
                    ApiSigner.sendPost(url, paramsMap, new HttpCallback() {
                        @Override
                        public void onError(IOException e) {

                        }

                        @Override
                        public void onSuccess(int code, Object data) {

                        }
                    });

                } catch (Exception e) {

                }
            }


            //开放付费功能
            UserSettings.setImageQuality(getActivity(), 1);
        } else if (resultCode == 4) {
            Toast.makeText(getActivity(), R.string.a4, Toast.LENGTH_SHORT).show();
        }

        //返回给外部界面结果
        if (callback != null && isAttached()) {
            callback.onPaymentResult(requestCode, resultCode, purchaseData);
        }
    }

    /**
     * 查询付费版本信息。
     */
    public void queryProEdition() {
        // Store path: requests the single in-app SKU "premium" and uses only the first detail
        // returned.
        if (billingClient != null) {//查询商店
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("premium");
            billingClient.querySkuDetails("inapp", skuList, new BillingClient.SkuDetailsListener() {
                @Override
                public void onSkuDetailsResult(int responseCode, List<BillingClient.SkuDetail> skuList) {
                    // The reply is asynchronous; returning here avoids toasts and callbacks on a
                    // detached or finishing host.
                    if (!isAttached()) {
                        return;
                    }

                    if (responseCode == 0 && skuList != null && skuList.size() > 0) {
                        BillingClient.SkuDetail skuDetail = skuList.get(0);
                        proData = new ProEdition.ProEditionData();
                        proData.setPrice(skuDetail.price);
                        proData.setProductId(skuDetail.productId);
                        proData.setTitle(skuDetail.title);
                        //把商店查询到的数据，放到 proData， 返回给外部使用
                        if (proData != null && callback != null) {
                            callback.onProEditionLoaded(proData);
                        }
                    } else {
                        // responseCode 3 gets toast bk, the same text shown for requestCode 4 in
                        // onBillingResult. Every other failure, including a success code with an
                        // empty list, gets cv.
                        if (responseCode == 3) {
                            Toast.makeText(getActivity(), R.string.bk, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.cv, Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.onProEditionFailed();
                        }
                    }
                }
            });
            // Returning here keeps the server request below from running when the store is
            // available.
            return;
        }


        {
            // Server path: posts appId, a seconds timestamp and the same hash signature, then
            // parses the reply body as ProEdition JSON.
            String url = this.baseUrl + "lolicam/getProEdition.php";
            String ts = currentTimestamp();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("appId", appId);
            paramsMap.put("ts", ts);
            paramsMap.put("sign", ApiSigner.hashString(appId + ts + appSecret));
            ApiSigner.sendPost(url, paramsMap, new HttpCallback() {

                @Override
                public void onError(IOException e) {
                    Log.e("payment", "getProEdition onError: " + e);
                    if (callback != null && isAttached()) {
                        callback.onProEditionFailed();
                    }
                }

                @Override
                public void onSuccess(int code, Object data) {
                    String json = (String) data;
                    if (!isAttached()) {
                        return;
                    }
                    ProEdition proEdition = new Gson().fromJson(json, ProEdition.class);
                    // A null parse result or missing data counts as failure: it shows toast cv and
                    // calls onProEditionFailed.
                    if (proEdition == null || proEdition.getData() == null) {
                        Toast.makeText(getActivity(), R.string.cv, Toast.LENGTH_SHORT).show();
                        if (callback != null && isAttached()) {
                            callback.onProEditionFailed();
                        }
                        return;
                    }
                    proData = proEdition.getData();
                    if (proData != null && callback != null) {
                        callback.onProEditionLoaded(proData);
                    }
                }
            });
            return;
        }

    }

    /**
     * True only while the host activity exists and is not finishing; the async replies check it
     * before UI work and callbacks.
     */
    public boolean isAttached() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private static String currentTimestamp() {
        // Drops the last three digits of the millisecond clock to get whole seconds; for example,
        // "12345678" becomes "12345".
        String ms = System.currentTimeMillis() + "";
        return ms.substring(0, ms.length() - 3);
    }

    public interface PaymentCallback {
        void onPaymentResult(int requestCode, int resultCode, String data);
        void onProEditionLoaded(ProEdition.ProEditionData data);
        void onProEditionFailed();
    }

    public interface LoadCallback {
        void onLoadStart();

        void onLoadEnd();
    }

}
