/*
 * Wraps the GLES20 calls the filter pipeline needs: direct float buffers for vertex data, linear
 * edge-clamped 2D textures with bitmap upload, framebuffers that render into RGBA textures, shader
 * program building, and pixel read-back. Every call needs a current GL context on the calling
 * thread. The texture and framebuffer helpers leave GL_TEXTURE_2D and GL_FRAMEBUFFER bound to 0
 * when they finish, so callers must bind what they draw with. GL errors and failed link or compile
 * steps surface as RuntimeException.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES20 helpers of the filter pipeline: buffers, textures, framebuffers, programs and read-back.
 */
public final class GlUtil {

    /**
     * glGetError returns and clears only one error flag per call, so further flags may stay
     * queued. For example, GL_INVALID_ENUM (0x500) gives "op: glError 0x500".
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static FloatBuffer createFloatBuffer(float[] data) {
        // Four bytes per float, so 8 floats take 32 bytes. GL reads vertex data from a direct
        // buffer in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 so GL reads from the first element, not from after the
        // written data.
        buffer.put(data).position(0);
        return buffer;
    }

    /**
     * A 2D texture with linear filtering, clamped at the edges.
     */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinding keeps later texture calls on this unit from changing the new texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    public static void uploadBitmap(int texture, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Level 0 with border 0. The bitmap sets the size and format, and each call replaces the
        // texture's whole image.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    /**
     * One framebuffer per slot, each drawing into its own RGBA texture of the given size.
     */
    public static void createFrameBuffers(int[] textures, int[] frameBuffers, int width, int height) {
        // frameBuffers needs at least textures.length slots, because the loop indexes it with
        // textures' indices. Any extra framebuffer names get no attachment.
        GLES20.glGenFramebuffers(frameBuffers.length, frameBuffers, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = createTexture();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Null data only allocates storage. For example, 1080x1920 RGBA takes 8,294,400 bytes,
            // and their contents are undefined until drawn.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // A single check after the loop reports an error flag left by any step of any slot.
        checkGlError("createFrameBuffers");
    }

    public static void deleteFrameBuffers(int[] textures, int[] frameBuffers) {
        // A null textures array means nothing was created, so nothing is deleted. When textures is
        // non-null, frameBuffers must be non-null too.
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
        }
    }

    /**
     * Reads the bound framebuffer as RGBA into output; a null output reads nothing.
     */
    public static void readPixels(int width, int height, ByteBuffer output) {
        if (output != null) {
            // output must hold width*height*4 bytes from its position. GL reads from the
            // lower-left corner, so rows arrive bottom row first.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, output);
        }
    }

    public static byte[] loadRawResource(Context context, int resourceId) {
        return FilterUtils.readAll(context.getResources().openRawResource(resourceId));
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On a failed link, the info log is taken before the program is deleted, so the caller
        // gets only the exception and no handle.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile throws with the shader type and log, after freeing the shader object.
        if (status[0] == GLES20.GL_FALSE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
