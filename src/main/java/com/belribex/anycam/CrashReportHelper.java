/*
 * Sets up the crash-reporting SDK and routes uncaught exceptions through a handler of its own that
 * sits in front of the SDK's handler. init sets the package and device id, points reports at the
 * server base URL plus "crash", and registers a callback. When a crash involves Gson, that
 * callback attaches the entries queued in pendingLogs. The warning and error helpers forward to
 * the SDK's log and swallow any exception it throws. The handler's own diagnostics go through
 * logError.
 */
package com.belribex.anycam;

import android.content.Context;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashReportHelper {

    /**
     * Entries read by buildLogMap while a crash is being handled; this class only reads it, and
     * its initial capacity is five.
     */
    private static final List<LogEntry> pendingLogs = new ArrayList<>(5);

    public static void init(Context context, String deviceId, String packageName) {
        CrashReport.UserStrategy config = new CrashReport.UserStrategy(context);
        config.setAppPackageName(packageName);
        config.setDeviceID(deviceId);
        config.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public final synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                HashMap<String, String> details;
                try {
                    // The summary joins type, message and stack as "Type: message\nstack", which
                    // buildLogMap searches for the Gson package name.
                    details = CrashReportHelper.buildLogMap(errorType + ": " + errorMessage + "\n" + errorStack);
                } catch (Exception | Error e) {
                    details = null;
                }
                return (details == null || details.isEmpty()) ? null : details;
            }
        });
        // With a null context the SDK is neither configured nor started, but the custom handler
        // below is still installed.
        if (context != null) {
            CrashReport.setServerUrl(ServerConfig.getBaseUrl(context) + "crash");
            CrashReport.initCrashReport(context, config);
        }
        // Must run after the SDK's init so CustomUncaughtHandler captures the SDK's handler as its
        // previous handler and crashes still reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtHandler());
        try {
            // Reads back the handler just installed so its text can be recorded with each crash
            // report.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // The toString of the handler just installed is stored under the "defaultHandler" key.
            if (context != null) {
                CrashReport.putUserData(context, "defaultHandler", handler.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the crash user id from the device id.
     */
    public static void setUserId(Context context) {
        try {
            // Failures while reading the device id or setting the user id are ignored.
            CrashReport.setUserId(context, DeviceIdProvider.getDeviceId(context, "com.belribex"));
        } catch (Exception e) {
        }
    }

    /**
     * Records the entry in the crash SDK's log, which writes it to Logcat too in debug mode.
     */
    public static void logWarning(String tag, String message) {
        try {
            // A null message is logged as the text "null" rather than handed to the SDK.
            if (message == null) {
                message = "null";
            }
            BuglyLog.w(tag, message);
        } catch (Exception e) {
        }
    }

    public static void logError(String tag, String message) {
        try {
            if (message == null) {
                message = "null";
            }
            BuglyLog.e(tag, message);
        } catch (Exception e) {
        }
    }

    // Attaches the pending payloads to a crash report when the crash comes from Gson parsing.
    private static HashMap<String, String> buildLogMap(String throwableSummary) {
        HashMap<String, String> details = null;
        // Returns null unless entries are pending and the crash text mentions com.google.gson.
        if (!pendingLogs.isEmpty() && throwableSummary.contains("com.google.gson")) {
            details = new HashMap<>();
            int size = pendingLogs.size();
            for (int i = 0; i < size; i++) {
                LogEntry entry = pendingLogs.get(i);
                if (entry != null) {
                    // An entry counts as valid only if it starts and ends with matching braces or
                    // brackets and parses. For example, "{\"a\":1" has no closing brace and is
                    // attached in this first pass.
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
            // If every entry parsed as valid JSON, all entries are attached, so the report still
            // carries the payloads.
            if (details.size() == 0) {
                for (int i = 0; i < size; i++) {
                    LogEntry entry = pendingLogs.get(i);
                    if (entry != null) {
                        try {
                            putLogEntry(i, entry, details);
                        } catch (Exception | Error e) {
                        }
                    }
                }
            }
        }
        return details;
    }

    private static void putLogEntry(int index, LogEntry entry, HashMap<String, String> map) {
        // Produces ">>>timestamp<<<label>>>>>content<<<<<" followed by a newline.
        String logLine = ">>>" + entry.timestamp + "<<<" + entry.label + ">>>>>" + entry.content + "<<<<<\n";
        int lineLength = logLine.length();
        // Long entries keep only their head and tail.
        if (lineLength > 29500) {
            int partLength = 14000;
            // For a 30000-character line the result is the first 14000 characters, then
            // ".s.n.i.p(30000)", then the last 14000 characters, 28015 characters in all.
            logLine = logLine.substring(0, partLength) + ".s.n.i.p(" + lineLength + ")" + logLine.substring(lineLength - partLength);
        }
        // Keys use the entry's position in pendingLogs, so when entries are skipped the numbers
        // after "url" have gaps.
        map.put("url" + index, logLine);
    }

    public static final class CustomUncaughtHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Captures whichever default handler is installed when this object is built, which in init
         * is the one the SDK left in place.
         */
        private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public final void uncaughtException(Thread thread, Throwable ex) {
            // A TimeoutException whose message mentions "finalize() timed out" is only logged and
            // never forwarded, so it is not reported as a crash.
            if (ex instanceof TimeoutException) {
                String detailMessage = ex.getLocalizedMessage();
                if (detailMessage != null && detailMessage.contains("finalize() timed out")) {
                    logError("UEH", "Custom UEH handles finalize() timed out.");
                    return;
                }
            }
            // With no previous handler, the exception goes no further than this method.
            if (previousHandler != null) {
                logError("UEH", "Custom UEH pass ex to default UEH : " + ex);
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * One queued payload; putLogEntry writes timestamp, label and content into the crash data.
     */
    public static final class LogEntry {
        public String content;
        public String label;
        public long timestamp;
    }
}
