/*
 * Keeps per-install flags through PrefsUtil: unlock state for each filter and template under
 * prefixed keys, and the first-use day and counters that decide whether to show the rating prompt.
 * Days are compared as yyyyMMdd strings produced by getDateString.
 */
package com.belribex.anycam;

import android.content.Context;

import java.util.Calendar;

/**
 * 存储对滤镜和模板是否有使用权限。
 */
public final class FreeFilterStore {
    public static String welcomeStartNumKey = "welcomeStartNum";
    public static String firstInAppKey = "firstInApp";
    public static String giveUsStarNumKey = "giveUsStarNum";
    public static String userClickGiveUsStarKey = "userClickGiveUsStar";
    public static String timeRecordKey = "timeRecord";
    public static String downDayInThreeNumKey = "downDayInThreeNum";
    public static String giveUsStarIsShowEditKey = "giveUsStarIsShowEdit";

    /**
     * 获取是否需要显示评分弹窗状态。
     */
    public static boolean shouldShowRatingPrompt(Context context) {
        // isDateNum becomes true when today equals the stored first-use day, including on the very
        // first call, which records today.
        boolean isDateNum = false;
        String mStringTimeNow = getDateString();
        String mStringStartUseinAppTime = PrefsUtil.getString(context, firstInAppKey);
        if ("".equals(mStringStartUseinAppTime)) {
            isDateNum = true;
            PrefsUtil.putString(context, firstInAppKey, mStringTimeNow);
        } else {
            // Subtracting two yyyyMMdd numbers gives zero only for the same day, so any other day
            // makes isDateNum false.
            int mIntDateNum = Integer.parseInt(mStringTimeNow) - Integer.parseInt(mStringStartUseinAppTime);
            if (mIntDateNum == 0) {//同一天打开的app
                isDateNum = true;
            } else {
                isDateNum = false;
            }
        }
        // On the first-use day, with at least three welcome starts, the prompt shows once.
        // downDayInThreeNumKey is then set, so later calls that day fall through and return false.
        if (isDateNum && PrefsUtil.getInt(context, welcomeStartNumKey) >= 3) {
            if ("".equals(PrefsUtil.getString(context, downDayInThreeNumKey))) {
                PrefsUtil.putString(context, downDayInThreeNumKey, "3");
                return true;
            }
        } else {
            // timeRecordKey is written only when it is empty, so it keeps the first day this
            // branch ran. On that day the result is false; on any other day it is true once
            // welcome starts reach three.
            String mStringDayNum = getDateString();
            if ("".equals(PrefsUtil.getString(context, timeRecordKey))) {
                PrefsUtil.putString(context, timeRecordKey, mStringDayNum);
            }
            if (PrefsUtil.getString(context, timeRecordKey).equals(mStringDayNum)) {
                return false;
            } else {
                if (PrefsUtil.getInt(context, welcomeStartNumKey) >= 3) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Builds a yyyyMMdd string with zero-padded month and day; for example, month 3 and day 7 give
     * the tail "0307". Calendar months start at zero, hence the +1.
     */
    public static String getDateString() {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH) + 1;
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(mYear)
                + (Integer.parseInt(String.valueOf(mMonth)) < 10 ? "0" + String.valueOf(mMonth) : String.valueOf(mMonth))
                + (Integer.parseInt(String.valueOf(mDay)) < 10 ? "0" + String.valueOf(mDay) : String.valueOf(mDay));
    }

    /**
     * 滤镜是否解锁。
     */
    public static boolean isFilterUnlocked(Context context, String filterName) {
        // Filter and template flags live under the "filter_" and "template_" prefixes, so the same
        // name never collides between the two kinds.
        return PrefsUtil.getBoolean(context, "filter_" + filterName);
    }

    public static void unlockFilter(Context context, String filterName) {
        PrefsUtil.putBoolean(context, "filter_" + filterName, true);
    }

    /**
     * 模板是否解锁。
     */
    public static boolean isTemplateUnlocked(Context context, String templateId) {
        return PrefsUtil.getBoolean(context, "template_" + templateId);
    }

    public static void unlockTemplate(Context context, String templateId) {
        PrefsUtil.putBoolean(context, "template_" + templateId, true);
    }

}
