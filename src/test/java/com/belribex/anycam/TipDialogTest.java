/*
 * Shows TipDialog types in a plain Robolectric activity and records, in order, which listener
 * callbacks each click or timeout fires, so a test can compare the whole sequence as one string.
 * Account state lives in AccountUtil's static fields and is shared between tests, so tearDown
 * signs out after each one.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cameras.postercam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {
    /**
     * Shared by every dialog a test shows; the order of entries is the order of calls.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        AccountUtil.setAccount(false, false);
    }

    private TipDialog show(int type) {
        // Each dialog gets its own activity, so several can be open at once within one test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipDialog dialog = new TipDialog(activity, type);
        dialog.listener = new TipDialog.DialogListener() {
            @Override
            public void onOptionSelected(int option) {
                heard.add("option " + option);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onConfirm() {
                heard.add("confirm");
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmStaysOpenCancelCloses() {
        TipDialog dialog = show(1);
        // The click on kb reports confirm while the dialog stays open; kf reports cancel and
        // closes it.
        dialog.findViewById(R.id.kb).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.kf).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, cancel]", heard.toString());
    }

    @Test
    public void noticesSignOutAndCloseThemselves() {
        AccountUtil.setAccount(true, false);
        // Type 5 signs the user out as soon as it is shown, which is checked right after show().
        TipDialog moved = show(5);
        assertFalse(AccountUtil.isLoggedIn(moved.getContext()));
        assertEquals(moved.getContext().getString(R.string.bv), ((TextView) moved.findViewById(R.id.kh)).getText().toString());
        moved.findViewById(R.id.fz).performClick();
        moved.findViewById(R.id.b8).performClick();
        assertFalse(moved.isShowing());

        TipDialog notice = show(4);
        TipDialog animated = show(6);
        // Three seconds of looper time are enough for types 4 and 6 to dismiss themselves with no
        // click.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(notice.isShowing());
        assertFalse(animated.isShowing());
        // Expected: one option 2 from the clicks on the type 5 dialog, then one cancel for each of
        // the three dialogs closing.
        assertEquals("[option 2, cancel, cancel, cancel]", heard.toString());
    }
}
