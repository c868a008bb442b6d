/*
 * Launches the app from its launcher and checks three things: MainActivity comes up with its main
 * view, the application finishes initialising, and the signature check asks for the process to be
 * killed. Robolectric's ShadowProcess records that kill request rather than carrying it out.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import com.cameras.postercam.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityBehindTheSignatureCheck() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof MainActivity);
        assertNotNull(activity.findViewById(R.id.d2));
        assertTrue(BelribexApplication.instance.initialized);
        // The installed package carries no expected signature here: the check asks for the kill.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
