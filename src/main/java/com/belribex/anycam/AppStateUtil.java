package com.belribex.anycam;

import android.content.Context;

/**
 * Remembers what the user did with the app's own prompts.
 */
public final class AppStateUtil {
    private AppStateUtil() {
    }

    /**
     * The user went to rate or give feedback: the rating prompt is not offered again.
     */
    public static void markFeedbackDone(Context context) {
        // Once set it stays true; nothing here clears it.
        PrefsUtil.putBoolean(context, FreeFilterStore.userClickGiveUsStarKey, true);
    }
}
