/*
 * Blurs a bitmap into a new, smaller one. The source is scaled by scale and copied to a mutable
 * ARGB_8888 bitmap. Three rounds then each run one horizontal box pass and one vertical box pass,
 * which alternate between two int arrays. The result is written back to the copy.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a bitmap: scales it down by scale, then three box-blur passes of the radius each way. */
public final class BlurUtils {
    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, int radius, float scale) {
        // For example, 1000x600 at scale 0.25 becomes 250x150; each side is at least 1 pixel.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is mutable so setPixels works, and in ARGB_8888 so the channel shifts in
        // boxBlur match the pixel layout.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // Rows: steps of 1 within a row, rows width apart, written into buffer.
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            // Columns: steps of width within a column, columns 1 apart, written back into pixels,
            // so pixels holds each round's result.
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each run of length count (elements step apart; runs lineStep apart) over 2r+1. */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < count; i++) {
                int alpha = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the edges and n counts only real samples, so with r = 2
                // at i = 0 it averages 3 pixels, k from 0 to 2.
                for (int k = Math.max(0, i - r); k <= Math.min(count - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in the range 0 to 255.
                    alpha += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                }
                // Integer division truncates each channel's mean.
                out[base + i * step] = (alpha / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
