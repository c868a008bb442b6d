package com.belribex.anycam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the screens that want to hear of a change of the app's locale.
 */
public final class LocaleManager {
    /**
     * Static, so a listener stays reachable until it is removed. Screens should remove themselves
     * when they go away.
     */
    private static final List<LocaleListener> listeners = new ArrayList<LocaleListener>();

    private LocaleManager() {
    }

    public interface LocaleListener {
        void updateLocale(Locale locale);
    }

    public static void addListener(LocaleListener listener) {
        // Duplicates are ignored, so each listener is held at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LocaleListener listener) {
        listeners.remove(listener);
    }
}
