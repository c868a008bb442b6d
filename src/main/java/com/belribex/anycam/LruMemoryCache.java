package com.belribex.anycam;

import android.util.LruCache;

/**
 * Keeps at most maxSize entries, dropping the least recently used one first.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
