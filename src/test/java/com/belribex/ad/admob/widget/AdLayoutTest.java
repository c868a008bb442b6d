package com.belribex.ad.admob.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.belribex.anycam.RewardUnlockTest;
import com.cameras.postercam.R;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {

    /** The welcome style shows its outer button, so the call to action goes there. */
    @Test
    public void welcomeAdPutsItsCallToActionOnTheVisibleButton() {
        Context context = RuntimeEnvironment.getApplication();
        AdLayout layout = new AdLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.isWelcome, "true").build());
        RewardUnlockTest.deliverAd();
        layout.loadAd(context.getString(R.string.a9), context.getString(R.string.ck), null);
        ShadowLooper.idleMainLooper();
        TextView button = layout.findViewById(R.id.btn_install);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Get it", button.getText().toString());
        assertSame(button, ((NativeAppInstallAdView) layout.findViewById(R.id.view_ad_place_holder)).getCallToActionView());
        assertEquals("Headline", ((TextView) layout.findViewById(R.id.txt_introduce)).getText().toString());
    }

    /** Padding goes around the ad image: it keeps the width it is given and 16:9 inside. */
    @Test
    public void paddedAdImageKeepsItsWidthAndProportion() {
        AdLayout layout = new AdLayout(RuntimeEnvironment.getApplication());
        layout.adImageView.setPadding(10, 10, 10, 10);
        layout.measure(MeasureSpec.makeMeasureSpec(340, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(340, layout.adImageView.getMeasuredWidth());
        assertEquals(180 + 20, layout.adImageView.getMeasuredHeight());
    }
}
