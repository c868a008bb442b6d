package com.belribex.anycam;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

/** The tests' wait for downloads and server answers (their tests run in OnlinePostersTest). */
public class DownloadTaskTest {

    /** Runs the main looper until the condition holds: download results arrive there. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
