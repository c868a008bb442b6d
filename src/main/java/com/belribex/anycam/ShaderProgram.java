package com.belribex.anycam;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * One filter pass: a linked program that samples inputImageTexture with one intensity uniform and
 * draws the full-screen quad into a framebuffer (or the default one), optionally reading it back.
 */
public class ShaderProgram {
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    /**
     * The input texture is bound to this target on unit 0; set it before draw when the input is
     * not a 2D texture.
     */
    public int textureTarget = GLES20.GL_TEXTURE_2D;
    public int texelWidthHandle;
    public int texelHeightHandle;
    private int intensityHandle;
    public boolean released;
    public float intensity;
    private float neutralIntensity;
    public int width;
    public int height;

    public ShaderProgram(String vertexShader, String fragmentShader) {
        program = GlUtil.createProgram(vertexShader, fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // A uniform the shader lacks gets location -1, and GL ignores glUniform calls on -1, so
        // passes without texel or intensity uniforms share this class.
        textureHandle = uniform("inputImageTexture");
        intensityHandle = uniform("intensity");
        texelWidthHandle = uniform("texelWidthOffset");
        texelHeightHandle = uniform("texelHeightOffset");
    }

    protected final int uniform(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * For passes whose neutral intensity is 1 (contrast, saturation): starts there.
     */
    public final void init() {
        // Without init the neutral value stays 0, so a pass is then a no-op at intensity 0.
        neutralIntensity = 1f;
        intensity = 1f;
    }

    /**
     * True while the pass would leave the picture as it is, so the chain skips it.
     */
    public boolean isNoOp() {
        // Exact float compare: the intensity must be set back to exactly the neutral value for the
        // pass to be skipped.
        return intensity == neutralIntensity;
    }

    /**
     * Passes that sample neighbouring pixels take their texel step from the size.
     */
    public final void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uniforms of the pass, set while its program is in use and the input is on unit 0.
     */
    protected void setUniforms() {
        GLES20.glUniform1f(intensityHandle, intensity);
        if (width > 0 && height > 0) {
            // One texel as a fraction of the texture, e.g. a width of 1080 gives a step of about
            // 0.000926.
            GLES20.glUniform1f(texelWidthHandle, 1.0f / width);
            GLES20.glUniform1f(texelHeightHandle, 1.0f / height);
        }
    }

    public final void draw(int texture, FloatBuffer positionBuffer, FloatBuffer texCoordBuffer, int viewWidth,
                           int viewHeight, int frameTexture, int frameBuffer, ByteBuffer output) {
        if (released) {
            throw new IllegalStateException("GL program has been released.");
        }
        if (positionBuffer == null) {
            throw new IllegalArgumentException("GL program position vertex buffer can not be null.");
        }
        if (texCoordBuffer == null) {
            throw new IllegalArgumentException("GL program texture vertex buffer can not be null.");
        }
        // Passing -1 for either frame argument draws into whatever framebuffer is bound now, and
        // leaves it bound afterwards.
        boolean useFramebuffer = frameTexture != -1 && frameBuffer != -1;
        GLES20.glUseProgram(program);
        GlUtil.checkGlError("glUseProgram(" + program + ")");
        ((Buffer) positionBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texture);
        GLES20.glUniform1i(textureHandle, 0);
        setUniforms();
        if (useFramebuffer) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        }
        // A width or height of zero or less keeps the current viewport.
        if (viewWidth > 0 && viewHeight > 0) {
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
        }
        // Four vertices: the quad of VertexData as a triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("glDrawArrays");
        // Reads back while the target framebuffer is still bound, so this must stay before the
        // unbind below.
        GlUtil.readPixels(viewWidth, viewHeight, output);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, 0);
        if (useFramebuffer) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        GLES20.glUseProgram(0);
    }

    /**
     * The handle stays in program; draw throws after this instead of using a deleted program.
     */
    public void release() {
        GLES20.glDeleteProgram(program);
        released = true;
    }
}
