package com.belribex.anycam;

import android.content.Context;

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
        // The day is the local calendar day, so the count restarts at local midnight. Locale.US
        // keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A stored day other than today, or no stored day, restarts the count at zero.
        int count = today.equals(PrefsUtil.getString(context, KEY_DAY)) ? PrefsUtil.getInt(context, KEY_COUNT) : 0;
        PrefsUtil.putString(context, KEY_DAY, today);
        PrefsUtil.putInt(context, KEY_COUNT, count + 1);
    }
}
