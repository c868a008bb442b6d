/*
 * One Robolectric test that walks the editor's exit flow. It opens the editor through
 * CutpasteActivityTest.openEditor, queues a fake ad with RewardUnlockTest.deliverAd, clicks the b4
 * view and idles so the dialog can appear. It then checks that cancel hides the dialog and keeps
 * the editor open, that a back press shows the same dialog again, and that discard finishes the
 * editor.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    /** Leaving the editor online and without VIP shows the exit ad: cancel stays, discard leaves. */
    @Test
    public void leavingTheEditorShowsTheExitAdCancelStaysDiscardLeaves() throws Exception {
        CutpasteActivity editor = CutpasteActivityTest.openEditor(true);
        // The ad is queued before the click so that the dialog has a headline and button text to
        // show.
        RewardUnlockTest.deliverAd();
        editor.findViewById(R.id.b4).performClick();
        CutpasteActivityTest.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Headline", ((TextView) dialog.findViewById(R.id.txt_tit)).getText().toString());
        assertEquals("Get it", ((TextView) dialog.findViewById(R.id.btn_install)).getText().toString());

        dialog.findViewById(R.id.igv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        CutpasteActivityTest.idle();
        // The same dialog object is shown again, so the reference taken above is still the one to
        // check.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_discard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(editor.isFinishing());
    }
}
