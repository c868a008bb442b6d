/*
 * Static wrappers over the context's default SharedPreferences: each getter reads one key with a
 * fixed fallback, and each setter writes one key. Getters never fail on a missing key; they return
 * "", 0 or false instead.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public final class PrefsUtil {
    /**
     * Private so the class, which holds only static helpers, is never instantiated.
     */
    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        // A missing key and a stored empty string both come back as "", so callers such as
        // ServerConfig treat the two alike.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no result.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so a stored 0 can't be told apart from an unset key.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
