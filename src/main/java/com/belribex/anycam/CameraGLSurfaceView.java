/*
 * Runs the camera preview on two threads. A private HandlerThread opens and closes the camera and
 * posts start and stop news to the main thread. The GL thread creates an external texture that
 * receives the camera's frames, redraws only when a frame arrives, and passes each frame to the
 * SurfaceTextureCallback. The texture that the callback returns is then drawn to the screen, or
 * into a ByteBuffer through an offscreen framebuffer. The open camera is shared with
 * CameraController through its statics.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView base of the camera preview: opens the camera on its own thread, feeds its frames
 * into an external texture, hands each frame to the SurfaceTextureCallback and draws the texture
 * that the callback returns.
 */
@SuppressWarnings("deprecation")
public abstract class CameraGLSurfaceView extends GLSurfaceView
        implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "CameraEngine";

    /**
     * Stays -1 until the first successful open; CameraSwitchRunnable counts on from this value.
     */
    public int cameraId = -1;
    public Camera camera;
    public Handler cameraHandler;
    /**
     * When both ratio values are above 0, onMeasure derives the height from the width; at 0 the
     * measured size is kept.
     */
    public int ratioWidth;
    public int ratioHeight;
    public SurfaceTexture previewSurface;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread cameraThread;
    private SurfaceTextureCallback surfaceTextureCallback;
    private CameraController.CameraListener cameraListener;
    private boolean paused;
    private int cameraTexture;
    private int surfaceWidth;
    private int surfaceHeight;
    private ShaderProgram screenProgram;
    private FloatBuffer positionBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Offscreen texture and framebuffer sized to the surface, used only when drawTexture reads
     * pixels back.
     */
    private int[] readTextures;
    private int[] readFrameBuffers;

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraThread = new HandlerThread("camera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        // Runs before setRenderer because GLSurfaceView takes its EGL choices only before a
        // renderer is set.
        setupEgl();
        setRenderer(this);
        // Frames are drawn only when onFrameAvailable asks for one, not in a continuous loop.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Chooses the EGL settings before the renderer is set. */
    protected abstract void setupEgl();

    protected boolean isCenterCrop() {
        return false;
    }

    protected void onRelease() {
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (ratioWidth > 0 && ratioHeight > 0 && width > 0) {
            // Integer math: a width of 1080 with ratioWidth 3 and ratioHeight 4 gives a height of
            // 1080 * 4 / 3 = 1440.
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        }
    }

    /**
     * Opens the camera on the camera thread and tells the listener on the main thread.
     */
    public void openCamera(final int id, CameraController.CameraListener listener) {
        // The listener is stored on the caller's thread, while the open itself is queued behind
        // any earlier close on the camera thread.
        cameraListener = listener;
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                startCamera(id);
            }
        });
    }

    private void startCamera(int id) {
        // Releases any current camera first, so at most one is open; if the new open then fails,
        // none is open, cameraId is unchanged and the listener gets only the stop.
        closeCamera();
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera " + id + " can't be opened.", e);
            return;
        }
        cameraId = id;
        CameraController.camera = camera;
        CameraController.cameraId = id;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        final boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checks camera again because a close queued after this open may already have run
                // by the time the main thread gets here.
                if (cameraListener != null && camera != null) {
                    cameraListener.startCamera(front);
                }
            }
        });
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        // Runs only on the camera thread, from the start, pause and release tasks, so it never
        // overlaps an open.
        camera.stopPreview();
        camera.release();
        camera = null;
        CameraController.camera = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.stopCamera();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // GLSurfaceView.onPause pauses the GL thread first; the camera is then closed on its own
        // thread without waiting.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    /** Closes the camera and ends the camera thread. */
    public void release() {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                // The thread stops after the close, so anything posted to cameraHandler later does
                // not run.
                cameraThread.quit();
            }
        });
        // Runs right away on the caller's thread, without waiting for the posted close.
        onRelease();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        cameraTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The SurfaceTexture fills cameraTexture with camera frames, and its frame callback
        // triggers a redraw.
        previewSurface = new SurfaceTexture(cameraTexture);
        previewSurface.setOnFrameAvailableListener(this);
        screenProgram = LutBlendProgram.create(getContext());
        positionBuffer = GlUtil.createFloatBuffer(VertexData.POSITION_DATA);
        texCoordBuffer = GlUtil.createFloatBuffer(VertexData.TEXCOORD_DATA);
        if (surfaceTextureCallback != null) {
            surfaceTextureCallback.onSurfaceCreated();
        }
        // If the camera opened before the GL surface existed, it is attached to the new texture
        // here.
        if (camera != null) {
            CameraController.setPreviewTexture(previewSurface);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // The offscreen buffers are remade at the new surface size, after the old ones are
        // deleted.
        GlUtil.deleteFrameBuffers(readTextures, readFrameBuffers);
        readTextures = new int[1];
        readFrameBuffers = new int[1];
        GlUtil.createFrameBuffers(readTextures, readFrameBuffers, width, height);
        if (surfaceTextureCallback != null) {
            surfaceTextureCallback.onSurfaceChanged(width, height);
            // The preview size passed on is the surface size, with a clip offset of 0.
            surfaceTextureCallback.onPreviewSizeChanged(width, height, isCenterCrop(), 0);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (previewSurface != null) {
            // Latches the newest camera frame into cameraTexture before the pause check, so frames
            // are taken in even while nothing is drawn.
            previewSurface.updateTexImage();
        }
        if (paused || surfaceTextureCallback == null) {
            return;
        }
        // The callback returns the texture to show, which may be cameraTexture itself; drawTexture
        // handles either.
        int texture = surfaceTextureCallback.onDrawFrame(cameraTexture, surfaceHeight, surfaceWidth);
        drawTexture(texture, surfaceWidth, surfaceHeight, null);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    /**
     * Draws the texture: into output when one is given (RGBA, read back through a framebuffer),
     * else onto the current surface.
     */
    public void drawTexture(int texture, int width, int height, ByteBuffer output) {
        // The camera texture has to be sampled as an external OES texture; any other texture id is
        // treated as a plain 2D texture.
        screenProgram.textureTarget = texture == cameraTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        if (output == null) {
            // -1 for both ids and a null buffer tell the program to draw straight to the surface.
            screenProgram.draw(texture, positionBuffer, texCoordBuffer, width, height, -1, -1, null);
        } else {
            // Must run on the GL thread after onSurfaceChanged, because it draws through the
            // offscreen buffers made there.
            screenProgram.draw(texture, positionBuffer, texCoordBuffer, width, height, readTextures[0], readFrameBuffers[0], output);
        }
    }

    /**
     * Opens the next camera in place of the current one.
     */
    public static final class CameraSwitchRunnable implements Runnable {
        private final CameraGLSurfaceView view;

        public CameraSwitchRunnable(CameraGLSurfaceView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Wraps to the first camera: with two cameras, id 1 gives (1 + 1) % 2 = 0, and an
            // unset id of -1 gives 0.
            view.startCamera((view.cameraId + 1) % CameraController.getCameraCount());
        }
    }

    /**
     * The preview's frame pipeline, called on the GL thread.
     */
    public interface SurfaceTextureCallback {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onPreviewSizeChanged(int previewWidth, int previewHeight, boolean autoCenter, int viewClipY);

        /**
         * Returns the texture id to draw; it is given height before width.
         */
        int onDrawFrame(int cameraTextureId, int height, int width);

        void onSurfaceDestroyed();
    }
}
