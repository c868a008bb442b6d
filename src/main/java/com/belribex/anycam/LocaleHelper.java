/*
 * Returns the first locale of the resources' configuration. On API 24 and above it reads the
 * locale list; below that it reads the deprecated single locale field.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * The locale the app's resources are shown in.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    @SuppressWarnings("deprecation")
    public static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}
