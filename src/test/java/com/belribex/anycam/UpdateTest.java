/*
 * Runs the app's update path against a LocalServer that serves an apk and update.json from a
 * temporary folder. The start-up check shows UpdateDialog, and its confirm downloads the apk,
 * checks its md5 and starts an install intent. setUp deletes any apk an earlier test left at
 * AppPaths.getApkFilePath(), since the waits below key on that file appearing. Two more tests
 * cover a download whose md5 does not match and the cancelling of a forced update.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.belribex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;
    private File data;
    private String apkUrl;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * These bytes are served as the apk and their md5 goes into update.json, so the download check
     * matches only if the file arrives intact.
     */
    private final byte[] apk = "an apk of version 2.0".getBytes();

    @Before
    public void setUp() throws Exception {
        data = temp.newFolder("data");
        StartApp.write(data, "app/PosterCam.apk", apk);
        server = StartApp.serve(data);
        apkUrl = server.baseUrl() + "app/PosterCam.apk";
        new File(AppPaths.getApkFilePath()).delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startOffersTheServersUpdateAndInstallsTheCheckedApk() throws Exception {
        String md5 = CipherUtil.md5(apk);
        // size is the byte length and md5 the hash of these same bytes, so both checks on the
        // downloaded file can pass.
        StartApp.write(data, "app/update.json", ("{\"code\":\"0\",\"data\":{\"forceUpdate\":\"0\",\"version\":\"2.0\",\"size\":\""
                + apk.length + "\",\"md5\":\"" + md5 + "\",\"description\":\"Faster saving\",\"url\":\"" + apkUrl + "\"}}").getBytes("UTF-8"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start first asks for the camera permission; the user is not asked here.
        shadowOf(activity).getNextStartedActivity();
        // The dialog appears after setup() has returned, so the test polls until UpdateDialog is
        // the latest dialog.
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.kl)).getText().toString().contains("(2.0)"));
        assertTrue(((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString().contains("Faster saving"));

        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        assertFalse(dialog.isShowing());
        // The test waits for both the saved file and the started activity, since the install
        // intent follows the download.
        StartApp.waitFor(() -> new File(AppPaths.getApkFilePath()).isFile()
                && shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data URI must open through the content resolver, not just name the file.
        assertNotNull(activity.getContentResolver().openInputStream(install.getData()));
        assertEquals(md5, FileUtil.md5OfFile(AppPaths.getApkFilePath()));
    }

    @Test
    public void anApkWithAnotherMd5IsDeletedAndNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected md5 given here differs from the served bytes' hash, so the download must be
        // deleted and a toast shown instead of an install.
        AppUpdater.downloadAndInstall(apkUrl, activity, "00000000000000000000000000000000");
        StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(new File(AppPaths.getApkFilePath()).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingAForcedUpdateEndsTheApp() throws Exception {
        // forceUpdate 1 in the stored config gives the dialog's cancel the ex string and makes it
        // end the process.
        UserConfig.storeAndReload(app, UserConfig.updateConfigKey,
                "{\"code\":\"0\",\"data\":{\"forceUpdate\":\"1\",\"version\":\"2.0\",\"size\":\"10\",\"md5\":\"x\",\"url\":\"u\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.umeng_update_id_cancel);
        assertEquals(activity.getString(R.string.ex), cancel.getText().toString());
        // ShadowProcess records the kill, so the pid is checked both before and after the click.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        cancel.performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(dialog.isShowing());
    }
}
