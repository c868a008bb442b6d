package com.belribex.anycam;

import android.content.Context;
import android.text.TextUtils;

import com.cameras.postercam.R;

/**
 * The app server's base URL: the preference "server_base_url" when set, else R.string.server_base_url.
 * Runs and tests point it at the loopback server stand-in.
 */
public final class ServerConfig {
    private static final String KEY = "server_base_url";

    private ServerConfig() {
    }

    /**
     * Callers append paths such as "poster/..." directly, so the URL must end with a slash.
     */
    public static String getBaseUrl(Context context) {
        String url = PrefsUtil.getString(context, KEY);
        // Setting an empty value brings back the resource URL.
        return TextUtils.isEmpty(url) ? context.getString(R.string.server_base_url) : url;
    }

    public static void setBaseUrl(Context context, String url) {
        PrefsUtil.putString(context, KEY, url);
    }
}
