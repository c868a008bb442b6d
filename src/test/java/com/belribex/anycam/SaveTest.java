package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belribex.hd.HdService;
import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /** Taps save and runs the request that the editor hands HdService. */
    private static void send(CutpasteActivity editor) {
        // Save shows the loading dialog and turns its own button off until the save ends.
        editor.findViewById(R.id.b9).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.findViewById(R.id.b9).isEnabled());
        Intent request;
        do {
            // the bind comes first, then the request that carries the canvas
            request = shadowOf(editor).getNextStartedService();
        } while (!request.hasExtra("canvas"));
        // The service runs in this test's process, created and given the request as start id 1.
        Robolectric.buildService(HdService.class, request).create().startCommand(0, 1);
    }

    /** Saves as send does, and waits for SaveActivity's start. */
    private static Intent save(CutpasteActivity editor) throws Exception {
        send(editor);
        // Up to 20 s of real time. The loop idles the main looper and sleeps between checks so
        // work outside the looper can go on.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(editor).getNextStartedActivity();
            // Other started activities are skipped; only SaveActivity ends the wait.
            if (next != null && new ComponentName(editor, SaveActivity.class).equals(next.getComponent())) {
                // By SaveActivity's start the dialog is gone and save is on again.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertTrue(editor.findViewById(R.id.b9).isEnabled());
                return next;
            }
            // It sleeps only when nothing was started, so queued intents are drained at once.
            if (next == null) Thread.sleep(10);
        }
        throw new AssertionError("SaveActivity was not started");
    }

    /**
     * JPEG and scaling shift colours, so each channel may be off by up to 12; alpha is not
     * compared.
     */
    private static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    @Test
    public void savesThePosterWithItsTurnedMirroredHalfSeenStickerAsAJpegAndShowsIt() throws Exception {
        CutpasteActivity editor = CutpasteActivityTest.openEditor(true);
        // a sticker file, as the store downloads them: 60x30, its left half red, its right half blue
        File file = new File(editor.getCacheDir(), "halves.png");
        int[] colors = new int[60 * 30];
        // i % 60 is the column: columns 0 to 29 red, 30 to 59 blue.
        for (int i = 0; i < colors.length; i++) colors[i] = i % 60 < 30 ? Color.RED : Color.BLUE;
        BitmapLoader.saveBitmap(Bitmap.createBitmap(colors, 60, 30, Bitmap.Config.ARGB_8888), file.getPath(), Bitmap.CompressFormat.PNG);
        editor.findViewById(R.id.e5).performClick();
        PosterFragment canvas = editor.canvasFragment;
        canvas.stickerPanel.addSticker(file.getPath());
        CutpasteActivityTest.idle();
        StickerLayer layer = canvas.stickerPanel.getStickerLayers().get(0);
        // its bottom-right corner, (30, 15) from the centre, is dragged to (-15, 30): a quarter turn
        float centerX = layer.center.x - layer.layoutLeft;
        float centerY = layer.center.y - layer.layoutTop;
        StickerTest.touch(layer, MotionEvent.ACTION_DOWN, layer.cornerBottomRight.x, layer.cornerBottomRight.y);
        // (-15, 30) is (30, 15) turned by 90° at the same distance, so the scale stays 1.
        StickerTest.touch(layer, MotionEvent.ACTION_MOVE, centerX - 15, centerY + 30);
        StickerTest.touch(layer, MotionEvent.ACTION_UP, centerX - 15, centerY + 30);
        // As the sticker test shows, rotateIcon mirrors the sticker and flipIcon opens the opacity
        // panel.
        canvas.rotateIcon.performClick();
        canvas.flipIcon.performClick();
        CutpasteActivityTest.idle();
        // 50% opacity, kept because c1 confirms the panel.
        canvas.alphaSeekBar.setProgress(50);
        editor.findViewById(R.id.c1).performClick();
        // Quality 0 saves at a height of 1000 px.
        UserSettings.setImageQuality(editor, 0);

        Intent saved = save(editor);
        String path = saved.getStringExtra("path");
        assertTrue(path.startsWith(StorageDirs.getOutputRoot(editor) + "/DCIM/"));
        // The saved file is the one handed to the media scanner.
        assertEquals(path, ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        Bitmap picture = BitmapFactory.decodeFile(path);
        // the canvas's shape at the normal quality's 1000 px
        assertEquals(1000, picture.getHeight());
        // The width keeps the canvas's aspect ratio, within 1 px of rounding.
        assertEquals(canvas.container.getWidth() * 1000f / canvas.container.getHeight(), picture.getWidth(), 1);
        // Canvas pixels to picture pixels, used to find the sticker in the picture.
        float scale = 1000f / canvas.container.getHeight();
        assertColor(0xFFF4E1C1, picture.getPixel(5, 5));
        assertColor(0xFF00AA00, picture.getPixel(picture.getWidth() / 2, 250));
        // where the sticker lies on the canvas: mirrored, then turned, its blue half is on top,
        // over the photo, its red half below, over the ground where the photo's shape ends; both
        // half seen, and beyond the unturned sticker's height
        int[] sticker = new int[2];
        int[] origin = new int[2];
        layer.getLocationInWindow(sticker);
        canvas.container.getLocationInWindow(origin);
        // The layer's centre relative to the canvas, in picture pixels.
        int x = Math.round((sticker[0] - origin[0] + layer.getWidth() / 2f) * scale);
        int y = Math.round((sticker[1] - origin[1] + layer.getHeight() / 2f) * scale);
        // 22 canvas px above and below the centre lie beyond the unturned sticker's 15 px half
        // height but inside the turned sticker's 30 px half length.
        assertColor(0xFF00557F, picture.getPixel(x, Math.round(y - 22 * scale)));
        assertColor(0xFFF97060, picture.getPixel(x, Math.round(y + 22 * scale)));

        // SaveActivity, started with the same intent, shows the saved picture at its full width.
        ImageView shown = (ImageView) Robolectric.buildActivity(SaveActivity.class, saved).setup().get().findViewById(R.id.save_picture);
        assertEquals(picture.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // A second save writes a new file and leaves the first path alone.
        String second = save(editor).getStringExtra("path");
        assertNotEquals(path, second);
        assertEquals(1000, BitmapFactory.decodeFile(second).getHeight());
    }

    @Test
    public void eachKindOfLayerIsSavedAsTheCanvasShowsItAndWithNoPosterOrLayoutTheSaveEnds() throws Exception {
        CutpasteActivity editor = CutpasteActivityTest.openEditor(true);
        // template two: a ground fading top to bottom, two photo shapes (the second under a
        // colour layer), an image and a watermark, on a square canvas
        CutpasteActivityTest.templateRow(editor, 1).performClick();
        CutpasteActivityTest.idle();
        // the higher quality, as a Pro purchase sets it: 2000 px
        UserSettings.setImageQuality(editor, 1);
        PosterFragment canvas = editor.canvasFragment;
        Bitmap picture = BitmapFactory.decodeFile(save(editor).getStringExtra("path"));
        // Quality 1 gives 2000 px; on the square canvas both sides are 2000.
        assertEquals(2000, picture.getWidth());
        assertEquals(2000, picture.getHeight());
        // Rows 6 and 1992, near the top and bottom edges, test the two ends of the gradient.
        assertColor(canvas.gradientColors[0], picture.getPixel(1000, 6));
        assertColor(canvas.gradientColors[1], picture.getPixel(1000, 1992));
        // between the shapes the ground shows: each photo is cut to its shape's bounds and outline
        assertColor(0xFFFF76A0, picture.getPixel(996, 1500));
        assertColor(0xFF00AA00, picture.getPixel(500, 600));
        // the colour layer 0x4C3366CC over the photo, in the second shape only
        assertColor(0xFF0F953D, picture.getPixel(1500, 600));
        assertColor(0xFFFFD700, picture.getPixel(1000, 1000));
        assertColor(Color.WHITE, picture.getPixel(1720, 1880));

        // a canvas not laid out yet: no picture can be drawn, and the save ends without one
        canvas.container.layout(0, 0, 0, 0);
        send(editor);
        // No SaveActivity comes here, so the wait is only for save to be on again.
        StartApp.waitFor(() -> editor.findViewById(R.id.b9).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // as before the first template is laid out: nothing is sent, the loading ends at once
        canvas.currentPoster = null;
        editor.findViewById(R.id.b9).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(editor.findViewById(R.id.b9).isEnabled());
        // Drains every started service; none may carry a canvas.
        for (Intent request = shadowOf(editor).getNextStartedService(); request != null; request = shadowOf(editor).getNextStartedService()) {
            assertFalse(request.hasExtra("canvas"));
        }
    }
}
