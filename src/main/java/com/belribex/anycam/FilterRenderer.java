package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;

import com.belribex.camera.CameraPreview;
import com.belribex.entity.AdjustmentData;
import com.belribex.entity.FilterData;

import java.nio.FloatBuffer;

/**
 * The live camera filter: runs the camera's external texture through the filter pass
 * (LutBlendProgram) into a framebuffer texture on the camera view's GL thread. Every method but
 * the constructor and setFilter/setAdjustment runs on that thread.
 */
public final class FilterRenderer {
    private final Context context;
    public int inputTextureId;
    public int outputTextureId;
    private LutBlendProgram program;
    private FloatBuffer positionBuffer;
    private FloatBuffer texCoordBuffer;
    private int[] frameTextures;
    private int[] frameBuffers;
    private int width;
    private int height;
    private AdjustmentData adjustmentData;

    public FilterRenderer(Context context, String tag) {
        this.context = context;
    }

    public void init() {
        program = LutBlendProgram.create(context);
        program.textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        program.lutTexture = GlUtil.createTexture();
        program.blendTexture = GlUtil.createTexture();
        positionBuffer = GlUtil.createFloatBuffer(VertexData.POSITION_DATA);
        texCoordBuffer = GlUtil.createFloatBuffer(VertexData.TEXCOORD_DATA);
    }

    /**
     * Hands the filter to the GL thread: its LUT and blend images are uploaded there. A null
     * filter switches both off.
     */
    public void setFilter(final CameraPreview preview, final FilterData filterData, AdjustmentData adjustmentData) {
        this.adjustmentData = adjustmentData;
        preview.queueEvent(new Runnable() {
            @Override
            public void run() {
                program.lutEnabled = upload(program.lutTexture, filterData == null ? null : filterData.getLutImage());
                program.blendEnabled = upload(program.blendTexture, filterData == null ? null : filterData.getBlendImage());
                if (filterData != null) {
                    program.lutIntensity = filterData.getLutIntensity();
                    program.blendIntensity = filterData.getBlendIntensity();
                    program.setBlendMode(filterData.getBlendMode());
                }
            }
        });
        preview.requestRender();
    }

    private static boolean upload(int texture, byte[] image) {
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            return false;
        }
        GlUtil.uploadBitmap(texture, bitmap);
        bitmap.recycle();
        return true;
    }

    public void setAdjustment(AdjustmentData adjustmentData) {
        this.adjustmentData = adjustmentData;
    }

    public void onSizeChanged(int width, int height) {
        GlUtil.deleteFrameBuffers(frameTextures, frameBuffers);
        this.width = width;
        this.height = height;
        frameTextures = new int[1];
        frameBuffers = new int[1];
        GlUtil.createFrameBuffers(frameTextures, frameBuffers, width, height);
    }

    /**
     * Draws inputTextureId through the filter into outputTextureId.
     */
    public void draw() {
        program.draw(inputTextureId, positionBuffer, texCoordBuffer, width, height, frameTextures[0], frameBuffers[0], null);
        outputTextureId = frameTextures[0];
    }

    /**
     * Sets the filter's intensities on the GL thread.
     */
    public static final class IntensityRunnable implements Runnable {
        private final FilterRenderer renderer;
        private final float lutIntensity;
        private final float blendIntensity;

        public IntensityRunnable(FilterRenderer renderer, float lutIntensity, float blendIntensity) {
            this.renderer = renderer;
            this.lutIntensity = lutIntensity;
            this.blendIntensity = blendIntensity;
        }

        @Override
        public void run() {
            renderer.program.lutIntensity = lutIntensity;
            renderer.program.blendIntensity = blendIntensity;
        }
    }
}
