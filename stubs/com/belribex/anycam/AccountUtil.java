/*
 * Stand-in for the outside sign-in and account-binding service, which can't be had here: nobody
 * is ever signed in and nobody is VIP, unless a test's own call to setAccount says so. A request
 * to sign in is only logged.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class AccountUtil {
    private static final String TAG = "AccountUtil";
    private static boolean loggedIn;
    private static boolean vip;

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
}
