package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Reads pictures from a file or, when no file has that path, from the app's assets (the strip's
 * stickers are "sticker/photo/..."), and writes them to files.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    private static InputStream open(Context context, String path) throws IOException {
        File file = new File(path);
        // A file at the path wins over an asset of the same name.
        return file.isFile() ? new FileInputStream(file) : context.getAssets().open(path);
    }

    /** Decodes with the given options (null: full size); null when the picture can't be read. */
    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options opts) {
        try (InputStream in = open(context, path)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap decodeSampled(Context context, String path, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        return decodeBitmap(context, path, opts);
    }

    /** Width and height; -1 each when the picture can't be read. */
    public static List<Integer> getImageSize(Context context, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decodeBitmap(context, path, opts);
        return Arrays.asList(opts.outWidth, opts.outHeight);
    }

    /**
     * The box of the pixels that are not fully transparent: top, left, bottom, right (inclusive),
     * width, height. Null when the picture can't be read or shows nothing.
     */
    public static List<Integer> getTrimmedBounds(Context context, String path) {
        Bitmap bitmap = decodeBitmap(context, path, null);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // These start beyond the picture, so the first visible pixel sets all four.
        int top = height, left = width, bottom = -1, right = -1;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            // Reading one row at a time keeps the buffer at width ints.
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (Color.alpha(row[x]) != 0) {
                    top = Math.min(top, y);
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // right stays -1 only when every pixel is fully transparent.
        if (right < 0) {
            return null;
        }
        // For visible pixels spanning x 2..5 and y 3..7 this gives {3, 2, 7, 5, 4, 5}.
        return Arrays.asList(top, left, bottom, right, right - left + 1, bottom - top + 1);
    }

    /** Writes the picture, making its folder first; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 100; PNG ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
