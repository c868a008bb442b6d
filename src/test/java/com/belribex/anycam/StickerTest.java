package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    private FragmentActivity activity;
    private StickerFragment strip;
    private PosterFragment poster;
    private StickerPanel panel;
    private String workDir;

    /** Hosted as CutpasteActivity hosts them: the canvas (its sticker panel) and the strip. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout canvas = new FrameLayout(activity);
        canvas.setId(R.id.cs);
        FrameLayout bottom = new FrameLayout(activity);
        bottom.setId(R.id.d9);
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setId(R.id.d4);
        root.addView(canvas);
        root.addView(bottom, new FrameLayout.LayoutParams(-1, 200, android.view.Gravity.BOTTOM));
        root.addView(overlay);
        activity.setContentView(root);
        workDir = StorageDirs.getStorageDir(activity).getAbsolutePath() + "/sticker";
        strip = new StickerFragment();
        poster = new PosterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.cs, poster).add(R.id.d9, strip).commitNow();
        ShadowLooper.idleMainLooper();
        panel = poster.stickerPanel;
    }

    private StickerLayer pickFirstSticker() throws Exception {
        final RecyclerView list = (RecyclerView) strip.getView().findViewById(R.id.gx);
        DownloadTaskTest.waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, panel.getStickerLayers().size());
        return panel.getStickerLayers().get(0);
    }

    private void touch(StickerLayer layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aStickerPickedInTheStripIsTrimmedIntoTheWorkFolderAndLaidOnTheCanvas() throws Exception {
        StickerLayer layer = pickFirstSticker();
        // circle.png: a 72 px disc on a 96 px transparent square
        assertTrue(layer.label.startsWith(workDir) && new File(layer.label).isFile());
        assertEquals(72, layer.bitmap.getWidth());
        assertEquals(panel.getView(), layer.getParent());
        assertTrue(layer.handlesVisible);
    }

    @Test
    public void aStickerMovesScalesRotatesMirrorsTakesItsOpacityAndIsDeletedWithItsControls() throws Exception {
        StickerLayer layer = pickFirstSticker();
        int centerX = layer.center.x;
        int centerY = layer.center.y;
        float midX = layer.layoutWidth / 2f;
        float midY = layer.layoutHeight / 2f;
        touch(layer, MotionEvent.ACTION_DOWN, midX, midY);
        touch(layer, MotionEvent.ACTION_MOVE, midX + 30, midY + 20);
        touch(layer, MotionEvent.ACTION_UP, midX + 30, midY + 20);
        assertEquals(centerX + 30, layer.center.x);
        assertEquals(centerY + 20, layer.center.y);
        // the controls follow it
        assertEquals(layer, poster.focusedSticker);
        assertEquals(View.VISIBLE, poster.deleteIcon.getVisibility());
        assertEquals(layer.getLeft() - poster.borderMargin, ((ViewGroup.MarginLayoutParams) poster.deleteIcon.getLayoutParams()).leftMargin);

        // a second sticker lays the canvas out again: the first stays where it was moved
        panel.addSticker("sticker/photo/square.png");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(layer.layoutLeft, layer.getLeft());
        assertFalse(layer.handlesVisible);
        touch(layer, MotionEvent.ACTION_DOWN, midX, midY);
        touch(layer, MotionEvent.ACTION_UP, midX, midY);
        assertTrue(layer.handlesVisible);
        assertFalse(panel.getStickerLayers().get(1).handlesVisible);

        // the bottom-right handle, 36 px right of and below the centre, is dragged to 72 px below it
        touch(layer, MotionEvent.ACTION_DOWN, layer.cornerBottomRight.x, layer.cornerBottomRight.y);
        touch(layer, MotionEvent.ACTION_MOVE, layer.center.x - layer.layoutLeft, layer.center.y + 72 - layer.layoutTop);
        touch(layer, MotionEvent.ACTION_UP, layer.center.x - layer.layoutLeft, layer.center.y + 72 - layer.layoutTop);
        assertEquals(45f, layer.rotation, 0.5f);
        assertEquals(Math.sqrt(2), layer.scale, 0.01);

        poster.rotateIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(layer.flipped);

        // opacity: the panel's seek bar goes no lower than 10%; cancel restores, confirm keeps
        poster.flipIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, poster.colorPanel.getVisibility());
        poster.alphaSeekBar.setProgress(50);
        activity.findViewById(R.id.c0).performClick();
        assertEquals(1f, layer.getAlpha(), 0.001f);
        poster.flipIcon.performClick();
        ShadowLooper.idleMainLooper();
        poster.alphaSeekBar.setProgress(5);
        assertEquals(0.1f, layer.getAlpha(), 0.001f);
        activity.findViewById(R.id.c1).performClick();
        assertEquals(10, layer.alphaPercent);
        assertEquals(View.GONE, poster.colorPanel.getVisibility());

        poster.deleteIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, panel.getStickerLayers().size());
        assertEquals(null, layer.getParent());
        assertEquals(View.GONE, poster.deleteIcon.getVisibility());
    }

    @Test
    public void theStripsButtonOpensTheStoreWithThePacksThatTheServerGives() throws Exception {
        File data = new File(activity.getCacheDir(), "server");
        assertTrue(new File(data, "sticker").mkdirs());
        Files.write(new File(data, "sticker/packs.json").toPath(),
                "[{\"stsId\": \"love\", \"icon\": \"http://127.0.0.1:1/love.png\"}, {\"stsId\": \"cat\", \"icon\": \"\"}]".getBytes());
        LocalServer server = new LocalServer(data).start(0);
        try {
            ServerConfig.setBaseUrl(activity, server.baseUrl());
            final StickerStoreFragment[] store = new StickerStoreFragment[1];
            // as CutpasteActivity opens it
            strip.listener = new StickerFragment.StickerListener() {
                public void onClose() {
                    store[0] = new StickerStoreFragment();
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.d4, store[0]).commitNow();
                }
            };
            strip.getView().findViewById(R.id.kr).performClick();
            final RecyclerView list = (RecyclerView) store[0].getView();
            DownloadTaskTest.waitFor(() -> list.getChildCount() == 2);
            list.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, ViewHolder.findView(list.getChildAt(0), R.id.dn).getVisibility());
            assertEquals(View.VISIBLE, ViewHolder.findView(list.getChildAt(1), R.id.dn).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void twoQuickTapsAreADoubleTapOnlyWhenTheyLandTogether() throws Exception {
        StickerLayer layer = pickFirstSticker();
        final List<Integer> codes = new ArrayList<>();
        layer.setCallBack(new StickerLayer.Callback() {
            public void onEvent(android.os.Message message, int what) {
                codes.add(what);
            }
        });
        float midX = layer.layoutWidth / 2f;
        float midY = layer.layoutHeight / 2f;
        touch(layer, MotionEvent.ACTION_DOWN, midX, midY);
        touch(layer, MotionEvent.ACTION_UP, midX, midY);
        touch(layer, MotionEvent.ACTION_DOWN, midX + 40, midY);
        touch(layer, MotionEvent.ACTION_UP, midX + 40, midY);
        assertFalse(codes.contains(21));
        touch(layer, MotionEvent.ACTION_DOWN, midX, midY);
        touch(layer, MotionEvent.ACTION_UP, midX, midY);
        touch(layer, MotionEvent.ACTION_DOWN, midX + 5, midY);
        touch(layer, MotionEvent.ACTION_UP, midX + 5, midY);
        assertTrue(codes.contains(21));
    }

    @Test
    public void aStickerLargerThanTheTargetSizeIsDecodedAtHalfSize() {
        File big = new File(activity.getCacheDir(), "big.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapLoader.saveBitmap(picture, big.getPath(), Bitmap.CompressFormat.PNG);
        List<Object> prepared = LocalStickerLoader.prepareImage(activity, big.getPath(), workDir, 160);
        // nothing to trim: the file itself, decoded at half size
        assertEquals(big.getPath(), prepared.get(0));
        assertEquals(200, ((Bitmap) prepared.get(1)).getWidth());
    }
}
