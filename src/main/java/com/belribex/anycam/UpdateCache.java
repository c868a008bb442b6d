package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.belribex.anycam.entity.UpdateAppResult;

import java.io.IOException;

/**
 * The server's last update answer (UserConfig's "updateConfig" entry), fetched from
 * &lt;server&gt;/app/update.json when the app starts.
 */
public final class UpdateCache {
    /**
     * Null until init; getCachedResult before init throws.
     */
    private static SharedPreferences prefs;

    private UpdateCache() {
    }

    public static void init(Context context) {
        // The same preferences file that UserConfig.storeAndReload writes to.
        prefs = context.getSharedPreferences(UserConfig.prefsName, Context.MODE_PRIVATE);
    }

    public static String getCachedResult() {
        // Gives an empty string when no answer has been stored.
        return prefs.getString(UserConfig.updateConfigKey, "");
    }

    /**
     * Fetches the update answer into the cache and offers it in UpdateDialog when its version is
     * not the installed one.
     */
    public static void refresh(final Activity activity) {
        HttpUtils.get().url(ServerConfig.getBaseUrl(activity) + "app/update.json").build().execute(new HttpCallback() {
            @Override
            public void onError(IOException e) {
            }

            @Override
            public void onSuccess(int code, Object data) {
                // An answer that doesn't parse is dropped and the cache keeps the last good one.
                try {
                    UpdateAppResult result = UpdateAppResultParser.parseUpdateAppResult((String) data);
                    UserConfig.storeAndReload(activity, UserConfig.updateConfigKey, (String) data);
                    String version = result.getData() == null ? null : result.getData().getVersion();
                    // NameNotFoundException for the app's own package is caught together with the
                    // parse errors.
                    String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    // Any version string unlike the installed one counts, an older one included. A
                    // finishing activity shows no dialog.
                    if (version != null && !version.equals(installed) && !activity.isFinishing()) {
                        new UpdateDialog(activity).show();
                    }
                } catch (RuntimeException | PackageManager.NameNotFoundException e) {
                }
            }
        });
    }
}
