/*
 * Renders camera frames through a filter pipeline onto a GL surface. It can also grab a single
 * frame as a Bitmap and, when the view's tag asks for it, draw frames into an offscreen EGL
 * surface for video recording. setupEgl reads the tag string and chooses either a plain GLES 2
 * setup or a custom EglFactory that holds the EGL context and surfaces. Once onSurfaceCreated has
 * initialised the renderer and marked the surface ready, setFilter and setAdjustment forward
 * changes at once instead of only storing them. onDrawFrame runs per frame and returns the texture
 * id to display.
 */
package com.belribex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.belribex.anycam.CameraGLSurfaceView;
import com.belribex.anycam.FilterRenderer;
import com.belribex.anycam.RecordDrawer;
import com.belribex.anycam.RecordTracker;
import com.belribex.anycam.VideoRecorder;
import com.belribex.entity.AdjustmentData;
import com.belribex.entity.FilterData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class CameraPreview extends CameraGLSurfaceView implements CameraGLSurfaceView.SurfaceTextureCallback {

    /**
     * Built in the constructors from the view's tag; casting getTag() to String throws
     * ClassCastException if the tag is some other type.
     */
    public FilterRenderer renderer;
    /**
     * Stays false until onSurfaceCreated; until then filter and adjustment changes are only
     * stored, and onSurfaceCreated hands them to the renderer.
     */
    public boolean surfaceReady;

    public FilterData filterData;
    private AdjustmentData adjustmentData;

    /**
     * Picks the texture a frame capture reads: the filtered output when true, the raw camera
     * texture when false.
     */
    public boolean applyAdjustment;

    /**
     * One-shot: onDrawFrame clears it before capturing, so a caller must set it again for each
     * frame it wants.
     */
    public FrameCallback frameCallback;
    /**
     * Reused across captures and only ever replaced by a larger allocation.
     */
    private ByteBuffer pixelBuffer;

    private RecordDrawer drawer;
    private VideoRecorder recorder;
    /**
     * When true and recording is set up, onDrawFrame also draws every frame into the offscreen
     * surface.
     */
    private boolean recordingFrame;
    private EglController eglController;
    /**
     * Handled only while recordingFrame is false: the next frame makes the window surface current
     * again and clears this flag.
     */
    private boolean releaseEglPending;
    private boolean videoRecord;
    private boolean centerCrop;

    public CameraPreview(Context context) {
        super(context);
        initRenderer(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer(context);
    }

    private void initRenderer(Context context) {
        renderer = new FilterRenderer(context, (String) getTag());
    }

    @Override
    protected final void setupEgl() {
        // With a null or non-String tag neither branch runs, so no GL version or config is set
        // here and centerCrop stays false.
        setSurfaceTextureCallback(this);
        final Object tag = getTag();

        Log.e("CameraEngine", "CameraPreview tag: " + tag);

        if (tag != null && (tag instanceof String)) {
            final String tagStr = (String) tag;
            // A tag containing video_record makes EglFactory both the context and the
            // window-surface factory, so it keeps the EGL handles needed later to switch between
            // the window and offscreen surfaces.
            if (tagStr.contains("video_record")) {
                videoRecord = true;
                eglController = new EglFactory();
                setEGLContextClientVersion(2);
                // Arguments are red, green, blue and alpha of 8 bits each, a 16-bit depth buffer
                // and no stencil buffer.
                setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                setEGLContextFactory(eglController);
                setEGLWindowSurfaceFactory(eglController);

                this.recorder = new VideoRecorder();
                this.recordTracker = new RecordTracker();
            } else {
                setEGLContextClientVersion(2);
                setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            }
            centerCrop = tagStr.contains("center_crop");
        }
    }

    @Override
    protected final boolean isCenterCrop() {
        return centerCrop;
    }

    /**
     * Both values are stored; if the surface is not ready yet, onSurfaceCreated applies them
     * later.
     */
    public final void setFilter(FilterData filterData, AdjustmentData adjustmentData) {
        this.filterData = filterData;
        this.adjustmentData = adjustmentData;
        if (surfaceReady) {
            renderer.setFilter(this, this.filterData, this.adjustmentData);
        }
    }

    public void setAdjustment(AdjustmentData adjustmentData) {
        this.adjustmentData = adjustmentData;
        if (surfaceReady) {
            renderer.setAdjustment(this.adjustmentData);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // The renderer is initialised before the stored filter is applied, and surfaceReady is set
        // in between so that later setFilter or setAdjustment calls go straight to the renderer.
        renderer.init();
        surfaceReady = true;
        renderer.setFilter(this, this.filterData, this.adjustmentData);
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        Log.e("CameraEngine", "CameraPreview onSurfaceChanged(" + width + ", " + height + ").");
        renderer.onSizeChanged(width, height);
        surfaceReady = true;
    }

    @Override
    public final void onPreviewSizeChanged(int previewWidth, int previewHeight, boolean autoCenter, int viewClipY) {
        Log.e("CameraEngine", "CameraPreview onPreviewSizeChanged(" + String.format("%s, %s, %s, %s",
                previewWidth, previewHeight, autoCenter, viewClipY) + ").");
    }

    @Override
    public final int onDrawFrame(int cameraTextureId, int height, int width) {

        int textureId;

        if (this.filterData == null && this.adjustmentData == null) {
            textureId = cameraTextureId;
        } else {
            renderer.inputTextureId = cameraTextureId;
            renderer.draw();
            textureId = renderer.outputTextureId;
        }

        if (frameCallback != null) {
            // The field is copied and cleared before capturing, so the callback fires once; a new
            // callback set from inside onFrameCaptured is kept for a later frame.
            final FrameCallback frameCallback = this.frameCallback;
            this.frameCallback = null;
            if (pixelBuffer == null || pixelBuffer.capacity() < width * height * 4) {
                // The buffer holds width * height * 4 bytes (RGBA), e.g. 720 x 1280 gives
                // 3,686,400 bytes; it is allocated again when a capture no longer fits.
                pixelBuffer = ByteBuffer.allocate(width * height * 4);
            }
            // Resets the reused buffer's position to 0 before it is filled again.
            pixelBuffer.rewind();
            drawTexture(applyAdjustment ? textureId : cameraTextureId, width, height, pixelBuffer);

            // ARGB_8888 stores 4 bytes per pixel, which matches the buffer size computed above.
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixelBuffer);

            frameCallback.onFrameCaptured(bitmap);
        }

        if (videoRecord) {
            // The frame is drawn a second time into the offscreen surface and the encoder is
            // notified before that surface is swapped. The window surface is then made current
            // again so that later drawing goes back to the view.
            if (recordingFrame) {
                eglController.makeOffscreenCurrent();
                drawTexture(textureId, width, height, null);
                drawer.encoder.frameAvailable();
                eglController.swapBuffers();
                eglController.makeWindowCurrent();
            } else {
                if (releaseEglPending) {
                    eglController.makeWindowCurrent();
                    releaseEglPending = false;
                    Log.e("AVEncoder", " mEGL10.eglMakeCurrent()");
                }
            }
        }

        return textureId;
    }


    @Override
    public final void onSurfaceDestroyed() {
        Log.e("CameraEngine", "CameraPreview surfaceDestroyed().");
    }


    /**
     * Writes the bitmap as JPEG at quality 90 to a file named after System.nanoTime() in
     * outputDirectory, creating the directory if needed. The path is returned even when a
     * FileNotFoundException is swallowed.
     */
    public static String saveFrame(String outputDirectory, Bitmap bitmap) {
        File outputDir = new File(outputDirectory);
        outputDir.mkdirs();
        String filePath = outputDir.getAbsolutePath() + "/" + System.nanoTime() + ".jpg";
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(filePath));
            if (format == Bitmap.CompressFormat.JPEG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            } else if (format == Bitmap.CompressFormat.PNG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } else if (format == Bitmap.CompressFormat.WEBP) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 75, bos);
            }
        } catch (FileNotFoundException e) {
        } finally {
            // The stream is closed in finally so the file handle is released whether or not
            // compression succeeded.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return filePath;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

    /**
     * Keeps the display, config and context that GLSurfaceView hands to createContext, so
     * makeWindowCurrent, makeOffscreenCurrent and swapBuffers can switch surfaces on that same
     * context. The config is chosen by setEGLConfigChooser in setupEgl, and chooseConfig here
     * throws if it is called.
     */
    static final class EglFactory implements EglController {
        private EGL10 egl;
        private EGLDisplay display;
        private EGLConfig config;
        private EGLSurface windowSurface;
        private EGLSurface pbufferSurface;
        private EGLContext context;

        /**
         * GLES 2 is requested; a clientVersion of 0 would create the context with no attribute
         * list.
         */
        private int clientVersion = 2;
        private int clientVersionAttribute = EGL14.EGL_CONTEXT_CLIENT_VERSION;

        private EglFactory() {
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            throw new UnsupportedOperationException("SimpleEGLFactory doesn't support: chooseConfig");
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            this.egl = egl;
            this.display = display;
            this.config = config;

            int[] attrib_list = {clientVersionAttribute, clientVersion, EGL10.EGL_NONE};
            // EGL_NO_CONTEXT means the new context shares no objects with another context.
            this.context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, clientVersion == 0 ? null : attrib_list);

            Log.e("OpenGLES", "createContext: " + context);

            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            Log.e("OpenGLES", "destroyContext: " + context);

            egl.eglDestroyContext(display, context);
        }

        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
            try {
                // If the native window is not valid, the exception is logged and null is returned.
                this.windowSurface = egl.eglCreateWindowSurface(display, config, nativeWindow, new int[]{
                        EGL10.EGL_NONE
                });
            } catch (IllegalArgumentException e) {
                this.windowSurface = null;
                Log.e("OpenGLES", "eglCreateWindowSurface (native)", e);
            }

            Log.e("OpenGLES", "createWindowSurface: " + windowSurface);

            return windowSurface;
        }

        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
            Log.e("OpenGLES", "destroySurface: " + surface);

            egl.eglDestroySurface(display, surface);
        }

        @Override
        public void makeWindowCurrent() {
            // Binds windowSurface for both drawing and reading on the stored context.
            egl.eglMakeCurrent(display, windowSurface, windowSurface, context);
        }

        @Override
        public void makeOffscreenCurrent() {
            // Binds pbufferSurface for both drawing and reading, so GL calls that follow render
            // offscreen.
            egl.eglMakeCurrent(display, pbufferSurface, pbufferSurface, context);
        }

        @Override
        public void swapBuffers() {
            // Swaps only the offscreen surface; the window surface is not touched here.
            egl.eglSwapBuffers(display, pbufferSurface);
        }
    }

    /**
     * Joins GLSurfaceView's three EGL factory roles with the surface switching that onDrawFrame
     * needs while recording.
     */
    interface EglController extends GLSurfaceView.EGLConfigChooser, GLSurfaceView.EGLContextFactory,
            GLSurfaceView.EGLWindowSurfaceFactory {
        void makeWindowCurrent();

        void makeOffscreenCurrent();

        void swapBuffers();
    }

    /**
     * Called from onDrawFrame with a newly created Bitmap of the captured frame.
     */
    public interface FrameCallback {
        void onFrameCaptured(Bitmap bitmap);
    }

    /**
     * Created only in video_record mode, so getRecordTracker returns null otherwise.
     */
    private RecordTracker recordTracker;

    public RecordTracker getRecordTracker() {
        return recordTracker;
    }
}
