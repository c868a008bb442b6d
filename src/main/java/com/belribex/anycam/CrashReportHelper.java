package com.belribex.anycam;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wires the crash SDK to this app: it adds recent logged payloads to Gson crash reports, swallows
 * finalize() timeouts and records the default handler name as user data.
 */
public final class CrashReportHelper {

    private static final List<LogEntry> pendingLogs = new ArrayList(5);

    private static long dayMillis = 86400000L;

    public static void init(Context context, String deviceId, String packageName) {
        CrashReporting.Strategy config = new CrashReporting.Strategy();
        config.setPackageName(packageName);
        config.applyDefaults();
        config.setCrashCallback(new CrashReporting.CrashCallback() {
            @Override
            public final synchronized Map<String, String> getExtraData(String summary) {
                HashMap<String, String> details;
                try {
                    details = CrashReportHelper.buildLogMap(summary);
                } catch (Exception | Error e) {
                    details = null;
                }
                // An empty map is reported as null, so the SDK gets either real entries or
                // nothing.
                return (details == null || details.isEmpty()) ? null : details;
            }
        });
        if (context != null) {
            CrashReporting.appContext = context;
            CrashSdk.registerModule(CrashModule.getInstance());
            CrashSdk.init(context, deviceId, config);
        }
        CrashLogRecorder.init();
        // Must run after CrashSdk.init so CustomUncaughtHandler captures the SDK's handler as its
        // previous handler and crashes still reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtHandler());
        try {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // handlerInfo is the toString of the handler just installed, stored under the
            // "defaultHandler" key.
            String handlerInfo = handler.toString();
            if ("defaultHandler".matches("[a-zA-Z[0-9]]+")) {
                try {
                    if (CrashSdk.enabled && context != null) {
                        String valueStr = handlerInfo;
                        if (valueStr == null) {
                            SdkLog.warn("putUserData args value should not be null");
                        } else if (!"defaultHandler".matches("[a-zA-Z[0-9]]+")) {
                            SdkLog.warn(new StringBuilder("putUserData args key should match [a-zA-Z[0-9]]+  {").append("defaultHandler").append("}").toString());
                        } else {
                            // Values are capped at 200 characters, for example a 250-character
                            // value keeps its first 200.
                            if (valueStr.length() > 200) {
                                SdkLog.warn("user data value length over limit %d, it will be cutted!", 200);
                                valueStr = valueStr.substring(0, 200);
                            }
                            ClientInfo info = ClientInfo.getInstance(context);
                            // An existing key is always replaced, even when the store already
                            // holds 10 keys; only new keys count against that limit.
                            if (info.getUserDataKeys().contains("defaultHandler")) {
                                NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                                if (nativeHandler != null) {
                                    nativeHandler.ʻ("defaultHandler", valueStr);
                                }
                                ClientInfo.getInstance(context).putUserData("defaultHandler", valueStr);
                                SdkLog.debug("replace KV %s %s", "defaultHandler", valueStr);
                            } else if (info.getUserDataSize() >= 10) {
                                SdkLog.warn("user data size is over limit %d, it will be cutted!", 10);
                            } else {
                                String keyName = "defaultHandler";
                                // Keys longer than 50 characters are cut to 50; "defaultHandler"
                                // is 14 characters, so it is kept whole.
                                if ("defaultHandler".length() > 50) {
                                    SdkLog.warn("user data key length over limit %d , will drop this new key %s", 50, "defaultHandler");
                                    keyName = "defaultHandler".substring(0, 50);
                                }
                                NativeCrashHandler nativeHandler2 = NativeCrashHandler.getInstance();
                                if (nativeHandler2 != null) {
                                    nativeHandler2.ʻ(keyName, valueStr);
                                }
                                ClientInfo.getInstance(context).putUserData(keyName, valueStr);
                                SdkLog.info("[param] set user data: %s - %s", keyName, valueStr);
                            }
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else {
                throw new IllegalArgumentException(new StringBuilder("putUserData key should match [a-zA-Z[0-9]] : ").append("defaultHandler").toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the crash user id from the device id; does nothing until the crash module is
     * initialized and an app context is stored.
     */
    public static void setUserId(Context context) {
        try {
            String id = DeviceIdProvider.getDeviceId(context, "com.belribex");
            if (CrashSdk.enabled) {
                boolean ready = CrashModule.isInitialized();
                if (!ready) {
                    Log.e(SdkLog.TAG, "CrashReport has not been initialed! pls to call method 'initCrashReport' first!");
                    return;
                }
                Context appContext = CrashReporting.appContext;
                if (CrashSdk.enabled) {
                    if (appContext == null) {
                        Log.e(SdkLog.TAG, "Context should not be null when bugly has not been initialed!");
                        return;
                    }
                    String userId = id;
                    if (userId == null) {
                        SdkLog.warn("userId should not be null");
                        return;
                    }
                    // Ids are capped at 100 characters; the warning logs both the full and the
                    // shortened id.
                    if (userId.length() > 100) {
                        String origin = userId;
                        userId = userId.substring(0, 100);
                        SdkLog.warn("userId %s length is over limit %d substring to %s", origin, 100, userId);
                    }
                    // Work runs only when the id changes, so repeated calls do not sync user info
                    // again.
                    if (!userId.equals(ClientInfo.getInstance(appContext).getUserId())) {
                        ClientInfo info = ClientInfo.getInstance(appContext);
                        synchronized (info.userIdLock) {
                            info.userId = userId == null ? "10000" : userId;
                        }
                        SdkLog.info("[user] set userId : %s", userId);
                        NativeCrashHandler nativeHandler = NativeCrashHandler.getInstance();
                        if (nativeHandler != null) {
                            nativeHandler.ʻ(11, userId);
                        }
                        boolean init = CrashModule.isInitialized();
                        if (init) {
                            UserInfoSync.sync();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike logError, this never writes to Logcat, even in debug mode; it only records the entry.
     */
    public static void logWarning(String tag, String message) {
        try {
            // A null message is stored as the text "null" so the recorder never gets null.
            if (message == null) {
                message = "null";
            }
            boolean debug = CrashSdk.debugMode;
            CrashLogRecorder.record("W", tag, message);
        } catch (Exception e) {
        }
    }

    /**
     * Errors go to Logcat only in debug mode but are always recorded.
     */
    public static void logError(String tag, String message) {
        try {
            if (message == null) {
                message = "null";
            }
            if (CrashSdk.debugMode) {
                Log.e(tag, message);
            }
            CrashLogRecorder.record("E", tag, message);
        } catch (Exception e) {
        }
    }

    // Attaches the pending payloads to a crash report when the crash comes from Gson parsing.
    private static HashMap<String, String> buildLogMap(String throwableSummary) {
        HashMap<String, String> details = null;
        // pendingLogs is only read here; the method returns null when the list is empty or the
        // crash does not come from Gson.
        if (!pendingLogs.isEmpty() && throwableSummary.contains("com.google.gson")) {
            details = new HashMap<>();
            int size = pendingLogs.size();
            for (int i = 0; i < size; i++) {
                LogEntry entry = pendingLogs.get(i);
                if (entry != null) {
                    // An entry counts as malformed unless it is wrapped in matching braces or
                    // brackets and parses, so plain text is malformed too.
                    boolean malformedJson = true;
                    try {
                        if (entry.content.startsWith("{")) {
                            if (entry.content.endsWith("}")) {
                                new JSONObject(entry.content);
                                malformedJson = false;
                            }
                        } else if (entry.content.startsWith("[")) {
                            if (entry.content.endsWith("]")) {
                                new JSONArray(entry.content);
                                malformedJson = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (malformedJson) {
                        putLogEntry(i, entry, details);
                    }
                }
            }
            // When no entry is malformed, all entries are attached so the report still shows the
            // input.
            if (details.size() == 0) {
                for (int i2 = 0; i2 < size; i2++) {
                    LogEntry entry2 = pendingLogs.get(i2);
                    if (entry2 != null) {
                        try {
                            putLogEntry(i2, entry2, details);
                        } catch (Exception | Error e2) {
                        }
                    }
                }
            }
        }
        return details;
    }

    /**
     * Each entry is stored under "url" plus its list index, for example url0 and url3, so the key
     * shows its position.
     */
    private static void putLogEntry(int index, LogEntry entry, HashMap<String, String> map) {
        String logLine = ">>>" + entry.timestamp + "<<<" + entry.label + ">>>>>" + entry.content + "<<<<<\n";
        int lineLength = logLine.length();
        // Long entries keep only their head and tail.
        if (lineLength > 29500) {
            int midPoint = 14000;
            logLine = logLine.substring(0, midPoint) + ".s.n.i.p(" + lineLength + ")" + logLine.substring(lineLength - midPoint);
        }
        map.put("url" + index, logLine);
    }

    public static final class CustomUncaughtHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Captured when the handler is built, so it holds whatever handler was the default before
         * this one was installed.
         */
        private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public final void uncaughtException(Thread thread, Throwable ex) {
            // A TimeoutException from finalize() timing out is only logged and dropped, so it does
            // not end the process.
            if (ex instanceof TimeoutException) {
                String detailMessage = ex.getLocalizedMessage();
                if (detailMessage != null && detailMessage.contains("finalize() timed out")) {
                    logError("UEH", "Custom UEH handles finalize() timed out.");
                    return;
                }
            }
            // With no previous handler, every other exception is dropped silently.
            if (previousHandler != null) {
                logError("UEH", "Custom UEH pass ex to default UEH : " + ex);
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }

    public static final class LogEntry {
        public String content;
        public String label;
        public long timestamp;
    }
}
