/*
 * Caches user settings in public static fields, backed by a private SharedPreferences file. Each
 * value field is paired with a *Key field naming its preference entry. storeAndReload is the only
 * writer: it stores one string and then refreshes every cached field from the file. Until it has
 * run once, the fields keep their initial values of empty strings and 0.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserConfig {
    /**
     * Name of the SharedPreferences file; changing it leaves values stored under the old name
     * unread.
     */
    public static String prefsName = "User_Infos";//本地文件名
    
    public static String firstIntoCutPast = "";
    public static String languageType = "";
    public static String guanfangTypeList = "";

    public static String firstIntoCutPastKey = "firstintocutpast";
    public static String languageTypeKey = "languagetype";
    public static String guanfangTypeListKey = "guanfangtypelist";
    
    public static String updateConfigKey ="updateConfig";
    public static String updateConfig = "";
    public static String defaultValue = "";

    public static String adPhotoBannerKey ="adPhotoBanner";
    public static String adPhotoBanner = "";
    
    public static String adInterstitialKey ="adInterstitial";
    public static String adInterstitial = "";

    public static String adSettingKey ="adSetting";
    public static String adSetting = "";

    public static String adQuitAppKey ="adQuitApp";
    public static String adQuitApp = "";

    public static String adQuitPicEditKey ="adQuitPicEdit";
    public static String adQuitPicEdit = "";

    public static String adLaunchKey ="adLaunch";
    public static String adLaunch = "";

    public static String appcodeKey ="appcode";
    public static String appcode = "";

    public static String firstBindingKey ="firstBinding";
    public static String firstBinding = "";

    public static String stickerNewIdKey ="stickerNewId";
    public static String stickerNewId = "";

    public static String stickerNewShowKey ="stickerNewShow";
    /**
     * Kept as a string in the preferences and parsed to long on reload.
     */
    public static long stickerNewShow = 0;

    public static String templatNewIdKey ="templatNewId";
    public static String templatNewId = "";

    public static String templatNewShowKey ="templatNewShow";
    /**
     * Kept as a string in the preferences and parsed to long on reload.
     */
    public static long templatNewShow = 0;

    public static String firstInstallKey ="firstInstall";
    public static String firstInstall = "";

    /**
     * Set again on every storeAndReload call.
     */
    private static SharedPreferences prefs = null;

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the reload below already sees the new value. Storing a non-numeric string under
     * stickerNewShowKey or templatNewShowKey makes Long.parseLong throw after the value has
     * already been saved.
     */
    public static void storeAndReload(final Context context, String key,
                                      String value) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        firstIntoCutPast = prefs.getString(firstIntoCutPastKey, "");
        // When the key is absent, languageType falls back to "11", unlike its initial value of "".
        languageType = prefs.getString(languageTypeKey, "11");
        guanfangTypeList = prefs.getString(guanfangTypeListKey, "");
        updateConfig = prefs.getString(updateConfigKey, "");
        adPhotoBanner = prefs.getString(adPhotoBannerKey, "");
        adInterstitial = prefs.getString(adInterstitialKey, "");
        adSetting = prefs.getString(adSettingKey, "");
        appcode = prefs.getString(appcodeKey, "");
        firstBinding = prefs.getString(firstBindingKey, "");
        stickerNewId = prefs.getString(stickerNewIdKey, "");
        templatNewId = prefs.getString(templatNewIdKey, "");
        stickerNewShow = Long.parseLong(prefs.getString(stickerNewShowKey, "0"));
        templatNewShow =  Long.parseLong(prefs.getString(templatNewShowKey, "0"));
        firstInstall =  prefs.getString(firstInstallKey, "");
        adQuitApp =  prefs.getString(adQuitAppKey, "");

        adQuitPicEdit =  prefs.getString(adQuitPicEditKey, "");
        adLaunch =  prefs.getString(adLaunchKey, "");
    }


}
