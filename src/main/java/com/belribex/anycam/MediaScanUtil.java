package com.belribex.anycam;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanUtil {
    private MediaScanUtil() {
    }

    /**
     * Has the media scanner add the file, so galleries show it.
     */
    public static void scanFile(Context context, String path) {
        // Null MIME types let the scanner judge the file type itself. No callback is passed, so
        // completion is not reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
