/*
 * Drives the camera screen of MainActivity under Robolectric with two shadow cameras, id 0 facing
 * back and id 1 facing front. It checks filter picks, the locked-filter purchase, the path from a
 * shot to the editor, the controls, and pause and resume. Every test starts from openCamera, which
 * registers the cameras and grants the permission before launching. The preview opens its camera
 * on its own handler thread, so settle pumps that looper and the main one after any step that
 * opens or closes the camera. Shots are taken by calling the preview's GL callbacks by hand with
 * null GL arguments.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belribex.anycam.binding.PaymentActivity;
import com.belribex.camera.CameraPreview;
import com.cameras.postercam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterCameraTest {
    private MainActivity activity;
    /**
     * The activity's camera fragment, cast so the tests can reach its preview, filter adapter and
     * current filter.
     */
    private FilterCameraFragment camera;

    @Before
    public void openCamera() throws Exception {
        // Ids 0 and 1 become the back and the front camera; the first test expects id 0 at start
        // and the switch test expects id 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Granted before the launch on the next line, so the start-up already finds the permission
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = (MainActivity) StartApp.launch();
        camera = (FilterCameraFragment) activity.cameraFragment;
        // The camera opens on the camera thread, so without settling, camera and cameraId could
        // still be unread when the tests look at them.
        settle(camera.cameraPreview);
    }

    /** Lets the camera thread open the camera, then the main thread hear of it. */
    private static void settle(CameraPreview preview) throws InterruptedException {
        // Twenty rounds rather than one, because each looper may post work to the other; a single
        // pass could leave a reply still queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(preview.cameraHandler.getLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns the row at the position of the list h_, passing StartApp.row a 1080 by 200 size.
     */
    private View strip(int position) {
        return StartApp.row((RecyclerView) camera.rootView.findViewById(R.id.h_), 1080, 200, position);
    }

    /**
     * Expects the view be, camera id 0, four strip entries with Original current, and the template
     * list fragment added.
     */
    @Test
    public void opensOnTheLivePreviewWithTheFilterAndTemplateStrips() {
        assertNotNull(camera.rootView.findViewById(R.id.be));
        assertEquals(0, camera.cameraPreview.cameraId);
        assertEquals(4, camera.filterAdapter.getItemCount());
        assertEquals("Original", camera.currentFilter.getName());
        assertTrue(activity.findFragmentByTag(TemplateListFragment.class.getSimpleName()).isAdded());
    }

    /**
     * A first click on row 1 picks Warm and loads its LUT while hz stays hidden; a second click on
     * the same row makes hz visible. Row 3 starts PaymentActivity and leaves Warm current.
     */
    @Test
    public void aPickedFilterReachesThePreviewAndALockedOneOpensThePurchase() {
        strip(1).performClick();
        assertEquals("Warm", camera.currentFilter.getName());
        assertNotNull(camera.cameraPreview.filterData.getLutImage());
        View bar = camera.rootView.findViewById(R.id.hz);
        assertFalse(bar.isShown());
        strip(1).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        strip(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Warm", camera.currentFilter.getName());
    }

    @Test
    public void theShutterSavesOneFrameAndOpensTheEditorOnIt() throws Exception {
        CameraPreview preview = camera.cameraPreview;
        // The surface callbacks run by hand give the preview a 720 by 1280 surface before the
        // shot.
        preview.onSurfaceCreated(null, null);
        preview.onSurfaceChanged(null, 720, 1280);
        // After the click on ba, one onDrawFrame is expected to save a frame and start
        // CutpasteActivity with its path in picPath.
        camera.rootView.findViewById(R.id.ba).performClick();
        preview.onDrawFrame(null);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutpasteActivity.class.getName(), editor.getComponent().getClassName());
        File shot = new File(editor.getStringExtra("picPath"));
        // The saved file must sit in the capture folder under StorageDirs.getStorageDir and must
        // not be empty.
        assertEquals(new File(StorageDirs.getStorageDir(activity), "capture"), shot.getParentFile());
        assertTrue(shot.length() > 0);

        // A second click with no frame drawn is expected to leave frameCallback null.
        camera.rootView.findViewById(R.id.ba).performClick();
        assertNull(preview.frameCallback);

        // After the surface grows (a rotation, say), the next shot has the new size.
        preview.onSurfaceChanged(null, 1080, 1920);
        Thread.sleep(2000);
        camera.rootView.findViewById(R.id.ba).performClick();
        preview.onDrawFrame(null);
        shot = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("picPath"));
        // The decoded shot must be 1080 wide, the width given to the last onSurfaceChanged, not
        // the earlier 720.
        assertEquals(1080, BitmapFactory.decodeFile(shot.getPath()).getWidth());
    }

    @Test
    public void aFrameThatArrivesAfterTheCameraLeftIsDropped() {
        camera.rootView.findViewById(R.id.ba).performClick();
        // The GL thread was already reading the frame when the fragment went.
        CameraPreview.FrameCallback inFlight = camera.cameraPreview.frameCallback;
        activity.getSupportFragmentManager().beginTransaction().remove(camera).commitNow();
        inFlight.onFrameCaptured(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theControlsDoWhatTheySay() throws Exception {
        ImageView flash = camera.rootView.findViewById(R.id.bb);
        // One click on bb is expected to set CameraController's flash mode to 3 and the drawable
        // level to 1.
        flash.performClick();
        assertEquals(3, CameraController.getFlashMode());
        assertEquals(1, flash.getDrawable().getLevel());

        camera.rootView.findViewById(R.id.bf).performClick();
        // Clicking bf reopens the camera on the camera thread; after settling, cameraId is 1, the
        // front camera, and bb is gone.
        settle(camera.cameraPreview);
        assertEquals(1, camera.cameraPreview.cameraId);
        assertEquals(View.GONE, flash.getVisibility());

        // The strip's rows reuse the id en: the toggle is the one beside the shutter.
        ((View) camera.rootView.findViewById(R.id.ba).getParent()).findViewById(R.id.en).performClick();
        assertEquals(View.VISIBLE, camera.rootView.findViewById(R.id.fd).getVisibility());

        // Clicking bd must show the activity's listFragment, and clicking f6 must start
        // SettingActivity.
        camera.rootView.findViewById(R.id.bd).performClick();
        assertTrue(activity.isFragmentShown(activity.listFragment));

        camera.rootView.findViewById(R.id.f6).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseStopsTheCameraAndResumeOpensItAgain() throws Exception {
        CameraPreview preview = camera.cameraPreview;
        // onPause and onResume are called on the fragment directly, and each is followed by settle
        // because the close and the reopen run on the camera thread.
        camera.onPause();
        settle(preview);
        assertNull(preview.camera);
        camera.onResume();
        settle(preview);
        assertNotNull(preview.camera);
    }
}
