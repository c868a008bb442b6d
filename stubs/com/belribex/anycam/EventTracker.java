/*
 * Stand-in for the outside analytics service, which can't be had here: it records each event
 * name and label to the log and sends nothing anywhere.
 */
package com.belribex.anycam;

import android.content.Context;
import android.util.Log;

public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, label == null ? event : event + " " + label);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }
}
