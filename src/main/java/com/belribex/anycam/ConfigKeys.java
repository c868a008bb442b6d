/*
 * Holds the string keys under which the update, app-code, cut-paste-time and payment-screen
 * settings are stored and read.
 */
package com.belribex.anycam;

/**
 * 配置项使用的键。
 */
public final class ConfigKeys {
    public static String updateConfigKey = "updateConfig";

    /**
     * 应用的 Code 值。
     */
    public static String appCodeKey = "appcode";

    public static String cutpastTimeKey = "inCutpastTime";

    /**
     * 是否处于支付界面。
     */
    public static String inPaymentKey = "isInPayment";
}
