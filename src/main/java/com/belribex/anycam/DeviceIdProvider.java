package com.belribex.anycam;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this install within a namespace: the MD5 of the namespace and the device's
 * ANDROID_ID (a random id when there is none), kept in the preferences once made.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static String getDeviceId(Context context, String namespace) {
        String key = "device_id_" + namespace;
        String id = PrefsUtil.getString(context, key);
        // The id is made once per namespace and then read back, so it stays the same even when a
        // random UUID stood in for ANDROID_ID.
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            id = CipherUtil.md5((namespace + androidId).getBytes());
            PrefsUtil.putString(context, key, id);
        }
        return id;
    }
}
