package com.belribex.anycam;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells whether a path can be opened: the file exists and is readable and, when the caller asks
 * for an image, it decodes to a picture with a size.
 */
public final class FileValidator {
    private FileValidator() {
    }

    public static boolean isValidFile(Context context, String path, boolean mustBeImage) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return false;
        }
        if (!mustBeImage) {
            return true;
        }
        BitmapFactory.Options options = BitmapDecodeUtil.decodeBounds(path);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
