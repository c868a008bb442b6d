/*
 * Robolectric tests for AdLayout that rely on faked ad delivery. An ad is queued first through
 * RewardUnlockTest.deliverAd or AdLoader.deliverNext, then loadAd is called, and idling the main
 * looper lets the delivery run before the views are checked. The helpers are used in order: load
 * queues and loads a one-colour 16 by 9 image ad, and drawn lays the layout out at a given width
 * and renders only its image view into a bitmap for pixel checks.
 */
package com.belribex.ad.admob.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.belribex.anycam.RewardUnlockTest;
import com.cameras.postercam.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {

    /** The welcome style shows its outer button, so the call to action goes there. */
    @Test
    public void welcomeAdPutsItsCallToActionOnTheVisibleButton() {
        Context context = RuntimeEnvironment.getApplication();
        // Passes isWelcome through a built attribute set, the same route that an attribute in
        // layout XML takes.
        AdLayout layout = new AdLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.isWelcome, "true").build());
        RewardUnlockTest.deliverAd();
        layout.loadAd(context.getString(R.string.a9), context.getString(R.string.ck), null);
        // Runs the pending main-thread work so that the assertions below see the delivered ad.
        ShadowLooper.idleMainLooper();
        TextView button = layout.findViewById(R.id.btn_install);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Get it", button.getText().toString());
        // The ad view's registered call-to-action view must be this very button.
        assertSame(button, ((NativeAppInstallAdView) layout.findViewById(R.id.view_ad_place_holder)).getCallToActionView());
        assertEquals("Headline", ((TextView) layout.findViewById(R.id.txt_introduce)).getText().toString());
    }

    /** Padding goes around the ad image: it keeps the width it is given and 16:9 inside. */
    @Test
    public void paddedAdImageKeepsItsWidthAndProportion() {
        AdLayout layout = new AdLayout(RuntimeEnvironment.getApplication());
        layout.adImageView.setPadding(10, 10, 10, 10);
        // Example: 340 wide with 10 of padding on each side leaves 320 inside; 320 times 9/16 is
        // 180, and the 20 of top and bottom padding make 200.
        layout.measure(MeasureSpec.makeMeasureSpec(340, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(340, layout.adImageView.getMeasuredWidth());
        assertEquals(180 + 20, layout.adImageView.getMeasuredHeight());
    }

    /** A new ad's image and a new size show, rounded at the new size, not what was drawn before. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adImageFollowsANewAdAndANewSize() {
        AdLayout layout = new AdLayout(RuntimeEnvironment.getApplication());
        layout.setADRadius(8);
        load(layout, Color.RED);
        // Pixel 160,90 is the centre of the 320 by 180 image, well clear of the 8 px rounded
        // corners.
        assertEquals(Color.RED, drawn(layout, 320).getPixel(160, 90));
        load(layout, Color.BLUE);
        assertEquals(Color.BLUE, drawn(layout, 320).getPixel(160, 90));
        // At 480 wide the image is 270 high. Pixel 400,100 lies past the old 320 width, so only an
        // image redrawn at the new size covers it.
        Bitmap bigger = drawn(layout, 480);
        assertEquals(Color.BLUE, bigger.getPixel(400, 100));
        // The 320 px image's rounded corner lies inside the bigger one.
        assertEquals(Color.BLUE, bigger.getPixel(319, 179));
    }

    private static void load(AdLayout layout, int color) {
        // The 16 by 9 size matches the 16:9 proportion the image view keeps, and a single flat
        // colour makes any sampled pixel show which ad was drawn.
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        NativeAd.Image image = new NativeAd.Image(new BitmapDrawable(layout.getResources(), bitmap));
        AdLoader.deliverNext(new NativeAppInstallAd("Headline", "Body", "Get it", image, Collections.singletonList(image)));
        // Uses the same ad unit strings as the first test, and the ad comes from the queue filled
        // just above.
        layout.loadAd(layout.getContext().getString(R.string.a9), layout.getContext().getString(R.string.ck), null);
        ShadowLooper.idleMainLooper();
    }

    /** Lays the ad out at the width and draws its image. */
    private static Bitmap drawn(AdLayout layout, int width) {
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Layout after measure gives the image view real bounds, which size the bitmap below.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        ProportionImageView image = layout.adImageView;
        Bitmap drawn = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        return drawn;
    }
}
