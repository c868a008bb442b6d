package com.belribex.anycam;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Writes the bitmap as a PNG; false when it can't be written.
     */
    public static boolean saveAsPng(Bitmap bitmap, String path) {
        // The folder is made if needed, as in saveBitmap.
        return BitmapLoader.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }
}
