package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belribex.anycam.entity.PosterBean;
import com.belribex.server.LocalServer;
import com.cameras.postercam.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The editor's online posters against the server stand-in over a temp data folder. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePostersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;
    private File data;
    private FragmentActivity activity;
    private PosterCategoryFragment categories;
    private final List<PosterBean> applied = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        data = temp.newFolder("data");
        server = new LocalServer(data).start(0);
        ServerConfig.setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void write(String path, String text) throws Exception {
        write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static String poster(String name, String md5) {
        return "{\"url\":\"poster/files/" + name + ".wf\",\"md5\":\"" + md5 + "\",\"image\":\"poster/files/" + name
                + ".png\",\"scale\":\"1.5\"}";
    }

    private void openPosters() throws Exception {
        categories = new PosterCategoryFragment();
        categories.listener = new PosterCategoryFragment.PosterListener() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onPosterClick(PosterBean posterBean) {
                applied.add(posterBean);
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinish() {
            }
        };
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories, "c").commitNow();
    }

    private PosterListFragment page(int index) {
        return (PosterListFragment) categories.fragments.get(index);
    }

    @Test
    public void categoriesListThePostersOfTheDataFolderAndLoadMoreAtTheBottom() throws Exception {
        write("poster/categories.json", "[\"festival\",\"new year\"]");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            list.append(i == 0 ? "" : ",").append(poster("p" + i, "00"));
        }
        write("poster/festival/1.json", "{\"fontPrefix\":\"f\",\"list\":[" + list + "]}");
        write("poster/festival/2.json", "{\"list\":[" + poster("p6", "00") + "]}");
        write("poster/new year/1.json", "{\"list\":[" + poster("q0", "00") + "]}");
        openPosters();
        DownloadTaskTest.waitFor(() -> categories.fragments.size() == 2 && page(0).adapter != null
                && page(0).adapter.getItemCount() == 6);
        RecyclerView grid = (RecyclerView) page(0).getView().findViewById(R.id.poster_recycler);
        grid.scrollBy(0, 100000);
        DownloadTaskTest.waitFor(() -> page(0).adapter.getItemCount() == 7);
        // The load-more spinner (the support library's CircleImageView) joined the layout.
        assertEquals(3, ((android.view.ViewGroup) page(0).getView()).getChildCount());
        DownloadTaskTest.waitFor(() -> page(1).adapter != null && page(1).adapter.getItemCount() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private byte[] content;

    /** Lists one poster whose .wf the server holds; md5 is what the list says. */
    private PosterDownloadFragment tapPoster(String md5) throws Exception {
        content = new byte[50000];
        content[7] = 7;
        write("poster/files/a.wf", content);
        write("poster/categories.json", "[\"festival\"]");
        write("poster/festival/1.json", "{\"list\":[" + poster("a", md5 == null ? CipherUtil.md5(content) : md5) + "]}");
        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));
        AdLoader.deliverNext(new NativeAppInstallAd("Headline", "Body", "Get it", image, Collections.singletonList(image)));
        openPosters();
        DownloadTaskTest.waitFor(() -> categories.fragments.size() == 1 && page(0).adapter != null
                && page(0).adapter.getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = (RecyclerView) page(0).getView().findViewById(R.id.poster_recycler);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eu).performClick();
        ShadowLooper.idleMainLooper();
        return (PosterDownloadFragment) activity.getSupportFragmentManager().findFragmentByTag(PosterDownloadFragment.class.getName());
    }

    private File posterFile() {
        return new File(StorageDirs.getPosterDir(activity), "a.wf");
    }

    @Test
    public void aPosterDownloadsWithProgressAndAppliesOnceTheAdHasLoadedThenAtOnce() throws Exception {
        final PosterDownloadFragment download = tapPoster(null);
        final TextView apply = (TextView) download.getView().findViewById(R.id.b3);
        DownloadTaskTest.waitFor(() -> activity.getString(R.string.af).equals(apply.getText().toString()));
        assertEquals(100, ((ProgressBar) download.getView().findViewById(R.id.gs)).getProgress());
        apply.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, applied.size());
        assertTrue(download.isHidden());
        assertTrue(Arrays.equals(content, Files.readAllBytes(posterFile().toPath())));

        RecyclerView grid = (RecyclerView) page(0).getView().findViewById(R.id.poster_recycler);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eu).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, applied.size());
        assertTrue(download.isHidden());
    }

    @Test
    public void aCancelledDownloadLeavesNoFile() throws Exception {
        PosterDownloadFragment download = tapPoster(null);
        download.getView().findViewById(R.id.ek).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(download.isHidden());
        assertFalse(posterFile().exists());
        assertTrue(applied.isEmpty());
    }

    @Test
    public void aDownloadWithTheWrongMd5IsToldAndNotApplied() throws Exception {
        PosterDownloadFragment download = tapPoster("0123");
        final TextView apply = (TextView) download.getView().findViewById(R.id.b3);
        DownloadTaskTest.waitFor(() -> activity.getString(R.string.af).equals(apply.getText().toString()));
        apply.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(applied.isEmpty());
    }

    @Test
    public void aServerThatIsDownIsToldAndTheListStaysEmpty() throws Exception {
        server.stop();
        openPosters();
        DownloadTaskTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.poster_list_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(categories.fragments.isEmpty());
        server = new LocalServer(data).start(0);
    }
}
