/*
 * Tests three shared helpers under Robolectric with native graphics. Deleting the poster folder
 * under the storage directory leaves the separate download folder alone. FileValidator.isValidFile
 * accepts readable files and, when asked, only ones that decode as images. A two-type
 * RecyclerAdapter gives each row the layout of its type and reports taps by position.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedPartsTest {

    @Test
    public void emptyingTheWorkingPosterFolderKeepsDownloadedPosters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A downloaded poster and a working image in a poster folder; mkdirs and createNewFile
        // return false when their target already exists, so these checks need fresh folders.
        File download = new File(StorageDirs.getPosterDir(context), "p1.wf");
        File working = new File(StorageDirs.getStorageDir(context), "poster/123.png");
        assertTrue(download.getParentFile().mkdirs() && working.getParentFile().mkdirs());
        assertTrue(download.createNewFile() && working.createNewFile());

        // what the editor empties after a save
        FileUtil.deleteRecursively(StorageDirs.getStorageDir(context).getAbsolutePath() + "/poster");

        assertFalse(working.exists());
        assertTrue(download.exists());
    }

    @Test
    public void fileCheckWantsAReadableFileAndADecodableImageWhenAsked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File text = new File(context.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        File png = new File(context.getCacheDir(), "photo.png");
        BitmapLoader.saveBitmap(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), png.getPath(), Bitmap.CompressFormat.PNG);
        // A text file passes as a plain file but fails the image check, a saved PNG passes the
        // image check, and neither a missing path nor the cache folder itself counts as valid.
        assertTrue(FileValidator.isValidFile(context, text.getPath(), false));
        assertFalse(FileValidator.isValidFile(context, text.getPath(), true));
        assertTrue(FileValidator.isValidFile(context, png.getPath(), true));
        assertFalse(FileValidator.isValidFile(context, new File(context.getCacheDir(), "gone.png").getPath(), false));
        assertFalse(FileValidator.isValidFile(context, context.getCacheDir().getPath(), false));
    }

    @Test
    public void rowsInflateTheLayoutOfTheirTypeAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(activity) {
            @Override
            public ItemType[] getItemTypes() {
                // Type 0 inflates simple_list_item_1 and type 1 simple_list_item_2;
                // getItemViewType sends position 0 to the first and every later position to the
                // second.
                return new ItemType[]{new ItemType(0, android.R.layout.simple_list_item_1),
                        new ItemType(1, android.R.layout.simple_list_item_2)};
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public void bindView(int position, View view, int viewType, String item) {
                // Both layouts contain text1, so one bind serves both types.
                TextView text = ViewHolder.findView(view, android.R.id.text1);
                text.setText(item);
            }
        };
        final List<Integer> taps = new ArrayList<Integer>();
        adapter.itemClickListener = new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                taps.add(position);
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Position 0, "title", gets the one-line layout, and position 1, "row", the two-line one.
        adapter.setData(Arrays.asList("title", "row"), true);
        // Lays the list out at 480x800 so the RecyclerView creates and binds its two rows before
        // they are read.
        StartApp.layout(list, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("title", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertTrue(list.getChildAt(1).findViewById(android.R.id.text2) != null);
        // Only the two-line layout has text2, which is how the check tells the rows' layouts
        // apart.
        assertTrue(list.getChildAt(0).findViewById(android.R.id.text2) == null);
        // Clicking the second row reports position 1 through itemClickListener, and that is the
        // only tap recorded.
        list.getChildAt(1).performClick();
        assertArrayEquals(new Object[]{1}, taps.toArray());
    }
}
