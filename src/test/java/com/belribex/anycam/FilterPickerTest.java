/*
 * Opens the photo editor, CutpasteActivity, on its filter tab from the app's start and checks the
 * filter strip. The checks cover the names and previews, a pick reaching the canvas with its
 * intensity, where the intensity bubble stands, a pick on a perspective poster, the camera's
 * filter coming back after a photo reset, the lock on row 3, and the store panel that downloads
 * and reorders filters. The static openFilterTab and row are shared helpers; openFilterTab clears
 * FilterLoader's stored list first, so a test starts from the three asset filters. The store test
 * serves a temp data folder through LocalServer and deletes the filter folder when it ends.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belribex.entity.FilterData;
import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The editor's filter tab from the app's start: the strip, its picks on the canvas, the lock, "more". */
@RunWith(RobolectricTestRunner.class)
public class FilterPickerTest {
    /**
     * A fresh folder per test holds the served data and the hand-built poster file.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private CutpasteActivity editor;
    private FilterPickerFragment picker;

    /** Opens the editor on its filter tab once the strip holds "Original" and the three filters. */
    static CutpasteActivity openFilterTab(com.belribex.anycam.entity.FilterBean cameraFilter) throws Exception {
        // FilterLoader keeps the first preferences it met in a static field, across tests too.
        FilterLoader.saveFilterList(RuntimeEnvironment.getApplication(), null);
        // cameraFilter is passed on as given; most tests pass null, and the reset test passes Cool
        // with id 2.
        CutpasteActivity editor = CutpasteActivityTest.openEditor(true, cameraFilter);
        // The strip's previews reuse the id dv: the tab is the one in the tab bar.
        ((View) editor.findViewById(R.id.dz).getParent()).findViewById(R.id.dv).performClick();
        FilterPickerFragment picker = editor.filterFragment;
        assertTrue(editor.isFragmentShown(picker));
        // The strip fills in the background; waiting for 4 items means Original and the three
        // filters are in before any row is read.
        StartApp.waitFor(() -> picker.adapter.getItemCount() == 4);
        return editor;
    }

    private void openFilterTab() throws Exception {
        editor = openFilterTab(null);
        picker = editor.filterFragment;
    }

    /** The strip's row at the position. */
    static View row(FilterPickerFragment picker, int position) {
        // Passes StartApp.row the list gy with a 2000 by 300 size and the position.
        return StartApp.row((RecyclerView) picker.getView().findViewById(R.id.gy), 2000, 300, position);
    }

    private View row(int position) {
        return row(picker, position);
    }

    private Bitmap preview(int position) {
        // The bitmap inside the row's dv image, used to compare the previews of two rows.
        return ((BitmapDrawable) ((ImageView) row(position).findViewById(R.id.dv)).getDrawable()).getBitmap();
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.g4)).getText().toString();
    }

    @Test(timeout = 60000)
    public void theStripListsTheFiltersAndAPickReachesTheCanvasWithItsIntensity() throws Exception {
        openFilterTab();
        assertEquals(editor.getString(R.string.bd), name(0));
        assertEquals("Warm", name(1));
        assertEquals("Cool", name(2));
        assertEquals("Mono", name(3));
        // Each filter row shows its own preview, rendered by the processor (GL pixels aren't drawn here).
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) row(1).findViewById(R.id.dv)).getDrawable();
        assertNotSame(picker.adapter.placeholderBitmap, preview.getBitmap());

        row(1).performClick();
        FilterData onCanvas = editor.canvasFragment.currentFilter;
        assertEquals("Warm", onCanvas.getName());
        assertNotNull(onCanvas.getLutImage());
        assertEquals(0.8f, onCanvas.getLutIntensity(), 0.001f);
        assertEquals("filters/warm_1.wf", editor.selectedFilterInfo.getFilterPath());
        assertEquals(80, picker.seekBar.getProgress());
        assertEquals(View.GONE, picker.seekBar.getVisibility());
        row(1).performClick();
        assertEquals(View.VISIBLE, picker.seekBar.getVisibility());
        picker.seekBar.setProgress(40);
        // setProgress alone does not reach the canvas in this test; onStopTrackingTouch is called
        // by hand, after which 40 / 100 gives intensity 0.4.
        shadowOf(picker.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(picker.seekBar);
        assertEquals(0.4f, editor.canvasFragment.currentFilter.getLutIntensity(), 0.001f);

        // Row 0 clears the filter: no canvas filter, no selectedFilterInfo, and the bar hidden
        // again.
        row(0).performClick();
        assertNull(editor.canvasFragment.currentFilter);
        assertNull(editor.selectedFilterInfo);
        assertEquals(View.GONE, picker.seekBar.getVisibility());

        // The strip's processor outlives a stop: what it renders after one are new frames.
        Bitmap before = picker.adapter.processor.process(onCanvas, null);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(editor);
        instrumentation.callActivityOnStop(editor);
        instrumentation.callActivityOnStart(editor);
        instrumentation.callActivityOnResume(editor);
        CutpasteActivityTest.idle();
        assertNotSame(before, picker.adapter.processor.process(onCanvas, null));
    }

    @Test(timeout = 60000)
    public void theIntensityBubbleStandsOverTheThumbOfAnIndentedBar() throws Exception {
        openFilterTab();
        row(1).performClick();
        row(1).performClick();
        ((ViewGroup.MarginLayoutParams) picker.seekBar.getLayoutParams()).leftMargin = 100;
        picker.seekBar.requestLayout();
        CutpasteActivityTest.idle();
        shadowOf(picker.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(picker.seekBar);
        TextView bubble = null;
        ShadowWindowManagerImpl windows = Shadow.extract(editor.getSystemService(Context.WINDOW_SERVICE));
        // The bubble is taken as the last TextView among the views the shadow window manager
        // holds.
        for (View view : windows.getViews()) {
            if (view instanceof TextView) bubble = (TextView) view;
        }
        assertEquals("80", bubble.getText().toString());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        int[] bar = new int[2];
        picker.seekBar.getLocationInWindow(bar);
        // track is the width inside the bar's padding, and the thumb at 80 stands at bar x + left
        // padding + track * 80 / 100. For bar x 120, padding 16 and track 500 that is 120 + 16 +
        // 400 = 536, and the bubble's x plus half its width must land within 1 pixel of it.
        int track = picker.seekBar.getWidth() - picker.seekBar.getPaddingLeft() - picker.seekBar.getPaddingRight();
        assertEquals(bar[0] + picker.seekBar.getPaddingLeft() + track * 80 / 100, params.x + params.width / 2, 1);
    }

    /** A poster whose photo shape follows a perspective shape: a pick reaches the photo. */
    @Test(timeout = 60000)
    public void aPickReachesAPhotoShapeThatFollowsAPerspectiveShape() throws Exception {
        openFilterTab();
        // The format takes two x values and a perspective flag: the first shape spans x 0 to 300
        // and has perspective, the second spans x 300 to 600 and does not.
        String shape = "{\"points\":[{\"x\":%d,\"y\":0},{\"x\":%d,\"y\":800}],\"svg\":\"M0,0 L300,0 L300,800 L0,800 Z\","
                + "\"editable\":true,\"perspective\":%b}";
        byte[] json = ("{\"canvas_width\":600,\"canvas_height\":800,\"background_color\":[\"#FFFFFF\"],\"poster_shapes\":["
                + String.format(shape, 0, 300, true) + "," + String.format(shape, 300, 600, false) + "]}").getBytes();
        // a .wf file: the magic, little-endian, the header chunk, the layout chunk, the end chunk
        ByteBuffer wf = ByteBuffer.allocate(11 + 48 + json.length).order(ByteOrder.LITTLE_ENDIAN);
        wf.put("WFDATA01".getBytes()).put((byte) 0).putShort((short) 1).putInt(0).putInt(0).putInt(0).putInt(0);
        // The int before the two that follow it is the JSON's byte length, so it takes json.length
        // of the encoded bytes.
        wf.putInt(json.length).putInt(101).putInt(1).put(json).putInt(0);
        wf.putInt(0).putInt(-1).putInt(0).putInt(0);
        File poster = StartApp.write(temp.getRoot(), "perspective.wf", wf.array());
        // The file's path goes straight to the template fragment's listener, and idle lets the
        // layout finish.
        editor.templateFragment.listener.onTemplateSelected(poster.getPath());
        CutpasteActivityTest.idle();
        // Index 1 of the canvas's BorderViewGroup layers; its first child is expected to hold the
        // canvas's originalBitmap itself before any pick.
        View layout = CutpasteActivityTest.canvasLayers(editor, BorderViewGroup.class).get(1);
        TransformImageView photo = (TransformImageView) ((ViewGroup) layout).getChildAt(0);
        assertSame(editor.canvasFragment.originalBitmap, photo.getBitmap());
        row(1).performClick();
        // After the Warm pick, the photo must hold a new bitmap rather than the original.
        assertNotSame(editor.canvasFragment.originalBitmap, photo.getBitmap());
    }

    @Test(timeout = 60000)
    public void theCamerasFilterIsTakenUpAgainWhenThePhotoIsReset() throws Exception {
        // Cool, id 2, is handed to the editor as the camera's filter; after dz and the background
        // panel's action_first are clicked, Cool must be on the canvas again with its filter path.
        com.belribex.anycam.entity.FilterBean cool = new com.belribex.anycam.entity.FilterBean();
        cool.setId(2);
        editor = openFilterTab(cool);
        picker = editor.filterFragment;
        assertEquals("Cool", name(2));
        editor.findViewById(R.id.dz).performClick();
        editor.backgroundFragment.getView().findViewById(R.id.action_first).performClick();
        CutpasteActivityTest.idle();
        assertEquals("Cool", editor.canvasFragment.currentFilter.getName());
        assertEquals("filters/cool_2.wf", editor.selectedFilterInfo.getFilterPath());
    }

    @Test(timeout = 60000)
    public void aLockedFilterGoesToTheRewardUnlockOrOfflineToTheToast() throws Exception {
        openFilterTab();
        // Row 3 shows eo while row 1 keeps it invisible. Online, a click opens
        // RewardUnlockFragment in container d4 with filterPosition 3 and filterType 2, and nothing
        // reaches the canvas; back closes the panel.
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.eo).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.eo).getVisibility());
        row(3).performClick();
        RewardUnlockFragment reward = (RewardUnlockFragment) editor.findFragmentByTag(RewardUnlockFragment.class.getName());
        assertTrue(editor.isFragmentShown(reward));
        assertEquals(R.id.d4, ((View) reward.getView().getParent()).getId());
        assertEquals(3, reward.getArguments().getInt("filterPosition"));
        assertEquals(2, reward.filterType);
        assertNull(editor.canvasFragment.currentFilter);
        editor.onBackPressed();
        assertFalse(editor.isFragmentShown(reward));

        // With no active network, the same click must show toast c5 instead, without the unlock
        // panel and without a filter.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(3).performClick();
        assertEquals(editor.getString(R.string.c5), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFragmentShown(reward));
        assertNull(editor.canvasFragment.currentFilter);
    }

    @Test(timeout = 60000)
    public void moreOpensTheStoreAndMyFiltersAndClosingItRebuildsTheStrip() throws Exception {
        // The served folder holds one tag, one pack named Pack with filters aa11 and bb22, and a
        // file for aa11 only.
        File data = temp.newFolder("data");
        StartApp.write(data, "filter/tags.json", "[{\"name\":\"Warm\"}]".getBytes());
        StartApp.write(data, "filter/list/0.json", ("[{\"name\":\"Pack\",\"desc\":\"Two\",\"filter\":"
                + "[{\"md5\":\"aa11\",\"image\":\"\"},{\"md5\":\"bb22\",\"image\":\"\"}]}]").getBytes());
        // Both filter files are copies of Warm's asset, which is why row 5 later reads Warm.
        byte[] wf = AssetUtil.readAsset(RuntimeEnvironment.getApplication(), "filters/warm_1.wf");
        StartApp.write(data, "filter/files/aa11.wf", wf);
        LocalServer server = StartApp.serve(data);
        File dir = StorageDirs.getFilterDir(RuntimeEnvironment.getApplication());
        try {
            openFilterTab();
            // The group's last filter was downloaded before, its first was not: the group is not downloaded.
            File bb22 = StartApp.write(dir, "bb22.wf", wf);
            // addFilterPath records bb22 as downloaded, so only aa11 is missing from the pack.
            FilterLoader.addFilterPath(editor, bb22.getPath());

            picker.getView().findViewById(R.id.kr).performClick();
            CutpasteActivityTest.idle();
            FilterFragment panel = picker.subPanel;
            assertTrue(FilterPickerFragment.isSubPanelShown(panel));
            assertEquals(R.id.d4, ((View) panel.getView().getParent()).getId());
            RecyclerView tags = panel.getView().findViewById(R.id.filter_tag_list);
            // Two tags are expected though tags.json lists one, and the grid shows the single
            // pack.
            StartApp.waitFor(() -> tags.getAdapter().getItemCount() == 2 && panel.gridAdapter.getItemCount() == 1);
            RecyclerView grid = panel.getView().findViewById(R.id.filter_store_list);
            // The grid gets a 1080 by 1920 layout so that getChildAt(0) exists on the next line.
            StartApp.layout(grid, 1080, 1920);
            TextView download = grid.getChildAt(0).findViewById(R.id.k4);
            assertEquals(editor.getString(R.string.b9), download.getText().toString());
            download.performClick();
            // The grid is laid out again on each poll so getChildAt(0) shows the latest state; the
            // wait ends when the button reads string b_.
            StartApp.waitFor(() -> {
                StartApp.layout(grid, 1080, 1920);
                TextView state = grid.getChildAt(0).findViewById(R.id.k4);
                return editor.getString(R.string.b_).equals(state.getText().toString());
            });
            assertTrue(new File(dir, "aa11.wf").exists());

            // My filters: the three, the earlier download and the new one; a drag puts Cool first.
            panel.getView().findViewById(R.id.filter_tab_mine).performClick();
            RecyclerView mine = panel.getView().findViewById(R.id.filter_my_list);
            assertEquals(5, mine.getAdapter().getItemCount());
            // moveFilter(0, 1) swaps the first two entries of My filters; Original stays at row 0
            // of the strip, so Cool lands at row 1 and Warm at row 2.
            panel.moveFilter(0, 1);
            panel.getView().findViewById(R.id.filter_close).performClick();
            CutpasteActivityTest.idle();
            assertFalse(FilterPickerFragment.isSubPanelShown(panel));
            // Six rows after closing: Original and the five filters, with aa11 last at row 5.
            StartApp.waitFor(() -> picker.adapter.getItemCount() == 6);
            assertEquals("Cool", name(1));
            assertEquals("Warm", name(2));
            // Cool (id 2) at row 1 and Warm (id 1) at row 2 each show their own preview.
            assertNotSame(preview(1), preview(2));
            assertEquals(new File(dir, "aa11.wf").getPath(), picker.adapter.filterList.get(5).getFilterPath());
            assertEquals("Warm", name(5));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running into the
            // next test.
            server.stop();
            // The stored list outlives the test: the next one starts from the assets again.
            FileUtil.deleteRecursively(dir.getPath());
            FilterLoader.saveFilterList(RuntimeEnvironment.getApplication(), null);
        }
    }
}
