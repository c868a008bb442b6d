/*
 * Sends the app's HTTP requests and adds the device and app fields they carry. Each of sendGet and
 * sendPost first calls initHttp, which builds one OkHttpClient and hands it to HttpUtils.
 * addCommonParams then writes app version, screen, package, device, locale and signing-hash fields
 * into the caller's map before the request runs with the caller's callback. primaryString and
 * secondaryString are read from resources when the class loads, so BelribexApplication.instance
 * must already be set before any member is touched.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cameras.postercam.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class ApiSigner {
    /**
     * Set only after the client has been handed to HttpUtils, so a failed build leaves it false
     * and the next call tries again.
     */
    private static boolean initialized = false;
    /**
     * Overwritten by every addCommonParams call and then copied into the "screen-width" and
     * "screen-height" fields.
     */
    private static int screenWidth;
    private static int screenHeight;

    private static void initHttp() {
        if (!initialized) {
            SslHelper.SslParams sslConfig = SslHelper.getSslParams();
            // Connecting may take up to 10 seconds and each read up to 15 seconds.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(15000L, TimeUnit.MILLISECONDS);
            clientBuilder.addInterceptor(new LogInterceptor("TAG"));
            clientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public final boolean verify(String hostname, SSLSession session) {
                    // Hands every check to the platform's default verifier, so hostnames are
                    // checked as HttpsURLConnection checks them.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            SSLSocketFactory sslFactory = sslConfig.sslSocketFactory;
            X509TrustManager trustManager = sslConfig.trustManager;
            // Both parts of the SSL setup are required; a missing one throws before initialized is
            // set.
            if (sslFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            } else if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            } else {
                // Also sets the certificate chain cleaner for the trust manager.
                clientBuilder.sslSocketFactory(sslFactory, trustManager);
                HttpUtils.initClient(clientBuilder.build());
                initialized = true;
            }
        }
    }

    public static void sendGet(String url, Map<String, String> params, HttpCallback callback) {
        initHttp();
        // With null params, no common fields are added and the URL is sent without a query.
        if (params != null) {
            addCommonParams(params);
        }
        String queryString = "";
        // Keys and values are URL-encoded, pairs are joined, and the trailing "&" is removed.
        if (params != null && params.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The order follows the map's iteration order; for example {a=1, b=x y} gives
                // "a=1&b=x+y&", which becomes "a=1&b=x+y" once the last "&" is removed.
                sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            queryString = sb.toString();
        }
        if (queryString.length() != 0) {
            url = url + "?" + queryString;
        }
        HttpUtils.get().url(url).build().execute(callback);
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns a null key or value into the text "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    public static void sendPost(String url, Map<String, String> params, HttpCallback callback) {
        initHttp();
        // params must be non-null and mutable, because the common fields are put straight into the
        // caller's map and stay there after the call.
        addCommonParams(params);
        ((PostRequestBuilder) HttpUtils.post().url(url)).params(params).build().execute(callback);
    }

    public static String timestampSeconds() {
        // Dropping the last three digits of the millisecond count gives whole seconds, for example
        // "1234567890123" becomes "1234567890".
        String millisStr = "" + System.currentTimeMillis();
        return millisStr.substring(0, millisStr.length() - 3);
    }

    public static String hashString(String input) {
        // Hashes the string's bytes in the platform default charset; null input gives an empty
        // string and is never hashed.
        return input == null ? "" : CipherUtil.md5(input.getBytes());
    }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            // Returns "" when the package lookup fails.
            versionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        }
        return versionName;
    }

    public static void signParams(Map<String, String> params, String secretKey) {
        // The hash covers only the two resource strings around secretKey, not the entries already
        // in params; the result is stored under "sign".
        String payload = primaryString + secretKey + secondaryString;
        String signed = hashString(payload);
        params.put("sign", signed);
    }

    public static void addCommonParams(Map<String, String> params) {
        Context context = BelribexApplication.instance;
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            // Display sizes come from the default display, and the resource DisplayMetrics are
            // used only if that call throws.
            screenWidth = windowService.getDefaultDisplay().getWidth();
            screenHeight = windowService.getDefaultDisplay().getHeight();
        } catch (Exception error) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        params.put("appversion", getAppVersion(context));
        params.put("osid", "2");
        DisplayMetrics resolution = context.getResources().getDisplayMetrics();
        // "screen" is always taken from DisplayMetrics, so it can differ from the screen-width and
        // screen-height values set below.
        params.put("screen", resolution.widthPixels + "x" + resolution.heightPixels);
        params.put("pkgname", context.getPackageName());
        params.put("device", DeviceIdProvider.getDeviceId(context, "com.belribex"));
        params.put("lang", LocaleHelper.getLocale(context).toString());
        params.put("appSign", SignatureHasher.getSignatureHash(context, context.getPackageName()));
        params.put("screen-width", String.valueOf(screenWidth));
        params.put("screen-height", String.valueOf(screenHeight));
    }

    public static String primaryString = BelribexApplication.instance.getResources().getString(R.string.a8);

    public static String secondaryString = BelribexApplication.instance.getResources().getString(R.string.aa);
}
