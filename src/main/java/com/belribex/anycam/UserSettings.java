/*
 * Static helper around the default SharedPreferences, plus request signing and JSON parsing for
 * account binding. One SharedPreferences instance is cached on first use from whichever context is
 * passed. User type and image quality are read and written through it, and getUserType downgrades
 * a stored "1" to "0" once the user is logged out. buildSignedParams and clearUserData work
 * through the application instance and do nothing useful before it exists.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belribex.anycam.binding.BindingActivity;
import com.belribex.anycam.entity.BindingResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户选项辅助类
 */

public final class UserSettings {

    private static SharedPreferences prefs = null;
    public static boolean debugEnabled = false;

    /**
     * Cached after the first call; later calls ignore their context argument.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    public static void setUserType(Context context, final String type) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_type", type);
        editor.apply();
    }

    /**
     * A stored "1" while logged out is both returned as "0" and written back, so the downgrade
     * persists.
     */
    public static String getUserType(Context context) {
        String type = getPrefs(context).getString("user_type", "0");
        if (!AccountUtil.isLoggedIn(context)) {
            if (type.equals("1")) {
                type = "0";
                setUserType(context, "0");
            }
        }
        return type;
    }

    //设置图片质量
    public static void setImageQuality(Context context, int i) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("image_quality", i);
        editor.apply();
    }

    public static int getImageQuality(Context context) {
        return getPrefs(context).getInt("image_quality", 0);
    }

    public static Map<String, String> buildSignedParams() {
        if (BelribexApplication.instance == null) {
            return null;
        }
        Context context = BelribexApplication.instance;
        String pid = AccountUtil.getPid(context);
        String puid = AccountUtil.getPuid(context);
        // ts is milliseconds with the last three digits cut off, i.e. whole seconds; for example,
        // 1234567890123 becomes 1234567890.
        String ts = System.currentTimeMillis() + "";
        ts = ts.substring(0, ts.length() - 3);
        Map<String, String> newParams = new HashMap<>();
        AccountUtil.addUserParams(context, newParams);
        AccountUtil.addDeviceParams(context, newParams);
        newParams.put("appId", "YOUR_APP_ID");
        newParams.put("pid", pid);
        newParams.put("puid", puid);
        newParams.put("ts", ts);
        // uid is whatever addUserParams put in the map. If it is absent, it is null and is
        // concatenated as the text "null".
        String uid = newParams.get("uid");

        final String APP_ID = "YOUR_APP_ID";
        final String API_KEY = "YOUR_API_KEY";

        // The sign is an MD5 of appId, uid, pid, puid, ts and the key, joined in that order with
        // no separators. It is added to the same map that is returned.
        String sign = CipherUtil.md5((APP_ID + uid + pid + puid + ts + API_KEY).getBytes());
        newParams.put("sign", sign);
        if (debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("pid:" + pid + ",puid:" + puid + ",ts:" + ts + ",appId:" + "YOUR_APP_ID" + ",sign:" + sign);
        }
        return newParams;
    }

    /**
     * Returns null when the JSON is malformed or lacks code, msg or a data object, because every
     * exception is absorbed. The inner data fields are optional and default to empty strings.
     */
    public static Object parseBindingResult(String json) {
        BindingResult result = null;
        try {
            final JSONObject jsonResult = new JSONObject(json);
            int code = jsonResult.getInt("code");
            String msg = jsonResult.getString("msg");
            JSONObject dataJsonObject = jsonResult.getJSONObject("data");
            String isBind = dataJsonObject.optString("isBind");
            String binded = dataJsonObject.optString("binded");
            String retcode = dataJsonObject.optString("retcode");
            String msgTwo = dataJsonObject.optString("msg");
            result = new BindingResult(isBind, binded, retcode, msgTwo);
            result.setCode(String.valueOf(code));
            result.setMsg(msg);
            if (debugEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append(json + "," + code + "," + msg + "," + result.getData().getIsBind());
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Acts only once the application instance exists. It resets the user type to "0" and blanks
     * uid, pid and puid.
     */
    public static void clearUserData() {
        if (BelribexApplication.instance != null) {
            Context context = BelribexApplication.instance;
            setUserType(BelribexApplication.instance, "0");
            AccountUtil.setUid(context, "");
            AccountUtil.setPid(context, "");
            AccountUtil.setPuid(context, "");
        }
    }

    public static void resetToBinding(Activity act) {
        // Image quality is set to 1 before the login request is made and BindingActivity is
        // started.
        setImageQuality(act, 1);
        AccountUtil.requestLogin(act, 0, null);
        BindingActivity.start(act);
    }

}
