package com.belribex.anycam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries, dropping the least recently used one first.
 */
public class LruMemoryCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LruMemoryCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
