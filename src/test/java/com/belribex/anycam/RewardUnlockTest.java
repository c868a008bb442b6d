package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belribex.entity.FilterInfo;
import com.cameras.postercam.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Holds the template list and, over it in R.id.d4, the hidden reward unlock, as the editor does. */
    public static class Host extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            FrameLayout panel = new FrameLayout(this);
            panel.setId(R.id.d2);
            FrameLayout overlay = new FrameLayout(this);
            overlay.setId(R.id.d4);
            root.addView(panel, 1080, 400);
            root.addView(overlay, 1080, 1400);
            setContentView(root);
        }
    }

    /** A locked template stays locked with R.string.bl when no ad comes, and unlocks after an ad and the countdown. */
    @Test
    public void lockedTemplateUnlocksOnlyAfterAnAdAndTheCountdown() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TemplateListFragment templates = TemplateListFragment.newInstance(null);
        host.showFragment(templates, R.id.d2, 0, 0, TemplateListFragment.class.getName(), true);
        RewardUnlockFragment reward = RewardUnlockFragment.updateScreenSize();
        host.showFragment(reward, R.id.d4, R.anim.q, R.anim.r, RewardUnlockFragment.class.getName(), false);
        ShadowLooper.idleMainLooper();
        RecyclerView list = host.findViewById(R.id.he);
        TextView unlock = host.findViewById(R.id.b3);

        // poster_3 (index 2) is locked; no ad comes
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fk).performClick();
        assertFalse(reward.isHidden());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(host.getString(R.string.bl), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isClickable());
        unlock.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reward.isHidden());
        assertFalse(FreeFilterStore.isTemplateUnlocked(host, "2"));

        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));
        AdLoader.deliverNext(new NativeAppInstallAd("Headline", "Body", "Get it", image, Collections.singletonList(image)));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(unlock.isClickable());
        assertEquals(host.getString(R.string.af), unlock.getText().toString());
        unlock.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reward.isHidden());
        assertTrue(FreeFilterStore.isTemplateUnlocked(host, "2"));
        assertEquals(2, templates.adapter.selectedIndex);
        assertEquals(1, PrefsUtil.getInt(host, DailyCounter.KEY_COUNT));
    }

    /** A locked filter of the editor strip unlocks after an ad and the countdown, and is applied. */
    @Test(timeout = 60000)
    public void lockedFilterUnlocksAfterAnAdAndTheCountdown() throws Exception {
        FilterHostActivity host = Robolectric.buildActivity(FilterHostActivity.class).setup().get();
        FilterLoader.saveFilterList(host, null);
        FilterPickerFragment picker = FilterPickerFragment.newInstance(FilterFragmentTest.photo(temp));
        host.showFragment(picker, R.id.d3, 0, 0, FilterPickerFragment.class.getName(), true);
        RewardUnlockFragment reward = RewardUnlockFragment.updateScreenSize();
        host.showFragment(reward, R.id.d4, 0, 0, RewardUnlockFragment.class.getName(), false);
        List<FilterInfo> picked = new ArrayList<>();
        picker.listener = new FilterPickerFragment.FilterPickerListener() {
            @Override
            public void onFilterPicked(FilterInfo filterInfo) {
                picked.add(filterInfo);
            }

            @Override
            public void onSeekStop(SeekBar seekBar) {
            }

            @Override
            public void onCancel() {
            }
        };
        RecyclerView strip = host.findViewById(R.id.gy);
        DownloadTaskTest.waitFor(() -> picker.adapter.getItemCount() == 4);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);
        ShadowLooper.idleMainLooper();

        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));
        AdLoader.deliverNext(new NativeAppInstallAd("Headline", "Body", "Get it", image, Collections.singletonList(image)));
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        host.findViewById(R.id.b3).performClick();
        ShadowLooper.idleMainLooper();
        String path = picker.adapter.filterList.get(3).getFilterPath();
        assertTrue(reward.isHidden());
        assertTrue(FreeFilterStore.isFilterUnlocked(host, path));
        assertEquals(3, picker.adapter.selectedPosition);
        assertEquals(path, picked.get(0).getFilterPath());
    }
}
