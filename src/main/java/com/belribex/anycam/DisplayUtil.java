package com.belribex.anycam;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the given context.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * Rounds to the nearest pixel: 4.5dp at density 2 gives 9px.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest only for values that are not negative.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
