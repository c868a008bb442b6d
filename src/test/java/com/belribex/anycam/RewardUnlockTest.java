/*
 * Exercises the editor's reward unlock, where tapping a locked template or filter shows
 * RewardUnlockFragment. The fragment may show a native ad, and its unlock button works only once a
 * countdown on the main looper has run out. deliverAd queues one install ad for the next AdLoader
 * request, countdown moves the looper's clock on four seconds, and reward looks the fragment up by
 * its class-name tag. Without an ad, the countdown ends in a toast and the button only closes the
 * fragment. With an ad, the button unlocks the item, adds one to DailyCounter and applies the item
 * to the canvas.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The editor's reward unlock from the app's start: a native ad and the 3 s countdown unlock a template or a filter. */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {

    /** Gives the ads stand-in one ad for the next request. */
    public static void deliverAd() {
        // The same blue image serves as the ad's icon and as its only content image.
        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));
        AdLoader.deliverNext(new NativeAppInstallAd("Headline", "Body", "Get it", image, Collections.singletonList(image)));
    }

    /** Lets the unlock's countdown run out on the main looper's clock. */
    private static void countdown() {
        // Four seconds passes the three-second countdown, so the steps it posts for its end run
        // within this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static RewardUnlockFragment reward(CutpasteActivity editor) {
        return (RewardUnlockFragment) editor.findFragmentByTag(RewardUnlockFragment.class.getName());
    }

    @Test
    public void lockedTemplateUnlocksOnlyAfterAnAdAndTheCountdown() throws Exception {
        CutpasteActivity editor = CutpasteActivityTest.openEditor(true);
        RewardUnlockFragment reward = reward(editor);
        TextView unlock = reward.getView().findViewById(R.id.b3);

        // No ad comes: the countdown ends with R.string.bl and the button only closes the unlock.
        CutpasteActivityTest.templateRow(editor, 2).performClick();
        assertTrue(editor.isFragmentShown(reward));
        countdown();
        assertEquals(editor.getString(R.string.bl), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isClickable());
        unlock.performClick();
        CutpasteActivityTest.idle();
        assertFalse(editor.isFragmentShown(reward));
        assertFalse(FreeFilterStore.isTemplateUnlocked(editor, "2"));
        // The canvas still holds the first poster, so the failed attempt switched no template.
        assertEquals("template/poster_1.wf", editor.canvasFragment.posterPath);

        deliverAd();
        CutpasteActivityTest.templateRow(editor, 2).performClick();
        // Idling lets the queued ad reach the fragment, so its headline and call-to-action text
        // fill the views.
        ShadowLooper.idleMainLooper();
        assertEquals("Headline", ((TextView) reward.getView().findViewById(R.id.txt_introduce)).getText().toString());
        assertEquals("Get it", ((TextView) reward.getView().findViewById(R.id.btn_install_inside)).getText().toString());
        // With an ad showing, the button still stays off until the countdown ends.
        assertFalse(unlock.isClickable());
        countdown();
        assertTrue(unlock.isClickable());
        assertEquals(editor.getString(R.string.af), unlock.getText().toString());
        unlock.performClick();
        CutpasteActivityTest.idle();
        assertFalse(editor.isFragmentShown(reward));
        assertTrue(FreeFilterStore.isTemplateUnlocked(editor, "2"));
        assertEquals(1, PrefsUtil.getInt(editor, DailyCounter.KEY_COUNT));
        // Row 2 maps to template/poster_3.wf: after the unlock the row is selected, the canvas
        // loads that poster and the row's es view is hidden.
        assertEquals(2, editor.templateFragment.adapter.selectedIndex);
        assertEquals("template/poster_3.wf", editor.canvasFragment.posterPath);
        assertEquals(View.GONE, CutpasteActivityTest.templateRow(editor, 2).findViewById(R.id.es).getVisibility());
    }

    @Test
    public void lockedFilterUnlocksAfterAnAdAndTheCountdownAndReachesTheCanvas() throws Exception {
        CutpasteActivity editor = FilterPickerTest.openFilterTab(null);
        FilterPickerFragment picker = editor.filterFragment;
        // Filter row 3 is locked here; its path is the key under which FreeFilterStore records the
        // unlock, and the filter the canvas ends up with is named "Mono".
        String mono = picker.adapter.filterList.get(3).getFilterPath();

        // This time the ad is queued before the tap, so it is ready when the unlock opens.
        deliverAd();
        FilterPickerTest.row(picker, 3).performClick();
        RewardUnlockFragment reward = reward(editor);
        assertTrue(editor.isFragmentShown(reward));
        countdown();
        reward.getView().findViewById(R.id.b3).performClick();
        CutpasteActivityTest.idle();
        assertFalse(editor.isFragmentShown(reward));
        assertTrue(FreeFilterStore.isFilterUnlocked(editor, mono));
        assertEquals(1, PrefsUtil.getInt(editor, DailyCounter.KEY_COUNT));
        assertEquals(3, picker.adapter.selectedPosition);
        assertEquals(mono, editor.selectedFilterInfo.getFilterPath());
        assertEquals("Mono", editor.canvasFragment.currentFilter.getName());
    }
}
