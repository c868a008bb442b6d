package com.belribex.anycam;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The folders the app writes. Working files (the "poster", "sticker" and "capture" folders that
 * the editor and camera write and later empty) live under getStorageDir; downloaded posters and
 * filters have folders of their own, so emptying a working folder never deletes a download.
 */
public final class StorageDirs {
    private StorageDirs() {
    }

    /**
     * The app's own working folder: its external files folder, or its internal one when no
     * external storage is mounted.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * The app's cache folder, external when mounted.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache in the same way as getStorageDir.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * Downloaded online posters, one file named after the last segment of its URL.
     */
    public static File getPosterDir(Context context) {
        // Not created here; callers make the folder before writing into it.
        return new File(getAppCacheDir(context), "poster");
    }

    /**
     * Downloaded filters, one "&lt;md5&gt;.wf" file each.
     */
    public static File getFilterDir(Context context) {
        // Lives under the storage folder, unlike posters, which live in the cache folder.
        return new File(getStorageDir(context), "filter");
    }

    /**
     * The shared storage root under which saved pictures go (its DCIM folder).
     */
    public static String getOutputRoot(Context context) {
        // Uses the shared root, not the app's own folders above; the context is not used.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
