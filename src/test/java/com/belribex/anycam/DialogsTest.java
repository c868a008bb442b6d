/*
 * Checks the app's dialogs on a MainActivity built directly with Robolectric. It covers the
 * loading dialog that showLoading and dismissLoading control, and the buttons of the confirm
 * dialogs. Each confirm dialog listener adds its view id to one shared list, so the final
 * assertion shows which listeners ran and in what order.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void loadingShowsTheMessageDialogUntilDismissed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showLoading();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The loading form hides the bt view.
        assertEquals(View.GONE, dialog.findViewById(R.id.bt).getVisibility());
        activity.dismissLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogsConfirmAndCancel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();

        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.confirmListener = v -> clicks.add(v.getId());
        confirm.show();
        // k2 runs the confirm listener but leaves the dialog open; only ek closes it.
        confirm.findViewById(R.id.k2).performClick();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.ek).performClick();
        assertFalse(confirm.isShowing());

        MessageConfirmDialog twoButtons = new MessageConfirmDialog(activity, "Delete it?");
        twoButtons.cancelListener = v -> clicks.add(v.getId());
        twoButtons.show();
        assertEquals("Delete it?", ((TextView) twoButtons.findViewById(R.id.kd)).getText().toString());
        // The two-argument constructor labels k6 with the a5 string, and clicking k6 runs
        // cancelListener and closes the dialog.
        assertEquals(activity.getString(R.string.a5), ((TextView) twoButtons.findViewById(R.id.k6)).getText().toString());
        twoButtons.findViewById(R.id.k6).performClick();
        assertFalse(twoButtons.isShowing());

        // An empty third argument hides k3; kk confirms and closes the dialog.
        MessageConfirmDialog oneButton = new MessageConfirmDialog(activity, "Done", "", "OK");
        oneButton.confirmListener = v -> clicks.add(v.getId());
        oneButton.show();
        assertEquals(View.GONE, oneButton.findViewById(R.id.k3).getVisibility());
        oneButton.findViewById(R.id.kk).performClick();
        assertFalse(oneButton.isShowing());

        // Only these three clicks reached a listener, in this order; the ek click added nothing.
        assertEquals(List.of(R.id.k2, R.id.k6, R.id.kk), clicks);
    }
}
