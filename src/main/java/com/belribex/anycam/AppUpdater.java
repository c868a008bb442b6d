/*
 * Installs an update APK kept at one fixed path. A file already there whose MD5 matches is
 * installed at once. Otherwise the APK is downloaded to that path and installed only if its MD5
 * then matches; a mismatch deletes the file and shows a toast. Installing opens the package
 * installer on a FileProvider content URI.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.cameras.postercam.R;

import java.io.File;

/**
 * Fetches the update's APK to AppPaths.getApkFilePath() and hands it to the package installer once
 * its MD5 matches; an APK already there with that MD5 is not fetched again.
 */
public final class AppUpdater {
    private AppUpdater() {
    }

    public static void downloadAndInstall(String url, final Context context, final String md5) {
        final File apk = new File(AppPaths.getApkFilePath());
        // The MD5 comparison ignores case, so upper- or lower-case hex both match; a null md5
        // never matches and leads to a download.
        if (apk.isFile() && FileUtil.md5OfFile(apk.getPath()).equalsIgnoreCase(md5)) {
            install(context, apk);
            return;
        }
        // The callback gets the same folder and file name, so the download lands at the path
        // checked above.
        DownloadClient.getInstance().newTask(url).build().setCallback(new DownloadCallback(apk.getParent(), apk.getName()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFinish(Object obj) {
                if (FileUtil.md5OfFile(apk.getPath()).equalsIgnoreCase(md5)) {
                    install(context, apk);
                } else {
                    // Deleting the file makes the next call download again instead of reusing the
                    // bad file.
                    apk.delete();
                    Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void install(Context context, File apk) {
        // The authority must equal a provider the app declares. The read grant lets the installer
        // open the URI, and NEW_TASK allows starting from a non-activity context.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
