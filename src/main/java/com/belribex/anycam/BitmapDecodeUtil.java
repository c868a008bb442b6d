package com.belribex.anycam;

import android.graphics.BitmapFactory;

/**
 * Decodes large photos at a reduced size.
 */
public final class BitmapDecodeUtil {

    /**
     * Reads only the image size of the file; options.inJustDecodeBounds stays set.
     */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // No bitmap is returned; only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * The largest power-of-two sample size that keeps the shorter side (the longer side when
     * byLongSide) at least targetSize pixels.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int targetSize, boolean byLongSide) {
        int side = byLongSide ? Math.max(options.outWidth, options.outHeight)
                : Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // For side 4000 and target 1000: 4000/2 = 2000 gives 2, 4000/4 = 1000 gives 4, and 4000/8
        // = 500 stops, so the result is 4. A target of zero or less gives 1.
        while (targetSize > 0 && side / (sampleSize * 2) >= targetSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
