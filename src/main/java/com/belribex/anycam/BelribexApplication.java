package com.belribex.anycam;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.leakcanary.RefWatcherBuilder;

/**
 * The application: holds the one instance that static helpers read their context from.
 */
public class BelribexApplication extends Application {
    public static BelribexApplication instance;
    public boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashReportHelper.init(this, DeviceIdProvider.getDeviceId(this, "com.belribex"), getPackageName());
        CrashReportHelper.setUserId(this);
        LeakWatcherHolder.refWatcher = new RefWatcherBuilder<>().build();
        initialized = true;
    }

    /**
     * True while the connectivity service reports a connected network.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
