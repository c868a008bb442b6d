/*
 * Holds the single camera that CameraGLSurfaceView opens, in package-visible statics, and lets the
 * rest of the app set its display rotation, preview size, flash, focus and preview texture, and
 * start its preview. Every method except getCameraCount and getFlashMode does nothing while no
 * camera is open. Each parameter change reads the current Camera.Parameters, changes one value and
 * writes them all back.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * The one open android.hardware.Camera and its settings. The camera view opens it on its camera
 * thread; the fragment configures and starts it through these statics.
 */
@SuppressWarnings("deprecation")
public final class CameraController {
    private static final String TAG = "CameraEngine";
    private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH};

    /**
     * Set by CameraGLSurfaceView on its camera thread and cleared when it closes the camera;
     * cameraId keeps the last opened id after a close.
     */
    static Camera camera;
    static int cameraId;
    private static int flashMode;

    private CameraController() {
    }

    /**
     * Turns the preview to the activity's display rotation.
     */
    public static void setDisplayOrientation(Activity activity) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // getRotation returns 0 to 3 for the four quarter turns, so degrees is 0, 90, 180 or 270.
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Front cameras are mirrored, so their angle is counted the other way: a front sensor at
        // 270 on an unrotated display gives (360 - 270) % 360 = 90, and a back sensor at 90 on a
        // display turned 90 gives (90 - 90 + 360) % 360 = 0.
        int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(rotation);
    }

    /**
     * Picks the supported preview size closest to 1280x720.
     */
    public static void configure() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                // Only pixel counts are compared, not aspect ratio, and the strict < keeps the
                // earlier size on a tie: against 921600 pixels, 960x720 (230400 away) beats
                // 1920x1080 (1152000 away).
                if (Math.abs(size.width * size.height - 1280 * 720) < Math.abs(best.width * best.height - 1280 * 720)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        camera.setParameters(parameters);
    }

    public static void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            Log.e(TAG, "autoFocus failed", e);
        }
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 0 off, 1 auto, 2 on, 3 torch.
     */
    public static void setFlashMode(int mode) {
        // Stored before the null check, so getFlashMode still reports the choice when no camera is
        // open; once one is open, a mode outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        flashMode = mode;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(FLASH_MODES[mode]);
        camera.setParameters(parameters);
    }

    public static int getFlashMode() {
        return flashMode;
    }

    public static void setFocusMode(String focusMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
    }

    public static void setPreviewTexture(SurfaceTexture surface) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture failed", e);
        }
    }

    public static void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Told on the main thread when a camera has started or stopped.
     */
    public interface CameraListener {
        void startCamera(boolean front);

        void stopCamera();
    }
}
