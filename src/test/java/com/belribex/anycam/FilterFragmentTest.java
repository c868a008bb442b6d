package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.belribex.entity.FilterInfo;
import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    static String photo(TemporaryFolder temp) throws Exception {
        File file = temp.newFile("photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test(timeout = 60000)
    public void storeGroupDownloadsIntoTheFilterFolderAndClosingReportsTheChange() throws Exception {
        File data = temp.newFolder("data");
        new File(data, "filter/list").mkdirs();
        new File(data, "filter/files").mkdirs();
        Files.write(new File(data, "filter/tags.json").toPath(), "[{\"name\":\"Warm\"}]".getBytes());
        Files.write(new File(data, "filter/list/0.json").toPath(), ("[{\"name\":\"Pack\",\"desc\":\"Two\",\"filter\":"
                + "[{\"md5\":\"aa11\",\"image\":\"\"},{\"md5\":\"bb22\",\"image\":\"\"}]}]").getBytes());
        FilterHostActivity activity = Robolectric.buildActivity(FilterHostActivity.class).setup().get();
        byte[] wf = AssetUtil.readAsset(activity, "filters/warm_1.wf");
        Files.write(new File(data, "filter/files/aa11.wf").toPath(), wf);
        Files.write(new File(data, "filter/files/bb22.wf").toPath(), wf);
        server = new LocalServer(data).start(0);
        ServerConfig.setBaseUrl(activity, server.baseUrl());

        // The strip has stored its list before its "more" button opens the panel.
        assertEquals(3, FilterLoader.getFilterList(activity).size());
        // The group's last filter is already here, its first is not: the group is not downloaded.
        File dir = StorageDirs.getFilterDir(activity);
        dir.mkdirs();
        Files.write(new File(dir, "bb22.wf").toPath(), wf);
        final FilterFragment panel = FilterFragment.newInstance(photo(temp));
        final boolean[] changed = {false};
        activity.showFragment(panel, R.id.d4, 0, 0, FilterFragment.class.getName(), true);
        panel.changeListener = new FilterFragment.OnChangeListener() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        DownloadTaskTest.waitFor(() -> panel.gridAdapter.getItemCount() == 1);
        android.support.v7.widget.RecyclerView grid = activity.findViewById(R.id.filter_store_list);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        TextView download = grid.getChildAt(0).findViewById(R.id.k4);
        assertEquals(activity.getString(R.string.b9), download.getText().toString());
        download.performClick();

        // Each download lands as <md5>.wf in the filter folder; then the group shows as downloaded.
        DownloadTaskTest.waitFor(() -> {
            grid.measure(1080, 1920);
            grid.layout(0, 0, 1080, 1920);
            TextView state = grid.getChildAt(0).findViewById(R.id.k4);
            return activity.getString(R.string.b_).equals(state.getText().toString());
        });
        assertTrue(new File(dir, "aa11.wf").exists() && new File(dir, "bb22.wf").exists());
        List<FilterInfo> list = FilterLoader.getFilterList(activity);
        assertEquals(5, list.size());
        assertEquals("filters/warm_1.wf", list.get(0).getFilterPath());
        assertEquals("Warm", FilterLoader.loadFilterData(activity, list.get(4).getFilterPath()).getName());

        activity.findViewById(R.id.filter_close).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(panel.isHidden());
        assertTrue(changed[0]);
    }

    @Test(timeout = 60000)
    public void myFiltersShowTheListAndADragKeepsTheNewOrder() throws Exception {
        server = new LocalServer(temp.newFolder("data")).start(0);
        FilterHostActivity activity = Robolectric.buildActivity(FilterHostActivity.class).setup().get();
        ServerConfig.setBaseUrl(activity, server.baseUrl());
        FilterLoader.saveFilterList(activity, null);
        FilterFragment panel = FilterFragment.newInstance(photo(temp));
        activity.showFragment(panel, R.id.d4, 0, 0, FilterFragment.class.getName(), true);
        activity.findViewById(R.id.filter_tab_mine).performClick();
        android.support.v7.widget.RecyclerView mine = activity.findViewById(R.id.filter_my_list);
        mine.measure(1080, 1920);
        mine.layout(0, 0, 1080, 1920);
        assertEquals(3, mine.getChildCount());
        assertEquals("Warm", ((TextView) mine.getChildAt(0).findViewById(R.id.kl)).getText().toString());

        panel.moveFilter(0, 1);
        List<FilterInfo> list = FilterLoader.getFilterList(activity);
        assertEquals("filters/cool_2.wf", list.get(0).getFilterPath());
        assertEquals("filters/warm_1.wf", list.get(1).getFilterPath());
    }
}
