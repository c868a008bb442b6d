package com.belribex.anycam;

import static org.junit.Assert.assertEquals;

import com.belribex.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theServersAdConfigFeedsAdConfigHolder() throws Exception {
        File data = temp.newFolder("data");
        new File(data, "app").mkdirs();
        Files.write(new File(data, "app/config.json").toPath(), ("{\"code\":\"0\",\"data\":{\"adConfig\":{"
                + "\"tjUrl\":\"http://127.0.0.1/stat\",\"interstitial\":{\"appId\":\"7\",\"posType\":\"2\","
                + "\"eventId\":[\"1\",\"2\"],\"extra\":[\"adid\",\"sign\"]}}}}").getBytes("UTF-8"));
        LocalServer server = new LocalServer(data).start(0);
        try {
            AdConfigHolder.config = null;
            ServerConfig.setBaseUrl(BelribexApplication.instance, server.baseUrl());
            BelribexApplication.instance.loadGlobalConfig();
            StartApp.waitFor(() -> AdConfigHolder.config != null);
            assertEquals("http://127.0.0.1/stat", AdConfigHolder.statisticsUrl);
            assertEquals("7", AdConfigHolder.config.getData().getAdConfig().getInterstitial().getAppId());
            assertEquals("sign", AdConfigHolder.config.getData().getAdConfig().getInterstitial().getExtra()[1]);
        } finally {
            server.stop();
        }
    }
}
