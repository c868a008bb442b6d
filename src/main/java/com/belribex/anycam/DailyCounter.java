package com.belribex.anycam;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the ad unlocks of the current day; a new day starts again from zero.
 */
public final class DailyCounter {
    static final String KEY_DAY = "ad_unlock_day";
    static final String KEY_COUNT = "ad_unlock_count";

    private DailyCounter() {
    }

    public static void incrementAdUnlockCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int count = today.equals(prefs.getString(KEY_DAY, "")) ? prefs.getInt(KEY_COUNT, 0) : 0;
        prefs.edit().putString(KEY_DAY, today).putInt(KEY_COUNT, count + 1).apply();
    }
}
