package com.belribex.anycam;

import com.squareup.leakcanary.RefWatcher;

// RefWatcher for leak detection
public final class LeakWatcherHolder
{
    /**
     * Null until assigned.
     */
    public static RefWatcher refWatcher;
}
