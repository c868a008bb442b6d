/*
 * Exercises the poster editor CutpasteActivity under Robolectric. openEditor launches the app,
 * optionally makes it offline, writes a 200x300 PNG into the cache directory and builds the editor
 * from the intent that start sends. idle runs the main looper a second ahead so queued and delayed
 * work finishes. The tests read the canvas through templateRow and canvasLayers and cover template
 * layout, locked templates, tab switching, photo reset and picking, and leaving through the exit
 * dialog. Other test classes reuse openEditor and idle.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CutpasteActivityTest {

    /** Opens the editor from the app's start on a photo, as the camera and the album do. */
    static CutpasteActivity openEditor(boolean online) throws Exception {
        return openEditor(online, null);
    }

    /** As the camera opens it after a shot, with the camera's filter. */
    static CutpasteActivity openEditor(boolean online, com.belribex.anycam.entity.FilterBean cameraFilter) throws Exception {
        Activity main = StartApp.launch();
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the app see no connection. This is set before the editor
            // starts, so the editor opens offline.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        String photo = new File(main.getCacheDir(), "photo.png").getPath();
        // The image is filled with one solid colour and saved as PNG, so its pixels come back
        // without loss.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00AA00);
        BitmapLoader.saveBitmap(bitmap, photo, Bitmap.CompressFormat.PNG);
        // start only records the intent; the editor is then built from that recorded intent, so
        // its extras are exactly those start put in.
        CutpasteActivity.start(main, photo, cameraFilter);
        // setup runs create, start and resume, so the fragments exist before idle runs.
        CutpasteActivity editor = Robolectric.buildActivity(CutpasteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return editor;
    }

    /** Runs what the main thread has queued, and the template list's 500 ms auto-selection. */
    static void idle() {
        // One second covers the 500 ms delay with margin, and idleFor advances the clock so
        // delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View templateRow(CutpasteActivity editor, int position) {
        // Rows are taken from the template fragment's he list, after it is laid out at 1080x300.
        return StartApp.row((RecyclerView) editor.templateFragment.getView().findViewById(R.id.he), 1080, 300, position);
    }

    /**
     * Only the container's direct children are checked, in child order, so a photo view nested
     * inside a BorderViewGroup is not found by its own type.
     */
    static List<View> canvasLayers(CutpasteActivity editor, Class<?> type) {
        List<View> layers = new ArrayList<>();
        ViewGroup container = editor.canvasFragment.container;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) layers.add(container.getChildAt(i));
        }
        return layers;
    }

    @Test
    public void opensOnThePhotoAndLaysItIntoTheChosenTemplate() throws Exception {
        CutpasteActivity editor = openEditor(true);
        // On open, the canvas slot holds a PosterFragment and the template tab is both selected
        // and shown.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.cs) instanceof PosterFragment);
        assertTrue(editor.findViewById(R.id.dy).isSelected());
        assertTrue(editor.isFragmentShown(editor.templateFragment));
        assertEquals("template/poster_1.wf", editor.templateFragment.adapter.paths.get(0));

        // The first template is laid out on its own: one photo shape clipped to its path, a text.
        List<View> shapes = canvasLayers(editor, BorderViewGroup.class);
        assertEquals(1, shapes.size());
        View photo = ((ViewGroup) shapes.get(0)).getChildAt(0);
        assertTrue(photo instanceof TransformImageView);
        assertNotNull(((TransformImageView) photo).getDrawable());
        // The photo view is tagged with the path of the photo it shows, here the original.
        assertEquals(editor.canvasFragment.originalImagePath, photo.getTag());
        assertEquals(1, canvasLayers(editor, PosterTextView.class).size());

        // The second has two photo shapes (one with a colour layer), an image and a watermark.
        templateRow(editor, 1).performClick();
        idle();
        shapes = canvasLayers(editor, BorderViewGroup.class);
        assertEquals(2, shapes.size());
        // The second shape has two children: the photo and the colour layer.
        assertEquals(2, ((ViewGroup) shapes.get(1)).getChildCount());
        assertNotNull(editor.canvasFragment.watermarkView);
        // The background panel's third button is visible for this template and invisible for the
        // first, as checked below.
        assertEquals(View.VISIBLE, editor.backgroundFragment.thirdButton.getVisibility());

        // Back to the first: the extra shape goes.
        templateRow(editor, 0).performClick();
        idle();
        assertEquals(1, canvasLayers(editor, BorderViewGroup.class).size());
        assertEquals(View.INVISIBLE, editor.backgroundFragment.thirdButton.getVisibility());

        // The second again: its second shape holds the photo once more.
        templateRow(editor, 1).performClick();
        idle();
        shapes = canvasLayers(editor, BorderViewGroup.class);
        assertEquals(2, shapes.size());
        // After the round trip, the second shape again has a photo view as its first child.
        assertTrue(((ViewGroup) shapes.get(1)).getChildAt(0) instanceof TransformImageView);
    }

    @Test
    public void aLockedTemplateGoesToTheRewardUnlockOrOfflineShowsTheToast() throws Exception {
        CutpasteActivity editor = openEditor(true);
        // The es badge is hidden on the first row and shown on the third, the locked one.
        assertEquals(View.GONE, templateRow(editor, 0).findViewById(R.id.es).getVisibility());
        assertEquals(View.VISIBLE, templateRow(editor, 2).findViewById(R.id.es).getVisibility());
        templateRow(editor, 2).performClick();
        idle();
        RewardUnlockFragment reward = (RewardUnlockFragment) editor.findFragmentByTag(RewardUnlockFragment.class.getName());
        assertTrue(editor.isFragmentShown(reward));
        // The reward fragment gets the clicked position under filterPosition.
        assertEquals(2, reward.getArguments().getInt("filterPosition"));
        // Back closes the reward unlock first.
        editor.onBackPressed();
        assertFalse(editor.isFragmentShown(reward));

        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        templateRow(editor, 2).performClick();
        idle();
        // Offline, the click shows the c5 string as a toast instead of opening the unlock, and the
        // canvas keeps the first template.
        assertEquals(editor.getString(R.string.c5), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFragmentShown(reward));
        assertEquals("template/poster_1.wf", editor.canvasFragment.posterPath);
    }

    @Test
    public void tabsSwitchThePanels() throws Exception {
        CutpasteActivity editor = openEditor(true);
        // Panels and tabs are paired by index: background with dz, template with dy, filter with
        // dv, and sticker with e5.
        Fragment[] panels = {editor.backgroundFragment, editor.templateFragment, editor.filterFragment,
                editor.findFragmentByTag(StickerFragment.class.getName())};
        int[] tabs = {R.id.dz, R.id.dy, R.id.dv, R.id.e5};
        for (int tab = 0; tab < tabs.length; tab++) {
            editor.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < panels.length; panel++) {
                // After each click, only the matching panel is shown and only its tab is selected.
                assertEquals(tab == panel, editor.isFragmentShown(panels[panel]));
                assertEquals(tab == panel, editor.findViewById(tabs[panel]).isSelected());
            }
        }
    }

    @Test
    public void actionButtonsResetThePhotoAndPickAnother() throws Exception {
        CutpasteActivity editor = openEditor(true);
        editor.findViewById(R.id.dz).performClick();
        PosterFragment canvas = editor.canvasFragment;
        // Clearing originalImagePath shows that action_first restores it from imagePath and lays
        // the template out again with one shape.
        canvas.originalImagePath = null;
        editor.backgroundFragment.getView().findViewById(R.id.action_first).performClick();
        idle();
        assertEquals(canvas.imagePath, canvas.originalImagePath);
        assertEquals(1, canvasLayers(editor, BorderViewGroup.class).size());

        AlbumPickerFragment picker = (AlbumPickerFragment) editor.findFragmentByTag(AlbumPickerFragment.class.getName());
        assertFalse(editor.isFragmentShown(picker));
        editor.backgroundFragment.getView().findViewById(R.id.action_second).performClick();
        assertTrue(editor.isFragmentShown(picker));
        // Back closes the picker before anything else.
        editor.onBackPressed();
        assertFalse(editor.isFragmentShown(picker));
        // Back with the picker open must not finish the editor.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksToLeaveAndLeavingDeletesTheStickerWork() throws Exception {
        CutpasteActivity editor = openEditor(false);
        // A sticker folder is made under the storage directory first; leaving the editor must
        // delete it.
        File stickers = new File(StorageDirs.getStorageDir(editor), "sticker");
        stickers.mkdirs();
        // b4 raises the same exit dialog as the back key; k9 dismisses it and the editor stays
        // open.
        editor.findViewById(R.id.b4).performClick();
        idle();
        ExitDialogFragment dialog = (ExitDialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(ExitDialogFragment.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.k9).performClick();
        idle();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        idle();
        dialog = (ExitDialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(ExitDialogFragment.class.getName());
        // k8 confirms leaving. No idle runs before the asserts, so the editor is finishing and the
        // sticker folder is gone by the time the click returns.
        dialog.getDialog().findViewById(R.id.k8).performClick();
        assertTrue(editor.isFinishing());
        assertFalse(stickers.exists());
    }
}
