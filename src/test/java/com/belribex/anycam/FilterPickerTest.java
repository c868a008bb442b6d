package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;
import com.cameras.postercam.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's filter strip, hosted as CutpasteActivity hosts it: the picker in R.id.d3, the
 * reward unlock added hidden in R.id.d4, a listener that loads the picked filter's data.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPickerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private org.robolectric.android.controller.ActivityController<FilterHostActivity> controller;
    private FilterHostActivity activity;
    private FilterPickerFragment picker;
    private RecyclerView strip;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(FilterHostActivity.class).setup();
        activity = controller.get();
        FilterLoader.saveFilterList(activity, null);
        picker = FilterPickerFragment.newInstance(FilterFragmentTest.photo(temp));
        activity.showFragment(picker, R.id.d3, 0, 0, FilterPickerFragment.class.getName(), true);
        activity.showFragment(RewardUnlockFragment.updateScreenSize(), R.id.d4, 0, 0,
                RewardUnlockFragment.class.getName(), false);
        picker.listener = new FilterPickerFragment.FilterPickerListener() {
            @Override
            public void onFilterPicked(FilterInfo filterInfo) {
                events.add(FilterLoader.loadFilterData(activity, filterInfo.getFilterPath()));
            }

            @Override
            public void onSeekStop(SeekBar seekBar) {
                events.add(seekBar.getProgress());
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        };
        strip = activity.findViewById(R.id.gy);
        DownloadTaskTest.waitFor(() -> picker.adapter.getItemCount() == 4);
        layout();
    }

    private void layout() {
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);
    }

    private View row(int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test(timeout = 60000)
    public void stripListsTheFiltersAndAPickReachesTheHostWithItsIntensity() {
        assertEquals(activity.getString(R.string.bd), ((TextView) row(0).findViewById(R.id.g4)).getText().toString());
        assertEquals("Warm", ((TextView) row(1).findViewById(R.id.g4)).getText().toString());
        assertEquals("Mono", ((TextView) row(3).findViewById(R.id.g4)).getText().toString());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.eo).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.eo).getVisibility());
        // Each filter row shows its own preview, rendered by the processor (GL pixels aren't drawn here).
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) row(1).findViewById(R.id.dv)).getDrawable();
        assertNotSame(picker.adapter.placeholderBitmap, preview.getBitmap());

        row(1).performClick();
        FilterData picked = (FilterData) events.get(0);
        assertEquals("Warm", picked.getName());
        assertNotNull(picked.getLutImage());
        assertEquals(0.8f, picked.getLutIntensity(), 0.001f);
        layout();
        row(1).performClick();
        assertEquals(View.VISIBLE, picker.seekBar.getVisibility());
        picker.seekBar.setProgress(40);
        shadowOf(picker.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(picker.seekBar);
        assertEquals(40, events.get(1));
        layout();
        row(0).performClick();
        assertEquals("cancel", events.get(2));
        assertEquals(View.GONE, picker.seekBar.getVisibility());

        // The processor outlives a stop: previews rendered after it are new frames.
        android.graphics.Bitmap before = picker.adapter.processor.process(picked, null);
        controller.pause().stop().start().resume();
        assertNotSame(before, picker.adapter.processor.process(picked, null));
    }

    @Test(timeout = 60000)
    public void lockedFilterGoesToTheRewardUnlockOrOfflineToTheToast() {
        row(3).performClick();
        RewardUnlockFragment reward = (RewardUnlockFragment) activity.findFragmentByTag(RewardUnlockFragment.class.getName());
        assertFalse(reward.isHidden());
        assertEquals(3, reward.getArguments().getInt("filterPosition"));
        assertEquals(2, reward.filterType);
        assertTrue(events.isEmpty());

        activity.switchFragmentWithAnim(reward, 0, 0, false);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        layout();
        row(3).performClick();
        assertEquals(activity.getString(R.string.c5), ShadowToast.getTextOfLatestToast());
        assertTrue(reward.isHidden());
        assertTrue(events.isEmpty());
    }

    private static org.robolectric.shadows.ShadowSeekBar shadowOf(SeekBar seekBar) {
        return org.robolectric.Shadows.shadowOf(seekBar);
    }

    private static org.robolectric.shadows.ShadowConnectivityManager shadowOf(ConnectivityManager manager) {
        return org.robolectric.Shadows.shadowOf(manager);
    }
    @Test(timeout = 60000)
    public void moreOpensTheSubPanelAndClosingItRebuildsTheStripInTheNewOrder() throws Exception {
        activity.findViewById(R.id.kr).performClick();
        ShadowLooper.idleMainLooper();
        FilterFragment panel = picker.subPanel;
        assertTrue(FilterPickerFragment.isSubPanelShown(panel));
        assertEquals(R.id.d4, ((View) panel.getView().getParent()).getId());
        activity.findViewById(R.id.filter_tab_mine).performClick();
        // A drag in "my filters" puts Cool first.
        panel.moveFilter(0, 1);
        picker.showFilterPanel(false);
        assertFalse(FilterPickerFragment.isSubPanelShown(panel));
        DownloadTaskTest.waitFor(() -> {
            layout();
            return "Cool".equals(((TextView) row(1).findViewById(R.id.g4)).getText().toString());
        });
        assertEquals("Warm", ((TextView) row(2).findViewById(R.id.g4)).getText().toString());
    }
}

