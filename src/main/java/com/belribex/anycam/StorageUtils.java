/*
 * Tells whether shared external storage is mounted.
 */
package com.belribex.anycam;

import android.os.Environment;

/**
 * State of the shared external storage.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isExternalStorageAvailable() {
        // A read-only mount reports a different state string, so it counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
