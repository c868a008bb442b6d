package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.cameras.postercam.R;
import com.belribex.entity.AdjustmentData;
import com.belribex.entity.FilterData;
import com.belribex.entity.RainbowData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FilterProcessor {
    private Context context;
    private GLThreadManager glThread;
    private FilterPipeline renderer;
    public boolean resumed;
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(6) {
    };

    public FilterProcessor(Context context, Bitmap bitmap, String filterSpec) {
        glThread = new GLThreadManager();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        glThread.reset();
        // Width and height become the offscreen surface size, so a zero or negative size is
        // rejected before any GL setup.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("render pbuffer size is invalid: " + width + "x" + height);
        }
        glThread.width = width;
        glThread.height = height;
        glThread.view = null;
        glThread.checkState();
        // Keeps the EGL context across pause, so textures and programs built in onSurfaceCreated
        // survive onPause/onResume.
        glThread.preserveEglContextOnPause = true;
        if (glThread.view instanceof GLSurfaceView) {
            ((GLSurfaceView) glThread.view).setPreserveEGLContextOnPause(true);
        }
        glThread.checkState();
        glThread.reset();
        glThread.glVersion = 3;
        if (glThread.view instanceof GLSurfaceView) {
            ((GLSurfaceView) glThread.view).setEGLContextClientVersion(3);
        }
        renderer = new FilterPipeline(context, bitmap);
        // A null spec becomes empty, which matches no stage name in onSurfaceCreated, so no stages
        // are built.
        if (filterSpec == null) {
            filterSpec = "";
        }
        renderer.filterSpec = filterSpec;
        glThread.checkState();
        glThread.reset();
        glThread.rendererWrapper = new GLThreadManager.RendererWrapper(renderer);
        if (glThread.view instanceof GLSurfaceView) {
            GLSurfaceView view = (GLSurfaceView) glThread.view;
            // A glVersion of 0 means unset. The context client version then falls back to 2, while
            // the config chooser is asked for 3.
            int glv = ((GLThreadManager) glThread).glVersion == 0 ? 2 : ((GLThreadManager) glThread).glVersion;
            view.setEGLContextClientVersion(glv);
            if (!((GLThreadManager) glThread).customConfigChooser) {
                if (((GLThreadManager) glThread).glVersion == 0) {
                    glv = 3;
                }
                GLThreadManager.ConfigChooser chooser = new GLThreadManager.ConfigChooser(glv);
                view.setEGLConfigChooser(chooser);
                view.setEGLContextFactory(chooser);
                view.setEGLWindowSurfaceFactory(chooser);
            }
            view.setRenderer(new GLThreadManager.SurfaceViewRenderer(glThread));
        } else {
            ((GLThreadManager) glThread).thread = new GLThreadManager.GLThread(((GLThreadManager) glThread).owner);
            ((GLThreadManager) glThread).thread.start();
        }
        glThread.checkState();
        if (glThread.view instanceof GLSurfaceView) {
            ((GLSurfaceView) glThread.view).setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else {
            GLThreadManager.GLThread thread = glThread.thread;
            // Render-when-dirty also stops the frame ticker, so frames are drawn only on
            // requestRender.
            synchronized (GLThreadManager.threadLock()) {
                thread.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
                GLThreadManager.threadLock().notifyAll();
                if (thread.renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
                    thread.frameTicker.stop();
                } else {
                    thread.frameTicker.start();
                }
            }
        }
        this.context = context;
    }

    public final Bitmap process(final FilterData filter, final AdjustmentData adjustment) {
        // LUT and blend images are read on the calling thread, before the event is queued. File,
        // asset and fetch I/O therefore stays off the GL thread.
        if (filter != null) {
            String temp = filter.getLutImagePath();
            if (!TextUtils.isEmpty(temp)) {
                filter.setLutImage(readResourceBytes(temp, 1));
            }
            temp = filter.getBlendImagePath();
            if (!TextUtils.isEmpty(temp)) {
                filter.setBlendImage(readResourceBytes(temp, 2));
            }
        }
        try {
            Runnable event = new Runnable() {
                @Override
                public final void run() {
                    // Runs on the GL thread, because it uploads textures and changes program state
                    // that onDrawFrame reads.
                    if (filter != null) {
                        String lutKey = filter.getName() + "_lut";
                        byte[] lutImage = filter.getLutImage();
                        float lutIntensity = filter.getLutIntensity();
                        // Without a lutProgram, the filter spec did not request "filter", and LUT
                        // and blend settings are ignored.
                        if (renderer.lutProgram != null) {
                            if (lutImage == null) {
                                renderer.lutProgram.lutEnabled = false;
                            } else {
                                Bitmap cached = loadCachedBitmap(lutKey);
                                Bitmap lutBitmap = cached == null
                                        ? BitmapFactory.decodeByteArray(lutImage, 0, lutImage.length) : cached;
                                GlUtil.uploadBitmap(renderer.lutTexture, lutBitmap);
                                renderer.lutProgram.lutIntensity = lutIntensity;
                                renderer.lutProgram.lutEnabled = true;
                            }
                        }
                        String blendKey = filter.getName() + "_blend";
                        byte[] blendImage = filter.getBlendImage();
                        String blendMode = filter.getBlendMode();
                        float blendIntensity = filter.getBlendIntensity();
                        if (renderer.lutProgram != null) {
                            if (blendImage == null) {
                                renderer.lutProgram.blendEnabled = false;
                            } else {
                                Bitmap blendBitmap = loadCachedBitmap(blendKey);
                                if (blendBitmap == null) {
                                    blendBitmap = BitmapFactory.decodeByteArray(blendImage, 0, blendImage.length);
                                    // center-crop the blend image to the output aspect ratio
                                    int targetWidth = renderer.viewWidth;
                                    int targetHeight = renderer.viewHeight;
                                    int width = blendBitmap.getWidth();
                                    int height = blendBitmap.getHeight();
                                    // Runs only when the aspect ratios differ. The check uses
                                    // cross-multiplication, so no division is needed. The crop
                                    // keeps the largest centered region with the target's aspect
                                    // ratio. Example: blend 1000x500, target 800x800. scaleX is
                                    // 1.25, scaleY is 0.625, and scale is 0.625. The crop is
                                    // 500x500 at left 250, top 0.
                                    if (width * targetHeight != height * targetWidth) {
                                        float scaleX = (float) width / targetWidth;
                                        float scaleY = (float) height / targetHeight;
                                        float scale = Math.min(scaleX, scaleY);
                                        int cropWidth = (int) (scale / scaleX * width);
                                        int cropHeight = (int) (height * (scale / scaleY));
                                        int left = (width - cropWidth) / 2;
                                        int top = (height - cropHeight) / 2;
                                        // Float truncation can push the crop one pixel past the
                                        // edge. These branches pull the rectangle back inside so
                                        // that createBitmap stays within bounds.
                                        if (left + cropWidth > width) {
                                            Log.e("centerCropBitmap",
                                                    "#1: " + width + "x" + height + " vs " + targetWidth + "x" + targetHeight);
                                            if (width > cropWidth) {
                                                left = width - cropWidth;
                                            } else {
                                                left = 0;
                                                cropWidth = width;
                                            }
                                        }
                                        if (top + cropHeight > height) {
                                            Log.e("centerCropBitmap",
                                                    "#2: " + width + "x" + height + " vs " + targetWidth + "x" + targetHeight);
                                            if (height > cropHeight) {
                                                top = height - cropHeight;
                                            } else {
                                                top = 0;
                                                cropHeight = height;
                                            }
                                        }
                                        blendBitmap = Bitmap.createBitmap(blendBitmap, left, top, cropWidth, cropHeight);
                                    }
                                }
                                GlUtil.uploadBitmap(renderer.blendTexture, blendBitmap);
                                renderer.lutProgram.setBlendMode(blendMode);
                                renderer.lutProgram.blendIntensity = blendIntensity;
                                renderer.lutProgram.blendEnabled = true;
                            }
                        }
                        final List<RainbowData> rainbow = filter.getRainbow();
                        if (rainbow != null && !rainbow.isEmpty()) {
                            // Sticker decoding and upload are queued as a separate event, so they
                            // run on the GL thread after this event.
                            glThread.queueEvent(new Runnable() {
                                @Override
                                public final void run() {
                                    List<Bitmap> arrayList = new ArrayList<>();
                                    for (RainbowData rainbowData : rainbow) {
                                        arrayList.add(BitmapFactory.decodeFile(rainbowData.getSticker()));
                                    }
                                    renderer.applyRainbow(arrayList, rainbow);
                                }
                            });
                        }
                    } else {
                        // With no filter, both intensities become 0. The LUT stage is then skipped
                        // in onDrawFrame and cannot be chosen as the output stage.
                        if (renderer.lutProgram != null) {
                            renderer.lutProgram.lutIntensity = 0f;
                        }
                        if (renderer.lutProgram != null) {
                            renderer.lutProgram.blendIntensity = 0f;
                        }
                    }
                    if (adjustment != null) {
                        renderer.applyAdjustment(adjustment);
                    } else {
                        renderer.applyAdjustment(new AdjustmentData());
                    }
                }
            };
            glThread.checkState();
            // Blocking queueing is only supported on the private GL thread. Calling it from that
            // same thread would wait on itself.
            if (glThread.view instanceof GLSurfaceView) {
                throw new IllegalStateException("GLSurfaceView does not support queueEventAndWait");
            }
            if (Thread.currentThread() == glThread.thread) {
                throw new IllegalStateException("queueEventAndWait can't be called from GLThread");
            }
            // Runs under queueLock. The caller blocks until the GL thread has an EGL surface, has
            // exited, or is paused, and only then appends the event. An interrupt does not abort
            // the wait; the interrupt flag is restored and the loop continues.
            synchronized (GLThreadManager.queueLock) {
                // A missing surface is reported with a different message depending on whether it
                // was destroyed or never created.
                if (!GLThreadManager.GLThread.isSurfaceAvailable(glThread.thread)) {
                    if (glThread.surfaceDestroyed) {
                        throw new IllegalStateException("queueEventAndWait must not be call after surface is destroyed");
                    }
                    throw new IllegalStateException("queueEventAndWait must not be call before surface is created");
                }
                GLThreadManager.queueLock.notifyAll();
                while (!GLThreadManager.GLThread.isEglSurfaceReady(glThread.thread)
                        && !GLThreadManager.GLThread.hasExited(glThread.thread)
                        && !GLThreadManager.GLThread.isPaused(glThread.thread)) {
                    try {
                        GLThreadManager.queueLock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                GLThreadManager.GLThread.eventQueue(glThread.thread).add(event);
                GLThreadManager.queueLock.notifyAll();
            }
        } catch (Exception e) {
            throw e;
        }
        glThread.requestRender();
        return renderer.resultBitmap;
    }

    public final void onResume() {
        resumed = true;
        if (glThread.view instanceof GLSurfaceView) {
            ((GLSurfaceView) glThread.view).onResume();
            return;
        }
        if (!glThread.resumed) {
            if (glThread.thread != null) {
                GLThreadManager.GLThread thread = glThread.thread;
                synchronized (GLThreadManager.threadLock()) {
                    thread.requestPaused = false;
                    thread.requestRender = true;
                    thread.renderComplete = false;
                    GLThreadManager.threadLock().notifyAll();
                    // Wakes the GL thread and waits until it leaves the paused state, completes a
                    // render, or exits.
                    while (!thread.exited && thread.paused && !thread.renderComplete) {
                        try {
                            GLThreadManager.threadLock().wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    thread.frameTicker.start();
                }
                // Only a positive size gets a surface. The thread is told a surface exists and is
                // waited on until its EGL surface is built, then the stored size is pushed and a
                // render is awaited.
                if (glThread.width > 0 && glThread.height > 0) {
                    glThread.surfaceDestroyed = false;
                    synchronized (GLThreadManager.threadLock()) {
                        thread.hasSurface = true;
                        thread.finishedCreatingEglSurface = false;
                        GLThreadManager.threadLock().notifyAll();
                        while (thread.waitingForSurface && !thread.finishedCreatingEglSurface && !thread.exited) {
                            try {
                                GLThreadManager.threadLock().wait();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        thread.frameTicker.start();
                    }
                    int width = glThread.width;
                    int height = glThread.height;
                    synchronized (GLThreadManager.threadLock()) {
                        thread.width = width;
                        thread.height = height;
                        thread.sizeChanged = true;
                        thread.requestRender = true;
                        thread.renderComplete = false;
                        // A thread must not wait on a render it is supposed to perform itself.
                        if (Thread.currentThread() != thread) {
                            GLThreadManager.threadLock().notifyAll();
                            while (!thread.exited && !thread.paused && !thread.renderComplete
                                    && (thread.haveEglContext && thread.haveEglSurface && thread.readyToDraw())) {
                                try {
                                    GLThreadManager.threadLock().wait();
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                    }
                }
            }
            glThread.resumed = true;
            glThread.paused = false;
        }
    }

    public final void onPause() {
        resumed = false;
        if (glThread.view instanceof GLSurfaceView) {
            GLSurfaceView view = (GLSurfaceView) glThread.view;
            glThread.prepareForPause();
            view.onPause();
            return;
        }
        // Pausing mirrors onResume in reverse. First the thread is waited on until it is paused,
        // then the surface is withdrawn and the thread is waited on until it reports waiting for a
        // surface.
        if (!glThread.paused) {
            if (glThread.thread != null) {
                glThread.prepareForPause();
                GLThreadManager.GLThread thread = glThread.thread;
                synchronized (GLThreadManager.threadLock()) {
                    thread.requestPaused = true;
                    GLThreadManager.threadLock().notifyAll();
                    while (!thread.exited && !thread.paused) {
                        try {
                            GLThreadManager.threadLock().wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    thread.frameTicker.stop();
                }
                if (glThread.width > 0 && glThread.height > 0) {
                    glThread.surfaceDestroyed = true;
                    synchronized (GLThreadManager.threadLock()) {
                        thread.hasSurface = false;
                        GLThreadManager.threadLock().notifyAll();
                        while (!thread.waitingForSurface && !thread.exited) {
                            try {
                                GLThreadManager.threadLock().wait();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        thread.frameTicker.stop();
                    }
                }
            }
            glThread.resumed = false;
            glThread.paused = true;
        }
    }

    public final void onDestroy() {
        resumed = false;
        // Only the private GL thread is asked to exit. A GLSurfaceView manages its own thread.
        if (!(glThread.view instanceof GLSurfaceView) && glThread.thread != null) {
            glThread.thread.requestExit();
        }
    }

    /**
     * Synchronized because the cache is static and shared by all instances. A null key returns
     * null instead of querying the cache.
     */
    private static synchronized Bitmap loadCachedBitmap(String cacheKey) {
        return cacheKey != null ? bitmapCache.get(cacheKey) : null;
    }

    private byte[] readResourceBytes(String uri, int type) {
        if (renderer == null || renderer.filterSpec == null || !renderer.filterSpec.contains("belribex")) {
            InputStream stream;
            try {
                if (uri.startsWith("file://") || uri.startsWith("/")) {
                    stream = new FileInputStream(uri);
                } else {
                    stream = context.getAssets().open(uri);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return FilterUtils.readAll(stream);
        }
        try {
            // Otherwise the first fetch returns a JSON index. The field for the requested type (1
            // = LUT, 2 = blend) holds the id that the second fetch uses. Malformed JSON, a missing id or I/O
            // errors yield null, and the filter then treats that image as absent.
            byte[] index = WfReader.readWfChunk(context, uri, 1, 1).data;
            JSONObject json = new JSONObject(new String(index));
            String id;
            switch (type) {
                case 1:
                    id = json.optString("lutImage");
                    break;
                case 2:
                    id = json.optString("blendImage");
                    break;
                default:
                    id = null;
                    break;
            }
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            return WfReader.readWfChunk(context, uri, 2, Integer.valueOf(id)).data;
        } catch (JSONException ignored) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    final static class FilterPipeline implements GLThreadManager.Renderer {
        LutBlendProgram lutProgram;
        int lutTexture;
        int blendTexture;
        String filterSpec;
        private Bitmap sourceBitmap, scratchBitmap;
        Bitmap resultBitmap;
        private boolean scratchReusable;
        private FloatBuffer positionBuffer, texCoordBuffer;
        private ByteBuffer pixelBuffer;
        private int sourceTexture;
        int viewWidth, viewHeight;
        private int[] frameTextures;
        private int[] frameBuffers;
        private int[] rainbowTextures = new int[5];
        private Context context;
        private SharpenProgram sharpenProgram;
        private ShaderProgram brightnessProgram;
        private ShaderProgram contrastProgram;
        private ShaderProgram saturationProgram;
        private ShaderProgram beautifyProgram;
        private ShaderProgram temperatureProgram;
        private ShaderProgram vignetteProgram;
        private Blur1Program blur1Program;
        private Blur2Program blur2Program;
        private ShadowProgram shadowProgram;
        private AberrationProgram aberrationProgram;
        private RainbowProgram rainbowProgram;

        /**
         * Until a frame has been drawn, resultBitmap is the source bitmap itself.
         */
        public FilterPipeline(Context context, Bitmap srcBitmap) {
            this.context = context;
            sourceBitmap = srcBitmap;
            resultBitmap = srcBitmap;
            scratchReusable = false;
            positionBuffer = GlUtil.createFloatBuffer(VertexData.POSITION_DATA);
            texCoordBuffer = GlUtil.createFloatBuffer(VertexData.TEXCOORD_DATA);
        }

        public final void applyRainbow(List<Bitmap> pngs, List<RainbowData> data) {
            // Each entry's bitmap is paired by index with its data. A mismatched count skips the
            // whole update. There are only five slots (0..4), each backed by one texture in
            // rainbowTextures.
            if (rainbowProgram != null && data != null && pngs.size() == data.size()) {
                int size = pngs.size();
                RectF biggest;
                float intensity, sizeX, sizeY, centerX, centerY;
                for (int i = 0; i < size; i++) {
                    RainbowData rainbow = data.get(i);
                    biggest = rainbow.getArea();
                    GlUtil.uploadBitmap(rainbowTextures[i], pngs.get(i));
                    rainbowProgram.setSlot(true, i);
                    // slotIntensity
                    intensity = rainbow.getIntensity();
                    switch (i) {
                        case 0:
                            rainbowProgram.intensity0 = intensity;
                            break;
                        case 1:
                            rainbowProgram.intensity1 = intensity;
                            break;
                        case 2:
                            rainbowProgram.intensity2 = intensity;
                            break;
                        case 3:
                            rainbowProgram.intensity3 = intensity;
                            break;
                        case 4:
                            rainbowProgram.intensity4 = intensity;
                            break;
                    }
                    // slotAreaIntensityBlend
                    sizeX = biggest.width() / rainbow.getCanvasDimension().x;
                    sizeY = biggest.height() / rainbow.getCanvasDimension().y;
                    centerX = (biggest.left + biggest.width() / 2f) / rainbow.getCanvasDimension().x;
                    centerY = (biggest.top + biggest.height() / 2f) / rainbow.getCanvasDimension().y;

                    intensity = rainbow.getIntensity();
                    String blendMode = rainbow.getBlendMode();
                    switch (i) {
                        case 0:
                            rainbowProgram.size0[0] = sizeX;
                            rainbowProgram.size0[1] = sizeY;
                            rainbowProgram.center0[0] = centerX;
                            rainbowProgram.center0[1] = centerY;
                            rainbowProgram.intensity0 = intensity;
                            rainbowProgram.blend0 = RainbowProgram.blendModeOf(blendMode);
                            break;
                        case 1:
                            rainbowProgram.size1[0] = sizeX;
                            rainbowProgram.size1[1] = sizeY;
                            rainbowProgram.center1[0] = centerX;
                            rainbowProgram.center1[1] = centerY;
                            rainbowProgram.intensity1 = intensity;
                            rainbowProgram.blend1 = RainbowProgram.blendModeOf(blendMode);
                            break;
                        case 2:
                            rainbowProgram.size2[0] = sizeX;
                            rainbowProgram.size2[1] = sizeY;
                            rainbowProgram.center2[0] = centerX;
                            rainbowProgram.center2[1] = centerY;
                            rainbowProgram.intensity2 = intensity;
                            rainbowProgram.blend2 = RainbowProgram.blendModeOf(blendMode);
                            break;
                        case 3:
                            rainbowProgram.size3[0] = sizeX;
                            rainbowProgram.size3[1] = sizeY;
                            rainbowProgram.center3[0] = centerX;
                            rainbowProgram.center3[1] = centerY;
                            rainbowProgram.intensity3 = intensity;
                            rainbowProgram.blend3 = RainbowProgram.blendModeOf(blendMode);
                            break;
                        case 4:
                            rainbowProgram.size4[0] = sizeX;
                            rainbowProgram.size4[1] = sizeY;
                            rainbowProgram.center4[0] = centerX;
                            rainbowProgram.center4[1] = centerY;
                            rainbowProgram.intensity4 = intensity;
                            rainbowProgram.blend4 = RainbowProgram.blendModeOf(blendMode);
                            break;
                    }
                }
                // Slots beyond the supplied list are switched off, so overlays from an earlier
                // call do not linger.
                for (int i = size; i < 5; i++) {
                    rainbowProgram.setSlot(false, i);
                }
            }
        }

        public final void applyAdjustment(AdjustmentData data) {
            if (brightnessProgram != null) {
                brightnessProgram.intensity = mapIntensity(data.getBrightnessIntensity(), -0.25f, 0.25f, 0f);
            }
            if (contrastProgram != null) {
                contrastProgram.intensity = mapIntensity(data.getContrastIntensity(), 0.70f, 1.45f, 1f);
            }
            if (saturationProgram != null) {
                saturationProgram.intensity = mapIntensity(data.getSaturationIntensity(), 0f, 2f, 1f);
            }
            if (sharpenProgram != null) {
                sharpenProgram.sharpness = mapIntensity(data.getSharpenIntensity(), 0f, 1f, 0f);
            }
            if (shadowProgram != null) {
                // Shadow and highlight always sum to 1. A slider value of 100 gives shadow 0.5 and
                // highlight 0.5, while 0 gives shadow 0 and highlight 1.
                float shadowStrength = mapIntensity(data.getShadowIntensity(), 0f, 0.5f, 0f);
                shadowProgram.shadowStrength = shadowStrength;
                shadowProgram.highlightStrength = 1.0f - shadowStrength;
            }
            if (aberrationProgram != null) {
                aberrationProgram.intensity = mapIntensity(data.getAberrationIntensity(), -0.5f, 0.5f, 0f);
            }
            if (vignetteProgram != null) {
                vignetteProgram.intensity = mapIntensity(data.getVignetteIntensity(), -1f, 1f, 0f);
            }
            if (beautifyProgram != null) {
                // 0..100 maps to an inverted factor; full strength becomes 0.01
                float factor = data.getBeatifyIntensity() / 100f;
                beautifyProgram.intensity = factor == 0f ? 0f : factor == 1f ? 0.01f : 1f - factor;
            }
            if (temperatureProgram != null) {
                temperatureProgram.intensity = mapIntensity(data.getTemperatureIntensity(), -1f, 1f, 0f);
            }
            if (blur1Program != null && blur2Program != null) {
                blur2Program.intensity = mapIntensity(data.getBlurIntensity(), -1f, 1f, 0f);
            }
        }

        /**
         * Maps a slider value in -100..100 onto a range whose neutral point is defaultValue.
         * Positive values move toward max and negative values toward min, linearly on each side.
         * For brightness (-0.25, 0.25, 0): 50 gives 0.125 and -100 gives -0.25. For contrast
         * (0.70, 1.45, 1): 50 gives 1.225 and -50 gives 0.85. A value of exactly 0 returns
         * defaultValue. Out-of-range values are clamped first.
         */
        private static float mapIntensity(float intensity, float min, float max, float defaultValue) {
            if (intensity != 0f) {
                if (intensity < -100f) {
                    intensity = -100f;
                } else if (intensity > 100f) {
                    intensity = 100f;
                }
                float val = defaultValue;
                if (intensity >= 0f) {
                    val += (max - val) * intensity / 100f;
                } else {
                    val += (val - min) * intensity / 100f;
                }
                defaultValue = val;
            }
            return defaultValue;
        }

        private String readShaderSource(int resourceId) {
            return readShaderSource(context, resourceId);
        }

        /**
         * A shader's source from its encrypted raw resource; the live camera filter reads its
         * shaders here too.
         */
        static String readShaderSource(Context context, int resourceId) {
            return new String(decryptShader(GlUtil.loadRawResource(context, resourceId)));
        }

        /**
         * Shader resources are stored encrypted and decrypted when loaded. Any decryption failure
         * yields null.
         */
        private static byte[] decryptShader(byte[] encrypted) {
            try {
                return CipherUtil.decryptWithCipher("AES", "ECB", "PKCS5Padding",
                        "SHADER_AES_KEY16".getBytes(), null, encrypted);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Runs on the GL thread once per context. Each stage is compiled only if its name occurs
         * as a substring of filterSpec, and the remaining program fields stay null, which every
         * later use checks.
         */
        @Override
        public final void onSurfaceCreated() {
            Log.e("ImageFilter", "onSurfaceCreated: " + filterSpec);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            String vertexShader = readShaderSource(R.raw.vertex);
            // 初始化资源
            sourceTexture = GlUtil.createTexture();
            GlUtil.uploadBitmap(sourceTexture, sourceBitmap);
            // filter
            if (filterSpec.contains("filter")) {
                String opShader = readShaderSource(R.raw.lut_blend);
                lutProgram = new LutBlendProgram(vertexShader, opShader);
                lutTexture = GlUtil.createTexture();
                lutProgram.lutTexture = lutTexture;
                blendTexture = GlUtil.createTexture();
                lutProgram.blendTexture = blendTexture;
            }
            if (filterSpec.contains("contrast")) {
                String opShader = readShaderSource(R.raw.contrast);
                contrastProgram = new ShaderProgram(vertexShader, opShader);
                contrastProgram.init();
            }
            if (filterSpec.contains("brightness")) {
                String opShader = readShaderSource(R.raw.brightness);
                brightnessProgram = new ShaderProgram(vertexShader, opShader);
            }
            if (filterSpec.contains("saturation")) {
                String opShader = readShaderSource(R.raw.saturation);
                saturationProgram = new ShaderProgram(vertexShader, opShader);
                saturationProgram.init();
            }
            if (filterSpec.contains("sharpen")) {
                String vopShader = readShaderSource(R.raw.sharpenv);
                String fopShader = readShaderSource(R.raw.sharpenf);
                sharpenProgram = new SharpenProgram(vopShader, fopShader);
            }
            if (filterSpec.contains("shadow")) {
                String opShader = readShaderSource(R.raw.shadow);
                shadowProgram = new ShadowProgram(vertexShader, opShader);
            }
            if (filterSpec.contains("beauty")) {
                String opShader = readShaderSource(R.raw.beautify);
                beautifyProgram = new ShaderProgram(vertexShader, opShader);
            }
            if (filterSpec.contains("aberration")) {
                String opShader = readShaderSource(R.raw.aberration);
                aberrationProgram = new AberrationProgram(vertexShader, opShader);
            }
            if (filterSpec.contains("vignette")) {
                String opShader = readShaderSource(R.raw.vignette);
                vignetteProgram = new ShaderProgram(vertexShader, opShader);
            }
            if (filterSpec.contains("temperature")) {
                String opShader = readShaderSource(R.raw.temperature);
                temperatureProgram = new ShaderProgram(vertexShader, opShader);
            }
            // Five overlay textures are created up front, one per slot, matching the size of
            // rainbowTextures.
            if (filterSpec.contains("rainbow")) {
                String opShader = readShaderSource(R.raw.overlay);
                rainbowProgram = new RainbowProgram(vertexShader, opShader);
                rainbowTextures[0] = GlUtil.createTexture();
                rainbowTextures[1] = GlUtil.createTexture();
                rainbowTextures[2] = GlUtil.createTexture();
                rainbowTextures[3] = GlUtil.createTexture();
                rainbowTextures[4] = GlUtil.createTexture();
                rainbowProgram.layer1Tex = rainbowTextures[0];
                rainbowProgram.layer2Tex = rainbowTextures[1];
                rainbowProgram.layer3Tex = rainbowTextures[2];
                rainbowProgram.layer4Tex = rainbowTextures[3];
                rainbowProgram.layer5Tex = rainbowTextures[4];
            }
            if (filterSpec.contains("blur")) {
                String opShader = readShaderSource(R.raw.blur1);
                blur1Program = new Blur1Program(vertexShader, opShader);
                opShader = readShaderSource(R.raw.blur2);
                blur2Program = new Blur2Program(vertexShader, opShader);
            }
        }

        @Override
        public final void onSurfaceChanged(int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            viewWidth = width;
            viewHeight = height;
            // Twelve framebuffers, one per stage index 0..11 as used in onDrawFrame. They are
            // recreated at each size change.
            frameTextures = new int[12];
            frameBuffers = new int[12];
            GlUtil.createFrameBuffers(frameTextures, frameBuffers, viewWidth, viewHeight);
            // Stages that sample neighbouring pixels need the size to compute texel offsets.
            if (sharpenProgram != null) {
                sharpenProgram.width = width;
                sharpenProgram.height = height;
            }
            if (aberrationProgram != null) {
                aberrationProgram.resize(width, height);
            }
            if (blur1Program != null && blur2Program != null) {
                blur1Program.resize(width, height);
                blur2Program.resize(width, height);
            }
        }

        @Override
        public final void onDrawFrame() {
            // Without a source bitmap, nothing is drawn and resultBitmap keeps its previous value.
            if (sourceBitmap == null) {
                Log.e("GPUImage", "mSrcBitmap null");
                return;
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            int texture = sourceTexture;
            // The buffer is allocated once, at the first frame, with 4 bytes per pixel. For
            // example, 1080x1920 needs 8294400 bytes. It is not resized if the surface size
            // changes later.
            if (pixelBuffer == null) {
                pixelBuffer = ByteBuffer.allocate(viewWidth * viewHeight * 4);
            }
            ((Buffer) pixelBuffer).rewind();
            // Rewind so that readPixels and copyPixelsFromBuffer both start at byte 0.
            int resultIdx;
            // 找到最后执行的非noop滤镜，由它输出像素
            if (vignetteProgram != null && !vignetteProgram.isNoOp()) {
                resultIdx = 11;
            } else if (aberrationProgram != null && !aberrationProgram.isNoOp()) {
                resultIdx = 10;
            } else if (rainbowProgram != null && rainbowProgram.hasOverlays()) {
                resultIdx = 9;
            } else if (lutProgram != null && (lutProgram.lutIntensity != 0f || lutProgram.blendIntensity != 0f)) {
                resultIdx = 8;
            } else if (sharpenProgram != null && !sharpenProgram.isNoOp()) {
                resultIdx = 7;
            } else if (shadowProgram != null && !shadowProgram.isNoOp()) {
                resultIdx = 6;
            } else if (saturationProgram != null && !saturationProgram.isNoOp()) {
                resultIdx = 5;
            } else if (contrastProgram != null && !contrastProgram.isNoOp()) {
                resultIdx = 4;
            } else if (brightnessProgram != null && !brightnessProgram.isNoOp()) {
                resultIdx = 3;
            } else if (blur1Program != null && blur2Program != null && !blur2Program.isNoOp()) {
                resultIdx = 2;
            } else if (temperatureProgram != null && !temperatureProgram.isNoOp()) {
                resultIdx = 1;
            } else if (beautifyProgram != null && !beautifyProgram.isNoOp()) {
                resultIdx = 0;
            } else {
                // 12 is one past the last framebuffer slot and means no stage runs. onDrawFrame
                // then hands back sourceBitmap untouched instead of reading the buffer.
                resultIdx = 12;
            }

            if (beautifyProgram != null && !beautifyProgram.isNoOp()) {
                beautifyProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[0], frameBuffers[0], 0 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[0];
            }
            if (temperatureProgram != null && !temperatureProgram.isNoOp()) {
                temperatureProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[1], frameBuffers[1], 1 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[1];
            }
            // Blur runs in two passes. Pass one writes slot 2, and pass two writes back into slot
            // 0, reusing beautify's target. That is possible because beautify's output has already
            // been consumed as pass one's input. Pass two also receives the original
            // sourceTexture.
            if (blur1Program != null && blur2Program != null && !blur2Program.isNoOp()) {
                blur1Program.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[2], frameBuffers[2]);
                // blur 2
                texture = frameTextures[2];
                blur2Program.sourceTexture = sourceTexture;
                blur2Program.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[0], frameBuffers[0], 2 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[0];
            }
            if (brightnessProgram != null && !brightnessProgram.isNoOp()) {
                brightnessProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[3], frameBuffers[3], 3 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[3];
            }
            if (contrastProgram != null && !contrastProgram.isNoOp()) {
                contrastProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[4], frameBuffers[4], 4 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[4];
            }
            if (saturationProgram != null && !saturationProgram.isNoOp()) {
                saturationProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[5], frameBuffers[5], 5 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[5];
            }
            if (shadowProgram != null && !shadowProgram.isNoOp()) {
                ShadowProgram program = shadowProgram;
                ByteBuffer output = 6 == resultIdx ? pixelBuffer : null;
                // This pass is inlined. It follows the same sequence as the program draw helpers:
                // bind inputs, draw a 4-vertex strip, optionally read back, then unbind
                // everything. That leaves the next stage starting from program 0, framebuffer 0
                // and unit 0 unbound.
                if (program.released) {
                    throw new IllegalStateException("GL program has been released.");
                }
                if (positionBuffer == null) {
                    throw new IllegalArgumentException("GL program position vertex buffer can not be null.");
                }
                if (texCoordBuffer == null) {
                    throw new IllegalArgumentException("GL program texture vertex buffer can not be null.");
                }
                // A -1 texture or framebuffer means none was created, and the pass then draws to
                // the default framebuffer.
                boolean useFramebuffer = frameTextures[6] != -1 && frameBuffers[6] != -1;
                GlUtil.checkGlError("draw(" + texture + ")");
                GLES20.glUseProgram(program.program);
                GlUtil.checkGlError("glUseProgram(" + program.program + ")");
                ((Buffer) positionBuffer).position(0);
                GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
                GLES20.glEnableVertexAttribArray(program.positionHandle);
                ((Buffer) texCoordBuffer).position(0);
                GLES20.glVertexAttribPointer(program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                GLES20.glEnableVertexAttribArray(program.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, texture);
                GLES20.glUniform1i(program.textureHandle, 0);
                GLES20.glUniform1f(program.highlightHandle, program.highlightStrength);
                GLES20.glUniform1f(program.shadowHandle, program.shadowStrength);
                if (useFramebuffer) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[6]);
                    GlUtil.checkGlError("glBindFramebuffer");
                }
                if (viewWidth > 0 && viewHeight > 0) {
                    GLES20.glViewport(0, 0, viewWidth, viewHeight);
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                GlUtil.checkGlError("glDrawArrays");
                GlUtil.readPixels(viewWidth, viewHeight, output);
                GLES20.glDisableVertexAttribArray(program.positionHandle);
                GLES20.glDisableVertexAttribArray(program.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, 0);
                if (useFramebuffer) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                GLES20.glUseProgram(0);
                texture = frameTextures[6];
            }
            if (sharpenProgram != null && !sharpenProgram.isNoOp()) {
                SharpenProgram program = sharpenProgram;
                ByteBuffer output = 7 == resultIdx ? pixelBuffer : null;
                if (program.released) {
                    throw new IllegalStateException("GL program has been released.");
                }
                if (positionBuffer == null) {
                    throw new IllegalArgumentException("GL program position vertex buffer can not be null.");
                }
                if (texCoordBuffer == null) {
                    throw new IllegalArgumentException("GL program texture vertex buffer can not be null.");
                }
                boolean useFramebuffer = frameTextures[7] != -1 && frameBuffers[7] != -1;
                GlUtil.checkGlError("draw(" + texture + ")");
                GLES20.glUseProgram(program.program);
                GlUtil.checkGlError("glUseProgram(" + program.program + ")");
                ((Buffer) positionBuffer).position(0);
                GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
                GLES20.glEnableVertexAttribArray(program.positionHandle);
                ((Buffer) texCoordBuffer).position(0);
                GLES20.glVertexAttribPointer(program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                GLES20.glEnableVertexAttribArray(program.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, texture);
                GLES20.glUniform1i(program.textureHandle, 0);
                GLES20.glUniform1f(program.sharpnessHandle, program.sharpness);
                // The texel step is the inverse of the size. Width 800 gives 0.00125.
                GLES20.glUniform1f(program.texelWidthHandle, 1.0f / program.width);
                GLES20.glUniform1f(program.texelHeightHandle, 1.0f / program.height);
                if (useFramebuffer) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[7]);
                    GlUtil.checkGlError("glBindFramebuffer");
                }
                if (viewWidth > 0 && viewHeight > 0) {
                    GLES20.glViewport(0, 0, viewWidth, viewHeight);
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                GlUtil.checkGlError("glDrawArrays");
                GlUtil.readPixels(viewWidth, viewHeight, output);
                GLES20.glDisableVertexAttribArray(program.positionHandle);
                GLES20.glDisableVertexAttribArray(program.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, 0);
                if (useFramebuffer) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                GLES20.glUseProgram(0);
                texture = frameTextures[7];
            }
            if (lutProgram != null && (lutProgram.lutIntensity != 0f || lutProgram.blendIntensity != 0f)) {
                lutProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[8], frameBuffers[8], 8 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[8];
            }
            if (rainbowProgram != null && rainbowProgram.hasOverlays()) {
                RainbowProgram program = rainbowProgram;
                ByteBuffer output = 9 == resultIdx ? pixelBuffer : null;
                if (program.released) {
                    throw new IllegalStateException("GL program has been released.");
                }
                if (positionBuffer == null) {
                    throw new IllegalArgumentException("GL program position vertex buffer can not be null.");
                }
                if (texCoordBuffer == null) {
                    throw new IllegalArgumentException("GL program texture vertex buffer can not be null.");
                }
                boolean useFramebuffer = frameTextures[9] != -1 && frameBuffers[9] != -1;
                GlUtil.checkGlError("draw(" + texture + ")");
                GLES20.glUseProgram(program.program);
                GlUtil.checkGlError("glUseProgram(" + program.program + ")");
                ((Buffer) positionBuffer).position(0);
                GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
                GLES20.glEnableVertexAttribArray(program.positionHandle);
                ((Buffer) texCoordBuffer).position(0);
                GLES20.glVertexAttribPointer(program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                GLES20.glEnableVertexAttribArray(program.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, texture);
                GLES20.glUniform1i(program.textureHandle, 0);
                // Unit 0 carries the chain's input. Units 1..5 carry overlay layers 1..5, matching
                // the sampler indices set here.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(program.textureTarget, program.layer1Tex);
                GLES20.glUniform1i(program.layer1Handle, 1);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(program.textureTarget, program.layer2Tex);
                GLES20.glUniform1i(program.layer2Handle, 2);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(program.textureTarget, program.layer3Tex);
                GLES20.glUniform1i(program.layer3Handle, 3);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                GLES20.glBindTexture(program.textureTarget, program.layer4Tex);
                GLES20.glUniform1i(program.layer4Handle, 4);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                GLES20.glBindTexture(program.textureTarget, program.layer5Tex);
                GLES20.glUniform1i(program.layer5Handle, 5);
                // All five slots' uniforms are uploaded every draw. Disabled slots are told so
                // through their enabled flag.
                GLES20.glUniform1i(program.enabled0Handle, program.enabled0);
                GLES20.glUniform2fv(program.size0Handle, 1, program.size0, 0);
                GLES20.glUniform2fv(program.center0Handle, 1, program.center0, 0);
                GLES20.glUniform1f(program.intensity0Handle, program.intensity0);
                GLES20.glUniform1i(program.blend0Handle, program.blend0);
                GLES20.glUniform1i(program.enabled1Handle, program.enabled1);
                GLES20.glUniform2fv(program.size1Handle, 1, program.size1, 0);
                GLES20.glUniform2fv(program.center1Handle, 1, program.center1, 0);
                GLES20.glUniform1f(program.intensity1Handle, program.intensity1);
                GLES20.glUniform1i(program.blend1Handle, program.blend1);
                GLES20.glUniform1i(program.enabled2Handle, program.enabled2);
                GLES20.glUniform2fv(program.size2Handle, 1, program.size2, 0);
                GLES20.glUniform2fv(program.center2Handle, 1, program.center2, 0);
                GLES20.glUniform1f(program.intensity2Handle, program.intensity2);
                GLES20.glUniform1i(program.blend2Handle, program.blend2);
                GLES20.glUniform1i(program.enabled3Handle, program.enabled3);
                GLES20.glUniform2fv(program.size3Handle, 1, program.size3, 0);
                GLES20.glUniform2fv(program.center3Handle, 1, program.center3, 0);
                GLES20.glUniform1f(program.intensity3Handle, program.intensity3);
                GLES20.glUniform1i(program.blend3Handle, program.blend3);
                GLES20.glUniform1i(program.enabled4Handle, program.enabled4);
                GLES20.glUniform2fv(program.size4Handle, 1, program.size4, 0);
                GLES20.glUniform2fv(program.center4Handle, 1, program.center4, 0);
                GLES20.glUniform1f(program.intensity4Handle, program.intensity4);
                GLES20.glUniform1i(program.blend4Handle, program.blend4);
                if (useFramebuffer) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[9]);
                    GlUtil.checkGlError("glBindFramebuffer");
                }
                if (viewWidth > 0 && viewHeight > 0) {
                    GLES20.glViewport(0, 0, viewWidth, viewHeight);
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                GlUtil.checkGlError("glDrawArrays");
                GlUtil.readPixels(viewWidth, viewHeight, output);
                GLES20.glDisableVertexAttribArray(program.positionHandle);
                GLES20.glDisableVertexAttribArray(program.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, 0);
                if (useFramebuffer) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                GLES20.glUseProgram(0);
                texture = frameTextures[9];
            }
            if (aberrationProgram != null && !aberrationProgram.isNoOp()) {
                aberrationProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[10], frameBuffers[10], 10 == resultIdx ? pixelBuffer : null);
                texture = frameTextures[10];
            }
            if (vignetteProgram != null && !vignetteProgram.isNoOp()) {
                vignetteProgram.draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight,
                        frameTextures[11], frameBuffers[11], 11 == resultIdx ? pixelBuffer : null);
            }
            // save result
            if (resultIdx < 12) {
                // While scratchReusable is false, every frame gets a fresh bitmap. A bitmap handed
                // out by an earlier process() call is therefore never overwritten by a later
                // frame.
                if (scratchBitmap == null || !scratchReusable) {
                    scratchBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                }
                scratchBitmap.copyPixelsFromBuffer(pixelBuffer);
                resultBitmap = scratchBitmap;
            } else {
                resultBitmap = sourceBitmap;
            }
        }

        @Override
        public final void release() {
            // Deletes the source texture and the framebuffers, plus the LUT stage's textures and
            // program when that stage exists.
            GlUtil.deleteTexture(sourceTexture);
            GlUtil.deleteFrameBuffers(frameTextures, frameBuffers);
            if (lutProgram != null) {
                GlUtil.deleteTexture(lutTexture);
                GlUtil.deleteTexture(blendTexture);
                lutProgram.release();
            }
        }

    }
}
