/*
 * Stand-in for the outside sign-in and account-binding service, which can't be had here: nobody
 * is ever signed in and nobody is VIP, unless a test's own call to setAccount says so. A request
 * to sign in is only logged.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AccountUtil {
    private static final String TAG = "AccountUtil";
    private static boolean loggedIn;
    private static boolean vip;
    private static String uid = "";
    private static String pid = "";
    private static String puid = "";

    private AccountUtil() {
    }

    /**
     * Told when the sign-in state may have changed, so lists that lock VIP items redraw.
     */
    public interface PermissionCallback {
        void refreshAdapters();
    }

    /**
     * For tests: the account state the service answers with from now on.
     */
    static void setAccount(boolean signedIn, boolean isVip) {
        loggedIn = signedIn;
        vip = signedIn && isVip;
    }

    public static boolean isLoggedIn(Context context) {
        return loggedIn;
    }

    public static boolean checkLogin(Context context) {
        return loggedIn;
    }

    public static boolean isVip(Context context) {
        return vip;
    }

    public static void updateLoginState(Context context) {
        Log.i(TAG, "login state: " + (loggedIn ? "signed in" : "signed out") + (vip ? ", VIP" : ""));
    }

    public static void requestLogin(Activity activity, int requestCode, PermissionCallback callback) {
        Log.i(TAG, "sign-in is not available here; request " + requestCode + " stays signed out");
    }

    /** The signed-in account's token; empty while signed out. */
    public static String getToken(Context context) {
        return loggedIn ? "stand-in-token" : "";
    }

    /** "1" is a store account; the stand-in's accounts are plain ones. */
    public static String getAccountType(Context context) {
        return "0";
    }

    public static String getPid(Context context) {
        return pid;
    }

    public static String getPuid(Context context) {
        return puid;
    }

    public static void setUid(Context context, String value) {
        uid = value;
    }

    public static void setPid(Context context, String value) {
        pid = value;
    }

    public static void setPuid(Context context, String value) {
        puid = value;
    }

    /** Adds the signed-in account's uid. */
    public static void addUserParams(Context context, Map<String, String> params) {
        if (loggedIn) {
            params.put("uid", uid);
        }
    }

    /** The service registers no devices here, so it adds nothing. */
    public static void addDeviceParams(Context context, Map<String, String> params) {
    }

    /** Signs out. */
    public static void resetLoginState(Context context) {
        loggedIn = false;
        vip = false;
    }

    public static void refreshToken(Context context) {
        Log.i(TAG, "token refresh: " + (loggedIn ? "signed in" : "signed out"));
    }

    public static void recordOrder(Context context, Map<String, String> order) {
        Log.i(TAG, "order " + order.get("orderId") + " of " + order.get("productId"));
    }
}
