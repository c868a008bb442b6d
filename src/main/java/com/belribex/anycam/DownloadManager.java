/*
 * Wraps a ResourceHelper built from the given context and exposes it publicly.
 */
package com.belribex.anycam;

import android.content.Context;

/**
 * 下载管理类。
 */
public final class DownloadManager {
    public ResourceHelper resourceHelper;

    public DownloadManager(Context context) {
        resourceHelper = new ResourceHelper(context);
    }
}
