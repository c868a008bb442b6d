/*
 * Drives the album picker under Robolectric. putPictures answers MediaStore queries from a fixed
 * cursor, picture writes real 8x8 JPEG files into a temporary folder, and showAlbum opens and lays
 * out the album so its RecyclerViews have children to inspect. Each test calls putPictures before
 * it launches the app or the editor. The tests cover the folder list, the grouped "All photos"
 * view, a single folder's grid, and a pick starting CutpasteActivity with the picture's path. They
 * also cover an empty store and the picker inside the editor replacing the main or the background
 * photo.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameras.postercam.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Puts pictures (path, bucket id, bucket name; newest first) into the device's MediaStore. */
    static void putPictures(String[]... pictures) {
        // Columns are data path, bucket id and bucket display name, in that order, so each row
        // array must give its values in that order. Rows come back in the order given, which the
        // tests treat as newest first.
        final MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        for (String[] picture : pictures) {
            cursor.addRow(picture);
        }
        // The provider ignores the URI, projection, selection and sort order and answers every
        // query with this one cursor, so any filtering or sorting the app asks for has no effect.
        // The write methods do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return cursor; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    /** Shows the album as the camera's album button does, laid out on a 1080x1920 screen. */
    static View showAlbum(MainActivity activity) {
        // The getChildCount assertions in the tests depend on this layout pass at a fixed
        // 1080x1920 size.
        activity.showListFragment();
        View root = activity.listFragment.getView();
        StartApp.layout(root, 1080, 1920);
        return root;
    }

    private String picture(String name) throws Exception {
        // The rule deletes the file after the test; saveBitmap fills it with a real JPEG so the
        // thumbnails have something to decode.
        String path = folder.newFile(name).getPath();
        BitmapLoader.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), path, Bitmap.CompressFormat.JPEG);
        return path;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumListsPicturesByFolderAndAPickOpensTheEditor() throws Exception {
        // What matters is the row order passed to putPictures, b, c, a, not the order the files
        // are created in: b is the newest Camera picture and a the oldest.
        String b = picture("b.jpg"), c = picture("c.jpg"), a = picture("a.jpg");
        putPictures(new String[]{b, "1", "Camera"}, new String[]{c, "2", "Shots"}, new String[]{a, "1", "Camera"});
        MainActivity activity = (MainActivity) StartApp.launch();
        View root = showAlbum(activity);

        RecyclerView directories = root.findViewById(R.id.album_directories);
        // There are three rows, the combined entry plus one for each distinct bucket id (1 and 2).
        // The counts show "All photos" sums all three rows and Camera holds its two.
        assertEquals(3, directories.getChildCount());
        assertEquals("All photos", text(directories.getChildAt(0), R.id.ke));
        assertEquals("3", text(directories.getChildAt(0), R.id.kg));
        assertEquals("Camera", text(directories.getChildAt(1), R.id.ke));
        assertEquals("2", text(directories.getChildAt(1), R.id.kg));
        assertEquals("Shots", text(directories.getChildAt(2), R.id.ke));

        // All photos: its name, its newest picture, then one grid row a folder, each with its own.
        RecyclerView groups = root.findViewById(R.id.album_groups);
        // Child 2 is Camera's grid, holding b and a, and child 3 is Shots' grid, holding only c.
        // This follows the directory order checked above.
        assertEquals(4, groups.getChildCount());
        assertEquals("All photos", ((TextView) groups.getChildAt(0)).getText().toString());
        assertEquals(2, ((RecyclerView) groups.getChildAt(2)).getAdapter().getItemCount());
        RecyclerView shots = (RecyclerView) groups.getChildAt(3);
        assertEquals(1, shots.getChildCount());
        // Clicking Shots' only thumbnail must start the editor with path c in the picPath extra.
        shots.getChildAt(0).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belribex.anycam.CutpasteActivity", editor.getComponent().getClassName());
        assertEquals(c, editor.getStringExtra("picPath"));

        // Another folder shows its own three-column grid.
        directories.getChildAt(1).findViewById(R.id.fk).performClick();
        // The album is shown again after the folder click. The groups view found earlier is
        // checked, and it is hidden once a single folder is chosen.
        root = showAlbum(activity);
        RecyclerView grid = root.findViewById(R.id.album_photos);
        assertEquals(View.GONE, groups.getVisibility());
        assertEquals(2, grid.getChildCount());
        // Its thumbnails come from the files through Glide.
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.dl);
        // Glide loads asynchronously, so the test waits until the first thumbnail has a drawable
        // instead of asserting at once.
        StartApp.waitFor(() -> thumb.getDrawable() != null);
        // In the Camera grid the second cell is a, the older of its two pictures, matching the
        // cursor order.
        grid.getChildAt(1).performClick();
        assertEquals(a, shadowOf(activity).getNextStartedActivity().getStringExtra("picPath"));
    }

    @Test
    public void albumWithoutPicturesIsEmpty() throws Exception {
        // With no rows both lists stay empty; not even an "All photos" entry appears.
        putPictures();
        View root = showAlbum((MainActivity) StartApp.launch());
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.album_directories)).getChildCount());
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.album_groups)).getChildCount());
    }

    @Test
    public void editorPickerReplacesTheMainOrTheBackgroundPhoto() throws Exception {
        String second = picture("second.jpg");
        putPictures(new String[]{second, "1", "Camera"});
        // The album picker fragment already exists under its class name and stays hidden until an
        // action asks for it.
        CutpasteActivity editor = CutpasteActivityTest.openEditor(true);
        AlbumPickerFragment picker = (AlbumPickerFragment) editor.findFragmentByTag(AlbumPickerFragment.class.getName());

        // action_second opens the picker for the main photo: a pick hides the picker and sets
        // originalImagePath.
        editor.findViewById(R.id.action_second).performClick();
        assertTrue(editor.isFragmentShown(picker));
        pickFirst(picker);
        assertFalse(editor.isFragmentShown(picker));
        assertEquals(second, editor.canvasFragment.originalImagePath);

        // The same picker instance is used, but this pick goes to filteredImagePath, so where a
        // pick lands depends on which action opened the picker last.
        editor.findViewById(R.id.action_third).performClick();
        pickFirst(picker);
        assertEquals(second, editor.canvasFragment.filteredImagePath);

        editor.findViewById(R.id.action_second).performClick();
        // Back while the picker is open closes it.
        editor.onBackPressed();
        assertFalse(editor.isFragmentShown(picker));
    }

    /**
     * Index 2 of album_groups is the first folder grid, after the title and the newest-picture
     * row, and its first cell is clicked.
     */
    private static void pickFirst(AlbumPickerFragment picker) {
        View root = picker.getView();
        StartApp.layout(root, 1080, 1920);
        RecyclerView groups = root.findViewById(R.id.album_groups);
        ((RecyclerView) groups.getChildAt(2)).getChildAt(0).performClick();
    }
}
