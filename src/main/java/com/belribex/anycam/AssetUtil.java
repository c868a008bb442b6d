package com.belribex.anycam;

import android.content.Context;

import java.io.IOException;

/**
 * Reads files bundled in the app's assets.
 */
public final class AssetUtil {

    /**
     * The asset's bytes, or null when it is missing.
     */
    public static byte[] readAsset(Context context, String path) {
        try {
            // Any IOException yields null, not only a missing asset.
            return FilterUtils.readAll(context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }
}
