package com.belribex.anycam;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * String values in the named SharedPreferences file of the context.
 */
public final class ContextStorage {
    private ContextStorage() {
    }

    public static String get(Context context, String fileName, String key, String defaultValue) {
        // A missing key gives defaultValue; a key stored with another type throws
        // ClassCastException.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Writes the given entries and keeps the other keys of the file.
     */
    public static void put(Context context, String fileName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously on the calling thread in one write, so all entries are
        // stored when put returns.
        editor.commit();
    }
}
