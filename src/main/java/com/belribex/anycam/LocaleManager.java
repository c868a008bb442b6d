package com.belribex.anycam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the screens that want to hear of a change of the app's locale.
 */
public final class LocaleManager {
    private static final List<PermissionCallback> listeners = new ArrayList<PermissionCallback>();

    private LocaleManager() {
    }

    public interface PermissionCallback {
        void updateLocale(Locale locale);
    }

    public static void addListener(PermissionCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(PermissionCallback listener) {
        listeners.remove(listener);
    }
}
