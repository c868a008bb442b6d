/*
 * Derives cache-based paths once, at class load, so BelribexApplication.instance must already be
 * set before any member here is first read.
 */
package com.belribex.anycam;

import com.cameras.postercam.R;

/**
 * 软件中使用到的目录路径。
 */
public final class AppPaths {
    public static final String cacheDir = StorageDirs.getAppCacheDir(BelribexApplication.instance);
    public static final String apkDownloadDir = cacheDir + "/" + BelribexApplication.instance.
            getString(R.string.a7);

    /**
     * 获取 Apk 下载的获取地址。
     */
    public static String getApkFilePath() {
        // The APK is placed directly in cacheDir, not inside apkDownloadDir.
        return cacheDir + "/PosterCam.apk";
    }
}
