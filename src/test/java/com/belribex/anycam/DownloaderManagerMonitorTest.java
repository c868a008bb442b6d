/*
 * Checks that a download-complete broadcast for a recorded ad download sends one statistics GET.
 * The test serves a data folder with LocalServer and writes a stat answer plus a global config
 * whose adConfig names that URL and the quitPicEdit slot fields. It queues one StatisticsInfo for
 * download id 42, then broadcasts ids 43 and 42. The app's HTTP log lines are counted to show that
 * exactly one request, with the expected query, reached the server, and that the pending list is
 * emptied.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;

import com.belribex.anycam.entity.StatisticsInfo;
import com.belribex.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloaderManagerMonitorTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static long count(String message) {
        // Counts log entries whose message equals the given text exactly.
        return ShadowLog.getLogs().stream().filter(item -> message.equals(item.msg)).count();
    }

    /** The system's download-complete broadcast for an ad's download sends that slot's statistics GET once. */
    @Test
    public void finishedAdDownloadSendsItsStatistics() throws Exception {
        File data = temp.newFolder("data");
        LocalServer server = StartApp.serve(data);
        try {
            // The app's server setting points at the stand-in, whose ad config names its statistics address.
            StartApp.write(data, "stat", "ok".getBytes("UTF-8"));
            GlobalConfigTest.loadGlobalConfig(data, "{\"data\":{\"adConfig\":{\"tjUrl\":\""
                    + server.baseUrl() + "stat\",\"quitPicEdit\":{\"appId\":\"A\",\"posType\":\"5\","
                    + "\"eventId\":[\"e1\",\"e2\",\"e3\",\"e4\"],\"extra\":[\"k\",\"s\"]}}}}");
            Context context = BelribexApplication.instance;

            // Id 42 matches the second broadcast. The URL below shows ad7 sent under the first
            // extra key k and e2 as the event id.
            AdConfigHolder.statisticsList.add(new StatisticsInfo(42, 5, 2, "ad7"));
            // This gives the package a signature for SignatureHasher to hash; the s value in the
            // URL is that hash.
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                    new Signature[] {new Signature("0a0b0c")};
            // Id 43 has no record and must send nothing; id 42 does.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 43L));
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
            // Runs the receivers that the broadcasts queued on the main looper.
            ShadowLooper.idleMainLooper();

            String sign = SignatureHasher.getSignatureHash(context, context.getPackageName());
            assertTrue(!sign.isEmpty());
            // The stand-in answered the one GET (the app's request log shows each answer).
            String url = server.baseUrl() + "stat?appId=A&posType=5&k=ad7&s=" + sign + "&eventId=e2";
            // The test waits until the log shows exactly one 200 answer for the full URL.
            StartApp.waitFor(() -> count("<-- 200 " + url) == 1);
            // A single GET line for stat overall shows that the unmatched id 43 sent no request.
            assertEquals(1, ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith("--> GET " + server.baseUrl() + "stat")).count());
            // The record that was sent is removed from the list.
            assertTrue(AdConfigHolder.statisticsList.isEmpty());
        } finally {
            server.stop();
        }
    }
}
