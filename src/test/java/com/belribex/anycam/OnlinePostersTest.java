/*
 * Runs the editor's online poster screens against a LocalServer that serves a temp data folder, so
 * each test writes the JSON lists and the poster files the app fetches. Categories come from
 * poster/categories.json and each category's pages from numbered JSON files in a folder named
 * after it. The tests cover paging with pull-to-refresh and load-more, a single next-page request,
 * the download panel with progress, the ad and Apply, cancelling, a failed list, and a failed or
 * mismatched download. setUp starts the server before opening the editor, and tearDown stops it.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belribex.commons.refresh.RefreshLayout;
import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** The editor's online posters, from the app's start, against the server stand-in over a temp data folder. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePostersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;
    private File data;
    private CutpasteActivity editor;
    private PosterCategoryFragment categories;

    @Before
    public void setUp() throws Exception {
        data = temp.newFolder("data");
        server = StartApp.serve(data);
        editor = CutpasteActivityTest.openEditor(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void write(String path, String text) throws Exception {
        StartApp.write(data, path, text.getBytes(StandardCharsets.UTF_8));
    }

    private static String poster(String name, String md5) {
        // One list entry: url and image point into poster/files under the given name, and scale is
        // the string 1.5.
        return "{\"url\":\"poster/files/" + name + ".wf\",\"md5\":\"" + md5 + "\",\"image\":\"poster/files/" + name
                + ".png\",\"scale\":\"1.5\"}";
    }

    /** The festival category: six posters on page 1, one more on page 2. */
    private void writeFestivalPages() throws Exception {
        StringBuilder list = new StringBuilder();
        // p0 to p5 go on page 1 with no comma before the first, and p6 alone is page 2; only page
        // 1 carries fontPrefix f.
        for (int i = 0; i < 6; i++) {
            list.append(i == 0 ? "" : ",").append(poster("p" + i, "00"));
        }
        write("poster/festival/1.json", "{\"fontPrefix\":\"f\",\"list\":[" + list + "]}");
        write("poster/festival/2.json", "{\"list\":[" + poster("p6", "00") + "]}");
    }

    /** The template panel's back view opens the online posters. */
    private void openPosters() {
        editor.templateFragment.getView().findViewById(R.id.kr).performClick();
        CutpasteActivityTest.idle();
        categories = (PosterCategoryFragment) editor.findFragmentByTag(PosterCategoryFragment.class.getName());
        assertTrue(editor.isFragmentShown(categories));
    }

    private PosterListFragment page(int index) {
        // categories.fragments holds one page per category, in the order categories.json lists
        // them.
        return (PosterListFragment) categories.fragments.get(index);
    }

    private RecyclerView grid() {
        return (RecyclerView) page(0).getView().findViewById(R.id.poster_recycler);
    }

    /** Drags the list down and lets go. */
    private void pull(View view) throws Exception {
        long time = SystemClock.uptimeMillis();
        // One down at y 10, moves to 60, 400 and 1200, then an up: i runs one past the array, and
        // Math.min repeats y 1200 for the up. The events are 20 ms apart from the same down time.
        int[] ys = {10, 60, 400, 1200};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, 50, ys[Math.min(i, ys.length - 1)], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Robolectric moves the spinner but never tells the view that its animation ended: end it.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        // The field is private to SwipeRefreshLayout, so it is read by reflection; if it is
        // renamed, getDeclaredField throws NoSuchFieldException.
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(view)).onAnimationEnd(null);
        CutpasteActivityTest.idle();
    }

    @Test
    public void theTemplatePanelsBackViewOpensTheServersPostersByCategoryWithRefreshAndMore() throws Exception {
        // Festival has two pages and new year has one. The first page must show 6 posters in a
        // two-span staggered grid, and scrolling to the end must load page 2 for 7.
        write("poster/categories.json", "[\"festival\",\"new year\"]");
        writeFestivalPages();
        write("poster/new year/1.json", "{\"list\":[" + poster("q0", "00") + "]}");
        openPosters();
        StartApp.waitFor(() -> categories.fragments.size() == 2 && page(0).adapter != null
                && page(0).adapter.getItemCount() == 6);
        CutpasteActivityTest.idle();
        assertEquals(2, ((StaggeredGridLayoutManager) grid().getLayoutManager()).getSpanCount());
        grid().scrollBy(0, 100000);
        StartApp.waitFor(() -> page(0).adapter.getItemCount() == 7);
        // The load-more spinner (the support library's CircleImageView) joined the layout.
        assertEquals(3, ((ViewGroup) page(0).getView()).getChildCount());
        // The second category fills on its own, with its single poster.
        StartApp.waitFor(() -> page(1).adapter != null && page(1).adapter.getItemCount() == 1);

        // Pulling down reads page 1 again (and, as it fits, page 2).
        write("poster/festival/1.json", "{\"list\":[" + poster("p7", "00") + "]}");
        grid().scrollToPosition(0);
        CutpasteActivityTest.idle();
        pull(page(0).getView());
        // Page 1 now lists only p7, so the refresh ends with p7 and page 2's p6: 2 items.
        StartApp.waitFor(() -> page(0).adapter.getItemCount() == 2);

        // poster_back closes the categories, and no toast may have appeared during the whole test.
        categories.getView().findViewById(R.id.poster_back).performClick();
        assertFalse(editor.isFragmentShown(categories));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withItsSpinnerOffTheListAsksForTheNextPageOnce() throws Exception {
        write("poster/categories.json", "[\"festival\"]");
        writeFestivalPages();
        openPosters();
        StartApp.waitFor(() -> page(0).adapter != null && page(0).adapter.getItemCount() == 6);
        CutpasteActivityTest.idle();
        ((RefreshLayout) page(0).getView()).setLoadMoreViewEnable(false);
        // Two scrolls reach the bottom before the next page arrives.
        grid().scrollBy(0, 100000);
        grid().scrollBy(0, -10);
        grid().scrollBy(0, 100000);
        StartApp.waitFor(() -> page(0).adapter.getItemCount() >= 7);
        Thread.sleep(500);
        CutpasteActivityTest.idle();
        assertEquals(7, page(0).adapter.getItemCount());
    }

    /**
     * The listed poster's bytes, kept so the failure test can write the file back after deleting
     * it.
     */
    private byte[] content;

    /** The server lists one poster, a copy of the two-shape template; md5 is what the list says. */
    private void listPoster(String md5) throws Exception {
        content = AssetUtil.readAsset(editor, "template/poster_2.wf");
        StartApp.write(data, "poster/files/a.wf", content);
        write("poster/categories.json", "[\"festival\"]");
        // A null md5 lists the file's real MD5; any other value is listed as given, which the
        // mismatch test uses.
        write("poster/festival/1.json", "{\"list\":[" + poster("a", md5 == null ? CipherUtil.md5(content) : md5) + "]}");
    }

    /** Opens the posters and taps the listed one. */
    private PosterDownloadFragment tapPoster() throws Exception {
        openPosters();
        StartApp.waitFor(() -> categories.fragments.size() == 1 && page(0).adapter != null
                && page(0).adapter.getItemCount() == 1);
        CutpasteActivityTest.idle();
        tap();
        return (PosterDownloadFragment) editor.findFragmentByTag(PosterDownloadFragment.class.getName());
    }

    private void tap() {
        // eu in the first grid row is clicked, and idle lets the work the click posts finish.
        grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eu).performClick();
        CutpasteActivityTest.idle();
    }

    private File posterFile() {
        return new File(StorageDirs.getPosterDir(editor), "a.wf");
    }

    @Test
    public void aPosterDownloadsWithProgressAndAppliesOnceTheAdHasLoadedThenAtOnce() throws Exception {
        // No ad: the download completes but Apply stays locked, and the user is told.
        listPoster(null);
        final PosterDownloadFragment download = tapPoster();
        assertTrue(editor.isFragmentShown(download));
        final ProgressBar progress = (ProgressBar) download.getView().findViewById(R.id.gs);
        final TextView apply = (TextView) download.getView().findViewById(R.id.b3);
        // Progress must reach 100 while Apply shows string cc with 99 and stays unclickable, and
        // toast bl must appear.
        StartApp.waitFor(() -> progress.getProgress() == 100);
        assertEquals(editor.getString(R.string.cc, 99), apply.getText().toString());
        assertFalse(apply.isClickable());
        assertEquals(editor.getString(R.string.bl), ShadowToast.getTextOfLatestToast());
        // Waits for OkHttp's dispatcher to have no running calls, so the next step does not
        // overlap the finished download.
        StartApp.waitFor(() -> DownloadClient.getInstance().client.dispatcher().runningCallsCount() == 0);
        CutpasteActivityTest.idle();

        // Back leaves it; with an ad this time, Apply unlocks once both are done and lays the poster out.
        editor.onBackPressed();
        assertFalse(editor.isFragmentShown(download));
        // The ad is delivered before the tap this time; Apply turns clickable with string af and,
        // once clicked, closes both panels and lays out the two layers of the template copy.
        RewardUnlockTest.deliverAd();
        tap();
        assertTrue(editor.isFragmentShown(download));
        StartApp.waitFor(() -> apply.isClickable());
        assertEquals(editor.getString(R.string.af), apply.getText().toString());
        apply.performClick();
        CutpasteActivityTest.idle();
        assertFalse(editor.isFragmentShown(download));
        assertFalse(editor.isFragmentShown(categories));
        assertEquals(posterFile().getPath(), editor.canvasFragment.posterPath);
        assertEquals(2, CutpasteActivityTest.canvasLayers(editor, BorderViewGroup.class).size());

        // Back on a template, the downloaded poster applies at once.
        CutpasteActivityTest.templateRow(editor, 0).performClick();
        CutpasteActivityTest.idle();
        assertEquals("template/poster_1.wf", editor.canvasFragment.posterPath);
        openPosters();
        tap();
        assertFalse(editor.isFragmentShown(download));
        assertEquals(posterFile().getPath(), editor.canvasFragment.posterPath);
    }

    @Test
    public void aCancelledDownloadLeavesNoFile() throws Exception {
        listPoster(null);
        PosterDownloadFragment download = tapPoster();
        // ek is expected to cancel the download: the panel closes back to the categories, no file
        // remains and the canvas keeps poster_1.
        download.getView().findViewById(R.id.ek).performClick();
        StartApp.waitFor(() -> DownloadClient.getInstance().client.dispatcher().runningCallsCount() == 0);
        CutpasteActivityTest.idle();
        assertFalse(editor.isFragmentShown(download));
        assertTrue(editor.isFragmentShown(categories));
        assertFalse(posterFile().exists());
        assertEquals("template/poster_1.wf", editor.canvasFragment.posterPath);
    }

    @Test
    public void aListThatFailsIsToldAndTheEditorStaysUsable() throws Exception {
        // The server stops before the posters open, so the list fails with toast
        // poster_list_failed and no pages; after back, template row 1 must still lay out poster_2.
        server.stop();
        openPosters();
        StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.poster_list_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(categories.fragments.isEmpty());
        editor.onBackPressed();
        assertFalse(editor.isFragmentShown(categories));
        CutpasteActivityTest.templateRow(editor, 1).performClick();
        CutpasteActivityTest.idle();
        assertEquals("template/poster_2.wf", editor.canvasFragment.posterPath);
    }

    @Test
    public void aFailedOrBadDownloadIsToldAndNotLaidOut() throws Exception {
        // The server can't give the file: the user is told, no file stays and Apply stays locked.
        listPoster("0123");
        new File(data, "poster/files/a.wf").delete();
        RewardUnlockTest.deliverAd();
        PosterDownloadFragment download = tapPoster();
        final TextView apply = (TextView) download.getView().findViewById(R.id.b3);
        StartApp.waitFor(() -> editor.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(posterFile().exists());
        assertFalse(apply.isClickable());
        editor.onBackPressed();

        // The file is there but its MD5 is not the listed one: Apply tells and lays nothing out.
        StartApp.write(data, "poster/files/a.wf", content);
        RewardUnlockTest.deliverAd();
        ShadowToast.reset();
        tap();
        StartApp.waitFor(() -> apply.isClickable());
        apply.performClick();
        CutpasteActivityTest.idle();
        assertEquals(editor.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("template/poster_1.wf", editor.canvasFragment.posterPath);
        assertTrue(editor.isFragmentShown(categories));
    }
}
