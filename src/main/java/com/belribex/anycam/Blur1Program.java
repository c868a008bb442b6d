package com.belribex.anycam;

import java.nio.FloatBuffer;

/**
 * First blur pass: blurs the input into a framebuffer that the second pass reads.
 */
public final class Blur1Program extends ShaderProgram {
    public Blur1Program(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * This draws into frameBuffer, backed by frameTexture, for the second pass to read.
     */
    public void draw(int texture, FloatBuffer positionBuffer, FloatBuffer texCoordBuffer, int viewWidth,
                     int viewHeight, int frameTexture, int frameBuffer) {
        draw(texture, positionBuffer, texCoordBuffer, viewWidth, viewHeight, frameTexture, frameBuffer, null);
    }
}
