package com.belribex.anycam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;

import com.belribex.anycam.AdConfigHolder;
import com.belribex.anycam.SignatureHasher;
import com.belribex.anycam.entity.AdConfigResult;
import com.belribex.anycam.entity.StatisticsInfo;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloaderManagerMonitorTest {

    /** A finished ad download sends the slot's statistics GET once and leaves the pending list. */
    @Test
    public void finishedAdDownloadSendsItsStatistics() throws Exception {
        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AdConfigHolder.config = new Gson().fromJson("{\"data\":{\"adConfig\":{\"quitPicEdit\":{\"appId\":\"A\","
                    + "\"posType\":\"5\",\"eventId\":[\"e1\",\"e2\",\"e3\",\"e4\"],\"extra\":[\"k\",\"s\"]}}}}", AdConfigResult.class);
            AdConfigHolder.statisticsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/stat";
            AdConfigHolder.statisticsList.add(new StatisticsInfo(42, 5, 2, "ad7"));
            Context context = RuntimeEnvironment.getApplication();
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                    new Signature[] {new Signature("0a0b0c")};
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 43L));
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
            ShadowLooper.idleMainLooper();

            String sign = SignatureHasher.getSignatureHash(context, context.getPackageName());
            assertTrue(!sign.isEmpty());
            assertEquals("/stat?appId=A&posType=5&k=ad7&s=" + sign + "&eventId=e2", requests.poll(10, TimeUnit.SECONDS));
            assertTrue(AdConfigHolder.statisticsList.isEmpty());
            assertEquals(null, requests.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }
}
