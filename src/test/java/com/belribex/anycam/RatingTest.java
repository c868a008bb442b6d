/*
 * Checks the rating dialog that MainActivity shows when the stored start count says the prompt is
 * due. launchWhenPromptIsDue sets that count, starts MainActivity, drains the camera-permission
 * start and returns with a RatingDialog showing. One test takes the feedback button and checks
 * that FeedbackActivity starts and that a later start offers no new dialog. The other registers
 * the Play Store for the app's market link and checks that the rate button opens it.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app; the rating dialog that it shows is the latest dialog. */
    private MainActivity launchWhenPromptIsDue() {
        // Two earlier starts today: the third one asks for a rating.
        PrefsUtil.putInt(app, FreeFilterStore.welcomeStartNumKey, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start first asks for the camera permission; the user is not asked here.
        Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(((RatingDialog) ShadowDialog.getLatestDialog()).isShowing());
        return activity;
    }

    @Test
    public void feedbackOpensFeedbackActivityAndThePromptIsNotOfferedAgain() {
        MainActivity activity = launchWhenPromptIsDue();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The b5 button closes the dialog and starts FeedbackActivity.
        dialog.findViewById(R.id.b5).performClick();
        assertFalse(dialog.isShowing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        // Empties downDayInThreeNumKey before another start; the latest dialog still being the
        // first one shows that the second start offered no new prompt.
        PrefsUtil.putString(app, FreeFilterStore.downDayInThreeNumKey, "");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void rateOpensTheStorePageOfThisApp() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        MainActivity activity = launchWhenPromptIsDue();
        ShadowDialog.getLatestDialog().findViewById(R.id.b6).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), next.getDataString());
        assertEquals("com.android.vending", next.getPackage());
        // Only one activity starts from the rate tap; nothing follows the store intent.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
