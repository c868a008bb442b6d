/*
 * The application class. onCreate stores the singleton, sets up crash reporting under a device id,
 * builds the leak watcher, starts an asynchronous fetch of the ad config, and then marks itself
 * initialized. isOnline reads the system service through instance, so it needs onCreate to have
 * run.
 */
package com.belribex.anycam;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belribex.anycam.entity.AdConfigResult;
import com.google.gson.Gson;
import com.squareup.leakcanary.RefWatcherBuilder;

import java.io.IOException;

/**
 * The application: holds the one instance that static helpers read their context from.
 */
public class BelribexApplication extends Application {
    public static BelribexApplication instance;
    public boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before the helpers below run.
        instance = this;
        CrashReportHelper.init(this, DeviceIdProvider.getDeviceId(this, "com.belribex"), getPackageName());
        CrashReportHelper.setUserId(this);
        LeakWatcherHolder.refWatcher = new RefWatcherBuilder<>().build();
        loadGlobalConfig();
        // This is set once onCreate returns, not when the config arrives; the fetch may still be
        // pending.
        initialized = true;
    }

    /**
     * Fetches the server's global ad config (&lt;server&gt;/app/config.json) into AdConfigHolder.
     */
    void loadGlobalConfig() {
        HttpUtils.get().url(ServerConfig.getBaseUrl(this) + "app/config.json").build().execute(new HttpCallback() {
            @Override
            public void onError(IOException e) {
            }

            @Override
            public void onSuccess(int code, Object data) {
                try {
                    // The response body arrives as a JSON string.
                    AdConfigResult config = new Gson().fromJson((String) data, AdConfigResult.class);
                    // If any link in this chain is null, the NullPointerException is caught below,
                    // and neither field is set.
                    AdConfigHolder.statisticsUrl = config.getData().getAdConfig().getTjUrl();
                    AdConfigHolder.config = config;
                } catch (RuntimeException e) {
                }
            }
        });
    }

    /**
     * True while the connectivity service reports a connected network.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
