/*
 * Drives the photo editor's sticker tab under Robolectric with native graphics. It opens the
 * editor, picks stickers from the strip, then feeds touch events and control clicks to the new
 * sticker layers and checks their position, scale, rotation, opacity and the canvas's shared
 * controls. openStickerTab must run first, because every helper reads the editor, strip, canvas
 * fragment and sticker panel it stores in fields. Two further tests call
 * LocalStickerLoader.prepareImage directly on red PNGs in the cache folder to check how large
 * pictures are reduced.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * These fields point at one activity instance, so after a recreate each of them must be
     * fetched again from the new instance.
     */
    private CutpasteActivity editor;
    private StickerFragment strip;
    private PosterFragment poster;
    private StickerPanel panel;

    /** From the app's start: the editor on a photo, its sticker tab open. */
    private void openStickerTab() throws Exception {
        // The click posts fragment work, so idle() has to run before the strip is looked up by its
        // class-name tag; otherwise the lookup runs before the transaction.
        editor = CutpasteActivityTest.openEditor(true);
        editor.findViewById(R.id.e5).performClick();
        CutpasteActivityTest.idle();
        strip = (StickerFragment) editor.findFragmentByTag(StickerFragment.class.getName());
        poster = editor.canvasFragment;
        panel = poster.stickerPanel;
    }

    /** Taps the strip's sticker at the position; the canvas gets one more sticker. */
    private StickerLayer pickSticker(int position) throws Exception {
        final RecyclerView list = (RecyclerView) strip.getView().findViewById(R.id.gx);
        // Waits until the list has laid out three rows, so getChildAt(position) returns a bound
        // row; position must be below three.
        StartApp.waitFor(() -> list.getChildCount() == 3);
        // Counting before the click lets the method return the entry at index count. With two
        // layers already laid, a pick returns element 2.
        int count = panel.getStickerLayers().size();
        list.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(count + 1, panel.getStickerLayers().size());
        return panel.getStickerLayers().get(count);
    }

    /**
     * Sends one event in the layer's own coordinates, with down time and event time both set to
     * now. It then runs the main looper 20 ms ahead, so the event is handled and the next call
     * comes 20 ms later on the clock. The method is static and package-visible so other tests can
     * drive layers the same way.
     */
    static void touch(StickerLayer layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Down and up share one timestamp and the looper is not run between them, so calls made back
     * to back land as close in time as the clock allows; the double-tap test relies on this.
     */
    private void tapNow(StickerLayer layer, float x, float y) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aStickerPickedInTheStripIsTrimmedIntoTheWorkFolderAndLaidOnTheCanvas() throws Exception {
        openStickerTab();
        assertTrue(editor.isFragmentShown(strip));
        StickerLayer layer = pickSticker(0);
        // circle.png: a 72 px disc on a 96 px transparent square
        String workDir = StorageDirs.getStorageDir(editor).getAbsolutePath() + "/sticker";
        // The label is the path of the trimmed copy: it must lie under the storage dir's sticker
        // folder and exist as a file.
        assertTrue(layer.label.startsWith(workDir) && new File(layer.label).isFile());
        // A width of 72 instead of 96 shows that the 12 px transparent margin on each side was cut
        // away.
        assertEquals(72, layer.bitmap.getWidth());
        assertEquals(panel.getView(), layer.getParent());
        // A freshly laid sticker shows its handles without being tapped.
        assertTrue(layer.handlesVisible);
    }

    /** Recreated, as on a turn of the screen right after it opened, the canvas still hears the stickers laid on it. */
    @Test
    public void aRecreatedEditorsCanvasStillFollowsItsStickers() throws Exception {
        openStickerTab();
        // A second activity is built from the first one's intent and then recreated. The old
        // fields still point at the first instance, so every one of them is read again from
        // controller.get().
        ActivityController<CutpasteActivity> controller = Robolectric.buildActivity(CutpasteActivity.class, editor.getIntent()).setup();
        controller.recreate();
        CutpasteActivityTest.idle();
        editor = controller.get();
        editor.findViewById(R.id.e5).performClick();
        CutpasteActivityTest.idle();
        strip = (StickerFragment) editor.findFragmentByTag(StickerFragment.class.getName());
        poster = editor.canvasFragment;
        panel = poster.stickerPanel;
        StickerLayer layer = pickSticker(0);
        // A tap on the new layer's centre after recreation must still reach the canvas fragment,
        // which then records the focused sticker and shows the delete icon.
        touch(layer, MotionEvent.ACTION_DOWN, layer.layoutWidth / 2f, layer.layoutHeight / 2f);
        touch(layer, MotionEvent.ACTION_UP, layer.layoutWidth / 2f, layer.layoutHeight / 2f);
        assertEquals(layer, poster.focusedSticker);
        assertEquals(View.VISIBLE, poster.deleteIcon.getVisibility());
    }

    @Test
    public void aStickerMovesScalesRotatesMirrorsTakesItsOpacityAndIsDeletedWithItsControls() throws Exception {
        openStickerTab();
        StickerLayer layer = pickSticker(0);
        // The centre is in canvas coordinates, while midX and midY are the layer's own middle;
        // touch events take the latter.
        int centerX = layer.center.x;
        int centerY = layer.center.y;
        float midX = layer.layoutWidth / 2f;
        float midY = layer.layoutHeight / 2f;
        touch(layer, MotionEvent.ACTION_DOWN, midX, midY);
        touch(layer, MotionEvent.ACTION_MOVE, midX + 30, midY + 20);
        touch(layer, MotionEvent.ACTION_UP, midX + 30, midY + 20);
        // A drag of (30, 20) must move the centre by exactly (30, 20), with no scaling of the
        // drag.
        assertEquals(centerX + 30, layer.center.x);
        assertEquals(centerY + 20, layer.center.y);
        // the controls follow it
        assertEquals(layer, poster.focusedSticker);
        assertEquals(View.VISIBLE, poster.deleteIcon.getVisibility());
        // The delete icon is placed by its left margin: the layer's left edge minus borderMargin.
        assertEquals(layer.getLeft() - poster.borderMargin, ((ViewGroup.MarginLayoutParams) poster.deleteIcon.getLayoutParams()).leftMargin);

        // a second sticker lays the canvas out again: the first stays where it was moved
        StickerLayer second = pickSticker(1);
        // The extra 100 ms lets the relayout caused by the second sticker finish before the
        // first's position is compared with its stored layoutLeft.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(layer.layoutLeft, layer.getLeft());
        // Only the newest sticker shows handles; the tap below moves them back to the first.
        assertFalse(layer.handlesVisible);
        tapNow(layer, midX, midY);
        ShadowLooper.idleMainLooper();
        assertTrue(layer.handlesVisible);
        assertFalse(second.handlesVisible);

        // the bottom-right handle, 36 px right of and below the centre, is dragged to 72 px below it
        touch(layer, MotionEvent.ACTION_DOWN, layer.cornerBottomRight.x, layer.cornerBottomRight.y);
        // The target is the centre plus 72 px down, converted from canvas to layer coordinates by
        // subtracting layoutLeft and layoutTop.
        touch(layer, MotionEvent.ACTION_MOVE, layer.center.x - layer.layoutLeft, layer.center.y + 72 - layer.layoutTop);
        touch(layer, MotionEvent.ACTION_UP, layer.center.x - layer.layoutLeft, layer.center.y + 72 - layer.layoutTop);
        // Worked through: the handle starts at (36, 36) from the centre, which is 45 degrees and
        // 36√2 ≈ 50.9 px away. It ends at (0, 72), which is 90 degrees and 72 px away. So rotation
        // grows by 45 and scale by 72 / 50.9 = √2 ≈ 1.414.
        assertEquals(45f, layer.rotation, 0.5f);
        assertEquals(Math.sqrt(2), layer.scale, 0.01);

        // The click on rotateIcon is what sets the layer's flipped flag here.
        poster.rotateIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(layer.flipped);

        // opacity: the panel's seek bar goes no lower than 10%; cancel restores, confirm keeps
        poster.flipIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, poster.colorPanel.getVisibility());
        poster.alphaSeekBar.setProgress(50);
        // The bar is moved to 50, and the click on c0 then leaves the opacity at full, undoing the
        // change.
        editor.findViewById(R.id.c0).performClick();
        assertEquals(1f, layer.getAlpha(), 0.001f);
        poster.flipIcon.performClick();
        ShadowLooper.idleMainLooper();
        // Progress 5 is below the 10% floor, so alpha comes out as 0.1, not 0.05.
        poster.alphaSeekBar.setProgress(5);
        assertEquals(0.1f, layer.getAlpha(), 0.001f);
        // After the click on c1 the 10% is kept as alphaPercent and the panel closes.
        editor.findViewById(R.id.c1).performClick();
        assertEquals(10, layer.alphaPercent);
        assertEquals(View.GONE, poster.colorPanel.getVisibility());

        // Deleting removes the focused layer from the panel and detaches it. The second sticker
        // stays, and the delete icon hides.
        poster.deleteIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, panel.getStickerLayers().size());
        assertEquals(null, layer.getParent());
        assertEquals(View.GONE, poster.deleteIcon.getVisibility());
    }

    @Test
    public void theStripsButtonOpensTheStoreWithThePacksThatTheServerGives() throws Exception {
        openStickerTab();
        // The pack list is written into a cache folder that LocalServer serves, so the store's
        // list is built from these two packs.
        File data = new File(editor.getCacheDir(), "server");
        StartApp.write(data, "sticker/packs.json",
                "[{\"stsId\": \"love\", \"icon\": \"http://127.0.0.1:1/love.png\"}, {\"stsId\": \"cat\", \"icon\": \"\"}]".getBytes());
        LocalServer server = StartApp.serve(data);
        try {
            // The click on kr opens the store fragment inside the d4 container, which is checked
            // through its view's parent.
            strip.getView().findViewById(R.id.kr).performClick();
            StickerStoreFragment store = (StickerStoreFragment) editor.findFragmentByTag(StickerStoreFragment.class.getName());
            assertTrue(editor.isFragmentShown(store));
            assertEquals(R.id.d4, ((View) store.getView().getParent()).getId());
            final RecyclerView list = (RecyclerView) store.getView();
            StartApp.waitFor(() -> list.getChildCount() == 2);
            // Clicking the second pack shows its dn view and leaves the first pack's hidden.
            list.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, ViewHolder.findView(list.getChildAt(0), R.id.dn).getVisibility());
            assertEquals(View.VISIBLE, ViewHolder.findView(list.getChildAt(1), R.id.dn).getVisibility());
            // back closes the store
            editor.onBackPressed();
            assertFalse(editor.isFragmentShown(store));
        } finally {
            // The server is stopped in finally, so a failed assertion doesn't leave it running for
            // later tests.
            server.stop();
        }
    }

    /**
     * Tapping a sticker whose outline is hidden closes the other's opacity panel, unless the tap is
     * the second of a double tap: two quick taps far apart on it are no double tap.
     */
    @Test
    public void twoQuickTapsAreADoubleTapOnlyWhenTheyLandTogether() throws Exception {
        openStickerTab();
        StickerLayer first = pickSticker(0);
        StickerLayer second = pickSticker(1);
        float midX = first.layoutWidth / 2f;
        float midY = first.layoutHeight / 2f;
        // quick taps: on the first, on the second (its opacity panel opens), on the first 40 px away
        tapNow(first, midX, midY);
        tapNow(second, second.layoutWidth / 2f, second.layoutHeight / 2f);
        ShadowLooper.idleMainLooper();
        // flipIcon opens the opacity panel for the second sticker, which the tap above focused.
        poster.flipIcon.performClick();
        // This tap quickly follows the earlier tap on the same sticker but lands 40 px away. It
        // must count as a new single tap and close the panel.
        tapNow(first, midX + 40, midY);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, poster.colorPanel.getVisibility());
    }

    /** A red picture of the size, written as a PNG into the cache folder. */
    private static File redPicture(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The picture is filled with opaque red, so it has no transparent border for the loader to
        // trim.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapLoader.saveBitmap(picture, file.getPath(), Bitmap.CompressFormat.PNG);
        return file;
    }

    @Test
    public void aStickerLargerThanTheTargetSizeIsDecodedAtHalfSize() {
        File big = redPicture("big.png", 400, 300);
        // prepareImage returns a list holding the path it settled on, then the decoded bitmap; the
        // last argument is the target size.
        List<Object> prepared = LocalStickerLoader.prepareImage(RuntimeEnvironment.getApplication(), big.getPath(), big.getParent(), 160);
        // nothing to trim: the file itself, decoded at half size
        assertEquals(big.getPath(), prepared.get(0));
        // 400 halved is 200, the width expected for a target of 160.
        assertEquals(200, ((Bitmap) prepared.get(1)).getWidth());
    }

    @Test
    public void aPictureLargerThan1080IsDownsampledIntoTheWorkFolderAndItsFileIsKept() {
        File photo = redPicture("photo.png", 1200, 900);
        File workDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker");
        List<Object> prepared = LocalStickerLoader.prepareImage(RuntimeEnvironment.getApplication(), photo.getPath(), workDir.getPath(), 600);
        // The returned path lies in workDir, so a new file was written there instead of the photo
        // being reused.
        assertEquals(workDir.getPath(), new File((String) prepared.get(0)).getParent());
        // getImageSize's first entry is the width. The new file is 600 wide, half of 1200, while
        // the photo itself still reads 1200 and so was left as it was.
        assertEquals(600, BitmapLoader.getImageSize(RuntimeEnvironment.getApplication(), (String) prepared.get(0)).get(0).intValue());
        assertEquals(1200, BitmapLoader.getImageSize(RuntimeEnvironment.getApplication(), photo.getPath()).get(0).intValue());
    }
}
