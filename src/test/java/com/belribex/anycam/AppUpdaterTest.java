package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.belribex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;
    private String apkUrl;
    private final byte[] apk = "an apk of version 2.0".getBytes();

    @Before
    public void setUp() throws Exception {
        File data = temp.newFolder("data");
        new File(data, "app").mkdirs();
        Files.write(new File(data, "app/PosterCam.apk").toPath(), apk);
        server = new LocalServer(data).start(0);
        apkUrl = server.baseUrl() + "app/PosterCam.apk";
        new File(AppPaths.getApkFilePath()).delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsTheApkAndHandsItToTheInstallerWhenItsMd5Matches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ShadowActivity shadow = Shadows.shadowOf(activity);
        AppUpdater.downloadAndInstall(apkUrl, activity, CipherUtil.md5(apk));
        StartApp.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(activity.getContentResolver().openInputStream(install.getData()));
        assertEquals(CipherUtil.md5(apk), FileUtil.md5OfFile(AppPaths.getApkFilePath()));
    }

    @Test
    public void anApkWithAnotherMd5IsDeletedAndNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUpdater.downloadAndInstall(apkUrl, activity, "00000000000000000000000000000000");
        StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(new File(AppPaths.getApkFilePath()).exists());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
