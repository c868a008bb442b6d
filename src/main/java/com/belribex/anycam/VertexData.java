package com.belribex.anycam;

/**
 * The full-screen quad as a four-vertex triangle strip, with texture coordinates that keep a
 * bitmap upright through framebuffer passes and glReadPixels.
 */
public final class VertexData {
    /**
     * Corners in strip order: bottom-left, bottom-right, top-left, top-right.
     */
    public static final float[] POSITION_DATA = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners in the same order, unflipped.
     */
    public static final float[] TEXCOORD_DATA = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
}
