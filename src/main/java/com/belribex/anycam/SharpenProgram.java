package com.belribex.anycam;

/**
 * The sharpen pass; its own vertex shader takes the texel step of the picture size.
 */
public final class SharpenProgram extends ShaderProgram {
    public float sharpness;
    public final int sharpnessHandle;

    public SharpenProgram(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        sharpnessHandle = uniform("sharpness");
    }

    @Override
    public boolean isNoOp() {
        // sharpness starts at 0, so a new pass is skipped until a value is set.
        return sharpness == 0f;
    }
}
