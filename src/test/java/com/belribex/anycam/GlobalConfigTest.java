/*
 * Checks that the global config the app loads from the served app/config.json fills
 * AdConfigHolder, both its statistics URL and its interstitial settings. loadGlobalConfig, which
 * other tests share, writes the file, clears AdConfigHolder.config and waits for it to be set
 * again, so a config left by an earlier test cannot end the wait.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;

import com.belribex.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Has the app load the global config that the served data folder holds, as its start does. */
    static void loadGlobalConfig(File data, String json) throws Exception {
        StartApp.write(data, "app/config.json", json.getBytes("UTF-8"));
        AdConfigHolder.config = null;
        BelribexApplication.instance.loadGlobalConfig();
        StartApp.waitFor(() -> AdConfigHolder.config != null);
    }

    @Test
    public void theServersAdConfigFeedsAdConfigHolder() throws Exception {
        File data = temp.newFolder("data");
        LocalServer server = StartApp.serve(data);
        try {
            // adConfig sits under data; tjUrl is expected back as AdConfigHolder.statisticsUrl,
            // and extra keeps its array order, so index 1 is sign.
            loadGlobalConfig(data, "{\"code\":\"0\",\"data\":{\"adConfig\":{"
                    + "\"tjUrl\":\"http://127.0.0.1/stat\",\"interstitial\":{\"appId\":\"7\",\"posType\":\"2\","
                    + "\"eventId\":[\"1\",\"2\"],\"extra\":[\"adid\",\"sign\"]}}}}");
            assertEquals("http://127.0.0.1/stat", AdConfigHolder.statisticsUrl);
            assertEquals("7", AdConfigHolder.config.getData().getAdConfig().getInterstitial().getAppId());
            assertEquals("sign", AdConfigHolder.config.getData().getAdConfig().getInterstitial().getExtra()[1]);
        } finally {
            server.stop();
        }
    }
}
