/*
 * Checks the application's startup services and the crash handler's filtering. The first test
 * relies on Robolectric having created the application, so the leak watcher, the installed default
 * handler and the crash-report user data are already in place. The second test installs a
 * recording default handler, calls a fresh CustomUncaughtHandler directly, and restores the
 * previous default in finally.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void applicationStartsCrashReportingAndTheLeakWatcher() {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(LeakWatcherHolder.refWatcher);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashReportHelper.CustomUncaughtHandler);
        // The crash reporter holds the installed handler's string form under defaultHandler, and
        // its user id equals what DeviceIdProvider returns for the same context and argument.
        assertEquals(installed.toString(), CrashReport.getUserData(app, "defaultHandler"));
        assertEquals(DeviceIdProvider.getDeviceId(app, "com.belribex"), CrashReport.getUserId());
        // Passing null as the second argument must not throw.
        CrashReportHelper.logWarning("stickerZip", null);
    }

    @Test
    public void finalizeTimeoutsAreSwallowedAndOtherCrashesPassOn() {
        final List<Throwable> passed = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This is set before the handler is constructed, so the handler reaches this recorder
        // whenever it looks up the previous default.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed.add(ex));
        try {
            CrashReportHelper.CustomUncaughtHandler handler = new CrashReportHelper.CustomUncaughtHandler();
            handler.uncaughtException(Thread.currentThread(),
                    new TimeoutException("java.lang.Object.finalize() timed out after 10 seconds"));
            // A TimeoutException whose message names Object.finalize() timing out is dropped.
            assertTrue(passed.isEmpty());
            TimeoutException other = new TimeoutException("read timed out");
            handler.uncaughtException(Thread.currentThread(), other);
            assertEquals(1, passed.size());
            // Any other TimeoutException reaches the previous handler once, as the same object.
            assertTrue(passed.get(0) == other);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
