package com.belribex.anycam;

import android.widget.Toast;

import com.cameras.postercam.R;

import java.io.File;

/**
 * Where a DownloadTask writes its file (dir/fileName) and whom it tells, on the main thread.
 */
public abstract class DownloadCallback {
    /**
     * This field is package-private so DownloadTask writes and deletes the file directly.
     */
    final File file;

    public DownloadCallback(String dir, String fileName) {
        // dir need not exist yet; the download creates the missing parent folders.
        file = new File(dir, fileName);
    }

    public abstract void onStart();

    /** progress runs from 0 to 1. */
    public abstract void onProgress(float progress);

    /** obj is the downloaded File. */
    public abstract void onFinish(Object obj);

    /** The part file is already deleted; the user is told. */
    public void onError(Exception e) {
        Toast.makeText(BelribexApplication.instance, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }
}
