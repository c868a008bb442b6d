package com.belribex.anycam;

import android.opengl.GLES20;

/**
 * Second blur pass: mixes the blurred input with the unblurred source (unit 1) by intensity.
 */
public final class Blur2Program extends ShaderProgram {
    public int sourceTexture;
    private final int sourceHandle;

    public Blur2Program(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        sourceHandle = uniform("sourceImageTexture");
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        // The source goes on texture unit 1, matching the sampler value set below, and is bound
        // with the same textureTarget as the input.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(textureTarget, sourceTexture);
        GLES20.glUniform1i(sourceHandle, 1);
    }
}
