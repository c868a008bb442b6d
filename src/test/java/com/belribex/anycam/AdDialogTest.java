package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    /** The editor's exit ad, built as CutpasteActivity builds it: cancel stays, discard leaves. */
    @Test
    public void exitAdShowsTheAdCancelStaysDiscardLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));
        AdLoader.deliverNext(new NativeAppInstallAd("Headline", "Body", "Get it", image, Collections.singletonList(image)));
        AdDialog dialog = new AdDialog(activity, activity.getString(R.string.a9), activity.getString(R.string.b3), 1);
        boolean[] left = {false};
        dialog.clickListener = v -> left[0] = true;
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals("Headline", ((TextView) dialog.findViewById(R.id.txt_tit)).getText().toString());
        assertEquals("Get it", ((TextView) dialog.findViewById(R.id.btn_install)).getText().toString());

        dialog.findViewById(R.id.igv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(left[0]);

        dialog.show();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.btn_discard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(left[0]);
    }
}
